package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static server.Lists.listAnswer;
import static server.Lists.mine;
import static server.Lists.objectAnswer;
import static server.Lists.text;
import static server.Lists.userId;
import static server.StandInServer.fail;
import static server.StandInServer.ok;

/**
 * The AI assistant and the AI summaries of uploaded files.
 * Chat: POST {host}/newMap/mapAi/map-ai/aiAgent/chatYunfan (form field clientStr = the question's
 * JSON) answers a text/event-stream in the form app.net.client.SseClient reads: "data: {json}"
 * lines, one event per chunk, each chunk an AiAnswerContentInfo (conversationId, chatId, content,
 * reference). The answer is made from the stored reports whose title or text contain the
 * question's words (a CJK run counts by its two-character pieces). Questions and answers are kept
 * in aiConversations / aiChats (the history and its detail).
 * Summaries: aiUploads holds the user's uploaded files with their stored text (aiOriginalText,
 * passages of {speakerId, sentences [{start, end, text, speakerId}]}) and the summary made
 * from it (aiSummary); the list, the detail
 * (dataId = summaryId, sourceType 0/1; other records fall back to the report summaries of
 * aiSummaries, added by MoreTabHandlers.addAiSummary), deleting and the duration record change
 * that collection.
 * Uploads: getUploadToken hands out an STS-like token (ossTokens: accessKeyId, accessKeySecret,
 * securityToken, expirationValue, bucketName, ossUploadPath = aiSummary/{userId}) whose endpoint
 * is this server's oss/{bucket} (the Ali OSS stand-in posts a PostObject form there; the object is
 * kept in ossObjects {bucket, key, userId, size, data (base64)}; GET oss/{bucket}?key= reads it).
 * addAiSummary without dataId makes an aiUploads record from the stored object: its text (plain
 * text, or the paragraphs of a docx/pptx) becomes aiOriginalText and its summary; files without
 * readable text (audio, video, pdf) end as jobStatus -1 (转换失败). Uploads per day are limited
 * by aiLimits.dailyUploads (getAiLimit: totalTimes, balanceTimes = left today, usedTimes).
 */
public final class AiHandlers {

