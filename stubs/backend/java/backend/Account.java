/*
 * Backend stand-in, account area: password and SMS login, WeChat/QQ login and binding, inviter,
 * forgotten and changed login password, logout, picture captcha.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Store.o;
import static backend.Store.str;

class Account {
    static final String MOBILE = "^(86)?1[3-9]\\d{9}$";

    private final Store s;
    /** SMS sends per phone, to ask for the picture captcha after a few */
    private final Map<String, Integer> sends = new HashMap<>();
    /** phones whose forgot-password SMS code was verified */
    private final Set<String> verified = new HashSet<>();
    /** the WeChat profile sent with a phone's login SMS, bound to the account at its code login */
    private final Map<String, JsonObject> weChat = new HashMap<>();

    Account(Store s) {
        this.s = s;
    }

    void register(Backend.Routes r) {
        r.open("POST api/logins", this::passwordLogin);
        r.open("api/getUserInfo", q -> thirdParty(q, "wx_unionid", q.s("uid")));
        r.open("Api/isExistMobile", q -> thirdParty(q, "qq_unionid", q.s("unionid")));
        r.on("api/invitationStatus", q -> {
            JsonObject u = s.user(q);
            return u != null && str(u, "inviter").isEmpty();
        });
        r.open("login/login", this::sendLoginSms);
        r.open("GET Api/bornThinkCode", q -> Images.captcha(s.newCaptcha(q.any("username"))));
        r.open("Api/checkThinkCode", q -> {
            if (!q.has("check_code")) return true;
            if (!q.s("check_code").equalsIgnoreCase(s.captchaCode(q.any("username"))))
                throw new Backend.Fail("1", "请输入正确的图文验证码");
            return true;
        });
        r.open("api/change_login", this::changeLogin);
        r.open("POST Vae/newResetPassWord", this::firstPassword);
        r.open("Api/getCheckCode", q -> {
            String phone = q.any("mobile", "username");
            if (!phone.matches(MOBILE)) throw new Backend.Fail("1", "请填写正确的手机号");
            s.sendSms("login:" + phone);
            return o("status", "0", "msg", "验证码已发送", "result", "").toString();
        });
        r.open("Api/qqLogin", this::qqBind);
        r.on("api/releaseBind", q -> {
            JsonObject u = s.needUser(q);
            u.addProperty(q.any("type").contains("qq") ? "qq_unionid" : "wx_unionid", "");
            return "解绑成功";
        });
        r.open("Vae/sendMessage", q -> {
            String phone = q.any("username", "mobile");
            if (s.userByName(phone) == null)
                return Backend.Raw.json(o("status", "1", "msg", "该手机号未注册", "result", ""));
            s.sendSms("forgot:" + phone);
            return Backend.Raw.json(o("status", "0", "msg", "短信已发送", "msgStr", "", "result", ""));
        });
        r.open("POST Vae/newForgotPassword", this::forgotPassword);
        r.open("POST Vae/forgotPassword", this::changePasswordRaw);
        r.on("POST vae/settingPassWord", this::changePasswordRaw);
        r.on("POST vae/resetPassWord", q -> {
            JsonObject u = s.needUser(q);
            setPassword(u, q.s("password"), q.s("r_password"));
            return new Backend.Ok("密码设置成功", "");
        });
        r.open("Api/loginout", q -> {
            JsonObject u = s.user(q);
            if (u != null && q.any("check_code").equals(str(u, "check_code"))) s.newCheckCode(u);
            return true;
        });
    }

    private Object passwordLogin(Backend.Req q) {
        String phone = q.any("username");
        String pwd = q.any("password");
        if (!phone.matches(MOBILE)) throw new Backend.Fail("1", "请输入正确的手机号码");
        if (pwd.length() < 6 || pwd.length() > 20) throw new Backend.Fail("1", "请输入6~20位的密码");
        JsonObject u = s.userByName(phone);
        if (u == null || str(u, "password").isEmpty() || !pwd.equals(str(u, "password")))
            throw new Backend.Fail("1", "账号或密码错误");
        return new Backend.Ok("登录成功", s.newCheckCode(u));
    }

    /** WeChat/QQ: a bound account logs in (type 1); an unknown one must bind a phone (type 0). */
    private Object thirdParty(Backend.Req q, String field, String id) {
        JsonObject u = id == null || id.isEmpty() ? null : s.find("users", field, id);
        if (u == null) return o("type", "0", "username", "", "validcode", "");
        return o("type", "1", "username", str(u, "username"), "validcode", s.newCheckCode(u));
    }

    /** The SMS for code login; after three sends a picture captcha is asked for (errorCode 110105). */
    private Object sendLoginSms(Backend.Req q) {
        String phone = q.any("username");
        JsonObject answer;
        // the bind-phone screen sends the picture code without type check_think_code
        boolean picture = "check_think_code".equals(q.s("type")) || q.has("think_check_code");
        if (!phone.matches(MOBILE)) {
            answer = o("status", "1", "msg", "请输入正确的手机号", "errorCode", "");
        } else if (picture && !q.any("think_check_code").equalsIgnoreCase(String.valueOf(s.captchaCode(phone)))) {
            answer = o("status", "1", "msg", "请输入正确的图文验证码", "errorCode", "110105");
        } else if (!picture && sends.getOrDefault(phone, 0) >= 3) {
            answer = o("status", "1", "msg", "请输入图片验证码", "errorCode", "110105");
        } else {
            sends.merge(phone, 1, Integer::sum);
            s.sendSms("login:" + phone);
            JsonObject wx = jsonText(q.any("weixin_user_info"));
            if (str(wx, "unionid").isEmpty()) weChat.remove(phone);
            else weChat.put(phone, wx);
            answer = o("status", "0", "msg", "验证码已发送", "errorCode", "");
        }
        return answer.toString();
    }

    /** SMS-code login (raw body), or binding an inviter by invitation code. */
    private Object changeLogin(Backend.Req q) {
        if ("is_invitation_code".equals(q.s("type"))) {
            s.checkAuth(q);
            JsonObject u = s.needUser(q);
            String code = q.any("invitation_code");
            List<JsonObject> found = s.where("users", o -> str(o, "invitation_code").equalsIgnoreCase(code));
            JsonObject inviter = found.isEmpty() ? null : found.get(0);
            if (inviter == null || inviter == u) throw new Backend.Fail("101", "邀请码不存在");
            u.addProperty("inviter", str(inviter, "username"));
            return new Backend.Ok("绑定成功", str(u, "check_code"));
        }
        String phone = q.any("username");
        if (!phone.matches(MOBILE))
            return Backend.Raw.json(o("status", "102", "msg", "请输入正确的手机号", "result", null));
        if (!s.takeSms("login:" + phone, q.s("check_code")))
            return Backend.Raw.json(o("status", "100", "msg", "验证码错误", "result", null));
        JsonObject u = s.userByName(phone);
        String next = "603";
        if (u == null) {
            u = newUser(phone);
            next = "604";
        }
        JsonObject wx = weChat.remove(phone);
        if (wx != null) u.addProperty("wx_unionid", str(wx, "unionid"));
        String code = s.newCheckCode(u);
        return Backend.Raw.json(o("status", "0", "msg", "登录成功",
                "result", o("code", code, "invitation_code_status", next)));
    }

    JsonObject newUser(String phone) {
        JsonObject u = o("username", phone, "mobile", phone, "phone", phone, "user_id", s.nextId("user"),
                "nick", "用户" + phone.substring(phone.length() - 4), "password", "", "pay_password", "",
                "balance", "0.00", "feemoney", "0.00", "grade", "1", "sex", "0", "head_pic", "",
                "is_allow_open_store", "1", "is_using_store", "0", "pwd_status", "0", "msg_n", "0",
                "real_status", "1", "source", "", "inviter", "", "invitation_code", "I" + phone.substring(5),
                "fengstore_agreement_status", "1", "fengcang_agreement_status", "1",
                "bee_ware_hourse", o("list_status", "2"));
        s.arr("users").add(u);
        return u;
    }

    private Object firstPassword(Backend.Req q) {
        JsonObject u = s.userByName(q.any("mobile", "username"));
        if (u == null || !q.any("check_code").equals(str(u, "check_code")))
            throw new Backend.Fail("999", "您的账号已在其他设备登录");
        setPassword(u, q.s("password"), q.s("r_password"));
        return o("invitation_code_status", str(u, "inviter").isEmpty() ? "602" : "603");
    }

    private Object qqBind(Backend.Req q) {
        String phone = q.any("mobile");
        if (!s.takeSms("login:" + phone, q.s("check_code"))) return o("status", "100", "msg", "验证码错误", "result", "").toString();
        JsonObject u = s.userByName(phone);
        if (u == null) u = newUser(phone);
        String unionid = str(jsonText(q.any("qq_login_info")), "qq_unionid");
        if (!unionid.isEmpty()) u.addProperty("qq_unionid", unionid);
        return o("status", "0", "msg", "登录成功", "result", s.newCheckCode(u)).toString();
    }

    /** a JSON object sent as text, or null when it is none */
    private static JsonObject jsonText(String text) {
        try {
            JsonElement info = JsonParser.parseString(text);
            return info.isJsonObject() ? info.getAsJsonObject() : null;
        } catch (RuntimeException notJson) {
            return null;
        }
    }

    /** Forgot password: check the SMS code (type check_messaage), or set the new password with it. */
    private Object forgotPassword(Backend.Req q) {
        String phone = q.any("username");
        String code = q.any("code");
        if (!Store.md5(code + phone + q.any("timestamp")).equalsIgnoreCase(q.any("changepwdsign")))
            throw new Backend.Fail("1", "签名错误");
        String want = s.smsCode("forgot:" + phone);
        if (want == null || !want.equals(code)) throw new Backend.Fail("1", "验证码错误");
        JsonObject u = s.userByName(phone);
        if (u == null) throw new Backend.Fail("1", "该手机号未注册");
        if (q.has("password")) {
            setPassword(u, q.s("password"), q.any("new_password", "r_password"));
            s.sms.remove("forgot:" + phone);
            verified.remove(phone);
        } else {
            verified.add(phone);
        }
        return true;
    }

    /** New login password, answered as a raw body: after a verified SMS code, or with the old password. */
    private Object changePasswordRaw(Backend.Req q) {
        String phone = q.any("username");
        JsonObject u = s.userByName(phone);
        try {
            if (u == null) throw new Backend.Fail("1", "该手机号未注册");
            if (q.has("oldpassword")) {
                if (!q.s("oldpassword").equals(str(u, "password"))) throw new Backend.Fail("1", "旧密码错误");
            } else if (!verified.contains(phone)
                    && !(q.has("check_code") && q.s("check_code").equals(str(u, "check_code")))) {
                throw new Backend.Fail("1", "请先获取验证码");
            }
            setPassword(u, q.s("password"), q.s("r_password"));
            verified.remove(phone);
            return Backend.Raw.json(o("status", "0", "msg", "密码修改成功", "result", ""));
        } catch (Backend.Fail f) {
            return Backend.Raw.json(o("status", f.status, "msg", f.getMessage(), "result", ""));
        }
    }

    private static void setPassword(JsonObject u, String pwd, String again) {
        if (pwd == null || pwd.length() < 6 || pwd.length() > 20) throw new Backend.Fail("1", "密码格式错误，请重新输入");
        if (again != null && !again.isEmpty() && !again.equals(pwd)) throw new Backend.Fail("1", "两次密码输入不一样");
        u.addProperty("password", pwd);
        u.addProperty("pwd_status", "1");
    }
}
