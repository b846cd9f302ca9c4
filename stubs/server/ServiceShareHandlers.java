// Stand-in of the app's API server: service records and their evaluations, the user's group chats (share targets) and share links.
package server;

import com.google.gson.JsonObject;

import java.util.List;

import static server.Lists.listAnswer;
import static server.Lists.mine;
import static server.Lists.text;
import static server.Lists.userId;
import static server.StandInServer.fail;

/**
 * Store parts used here: "serviceRecords" (id, userId = the researcher who served, title, content,
 * orgCode, orgName, orgTypeName, authorCode, authorName, time, readNum, commentNum: one service
 * given), "serviceComments" (id, type = what is evaluated: 0 a researcher's service, 6 a portfolio,
 * dataId = the evaluated researcher / portfolio, serviceId, authorCode / authorName = who
 * evaluated, content, score, anonymous, time; the H5 evaluation page iaweb/mobile/serviceEvaluationApp.do
 * writes them through service/saveComment), "groupChats" (id = the group's chat id, groupName, groupImageUrl,
 * ownerId, memberIds, riskLevel) and "shareLinks" (id, userId, relationType, relationCode,
 * shareType, shareDevice, params, createTime: one share link asked for).
 */
public final class ServiceShareHandlers {

    private ServiceShareHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("service/getServiceList", ServiceShareHandlers::serviceList);
        s.route("service/getUncommentServiceList", ServiceShareHandlers::uncommentedServices);
        s.route("service/getCommentList", ServiceShareHandlers::commentList);
        s.route("service/saveComment", ServiceShareHandlers::saveComment);
        s.route("messageView/getGroupChatList", ServiceShareHandlers::groupChats);
        s.route("mobile/createShareUrl", ServiceShareHandlers::createShareUrl);
    }

    /** The services the logged-in researcher gave, newest first, paged. */
    private static JsonObject serviceList(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        return listAnswer(req, newestFirst(mine(req, "serviceRecords", null)));
    }

    /** The logged-in researcher's services that nobody has evaluated yet. */
    private static JsonObject uncommentedServices(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        return listAnswer(req, newestFirst(mine(req, "serviceRecords",
                r -> req.store.first("serviceComments", c -> text(c.get("serviceId")).equals(text(r.get("id")))) == null)));
    }

    /**
     * The evaluations of one object (type + id), newest first, paged; type 8 is one service (id =
     * its serviceRecords id), answered with the service under object.
     */
    private static JsonObject commentList(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        String type = String.valueOf(req.getLong("type", 0));
        String id = String.valueOf(req.getLong("id", -1));
        JsonObject answer = listAnswer(req, newestFirst(req.store.find("serviceComments", c -> "8".equals(type)
                ? id.equals(text(c.get("serviceId"))) : type.equals(text(c.get("type"))) && id.equals(text(c.get("dataId"))))));
        JsonObject service = req.store.byId("serviceRecords", id);
        if ("8".equals(type) && service != null) {
            answer.add("object", service.deepCopy());
        }
        return answer;
    }

    /**
     * Keeps the logged-in user's evaluation (score, content, anonymous) of a service (type 8, id)
     * as an evaluation of the researcher who gave it; once per user and service.
     */
    private static JsonObject saveComment(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject service = req.getLong("type", 0) == 8 ? req.store.byId("serviceRecords", req.get("id")) : null;
        if (service == null) {
            return fail("服务不存在");
        }
        String uid = text(user.get("id"));
        String sid = text(service.get("id"));
        if (req.store.first("serviceComments", c -> sid.equals(text(c.get("serviceId"))) && uid.equals(text(c.get("authorCode")))) != null) {
            return fail("您已评价过该服务");
        }
        String nick = Store.str(user, "nickName");
        JsonObject c = new JsonObject();
        c.addProperty("type", 0);
        c.add("dataId", service.get("userId").deepCopy());
        c.add("serviceId", service.get("id").deepCopy());
        c.add("authorCode", user.get("id").deepCopy());
        c.addProperty("anonymous", req.getLong("anonymous", 0));
        c.addProperty("authorName", req.getLong("anonymous", 0) == 1 ? "匿名用户"
                : nick == null || nick.isEmpty() ? Store.str(user, "userName") : nick);
        c.addProperty("orgName", Store.str(user, "companyName"));
        c.addProperty("content", req.get("content") == null ? "" : req.get("content"));
        c.addProperty("score", req.get("score") == null ? 0 : Double.parseDouble(req.get("score")));
        c.addProperty("time", Lists.now());
        req.store.insert("serviceComments", c);
        service.addProperty("commentNum", Store.num(service, "commentNum", 0) + 1);
        return StandInServer.ok();
    }

    /** The group chats the logged-in user is a member of, as the contact pickers read them. */
    private static JsonObject groupChats(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> groups = req.store.find("groupChats", g -> g.has("memberIds")
                && g.get("memberIds").toString().matches(".*[\\[,]" + uid + "[,\\]].*"));
        List<JsonObject> out = new java.util.ArrayList<JsonObject>();
        for (JsonObject g : groups) {
            JsonObject row = g.deepCopy();
            row.add("groupId", g.get("id").deepCopy());
            out.add(row);
        }
        return listAnswer(req, out);
    }

    /** Keeps a share link of the logged-in user for an object and answers the link's card. */
    private static JsonObject createShareUrl(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        if (req.get("relationType") == null) {
            return fail("缺少分享类型");
        }
        JsonObject link = new JsonObject();
        link.addProperty("userId", Long.valueOf(uid));
        link.addProperty("relationType", req.getLong("relationType", 0));
        link.addProperty("relationCode", req.getLong("relationCode", 0));
        link.addProperty("shareType", req.getLong("shareType", 0));
        link.addProperty("shareDevice", req.getLong("shareDevice", 0));
        link.addProperty("params", req.get("params") == null ? "" : req.get("params"));
        link.addProperty("createTime", Lists.now());
        req.store.insert("shareLinks", link);
        JsonObject info = new JsonObject();
        info.addProperty("shareChannel", "0");
        info.addProperty("link", "${server}/iaweb/share/" + Store.str(link, "id"));
        info.addProperty("imgUrl", "");
        info.addProperty("title", "每市分享");
        info.addProperty("desc", "");
        info.addProperty("type", "1");
        JsonObject o = StandInServer.ok();
        o.add("shareInfo", info);
        return o;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort((a, b) -> String.valueOf(Store.str(b, "time")).compareTo(String.valueOf(Store.str(a, "time"))));
        return rows;
    }
}
