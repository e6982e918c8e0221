/*
 * Backend stand-in, cloud-shop area: store status and versions, opening/renewing/upgrading (their
 * orders stay unpaid here and every serial number is refused, as a licence server's stand-in does), the
 * dashboard, store information, product management, store orders, sales data, shop
 * decoration and sharing.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.List;

import static backend.Store.dec;
import static backend.Store.money;
import static backend.Store.o;
import static backend.Store.str;

class CloudShop {
    private final Store s;

    CloudShop(Store s) {
        this.s = s;
        s.whenPaid("store_version", () -> openStore(s.userByName(str(s.current, "username")), str(s.current, "ref")));
        s.whenPaid("warehouse", () -> {
            JsonObject u = s.userByName(str(s.current, "username"));
            u.add("bee_ware_hourse", o("list_status", "3"));
            u.addProperty("fengcang_agreement_status", "1");
        });
    }

    void register(Backend.Routes r) {
        Backend.Routes.Route orderAct = r.rpc.get("Order.order_act");
        r.rpc("Order.order_act", q -> q.has("store_version_id")
                ? buyVersion(s.needUser(q), q.s("store_version_id")) : orderAct.handler.handle(q));
        r.on("UserAuth/GetStoreStatus", q -> {
            JsonObject u = s.needUser(q);
            JsonObject st = myStore(u);
            // "1": the user has a store in force and may enter it; else the opening flow starts
            boolean open = st != null && daysLeft(st) > 0;
            // if_act "1": a member who opened a store before (the app shares and sends to "my cloud shop")
            return o("user_id", str(u, "user_id"), "real_status", str(u, "real_status"), "store_id", st == null ? "" : str(st, "id"),
                    "is_allow_open_store", open ? "1" : "0", "if_act", st == null ? "0" : "1", "user_status", 1);
        });
        r.on("StoreAct/vlistNew", q -> o("vlist", versions(s.needUser(q), "upgrade".equals(q.any("type")))));
        r.on("StoreAct/addstore", q -> o("storeact_1", "开通云店，轻松分享赚钱", "storeact_2", "开通即享全场商品分享收益"));
        r.on("StoreAct/golicense", q -> {
            s.needUser(q);
            return refuseLicence(q.any("code"));
        });
        r.rpc("Store.licenseRenewals", q -> {
            JsonObject u = s.needUser(q);
            if (myStore(u) == null) throw new Backend.Fail("1", "店铺id不存在");
            return refuseLicence(q.any("code"));
        });
        r.rpc("Store.getStoreUpdateText", q -> {
            JsonObject st = myStore(s.needUser(q));
            boolean top = st != null && "7".equals(str(st, "version_id"));
            return o("storeCopywriting", o("infuse_record", infuseRecord(st), "renewals", st == null ? "" : "续费后有效期顺延一年",
                    "upgrade", top ? "" : "升级后可享更多功能"));
        });
        r.rpc("Store.getStoreRemindText", q -> {
            JsonObject st = myStore(s.needUser(q));
            long left = st == null ? 0 : daysLeft(st);
            JsonArray title = new JsonArray();
            if (st != null && left < 30) title.add("您的云店将于" + str(st, "store_end_time") + "到期，请及时续费");
            return o("is_renew", st != null && left < 30 ? "1" : "0", "is_check", "0", "title", title, "infuse_record", infuseRecord(st));
        });
        r.on("Api/isOpenStore", q -> {
            JsonObject u = s.user(q);
            JsonObject st = u == null ? null : myStore(u);
            return o("is_open_store", st == null ? "0" : "1", "oneself_store_id", st == null ? "" : str(st, "id"),
                    "is_advanced_store_front", st == null ? "0" : str(st, "is_advanced_store_front"));
        });
        r.on("Api/storeHomeList", q -> {
            JsonObject st = s.need("stores", "id", q.any("store_id"), "店铺id不存在");
            JsonObject u = s.user(q);
            boolean focus = false;
            if (u != null && u.has("focus")) for (JsonElement e : u.getAsJsonArray("focus")) focus |= e.getAsString().equals(str(st, "id"));
            String cate = q.any("cate_type", "type"); // a second-level category, else the first-level tab's ("0": all)
            List<JsonObject> all = s.where("goods", g -> "1".equals(str(g, "is_online")) && str(g, "store_id").equals(str(st, "id")) && (cate.isEmpty() || cate.equals("0") || cateOf(g, cate)));
            // sort: 1 最热 (sales), 2 最新 (the latest goods first), 3 price up, 4 price down; none sent keeps the shelf's order
            if ("2".equals(q.s("sort"))) all.sort(java.util.Comparator.comparingInt((JsonObject g) -> -Integer.parseInt(str(g, "sku_id"))));
            else Shopping.sortGoods(all, q.any("sort"), "1", "3", "4");
            int page = q.page(), size = q.pageSize(20);
            JsonArray rows = new JsonArray();
            for (JsonObject g : Store.page(all, page, size)) {
                JsonObject v = Shopping.goodsRow(g);
                v.addProperty("properties", str(g, "spec_name"));
                v.addProperty("isMore", false);
                rows.add(v);
            }
            JsonObject owner = s.userByName(str(st, "owner"));
            JsonArray cates = new JsonArray();
            for (JsonObject c : s.where("categories", c -> "0".equals(str(c, "pid")))) cates.add(o("id", str(c, "id"), "name", str(c, "name"), "child_info", cateTree(str(c, "id"), 2)));
            return o("list", o("foot", Shopping.foot(page, size, all.size()), "goods_info", rows), "list_status", "1", "cate_info", cates,
                    "store_info", o("bgpath", url(str(st, "bgpath")), "focus_status", u != null && str(u, "username").equals(str(st, "owner")) ? "1" : focus ? "3" : "2", "logopath", url(str(st, "logopath")), "real_name", str(owner, "real_name"),
                            "short_number", str(st, "short_number"), "store_desc", str(st, "introduction"), "store_name", str(st, "name"), "user_id", str(owner, "user_id")));
        });
        r.rpc("Store.getRemainingMoney", q -> {
            JsonObject st = needStore(s.needUser(q));
            return o("title", "当前版本剩余价值", "deductionMoney", money(remaining(st)), "remainingDay", String.valueOf(daysLeft(st)));
        });
        r.rpc("Store.getCurrnetStore", q -> {
            JsonObject st = needStore(s.needUser(q));
            JsonObject v = version(str(st, "version_id"));
            v.addProperty("remainingDay", String.valueOf(daysLeft(st)));
            return v;
        });
        r.rpc("Fengcang.vesionList", q -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.arr("warehouse_versions")) {
                JsonObject v = e.getAsJsonObject().deepCopy();
                v.addProperty("position", str(v, "slots"));
                list.add(v);
            }
            return list;
        });
        r.rpc("Fengcang.FengCangCopywriting", q -> o("storeact_1", "开通蜂仓，货品统一仓储发货", "storeact_2", "开通后可在蜂仓进货、管理库存"));
        r.rpc("Fengcang.buyFengCang", q -> {
            JsonObject u = s.needUser(q);
            JsonObject ver = s.need("warehouse_versions", "id", q.any("store_version_id"), "请选择版本");
            return serviceOrder(u, "warehouse", str(ver, "id"), dec(ver, "price"));
        });
        r.rpc("FengcangLicense.warehouseLicense", q -> {
            s.needUser(q);
            return refuseLicence(q.any("code", "license", "serial"));
        });
        r.on("Api/setBeeWareHouseService", q -> {
            JsonObject u = s.needUser(q);
            String st = u.has("bee_ware_hourse") ? str(u.getAsJsonObject("bee_ware_hourse"), "list_status") : "2";
            if (!"3".equals(st) && !"4".equals(st)) throw new Backend.Fail("1", "请先开通蜂仓服务");
            u.add("bee_ware_hourse", o("list_status", "4"));
            u.addProperty("fengcang_agreement_status", "0");
            return true;
        });
        r.rpc("PersonalCenter.getNum", q -> {
            JsonObject u = s.needUser(q);
            int[] n = new int[3];
            for (JsonObject ord : s.mine("orders", u)) {
                if ("1".equals(str(ord, "is_delete"))) continue;
                String st = str(ord, "status");
                if (st.equals("2")) n[0]++;
                else if (st.equals("3") || st.equals("4")) n[1]++;
                else if (st.equals("5")) n[2]++;
            }
            return o("orderNum", o("waitPay", n[0], "waitSend", n[1], "waitReceive", n[2]),
                    "store", o("isRead", true, "actTime", o("beginTime", "", "endTime", "")));
        });
        // dashboard and store information
        r.on("vae/myCloudStore", q -> dashboard(s.needUser(q)));
        r.on("vae/goodStore", q -> {
            JsonObject v = needStore(s.needUser(q)).deepCopy();
            for (String k : new String[]{"logopath", "bgpath", "qr_code"}) v.addProperty(k, url(str(v, k)));
            v.add("store_info", v.deepCopy());
            return v;
        });
        r.on("Vae/changeStoreName", q -> {
            JsonObject st = needStore(s.needUser(q));
            String name = q.any("store_name").trim();
            if (name.isEmpty()) throw new Backend.Fail("1", "店铺名称不能为空");
            if (name.length() > 32) throw new Backend.Fail("1", "名称长度不超过32个字符");
            if (!name.matches("[\\p{L}\\p{N} ]+")) throw new Backend.Fail("1", "不能输入特殊字符！");
            st.addProperty("name", name);
            return "修改成功";
        });
        r.on("vae/changeStoreintroduction", q -> {
            JsonObject st = needStore(s.needUser(q));
            if (q.any("introduction").trim().isEmpty()) throw new Backend.Fail("1", "店铺简介不能为空");
            st.addProperty("introduction", q.s("introduction"));
            return "修改成功";
        });
        r.on("vae/changeStorebgpath", q -> {
            JsonObject st = needStore(s.needUser(q));
            if (q.files.isEmpty()) throw new Backend.Fail("1", "请选择图片");
            String path = s.keepUpload("uploads/store/" + s.nextId("upload") + "-" + q.files.get(0), q);
            st.addProperty("bgpath", path);
            return o("bgpath", path);
        });
        // product management
        r.on("Api/getGoodsManageGoodsInfoByCateId", this::manageGoods);
        r.rpc("FlagShip.productManageClass", this::manageGoods);
        r.rpc("GoodsManage.GoodsManageList", this::generalManager);
        r.rpc("MyEvi.isShowByCouponButton", q -> {
            // one entry per asked sku_id (comma-joined), in the order asked, as the spec chips read them by position;
            // "0": the asking owner has coupons of the goods to issue (送优惠券 shows), as productDetailsCouponGrant answers
            JsonObject u = s.needUser(q);
            JsonArray a = new JsonArray();
            for (String id : q.any("sku_id").split(",")) {
                JsonObject g = s.find("goods", "sku_id", id.trim());
                String no = str(g, "sku_no");
                a.add(o("productId", str(g, "product_id"), "skuNo", no, "status",
                        s.where("issue_coupons", c -> !no.isEmpty() && str(c, "skuNo").equals(no) && str(c, "owner").equals(str(u, "username"))).isEmpty() ? "1" : "0"));
            }
            return a;
        });
        // store orders and sales data
        r.on("Api/orderManage", this::storeOrders);
        r.on("User/delete_store_order", q -> {
            JsonObject st = needStore(s.needUser(q));
            JsonObject ord = s.find("orders", "order_no", q.any("order_id", "order_no"));
            if (ord == null || !str(ord, "store_id").equals(str(st, "id"))) throw new Backend.Fail("1", "订单不存在");
            if (!"6".equals(str(ord, "status")) && !"7".equals(str(ord, "status"))) throw new Backend.Fail("1", "该订单不能删除");
            ord.addProperty("store_delete", "1");
            return true;
        });
        r.on("api/getSalesData", this::salesData);
        // decoration
        for (String m : new String[]{"ShopDecorate", "FlagShipShopDecorate"}) {
            r.rpc(m + ".getShopDecorateStyle", q -> {
                JsonObject st = needStore(s.needUser(q));
                JsonArray a = new JsonArray();
                for (JsonElement e : s.arr("decorate_styles")) {
                    JsonObject v = e.getAsJsonObject().deepCopy();
                    v.addProperty("list_status", str(v, "id").equals(str(st, "decorate_style")) ? "1" : "0");
                    v.addProperty("preview", url(str(v, "preview"))); // handed to Glide as it is: a full URL
                    v.addProperty("example", url(str(v, "example"))); // the 详情 page opens it as it is
                    a.add(v);
                }
                return a;
            });
            r.rpc(m + ".selectShopDecorate", q -> {
                JsonObject st = needStore(s.needUser(q));
                s.need("decorate_styles", "id", q.any("id", "plate_id", "style_id"), "样式不存在");
                st.addProperty("decorate_style", q.any("id", "plate_id", "style_id"));
                return "选择成功";
            });
            r.rpc(m + ".getShopDecorateStyleOne", q -> plate(needStore(s.needUser(q)), false, false));
            r.rpc(m + ".decorateShop", q -> {
                JsonObject st = needStore(s.needUser(q));
                String sku = str(s.need("goods", "sku_id", q.any("sku_id"), "商品不存在"), "sku_id");
                // the page's slots so far; operate_type "1" puts the goods in the slot at index (a new slot past the last), "2" takes its slot out
                JsonArray keep = new JsonArray();
                for (JsonObject g : slots(st, false, false)) keep.add(str(g, "sku_id"));
                int at = q.i("index", keep.size());
                if ("2".equals(q.s("operate_type"))) keep.remove(new com.google.gson.JsonPrimitive(sku));
                else if (at >= 0 && at < keep.size()) keep.set(at, new com.google.gson.JsonPrimitive(sku));
                else keep.add(sku);
                st.add("decorate_goods", keep);
                return "保存成功";
            });
            r.rpc(m + ".fabu", q -> {
                JsonObject st = needStore(s.needUser(q));
                st.addProperty("published_style", str(st, "decorate_style"));
                if (st.has("decorate_goods")) st.add("published_goods", st.get("decorate_goods").deepCopy());
                return new JsonArray();
            });
            r.rpc(m + ".myHomeStore", q -> {
                JsonObject st = s.find("stores", "id", q.any("store_id"));
                if (st == null) st = needStore(s.needUser(q));
                JsonObject p = plate(st, true, !"0".equals(q.any("type"))); // 全部宝贝 and TOP100: the whole shelf, the plate (0) its style's slots
                JsonArray rows = p.getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonArray("goods");
                List<JsonObject> goods = new java.util.ArrayList<>();
                for (JsonElement e : rows) goods.add(e.getAsJsonObject());
                Shopping.sortGoods(goods, "2".equals(q.any("type")) ? "1" : q.any("sort"), "1", "2", "3"); // 全宝贝's sort: 1 销量, 2 价格 up, 3 价格 down; 热销TOP100 (2) by sales
                if (!"0".equals(q.any("type"))) for (JsonObject g : goods) g.addProperty("type", 6); // 全部宝贝 (1) and TOP100 (2) list goods two a row, each half a row (6), not the plate's (0) slots
                for (int i = 0; i < goods.size(); i++) rows.set(i, goods.get(i));
                return o("show_status", "1", "is_store_decorate", "1", "is_advanced_store_front", str(st, "is_advanced_store_front"),
                        "store_info", p.get("store_info"), "goods_info", o("plate_id", str(p, "plate_id"), "foot", Shopping.foot(1, 20, p.getAsJsonArray("list").size()),
                                "list", p.get("list")));
            });
        }
        // sharing
        r.rpc("Share.goods", q -> {
            JsonObject g = s.find("goods", "sku_id", q.any("sku_id", "skuId"));
            if (g == null) g = s.need("goods", "sku_no", q.any("sku_no", "skuNo"), "商品不存在");
            JsonObject u = s.needUser(q);
            JsonObject st = myStore(u);
            JsonArray imgs = new JsonArray();
            for (JsonElement e : g.getAsJsonArray("imgs")) imgs.add(url(e.getAsString()));
            String link = shareUrl(u, "goods/" + str(g, "sku_id"));
            // one share template: the goods' copy text with the sharer's link, over its pictures
            JsonArray templates = new JsonArray();
            templates.add(o("content", str(g, "soft_text") + " " + link, "imgs", imgs.deepCopy()));
            return o("linkUrl", link,
                    "baseInfo", o("storeInfo", o("name", str(st, "name"), "logoPath", url(str(st, "logopath")), "invitationCode", str(u, "invitation_code")),
                            "goodsInfo", o("title", str(g, "title"), "retailPrice", str(g, "sell_price"), "searchName", str(g, "search_name"), "hasAct", false,
                                    "qrCode", url("img/qr/goods-" + str(g, "sku_id") + ".png"), "isflcoindeduction", false, "imgs", imgs)),
                    "imgsInfo", templates);
        });
        r.rpc("Share.cb", q -> "ok");
        r.on("api/wx/order/share/shareQRCode", q -> o("path", url("img/qr/mini-" + q.any("skuNo", "sku_no", "storeId", "page").hashCode() + ".png")));
        r.on("api/imageShare", q -> {
            JsonObject u = s.needUser(q);
            JsonObject st = needStore(u);
            return o("img", url("img/share/store-" + str(st, "id") + ".png"), "qr_code", url(str(st, "qr_code")), "url", shareUrl(u, "store/" + str(st, "id")),
                    "name", str(st, "name"), "logopath", url(str(st, "logopath")));
        });
        r.on("api/wordsShare", q -> {
            JsonObject u = s.needUser(q);
            JsonObject st = myStore(u);
            return (st == null ? "好物推荐" : str(st, "name") + "：" + str(st, "introduction")) + " " + shareUrl(u, "store/" + (st == null ? "" : str(st, "id")));
        });
    }

    // ------------------------------------------------------------------ stores and versions
    // version ids as the app reads them: "3" 基础版, "5" 高级版, "7" 旗舰版 (the top); a higher id is a higher version

    JsonObject myStore(JsonObject u) {
        return s.find("stores", "owner", str(u, "username"));
    }

    JsonObject needStore(JsonObject u) {
        JsonObject st = myStore(u);
        if (st == null) throw new Backend.Fail("1", "店铺id不存在");
        return st;
    }

    private JsonObject version(String id) {
        JsonObject v = s.find("store_versions", "id", id);
        return v == null ? new JsonObject() : v.deepCopy();
    }

    /** every version, or with upgrade only those above the one paid for */
    private JsonArray versions(JsonObject u, boolean upgrade) {
        JsonObject st = myStore(u);
        int cur = st == null ? 0 : Integer.parseInt(str(st, "version_id"));
        JsonArray out = new JsonArray();
        for (JsonElement e : s.arr("store_versions")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            int id = Integer.parseInt(str(v, "id"));
            if (upgrade && id <= cur) continue;
            v.addProperty("status", id == cur ? "1" : "0");
            v.addProperty("upgrade", id > cur && cur > 0 ? "1" : "0");
            v.addProperty("renewals", id == cur ? "1" : "0");
            v.addProperty("recommended", id == 5 ? "1" : "0"); // 高级版, in the upgrade list as in the open list
            out.add(v);
        }
        return out;
    }

    /** the store's record (opened with its version, in force until), which the renew and upgrade layers show; none without a store */
    private static String infuseRecord(JsonObject st) {
        return st == null ? null : str(st, "create_time").split(" ")[0] + "开通" + str(st, "version_name") + "，有效期至" + str(st, "store_end_time");
    }

    private long daysLeft(JsonObject st) {
        try {
            long end = new java.text.SimpleDateFormat("yyyy-MM-dd").parse(str(st, "store_end_time")).getTime();
            return Math.max(0, (end - System.currentTimeMillis()) / 86400000L);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Order.order_act with store_version_id (called from Shopping's order_act): a pending version order. */
    Object serviceOrder(JsonObject u, String kind, String ref, BigDecimal amount) {
        JsonObject pay = s.newPay(u, kind, ref, amount);
        return o("isLargePay", false, "authStatus", Shopping.authStatus(u), "securitycode_status", Wallet.pwdSwitch(u),
                "largePay_msg_one", "", "largePay_msg_two", "",
                "order", arr(o("order_no", str(pay, "pay_number"), "order_amount", money(amount), "real_amount", money(amount))));
    }

    Object buyVersion(JsonObject u, String versionId) {
        JsonObject v = s.find("store_versions", "id", versionId);
        if (v == null) throw new Backend.Fail("1", "请选择版本");
        JsonObject st = myStore(u);
        if (st != null && Integer.parseInt(str(st, "version_id")) > Integer.parseInt(versionId))
            throw new Backend.Fail("1", "您目前无需升级或续费");
        // an upgrade pays its price less what is left of the version paid for
        boolean upgrade = st != null && !versionId.equals(str(st, "version_id"));
        return serviceOrder(u, "store_version", versionId, dec(v, "price").subtract(upgrade ? remaining(st) : BigDecimal.ZERO));
    }

    /** What is left of the version paid for: a year's price by the days left. */
    private BigDecimal remaining(JsonObject st) {
        return dec(version(str(st, "version_id")), "price").multiply(BigDecimal.valueOf(daysLeft(st)))
                .divide(BigDecimal.valueOf(365), 2, java.math.RoundingMode.HALF_UP);
    }

    /** The licence server refuses every serial number: an empty one is asked for, any other is invalid. */
    private Object refuseLicence(String code) {
        if (code == null || code.trim().isEmpty()) throw new Backend.Fail("1", "请输入序列号");
        throw new Backend.Fail("1", "序列号无效");
    }

    private void openStore(JsonObject u, String versionId) {
        JsonObject v = s.find("store_versions", "id", versionId);
        JsonObject st = myStore(u);
        java.util.Calendar c = java.util.Calendar.getInstance();
        if (st == null) {
            st = o("id", s.nextId("store"), "owner", str(u, "username"), "name", str(u, "nick") + "的店", "logopath", str(u, "head_pic"),
                    "bgpath", "", "introduction", "", "short_number", str(u, "user_id"), "qr_code", "", "create_time", Store.now(),
                    "store_is_expire", "0", "is_advanced_store_front", "0", "margin_money", "0.00", "margin_status", "1", "deposit", "0.00",
                    "invitation_code", str(u, "invitation_code"), "user_id", str(u, "user_id"), "decorate_style", "1", "published_style", "1");
            s.arr("stores").add(st);
            u.addProperty("fengstore_agreement_status", "1");
        } else {
            try {
                java.util.Date end = new java.text.SimpleDateFormat("yyyy-MM-dd").parse(str(st, "store_end_time"));
                // a renewal runs on from the end; an upgrade, whose days left were deducted, from today
                if (end.after(c.getTime()) && versionId.equals(str(st, "version_id"))) c.setTime(end);
            } catch (Exception ignored) {
                // no end date yet: a year from today
            }
        }
        c.add(java.util.Calendar.YEAR, 1);
        st.addProperty("store_end_time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
        st.addProperty("version_id", str(v, "id"));
        st.addProperty("store_version", str(v, "id"));
        st.addProperty("version_name", str(v, "name"));
        u.addProperty("is_using_store", "1");
    }

    private JsonObject dashboard(JsonObject u) {
        JsonObject st = needStore(u);
        BigDecimal sell = BigDecimal.ZERO, cost = BigDecimal.ZERO;
        int count = 0;
        java.util.Set<String> buyers = new java.util.HashSet<>();
        for (JsonObject ord : s.where("orders", x -> str(x, "store_id").equals(str(st, "id")))) {
            String status = str(ord, "status");
            if (status.equals("2") || status.equals("7")) continue;
            count++;
            buyers.add(str(ord, "owner"));
            sell = sell.add(dec(ord, "real_amount"));
            for (JsonElement e : ord.getAsJsonArray("goods")) {
                JsonObject g = s.find("goods", "sku_id", str(e.getAsJsonObject(), "sku_id"));
                cost = cost.add(dec(g, "cost_price").multiply(BigDecimal.valueOf(e.getAsJsonObject().get("goods_nums").getAsInt())));
            }
        }
        JsonObject v = version(str(st, "version_id"));
        return o("user_info", o("username", str(u, "username")), "balance", o("balance", money(dec(u, "balance"))),
                "store_info", o("id", str(st, "id"), "name", str(st, "name"), "logopath", url(str(st, "logopath")), "logoPath", url(str(st, "logopath")),
                        "invitation_code", str(u, "invitation_code"), "version_id", str(st, "version_id"), "version_name", str(st, "version_name"),
                        "ser_id", str(st, "short_number"), "qrcode_desc", "扫码进店", "url", shareUrl(u, "store/" + str(st, "id"))),
                "sales_info", o("id", str(st, "id"), "store_id", str(st, "id"), "sell_amount", money(sell), "cost_amount", money(cost),
                        "gain_amount", money(sell.subtract(cost)), "order_count", String.valueOf(count), "user_count", String.valueOf(buyers.size())),
                "income_balance", o("commission", money(sell.subtract(cost))), "store_version", str(st, "version_id"),
                "renew_popup", daysLeft(st) < 30 ? "1" : "0", "upgrade_renew", upgradeRenew(st), "version_name", str(v, "name"), "rate", "0",
                "list_status", "1", "is_advanced_store_front", str(st, "is_advanced_store_front"), "is_store_decorate", "1");
    }

    /** "1" nothing to do; "2" renew (under 30 days left); "3" upgrade (a higher version exists); "4" both */
    private String upgradeRenew(JsonObject st) {
        boolean renew = daysLeft(st) < 30, upgrade = false;
        for (JsonElement e : s.arr("store_versions"))
            upgrade |= Integer.parseInt(str(e.getAsJsonObject(), "id")) > Integer.parseInt(str(st, "version_id"));
        return upgrade ? (renew ? "4" : "3") : (renew ? "2" : "1");
    }

    // ------------------------------------------------------------------ product management

    /** the catalogue the owner manages; the common request carries no login, so the owner's parts are empty then */
    private Object manageGoods(Backend.Req q) {
        JsonObject u = s.user(q);
        JsonObject st = u == null ? null : myStore(u);
        String cate = q.any("cate_type"), kw = q.any("keywords");
        List<JsonObject> all = s.where("goods", g -> (cate.isEmpty() || cate.equals("0") || cateOf(g, cate))
                && (kw.isEmpty() || str(g, "title").contains(kw)));
        // sort: 1/2 purchase price, 3/4 sale price, 5/6 profit; odd highest first
        int sort = q.i("sort", 5);
        java.util.Comparator<JsonObject> by = java.util.Comparator.comparing(g -> sort <= 2 ? dec(g, "cost_price")
                : sort <= 4 ? dec(g, "sell_price") : dec(g, "sell_price").subtract(dec(g, "cost_price")));
        all.sort(sort % 2 == 1 ? by.reversed() : by);
        int page = q.page(), size = q.pageSize(20);
        JsonArray rows = new JsonArray();
        for (JsonObject g : Store.page(all, page, size)) {
            JsonObject v = Shopping.goodsRow(g);
            v.addProperty("isHide", !"1".equals(str(g, "is_online")));
            v.addProperty("properties", str(g, "spec_name"));
            v.addProperty("isHaveCoupon", s.where("issue_coupons", c -> str(c, "skuNo").equals(str(g, "sku_no"))).isEmpty() ? "0" : "1");
            rows.add(v);
        }
        return o("list", o("foot", Shopping.foot(page, size, all.size()), "goods_info", rows), "user_info", o("username", u == null ? "" : str(u, "username")),
                "cate_info", cateTree("0", 1), "store_version", st == null ? "" : str(st, "version_id"));
    }

    /** the categories under pid, each with those under it (the drawer's tree) */
    private JsonArray cateTree(String pid, int type) {
        JsonArray out = new JsonArray();
        for (JsonObject c : s.where("categories", c -> pid.equals(str(c, "pid"))))
            out.add(o("id", str(c, "id"), "name", str(c, "name"), "child", cateTree(str(c, "id"), type + 1), "type", type, "open", false, "select", false));
        return out;
    }

    private boolean cateOf(JsonObject g, String cate) {
        for (String id = str(g, "cate_id"); !id.isEmpty() && !id.equals("0"); ) {
            if (id.equals(cate)) return true;
            JsonObject c = s.find("categories", "id", id);
            id = c == null ? "" : str(c, "pid");
        }
        return false;
    }

    private Object generalManager(Backend.Req q) {
        JsonObject u = s.needUser(q);
        JsonObject st = needStore(u);
        JsonObject g = s.need("goods", "sku_id", q.any("skuId", "sku_id"), "商品不存在");
        int count = 0;
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonObject ord : s.where("orders", x -> str(x, "store_id").equals(str(st, "id")) && !"2".equals(str(x, "status")) && !"7".equals(str(x, "status"))))
            for (JsonElement e : ord.getAsJsonArray("goods"))
                if (str(e.getAsJsonObject(), "sku_id").equals(str(g, "sku_id"))) {
                    int n = e.getAsJsonObject().get("goods_nums").getAsInt();
                    count += n;
                    amount = amount.add(dec(e.getAsJsonObject(), "real_price").multiply(BigDecimal.valueOf(n)));
                }
        BigDecimal cost = dec(g, "cost_price").multiply(BigDecimal.valueOf(count));
        JsonObject[] fs = Shopping.flashSale(s, g); // in a running flash-sale session: the session's price and profit (skuType)
        String price = fs == null ? str(g, "sell_price") : str(fs[1], "promotionalPrice");
        String profit = money(dec(price).subtract(dec(g, "cost_price")));
        JsonObject inv = s.find("inventory", "skuNo", str(g, "sku_no"));
        JsonArray specs = new JsonArray();
        for (JsonObject x : s.where("goods", x -> str(x, "product_id").equals(str(g, "product_id"))))
            specs.add(o("sku_id", str(x, "sku_id"), "sku_no", str(x, "sku_no"), "spec_name", str(x, "spec_name"), "product_id", str(x, "product_id")));
        boolean wh = u.has("bee_ware_hourse") && "4".equals(str(u.getAsJsonObject("bee_ware_hourse"), "list_status"));
        return o("profit", o("sellPrice", price, "costPrice", str(g, "cost_price"), "profit", profit),
                "sellStatistics", o("sellCount", String.valueOf(count), "sellAmount", money(amount), "sellCostPrice", money(cost),
                        "arrivedProfit", money(amount.subtract(cost))),
                "honeycomb", o("type", inv != null, "avgPrice", inv == null ? "0.00" : str(inv, "avgPrice"),
                        "stock", inv == null ? "0" : str(inv, "stock"), "isOpenService", wh, "isOpenBee", wh ? "1" : "0", "isExistence", inv == null ? "0" : "1"),
                "specs", specs, "skuType", fs != null);
    }

    // ------------------------------------------------------------------ store orders, sales

    private Object storeOrders(Backend.Req q) {
        JsonObject u = s.needUser(q);
        JsonObject st = needStore(u);
        String type = q.any("order_status", "status");
        // a customer's 订单记录 sends the customer (a user id): only the orders that customer bought
        String customer = q.has("customer_id") ? str(s.userByName(q.s("customer_id")), "username") : null;
        List<JsonObject> all = s.where("orders", x -> str(x, "store_id").equals(str(st, "id")) && !"1".equals(str(x, "store_delete"))
                && (type.isEmpty() || type.equals("0") || type.equals(str(x, "status"))) && (customer == null || customer.equals(str(x, "owner"))));
        java.util.Collections.reverse(all);
        int page = q.page(), size = q.pageSize(10);
        BigDecimal commission = BigDecimal.ZERO;
        JsonArray list = new JsonArray();
        for (JsonObject ord : Store.page(all, page, size)) {
            JsonObject buyer = s.userByName(str(ord, "owner"));
            JsonArray details = new JsonArray();
            for (JsonElement e : ord.getAsJsonArray("goods")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject g = s.find("goods", "sku_id", str(line, "sku_id"));
                details.add(o("title", str(line, "title"), "img", url(str(line, "img")), "sell_price", str(line, "real_price"), "cost_price", str(g, "cost_price"),
                        "goods_nums", line.get("goods_nums").getAsInt(), "properties", str(line, "spec_name")));
                commission = commission.add(dec(line, "real_price").subtract(dec(g, "cost_price")).multiply(BigDecimal.valueOf(line.get("goods_nums").getAsInt())));
            }
            list.add(o("total_commission", money(orderCommission(s, ord)),
                    "order_details", o("order_no", str(ord, "order_no"), "order_status", str(ord, "status"), "real_amount", str(ord, "real_amount"),
                            "create_time", str(ord, "create_time")),
                    "user_info", o("nick", str(buyer, "nick"), "logopath", url(str(buyer, "head_pic")), "user_id", str(buyer, "user_id")),
                    "goods_information", details));
        }
        // the page counts under the names both order models read (total_page; totalPage and TotalPages)
        JsonObject foot = Shopping.foot(page, size, all.size());
        String pages = String.valueOf((all.size() + size - 1) / size);
        foot.addProperty("total", String.valueOf(all.size()));
        foot.addProperty("totalPage", pages);
        foot.addProperty("TotalPages", pages);
        foot.addProperty("pageNo", String.valueOf(page));
        foot.addProperty("pageSize", String.valueOf(size));
        foot.addProperty("isPaginationFlag", all.size() > size);
        return o("list", list, "total_commission", money(commission), "foot", foot);
    }

    static BigDecimal orderCommission(Store s, JsonObject ord) {
        BigDecimal c = BigDecimal.ZERO;
        for (JsonElement e : ord.getAsJsonArray("goods")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject g = s.find("goods", "sku_id", str(line, "sku_id"));
            c = c.add(dec(line, "real_price").subtract(dec(g, "cost_price")).multiply(BigDecimal.valueOf(line.get("goods_nums").getAsInt())));
        }
        return c;
    }

    private Object salesData(Backend.Req q) {
        JsonObject st = needStore(s.needUser(q));
        int waitPay = 0, waitSend = 0, waitReceive = 0, complete = 0, cancelled = 0, total = 0;
        BigDecimal arrived = BigDecimal.ZERO, waiting = BigDecimal.ZERO, cancelAmount = BigDecimal.ZERO, cost = BigDecimal.ZERO;
        // the profits (sold minus cost) of the finished orders and of those paid but not yet finished
        BigDecimal arrivedProfit = BigDecimal.ZERO, waitingProfit = BigDecimal.ZERO;
        JsonArray orders = new JsonArray();
        String type = q.any("type");
        for (JsonObject ord : s.where("orders", x -> str(x, "store_id").equals(str(st, "id")) && inPeriod(x, type))) {
            String status = str(ord, "status");
            total++;
            if (status.equals("2")) waitPay++;
            if (status.equals("3") || status.equals("4")) waitSend++;
            if (status.equals("5")) waitReceive++;
            if (status.equals("6")) {
                complete++;
                arrived = arrived.add(dec(ord, "real_amount"));
                arrivedProfit = arrivedProfit.add(orderCommission(s, ord));
            } else if (status.equals("7")) {
                cancelled++;
                cancelAmount = cancelAmount.add(dec(ord, "real_amount"));
            } else if (!status.equals("2")) {
                waiting = waiting.add(dec(ord, "real_amount"));
                waitingProfit = waitingProfit.add(orderCommission(s, ord));
            }
            JsonArray goods = new JsonArray();
            for (JsonElement e : ord.getAsJsonArray("goods")) {
                JsonObject l = e.getAsJsonObject();
                JsonObject g = s.find("goods", "sku_id", str(l, "sku_id"));
                if (!status.equals("2") && !status.equals("7"))
                    cost = cost.add(dec(g, "cost_price").multiply(BigDecimal.valueOf(l.get("goods_nums").getAsInt())));
                goods.add(o("img", str(l, "img"), "title", str(l, "title"), "spec_name", str(l, "spec_name"), "cost_price", str(g, "cost_price"),
                        "real_price", str(l, "real_price"), "goods_nums", String.valueOf(l.get("goods_nums").getAsInt())));
            }
            JsonObject buyer = s.userByName(str(ord, "owner"));
            orders.add(o("order_no", str(ord, "order_no"), "status", status, "create_time", str(ord, "create_time"), "real_amount", str(ord, "real_amount"),
                    "profit", money(orderCommission(s, ord)), "nick", str(buyer, "nick"), "head_pic", str(buyer, "head_pic"), "goods", goods));
        }
        BigDecimal sold = arrived.add(waiting);
        return o("init_type", q.any("type"), "profit", money(sold.subtract(cost)),
                "arrived_amount", amount(arrivedProfit), "wait_arrived_amount", amount(waitingProfit), "sell_amount", amount(sold),
                "cancel_amount", amount(cancelAmount), "cost_amount", amount(cost),
                "total_number", String.valueOf(total), "total_retial_number", String.valueOf(total), "total_pifa_number", "0",
                "wait_received_num", String.valueOf(waitReceive), "wait_send_num", String.valueOf(waitSend), "wait_pay_num", String.valueOf(waitPay),
                "complete_number", String.valueOf(complete), "cancel_number", String.valueOf(cancelled), "order", orders);
    }

    /** whether the order was placed in the sales screen's period: day (also the empty one the screen opens on, under 今日), week, month (the last 1, 7, 30 days), this week, month, quarter or year; else any time */
    private static boolean inPeriod(JsonObject ord, String type) {
        // the warehouse data screen asks for the same periods by number
        int n = java.util.Arrays.asList("day", "week", "month", "week_now", "month_now", "quarter_now", "year_now").indexOf(type.isEmpty() ? "day" : type) + 1;
        return str(ord, "create_time").compareTo(Warehouse.periodStart(String.valueOf(n))) >= 0;
    }

    private static JsonObject amount(BigDecimal total) {
        return o("total", money(total), "fengcang", "0.00", "cost_amount_dcdx", "0.00");
    }

    // ------------------------------------------------------------------ decoration

    /** the goods in the page's slots: those chosen (or published), at first the store's goods on the shelf, as many as the style's slots; where whole, all the store's online goods whatever was chosen */
    private List<JsonObject> slots(JsonObject st, boolean published, boolean whole) {
        JsonElement chosen = published ? st.get("published_goods") : st.get("decorate_goods");
        List<JsonObject> source = new java.util.ArrayList<>();
        if (!whole && chosen != null && chosen.isJsonArray()) {
            for (JsonElement e : chosen.getAsJsonArray()) {
                JsonObject g = s.find("goods", "sku_id", e.getAsString());
                if (g != null) source.add(g);
            }
        } else {
            source = s.where("goods", g -> "1".equals(str(g, "is_online")) && str(g, "store_id").equals(str(st, "id")));
            JsonObject d = s.find("decorate_styles", "id", published ? str(st, "published_style") : str(st, "decorate_style"));
            if (!whole && d != null) source = source.subList(0, Math.min(source.size(), Integer.parseInt(str(d, "goods_nums"))));
        }
        return source;
    }

    /**
     * The slots' type in a style, as the app draws them on its 12-span grid: 4 a banner row, 6 half a row, 8 three
     * a row, 9 four a row (no title). A style's goods fill whole rows, as wide as their number allows: 6 (简约风) and
     * 9 (橱窗风) three a row, 12 (杂志风) four.
     */
    private int slotType(String style) {
        JsonObject d = s.find("decorate_styles", "id", style);
        int n = d == null ? 1 : Integer.parseInt(str(d, "goods_nums"));
        return n % 4 == 0 ? 9 : n % 3 == 0 ? 8 : n % 2 == 0 ? 6 : 4;
    }

    private JsonObject plate(JsonObject st, boolean published, boolean whole) {
        String style = published ? str(st, "published_style") : str(st, "decorate_style");
        int type = slotType(style);
        JsonArray goods = new JsonArray();
        int i = 0;
        for (JsonObject g : slots(st, published, whole)) {
            JsonObject v = Shopping.goodsRow(g);
            v.addProperty("index", String.valueOf(i));
            v.addProperty("sort", String.valueOf(i++));
            v.addProperty("type", type);
            v.addProperty("operate_type", "1"); // the slot holds this goods: the editor shows it ("1"), not the add button
            v.addProperty("hasActivityPrice", false);
            goods.add(v);
        }
        // the editor's free slots up to the style's number: each shows the add box (operate_type other than "1"), its index past the goods
        JsonObject d = s.find("decorate_styles", "id", style);
        for (int n = d == null ? 0 : Integer.parseInt(str(d, "goods_nums")); !published && i < n; i++)
            goods.add(o("index", String.valueOf(i), "sort", String.valueOf(i), "type", type, "operate_type", "0"));
        JsonArray list = new JsonArray();
        list.add(o("isShow", "1", "sort", "1", "type", type, "goods", goods));
        JsonObject u = s.userByName(str(st, "owner"));
        // show_status "2": one page, the platform page (type_id 1), the page the editor hands a chosen style or goods to; list_status "1" (its help opens by itself) only until goods are chosen
        return o("plate_id", style, "list_status", st.has("decorate_goods") ? "0" : "1", "show_status", "2",
                "store_info", o("store_name", str(st, "name"), "store_desc", str(st, "introduction"), "bgpath", url(str(st, "bgpath")),
                        "short_number", str(st, "short_number"), "invitation_code", str(st, "invitation_code"), "qr_code", url(str(st, "qr_code")),
                        "store_version", str(st, "version_id"), "qrcode_desc", "扫码进店", "url", shareUrl(u, "store/" + str(st, "id")),
                        "url_desc", "进店逛逛", "logopath", url(str(st, "logopath"))),
                "shop_decorate_method", o("head", "店铺头部", "foot", "店铺底部", "list", new JsonArray()), "list", list);
    }

    /** a picture's full address on the stand-in, where the app hands it to Glide or the downloader as it is */
    static String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : "http://127.0.0.1:18080/" + path;
    }

    static String shareUrl(JsonObject u, String page) {
        return "http://127.0.0.1:18080/h5/" + page + "?code=" + str(u, "invitation_code");
    }

    private static JsonArray arr(JsonObject... xs) {
        JsonArray a = new JsonArray();
        for (JsonObject x : xs) a.add(x);
        return a;
    }
}
