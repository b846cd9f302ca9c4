// Stand-in of the app's API server: contacts pages (company types and companies of the contact book, user labels and their members).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Lists.listAnswer;
import static server.Lists.mine;
import static server.Lists.text;
import static server.Lists.userId;
import static server.StandInServer.fail;
import static server.StandInServer.ok;

/**
 * Store parts used here: "companyTypes" (companyType, companyTypeName), "companies" (companyCode,
 * companyAbbr, companyName, companyType, enableCompanyHomePage), "contacts" (userId = the owner,
 * contactId, contactName, orgCode = the contact's company), "contactLabels" (id, userId = the owner,
 * labelName, members = the labelled users' ids), "contactSystemLabels" (id, labelName, identityType = the
 * identity they apply to, members).
 */
public final class ContactHandlers {

    private ContactHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("messageView/getCompanyTypeList", ContactHandlers::companyTypes);
        s.route("messageView/getCompanyList", ContactHandlers::companies);
        s.route("messageView/getUserLabel", ContactHandlers::userLabels);
        s.route("messageView/getSystemLabel", ContactHandlers::systemLabels);
        s.route("messageView/getUserLabelPersion", ContactHandlers::labelMembers);
        s.route("messageView/saveUserLabel", ContactHandlers::saveLabel);
        s.route("messageView/deleteUserLabel", ContactHandlers::deleteLabel);
        s.route("user/getLabelList", ContactHandlers::starLabels);
    }

    /** The company types, each with typeName and count = the companies of that type. */
    private static JsonObject companyTypes(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject t : req.store.find("companyTypes", null)) {
            String type = text(t.get("companyType"));
            JsonObject row = new JsonObject();
            row.add("companyType", t.get("companyType").deepCopy());
            row.addProperty("typeName", Store.str(t, "companyTypeName"));
            row.addProperty("count", req.store.find("companies", c -> type.equals(text(c.get("companyType")))).size());
            out.add(row);
        }
        return listAnswer(req, out);
    }

    /** The companies of one type (companyType), each with count = the user's contacts there. */
    private static JsonObject companies(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        String type = String.valueOf(req.getLong("companyType", -1));
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : req.store.find("companies", r -> type.equals(text(r.get("companyType"))))) {
            String code = text(c.get("companyCode"));
            String abbr = Store.str(c, "companyAbbr");
            JsonObject row = new JsonObject();
            row.add("companyCode", c.get("companyCode").deepCopy());
            row.addProperty("companyName", abbr == null || abbr.isEmpty() ? Store.str(c, "companyName") : abbr);
            JsonObject typeRow = req.store.first("companyTypes", t -> type.equals(text(t.get("companyType"))));
            row.addProperty("companyTypeName", typeRow == null ? "" : Store.str(typeRow, "companyTypeName"));
            row.addProperty("count", mine(req, "contacts", r -> code.equals(text(r.get("orgCode")))).size());
            row.addProperty("enableCompanyHomePage", Store.num(c, "enableCompanyHomePage", 0));
            out.add(row);
        }
        return listAnswer(req, out);
    }

    /** The logged-in user's own labels, each with labelId, labelName and count = its members. */
    private static JsonObject userLabels(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        return ok(labelRows(mine(req, "contactLabels", null)));
    }

    /** The system labels of the logged-in user's identity. */
    private static JsonObject systemLabels(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        String identity = text(user.get("identityType"));
        return ok(labelRows(req.store.find("contactSystemLabels",
                r -> !r.has("identityType") || identity.equals(text(r.get("identityType"))))));
    }

    private static JsonArray labelRows(List<JsonObject> labels) {
        JsonArray out = new JsonArray();
        for (JsonObject l : labels) {
            JsonObject row = new JsonObject();
            row.add("labelId", l.get("id").deepCopy());
            row.addProperty("labelName", Store.str(l, "labelName"));
            row.addProperty("count", l.has("members") ? l.getAsJsonArray("members").size() : 0);
            out.add(row);
        }
        return out;
    }

    /**
     * The members of a label (labelId; searchType 1 = a system label, 2 = one of the user's own),
     * as contact rows: contactId = the user's id, contactName, orgName.
     */
    private static JsonObject labelMembers(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String labelId = String.valueOf(req.getLong("labelId", -1));
        JsonObject label = req.getLong("searchType", 2) == 1 ? req.store.byId("contactSystemLabels", labelId)
                : req.store.first("contactLabels", r -> labelId.equals(text(r.get("id"))) && uid.equals(text(r.get("userId"))));
        if (label == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "标签不存在");
        }
        JsonArray out = new JsonArray();
        if (label.has("members")) {
            for (JsonElement m : label.getAsJsonArray("members")) {
                JsonObject user = req.store.byId("users", text(m));
                JsonObject row = new JsonObject();
                row.add("contactId", m.deepCopy());
                row.addProperty("contactName", user == null ? "" : name(user));
                row.addProperty("orgName", user == null ? "" : Store.str(user, "companyName"));
                row.addProperty("contactImageUrl", user == null ? "" : Store.str(user, "headImageUrl"));
                out.add(row);
            }
        }
        return ok(out);
    }

    /**
     * Creates (labelId 0) or renames the logged-in user's label, and applies data = [{chatId, flag}]:
     * flag 1 adds the user, -1 takes them off.
     */
    private static JsonObject saveLabel(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String name = req.get("labelName");
        if (name == null || name.trim().isEmpty()) {
            return fail("请输入标签名称");
        }
        String labelId = String.valueOf(req.getLong("labelId", 0));
        JsonObject label;
        if ("0".equals(labelId)) {
            label = new JsonObject();
            label.addProperty("userId", Long.valueOf(uid));
            label.add("members", new JsonArray());
            req.store.insert("contactLabels", label);
        } else {
            label = req.store.first("contactLabels", r -> labelId.equals(text(r.get("id"))) && uid.equals(text(r.get("userId"))));
            if (label == null) {
                return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "标签不存在");
            }
        }
        label.addProperty("labelName", name.trim());
        JsonArray members = label.getAsJsonArray("members");
        JsonElement data = Lists.value(req, "data");
        if (data != null && data.isJsonPrimitive()) {
            data = com.google.gson.JsonParser.parseString(data.getAsString());
        }
        if (data != null && data.isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray()) {
                JsonObject d = e.getAsJsonObject();
                String chatId = text(d.get("chatId"));
                JsonElement present = null;
                for (JsonElement m : members) {
                    if (chatId.equals(text(m))) {
                        present = m;
                    }
                }
                if (Store.num(d, "flag", 1) < 0) {
                    if (present != null) {
                        members.remove(present);
                    }
                } else if (present == null) {
                    members.add(Long.valueOf(chatId));
                }
            }
        }
        JsonObject o = ok();
        o.add("object", label.deepCopy());
        return o;
    }

    /** Deletes one of the logged-in user's labels. */
    private static JsonObject deleteLabel(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String labelId = String.valueOf(req.getLong("labelId", -1));
        if (req.store.remove("contactLabels", r -> labelId.equals(text(r.get("id"))) && uid.equals(text(r.get("userId")))) == 0) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "标签不存在");
        }
        return ok();
    }

    /**
     * The star labels of one user (id), from "stockStars" (userId, type 1-4, innerCode): one row per
     * type, in type order, with data = its stocks (innerCode, secuCode, secuAbbr from "stocks").
     */
    private static JsonObject starLabels(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        String id = String.valueOf(req.getLong("id", -1));
        java.util.TreeMap<Long, JsonArray> byType = new java.util.TreeMap<Long, JsonArray>();
        for (JsonObject star : req.store.find("stockStars", r -> id.equals(text(r.get("userId"))))) {
            JsonObject stock = req.store.findBy("stocks", "innerCode", text(star.get("innerCode")));
            JsonObject row = new JsonObject();
            row.add("innerCode", star.get("innerCode").deepCopy());
            row.addProperty("secuCode", stock == null ? "" : Store.str(stock, "secuCode"));
            row.addProperty("secuAbbr", stock == null ? "" : Store.str(stock, "secuAbbr"));
            byType.computeIfAbsent(Store.num(star, "type", 0), t -> new JsonArray()).add(row);
        }
        JsonArray out = new JsonArray();
        for (java.util.Map.Entry<Long, JsonArray> e : byType.entrySet()) {
            JsonObject label = new JsonObject();
            label.addProperty("type", e.getKey());
            label.add("data", e.getValue());
            out.add(label);
        }
        return ok(out);
    }

    private static String name(JsonObject user) {
        String n = Store.str(user, "nickName");
        return n == null || n.isEmpty() ? Store.str(user, "userName") : n;
    }
}
