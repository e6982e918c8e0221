/*
 * Backend stand-in, money area: pay types, paying orders (wallet small change or prepayments with the
 * pay password; WeChat, Alipay and card stay unpaid until a test marks them paid), the pay password,
 * the wallet, recharges, bee coin, large payments and remittance vouchers, bank cards (LianLian).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.dec;
import static backend.Store.money;
import static backend.Store.o;
import static backend.Store.str;

class Wallet {
    static final String WECHAT = "1", ALIPAY = "3", SMALL_CHANGE = "4", PREPAYMENT = "7";
    static final BigDecimal LARGE = new BigDecimal("50000");
    /** wallet record types, as the wallet detail lists read them */
    static final String ORDER = "0", RECHARGE = "1", WITHDRAW = "3", GIFT = "8", STOCK = "14", RED_PACKET = "16";

    private final Store s;
    /** wrong pay-password tries per user */
    private final Map<String, Integer> wrong = new HashMap<>();

    Wallet(Store s) {
        this.s = s;
        s.whenPaid("order", () -> {
            for (String no : str(s.current, "ref").split(",")) {
                JsonObject ord = s.find("orders", "order_no", no);
                if (ord != null) paid(ord, str(s.current, "method"));
            }
        });
        s.whenPaid("recharge", () -> {
            JsonObject u = s.userByName(str(s.current, "username"));
            add(u, "balance", dec(s.current, "amount"), "零钱充值", RECHARGE, str(s.current, "pay_number"));
        });
        s.whenPaid("beecoin", () -> {
            JsonObject u = s.userByName(str(s.current, "username"));
            add(u, "feemoney", dec(s.current, "amount"), "购买蜜汁", ORDER, str(s.current, "pay_number"));
        });
    }

    void register(Backend.Routes r) {
        r.rpc("Order.getDefaultPay", q -> {
            JsonObject u = s.needUser(q);
            JsonArray list = new JsonArray();
            list.add(o("id", WECHAT, "pay_name", "微信支付"));
            list.add(o("id", ALIPAY, "pay_name", "支付宝支付"));
            list.add(o("id", SMALL_CHANGE, "pay_name", "零钱支付"));
            list.add(o("id", PREPAYMENT, "pay_name", "预付款支付"));
            return o("default_pay_method", Integer.parseInt(str(u, "default_pay").isEmpty() ? SMALL_CHANGE : str(u, "default_pay")),
                    "feemoney", dec(u, "feemoney").intValue(), "largePay_msg_two", "", "prepayments", dec(u, "prepayments").doubleValue(),
                    "balance", dec(u, "balance").doubleValue(), "list", list);
        });
        r.on("user/my_wallet", q -> wallet(s.needUser(q)));
        r.on("Api/eyeStatus", q -> true);
        r.rpc("Large.isLargePay", q -> {
            JsonObject u = s.needUser(q);
            boolean large = dec(q.any("amount")).compareTo(LARGE) >= 0;
            return o("isLargePay", large, "authStatus", Shopping.authStatus(u), "securitycode_status", pwdSwitch(u),
                    "largePay_msg_one", large ? "订单金额较大，建议使用预付款支付" : "", "largePay_msg_two", large ? "可通过银行转账充值预付款" : "");
        });
        r.rpc("Order.create_pay", this::createPay);
        r.on("user/createPay", this::recharge);
        r.on("api/create_pay", this::createPayLegacy);
        r.on("h5/order_act", q -> {
            JsonObject u = s.needUser(q);
            BigDecimal amount = itemAmount(q);
            if (amount.signum() <= 0) throw new Backend.Fail("1", "请至少选择一种方式购买");
            return str(s.newPay(u, "beecoin", q.any("itemid"), amount), "pay_number");
        });
        r.rpc("Order.isNeedPopUpsByOrder", q -> o("rewardHoney", o("id", "", "name", "", "isRewardHoneyJuice", false,
                "rewardHoneyJuice", 0.0, "cash", 0.0)));
        r.rpc("Agreement.readstatus", q -> {
            JsonObject u = s.needUser(q);
            return o("is_read", read(u).contains(q.any("agreement_type")) ? "2" : "1");
        });
        r.rpc("Agreement.read", q -> {
            JsonObject u = s.needUser(q);
            String t = q.any("agreement_type", "type");
            if (!read(u).contains(t)) u.getAsJsonArray("agreements_read").add(t);
            if (t.equals("1")) u.addProperty("fengstore_agreement_status", "0");
            if (t.equals("2")) u.addProperty("fengcang_agreement_status", "0");
            return "ok";
        });
        // pay password
        r.on("Vae/addSecurityCode", q -> {
            JsonObject u = s.needUser(q);
            return o("status", str(u, "pay_password").isEmpty() ? "101" : "102", "securitycode_status", pwdSwitch(u));
        });
        // whether to ask the user to set one: none set, and "2" (no more reminders) not chosen
        r.rpc("PaySet.isSetPayPasswd", q -> str(s.needUser(q), "pay_password").isEmpty() && !"2".equals(str(s.needUser(q), "pay_pwd_notice")));
        r.rpc("PaySet.isNeedBomb", q -> {
            JsonObject u = s.needUser(q);
            boolean locked = wrong.getOrDefault(str(u, "username"), 0) >= 5;
            return Backend.Raw.json(o("status", "0", "msg", locked ? "支付密码输入不正确，已错误5次，请点击忘记密码进行找回" : "",
                    "result", locked ? o("errorCode", "105") : null));
        });
        r.on("Vae/checkSecurityCode", q -> {
            JsonObject u = s.needUser(q);
            try {
                checkPayPassword(u, q.any("securitycode"));
                return Backend.Raw.json(o("status", "0", "msg", "", "errorCode", ""));
            } catch (Backend.Fail f) {
                return Backend.Raw.json(o("status", "1", "msg", f.getMessage(), "errorCode", f.status));
            }
        });
        r.rpc("PaySet.checkOldPayPasswd", q -> {
            JsonObject u = s.needUser(q);
            try {
                checkPayPassword(u, q.any("old_pay_passwd"));
            } catch (Backend.Fail f) {
                throw new Backend.Fail("1", f.getMessage());
            }
            return true;
        });
        r.on("Vae/isSecurityCode", q -> {
            JsonObject u = s.needUser(q);
            if (str(u, "pay_password").isEmpty()) throw new Backend.Fail("1", "请先设置支付密码");
            u.addProperty("pay_pwd_on", "close".equals(q.s("type")) ? "0" : "1");
            return o("status", "0", "msg", "close".equals(q.s("type")) ? "密码已关闭" : "密码已开启").toString();
        });
        r.on("Vae/addCode", q -> {
            JsonObject u = s.needUser(q);
            if (!str(u, "pay_password").isEmpty() && !"1".equals(str(u, "pay_pwd_reset")))
                throw new Backend.Fail("1", "支付密码已设置");
            setPayPassword(u, q.any("code"), q.any("securitycode"));
            return "支付密码设置成功";
        });
        r.on("Vae/changeSecurityCode", q -> {
            JsonObject u = s.needUser(q);
            if ("old".equals(q.s("type")) || q.has("old_securitycode")) {
                if (q.any("old_securitycode").isEmpty()) throw new Backend.Fail("1", "密码不能为空");
                if (!q.s("old_securitycode").equals(str(u, "pay_password"))) throw new Backend.Fail("1", "原支付密码错误");
                u.addProperty("pay_pwd_reset", "1");
                return "验证成功";
            }
            // a new pay password: after the old one or an SMS code was checked, or when none is set yet
            if (!str(u, "pay_password").isEmpty() && !"1".equals(str(u, "pay_pwd_reset")))
                throw new Backend.Fail("1", "请先验证原支付密码");
            setPayPassword(u, q.any("securitycode"), q.any("code"));
            return "支付密码修改成功";
        });
        r.on("Vae/checkMobile", q -> {
            JsonObject u = s.needUser(q);
            s.sendSms("paypwd:" + str(u, "username"));
            return new JsonObject();
        });
        r.on("Vae/checkMessageCode", q -> {
            JsonObject u = s.needUser(q);
            String want = s.smsCode("paypwd:" + str(u, "username"));
            if (want == null || !want.equals(q.any("code"))) throw new Backend.Fail("1", "验证码错误");
            u.addProperty("pay_pwd_reset", "1");
            return "验证成功";
        });
        r.rpc("PaySet.send", q -> {
            JsonObject u = s.needUser(q);
            s.sendSms("paypwd:" + str(u, "username"));
            return Backend.Raw.json(o("status", "0", "msg", "验证码已发送", "result", ""));
        });
        r.rpc("PaySet.checkCode", q -> {
            JsonObject u = s.needUser(q);
            if (!s.takeSms("paypwd:" + str(u, "username"), q.any("code"))) throw new Backend.Fail("1", "验证码错误");
            u.addProperty("pay_pwd_reset", "1");
            wrong.remove(str(u, "username"));
            return new JsonArray();
        });
        r.rpc("PaySet.setNotice", q -> {
            JsonObject u = s.needUser(q);
            u.addProperty("pay_pwd_notice", q.any("status"));
            return true;
        });
        // recharge and bee coin
        r.on("user/showRechargeAmount", q -> {
            JsonObject u = s.needUser(q);
            JsonArray list = new JsonArray();
            int id = 1;
            for (String a : new String[]{"50", "100", "200", "500", "1000"}) // the items itemAmount knows
                list.add(o("id", String.valueOf(id++), "amount", a, "user_id", str(u, "user_id"), "username", str(u, "username")));
            return o("list", list);
        });
        r.on("user/showRechargeAmountFeelee", q -> {
            s.needUser(q);
            JsonArray list = new JsonArray();
            String[] amounts = {"50", "100", "200", "500", "1000"}; // the items itemAmount knows, one bee coin a yuan
            for (int i = 0; i < amounts.length; i++)
                list.add(o("id", String.valueOf(i + 1), "amount", amounts[i], "feelee_currency", amounts[i],
                        "is_hot", i == 1 ? "1" : "0", "is_recommend", i == 2 ? "1" : "0"));
            return o("list", list);
        });
        r.on("user/buyMoney", q -> {
            JsonObject u = s.needUser(q);
            BigDecimal amount = itemAmount(q);
            if (amount.signum() <= 0) return Backend.Raw.json(o("status", "1", "msg", "请输入价格", "result", ""));
            return rawPay(u, s.newPay(u, "beecoin", q.any("itemid"), amount), q.any("payment"), q.any("securitycode"));
        });
        r.rpc("Withdraw.presentRules", q -> o("rule_one", list("赠送对象须为您的蜂巢好友"), "rule_two", list("每次赠送不低于0.01"),
                "rule_three", list("赠送后不可撤回"), "rule_remarks", list("赠送即时到账")));
        r.on("user/get_my_bee_home_users", q -> {
            JsonObject u = s.needUser(q);
            String kw = q.any("keyword"); // a search: the friends whose phone or name holds it
            JsonArray list = new JsonArray();
            for (JsonObject f : s.where("users", x -> (str(u, "username").equals(str(x, "inviter")) || str(x, "username").equals(str(u, "inviter")))
                    && (str(x, "username").contains(kw) || str(x, "nick").contains(kw))))
                list.add(o("user_id", str(f, "user_id"), "username", str(f, "username"), "user_name", str(f, "nick"), "img", CloudShop.url(str(f, "head_pic")), "id", str(f, "user_id")));
            return list;
        });
        r.on("user/give_bee_coin", this::giveBeeCoin);
        // large payment and remittance
        r.rpc("Large.copywriting", q -> {
            JsonObject u = s.needUser(q);
            JsonObject c = remitConfig();
            return o("user_remind", "1".equals(str(u, "large_noremind")) ? 0 : 1, "pay_desc", "请通过银行转账支付，到账后上传凭证",
                    "receivables", o("openbank", "中国工商银行杭州分行", "bankno", "1202 0200 0000 0000 888", "accountname", "杭州蜂小铺商贸有限公司"),
                    "remind_status", c.get("remind_status"), "remind_content", c.get("remind_content"), "reward_type", c.get("reward_type"),
                    "ratio", str(c, "ratio"));
        });
        r.rpc("Large.noremind", q -> {
            s.needUser(q).addProperty("large_noremind", "1");
            return "ok";
        });
        r.on("upload/file_one", q -> {
            if (q.files.isEmpty()) throw new Backend.Fail("1", "请上传凭证");
            String path = s.keepUpload("uploads/voucher/" + s.nextId("upload") + "-" + q.files.get(0), q);
            return o("filepath", path, "fileview", path);
        });
        r.rpc("Large.voucher_add", q -> {
            JsonObject u = s.needUser(q);
            if (q.any("pic", "filepath", "img").isEmpty()) throw new Backend.Fail("1", "请上传凭证");
            BigDecimal amount = dec(q.any("amount", "money"));
            if (amount.signum() <= 0) throw new Backend.Fail("1", "请输入金额");
            s.arr("vouchers").add(o("lar_id", s.nextId("voucher"), "owner", str(u, "username"), "amount", money(amount),
                    "pic", q.any("pic", "filepath", "img"), "reason", null, "modified", Store.now(), "created", Store.now(), "check_status", 0));
            return "提交成功，请等待审核";
        });
        r.rpc("Large.voucher_detail", q -> {
            s.needUser(q);
            JsonObject v = myVoucher(q).deepCopy();
            v.remove("owner");
            v.addProperty("pic_view", CloudShop.url(str(v, "pic")));
            v.add("discount", o("type", 0, "money", "0.00", "content", "", "act_status", 0));
            return o("lar_mes", v, "config_text", remitConfig());
        });
        // the edit carries no login: the voucher is found by its id (and must be the caller's when a login is sent)
        r.rpc("Large.voucher_edite", q -> {
            JsonObject v = myVoucher(q);
            if (v.get("check_status").getAsInt() == 1) throw new Backend.Fail("1", "已入账的汇款不能修改");
            if (q.any("pic").isEmpty()) throw new Backend.Fail("1", "请上传凭证");
            BigDecimal amount = dec(q.any("amount"));
            if (amount.signum() <= 0) throw new Backend.Fail("1", "请输入金额");
            v.addProperty("amount", money(amount));
            v.addProperty("pic", q.s("pic"));
            v.addProperty("check_status", 0);
            v.add("reason", com.google.gson.JsonNull.INSTANCE);
            v.addProperty("modified", Store.now());
            return "提交成功，请等待审核";
        });
        r.rpc("Large.charge", q -> {
            List<JsonObject> mine = s.mine("vouchers", s.needUser(q));
            java.util.Collections.reverse(mine);
            int page = q.page(), size = q.pageSize(10);
            return o("list", Store.copies(Store.page(mine, page, size)), "foot", o("currentPage", page, "totalPage",
                    (mine.size() + size - 1) / size, "pageSize", size, "total_count", mine.size()));
        });
        // wallet details and withdrawal
        r.on("user/show_balance_detail", q -> {
            JsonObject u = s.needUser(q);
            String field = account(q.any("type"));
            List<JsonObject> mine = s.where("wallet_records", x -> str(x, "owner").equals(str(u, "username")) && field.equals(str(x, "field")));
            java.util.Collections.reverse(mine);
            int page = q.i("p", 1), size = Math.max(1, q.i("num", 10));
            JsonArray list = new JsonArray();
            for (JsonObject rec : Store.page(mine, page, size)) list.add(detailRow(rec));
            return o("total_page", (int) ((mine.size() + (long) size - 1) / size), "current_page", page,
                    "authStatus", Shopping.authStatus(u) == 2 ? 1 : 0, "list", list);
        });
        r.on("Api/newEnterBankMoney", q -> {
            JsonObject u = s.needUser(q);
            JsonObject w = s.find("withdrawals", "trade_no", q.any("trade_no"));
            if (w == null || !str(w, "owner").equals(str(u, "username"))) throw new Backend.Fail("1", "提现记录不存在");
            return o("nick", str(w, "bank_name"), "account_id", str(w, "card_tail"), "time", str(w, "create_time"), "type_name", "提现",
                    "last_time", str(w, "last_time"), "capital_flows", "out", "amount", str(w, "amount"), "amount_log", str(w, "after"),
                    "status", str(w, "status"), "note", str(w, "note"));
        });
        r.rpc("Withdraw.withDrawIsAuth", q -> {
            JsonObject u = s.needUser(q);
            boolean need = needAuth(u, dec(q.any("amount")));
            return o("isNeedAuth", need, "authStatus", str(u, "real_status").isEmpty() ? "0" : str(u, "real_status"),
                    "withdraw_auth_amount", money(WITHDRAW_AUTH), "withdraw_auth_msg", new JsonObject(),
                    "authInfo", o("real_status", str(u, "real_status"), "source", str(u, "source"), "name", str(u, "real_name")));
        });
        r.rpc("Withdraw.getWithdrawRule", q -> o("rule_one", list("单笔提现不低于" + money(WITHDRAW_MIN) + "元，不超过可提现零钱",
                        "单笔提现" + money(WITHDRAW_AUTH) + "元及以上须先完成实名认证"),
                "rule_two", list("提现须验证支付密码"), "rule_three", list("提现申请提交后零钱即扣除，银行处理中可在零钱明细查看进度"),
                "rule_remarks", list("提现失败的金额退回零钱")));
        r.on("User/balanceWithdrawalsNewRule", this::withdraw);
        // bank cards
        r.on("user/get_bank_card_list", q -> {
            JsonArray cards = Store.copies(s.mine("bank_cards", s.needUser(q)));
            for (JsonElement e : cards) e.getAsJsonObject().addProperty("img", CloudShop.url(str(e.getAsJsonObject(), "img")));
            return cards;
        });
        r.on("User/set_default_bank_card", q -> {
            JsonObject c = myCard(q);
            for (JsonObject x : s.mine("bank_cards", s.needUser(q))) x.addProperty("is_default", x == c ? "1" : "0");
            return true;
        });
        r.on("user/bankCardDel", q -> {
            s.remove("bank_cards", myCard(q));
            return "删除成功";
        });
        r.open("llQueryCardBin", q -> {
            String no = q.any("user_Card_No", "User_Card_No", "card_no");
            JsonObject bank = cardBin(no);
            if (bank == null) throw new Backend.Fail("1", "暂不支持该银行卡");
            JsonObject e = q.json.deepCopy();
            e.add("payCardEntity", bothCases(o("bank_Name", str(bank, "name"), "card_Type", "2", "bank_Code", str(bank, "code"))));
            return bothCases(e);
        });
        r.open("llPrepositionPayBK", this::bindCardOrder);
        r.on("user/add_bank_card", q -> {
            JsonObject u = s.needUser(q);
            String no = q.any("code", "card_no");
            boolean verified = false;
            for (JsonObject p : s.pays.values())
                verified |= "bindcard".equals(str(p, "kind")) && no.equals(str(p, "ref")) && p.get("paid").getAsBoolean()
                        && str(u, "username").equals(str(p, "username"));
            if (!verified) throw new Backend.Fail("1", "银行卡验证未完成");
            JsonObject bank = cardBin(no);
            s.arr("bank_cards").add(o("id", s.nextId("card"), "owner", str(u, "username"), "title", q.any("title").isEmpty() ? str(bank, "name") : q.s("title"),
                    "c_name", q.any("c_name"), "account_id", "**** " + no.substring(Math.max(0, no.length() - 4)),
                    "is_default", s.mine("bank_cards", u).isEmpty() ? "1" : "0", "status", "1", "img", str(bank, "img")));
            return "添加成功";
        });
    }

    // ------------------------------------------------------------------ paying orders

    private Object createPay(Backend.Req q) {
        JsonObject u = s.needUser(q);
        String method = q.any("payment_id");
        List<JsonObject> orders = new ArrayList<>();
        JsonArray nos = Shopping.parseArray(q.json.get("order"));
        if (nos.size() == 1 && s.pays.containsKey(nos.get(0).getAsString())) {
            // a cloud-shop version or warehouse service: paid only through WeChat/Alipay/card, which stay unpaid here
            JsonObject pay = s.pays.get(nos.get(0).getAsString());
            if (!str(pay, "username").equals(str(u, "username"))) throw new Backend.Fail("1", "订单不存在");
            if (pay.get("paid").getAsBoolean()) throw new Backend.Fail("1", "订单已支付或已关闭");
            if (method.equals(SMALL_CHANGE) || method.equals(PREPAYMENT)) throw new Backend.Fail("1", "该服务暂不支持余额支付，请选择其他支付方式");
            JsonObject out = thirdPartyPay(pay, method);
            out.addProperty("order_no", str(pay, "pay_number"));
            out.addProperty("real_amount", str(pay, "amount"));
            return out;
        }
        for (JsonElement e : nos) {
            JsonObject ord = s.find("orders", "order_no", e.getAsString());
            if (ord == null || !str(ord, "owner").equals(str(u, "username"))) throw new Backend.Fail("1", "订单不存在");
            if (!"2".equals(str(ord, "status"))) throw new Backend.Fail("1", "订单已支付或已关闭");
            orders.add(ord);
        }
        if (orders.isEmpty()) throw new Backend.Fail("1", "订单不存在");
        BigDecimal total = BigDecimal.ZERO;
        StringBuilder ref = new StringBuilder();
        for (JsonObject ord : orders) {
            total = total.add(dec(ord, "real_amount"));
            ref.append(ref.length() == 0 ? "" : ",").append(str(ord, "order_no"));
        }
        JsonObject pay = s.newPay(u, "order", ref.toString(), total);
        pay.addProperty("method", method);
        JsonObject out = o("order_no", ref.toString(), "real_amount", money(total), "order_amount", money(total));
        if (method.equals(SMALL_CHANGE) || method.equals(PREPAYMENT)) {
            String field = method.equals(SMALL_CHANGE) ? "balance" : "prepayments";
            if (!"0".equals(pwdSwitch(u))) checkPayPassword(u, q.any("securitycode"));
            if (dec(u, field).compareTo(total) < 0) throw new Backend.Fail("1", "余额不足请充值");
            add(u, field, total.negate(), "订单支付", ORDER, ref.toString());
            s.settle(pay);
            out.addProperty("pay_status", "1");
            return new Backend.Ok("支付成功", out);
        }
        out.add("pay", thirdPartyPay(pay, method));
        for (java.util.Map.Entry<String, JsonElement> en : out.getAsJsonObject("pay").entrySet()) out.add(en.getKey(), en.getValue());
        out.addProperty("pay_status", "0");
        return out;
    }

    /** The legacy create_pay of a pay number made by h5/order_act. */
    private Object createPayLegacy(Backend.Req q) {
        JsonObject u = s.needUser(q);
        JsonObject pay = s.pays.get(q.any("order", "order_no", "pay_number"));
        if (pay == null || !str(pay, "username").equals(str(u, "username"))) throw new Backend.Fail("1", "订单不存在");
        if (pay.get("paid").getAsBoolean()) throw new Backend.Fail("1", "订单已支付");
        return payPending(u, pay, q.any("payment_id", "payment"), q.any("securitycode"));
    }

    /** Pays a pending payment: small change at once (with the pay password), else through WeChat/Alipay (unpaid here). */
    private JsonObject payPending(JsonObject u, JsonObject pay, String method, String securitycode) {
        if (method.equals(SMALL_CHANGE)) {
            if (!"0".equals(pwdSwitch(u))) checkPayPassword(u, securitycode);
            add(u, "balance", dec(pay, "amount").negate(), "购买蜜汁", ORDER, str(pay, "pay_number"));
            s.settle(pay);
            return o("order_no", str(pay, "pay_number"), "real_amount", str(pay, "amount"), "pay_status", "1");
        }
        JsonObject out = thirdPartyPay(pay, method);
        out.addProperty("order_no", str(pay, "pay_number"));
        return out;
    }

    /** A pay answer the screens parse themselves: Alipay's order text, WeChat's parameters, the card order at the top. */
    private Backend.Raw rawPay(JsonObject u, JsonObject pay, String method, String securitycode) {
        try {
            JsonObject r = payPending(u, pay, method, securitycode);
            if (method.equals(SMALL_CHANGE)) return Backend.Raw.json(o("status", "0", "msg", "支付成功", "result", ""));
            if (method.equals(ALIPAY)) return Backend.Raw.json(o("status", "0", "msg", "订单已创建", "result", str(r, "alipay")));
            if (method.equals("6"))
                return Backend.Raw.json(o("status", "0", "msg", "订单已创建", "result", "", "out_trade_no", str(pay, "pay_number"), "total_fee", str(pay, "amount")));
            return Backend.Raw.json(o("status", "0", "msg", "订单已创建", "result", r));
        } catch (Backend.Fail f) {
            return Backend.Raw.json(o("status", f.status, "msg", f.getMessage(), "result", ""));
        }
    }

    /** the amount of a recharge/bee-coin item (itemid from showRechargeAmount) or a typed amount */
    private static BigDecimal itemAmount(Backend.Req q) {
        if (q.has("amount")) return dec(q.s("amount"));
        String[] amounts = {"50", "100", "200", "500", "1000"};
        int i = q.i("itemid", 0);
        return i >= 1 && i <= amounts.length ? new BigDecimal(amounts[i - 1]) : BigDecimal.ZERO;
    }

    /** What the WeChat/Alipay clients need; the payment stays unpaid until a test marks it paid. */
    private JsonObject thirdPartyPay(JsonObject pay, String method) {
        String no = str(pay, "pay_number");
        pay.addProperty("method", method);
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = Store.md5(no + ts).substring(0, 16);
        // The payment fields are built locally and sign nothing real: the prepay id is the pay
        // number itself and the sign is an MD5 of pay number, nonce and timestamp, unlike WeChat
        // Pay, whose prepay id comes from its own order service and whose app sign covers the
        // sorted parameters with the merchant key. The Alipay text holds only the trade number and
        // amount, with no app id or signature as Alipay's signed order strings carry.
        return o("out_trade_no", no, "pay_number", no, "total_fee", str(pay, "amount"), "prepayid", no, "package", "Sign=WXPay",
                "packageX", "Sign=WXPay", "noncestr", nonce, "timestamp", ts, "sign", Store.md5(no + nonce + ts),
                "alipay", "out_trade_no=" + no + "&total_amount=" + str(pay, "amount"), "pay_status", "0");
    }

    private Object recharge(Backend.Req q) {
        JsonObject u = s.needUser(q);
        BigDecimal amount = dec(q.any("amount"));
        if (amount.signum() <= 0) return Backend.Raw.json(o("status", "1", "msg", "请输入正确的零钱数量", "result", ""));
        return rawPay(u, s.newPay(u, "recharge", q.any("order"), amount), q.any("payment"), q.any("securitycode"));
    }

    void paid(JsonObject ord, String method) {
        if (!"2".equals(str(ord, "status"))) return;
        ord.addProperty("status", "3");
        ord.addProperty("pay_status", "1");
        ord.addProperty("pay_time", Store.now());
        ord.addProperty("pay_type", method);
        for (JsonElement e : ord.getAsJsonArray("goods")) {
            JsonObject g = s.find("goods", "sku_id", str(e.getAsJsonObject(), "sku_id"));
            if (g != null) g.addProperty("sell_nums", g.get("sell_nums").getAsInt() + e.getAsJsonObject().get("goods_nums").getAsInt());
        }
        JsonObject st = s.find("stores", "id", str(ord, "store_id"));
        if (st != null) s.arr("messages").add(o("id", s.nextId("message"), "owner", str(st, "owner"), "kind", "store", "type", "2",
                "title", "新订单", "content", "您有新的订单，", "order_no", str(ord, "order_no"),
                "is_read", "0", "create_time", Store.now()));
    }

    // ------------------------------------------------------------------ pay password

    static String pwdSwitch(JsonObject u) {
        if (str(u, "pay_password").isEmpty()) return "3";
        return "0".equals(str(u, "pay_pwd_on")) ? "0" : "1";
    }

    void checkPayPassword(JsonObject u, String given) {
        String name = str(u, "username");
        if (str(u, "pay_password").isEmpty()) throw new Backend.Fail("1", "未获取到支付密码信息，请重新刷新页面");
        // the fifth wrong one is answered as those after it: 105, no retry
        if (!str(u, "pay_password").equals(given) && wrong.merge(name, 1, Integer::sum) < 5)
            throw new Backend.Fail("100", "支付密码输入不正确，请点击重试，或点击忘记密码进行找回");
        if (wrong.getOrDefault(name, 0) >= 5)
            throw new Backend.Fail("105", "支付密码输入不正确，已错误5次，请点击忘记密码进行找回");
        wrong.remove(name);
    }

    private void setPayPassword(JsonObject u, String pwd, String again) {
        if (pwd == null || !pwd.matches("\\d{6}")) throw new Backend.Fail("1", "请输入6位数字支付密码");
        if (!pwd.equals(again)) throw new Backend.Fail("1", "两次密码不一致");
        u.addProperty("pay_password", pwd);
        u.addProperty("pay_pwd_on", "1");
        u.remove("pay_pwd_reset");
        wrong.remove(str(u, "username"));
    }

    // ------------------------------------------------------------------ wallet

    JsonObject wallet(JsonObject u) {
        return o("balance", money(dec(u, "balance")), "feemoney", money(dec(u, "feemoney")), "prepayments", money(dec(u, "prepayments")),
                "bank_num", String.valueOf(s.mine("bank_cards", u).size()), "prepayments_status", "1", "balance_status", "1",
                "feemoney_status", "1", "effect_commission", "0.00", "wait_feemoney", "0.00", "effect_feelee", "0.00",
                "effect_fengstore", "0.00", "effect_fengcang", "0.00", "honeyJuiceId", "1", "honeyJuiceName", "蜜汁", "honeyJuiceImg", "img/honey.png");
    }

    /**
     * Moves money in or out of one of the user's accounts and writes the wallet record: its type is the code the
     * detail lists read (ORDER, RECHARGE, WITHDRAW, GIFT, STOCK, RED_PACKET), ref the order/withdrawal/packet number.
     */
    JsonObject add(JsonObject u, String field, BigDecimal amount, String title, String type, String ref) {
        BigDecimal after = dec(u, field).add(amount);
        if (after.signum() < 0) throw new Backend.Fail("1", "余额不足请充值");
        u.addProperty(field, money(after));
        JsonObject rec = o("id", s.nextId("record"), "owner", str(u, "username"), "field", field, "title", title,
                "amount", money(amount), "after", money(after), "create_time", Store.now(), "type", type, "ref", ref);
        s.arr("wallet_records").add(rec);
        return rec;
    }

    /** the accounts of the wallet detail tabs: 1 small change, 2 bee coin (蜜汁), 3 prepayments */
    private static String account(String tab) {
        return "2".equals(tab) ? "feemoney" : "3".equals(tab) ? "prepayments" : "balance";
    }

    /** One wallet record as a row of the wallet detail lists. */
    private JsonObject detailRow(JsonObject rec) {
        BigDecimal amount = dec(rec, "amount");
        String type = str(rec, "type").isEmpty() ? ORDER : str(rec, "type");
        JsonObject w = WITHDRAW.equals(type) ? s.find("withdrawals", "trade_no", str(rec, "ref")) : null;
        String time = str(rec, "create_time");
        return o("id", str(rec, "id"), "type", type, "user_id", str(s.userByName(str(rec, "owner")), "user_id"), "present_user_id", "",
                "order_no", str(rec, "ref"), "account_type", "feemoney".equals(str(rec, "field")) ? "1" : "prepayments".equals(str(rec, "field")) ? "2" : "0",
                "amount", money(amount.abs()), "amount_log", str(rec, "after"), "type_name", str(rec, "title"),
                "capital_flows", amount.signum() < 0 ? "out" : "in", "time", time,
                "bank_id", w == null ? "" : str(w, "card_tail"), "bank_nick", w == null ? "" : str(w, "bank_name"),
                "nick", str(rec, "nick"), "note", w == null ? "" : str(w, "note"),
                "balance_log_no", w == null ? str(rec, "id") : str(w, "trade_no"), "date", time.length() >= 7 ? time.substring(0, 7) : time);
    }

    // ------------------------------------------------------------------ withdrawal

    static final BigDecimal WITHDRAW_MIN = new BigDecimal("1"), WITHDRAW_AUTH = new BigDecimal("5000");

    /** Small change to a bank card of the user's, with the pay password; the bank's transfer stays "1" (processing). */
    private Object withdraw(Backend.Req q) {
        JsonObject u = s.needUser(q);
        try {
            BigDecimal n = dec(q.any("num"));
            if (n.signum() <= 0) throw new Backend.Fail("1", "请输入提现金额");
            if (n.compareTo(WITHDRAW_MIN) < 0) throw new Backend.Fail("1", "单笔提现不低于" + money(WITHDRAW_MIN) + "元");
            JsonObject card = s.find("bank_cards", "id", q.any("card_id"));
            if (card == null || !str(card, "owner").equals(str(u, "username"))) throw new Backend.Fail("1", "请选择银行卡");
            if (needAuth(u, n)) throw new Backend.Fail("1", "提现前请先完成实名认证");
            checkPayPassword(u, q.any("securitycode"));
            if (dec(u, "balance").compareTo(n) < 0) throw new Backend.Fail("1", "可提现零钱不足");
            String no = "W" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + s.nextId("withdrawal");
            String account = str(card, "account_id");
            JsonObject rec = add(u, "balance", n.negate(), "提现", WITHDRAW, no);
            s.arr("withdrawals").add(o("trade_no", no, "owner", str(u, "username"), "amount", money(n), "after", str(rec, "after"),
                    "bank_name", str(card, "title"), "card_tail", account.substring(Math.max(0, account.length() - 4)),
                    "description", q.any("description"), "status", "1", "note", "", "create_time", str(rec, "create_time"),
                    "last_time", java.time.LocalDate.now().plusDays(1) + " 15:00:00")); // by 15:00 the next day, as the seeded one
            return Backend.Raw.json(o("status", "0", "msg", "提现申请已提交", "result", no));
        } catch (Backend.Fail f) {
            return Backend.Raw.json(o("status", f.status, "msg", f.getMessage(), "result", ""));
        }
    }

    /** Withdrawing WITHDRAW_AUTH or more needs a verified identity (real_status 2). */
    private static boolean needAuth(JsonObject u, BigDecimal amount) {
        return amount.compareTo(WITHDRAW_AUTH) >= 0 && Shopping.authStatus(u) != 2;
    }

    // ------------------------------------------------------------------ remittance vouchers

    /** What the remittance screens show beside a voucher: the note reminder and the reward for remitting. */
    private static JsonObject remitConfig() {
        return o("remind_status", 1, "remind_content", "转账时请备注手机号", "reward_type", 0, "ratio", 0.0);
    }

    private JsonObject myVoucher(Backend.Req q) {
        JsonObject v = s.find("vouchers", "lar_id", q.any("lar_id"));
        JsonObject u = s.user(q);
        if (v == null || (u != null && !str(v, "owner").equals(str(u, "username")))) throw new Backend.Fail("1", "汇款记录不存在");
        return v;
    }

    private Object giveBeeCoin(Backend.Req q) {
        JsonObject u = s.needUser(q);
        JsonObject info = o("fee_money_num", money(dec(u, "feemoney")), "fee_money_arrival_num", "0.00");
        if (!"second".equals(q.s("type"))) return Backend.Raw.json(o("status", "0", "msg", "", "result", info));
        if (Shopping.authStatus(u) != 2) return Backend.Raw.json(o("status", "3", "msg", "请先完成实名认证", "result", ""));
        String name = q.any("friend_name");
        JsonObject to = s.userByName(name);
        if (to == null) to = s.find("users", "nick", name);
        if (to == null || to == u) return Backend.Raw.json(o("status", "1", "msg", "赠送对象不存在", "result", ""));
        BigDecimal n = dec(q.any("num"));
        try {
            if (n.signum() <= 0) throw new Backend.Fail("1", "请输入赠送数量");
            add(u, "feemoney", n.negate(), "赠送蜜汁" + (q.has("note") ? "：" + q.s("note") : ""), GIFT, "").addProperty("nick", str(to, "nick"));
            add(to, "feemoney", n, "收到蜜汁", GIFT, "").addProperty("nick", str(u, "nick"));
        } catch (Backend.Fail f) {
            return Backend.Raw.json(o("status", "1", "msg", f.getMessage(), "result", ""));
        }
        return Backend.Raw.json(o("status", "0", "msg", "赠送成功", "result", o("fee_money_num", money(dec(u, "feemoney")), "fee_money_arrival_num", "0.00")));
    }

    private List<String> read(JsonObject u) {
        if (!u.has("agreements_read")) u.add("agreements_read", new JsonArray());
        List<String> out = new ArrayList<>();
        for (JsonElement e : u.getAsJsonArray("agreements_read")) out.add(e.getAsString());
        return out;
    }

    private static JsonArray list(String... xs) {
        JsonArray a = new JsonArray();
        for (String x : xs) a.add(x);
        return a;
    }

    // ------------------------------------------------------------------ bank cards

    /** The gateway's entity fields come as User_Id or user_Id: each key is given in both. */
    static JsonObject bothCases(JsonObject e) {
        for (String k : new ArrayList<>(e.keySet())) {
            if (k.isEmpty()) continue;
            char c = k.charAt(0);
            String other = (Character.isUpperCase(c) ? Character.toLowerCase(c) : Character.toUpperCase(c)) + k.substring(1);
            if (!e.has(other)) e.add(other, e.get(k));
        }
        return e;
    }

    private JsonObject myCard(Backend.Req q) {
        JsonObject u = s.needUser(q);
        JsonObject c = s.find("bank_cards", "id", q.any("id", "card_id"));
        if (c == null || !str(c, "owner").equals(str(u, "username"))) throw new Backend.Fail("1", "银行卡不存在");
        return c;
    }

    /** The bank of a card number from its first digits (the seeded BIN table). */
    JsonObject cardBin(String no) {
        if (no == null || no.length() < 12) return null;
        for (JsonElement e : s.arr("card_bins")) {
            JsonObject b = e.getAsJsonObject();
            if (no.startsWith(str(b, "bin"))) return b;
        }
        return null;
    }

    /** The LianLian 0.01 verification order of a new card: a pending card payment (unpaid here). */
    private Object bindCardOrder(Backend.Req q) {
        JsonObject u = s.userByName(q.any("user_Id", "User_Id", "username"));
        if (u == null) throw new Backend.Fail("1", "用户不存在");
        String no = q.any("user_Card_No", "User_Card_No");
        if (cardBin(no) == null) throw new Backend.Fail("1", "卡前置模式，必须填入银行卡卡号或者协议号");
        JsonObject pay = s.newPay(u, "bindcard", no, new BigDecimal("0.01"));
        JsonObject e = q.json.deepCopy();
        String ts = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
        e.addProperty("order_No", str(pay, "pay_number"));
        e.addProperty("order_Time", ts);
        e.addProperty("notify_URL", "http://127.0.0.1:18082/notify");
        e.addProperty("valid_Order", "30");
        e.addProperty("risk_Item", "{}");
        e.addProperty("user_Sign", Store.md5(str(pay, "pay_number") + ts));
        e.add("userInfo", bothCases(o("user_Busi_Partner", "101001", "user_Sign_Type", "MD5", "user_Oid_Partner", "201408071000001546")));
        return bothCases(e);
    }
}
