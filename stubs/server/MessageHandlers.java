// Stand-in of the app's API server: message centre (chat list, notices and their counts, followers, comments and praises, trends), one-to-one chat messages and the blacklist of chat contacts.
package server;

import com.google.gson.JsonObject;

import java.util.List;

import static server.Lists.listAnswer;
import static server.Lists.mine;
import static server.Lists.text;
import static server.Lists.userId;
import static server.StandInServer.fail;
import static server.StandInServer.ok;

/**
 * Store parts used here: "chatSessions" (userId = the owner, chatId, chatName, chatCompany,
 * chatImageUrl, message = the latest message, updateTime, updateCount = unread), "messageNotices"
 * (id, userId, noticeType = system/comb/activity/subscribe/trends, title, content, companyAbbr,
 * functionUrl, updateTime, readFlag: the notices of the message centre's header and of push
 * messages), "follows" (who follows whom), "viewPoints" with "pointComments" / "pointFavs" (the
 * comments and praises of a user's viewpoints), "combs" with "combFollows" / "combOrders" (the
 * trades of followed portfolios and of followed authors' portfolios), "blackList" (userId = the owner, chatId = the blocked
 * user's id; the blocked user's name, company and head image come from "users"), "chatMessages"
 * (senderId, recevierId, recevierType, messageType, message, resourceUrl, clientId, createTime,
 * messageStatus = 1 once read by the receiver).
 */
public final class MessageHandlers {

