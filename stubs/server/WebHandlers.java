// Stand-in of the app's API server: the writes of the in-app web pages (collect, delete a meeting).
package server;

import com.google.gson.JsonObject;

import static server.Lists.objectAnswer;
import static server.Lists.userId;
import static server.StandInServer.fail;
import static server.StandInServer.ok;

/**
 * Store parts used here: "myCollections" (id, userId, collectionId, collectionType, authorId,
 * messageGroupId, pointGroupId, content, createTime: what a user collected from a web page or a
 * chat message; collectionType 4 a viewpoint page, 6/7/8/11/12 a meeting, else a message type)
 * and "activities" (the meetings; authorCode is the author who may delete one).
 * The H5 pages themselves are files under the data folder's iaweb/ (StandInServer).
 */
public final class WebHandlers {

    private WebHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("user/saveMyCollection", WebHandlers::saveCollection);
        s.route("activity/deleteActivity", WebHandlers::deleteActivity);
    }

    /** Keeps what the user collected; the same thing twice is refused. */
    private static JsonObject saveCollection(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        long id = req.getLong("collectionId", 0);
        long type = req.getLong("collectionType", 0);
        long group = req.getLong("messageGroupId", 0);
        if (id <= 0 && group <= 0) {
            return fail("收藏内容不存在");
        }
        JsonObject old = req.store.first("myCollections", r -> uid.equals(Store.str(r, "userId"))
                && Store.num(r, "collectionId", 0) == id && Store.num(r, "collectionType", 0) == type
                && Store.num(r, "messageGroupId", 0) == group);
        if (old != null) {
            return fail("您已收藏过该内容");
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("userId", Long.parseLong(uid));
        rec.addProperty("collectionId", id);
        rec.addProperty("collectionType", type);
        rec.addProperty("authorId", req.getLong("authorId", 0));
        rec.addProperty("messageGroupId", group);
        rec.addProperty("pointGroupId", req.getLong("pointGroupId", 0));
        String content = req.get("content");
        rec.addProperty("content", content == null ? "" : content);
        rec.addProperty("createTime", Lists.now());
        return objectAnswer(req.store.insert("myCollections", rec).deepCopy());
    }

    /** Deletes a meeting of the logged-in author, with its subscriptions and the user's collections of it. */
    private static JsonObject deleteActivity(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String id = req.get("activityId");
        JsonObject a = id == null ? null : req.store.byId("activities", id);
        if (a == null) {
            return fail("活动不存在");
        }
        if (!uid.equals(Store.str(a, "authorCode"))) {
            return fail("您不是该活动的发起人，无法删除");
        }
        long aid = Store.num(a, "id", 0);
        req.store.remove("activities", r -> Store.num(r, "id", 0) == aid);
        req.store.remove("activitySubscribes", r -> Store.num(r, "activityId", 0) == aid);
        req.store.remove("myCollections", r -> Store.num(r, "collectionId", 0) == aid
                && Store.num(r, "collectionType", 0) == Store.num(a, "activityType", 0));
        return ok();
    }
}
