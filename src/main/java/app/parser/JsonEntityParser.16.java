package app.parser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.AuthorInfo;
import com.fenveto.common.entity.ChatMsgShareInfo;
import com.fenveto.common.entity.ChatMsgShareRecord;
import com.fenveto.common.entity.MessageDetailInfo;
import com.fenveto.common.entity.MessageInfo;
import com.fenveto.common.entity.StockVo;
import com.fenveto.common.entity.TableInfo;
import com.fenveto.common.entity.TopicMessageHeader;
import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import app.log.AppLog;
import app.util.FileUtils;

public class JsonEntityParser {

    /**
     * 功能简述:解析聊天，所有用户消息信息
     */
    public MessageInfo parseChatInfo(JsonObject object, String apiName) {
        // On a parse error the partly filled message is returned, never null. Fields after the
        // failing one stay unset.
        MessageInfo msg = new MessageInfo();
        try {
            if(object.has("themeId") && !object.get("themeId").isJsonNull())
                msg.setThemeId(object.get("themeId").getAsLong());
            if(object.has("themeType") && !object.get("themeType").isJsonNull())
                msg.setThemeType(object.get("themeType").getAsInt());
            if(object.has("chatId") && !object.get("chatId").isJsonNull())
                msg.setChatId(object.get("chatId").getAsLong());
            if(object.has("ownerId") && !object.get("ownerId").isJsonNull())
                msg.setOwnerId(object.get("ownerId").getAsLong());
            if(object.has("chatName") && !object.get("chatName").isJsonNull())
                msg.setChatName(object.get("chatName").getAsString());
            if(object.has("chatCompany") && !object.get("chatCompany").isJsonNull())
                msg.setChatCompany(object.get("chatCompany").getAsString());
            if(object.has("serviceType") && !object.get("serviceType").isJsonNull())
                msg.mServiceType = object.get("serviceType").getAsInt();
            if(object.has("mobile") && !object.get("mobile").isJsonNull())
                msg.mMobile = object.get("mobile").getAsString();
            if(object.has("chatImageUrl") && !object.get("chatImageUrl").isJsonNull())
                msg.setChatImageUrl(object.get("chatImageUrl").getAsString());
            if(object.has("message") && !object.get("message").isJsonNull())
                msg.setMessage(object.get("message").getAsString());
            if(object.has("messageCount") && !object.get("messageCount").isJsonNull()) {
                // Read as a string, so a numeric count is kept in its text form.
                String msg_count = object.get("messageCount").getAsString();
                msg.setMessageCount(msg_count);
            }
            if(object.has("messageType") && !object.get("messageType").isJsonNull())
                msg.mMessageType = object.get("messageType").getAsInt();
            if(object.has("messageStatus") && !object.get("messageStatus").isJsonNull())
                msg.readStatus = object.get("messageStatus").getAsInt();
            if(object.has("chatCompanyCode")) {
                JsonElement element = object.get("chatCompanyCode");
                if (!element.isJsonNull()) {
                    msg.mOrgId = element.getAsLong();
                }
            }
            if(object.has("chatType")) {
                JsonElement element = object.get("chatType");
                if (!element.isJsonNull()) {
                    msg.mChatType = element.getAsInt();
                }
            }
            if(object.has("topFlag")) {
                JsonElement element = object.get("topFlag");
                if (!element.isJsonNull()) {
                    msg.mTopFlag = element.getAsInt();
                }
            }
            if(object.has("createTime") && !object.get("createTime").isJsonNull()){
                String createTime = object.get("createTime").getAsString();
                msg.setCreateTime(createTime);
                // Both the raw time string and its formatted form are stored.
                msg.setFormatTime(DateUtils.formatTime(createTime));
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("聊天消息信息JSON数据解析失败！\n接口:" + apiName, e, true);
        }
        return msg;
    }

    /**
     * Fills msgObj from an optional "system" object. An absent, null or non-object value leaves
     * msgObj unchanged.
     */
    public final void parseSystemMessage(JsonObject jsItem, MessageInfo msgObj) {
        if(jsItem.has("system")) {
            JsonElement jsonElement = jsItem.get("system");
            if(!jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
                JsonObject jsSystem = jsonElement.getAsJsonObject();
                if (jsSystem.has("m")) {
                    // The presence of "m" alone marks a system message, even when its value is
                    // null and the text is left as it was.
                    msgObj.mbIsSystemMsg = true;
                    jsonElement = jsSystem.get("m");
                    if (!jsonElement.isJsonNull()) {
                        msgObj.setMessage(jsonElement.getAsString());
                    }
                }
                if (jsSystem.has("t")) {
                    jsonElement = jsSystem.get("t");
                    if (!jsonElement.isJsonNull()) {
                        msgObj.sendTime = jsonElement.getAsLong();
                    }
                }
            }
        }
    }

    /**
     * Attaches share info only when "share" is an object with a non-null title; otherwise
     * msgShareInfo is not touched. Parse errors are not caught here and propagate to the caller.
     */
    public final void parseShareInfo(JsonObject jsItem, MessageDetailInfo msgDetailObj) {
        if(!jsItem.has("share")) {
            return;
        }
        JsonElement jsonElement = jsItem.get("share");
        if(jsonElement.isJsonNull()) {
            return;
        }
        if(!jsonElement.isJsonObject()) {
            return;
        }
        JsonObject jsShareHeader = jsonElement.getAsJsonObject();
        if (jsShareHeader.isJsonNull()) {
            return;
        }

        String title = null;
        if(jsShareHeader.has("title")) {
            jsonElement = jsShareHeader.get("title");
            if (!jsonElement.isJsonNull()) {
                title = jsonElement.getAsString();
            }
        }

        if(title == null) {
            return;
        }


        // A new ChatMsgShareInfo replaces any earlier one, so records never pile up across calls.
        msgDetailObj.msgShareInfo = new ChatMsgShareInfo();
        msgDetailObj.msgShareInfo.mTitle = title;
        if(jsShareHeader.has("authorName")) {
            jsonElement = jsShareHeader.get("authorName");
            if (!jsonElement.isJsonNull()) {
                msgDetailObj.msgShareInfo.mAuthorName = jsonElement.getAsString();
            }
        }

        if(jsShareHeader.has("companyAbbr")) {
            jsonElement = jsShareHeader.get("companyAbbr");
            if (!jsonElement.isJsonNull()) {
                msgDetailObj.msgShareInfo.mAuthorCompany = jsonElement.getAsString();
            }
        }


        if(jsShareHeader.has("record")) {
            jsonElement = jsShareHeader.get("record");
            if(jsonElement.isJsonArray()) {
                JsonArray jsArray = jsonElement.getAsJsonArray();
                int recordSize = jsArray.size();
                for (int i = 0; i < recordSize; i++) {
                    jsonElement = jsArray.get(i);
                    // Elements of "record" that are not objects are skipped instead of being added
                    // as empty records.
                    if (jsonElement.isJsonObject()) {
                        JsonObject jsItem1 = jsonElement.getAsJsonObject();
                        if (jsItem1.isJsonNull()) {
                            continue;
                        }

                        ChatMsgShareRecord record = new ChatMsgShareRecord();
                        if(jsItem1.has("authorName")) {
                            jsonElement = jsItem1.get("authorName");
                            if (!jsonElement.isJsonNull()) {
                                record.mAuthorName = jsonElement.getAsString();
                            }
                        }

                        if(jsItem1.has("companyAbbr")) {
                            jsonElement = jsItem1.get("companyAbbr");
                            if (!jsonElement.isJsonNull()) {
                                record.mAuthorCompany = jsonElement.getAsString();
                            }
                        }

                        if(jsItem1.has("createTime")) {
                            jsonElement = jsItem1.get("createTime");
                            if (!jsonElement.isJsonNull()) {
                                record.mCreateTime = jsonElement.getAsString();
                            }
                        }

                        msgDetailObj.msgShareInfo.addRecord(record);
                    }
                }
            }
        }

    }

    /**
     * 功能简述:解析用户信息
     */
    public AuthorInfo parseAuthorInfo3(JsonObject jsItem, String apiName) {
        // On a parse error the author is still returned, with only the fields read before the
        // failure.
        AuthorInfo author = new AuthorInfo();

        try {
            if(jsItem.has("authorId"))
                author.setAuthorId(jsItem.get("authorId").getAsLong());

            if(jsItem.has("authorName") && !jsItem.get("authorName").isJsonNull())
                author.setAuthorName(jsItem.get("authorName").getAsString());
            if(jsItem.has("orgCode"))
                author.setOrgCode(jsItem.get("orgCode").getAsLong());

            if(jsItem.has("orgName") && !jsItem.get("orgName").isJsonNull())
                author.setOrgName(jsItem.get("orgName").getAsString());

            if(jsItem.has("headImageUrl") && !jsItem.get("headImageUrl").isJsonNull())
                author.setAuthorHeadImgUrl(jsItem.get("headImageUrl").getAsString());

            // When both keys are present, authorHeadImgUrl wins over headImageUrl because it is
            // read second.
            if(jsItem.has("authorHeadImgUrl") && !jsItem.get("authorHeadImgUrl").isJsonNull())
                author.setAuthorHeadImgUrl(jsItem.get("authorHeadImgUrl").getAsString());

            if(jsItem.has("state"))
                author.setState(jsItem.get("state").getAsInt());

            if(jsItem.has("rankLabel") && !jsItem.get("rankLabel").isJsonNull())
                author.rankLabel = jsItem.get("rankLabel").getAsString();
            if(jsItem.has("moreLink") && !jsItem.get("moreLink").isJsonNull())
                author.moreLink = jsItem.get("moreLink").getAsString();

            if(jsItem.has("position") && !jsItem.get("position").isJsonNull())
                author.position = jsItem.get("position").getAsString();

            if(jsItem.has("title") && !jsItem.get("title").isJsonNull())
                author.title = jsItem.get("title").getAsString();

            if(jsItem.has("functionUrl") && !jsItem.get("functionUrl").isJsonNull())
                author.functionUrl = jsItem.get("functionUrl").getAsString();

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("我关注的人信息JSON数据解析失败！\n接口:" + apiName, e, true);
        }
        return author;
    }

    /**
     * 功能简述:解析顶部标签信息
     */
    public TableInfo parseTableInfo(JsonObject jsonObject, String strApiName) {
        // On a parse error the partly filled TableInfo is returned instead of null.
        TableInfo tableInfo = new TableInfo();

        try {
            if(jsonObject.has("name") && !jsonObject.get("name").isJsonNull())
                tableInfo.name = jsonObject.get("name").getAsString();

            if(jsonObject.has("id") && !jsonObject.get("id").isJsonNull())
                tableInfo.id = jsonObject.get("id").getAsInt();

            if(jsonObject.has("resourceId") && !jsonObject.get("resourceId").isJsonNull())
                tableInfo.resourceId = jsonObject.get("resourceId").getAsString();
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("获取顶部标签TableInfo失败！\n接口:" + strApiName, e, true);
        }

        return tableInfo;
    }


    /**
     *
     * 功能简述:解析单个消息
     * 功能详述:解析某个主题下一个消息，并加入消息列表
     *         注，消息列表里的消息，可能是文本，也可能是图片等
     */
    public void parseMessageDetail(JsonObject jsItem, String strApiName, List<MessageInfo> msgList) {
        MessageDetailInfo msgDetailObj = new MessageDetailInfo();
        
        try {
            if(jsItem.has("themeId") && !jsItem.get("themeId").isJsonNull())
                msgDetailObj.setThemeId(jsItem.get("themeId").getAsLong());

            if(jsItem.has("vuserFlag") && !jsItem.get("vuserFlag").isJsonNull())
                msgDetailObj.setVUserFlag(jsItem.get("vuserFlag").getAsInt());


            if(jsItem.has("themeType") && !jsItem.get("themeType").isJsonNull())
                msgDetailObj.setThemeType(jsItem.get("themeType").getAsInt());

            if(jsItem.has("themeTime") && !jsItem.get("themeTime").isJsonNull()) {
                String theme_time = jsItem.get("themeTime").getAsString();
                msgDetailObj.setThemeTime(theme_time);
                msgDetailObj.setFormatThemeTime(DateUtils.formatTime(theme_time));
            }
            
            if(jsItem.has("authorName") && !jsItem.get("authorName").isJsonNull())
                msgDetailObj.setAuthorName(jsItem.get("authorName").getAsString());

            if(jsItem.has("authorHeadImgUrl") && !jsItem.get("authorHeadImgUrl").isJsonNull())
                msgDetailObj.setAuthorHeadImgUrl(jsItem.get("authorHeadImgUrl").getAsString());

            if(jsItem.has("authorId") && !jsItem.get("authorId").isJsonNull())
                msgDetailObj.setAuthorId(jsItem.get("authorId").getAsLong());

            if(jsItem.has("combAbbr") && !jsItem.get("combAbbr").isJsonNull())
                msgDetailObj.setCombAbbr(jsItem.get("combAbbr").getAsString());

            if(jsItem.has("secuList")) {
                List<StockVo> stockListObj = new LinkedList<>();

                JsonElement jsonElement = jsItem.get("secuList");
                if(jsonElement.isJsonArray()) {
                    JsonArray jsArray = jsonElement.getAsJsonArray();
                    int stockSize = jsArray.size();
                    // A StockVo is added for every array element, left empty when the element is
                    // not an object. The stocks list therefore keeps the array's length and order.
                    for(int i = 0; i < stockSize; ++i) {
                        StockVo stockObj = new StockVo();
                        jsonElement = jsArray.get(i);
                        if(jsonElement.isJsonObject()) {
                            JsonObject jsItem1 = jsonElement.getAsJsonObject();
                            if(jsItem1.has("innerCode")) {
                                jsonElement = jsItem1.get("innerCode");
                                if (!jsonElement.isJsonNull()) {
                                    stockObj.setInnerCode(jsonElement.getAsInt());
                                }
                            }

                            if(jsItem1.has("secuCode")) {
                                jsonElement = jsItem1.get("secuCode");
                                if (!jsonElement.isJsonNull()) {
                                    stockObj.setSecuCode(jsonElement.getAsString());
                                }
                            }

                            if(jsItem1.has("secuAbbr")) {
                                jsonElement = jsItem1.get("secuAbbr");
                                if (!jsonElement.isJsonNull()) {
                                    stockObj.setSecuAbbr(jsonElement.getAsString());
                                }
                            }
                        }
                        stockListObj.add(stockObj);
                    }

                    // stocks is replaced only when secuList is an array. Otherwise the header
                    // keeps its previous value.
                    msgDetailObj.getHeader().stocks = stockListObj;
                }
            }

            if(jsItem.has("evaluateState") && !jsItem.get("evaluateState").isJsonNull())
                msgDetailObj.setEvaluateState(jsItem.get("evaluateState").getAsInt());

            if(jsItem.has("evaluateDesc") && !jsItem.get("evaluateDesc").isJsonNull())
                msgDetailObj.setEvaluateDesc(jsItem.get("evaluateDesc").getAsString());

            if(jsItem.has("themeContent") && !jsItem.get("themeContent").isJsonNull())
                msgDetailObj.setThemeContent(jsItem.get("themeContent").getAsString());

            if(jsItem.has("startPosition") && !jsItem.get("startPosition").isJsonNull())
                msgDetailObj.setStartPosition(jsItem.get("startPosition").getAsDouble());

            if(jsItem.has("endPosition") && !jsItem.get("endPosition").isJsonNull())
                msgDetailObj.setEndPosition(jsItem.get("endPosition").getAsDouble());

            if(jsItem.has("settleStartPosition") && !jsItem.get("settleStartPosition").isJsonNull())
                msgDetailObj.setSettleStartPosition(jsItem.get("settleStartPosition").getAsDouble());

            if(jsItem.has("settleEndPosition") && !jsItem.get("settleEndPosition").isJsonNull())
                msgDetailObj.setSettleEndPosition(jsItem.get("settleEndPosition").getAsDouble());

            if(jsItem.has("timeCycle") && !jsItem.get("timeCycle").isJsonNull())
                msgDetailObj.setTimeCycle(jsItem.get("timeCycle").getAsInt());

            if(jsItem.has("targetPrice") && !jsItem.get("targetPrice").isJsonNull()) {
                msgDetailObj.setTargetPrice(jsItem.get("targetPrice").getAsFloat());
            }
            // When messageType is absent or null, the switch handles the message like type 1.
            // mMessageType further down is left at its default in that case.
            int message_type = 1;
            if(jsItem.has("messageType") && !jsItem.get("messageType").isJsonNull())
                message_type = jsItem.get("messageType").getAsInt();
            MessageInfo msgObj = new MessageInfo();
            switch (message_type) {
                case 2:
                    // message body holds a file name; the file is kept locally
                    if(jsItem.has("message") && !jsItem.get("message").isJsonNull()) {
                        msgObj.mFileName = jsItem.get("message").getAsString();
                        // mFilePath is set only when the name is non-empty and resolves inside
                        // AppConfig.fileCacheDir. A name with ".." segments that would leave that
                        // directory never yields a path.
                        if(msgObj.mFileName != null && !msgObj.mFileName.isEmpty()
                                && isWithinDir(AppConfig.fileCacheDir, msgObj.mFileName)) {
                            msgObj.mFilePath = AppConfig.fileCacheDir + msgObj.mFileName;
                            if(FileUtils.isFileExists(msgObj.mFileName)) {
                                msgObj.mDownloadStatus = 2;
                            }
                        }
                    }

                    // For this type the message text is always blank, and the name is kept only in
                    // mFileName.
                    msgObj.setMessage("");

                    if(jsItem.has("messageStatus") && !jsItem.get("messageStatus").isJsonNull())
                        msgObj.readStatus = jsItem.get("messageStatus").getAsInt();

                    if(jsItem.has("resourceUrl") && !jsItem.get("resourceUrl").isJsonNull())
                        msgObj.mFileUrl = jsItem.get("resourceUrl").getAsString();

                    if(jsItem.has("mediaTime") && !jsItem.get("mediaTime").isJsonNull())
                        msgObj.mMediaDuration = jsItem.get("mediaTime").getAsInt();
                break;
                case 1:
                case 4:
                case 6:
                case 7:
                case 8:
                case 11:
                case 12:
                case 21:
                case 22:
                    if(jsItem.has("message") && !jsItem.get("message").isJsonNull())
                        msgObj.setMessage(jsItem.get("message").getAsString());
                    if(jsItem.has("messageStatus") && !jsItem.get("messageStatus").isJsonNull())
                        msgObj.readStatus = jsItem.get("messageStatus").getAsInt();
                    break;
                case 20:
                    if(jsItem.has("messageStatus") && !jsItem.get("messageStatus").isJsonNull())
                        msgObj.readStatus = jsItem.get("messageStatus").getAsInt();
                    fillMessageService(jsItem, msgObj);
                    break;
                case 9:
                    fillCommentMessage(jsItem, msgObj);
                    break;
                default:
                break;
            }

            // Every message parsed here gets sendState 1, whichever side sent it.
            msgObj.sendState = 1;

            // A null groupName becomes "". An absent key leaves groupName as MessageInfo
            // initialises it.
            if(jsItem.has("groupName")) {
                JsonElement jsonElement = jsItem.get("groupName");
                if (!jsonElement.isJsonNull()) {
                    msgObj.groupName = jsonElement.getAsString();
                } else {
                    msgObj.groupName = "";
                }
            }

            if(jsItem.has("id") && !jsItem.get("id").isJsonNull())
                msgObj.setMessageId(jsItem.get("id").getAsLong());
            if(jsItem.has("messageType") && !jsItem.get("messageType").isJsonNull())
                msgObj.mMessageType = jsItem.get("messageType").getAsInt();

            // clientId is stored as sendTime. parseSystemMessage below may overwrite it with the
            // system "t" value.
            if(jsItem.has("clientId") && !jsItem.get("clientId").isJsonNull())
                msgObj.sendTime = jsItem.get("clientId").getAsLong();
            
            // Messages whose sender equals the current user are marked as not incoming.
            // AppConfig.currentUser must be set; otherwise the exception is caught below and the
            // message is not added.
            if(jsItem.has("sender") && !jsItem.get("sender").isJsonNull()) {
                long sender_id = jsItem.get("sender").getAsLong() ;

                if(sender_id == AppConfig.currentUser.getUserID()){
                    msgObj.setComeMsg(false);
                } else {
                    msgObj.setComeMsg(true);
                }
                msgObj.setSenderId(sender_id);
            }
            
            if(jsItem.has("senderName") && !jsItem.get("senderName").isJsonNull())
                msgObj.setChatName(jsItem.get("senderName").getAsString());
            if(jsItem.has("senderCompany") && !jsItem.get("senderCompany").isJsonNull())
                msgObj.setChatCompany(jsItem.get("senderCompany").getAsString());

            if(jsItem.has("senderImageUrl") && !jsItem.get("senderImageUrl").isJsonNull())
                msgObj.setChatImageUrl(jsItem.get("senderImageUrl").getAsString());

            if(jsItem.has("createTime") && !jsItem.get("createTime").isJsonNull()) {
                msgObj.setCreateTime(jsItem.get("createTime").getAsString());
                msgObj.setFormatTime(DateUtils.formatTime(msgObj.getCreateTime()));
            }

            if(jsItem.has("title")) {
                JsonElement jsonElement = jsItem.get("title");
                if (!jsonElement.isJsonNull()) {
                    msgObj.title = jsonElement.getAsString();
                }
            }
            if(jsItem.has("subTitle")) {
                JsonElement jsonElement = jsItem.get("subTitle");
                if (!jsonElement.isJsonNull()) {
                    msgObj.setTopic(jsonElement.getAsString());
                }
            }
            if(jsItem.has("pointGroupId")) {
                JsonElement jsonElement = jsItem.get("pointGroupId");
                if (!jsonElement.isJsonNull()) {
                    msgObj.mPointGroupId = jsonElement.getAsLong();
                }
            }

            if(jsItem.has("resourceUrl")) {
                JsonElement jsonElement = jsItem.get("resourceUrl");
                if (!jsonElement.isJsonNull()) {
                    msgObj.mPointUrl = jsonElement.getAsString();
                }
            }

            if(jsItem.has("iconUrl")) {
                JsonElement jsonElement = jsItem.get("iconUrl");
                if (!jsonElement.isJsonNull()) {
                    msgObj.iconUrl = jsonElement.getAsString();
                }
            }
            if(jsItem.has("linkUrl")) {
                JsonElement jsonElement = jsItem.get("linkUrl");
                if (!jsonElement.isJsonNull()) {
                    msgObj.linkUrl = jsonElement.getAsString();
                }
            }
            if(jsItem.has("weixinShare")) {
                JsonElement jsonElement = jsItem.get("weixinShare");
                if (!jsonElement.isJsonNull()) {
                    msgObj.weixinShare = jsonElement.getAsString();
                }
            }
            if(jsItem.has("vuserFlag") && !jsItem.get("vuserFlag").isJsonNull())
                msgObj.setVuserFlag(jsItem.get("vuserFlag").getAsInt());
            if(jsItem.has("pendantUrl") && !jsItem.get("pendantUrl").isJsonNull())
                msgObj.setPendantUrl(jsItem.get("pendantUrl").getAsString());

            // These calls fill msgDetailObj and its header, so they must run before the header is
            // read below.
            fillSimulationCombDetail(jsItem, msgDetailObj);
            parseShareInfo(jsItem, msgDetailObj);
            fillActivityInfo(jsItem, msgDetailObj);

            TopicMessageHeader topicMessageHeader = msgDetailObj.getHeader();
            // mTapeViewBindData is read only after this call. Its type comes from message_type,
            // which defaults to 1, and from mPointGroupId, so both must already be parsed.
            fillTopicMessageHeader(jsItem, topicMessageHeader);
            if(topicMessageHeader.mTapeViewBindData != null) {
                topicMessageHeader.mTapeViewBindData.mId = msgObj.getViewPointId();
                topicMessageHeader.mTapeViewBindData.mType = MessageTypeUtils.mapStatusCode(message_type,msgObj.mPointGroupId);
            }
            TopicMessageHeader topicMessageHeader1 = msgDetailObj.getHeader();
            // The activity ID is always replaced with the theme ID, so this step must follow
            // fillActivityInfo.
            if(topicMessageHeader1 != null) {
                if (topicMessageHeader1.activityInfo != null) {
                    topicMessageHeader1.activityInfo.mActivityID = msgDetailObj.getThemeId();
                }
            }
            // Runs after the normal fields, so a "system" object's "m" and "t" replace the message
            // text and sendTime.
            parseSystemMessage(jsItem, msgObj);

            if(jsItem.has("isDeleted")) {
                JsonElement jsonElement = jsItem.get("isDeleted");
                if (!jsonElement.isJsonNull()) {
                    // Only the value 1 marks the message withdrawn. Any other number clears the
                    // flag.
                    msgObj.mbWithdrawed = jsonElement.getAsInt() == 1;
                }
            }

            msgObj.setMsgDetail(msgDetailObj);

            // Reached only when every step above succeeded. Any exception drops the message from
            // msgList, and the error is logged instead.
            msgList.add(msgObj);

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("聊天消息信息JSON数据解析失败！\n接口:" + strApiName, e, true);
        }
    }

    /**
     * Accepts fileName only if base + fileName, once made canonical, lies under the directory
     * named by baseDir. For baseDir "/data/cache/", "a.pdf" gives "/data/cache/a.pdf" and passes,
     * while "../x" gives "/data/x" and fails. A null baseDir is treated as empty, so names resolve
     * against the working directory.
     */
    private static boolean isWithinDir(String baseDir, String fileName) {
        String base = baseDir == null ? "" : baseDir;
        try {
            // The "_" suffix makes getParentFile return baseDir itself when it ends in a
            // separator: "/data/cache/" + "_" has parent "/data/cache". Without a trailing
            // separator the parent is one level up, so "/data/cache" gives "/data".
            File dir = new File(base + "_").getAbsoluteFile().getParentFile();
            if (dir == null) {
                return false;
            }
            String dirPath = dir.getCanonicalPath();
            // The trailing separator keeps a sibling such as "/data/cache2/x" from matching the
            // prefix "/data/cache".
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            String target = new File(base + fileName).getCanonicalPath();
            return target.startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

}
