// Stand-in of the app's API server: start-up and log-in paths (app config, permissions, tokens, password and SMS log-in, logs).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.UUID;

import javax.imageio.ImageIO;

import static server.StandInServer.CODE_LOGIN_OK;
import static server.StandInServer.CODE_NOT_FOUND;
import static server.StandInServer.CODE_TOKEN_INVALID;
import static server.StandInServer.answer;
import static server.StandInServer.fail;
import static server.StandInServer.log;
import static server.StandInServer.ok;

/**
 * Store parts used here: "users" (id, userName, password, mobile, areaCode, email and the profile
 * fields the app reads: nickName, companyName, position, accountType, initTime, passChgFlag ...;
 * optional "permissions" {P1..P15} and "auditResult" of the user), "sessions" (token, userId,
 * expiresAt), "verCodes", "imageCodes", "appConfig", "appUpdate", "rootTabs", "permissions"
 * {P1..P15}, "settings" (tokenTtlMinutes, verCodeTtlMinutes, imageCodeRequired), the logs
 * "userRecordLogs", "pageActionLogs", "errorLogs", "jpushActionLogs" and "userRecordStates".
 */
public final class UserHandlers {

    /** Fields of a user record that never go to the app. */
    private static final String[] PRIVATE_FIELDS = {"password", "permissions", "auditResult"};

    private static final SecureRandom RANDOM = new SecureRandom();