    private AiHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("newMap/mapAi/map-ai/aiAgent/chatYunfan", AiHandlers::chat);
        s.route("yunfanAI/getAiTemplateList", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : req.store.find("aiTemplates", null)) {
                out.add(t.deepCopy());
            }
            return ok(out);
        });
        s.route("yunfanAI/cancelConversation", req -> userId(req) == null ? UserHandlers.tokenInvalid() : ok());
        s.route("yunfanAI/getConversationDetail", AiHandlers::conversationDetail);
        s.route("meixAI/getAiConversationHistoryList", AiHandlers::history);
        s.route("meixAI/updateConversationName", AiHandlers::rename);
        s.route("meixAI/deleteConversation", AiHandlers::deleteConversation);
        s.route("meixAI/getAiSummaryList", AiHandlers::summaryList);
        s.route("meixAI/deleteAiSummary", AiHandlers::deleteSummary);
        s.route("meixAI/saveUploadFileRecord", AiHandlers::saveUploadRecord);
        s.route("meixAI/getAiSummaryDetail", AiHandlers::summaryDetail);
        s.route("meixAI/addAiSummary", req -> req.get("dataId") == null ? addUpload(req) : MoreTabHandlers.addAiSummary(req));
        s.route("meixAI/getAiLimit", AiHandlers::limits);
        s.route("meixAI/getUploadToken", AiHandlers::uploadToken);
        s.route("oss/{bucket}", AiHandlers::ossObject);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- chat ----

    /** The question's words: whitespace/punctuation separated pieces, CJK runs as 2-char pieces. */
    static Set<String> words(String q) {
        Set<String> out = new LinkedHashSet<String>();
        for (String piece : q.split("[\\s\\p{Punct}，。？！、：；“”‘’（）《》]+")) {
            if (piece.isEmpty()) {
                continue;
            }
            StringBuilder latin = new StringBuilder();
            StringBuilder cjk = new StringBuilder();
            for (char c : (piece + " ").toCharArray()) {
                boolean isCjk = Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
                if (isCjk) {
                    cjk.append(c);
                } else if (cjk.length() > 0) {
                    addCjk(out, cjk.toString());
                    cjk.setLength(0);
                }
                if (!isCjk && c != ' ') {
                    latin.append(c);
                } else if (latin.length() > 0) {
                    if (latin.length() > 1) {
                        out.add(latin.toString().toLowerCase());
                    }
                    latin.setLength(0);
                }
            }
        }
        return out;
    }

    private static void addCjk(Set<String> out, String run) {
        if (run.length() == 1) {
            return;
        }
        for (int i = 0; i + 2 <= run.length(); i++) {
            out.add(run.substring(i, i + 2));
        }
    }

    /** The stored reports that contain any of the question's words, most matches first. */
    static List<JsonObject> matching(Store store, String question) {
        Set<String> words = words(question);
        List<JsonObject> hits = new ArrayList<JsonObject>();
        List<Integer> scores = new ArrayList<Integer>();
        for (JsonObject r : store.find("reports", null)) {
            String hay = (nz(Store.str(r, "title")) + " " + nz(Store.str(r, "content"))).toLowerCase();
            int score = 0;
            for (String w : words) {
                if (hay.contains(w)) {
                    score++;
                }
            }
            if (score > 0) {
                int at = 0;
                while (at < scores.size() && scores.get(at) >= score) {
                    at++;
                }
                hits.add(at, r);
                scores.add(at, score);
            }
        }
        return hits;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static JsonObject chat(StandInServer.Request req) throws Exception {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String question = req.get("queryString");
        if (question == null || question.trim().isEmpty()) {
            return fail("请输入问题");
        }
        question = question.trim();
        String convId = req.get("conversationId");
        JsonObject conv = convId == null ? null : req.store.byId("aiConversations", convId);
        if (conv == null) {
            conv = new JsonObject();
            conv.addProperty("userId", uid);
            conv.addProperty("name", question.length() > 20 ? question.substring(0, 20) : question);
            conv.addProperty("createTime", now());
            req.store.insert("aiConversations", conv);
        }
        convId = Store.str(conv, "id");
        String chatId = String.valueOf(req.store.nextId("aiChats"));

        JsonObject file = questionFile(req);
        List<JsonObject> docs = file != null ? new ArrayList<JsonObject>() : matching(req.store, question);
        List<String> chunks = new ArrayList<String>();
        JsonArray reference = new JsonArray();
        if (file != null) {
            // a question on a file: the file's sentences that hold the question's words
            String name = Store.str(file, "fileName");
            Set<String> words = words(question);
            for (String sentence : storedText(java.util.Base64.getDecoder().decode(Store.str(file, "data")),
                    Store.str(file, "key").replaceAll(".*\\.", "")).split("(?<=[。！？\\n])")) {
                if (words.stream().anyMatch(w -> sentence.toLowerCase().contains(w)) && !sentence.trim().isEmpty()) {
                    chunks.add((chunks.isEmpty() ? "" : "\n") + sentence.trim());
                }
            }
            chunks.add(0, chunks.isEmpty() ? "文件《" + name + "》中没有找到与“" + question + "”相关的内容。" : "根据文件《" + name + "》：\n");
        } else if (docs.isEmpty()) {
            chunks.add("没有找到与“" + question + "”相关的资料。");
        } else {
            chunks.add("根据" + docs.size() + "篇相关资料：");
            for (JsonObject d : docs) {
                chunks.add("\n《" + Store.str(d, "title") + "》" + nz(Store.str(d, "content")));
                JsonObject ref = new JsonObject();
                ref.addProperty("dataId", Store.num(d, "id", 0));
                ref.addProperty("dataType", 1);
                ref.addProperty("content", Store.str(d, "title"));
                reference.add(ref);
            }
        }

        // deep-think (deepFlag 1): the answer is preceded by its reasoning, how the material was found
        String reasoning = req.getLong("deepFlag", 0) != 1 ? null
                : "在研报中检索“" + question + "”的关键词，找到" + docs.size() + "篇相关资料。";

        JsonObject q = new JsonObject();
        q.addProperty("conversationId", convId);
        q.addProperty("chatId", chatId);
        q.addProperty("type", "question");
        q.addProperty("content", question);
        req.store.insert("aiChats", q);
        JsonObject a = new JsonObject();
        a.addProperty("conversationId", convId);
        a.addProperty("chatId", chatId);
        a.addProperty("type", "answer");
        a.addProperty("content", String.join("", chunks));
        a.add("reference", reference);
        a.addProperty("reasoningContent", reasoning == null ? "" : reasoning); // as the live answer had it (none: empty)
        a.addProperty("status", "finish");
        req.store.insert("aiChats", a);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (reasoning != null) {
            chunks.add(0, null);
        }
        for (int i = 0; i < chunks.size(); i++) {
            JsonObject ev = new JsonObject();
            ev.addProperty("conversationId", convId);
            ev.addProperty("chatId", chatId);
            ev.addProperty(i == 0 && reasoning != null ? "reasoningContent" : "content", i == 0 && reasoning != null ? reasoning : chunks.get(i));
            if (i == chunks.size() - 1 && reference.size() > 0) {
                ev.add("reference", reference);
            }
            out.write(("id: " + i + "\ndata: " + Store.GSON.toJson(ev) + "\n\n").getBytes(StandardCharsets.UTF_8));
        }
        throw new StandInServer.RawAnswer("text/event-stream; charset=utf-8", out.toByteArray());
    }

    /**
     * The file a question comes with (files[0].fileUrl ends in its object key), as the OSS stand-in
     * stored it, with its name.
     */
    private static JsonObject questionFile(StandInServer.Request req) {
        com.google.gson.JsonElement files = Lists.value(req, "files");
        if (files == null || !files.isJsonArray() || files.getAsJsonArray().size() == 0) {
            return null;
        }
        JsonObject f = files.getAsJsonArray().get(0).getAsJsonObject();
        String url = Store.str(f, "fileUrl");
        String key = url == null ? "" : java.net.URI.create(url).getPath().replaceFirst("^/", "");
        JsonObject stored = req.store.first("ossObjects", r -> key.equals(Store.str(r, "key")));
        if (stored == null) {
            return null;
        }
        JsonObject out = stored.deepCopy();
        out.addProperty("fileName", Store.str(f, "fileName") != null ? Store.str(f, "fileName") : key);
        return out;
    }

    private static JsonObject myConversation(StandInServer.Request req) {
        String id = req.get("id");
        List<JsonObject> mine = mine(req, "aiConversations", r -> id != null && id.equals(Store.str(r, "id")));
        return mine.isEmpty() ? null : mine.get(0);
    }

    private static JsonObject conversationDetail(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject conv = myConversation(req);
        if (conv == null) {
            return fail("会话不存在");
        }
        String id = Store.str(conv, "id");
        JsonArray out = new JsonArray();
        for (JsonObject c : req.store.find("aiChats", r -> id.equals(text(r.get("conversationId"))))) {
            out.add(c.deepCopy());
        }
        return ok(out);
    }

    private static JsonObject history(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        String today = now().substring(0, 10);
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonObject c : mine(req, "aiConversations", null)) {
            JsonObject h = new JsonObject();
            h.addProperty("id", Store.str(c, "id"));
            h.addProperty("name", Store.str(c, "name"));
            h.addProperty("timeType", nz(Store.str(c, "createTime")).startsWith(today) ? 1 : 2);
            all.add(0, h); // newest first
        }
        return listAnswer(req, all);
    }

    private static JsonObject rename(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        String name = req.get("name");
        if (name == null || name.trim().isEmpty()) {
            return fail("名称不能为空");
        }
        JsonObject conv = myConversation(req);
        if (conv == null) {
            return fail("会话不存在");
        }
        conv.addProperty("name", name.trim());
        return ok();
    }

    private static JsonObject deleteConversation(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject conv = myConversation(req);
        if (conv == null) {
            return fail("会话不存在");
        }
        String id = Store.str(conv, "id");
        req.store.remove("aiConversations", r -> r == conv);
        req.store.remove("aiChats", r -> id.equals(text(r.get("conversationId"))));
        return ok();
    }

    // ---- summaries of uploads ----

    private static JsonObject summaryList(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        String cond = req.get("condition");
        String c = cond == null ? "" : cond.trim().toLowerCase();
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonObject r : mine(req, "aiUploads", r -> c.isEmpty()
                || nz(Store.str(r, "summaryName")).toLowerCase().contains(c))) {
            JsonObject item = new JsonObject();
            for (String k : new String[]{"summaryId", "createTime", "summaryName", "fileType", "fileDuration",
                    "fileSize", "jobStatus", "aiOriginalTextFileUrl", "aiSummaryFileUrl"}) {
                if (r.has(k)) {
                    item.add(k, r.get(k).deepCopy());
                }
            }
            all.add(0, item); // newest first
        }
        return listAnswer(req, all);
    }

    private static JsonObject myUpload(StandInServer.Request req, String field, String id) {
        List<JsonObject> mine = mine(req, "aiUploads", r -> id != null && id.equals(text(r.get(field))));
        return mine.isEmpty() ? null : mine.get(0);
    }

    private static JsonObject deleteSummary(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject rec = myUpload(req, "summaryId", req.get("summaryId"));
        if (rec == null) {
            return fail("纪要不存在");
        }
        req.store.remove("aiUploads", r -> r == rec);
        return ok();
    }

    private static JsonObject saveUploadRecord(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject rec = myUpload(req, "fileId", req.get("fileId"));
        if (rec == null) {
            return fail("文件不存在");
        }
        rec.addProperty("fileDuration", req.getLong("fileDuration", 0));
        return ok();
    }

    /** The summary made from an upload's stored text: the first sentence of each passage. */
    static String summaryOf(JsonObject rec) {
        StringBuilder out = new StringBuilder();
        if (rec.has("aiOriginalText") && rec.get("aiOriginalText").isJsonArray()) {
            for (com.google.gson.JsonElement e : rec.getAsJsonArray("aiOriginalText")) {
                StringBuilder passage = new StringBuilder();
                if (e.isJsonObject() && e.getAsJsonObject().has("sentences")) {
                    for (com.google.gson.JsonElement st : e.getAsJsonObject().getAsJsonArray("sentences")) {
                        passage.append(nz(Store.str(st.getAsJsonObject(), "text")));
                    }
                }
                String t = passage.toString();
                int end = t.indexOf('。');
                String first = (end < 0 ? t : t.substring(0, end + 1)).trim();
                if (!first.isEmpty()) {
                    out.append("<p>• ").append(first).append("</p>");
                }
            }
        }
        return out.toString();
    }

    /** A report's AI summary (aiSummaries) by dataId and sourceType (none or 0 = any). */
    static JsonObject reportSummary(Store store, String dataId, String sourceType) {
        return store.first("aiSummaries", r -> dataId.equals(text(r.get("dataId")))
                && (sourceType == null || "0".equals(sourceType) || sourceType.equals(text(r.get("sourceType")))));
    }

    /** An upload's summary by its summaryId; else a report's summary (aiSummaries, by dataId); none yet: refused. */
    private static JsonObject summaryDetail(StandInServer.Request req) {
        String dataId = req.get("dataId");
        String sourceType = req.get("sourceType");
        if (dataId == null) {
            return fail("缺少参数 dataId");
        }
        boolean upload = sourceType == null || "0".equals(sourceType) || "1".equals(sourceType);
        JsonObject rec = upload && userId(req) != null ? myUpload(req, "summaryId", dataId) : null;
        if (rec != null) {
            JsonObject d = rec.deepCopy();
            d.addProperty("dataId", Store.num(rec, "summaryId", 0));
            d.addProperty("fileName", Store.str(rec, "summaryName"));
            d.remove("userId");
            if (!d.has("aiSummary") || d.get("aiSummary").isJsonNull()) {
                d.addProperty("aiSummary", summaryOf(rec));
            }
            return objectAnswer(d);
        }
        JsonObject report = reportSummary(req.store, dataId, sourceType);
        if (report == null) {
            return fail("暂无AI纪要");
        }
        return objectAnswer(report.deepCopy());
    }

    // ---- uploads ----

    private static final String BUCKET = "meix-ai";
    private static final long TOKEN_LIFE_MS = 60 * 60 * 1000L;

    /** The user's uploads of today. */
    private static int usedToday(StandInServer.Request req) {
        String today = now().substring(0, 10);
        return mine(req, "aiUploads", r -> nz(Store.str(r, "createTime")).startsWith(today)).size();
    }

    private static int dailyUploads(Store store) {
        return (int) Store.num(store.object("aiLimits"), "dailyUploads", 5);
    }

    private static JsonObject limits(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        int total = dailyUploads(req.store);
        int used = usedToday(req);
        JsonObject o = new JsonObject();
        o.addProperty("totalTimes", total);
        o.addProperty("balanceTimes", Math.max(0, total - used));
        o.addProperty("remainTimes", Math.max(0, total - used));
        o.addProperty("usedTimes", used);
        return objectAnswer(o);
    }

    /** A new STS-like token for the user's upload folder; the endpoint is this server's storage. */
    private static JsonObject uploadToken(StandInServer.Request req) {
        String uid = userId(req);
        return uid == null ? UserHandlers.tokenInvalid() : ossToken(req, uid, BUCKET, "aiSummary/" + uid);
    }

    /** Issues a token (kept in "ossTokens") for uploads into bucket/folder; the endpoint is this server's storage. */
    static JsonObject ossToken(StandInServer.Request req, String uid, String bucket, String folder) {
        JsonObject t = new JsonObject();
        t.addProperty("userId", uid);
        t.addProperty("accessKeyId", "STS." + java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        t.addProperty("accessKeySecret", java.util.UUID.randomUUID().toString().replace("-", ""));
        t.addProperty("securityToken", java.util.UUID.randomUUID().toString());
        t.addProperty("expirationValue", System.currentTimeMillis() + TOKEN_LIFE_MS);
        t.addProperty("bucketName", bucket);
        t.addProperty("ossUploadPath", folder);
        req.store.insert("ossTokens", t);
        JsonObject out = t.deepCopy();
        out.remove("id");
        out.remove("userId");
        out.addProperty("endpoint", "${server}/InvestmentAssistant/oss");
        return ok(out);
    }

    /**
     * Failures come back as this server's JSON answer from fail, with data.errorCode added.
     * Alibaba Cloud OSS answers errors with an XML Error document holding Code and Message.
     */
    private static JsonObject ossFail(String errorCode, String message) {
        JsonObject o = fail(message);
        JsonObject d = new JsonObject();
        d.addProperty("errorCode", errorCode);
        o.add("data", d);
        return o;
    }

    /**
     * The storage: POST (PostObject form: key, OSSAccessKeyId, x-oss-security-token, file) keeps
     * the file under the token's folder; GET ?key= answers the stored bytes.
     */
    private static JsonObject ossObject(StandInServer.Request req) {
        String bucket = req.form.get("bucket");
        String key = req.form.get("key");
        // GET takes the object key from a key parameter on the bucket path, whereas OSS GetObject
        // names the object in the request path itself.
        if ("GET".equals(req.method)) {
            JsonObject o = key == null ? null : req.store.first("ossObjects",
                    r -> bucket.equals(Store.str(r, "bucket")) && key.equals(Store.str(r, "key")));
            if (o == null) {
                return ossFail("NoSuchKey", "The specified key does not exist.");
            }
            throw new StandInServer.RawAnswer("application/octet-stream",
                    java.util.Base64.getDecoder().decode(Store.str(o, "data")));
        }
        // Only the access key id and security token pair is checked here. OSS PostObject also
        // requires a policy and a signature over it, and this stub never reads either field.
        byte[] data = req.files.get("file");
        String akId = req.form.get("OSSAccessKeyId");
        String sts = req.form.get("x-oss-security-token");
        JsonObject token = req.store.first("ossTokens", r -> akId != null && akId.equals(Store.str(r, "accessKeyId"))
                && sts != null && sts.equals(Store.str(r, "securityToken")));
        if (token == null) {
            return ossFail("InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
        }
        if (Store.num(token, "expirationValue", 0) < System.currentTimeMillis()) {
            return ossFail("SecurityTokenExpired", "The security token you provided has expired.");
        }
        if (!bucket.equals(Store.str(token, "bucketName")) || key == null
                || !key.startsWith(Store.str(token, "ossUploadPath") + "/") || key.contains("..")) {
            return ossFail("AccessDenied", "You have no right to access this object.");
        }
        if (data == null) {
            return ossFail("InvalidArgument", "The file is missing.");
        }
        req.store.remove("ossObjects", r -> bucket.equals(Store.str(r, "bucket")) && key.equals(Store.str(r, "key")));
        JsonObject o = new JsonObject();
        o.addProperty("bucket", bucket);
        o.addProperty("key", key);
        o.addProperty("userId", Store.str(token, "userId"));
        o.addProperty("size", data.length);
        o.addProperty("createTime", now());
        o.addProperty("data", java.util.Base64.getEncoder().encodeToString(data));
        req.store.insert("ossObjects", o);
        JsonObject d = new JsonObject();
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            // The MD5 goes out as bare uppercase hex in a JSON body. OSS PostObject answers 204
            // with no body by default and sends the ETag quoted in a response header.
            d.addProperty("ETag", hex.toString());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        // The requestId is just the id of the stored record. OSS sends its request id in the
        // x-oss-request-id response header.
        d.addProperty("requestId", Store.str(o, "id"));
        return ok(d);
    }

    /** The text of a stored file: plain text, or the paragraphs of a docx/pptx; "" when none. */
    static String storedText(byte[] data, String ext) {
        String e = ext == null ? "" : ext.toLowerCase();
        if (e.equals("txt")) {
            String t = new String(data, StandardCharsets.UTF_8);
            return t.startsWith("\uFEFF") ? t.substring(1) : t;
        }
        if (!e.equals("docx") && !e.equals("pptx")) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(data))) {
            java.util.zip.ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                String n = entry.getName();
                if (n.equals("word/document.xml") || n.matches("ppt/slides/slide\\d+\\.xml")) {
                    ByteArrayOutputStream xml = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    int r;
                    while ((r = zip.read(buf)) > 0) {
                        xml.write(buf, 0, r);
                    }
                    String x = xml.toString("UTF-8").replaceAll("</(w|a):p>", "\n")
                            .replaceAll("<[^>]+>", "");
                    out.append(x.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                            .replace("&apos;", "'").replace("&amp;", "&")).append('\n');
                }
            }
        } catch (java.io.IOException ex) {
            return "";
        }
        return out.toString();
    }

    /** Passages of the text: one per paragraph, its sentences split after 。！？!? */
    static JsonArray passages(String text) {
        JsonArray out = new JsonArray();
        long at = 0;
        for (String para : text.split("\\r?\\n")) {
            if (para.trim().isEmpty()) {
                continue;
            }
            JsonArray sentences = new JsonArray();
            for (String st : para.trim().split("(?<=[。！？!?])")) {
                if (st.trim().isEmpty()) {
                    continue;
                }
                JsonObject s = new JsonObject();
                s.addProperty("start", at);
                s.addProperty("end", at + 5000);
                s.addProperty("text", st.trim());
                s.addProperty("speakerId", "1");
                sentences.add(s);
                at += 5000;
            }
            JsonObject p = new JsonObject();
            p.addProperty("speakerId", "1");
            p.add("sentences", sentences);
            out.add(p);
        }
        return out;
    }

    private static int fileType(String ext) {
        String e = ext == null ? "" : ext.toLowerCase();
        if (e.matches("mp3|wav|m4a|aac|flac|amr")) {
            return 1;
        }
        return e.matches("mp4|flv|mov|mkv|webm|avi|mpeg|mpg") ? 2 : 3;
    }

    /** A summary of an uploaded file (fileUrl = the object key it was stored under). */
    private static JsonObject addUpload(StandInServer.Request req) throws Exception {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String key = req.get("fileUrl");
        if (key == null || key.trim().isEmpty()) {
            return fail("请先上传文件");
        }
        if (usedToday(req) >= dailyUploads(req.store)) {
            return fail("今日上传次数已用完");
        }
        JsonObject stored = req.store.first("ossObjects", r -> key.equals(Store.str(r, "key")) && uid.equals(Store.str(r, "userId")));
        if (stored == null) {
            return fail("文件不存在，请重新上传");
        }
        String ext = req.get("fileExt");
        byte[] data = java.util.Base64.getDecoder().decode(Store.str(stored, "data"));
        long summaryId = 9000;
        long fileId = 7000;
        for (JsonObject r : req.store.find("aiUploads", null)) {
            summaryId = Math.max(summaryId, Store.num(r, "summaryId", 0));
            fileId = Math.max(fileId, Store.num(r, "fileId", 0));
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("summaryId", summaryId + 1);
        rec.addProperty("fileId", fileId + 1);
        rec.addProperty("userId", Long.parseLong(uid));
        String name = req.get("fileName");
        rec.addProperty("summaryName", name == null || name.isEmpty() ? key.replaceAll(".*/", "") : name);
        rec.addProperty("createTime", now());
        rec.addProperty("fileType", fileType(ext));
        rec.addProperty("fileDuration", 0);
        rec.addProperty("fileSize", req.getLong("fileSize", data.length));
        rec.addProperty("fileUrl", "${server}/InvestmentAssistant/oss/" + Store.str(stored, "bucket") + "?key="
                + java.net.URLEncoder.encode(key, "UTF-8"));
        rec.addProperty("industryOrCompany", req.get("industryOrCompany"));
        rec.addProperty("keyWord", req.get("keyWord"));
        rec.add("aiOriginalTextFileUrl", com.google.gson.JsonNull.INSTANCE);
        rec.add("aiSummaryFileUrl", com.google.gson.JsonNull.INSTANCE);
        rec.add("aiOriginalText", passages(storedText(data, ext)));
        String summary = summaryOf(rec);
        rec.addProperty("jobStatus", summary.isEmpty() ? -1 : 2);
        rec.addProperty("aiSummary", summary);
        req.store.insert("aiUploads", rec);
        return ok();
    }
}
