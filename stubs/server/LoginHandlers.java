// Stand-in of the app's API server: log-in side paths (find password, e-mail, WeChat binding, onboarding labels, account security, QR log-in).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Objects;

import static server.StandInServer.CODE_OK;
import static server.StandInServer.answer;
import static server.StandInServer.fail;
import static server.StandInServer.log;
import static server.StandInServer.ok;

/**
 * Store parts used here: "users" (as UserHandlers; plus "thirdAccounts" {thirdType: code},
 * "identityType", "systemLabels", "labelIds"), "sessions", "verCodes" (mobile or e-mail, code,
 * expiresAt), "diyLabels" (labelId, labelName, isRecom), "emails" (sent mails), "qrCodes" (uuid,
 * channel, status, userId).
 * Some pages send their JSON under another form field than "params" ("info", "clientstr",
 * "clientStr", "data"): values are read from those too.
 */
public final class LoginHandlers {

    /** Answer code of thirdLogin when the WeChat account has no user yet (the app opens phone binding). */
    public static final int CODE_NEED_BIND_PHONE = 1105;
    /** Answer code of QRCodeLogin when the QR code is unknown or expired. */
    public static final int CODE_QR_EXPIRED = 1100;

    private static final String[] JSON_FIELDS = {"params", "info", "clientstr", "clientStr", "data"};
    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("login/sendEmail", LoginHandlers::sendEmail);
        s.route("login/retrievePwdSendEmail", LoginHandlers::retrievePwdSendEmail);
        s.route("login/retrievePwdCheck", LoginHandlers::retrievePwdCheck);
        s.route("login/retrievePwd", LoginHandlers::resetPassword);
        s.route("user/resetPassword", LoginHandlers::resetPassword);
        s.route("login/bindThirdAccount", LoginHandlers::bindThirdAccount);
        s.route("login/thirdLogin", LoginHandlers::thirdLogin);
        s.route("login/validateMobileRegistry", LoginHandlers::validateMobileRegistry);
        s.route("diyLabel/getDiyLabelList", LoginHandlers::diyLabelList);
        s.route("diyLabel/getUserDiyLabels", LoginHandlers::userDiyLabels);
        s.route("diyLabel/addUserLabel", LoginHandlers::addUserLabel);
        s.route("user/saveSystemLabel", LoginHandlers::saveSystemLabel);
        s.route("setting/getVerCode", LoginHandlers::settingVerCode);
        s.route("setting/modifyMobile", LoginHandlers::modifyMobile);
        s.route("setting/deleteUser", LoginHandlers::deleteUser);
        s.route("qrCode/QRCodeScan", LoginHandlers::qrCodeScan);
        s.route("qrCode/QRCodeLogin", LoginHandlers::qrCodeLogin);
    }

    // ---- request values ----

    /** A request value: the params JSON (as Request.get), then the JSON of the other form fields pages use. */
    static String value(StandInServer.Request req, String key) {
        String v = req.get(key);
        if (v != null) {
            return v;
        }
        JsonElement e = element(req, key);
        return e == null || e.isJsonNull() ? null : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    static JsonElement element(StandInServer.Request req, String key) {
        if (req.params.has(key)) {
            return req.params.get(key);
        }
        for (String field : JSON_FIELDS) {
            String text = req.form.get(field);
            if (text == null || !text.trim().startsWith("{")) {
                continue;
            }
            try {
                JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                if (o.has(key)) {
                    return o.get(key);
                }
            } catch (RuntimeException ignored) {
                // not JSON
            }
        }
        return null;
    }

    /** The logged-in user: token from the params JSON, the other JSON fields, or the header. */
    static JsonObject user(StandInServer.Request req) {
        JsonObject u = UserHandlers.currentUser(req);
        if (u != null) {
            return u;
        }
        String token = value(req, "token");
        if (token == null) {
            return null;
        }
        JsonObject session = req.store.findBy("sessions", "token", token);
        if (session == null || Store.num(session, "expiresAt", Long.MAX_VALUE) < System.currentTimeMillis()) {
            return null;
        }
        return req.store.byId("users", Store.str(session, "userId"));
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** Keeps a new code for a phone number or an e-mail address (printed, as the SMS or mail would carry it). */
    private static String newCode(StandInServer.Request req, String target, String what) {
        String code = digits(6);
        long ttl = Store.num(req.store.object("settings"), "verCodeTtlMinutes", 5);
        req.store.remove("verCodes", r -> target.equals(Store.str(r, "mobile")));
        JsonObject rec = new JsonObject();
        rec.addProperty("mobile", target);
        rec.addProperty("code", code);
        rec.addProperty("purpose", what);
        rec.addProperty("expiresAt", System.currentTimeMillis() + ttl * 60_000L);
        req.store.insert("verCodes", rec);
        log(what + " to " + target + ": 您的验证码是 " + code + "，" + ttl + "分钟内有效。");
        return code;
    }

    /** Checks (and on success uses up) the code kept for the phone number or e-mail address. */
    private static String checkCode(StandInServer.Request req, String target, String code) {
        if (target == null || code == null || code.trim().isEmpty()) {
            return "请输入验证码";
        }
        JsonObject rec = req.store.findBy("verCodes", "mobile", target.trim());
        if (rec == null || Store.num(rec, "expiresAt", 0) < System.currentTimeMillis()) {
            return "验证码已失效，请重新获取";
        }
        if (!code.trim().equals(Store.str(rec, "code"))) {
            return "验证码错误";
        }
        req.store.remove("verCodes", r -> target.trim().equals(Store.str(r, "mobile")));
        return null;
    }

    private static String decodePassword(String sent) {
        try {
            return new String(Base64.getMimeDecoder().decode(sent), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return sent;
        }
    }

    private static JsonObject byAccount(Store store, String account) {
        if (account == null || account.trim().isEmpty()) {
            return null;
        }
        String a = account.trim();
        return store.first("users", u -> a.equals(Store.str(u, "mobile")) || a.equalsIgnoreCase(String.valueOf(Store.str(u, "email")))
                || a.equals(Store.str(u, "userName")));
    }

    /** Logs the user in through user/passwordLogin's answer shape: a new session token plus the user's info. */
    private static JsonObject loginAnswer(StandInServer.Request req, JsonObject user) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        long ttl = Store.num(req.store.object("settings"), "tokenTtlMinutes", 7 * 24 * 60);
        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        session.add("userId", user.get("id"));
        session.addProperty("createdAt", System.currentTimeMillis());
        session.addProperty("expiresAt", System.currentTimeMillis() + ttl * 60_000L);
        req.store.insert("sessions", session);
        JsonObject out = answer(StandInServer.CODE_LOGIN_OK, "登录成功");
        out.addProperty("token", token);
        JsonObject info = UserHandlers.userInfo(req.store, user);
        info.remove("thirdAccounts");
        out.add("data", info);
        out.add("userInfo", info.deepCopy());
        JsonObject object = new JsonObject();
        object.addProperty("bindStatus", user.has("thirdAccounts") ? 1 : 0);
        out.add("object", object);
        return out;
    }

    // ---- e-mail and find password ----

    /** Sends (prints) a mail to the account's address; the store keeps what was sent. */
    private static JsonObject sendEmail(StandInServer.Request req) {
        String to = value(req, "mobileOrEmail");
        if (to == null || to.trim().isEmpty()) {
            return fail("请输入邮箱");
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("to", to.trim());
        rec.addProperty("type", value(req, "type"));
        rec.addProperty("sentAt", System.currentTimeMillis());
        req.store.insert("emails", rec);
        log("mail to " + to.trim() + " (type " + value(req, "type") + ")");
        return answer(CODE_OK, "邮件已发送");
    }

    private static JsonObject retrievePwdSendEmail(StandInServer.Request req) {
        String email = value(req, "email");
        JsonObject user = byAccount(req.store, email);
        if (user == null) {
            return fail("该邮箱未注册");
        }
        newCode(req, email.trim(), "mail");
        return answer(CODE_OK, "验证码已发送至邮箱");
    }

    /** Checks the mailed code; answers the user's id, with which login/retrievePwd sets the new password. */
    private static JsonObject retrievePwdCheck(StandInServer.Request req) {
        String email = value(req, "email");
        JsonObject user = byAccount(req.store, email);
        if (user == null) {
            return fail("该邮箱未注册");
        }
        String error = checkCode(req, email.trim(), value(req, "verifyCode"));
        if (error != null) {
            return fail(error);
        }
        // the checked code allows one password reset of this user, from the page of this uuid
        JsonObject grant = new JsonObject();
        grant.add("userId", user.get("id"));
        grant.addProperty("uuid", value(req, "uuid"));
        grant.addProperty("expiresAt", System.currentTimeMillis() + Store.num(req.store.object("settings"), "verCodeTtlMinutes", 5) * 60_000L);
        req.store.insert("pwdResetGrants", grant);
        JsonObject data = new JsonObject();
        data.add("userId", user.get("id"));
        data.add("id", user.get("id"));
        JsonObject out = ok(data);
        out.add("object", data.deepCopy());
        // the find-password page reads the user id from the message
        out.addProperty("message", Store.str(user, "id"));
        return out;
    }

    /** Sets the stored password (sent Base64) of the logged-in user, or of userId after retrievePwdCheck. */
    private static JsonObject resetPassword(StandInServer.Request req) {
        String sent = value(req, "password");
        if (sent == null || sent.isEmpty()) {
            return fail("请输入新密码");
        }
        JsonObject user = user(req);
        JsonObject grant = null;
        if (user == null) {
            // not logged in: only after login/retrievePwdCheck of this user and page (uuid)
            String id = value(req, "userId");
            String uuid = value(req, "uuid");
            grant = id == null ? null : req.store.first("pwdResetGrants", g -> id.equals(Store.str(g, "userId"))
                    && Objects.equals(uuid, Store.str(g, "uuid")) && Store.num(g, "expiresAt", 0) >= System.currentTimeMillis());
            if (grant == null) {
                return fail("请先验证邮箱");
            }
            user = req.store.byId("users", id);
        }
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        String password = decodePassword(sent);
        if (password.length() < 6) {
            return fail("密码至少6位");
        }
        if (grant != null) {
            final JsonObject used = grant;
            req.store.remove("pwdResetGrants", g -> g == used);
        }
        user.addProperty("password", password);
        user.addProperty("passChgFlag", 0);
        return answer(CODE_OK, "密码修改成功");
    }

    // ---- WeChat ----

    private static JsonObject byThirdAccount(Store store, String type, String code) {
        return store.first("users", u -> u.has("thirdAccounts") && u.get("thirdAccounts").isJsonObject()
                && code.equals(Store.str(u.getAsJsonObject("thirdAccounts"), type)));
    }

    private static void bind(JsonObject user, String type, String code) {
        if (!user.has("thirdAccounts") || !user.get("thirdAccounts").isJsonObject()) {
            user.add("thirdAccounts", new JsonObject());
        }
        user.getAsJsonObject("thirdAccounts").addProperty(type, code);
    }

    private static JsonObject bindThirdAccount(StandInServer.Request req) {
        JsonObject user = user(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        String code = value(req, "code");
        String type = String.valueOf(value(req, "thirdType"));
        JsonObject data = new JsonObject();
        if ((code == null || code.isEmpty()) && value(req, "appType") != null) {
            // the unbind form (AccountBindFrag): thirdType and appType, no code
            if (user.has("thirdAccounts") && user.get("thirdAccounts").isJsonObject()) {
                user.getAsJsonObject("thirdAccounts").remove(type);
            }
            user.addProperty("bindWechat", 0);
            data.addProperty("bindStatus", 0);
            JsonObject out = ok(data);
            out.addProperty("message", "解绑成功");
            return out;
        }
        if (code == null || code.isEmpty()) {
            return fail("授权失败");
        }
        JsonObject other = byThirdAccount(req.store, type, code);
        if (other != null && other != user) {
            return fail("该微信已绑定其他账号");
        }
        bind(user, type, code);
        user.addProperty("bindWechat", 1);
        data.addProperty("bindStatus", 1);
        JsonObject out = ok(data);
        out.add("object", data.deepCopy());
        out.addProperty("message", "绑定成功");
        return out;
    }

    /** Log-in by a WeChat code: the bound user; with mobile + verCode, binds the code to that phone's user first. */
    private static JsonObject thirdLogin(StandInServer.Request req) {
        String code = value(req, "code");
        String type = String.valueOf(value(req, "thirdType"));
        if (code == null || code.isEmpty()) {
            return fail("授权失败");
        }
        String mobile = value(req, "mobile");
        if (mobile != null && !mobile.trim().isEmpty()) {
            String error = checkCode(req, mobile.trim(), value(req, "verCode"));
            if (error != null) {
                return fail(error);
            }
            JsonObject user = req.store.findBy("users", "mobile", mobile.trim());
            if (user == null) {
                return fail("该手机号未注册");
            }
            bind(user, type, code);
            return loginAnswer(req, user);
        }
        JsonObject user = byThirdAccount(req.store, type, code);
        if (user == null) {
            JsonObject out = answer(CODE_NEED_BIND_PHONE, "请绑定手机号");
            out.add("userInfo", new JsonObject());
            return out;
        }
        return loginAnswer(req, user);
    }

    /** Whether the phone number's user is already bound to a WeChat account (mobileRegistryFlag 2, with its name) or not (1). */
    private static JsonObject validateMobileRegistry(StandInServer.Request req) {
        String mobile = value(req, "mobile");
        if (mobile == null || mobile.trim().isEmpty()) {
            return fail("请输入手机号");
        }
        JsonObject user = req.store.findBy("users", "mobile", mobile.trim());
        JsonObject object = new JsonObject();
        object.addProperty("mobile", mobile.trim());
        boolean bound = user != null && user.has("thirdAccounts") && user.get("thirdAccounts").isJsonObject()
                && user.getAsJsonObject("thirdAccounts").has("1");
        object.addProperty("bindNickname", bound ? String.valueOf(Store.str(user, "nickName")) : "");
        object.addProperty("mobileRegistryFlag", bound ? 2 : 1);
        JsonObject out = ok(object.deepCopy());
        out.add("object", object);
        return out;
    }

    // ---- onboarding labels ----

    private static JsonObject diyLabelList(StandInServer.Request req) {
        JsonArray list = req.store.list("diyLabels").deepCopy();
        JsonObject out = ok(list.deepCopy());
        out.add("list", list);
        out.addProperty("total", list.size());
        return out;
    }

    private static JsonArray labelIds(JsonObject user) {
        return user.has("labelIds") && user.get("labelIds").isJsonArray() ? user.getAsJsonArray("labelIds") : new JsonArray();
    }

    /** The user's labels: the stored labels whose labelId the user chose. */
    private static JsonObject userDiyLabels(StandInServer.Request req) {
        JsonObject user = user(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonArray ids = labelIds(user);
        JsonArray list = new JsonArray();
        for (JsonObject label : req.store.find("diyLabels", null)) {
            for (JsonElement id : ids) {
                if (Objects.equals(id.getAsString(), Store.str(label, "labelId"))) {
                    list.add(label.deepCopy());
                }
            }
        }
        JsonObject out = ok(list.deepCopy());
        out.add("list", list);
        out.addProperty("total", list.size());
        return out;
    }

    /** Replaces the user's chosen labels with labelIds. */
    private static JsonObject addUserLabel(StandInServer.Request req) {
        JsonObject user = user(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonElement ids = element(req, "labelIds");
        JsonArray chosen = new JsonArray();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                if (req.store.findBy("diyLabels", "labelId", id.getAsString()) != null) {
                    chosen.add(id.deepCopy());
                }
            }
        }
        user.add("labelIds", chosen);
        return answer(CODE_OK, "保存成功");
    }

    /** Saves the identity and the chosen industry labels of the first log-in; sets initTime so it is asked once. */
    private static JsonObject saveSystemLabel(StandInServer.Request req) {
        JsonObject user = user(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        String identity = value(req, "identityType");
        if (identity != null) {
            user.addProperty("identityType", identity);
        }
        JsonElement labels = element(req, "data");
        user.add("systemLabels", labels != null && labels.isJsonArray() ? labels.deepCopy() : new JsonArray());
        user.addProperty("initTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        return answer(CODE_OK, "保存成功");
    }

    // ---- account security ----

    /** A code for changing the phone number, sent to the new number. */
    private static JsonObject settingVerCode(StandInServer.Request req) {
        if (user(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        String mobile = value(req, "mobile");
        if (mobile == null || mobile.trim().isEmpty()) {
            return fail("请输入手机号");
        }
        JsonObject other = req.store.findBy("users", "mobile", mobile.trim());
        if (other != null) {
            return fail("该手机号已注册");
        }
        newCode(req, mobile.trim(), "SMS");
        return answer(CODE_OK, "验证码已发送");
    }

    private static JsonObject modifyMobile(StandInServer.Request req) {
        JsonObject user = user(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        String mobile = value(req, "mobile");
        String error = checkCode(req, mobile, value(req, "verCode"));
        if (error != null) {
            return fail(error);
        }
        user.addProperty("mobile", mobile.trim());
        return answer(CODE_OK, "手机号修改成功");
    }

    /** Cancels the account: the user and its sessions leave the store. */
    private static JsonObject deleteUser(StandInServer.Request req) {
        JsonObject user = user(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        String id = Store.str(user, "id");
        req.store.remove("sessions", r -> id.equals(Store.str(r, "userId")));
        req.store.remove("users", r -> id.equals(Store.str(r, "id")));
        return answer(CODE_OK, "账号已注销");
    }

    // ---- QR log-in of the PC web ----

    /** The QR code of the request's uuid while it can still be used: not confirmed or cancelled yet, not past expiresAt. */
    private static JsonObject usableQr(StandInServer.Request req) {
        String uuid = value(req, "uuid");
        JsonObject qr = uuid == null ? null : req.store.findBy("qrCodes", "uuid", uuid);
        if (qr == null || Store.num(qr, "expiresAt", Long.MAX_VALUE) < System.currentTimeMillis()) {
            return null;
        }
        String status = Store.str(qr, "status");
        return "confirmed".equals(status) || "cancelled".equals(status) ? null : qr;
    }

    /** A scanned QR code of the PC web page (store "qrCodes": uuid, channel, status, expiresAt). */
    private static JsonObject qrCodeScan(StandInServer.Request req) {
        JsonObject user = user(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject qr = usableQr(req);
        if (qr == null) {
            return answer(CODE_QR_EXPIRED, "二维码已失效");
        }
        qr.addProperty("status", "scanned");
        qr.add("userId", user.get("id"));
        JsonObject data = new JsonObject();
        data.addProperty("channel", Store.str(qr, "channel") == null ? "PC" : Store.str(qr, "channel"));
        return ok(data);
    }

    /** Confirms (isLogin 1) or refuses the PC log-in of a scanned QR code. */
    private static JsonObject qrCodeLogin(StandInServer.Request req) {
        JsonObject user = user(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject qr = usableQr(req);
        if (qr == null) {
            return answer(CODE_QR_EXPIRED, "二维码已失效");
        }
        boolean confirm = "1".equals(value(req, "isLogin"));
        qr.addProperty("status", confirm ? "confirmed" : "cancelled");
        qr.add("userId", user.get("id"));
        return answer(CODE_OK, confirm ? "登录成功" : "已取消登录");
    }
}
