/*
 * Backend stand-in, profile area: user info, avatar and personal data, app update and start-up
 * calls, real-name and enterprise authentication, messages, help, feedback and customer service.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.o;
import static backend.Store.str;

class Profile {
    /** the version the stand-in reports as the newest, and its version code (the app is 4.2.0, code 420) */
    static final String NEWEST = "4.2.1";
    static final int NEWEST_CODE = 421;

    private final Store s;

    Profile(Store s) {
        this.s = s;
    }

    void register(Backend.Routes r) {
        r.on("api/get_user_info", q -> {
            JsonObject u = s.needUser(q);
            // a logged-in user who has no inviter gets the data with "998": the app opens the inviter screen
            if (str(u, "inviter").isEmpty()) throw new Backend.Fail("998", "请先绑定邀请人", userInfo(u));
            return userInfo(u);
        });
        r.on("Api/upload_file", q -> {
            if (q.files.isEmpty()) throw new Backend.Fail("1", "请选择图片");
            // the user's new avatar and, where the user owns a store, its logo: 上传头像 and 店铺信息 send it alike
            JsonObject u = s.needUser(q), st = s.find("stores", "owner", str(u, "username"));
            String path = s.keepUpload("uploads/img/" + s.nextId("upload") + "-" + q.files.get(0), q);
            u.addProperty("head_pic", path);
            if (st != null) st.addProperty("logopath", path);
            return CloudShop.url(path);
        });
        r.rpc("User.getUserHeadPic", q -> {
            JsonArray kids = new JsonArray();
            for (int i = 1; i <= 6; i++) kids.add(o("img", CloudShop.url("img/avatar/" + i + ".png"), "head_pic", "img/avatar/" + i + ".png", "isSelect", false));
            JsonArray list = new JsonArray();
            list.add(o("name", "默认头像", "child", kids));
            // the app asks for the list with no login: the current picture only for a known user
            return o("default_avatar_info", list, "head_pic", CloudShop.url(str(s.user(q), "head_pic")));
        });
        r.rpc("User.replaceHeadPic", q -> {
            if (!q.has("head_pic")) throw new Backend.Fail("1", "请选择头像");
            s.needUser(q).addProperty("head_pic", q.s("head_pic"));
            return true;
        });
        r.on("Vae/saveUserName", q -> {
            String name = q.any("save_user").trim();
            if (name.isEmpty()) throw new Backend.Fail("1", "用户名不能为空");
            if (name.length() > 20) throw new Backend.Fail("1", "用户名不能超过20个字");
            s.needUser(q).addProperty("nick", name);
            s.needUser(q).addProperty("name", name);
            return "修改成功";
        });
        r.on("User/saveUserSign", q -> {
            if (q.any("personal_sign").length() > 30) throw new Backend.Fail("1", "签名不能超过30个字");
            s.needUser(q).addProperty("personal_sign", q.any("personal_sign"));
            return "保存成功";
        });
        r.on("Vae/setting", q -> copy(q, "real_name", "sex", "birthday", "constellation"));
        r.on("Vae/saveGender", q -> {
            if (q.has("email") && !q.s("email").matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$")) throw new Backend.Fail("1", "请输入正确的邮箱");
            if (q.has("phone") && (q.s("phone").length() < 7 || q.s("phone").length() > 11)) throw new Backend.Fail("1", "请输入正确的电话号");
            return copy(q, "email", "phone", "addr", "province", "city", "county");
        });
        // update and start-up calls
        r.open("api/androidCheckUpdate", q -> {
            // the app sends its version code; a dotted version name is compared part by part
            String v = q.any("version");
            boolean older = v.contains(".") ? compare(v, NEWEST) < 0 : parse(v) < NEWEST_CODE;
            JsonArray notes = new JsonArray();
            notes.add(older ? "发现新版本 " + NEWEST : "您已经是最新版本");
            return o("is_need_update", older ? "1" : "0", "is_must", "0", "app_up_content", notes,
                    "url", older ? "http://127.0.0.1:18080/download/app-" + NEWEST + ".apk" : "", "title", "版本更新", "version", NEWEST,
                    "version_name", NEWEST);
        });
        // the newest version's package, served here so the app's download runs against the stand-in
        r.open("GET download/app-" + NEWEST + ".apk", q -> new Backend.Raw(200, "application/vnd.android.package-archive", apk()));
        // splash ads of the asked type that are not deleted and not yet over (the app picks one inside its window)
        r.open("app/kai_pin_ad", q -> {
            String type = q.any("type").isEmpty() ? "1" : q.s("type"), now = Store.now();
            JsonArray out = new JsonArray();
            for (JsonObject ad : s.where("splash_ads", x -> type.equals(str(x, "type")) && !"1".equals(str(x, "is_deleted"))
                    && str(x, "ad_effective_end").compareTo(now) > 0)) {
                JsonObject v = ad.deepCopy();
                v.remove("type");
                out.add(v);
            }
            return out;
        });
        r.rpc("StoreRenew.honestReminder", q -> {
            // is_renew 1 renew, is_check 2 frozen: a cloud shop past its end date is frozen until it is renewed at its version's price
            JsonObject u = s.user(q);
            JsonObject st = u == null ? null : s.find("stores", "owner", str(u, "username"));
            if (st == null || str(st, "store_end_time").compareTo(Store.now().substring(0, 10)) >= 0)
                return o("title", null, "is_renew", "0", "is_check", "0");
            JsonObject v = s.find("store_versions", "id", str(st, "version_id"));
            return o("title", o("amount", str(v, "price"), "title_renew", "云店续期提醒", "title_renews", "您的云店「" + str(st, "name") + "」已于"
                    + str(st, "store_end_time") + "到期，店铺已冻结，续期" + str(v, "name") + "需支付", "warm_prompt", "续期后店铺即恢复营业"),
                    "is_renew", "1", "is_check", "2");
        });
        r.rpc("RegAct.regWelfare", q -> {
            JsonObject u = s.user(q);
            boolean seen = u != null && "1".equals(str(u, "welfare_closed"));
            return o("pidWelfare", null, "doubleEleven", null, "newUserWelfare", seen || u == null ? null
                    : o("url", "http://127.0.0.1:18080/h5/welfare", "isFirst", true, "pidWelfareInfo", new JsonArray()));
        });
        r.rpc("RegAct.addClickRecording", q -> {
            JsonObject u = s.user(q);
            if (u != null) u.addProperty("welfare_closed", "1");
            return new JsonObject();
        });
        // the start's records: each keeps what the app sent
        r.on("vae/appBorn", q -> {
            s.arr("channel_log").add(o("username", q.any("username"), "app_code", q.any("app_code"), "channel", q.any("channel_code"),
                    "version", q.any("app_version"), "init_time", q.any("init_time"), "device", q.any("devices"), "time", Store.now()));
            return new JsonObject();
        });
        r.rpc("Log.addLog", q -> {
            s.arr("start_log").add(o("username", q.any("username"), "device", q.any("device"), "device_info", q.any("device_info"),
                    "from_module", q.any("from_module"), "time", Store.now()));
            return new JsonObject();
        });
        r.on("User/userDevice", q -> {
            s.arr("devices").add(o("type", q.any("type"), "device", q.any("device"), "time", Store.now()));
            return true;
        });
        // authentication
        r.rpc("UserAuth.getAuthStatus", q -> {
            JsonObject u = s.needUser(q);
            // 1 not verified, 2 verified, 3 failed, 4 under review
            // each way carries the user's status where it is the user's source (1 Alipay, 2 enterprise, 3 ID photo)
            String st = str(u, "real_status"), source = str(u, "source");
            String alipay = "1".equals(source) ? st : "1", idcard = "3".equals(source) ? st : "1", company = "2".equals(source) ? st : "1";
            JsonArray ways = new JsonArray();
            ways.add(o("source", 1, "name", "支付宝认证", "img", "img/auth/alipay.png", "tip", "支付宝实名认证", "type", "alipay", "status", alipay, "auth_result", authText(alipay)));
            ways.add(o("source", 3, "name", "身份证认证", "img", "img/auth/idcard.png", "tip", "上传身份证照片", "type", "idcard", "status", idcard, "auth_result", authText(idcard)));
            JsonArray firms = new JsonArray();
            firms.add(o("source", 2, "name", "企业认证", "img", "img/auth/company.png", "tip", "上传营业执照", "type", "company", "status", company, "auth_result", authText(company)));
            JsonArray list = new JsonArray();
            list.add(o("auth_type", 1, "is_show", 1, "text", "个人认证", "list", ways));
            list.add(o("auth_type", 2, "is_show", 1, "text", "企业认证", "list", firms));
            return o("list_status", st, "list", list);
        });
        r.rpc("UserAuth.getAuthSuccess", q -> {
            JsonObject u = s.needUser(q);
            if (!"2".equals(str(u, "real_status"))) throw new Backend.Fail("1", "尚未通过认证");
            String id = str(u, "idcard");
            // an enterprise result (source 2) reads the firm's name, telephone and address
            JsonObject firm = "2".equals(str(u, "source")) ? s.find("enterprise_auth", "userId", str(u, "user_id")) : null;
            return o("img", "img/auth/ok.png", "tip", "认证成功", "real_name", str(u, "real_name"),
                    "idcard", id.length() > 8 ? id.substring(0, 4) + "**********" + id.substring(id.length() - 4) : id, "source", Integer.parseInt(str(u, "source")),
                    "company_name", str(firm, "enterpriseName"), "address", str(firm, "address"),
                    "mobile", firm == null ? str(u, "mobile") : str(firm, "telephone"));
        });
        r.on("api/user/authentication/findAuthentication", q -> {
            JsonObject u = s.needUser(q);
            if (!"2".equals(str(u, "real_status"))) throw new Backend.Fail("1", "认证未完成");
            return "认证成功";
        });
        r.on("api/user/authentication/queryUserAuth", q -> {
            JsonObject a = s.find("id_auth", "userId", str(s.userByName(q.any("userId")), "user_id"));
            if (a == null) return new JsonObject();
            JsonObject v = a.deepCopy(); // the photos at their full addresses, which the screen shows as they are
            for (String k : new String[]{"identityCardImg", "identityCardPositiveImg", "identityCardBackImg"}) v.addProperty(k, CloudShop.url(str(a, k)));
            return v;
        });
        r.on("api/user/authentication/saveUserAuth", q -> saveIdAuth(q, null, "3"));
        r.on("api/user/authentication/updateUserAuth", q -> saveIdAuth(q, s.need("id_auth", "id", q.any("id"), "认证记录不存在"), "3"));
        r.on("api/user/authentication/addUserAuthentication", q -> {
            // the Alipay-side check runs outside the app: its start is recorded by bizNo; the user's status changes only once it is certified
            JsonObject u = idInput(q);
            String biz = "BZ" + s.nextId("biz");
            s.arr("alipay_certify").add(o("bizNo", biz, "userId", str(u, "user_id"), "userName", q.s("userName"),
                    "userCertificateNo", q.s("userCertificateNo"), "createTime", Store.now()));
            return o("bizNo", biz, "url", "http://127.0.0.1:18080/h5/certify?bizNo=" + biz, "appid", "");
        });
        r.on("api/common/attachment/uploadFile", q -> {
            if (q.files.isEmpty()) throw new Backend.Fail("1", "请选择图片");
            String path = s.keepUpload("uploads/auth/" + s.nextId("upload") + "-" + q.files.get(0), q);
            return o("filePath", path, "path", path, "userId", q.any("userId"));
        });
        r.on("api/user/enterpriseCertification/queryEnterprise", q -> {
            JsonObject a = s.find("enterprise_auth", "userId", str(s.userByName(q.any("userId")), "user_id"));
            return a == null ? new JsonObject() : a.deepCopy();
        });
        r.on("api/user/enterpriseCertification/saveEnterprise", q -> saveEnterprise(q, null));
        r.on("api/user/enterpriseCertification/updateEnterprise", q ->
                saveEnterprise(q, s.need("enterprise_auth", "id", q.any("id"), "认证记录不存在")).get("id").getAsString());
        // messages
        r.on("GET api/message_list", q -> {
            JsonObject u = s.needUser(q);
            Map<String, JsonObject> byType = new LinkedHashMap<>();
            for (JsonObject m : userMessages(u, "")) {
                JsonObject row = byType.get(str(m, "type"));
                if (row == null) {
                    row = o("type", str(m, "type"), "title", str(m, "title"), "content", str(m, "content"),
                            "create_time", str(m, "create_time"), "unreadCount", 0);
                    byType.put(str(m, "type"), row);
                }
                if ("0".equals(str(m, "is_read"))) row.addProperty("unreadCount", row.get("unreadCount").getAsInt() + 1);
            }
            JsonArray list = new JsonArray();
            for (JsonObject x : byType.values()) list.add(x);
            return o("list", list);
        });
        r.on("POST api/message_list", q -> {
            JsonObject u = s.needUser(q);
            List<JsonObject> mine = userMessages(u, q.any("msg_type", "type"));
            int page = q.page(), size = q.pageSize(10);
            JsonArray list = new JsonArray();
            for (JsonObject m : Store.page(mine, page, size)) {
                m.addProperty("is_read", "1");
                list.add(m.deepCopy());
            }
            return o("list", list, "total_page", (mine.size() + size - 1) / size, "page", page);
        });
        r.on("POST api/delMsg", q -> {
            JsonObject u = s.needUser(q);
            List<String> keys = Shopping.idList(q.any("str"));
            if (keys.isEmpty()) throw new Backend.Fail("1", "请至少选中一个");
            for (JsonObject m : userMessages(u, "")) if (keys.contains(str(m, "type"))) s.remove("messages", m);
            return "删除成功";
        });
        r.rpc("Message.delMsgs", q -> {
            JsonObject u = s.needUser(q);
            List<String> ids = Shopping.idList(q.any("message_ids"));
            boolean all = "type".equals(q.s("del_type")); // then message_ids holds the category (msg_type) the list loaded
            boolean shop = "1".equals(q.s("type")) && "1".equals(q.s("select_type")) && ids.isEmpty(); // the shop's list, every row picked (no ids sent): all its messages
            int n = 0;
            for (JsonObject m : all ? userMessages(u, "") : s.where("messages", m -> str(m, "owner").equals(str(u, "username"))))
                if (shop ? "store".equals(str(m, "kind")) : ids.contains(str(m, all ? "type" : "id"))) n += s.remove("messages", m) ? 1 : 0;
            if (n == 0) throw new Backend.Fail("1", "请至少选中一个");
            return "删除成功";
        });
        r.on("Api/getStoreMsgs", q -> {
            JsonObject u = s.needUser(q);
            List<JsonObject> mine = s.where("messages", m -> str(m, "owner").equals(str(u, "username")) && "store".equals(str(m, "kind")));
            java.util.Collections.reverse(mine);
            int page = q.page(), size = q.pageSize(10);
            JsonArray items = new JsonArray();
            for (JsonObject m : Store.page(mine, page, size)) {
                JsonObject v = m.deepCopy();
                v.addProperty("order_type", "1");
                if (!str(m, "order_no").isEmpty()) v.addProperty("type", "0"); // the row shows the number of an order message (type 0)
                items.add(v);
            }
            return o("items", items, "list", items, "foot", o("totalPages", (mine.size() + size - 1) / size, "total_page",
                    (mine.size() + size - 1) / size, "current_page", page));
        });
        r.on("Api/readStoreMsg", q -> {
            JsonObject u = s.needUser(q);
            for (JsonObject m : s.where("messages", m -> str(m, "owner").equals(str(u, "username")) && "store".equals(str(m, "kind"))))
                m.addProperty("is_read", "1");
            return new JsonObject();
        });
        r.on("Api/getStoreUnreadMsgCount", q -> {
            JsonObject u = s.needUser(q);
            return String.valueOf(s.where("messages", m -> str(m, "owner").equals(str(u, "username")) && "store".equals(str(m, "kind"))
                    && "0".equals(str(m, "is_read"))).size());
        });
        // help, feedback, service
        r.open("api/article_list", q -> Backend.Raw.json(o("status", "0", "msg", "success", "result", s.arr("articles"), "list", s.arr("articles"))));
        r.on("Vae/feeBack", q -> {
            JsonObject u = s.needUser(q);
            // the answer's result is the text of a {status, msg} object, which the feedback screen reads
            if (q.any("content").trim().isEmpty()) return Backend.GSON.toJson(o("status", "1", "msg", "请填写内容"));
            s.arr("feedback").add(o("owner", str(u, "username"), "type", q.any("type"), "content", q.any("content"), "phone", q.any("phone"), "time", Store.now()));
            return Backend.GSON.toJson(o("status", "0", "msg", "感谢您的反馈"));
        });
        r.on("Api/SeverInfo", q -> s.obj("service").deepCopy());
    }

    JsonObject userInfo(JsonObject u) {
        JsonObject v = u.deepCopy();
        for (String k : new String[]{"password", "pay_password", "check_code", "focus", "wx_unionid", "qq_unionid", "agreements_read"}) v.remove(k);
        JsonObject st = s.find("stores", "owner", str(u, "username"));
        v.add("store", st == null ? null : o("id", str(st, "id"), "store_id", str(st, "id"), "name", str(st, "name"), "logopath", str(st, "logopath"),
                "version_id", str(st, "version_id"), "version_name", str(st, "version_name"), "store_end_time", str(st, "store_end_time")));
        v.addProperty("head_pic", CloudShop.url(str(u, "head_pic")));
        v.addProperty("is_using_store", st == null ? "0" : "1");
        v.addProperty("is_allow_open_store", st == null ? "0" : "1");
        // the unread messages the message lists hold (a store's messages are the store's own list)
        v.addProperty("msg_n", String.valueOf(userMessages(u, "").stream().filter(m -> "0".equals(str(m, "is_read"))).count()));
        v.addProperty("pwd_status", str(u, "password").isEmpty() ? "0" : "1");
        v.add("storeProtectionPeriod", o("isProtectionPeriod", false, "protectionPeriodDay", 0, "isHighest", "7".equals(str(st, "version_id")),
                "isExperience", false, "copywriting", "", "day", 0, "isClose", true, "experiencecopywriting", ""));
        return v;
    }

    private Object copy(Backend.Req q, String... keys) {
        JsonObject u = s.needUser(q);
        for (String k : keys) if (q.p.containsKey(k)) u.addProperty(k, q.s(k));
        for (String k : new String[]{"province", "city", "county"})
            if (q.p.containsKey(k)) u.addProperty(k + "_chinese", areaName(s.arr("areas"), q.s(k)));
        return new JsonObject();
    }

    private static String areaName(JsonArray list, String code) {
        for (com.google.gson.JsonElement e : list) {
            JsonObject a = e.getAsJsonObject();
            if (code.equals(str(a, "code"))) return str(a, "name");
            if (a.has("child")) {
                String n = areaName(a.getAsJsonArray("child"), code);
                if (!n.isEmpty()) return n;
            }
        }
        return "";
    }

    /** a small zip standing for the newest version's package */
    private static byte[] apk() {
        java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(bo)) {
            z.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
            z.write((NEWEST + " " + NEWEST_CODE).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            z.closeEntry();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return bo.toByteArray();
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, r = i < y.length ? parse(y[i]) : 0;
            if (p != r) return Integer.compare(p, r);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** ID-photo authentication (source 3): saved as under review ("4" on the user) until a test or reviewer passes it. */
    private Object saveIdAuth(Backend.Req q, JsonObject a, String source) {
        JsonObject u = idInput(q);
        if (a == null) {
            a = o("id", s.nextId("auth"), "type", "1", "userId", str(u, "user_id"), "source", source, "createTime", Store.now());
            s.arr("id_auth").add(a);
        }
        // photos the user kept come back at the full addresses queryUserAuth answered: stored bare, as uploaded
        for (String k : new String[]{"userName", "userCertificateNo", "identityCardImg", "identityCardPositiveImg", "identityCardBackImg"})
            if (q.p.containsKey(k)) a.addProperty(k, q.s(k).replace("http://127.0.0.1:18080/", ""));
        a.addProperty("auditStatus", "0");
        a.addProperty("status", "0");
        a.addProperty("updateTime", Store.now());
        u.addProperty("real_status", "4");
        u.addProperty("source", source);
        u.addProperty("real_name", q.s("userName"));
        u.addProperty("idcard", q.s("userCertificateNo"));
        return "提交成功，请等待审核";
    }

    /** the user an authentication is for, once its name and ID number are given */
    private JsonObject idInput(Backend.Req q) {
        JsonObject u = s.userByName(q.any("userId", "username"));
        if (u == null) throw new Backend.Fail("1", "用户不存在");
        if (q.any("userName").isEmpty()) throw new Backend.Fail("1", "请输入姓名");
        if (!q.any("userCertificateNo").matches("^\\d{17}[\\dXx]$")) throw new Backend.Fail("1", "请输入正确身份证号码");
        return u;
    }

    private JsonObject saveEnterprise(Backend.Req q, JsonObject a) {
        if (a == null) {
            a = o("id", s.nextId("enterprise"), "userId", str(s.userByName(q.any("userId")), "user_id"), "createTime", Store.now(), "isDelete", "0");
            s.arr("enterprise_auth").add(a);
        }
        for (String k : new String[]{"enterpriseName", "businessLicenseImg", "copyBusinessLicenseImg", "accountOpeningPermitImg",
                "copyAccountOpeningPermitImg", "identityCardPositiveImg", "identityCardBackImg", "businessLicenseCode", "contact", "address",
                "telephone", "legalPersonName", "legalPersonCertificateNo"})
            if (q.p.containsKey(k)) a.addProperty(k, q.s(k));
        a.addProperty("auditStatus", "0");
        a.addProperty("updateTime", Store.now());
        // under review as an enterprise ("4", source 2) once the record holds the company's data (the photo step sends none), until a test or reviewer passes it
        JsonObject u = s.userByName(str(a, "userId"));
        if (u != null && !str(a, "enterpriseName").isEmpty()) {
            u.addProperty("real_status", "4");
            u.addProperty("source", "2");
        }
        return a.deepCopy();
    }

    private List<JsonObject> userMessages(JsonObject u, String type) {
        List<JsonObject> out = new ArrayList<>(s.where("messages", m -> str(m, "owner").equals(str(u, "username"))
                && !"store".equals(str(m, "kind")) && (type.isEmpty() || type.equals(str(m, "type")))));
        java.util.Collections.reverse(out);
        return out;
    }

    private static String authText(String status) {
        switch (status) {
            case "2": return "已认证";
            case "3": return "认证失败";
            case "4": return "审核中";
            default: return "未认证";
        }
    }
}
