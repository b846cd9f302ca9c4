// Stand-in of the app's API server: message centre (chat list, notice counts), one-to-one chat messages and the blacklist of chat contacts.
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
 * (userId, noticeType = trends/comb/activity/subscribe, readFlag), "blackList" (userId = the owner, chatId = the blocked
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

    private static String name(JsonObject user) {
        String n = Store.str(user, "nickName");
        return n == null || n.isEmpty() ? Store.str(user, "userName") : n;
    }
}