    private UserHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("app/getAppConfig", UserHandlers::appConfig);
        s.route("app/getRootTabList", UserHandlers::rootTabs);
        s.route("app/getPagePermission", UserHandlers::pagePermission);
        s.route("user/onlineUpdate", UserHandlers::onlineUpdate);
        s.route("user/validationToken", UserHandlers::validationToken);
        s.route("user/passwordLogin", UserHandlers::passwordLogin);
        s.route("login/valifyCode", UserHandlers::imageCode);
        s.route("user/getVerCode", UserHandlers::getVerCode);
        s.route("user/login", UserHandlers::smsLogin);
        s.route("user/loginOut", UserHandlers::logout);
        s.route("login/auditResult", UserHandlers::auditResult);
        s.route("user/saveUserRecordLog", r -> appendLog(r, "userRecordLogs"));
        s.route("user/pageActionLog", r -> appendLog(r, "pageActionLogs"));
        s.route("user/saveErrorLog", r -> appendLog(r, "errorLogs"));
        s.route("user/jpushActionLog", r -> appendLog(r, "jpushActionLogs"));
        s.route("user/saveUserRecordState", UserHandlers::saveRecordState);
    }

    // ---- sessions ----

    /** The logged-in user of the request's token, or null when the token is unknown or expired. */
    public static JsonObject currentUser(StandInServer.Request req) {
        String token = req.token();
        if (token == null) {
            return null;
        }
        JsonObject session = req.store.findBy("sessions", "token", token);
        if (session == null) {
            return null;
        }
        long expires = Store.num(session, "expiresAt", Long.MAX_VALUE);
        if (expires < System.currentTimeMillis()) {
            return null;
        }
        return req.store.byId("users", Store.str(session, "userId"));
    }

    /** The answer for a path that needs a log-in and got no valid token. */
    public static JsonObject tokenInvalid() {
        return answer(CODE_TOKEN_INVALID, "登录已失效，请重新登录");
    }

    /** Starts a session for the user; the log-in answer carries its token and the user's info. */
    private static JsonObject loginAnswer(StandInServer.Request req, JsonObject user, String token) {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            long ttl = Store.num(req.store.object("settings"), "tokenTtlMinutes", 7 * 24 * 60);
            JsonObject session = new JsonObject();
            session.addProperty("token", token);
            session.add("userId", user.get("id"));
            session.addProperty("createdAt", System.currentTimeMillis());
            session.addProperty("expiresAt", System.currentTimeMillis() + ttl * 60_000L);
            String device = req.get("osVersion");
            if (device != null) {
                session.addProperty("device", device);
            }
            req.store.insert("sessions", session);
        }
        JsonObject out = answer(CODE_LOGIN_OK, "登录成功");
        out.addProperty("token", token);
        out.add("data", userInfo(req.store, user));
        return out;
    }

    /** The user's info as the app reads it: the record without private fields, plus the app config, points and research value. */
    public static JsonObject userInfo(Store store, JsonObject user) {
        JsonObject info = user.deepCopy();
        for (String f : PRIVATE_FIELDS) {
            info.remove(f);
        }
        if (user.has("nickName")) { // the app shows userName as the user's name (Mine, settings, profile)
            info.add("userName", user.get("nickName"));
        }
        if (!info.has("userNo")) { // 用户编号 on the profile page: the user's number, here the id
            info.add("userNo", user.get("id"));
        }
        if (!info.has("appConfig") && store.has("appConfig")) {
            info.add("appConfig", store.object("appConfig").deepCopy());
        }
        JsonObject score = store.first("userScores", r -> Store.str(user, "id").equals(Store.str(r, "userId")));
        if (score != null) {
            info.addProperty("score", Store.num(score, "score", 0));
            info.addProperty("integral", Store.num(score, "score", 0)); // the same points, as the sign-in page reads them
        }
        // the research value (研值) of the user's latest year, as Mine shows it
        JsonObject value = ResearchOrgHandlers.researchValue(store, Store.str(user, "id"), null);
        if (value != null) {
            info.add("researchValue", value.get("researchValue"));
        }
        return info;
    }

    /** The user whose mobile, email or user name is the given account. */
    private static JsonObject findAccount(Store store, String account) {
        if (account == null || account.trim().isEmpty()) {
            return null;
        }
        String a = account.trim();
        return store.first("users", u -> a.equals(Store.str(u, "mobile")) || a.equalsIgnoreCase(String.valueOf(Store.str(u, "email")))
                || a.equals(Store.str(u, "userName")));
    }

    // ---- start-up ----

    private static JsonObject appConfig(StandInServer.Request req) {
        JsonObject user = currentUser(req);
        JsonObject config = req.store.object("appConfig").deepCopy();
        if (user != null && user.has("appConfig") && user.get("appConfig").isJsonObject()) {
            req.store.update(config, user.getAsJsonObject("appConfig"));
        }
        return ok(config);
    }

    private static JsonObject rootTabs(StandInServer.Request req) {
        JsonArray tabs = req.store.list("rootTabs").deepCopy();
        JsonObject out = ok(tabs);
        out.addProperty("total", tabs.size());
        return out;
    }

    /** Page permission "P1".."P15": the user's own when the record has one, else the shared one. */
    private static JsonObject pagePermission(StandInServer.Request req) {
        String page = req.get("pageNo");
        if (page == null) {
            page = req.get("pageCode");
        }
        if (page == null) {
            return fail("缺少参数 pageNo");
        }
        JsonObject user = currentUser(req);
        JsonElement perm = null;
        if (user != null && user.has("permissions") && user.get("permissions").isJsonObject()) {
            perm = user.getAsJsonObject("permissions").get(page);
        }
        if (perm == null) {
            perm = req.store.object("permissions").get(page);
        }
        if (perm == null || !perm.isJsonObject()) {
            return answer(CODE_NOT_FOUND, "无此页面权限配置: " + page);
        }
        return ok(perm.deepCopy());
    }

    /** The newest version (store "appUpdate") when it is newer than the app's, else empty data. */
    private static JsonObject onlineUpdate(StandInServer.Request req) {
        JsonObject update = req.store.object("appUpdate");
        String newest = Store.str(update, "version");
        String current = req.get("version");
        boolean newer = newest != null && (current == null || compareVersions(newest, current) > 0);
        return ok(newer ? update.deepCopy() : new JsonObject());
    }

    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static JsonObject validationToken(StandInServer.Request req) {
        JsonObject user = currentUser(req);
        if (user == null) {
            return tokenInvalid();
        }
        return loginAnswer(req, user, req.token());
    }

    // ---- log-in ----

    private static JsonObject passwordLogin(StandInServer.Request req) {
        String account = req.get("mobileOrEmail");
        String sent = req.get("pwdOrUrl");
        if (account == null || account.trim().isEmpty() || sent == null || sent.isEmpty()) {
            return fail("请输入账号和密码");
        }
        JsonObject user = findAccount(req.store, account);
        if (user == null) {
            return fail("账号不存在");
        }
        String password;
        try {
            // The app sends the password Base64-encoded (with a line break at the end).
            password = new String(Base64.getMimeDecoder().decode(sent), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            password = sent;
        }
        if (!password.equals(Store.str(user, "password"))) {
            return fail("账号或密码错误");
        }
        return loginAnswer(req, user, null);
    }

    /** GET login/valifyCode.do?uuid=...: a picture of a new 4-digit code kept for that uuid. */
    private static JsonObject imageCode(StandInServer.Request req) throws Exception {
        String uuid = req.get("uuid");
        if (uuid == null || uuid.isEmpty()) {
            return fail("缺少参数 uuid");
        }
        String code = digits(4);
        req.store.remove("imageCodes", r -> uuid.equals(Store.str(r, "uuid")));
        JsonObject rec = new JsonObject();
        rec.addProperty("uuid", uuid);
        rec.addProperty("code", code);
        req.store.insert("imageCodes", rec);
        log("image code for " + uuid + ": " + code);
        throw new StandInServer.RawAnswer("image/png", drawDigits(code));
    }

    /** Sends (prints, as the SMS would carry it) a new code for the phone, after the picture code. */
    private static JsonObject getVerCode(StandInServer.Request req) {
        String mobile = req.get("mobileOrEmail");
        if (mobile == null || mobile.trim().isEmpty()) {
            return fail("请输入手机号");
        }
        mobile = mobile.trim();
        String sessionId = req.get("sessionId");
        JsonObject image = sessionId == null ? null : req.store.findBy("imageCodes", "uuid", sessionId);
        if (image != null) {
            req.store.remove("imageCodes", r -> sessionId.equals(Store.str(r, "uuid")));
            if (!Store.str(image, "code").equalsIgnoreCase(String.valueOf(req.get("valifyCode")).trim())) {
                return fail("图形验证码错误");
            }
        } else if (Store.flag(req.store.object("settings"), "imageCodeRequired", false)) {
            return fail("图形验证码错误");
        }
        String code = digits(6);
        long ttl = Store.num(req.store.object("settings"), "verCodeTtlMinutes", 5);
        final String phone = mobile;
        req.store.remove("verCodes", r -> phone.equals(Store.str(r, "mobile")));
        JsonObject rec = new JsonObject();
        rec.addProperty("mobile", mobile);
        rec.addProperty("areaCode", req.get("areaCode"));
        rec.addProperty("code", code);
        rec.addProperty("loginType", req.get("loginType"));
        rec.addProperty("expiresAt", System.currentTimeMillis() + ttl * 60_000L);
        req.store.insert("verCodes", rec);
        String area = req.get("areaCode");
        log("SMS to " + (area == null || area.isEmpty() ? "" : "+" + area + " ") + mobile
                + ": 您的验证码是 " + code + "，" + ttl + "分钟内有效。");
        return answer(StandInServer.CODE_OK, "验证码已发送");
    }

    private static JsonObject smsLogin(StandInServer.Request req) {
        String mobile = req.get("mobileOrEmail");
        String code = req.get("pwdOrUrl");
        if (mobile == null || mobile.trim().isEmpty() || code == null || code.trim().isEmpty()) {
            return fail("请输入手机号和验证码");
        }
        final String phone = mobile.trim();
        JsonObject rec = req.store.findBy("verCodes", "mobile", phone);
        if (rec == null || Store.num(rec, "expiresAt", 0) < System.currentTimeMillis()) {
            return fail("验证码已失效，请重新获取");
        }
        if (!code.trim().equals(Store.str(rec, "code"))) {
            // a code stands five wrong tries, then a new one must be asked for
            rec.addProperty("failures", Store.num(rec, "failures", 0) + 1);
            if (Store.num(rec, "failures", 0) >= 5) {
                req.store.remove("verCodes", r -> phone.equals(Store.str(r, "mobile")));
            }
            return fail("验证码错误");
        }
        JsonObject user = req.store.findBy("users", "mobile", phone);
        if (user == null) {
            // a phone number without a user registers one (the first log-in then asks for identity and industries)
            user = new JsonObject();
            user.addProperty("userName", phone);
            user.addProperty("mobile", phone);
            user.addProperty("areaCode", Store.str(rec, "areaCode") == null ? "86" : Store.str(rec, "areaCode"));
            user.addProperty("nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            user.addProperty("accountType", 1);
            user.addProperty("existPassword", false);
            user.addProperty("passChgFlag", 0);
            user.addProperty("vipFlag", 0);
            user.addProperty("headImageUrl", "");
            user.addProperty("registeredAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            req.store.insert("users", user);
            log("registered user " + Store.str(user, "id") + " for " + phone);
        }
        req.store.remove("verCodes", r -> phone.equals(Store.str(r, "mobile")));
        return loginAnswer(req, user, null);
    }

    private static JsonObject logout(StandInServer.Request req) {
        String token = req.token();
        if (token != null) {
            req.store.remove("sessions", r -> token.equals(Store.str(r, "token")));
        }
        return ok();
    }

    /** The user's audit state (record field "auditResult": result, flwStatus, message). */
    private static JsonObject auditResult(StandInServer.Request req) {
        JsonObject user = currentUser(req);
        if (user == null) {
            return tokenInvalid();
        }
        JsonObject audit = user.has("auditResult") && user.get("auditResult").isJsonObject()
                ? user.getAsJsonObject("auditResult").deepCopy() : new JsonObject();
        return ok(audit);
    }

    // ---- logs ----

    private static JsonObject appendLog(StandInServer.Request req, String collection) {
        JsonObject rec = req.params.deepCopy();
        rec.remove("token");
        JsonObject user = currentUser(req);
        if (user != null) {
            rec.add("userId", user.get("id"));
        }
        rec.addProperty("receivedAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        req.store.insert(collection, rec);
        return ok();
    }

    /** A follow / read / subscribe state: one record per user, dataType and dataId, replaced. */
    static JsonObject saveRecordState(StandInServer.Request req) {
        JsonObject user = currentUser(req);
        final String userId = user == null ? null : Store.str(user, "id");
        final String dataId = req.get("dataId");
        final String dataType = req.get("dataType");
        JsonObject rec = req.params.deepCopy();
        rec.remove("token");
        if (userId != null) {
            rec.addProperty("userId", userId);
        }
        JsonObject old = req.store.first("userRecordStates", r -> java.util.Objects.equals(userId, Store.str(r, "userId"))
                && java.util.Objects.equals(dataId, Store.str(r, "dataId"))
                && java.util.Objects.equals(dataType, Store.str(r, "dataType")));
        if (old != null) {
            req.store.update(old, rec);
        } else {
            req.store.insert("userRecordStates", rec);
        }
        return ok();
    }

    // ---- picture code ----

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** Segments a-g of each digit 0-9 (a top, b upper right, c lower right, d bottom, e lower left, f upper left, g middle). */
    private static final String[] SEGMENTS = {"abcdef", "bc", "abged", "abgcd", "fgbc", "afgcd", "afgedc", "abc", "abcdefg", "abcfgd"};

    /** Draws the digits as seven-segment figures (no fonts needed on a headless host). */
    static byte[] drawDigits(String code) throws Exception {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        int w = 30, h = 48, pad = 10;
        BufferedImage img = new BufferedImage(pad * 2 + code.length() * (w + 10), h + pad * 2, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F4F7));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setStroke(new BasicStroke(4));
        for (int i = 0; i < code.length(); i++) {
            int x = pad + i * (w + 10), y = pad + RANDOM.nextInt(5) - 2, m = y + h / 2;
            g.setColor(new Color(40 + RANDOM.nextInt(120), 40 + RANDOM.nextInt(120), 40 + RANDOM.nextInt(120)));
            String s = SEGMENTS[code.charAt(i) - '0'];
            if (s.indexOf('a') >= 0) g.drawLine(x, y, x + w, y);
            if (s.indexOf('b') >= 0) g.drawLine(x + w, y, x + w, m);
            if (s.indexOf('c') >= 0) g.drawLine(x + w, m, x + w, y + h);
            if (s.indexOf('d') >= 0) g.drawLine(x, y + h, x + w, y + h);
            if (s.indexOf('e') >= 0) g.drawLine(x, m, x, y + h);
            if (s.indexOf('f') >= 0) g.drawLine(x, y, x, m);
            if (s.indexOf('g') >= 0) g.drawLine(x, m, x + w, m);
        }
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }
}