    private MessageHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("app/message/getChatList", MessageHandlers::chatList);
        s.route("app/message/getMessageTypeInfo", MessageHandlers::messageTypeInfo);
        s.route("messageView/getChatMessageList", MessageHandlers::chatMessages);
        s.route("messageView/sendMessage", MessageHandlers::sendMessage);
        s.route("messageView/readMessage", MessageHandlers::readMessage);
        s.route("messageView/getBlackList", MessageHandlers::blackList);
        s.route("messageView/deleteBlackList", MessageHandlers::deleteBlackList);
        s.route("app/message/getNotifyList", MessageHandlers::notices);
        s.route("messageView/readMessageAssistant", MessageHandlers::readNotice);
        s.route("app/message/getFocusMeList", MessageHandlers::followers);
        s.route("app/message/getFavAndReplyList", MessageHandlers::commentsAndPraises);
        s.route("app/message/trends/getTrendList", MessageHandlers::trends);
        s.route("app/message/trends/getMyFocusList", MessageHandlers::followed);
        s.route("app/message/trends/getRecommendUserList", MessageHandlers::recommendedUsers);
        s.route("messageView/revokeMessage", MessageHandlers::revokeMessage);
        s.route("messageView/getAttentionList", MessageHandlers::attentionList);
    }

    /** The notice types of the app's messageType 1-4 (system notices, portfolio, meeting, subscription). */
    private static final String[] NOTICE_TYPES = {"", "system", "comb", "activity", "subscribe"};

    /** The logged-in user's notices of one type, newest first, paged; the page's unread ones are read now. */
    private static JsonObject notices(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        int type = (int) req.getLong("messageType", 1);
        String name = type > 0 && type < NOTICE_TYPES.length ? NOTICE_TYPES[type] : "";
        List<JsonObject> rows = mine(req, "messageNotices", r -> name.equals(Store.str(r, "noticeType")));
        rows.sort((a, b) -> String.valueOf(Store.str(b, "updateTime")).compareTo(String.valueOf(Store.str(a, "updateTime"))));
        JsonObject answer = listAnswer(req, Lists.shape(rows, r -> r));
        for (com.google.gson.JsonElement shown : answer.getAsJsonArray("data")) {
            req.store.byId("messageNotices", text(shown.getAsJsonObject().get("id"))).addProperty("readFlag", 1);
        }
        return answer;
    }

    /** Marks one notice of the logged-in user read (a tapped push message). */
    private static JsonObject readNotice(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> found = mine(req, "messageNotices", r -> text(r.get("id")).equals(String.valueOf(req.getLong("id", -1))));
        if (found.isEmpty()) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "消息不存在");
        }
        found.get(0).addProperty("readFlag", 1);
        return ok();
    }

    /** A user as the message centre's person rows read it; focusFlag 1 when the logged-in user follows them. */
    private static JsonObject person(StandInServer.Request req, String uid, String time, String content) {
        JsonObject u = req.store.byId("users", uid);
        String me = userId(req);
        JsonObject row = new JsonObject();
        row.addProperty("uid", Long.parseLong(uid));
        row.addProperty("userName", u == null ? "" : name(u));
        row.addProperty("companyAbbr", u == null ? "" : Store.str(u, "companyName"));
        row.addProperty("headImageUrl", u == null ? "" : Store.str(u, "headImageUrl"));
        row.addProperty("focusFlag", req.store.first("follows", f -> me.equals(text(f.get("userId")))
                && uid.equals(text(f.get("authorCode")))) == null ? 0 : 1);
        row.addProperty("updateTime", time == null ? "" : time);
        row.addProperty("content", content);
        return row;
    }

    /** The users who follow the logged-in user, latest first, paged. */
    private static JsonObject followers(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> rows = new java.util.ArrayList<JsonObject>();
        for (JsonObject f : req.store.find("follows", f -> uid.equals(text(f.get("authorCode"))))) {
            rows.add(person(req, text(f.get("userId")), Store.str(f, "createTime"), "关注了你"));
        }
        rows.sort((a, b) -> String.valueOf(Store.str(b, "updateTime")).compareTo(String.valueOf(Store.str(a, "updateTime"))));
        return listAnswer(req, rows);
    }

    /** The users the logged-in user follows (dataCount = all of them). */
    private static JsonObject followed(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> rows = new java.util.ArrayList<JsonObject>();
        for (JsonObject f : mine(req, "follows", null)) {
            rows.add(person(req, text(f.get("authorCode")), Store.str(f, "createTime"), ""));
        }
        return listAnswer(req, rows);
    }

    /** Users the logged-in user does not follow yet (nor is), to follow from the trends tab. */
    private static JsonObject recommendedUsers(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> rows = new java.util.ArrayList<JsonObject>();
        for (JsonObject u : req.store.find("users", u -> !uid.equals(text(u.get("id"))))) {
            JsonObject row = person(req, text(u.get("id")), null, "");
            if (Store.num(row, "focusFlag", 0) == 0) {
                rows.add(row);
            }
        }
        return listAnswer(req, rows);
    }

    /**
     * messageType 1: the comments others wrote on the logged-in user's viewpoints; 2: their praises;
     * newest first, paged, as notices (title = the viewpoint).
     */
    private static JsonObject commentsAndPraises(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        boolean praises = req.getLong("messageType", 1) == 2;
        List<JsonObject> rows = new java.util.ArrayList<JsonObject>();
        for (JsonObject p : req.store.find("viewPoints", p -> uid.equals(text(p.get("uid"))))) {
            String pid = text(p.get("id"));
            for (JsonObject c : req.store.find(praises ? "pointFavs" : "pointComments", c -> pid.equals(text(c.get("pointId")))
                    && !uid.equals(text(c.get(praises ? "userId" : "uid"))))) {
                JsonObject row = person(req, text(c.get(praises ? "userId" : "uid")), Store.str(c, "createTime"),
                        praises ? "赞了你的观点" : Store.str(c, "content"));
                row.addProperty("title", Store.str(p, "content"));
                row.addProperty("functionUrl", "");
                rows.add(row);
            }
        }
        rows.sort((a, b) -> String.valueOf(Store.str(b, "updateTime")).compareTo(String.valueOf(Store.str(a, "updateTime"))));
        return listAnswer(req, rows);
    }

    /**
     * The trends of the logged-in user: the trades (contentType 2) of the portfolios the user
     * follows and of those of the authors the user follows, newest first, paged.
     */
    private static JsonObject trends(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        java.util.Set<String> combIds = new java.util.HashSet<String>();
        for (JsonObject f : mine(req, "combFollows", null)) {
            combIds.add(text(f.get("combId")));
        }
        for (JsonObject f : mine(req, "follows", null)) {
            for (JsonObject c : req.store.find("combs", c -> text(c.get("uid")).equals(text(f.get("authorCode"))))) {
                combIds.add(text(c.get("id")));
            }
        }
        List<JsonObject> rows = new java.util.ArrayList<JsonObject>();
        for (JsonObject o : req.store.find("combOrders", o -> combIds.contains(text(o.get("combId"))))) {
            JsonObject comb = req.store.byId("combs", text(o.get("combId")));
            if (comb == null) {
                continue;
            }
            JsonObject stock = req.store.findBy("stocks", "innerCode", text(o.get("innerCode")));
            JsonObject row = person(req, text(comb.get("uid")), Store.str(o, "orderTime"), "");
            row.addProperty("contentType", 2);
            row.add("combId", comb.get("id").deepCopy());
            row.add("combName", comb.get("zhmc").deepCopy());
            row.addProperty("stockName", stock == null ? "" : Store.str(stock, "secuAbbr"));
            row.addProperty("stockCode", stock == null ? "" : Store.str(stock, "secuCode"));
            row.add("orderFlag", o.get("orderFlag").deepCopy());
            row.add("startPosition", o.get("startPosition").deepCopy());
            row.add("endPosition", o.get("endPosition").deepCopy());
            row.addProperty("orderDesc", Store.str(o, "orderDesc"));
            row.addProperty("hasPermission", 1);
            rows.add(row);
        }
        rows.sort((a, b) -> String.valueOf(Store.str(b, "updateTime")).compareTo(String.valueOf(Store.str(a, "updateTime"))));
        return listAnswer(req, rows);
    }

    /** The logged-in user's chats, latest first, paged. */
    private static JsonObject chatList(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> rows = mine(req, "chatSessions", null);
        rows.sort((a, b) -> String.valueOf(Store.str(b, "updateTime")).compareTo(String.valueOf(Store.str(a, "updateTime"))));
        return listAnswer(req, Lists.shape(rows, null));
    }

    /** The unread notice counts of the logged-in user, per notice type, under "info". */
    private static JsonObject messageTypeInfo(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject info = new JsonObject();
        String[][] types = {{"trends", "trendsNum"}, {"comb", "combNotifyNum"},
                {"activity", "activityNotifyNum"}, {"subscribe", "subscribeNotifyNum"}};
        for (String[] t : types) {
            info.addProperty(t[1], mine(req, "messageNotices",
                    r -> t[0].equals(Store.str(r, "noticeType")) && Store.num(r, "readFlag", 0) == 0).size());
        }
        JsonObject o = ok();
        o.add("info", info);
        return o;
    }

    /**
     * The messages between the logged-in user and chatId, newest first, paged (page 0 = the
     * newest), each with sender = the sender's id and the sender's name and company.
     */
    private static JsonObject chatMessages(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String chatId = String.valueOf(req.getLong("chatId", -1));
        List<JsonObject> rows = req.store.find("chatMessages", r -> {
            String from = text(r.get("senderId"));
            String to = text(r.get("recevierId"));
            return uid.equals(from) && chatId.equals(to) || chatId.equals(from) && uid.equals(to);
        });
        rows.sort((a, b) -> Long.compare(Store.num(b, "id", 0), Store.num(a, "id", 0)));
        List<JsonObject> out = new java.util.ArrayList<JsonObject>();
        for (JsonObject r : rows) {
            JsonObject m = r.deepCopy();
            m.add("sender", r.get("senderId").deepCopy());
            JsonObject sender = req.store.byId("users", text(r.get("senderId")));
            if (sender != null) {
                m.addProperty("senderName", name(sender));
                m.addProperty("senderCompany", Store.str(sender, "companyName"));
                m.addProperty("senderImageUrl", Store.str(sender, "headImageUrl"));
            }
            out.add(m);
        }
        JsonObject answer = listAnswer(req, out);
        JsonObject session = req.store.first("chatSessions",
                r -> uid.equals(text(r.get("userId"))) && chatId.equals(text(r.get("chatId"))));
        if (session != null && session.has("serviceType")) {
            answer.add("serviceType", session.get("serviceType").deepCopy()); // 1 evaluation, 2 summary chat
        }
        return answer;
    }

    /** Keeps a message of the logged-in user to recevierId; the chat rows of both sides show it as the latest. */
    private static JsonObject sendMessage(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        long to = req.getLong("recevierId", -1);
        if (to <= 0) {
            return fail("缺少接收人");
        }
        if (req.store.first("blackList", r -> String.valueOf(to).equals(text(r.get("userId")))
                && uid.equals(text(r.get("chatId")))) != null) {
            return fail("对方已将您加入黑名单");
        }
        JsonObject m = new JsonObject();
        m.addProperty("senderId", Long.valueOf(uid));
        m.addProperty("recevierId", to);
        m.addProperty("recevierType", req.getLong("recevierType", 1));
        m.addProperty("messageType", req.getLong("messageType", 1));
        m.addProperty("message", req.get("message") == null ? "" : req.get("message"));
        m.addProperty("resourceUrl", req.get("resourceUrl") == null ? "" : req.get("resourceUrl"));
        m.addProperty("clientId", req.getLong("clientId", 0));
        m.addProperty("themeId", req.getLong("themeId", 0));
        m.addProperty("themeType", req.getLong("themeType", 0));
        m.addProperty("createTime", Lists.now());
        m.addProperty("messageStatus", 0);
        req.store.insert("chatMessages", m);
        touchSession(req, uid, String.valueOf(to), m, false);
        if (req.getLong("recevierType", 1) != 3) { // a group's members read it in the group chat
            touchSession(req, String.valueOf(to), uid, m, true);
        }
        return Lists.objectAnswer(m.deepCopy());
    }

    /** The chat row of owner with other: latest message and time; one more unread when incoming. */
    private static void touchSession(StandInServer.Request req, String owner, String other, JsonObject m, boolean incoming) {
        JsonObject row = req.store.first("chatSessions",
                r -> owner.equals(text(r.get("userId"))) && other.equals(text(r.get("chatId"))));
        if (row == null) {
            JsonObject otherUser = req.store.byId("users", other);
            row = new JsonObject();
            row.addProperty("userId", Long.valueOf(owner));
            row.addProperty("chatId", Long.valueOf(other));
            row.addProperty("chatType", 1);
            row.addProperty("chatName", otherUser == null ? "" : name(otherUser));
            row.addProperty("chatCompany", otherUser == null ? "" : Store.str(otherUser, "companyName"));
            row.addProperty("chatImageUrl", otherUser == null ? "" : Store.str(otherUser, "headImageUrl"));
            row.addProperty("contentType", 0);
            row.addProperty("updateCount", 0);
            req.store.insert("chatSessions", row);
        }
        row.add("messageId", m.get("id").deepCopy());
        row.add("message", m.get("message").deepCopy());
        row.add("updateTime", m.get("createTime").deepCopy());
        row.addProperty("updateCount", incoming ? Store.num(row, "updateCount", 0) + 1 : 0);
    }

    /** Marks a message to the logged-in user as read, and clears the unread count of that chat. */
    private static JsonObject readMessage(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject m = req.store.byId("chatMessages", req.get("id"));
        if (m == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "消息不存在");
        }
        if (uid.equals(text(m.get("recevierId")))) {
            m.addProperty("messageStatus", 1);
            JsonObject row = req.store.first("chatSessions",
                    r -> uid.equals(text(r.get("userId"))) && text(m.get("senderId")).equals(text(r.get("chatId"))));
            if (row != null) {
                row.addProperty("updateCount", 0);
            }
        }
        return ok();
    }

    /** The logged-in user's blocked contacts, paged, as author rows (authorCode = the chat id). */
    private static JsonObject blackList(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> rows = mine(req, "blackList", null);
        List<JsonObject> out = new java.util.ArrayList<JsonObject>();
        for (JsonObject r : rows) {
            JsonObject row = new JsonObject();
            String chatId = text(r.get("chatId"));
            JsonObject user = req.store.byId("users", chatId);
            row.addProperty("authorCode", Long.parseLong(chatId));
            row.addProperty("authorName", user != null ? name(user) : Store.str(r, "userName"));
            row.addProperty("orgName", user != null ? Store.str(user, "companyName") : Store.str(r, "companyName"));
            row.addProperty("authorHeadImgUrl", user != null ? Store.str(user, "headImageUrl") : "");
            out.add(row);
        }
        return listAnswer(req, out);
    }

    /** Takes a contact off the logged-in user's blacklist. */
    private static JsonObject deleteBlackList(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String chatId = req.get("chatId");
        if (chatId == null) {
            return fail("缺少chatId");
        }
        long id = req.getLong("chatId", -1);
        int n = req.store.remove("blackList",
                r -> uid.equals(text(r.get("userId"))) && text(r.get("chatId")).equals(String.valueOf(id)));
        if (n == 0) {
            return fail("该用户不在黑名单中");
        }
        return ok();
    }

    /** Withdraws one of the logged-in user's own messages (id): it is kept, marked isDeleted 1, as the chat reads it. */
    private static JsonObject revokeMessage(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject m = req.store.byId("chatMessages", req.get("id"));
        if (m == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "消息不存在");
        }
        if (!uid.equals(text(m.get("senderId")))) {
            return fail("只能撤回自己发送的消息");
        }
        m.addProperty("isDeleted", 1);
        return ok();
    }

    /**
     * The people the logged-in user follows ("follows"), as contact rows (contactId, contactName,
     * orgCode, orgName, contactImageUrl, identityType): a user's from "users", else an author's from
     * "authors"; orgCode and the text "condition" filter, paged.
     */
    private static JsonObject attentionList(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> rows = new java.util.ArrayList<JsonObject>();
        for (JsonObject f : mine(req, "follows", null)) {
            String code = text(f.get("authorCode"));
            JsonObject u = req.store.byId("users", code);
            JsonObject a = req.store.findBy("authors", "authorCode", code);
            JsonObject row = new JsonObject();
            row.addProperty("contactId", Long.parseLong(code));
            row.addProperty("contactName", u != null ? name(u) : a == null ? "" : Store.str(a, "authorName"));
            if (u != null && u.has("companyCode")) {
                row.add("orgCode", u.get("companyCode").deepCopy());
            }
            row.addProperty("orgName", u != null ? Store.str(u, "companyName") : a == null ? "" : Store.str(a, "orgName"));
            row.addProperty("contactImageUrl", u != null ? Store.str(u, "headImageUrl") : a == null ? "" : Store.str(a, "headImageUrl"));
            row.addProperty("identityType", u == null ? 0 : Store.num(u, "identityType", 0));
            rows.add(row);
        }
        rows.removeIf(Lists.filters(req, "orgCode").negate());
        return listAnswer(req, rows);
    }

    private static String name(JsonObject user) {
        String n = Store.str(user, "nickName");
        return n == null || n.isEmpty() ? Store.str(user, "userName") : n;
    }
}
