/*
 * Backs a chat page through its whole life. The chat is chosen by restored arguments; initViews
 * then builds the adapter, wires the send button and runs resetChatState and initExtraViews, whose
 * default loads the newest page, while initAfterCreate runs loadInBackground on its own thread and
 * posts the result back. Loaded pages pass through onMessagesLoaded, which parses, sorts and
 * merges them into messages and hands control to the onChatLoaded hook. A send appends the message
 * to messages and pendingMessages; it leaves pendingMessages only when the server confirms it. One
 * MediaPlayer is reused for voice messages, and autoPlay chains unread ones.
 */
package app.chat.detail;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenveto.R;
import com.fenveto.common.entity.AuthorEntity;
import com.fenveto.common.entity.MessageInfo;
import com.fenveto.common.entity.UserActionCode;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.parser.MessageListHelper;
import app.picker.ResearchBaseFragment;

/**
 * Base of the chat pages: holds the message list of one chat (chat_id / chat_type from the saved
 * arguments), loads it page by page from the server, sends text, resends failed messages, marks
 * messages read and plays voice messages. Subclasses build the adapter and keep the local cache.
 */
public abstract class BaseChatFragment extends ResearchBaseFragment {

    /** Argument key of the top flag handed back from the chat detail page. */
    public static final String KEY_TOP_FLAG = "key_top_flag";

    /** Service mode of the chat shown (0 none, 1 evaluation, 2 summary); shared by all chat pages. */
    public static int serviceType = 0;
    public static boolean serviceMode = false;
    /** When set, rows take no clicks and no unread marks are shown. */
    public static boolean readOnlyMode = false;

    /**
     * Sent as showNum with each page request; the page index itself goes as currentPage.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Sent as chatId when loading and marking read, and as the receiver id when sending.
     */
    public long chatId;
    /**
     * Kept as the single-chat type unless the chat_type argument is present; it is also what
     * createAdapter receives.
     */
    public int chatType = MessageInfo.CHAT_TYPE_SINGLE;
    public String chatName;
    public String chatCompany;
    public String photoUrl;
    public int pageType;
    /**
     * themeId and themeType go with every load and send request.
     */
    public long themeId;
    public int themeType;
    public int topFlag;
    public long authorCode;
    /** A message the opening link asks to send once the chat has loaded (app://1302 "autoMsg"). */
    public String autoMsg;

    /** Suffix of the local cache of this chat. */
    public String lastKey = "";

    /**
     * The rows the adapter shows, oldest first: older pages are inserted at the front and new
     * sends are appended at the end.
     */
    public List<MessageInfo> messages = new ArrayList<MessageInfo>();
    /** Messages sent from this page and not yet confirmed by the server. */
    public List<MessageInfo> pendingMessages = new ArrayList<MessageInfo>();
    public List<AuthorEntity> serviceAuthors = new ArrayList<AuthorEntity>();
    /**
     * Created lazily in reportNetworkError just before onNetworkError runs.
     */
    public Map<Long, Integer> messageCountMap;

    public BaseAdapter messageAdapter;
    public ListView listView;
    public EditText inputEdit;
    public View sendButton;

    /**
     * Set by the default handleLoadError and cleared after a page parses successfully.
     */
    public boolean loadFailed;
    public boolean pauseFlag;
    public boolean cacheLoaded;
    public boolean disbandShown;
    /**
     * Guards loadMessages so that only one page request runs at a time; both response listeners
     * clear it.
     */
    public boolean loading;
    /**
     * When set, the end of one voice message starts the next unread one; playNextUnread clears it
     * once none is left.
     */
    public boolean autoPlay;
    public boolean visible = true;
    public int messageFlag;
    /**
     * Index of the oldest page loaded so far, 0 being the newest; it changes only after a
     * successful parse.
     */
    public int currentPage;

    /**
     * -1 while nothing has played; markPendingPlayed and stopPlayer match rows against it by
     * message id.
     */
    public long playingMessageId = -1L;
    public MediaPlayer player;
    /**
     * Carries loadInBackground's result from its worker thread back to the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // ---- hooks for subclasses ----

    public abstract BaseAdapter createAdapter(int chatType);

    /**
     * Called in initViews after the adapter is attached and before initExtraViews starts loading.
     */
    public void resetChatState() {
    }

    /**
     * Runs before every notifyDataSetChanged in refreshChatView and onSortChanged, so a subclass
     * can rebuild its rows there.
     */
    public void refreshAdapter() {
    }

    /** Runs off the main thread before the first server load; the result goes to onBackgroundResult. */
    public Object loadInBackground() {
        // The default null is passed unchanged to onBackgroundResult.
        return null;
    }

    public void onBackgroundResult(Object result) {
    }

    public void initExtraViews() {
        // A subclass that overrides this without calling super starts no first load here.
        loadMessages(false);
    }

    public void onChatLoaded() {
        refreshChatView();
    }

    public void onNetworkError() {
        refreshChatView();
    }

    public void handleLoadError(VolleyError error, Map<String, Object> params) {
        // Only flags the failure; the error listener calls reportNetworkError right after.
        loadFailed = true;
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    // ---- page life ----

    @Override
    public void restorePendingLogs(Bundle args) {
        super.restorePendingLogs(args);
        // Without arguments every field keeps its default.
        if (args == null) {
            return;
        }
        // containsKey keeps chatId and chatType unchanged when the key is missing, since a plain
        // get would return 0 and replace the single-chat default.
        if (args.containsKey("chat_id")) {
            chatId = args.getLong("chat_id");
        }
        if (args.containsKey("chat_type")) {
            chatType = args.getInt("chat_type");
        }
        // chat_name wins, then title, then whatever chatName already held.
        chatName = args.getString("chat_name", args.getString("title", chatName)); // a link's page title (app://1302 在线助手)
        chatCompany = args.getString("chat_company", chatCompany);
        photoUrl = args.getString("photoUrl", photoUrl);
        // Each get with the current value as its default leaves the field unchanged when the key
        // is missing.
        pageType = args.getInt("pageType", pageType);
        themeId = args.getLong("theme_id", themeId);
        themeType = args.getInt("theme_Type", themeType);
        topFlag = args.getInt(KEY_TOP_FLAG, topFlag);
        autoMsg = args.getString("autoMsg", autoMsg);
    }

    @Override
    public void initViews() {
        super.initViews();
        if (titleBar != null && chatName != null) {
            titleBar.setTitle(chatName);
        }
        listView = findViewInContent(R.id.chat_message_adapter_view);
        inputEdit = findViewInContent(R.id.et_input);
        sendButton = findViewInContent(R.id.m_btn_send_msg);
        // createAdapter receives chatType as it stands here, so the chat_type argument shapes the
        // adapter only if restored before this call.
        messageAdapter = createAdapter(chatType);
        if (listView != null) {
            listView.setAdapter(messageAdapter);
        }
        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendInputText();
                }
            });
        }
        // The order matters: state is reset before initExtraViews starts the first load.
        resetChatState();
        initExtraViews();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // loadInBackground runs on a plain thread, so it must not touch views; its result is
        // posted through mainHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Object result = loadInBackground();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached while the thread ran; its views are
                        // then left alone.
                        if (isAdded()) {
                            onBackgroundResult(result);
                            refreshChatView();
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        visible = true;
        // the chat's own title bar: its name and a back
        if (getTitleBar() != null) {
            // The shared title bar is rebuilt on each entry, dropping whatever another page added
            // to it.
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();
            titleBar.setTitle(chatName);
            // The left icon routes a tap to onKeyEvent as a back key with no event object.
            titleBar.addTopTextView(null, R.mipmap.ic_left_icon, v -> onKeyEvent(android.view.KeyEvent.KEYCODE_BACK, null));
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Leaving the page stops voice playback and resets the player.
        stopPlayer(false);
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        // stopPlayer needs the player, so it runs before release; nulling it makes a later
        // playMessage create a new one.
        stopPlayer(false);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    // ---- list ----

    public void refreshChatView() {
        // Called before initViews has created the adapter, this does nothing.
        if (messageAdapter == null) {
            return;
        }
        refreshAdapter();
        messageAdapter.notifyDataSetChanged();
        if (listView != null && messages.size() > 0) {
            // Jumps to the newest row at the end of the list.
            listView.setSelection(messages.size() - 1);
        }
    }

    /**
     * action 1: list replaced, 2: one row (index) changed, 3: messages merged. Every action
     * redraws the list.
     */
    @Override
    public void onSortChanged(int action, int index) {
        if (messageAdapter == null) {
            return;
        }
        refreshAdapter();
        messageAdapter.notifyDataSetChanged();
        // Action 2 changes one row only, so the scroll position is kept; every other action jumps
        // to the newest message.
        if (action != 2 && listView != null && messages.size() > 0) {
            listView.setSelection(messages.size() - 1);
        }
    }

    /** Loads the newest page (more == false) or the next older page (more == true). */
    public void loadMessages(final boolean more) {
        // A call made while a request runs is dropped, including a request for an older page.
        if (loading) {
            return;
        }
        loading = true;
        // With more set, currentPage 2 requests page 3; otherwise page 0, the newest. A failed
        // older-page request leaves currentPage alone, so the next try asks for the same page.
        final int page = more ? currentPage + 1 : 0;
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("token", AppUtils2.token);
        data.put("chatId", chatId);
        data.put("chatType", chatType);
        data.put("themeId", themeId);
        data.put("themeType", themeType);
        data.put("currentPage", page);
        data.put("showNum", PAGE_SIZE);
        Map<String, String> body = new HashMap<String, String>();
        body.put(AppUtils2.KEY_PARAMS, gson.toJson(data));
        body.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_CHAT_MSG_DETAIL_FRAG.requestActionCode);
        // Handed to handleLoadError so a subclass can see which page failed.
        final Map<String, Object> extra = new HashMap<String, Object>();
        extra.put("currentPage", page);
        requestData("/messageView/getChatMessageList.do", body, extra, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                // loading is cleared before the result is handled, so code run from onChatLoaded
                // can start another load.
                loading = false;
                onMessagesLoaded(response, more, page);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                handleLoadError(error, extra);
                reportNetworkError();
            }
        });
    }

    /** Calls onNetworkError with the per-chat service map present (pages read it there). */
    public void reportNetworkError() {
        if (messageCountMap == null) {
            messageCountMap = new HashMap<Long, Integer>();
        }
        onNetworkError();
    }

    public void onMessagesLoaded(ConfirmRequest response, boolean more, int page) {
        List<MessageInfo> loaded = new ArrayList<MessageInfo>();
        try {
            JsonObject object = gson.fromJson(response.getResponseBody(), JsonObject.class);
            // A non-success reply leaves the list, currentPage and loadFailed untouched.
            if (!AppUtils2.isSuccess(object)) {
                reportNetworkError();
                return;
            }
            // Static, so the value is shared by all chat pages; a missing or null field keeps the
            // previous one.
            if (object.has("serviceType") && !object.get("serviceType").isJsonNull()) {
                serviceType = object.get("serviceType").getAsInt();
            }
            JsonArray array = null;
            // Two reply shapes are accepted: an array under the data key, or an object whose list
            // key holds the array.
            if (object.has(AppUtils2.KEY_DATA) && object.get(AppUtils2.KEY_DATA).isJsonArray()) {
                array = object.getAsJsonArray(AppUtils2.KEY_DATA);
            } else if (object.has(AppUtils2.KEY_OBJECT) && object.get(AppUtils2.KEY_OBJECT).isJsonObject()) {
                JsonObject inner = object.getAsJsonObject(AppUtils2.KEY_OBJECT);
                if (inner.has(AppUtils2.KEY_LIST) && inner.get(AppUtils2.KEY_LIST).isJsonArray()) {
                    array = inner.getAsJsonArray(AppUtils2.KEY_LIST);
                }
            }
            if (array != null) {
                for (JsonElement element : array) {
                    // Elements that are not objects are skipped; parseMessageDetail appends what
                    // it parses to loaded.
                    if (element.isJsonObject()) {
                        JsonEntityParser.getInstance().parseMessageDetail(element.getAsJsonObject(),
                                "getChatMessageList", loaded);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportNetworkError();
            return;
        }
        loadFailed = false;
        currentPage = page;
        java.util.Collections.sort(loaded, java.util.Collections.reverseOrder(MessageInfo.gMessageInfoComparator)); // oldest first, as the list scrolls to its end
        if (more) {
            // With 20 rows loaded, the rows already shown shift to index 20 and up.
            messages.addAll(0, loaded);
        } else {
            messages.clear();
            messages.addAll(loaded);
            // A refresh replaces the list, so sends the server has not confirmed are appended
            // again; contains relies on MessageInfo equality.
            for (MessageInfo pending : pendingMessages) {
                if (!messages.contains(pending)) {
                    messages.add(pending);
                }
            }
        }
        // Runs over the merged list, so rows from every loaded page are covered.
        MessageListHelper.markShowTimes(messages);
        onChatLoaded();
        if (!TextUtils.isEmpty(autoMsg) && inputEdit != null) {
            inputEdit.setText(autoMsg);
            // Cleared before sending, so a later reload cannot send the same text twice.
            autoMsg = null;
            sendInputText();
        }
    }

    // ---- sending ----

    public void sendInputText() {
        if (inputEdit == null) {
            return;
        }
        String text = inputEdit.getText().toString();
        // Whitespace-only input is ignored, but the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        MessageInfo message = new MessageInfo();
        message.mChatType = chatType;
        message.setChatId(chatId);
        message.setSenderId(AppUtils2.userInfo.getUserID());
        message.setComeMsg(false);
        message.setMessage(text);
        message.mMessageType = MessageInfo.MESSAGE_TYPE_TEXT;
        // The current time serves as the local id, sent as clientId, and as the send time.
        message.localMessageId = System.currentTimeMillis();
        message.sendTime = message.localMessageId;
        inputEdit.setText("");
        sendMessage(message);
    }

    /** Adds the message at the end of the list and posts it; a failed send leaves sendState 0. */
    public void sendMessage(final MessageInfo message) {
        if (message == null) {
            return;
        }
        // sendTimes counts every attempt, resends included.
        message.sendState = MessageInfo.SEND_SENDING;
        message.sendTimes++;
        // Resending the same object adds it to neither list a second time.
        if (!messages.contains(message)) {
            messages.add(message);
        }
        if (!pendingMessages.contains(message)) {
            pendingMessages.add(message);
        }
        // The redraw shows the sending state before the request leaves.
        refreshChatView();
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("senderId", AppUtils2.userInfo.getUserID());
        data.put("recevierId", chatId);
        data.put("recevierType", chatType);
        data.put("messageType", message.mMessageType);
        // A null text or file URL is sent as an empty string.
        data.put("message", message.getMessage() == null ? "" : message.getMessage());
        data.put("resourceUrl", message.mFileUrl == null ? "" : message.mFileUrl);
        data.put("clientId", message.localMessageId);
        data.put("messageId", -1);
        data.put("themeId", themeId);
        data.put("themeType", themeType);
        data.put("token", AppUtils2.token);
        Map<String, String> body = new HashMap<String, String>();
        body.put(AppUtils2.KEY_PARAMS, gson.toJson(data));
        requestData("/messageView/sendMessage.do", body, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                onMessageSent(message, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed send stays in pendingMessages, so a reload keeps its row and
                // sendMessage can be called on it again.
                message.sendState = MessageInfo.SEND_FAIL;
                refreshChatView();
            }
        });
    }

    public void onMessageSent(MessageInfo message, ConfirmRequest response) {
        try {
            JsonObject object = gson.fromJson(response.getResponseBody(), JsonObject.class);
            // Only a confirmed send leaves pendingMessages; the server's id and create time, when
            // present, are copied onto the local object.
            if (AppUtils2.isSuccess(object)) {
                message.sendState = MessageInfo.SEND_SUCCESS;
                pendingMessages.remove(message);
                if (object.has(AppUtils2.KEY_OBJECT) && object.get(AppUtils2.KEY_OBJECT).isJsonObject()) {
                    JsonObject sent = object.getAsJsonObject(AppUtils2.KEY_OBJECT);
                    if (sent.has("id") && !sent.get("id").isJsonNull()) {
                        message.setMessageId(sent.get("id").getAsLong());
                    }
                    if (sent.has("createTime") && !sent.get("createTime").isJsonNull()) {
                        message.setCreateTime(sent.get("createTime").getAsString());
                    }
                }
            } else {
                // An unsuccessful reply and an unreadable one both mark the send as failed and
                // keep it pending.
                message.sendState = MessageInfo.SEND_FAIL;
            }
        } catch (Exception e) {
            message.sendState = MessageInfo.SEND_FAIL;
        }
        refreshChatView();
    }

    public List<MessageInfo> getPendingMessages() {
        // Returns the live list, so a caller's changes affect the merge on the next refresh.
        return pendingMessages;
    }

    public long getChatId() {
        return chatId;
    }

    public int getChatType() {
        return chatType;
    }

    // ---- read state ----

    public void markMessageRead(MessageInfo message) {
        if (message == null) {
            return;
        }
        // Captured before the status is overwritten, so the check below still sees the old state.
        boolean wasUnread = message.readStatus == MessageInfo.READ_STATUS_UNREAD;
        message.readStatus = MessageInfo.READ_STATUS_READ;
        message.mbHasBeenRead = true;
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
        // Only incoming messages that were unread are reported; own or already-read messages are
        // just redrawn.
        if (!wasUnread || !message.isComeMsg()) {
            return;
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("token", AppUtils2.token);
        data.put("id", message.getMessageId());
        data.put("chatId", chatId);
        data.put("chatType", chatType);
        Map<String, String> body = new HashMap<String, String>();
        body.put(AppUtils2.KEY_PARAMS, gson.toJson(data));
        body.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.READ_MSG.requestActionCode);
        // Both listeners are empty: a failed report leaves the local read state as it is.
        requestData("/messageView/readMessage.do", body, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    // ---- voice ----

    public long getPlayingMessageId() {
        return playingMessageId;
    }

    public void setPlayingMessageId(long messageId) {
        playingMessageId = messageId;
    }

    public boolean isPlayingVoice() {
        return player != null && player.isPlaying();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** The message that was playing is counted as played before another one starts. */
    public void markPendingPlayed() {
        for (MessageInfo info : messages) {
            // Only the first row with that id is updated.
            if (info.getMessageId() == playingMessageId) {
                info.readStatus = MessageInfo.READ_STATUS_READ;
                info.mPlayStatus = MessageInfo.PLAY_STATUS_STOP;
                break;
            }
        }
    }

    public void playMessage(final MessageInfo message) {
        // Without a local file path nothing plays and nothing is redrawn.
        if (message == null || message.mFilePath == null) {
            return;
        }
        try {
            // One player is reused: a used player is reset to the idle state before it can take a
            // new data source.
            if (player == null) {
                player = new MediaPlayer();
            } else {
                player.reset();
            }
            player.setDataSource(message.mFilePath);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    message.mPlayStatus = MessageInfo.PLAY_STATUS_STOP;
                    if (messageAdapter != null) {
                        messageAdapter.notifyDataSetChanged();
                    }
                    // The next unread message is looked for after this one, so messages keep
                    // playing in list order.
                    if (autoPlay) {
                        playNextUnread(message);
                    }
                }
            });
            // prepare blocks the calling thread until the file is ready.
            player.prepare();
            player.start();
            // The playing state is set only after start succeeds; any failure leaves the message
            // stopped.
            message.mPlayStatus = MessageInfo.PLAY_STATUS_PLAYING;
            playingMessageId = message.getMessageId();
        } catch (Exception e) {
            e.printStackTrace();
            message.mPlayStatus = MessageInfo.PLAY_STATUS_STOP;
        }
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    /** Plays the next unread voice message from others after the given one. */
    public void playNextUnread(MessageInfo after) {
        // A message missing from the list gives -1, so the scan starts at the first row.
        int index = messages.indexOf(after);
        for (int i = index + 1; i < messages.size(); i++) {
            MessageInfo info = messages.get(i);
            if (info.mMessageType == MessageInfo.MESSAGE_TYPE_AUDIO && info.isComeMsg()
                    && info.readStatus == MessageInfo.READ_STATUS_UNREAD) {
                playingMessageId = info.getMessageId();
                playMessage(info);
                // Marking it read also reports it, so the chain never picks it again.
                markMessageRead(info);
                return;
            }
        }
        // Nothing left to play, so chaining stops.
        autoPlay = false;
    }

    /** Stops playback; with pause the player keeps its position, otherwise it is reset. */
    public void stopPlayer(boolean pause) {
        // Nothing to stop when no message has played yet.
        if (player == null) {
            return;
        }
        try {
            if (player.isPlaying()) {
                if (pause) {
                    player.pause();
                } else {
                    player.stop();
                }
            }
            // Without pause the player goes back to idle even if it was not playing, so the next
            // playMessage can set a source.
            if (!pause) {
                player.reset();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Every row with the playing id is marked stopped; playingMessageId itself keeps its
        // value.
        for (MessageInfo info : messages) {
            if (info.getMessageId() == playingMessageId) {
                info.mPlayStatus = MessageInfo.PLAY_STATUS_STOP;
            }
        }
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    // ---- misc ----

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void showProgressDialog(String message, boolean cancelable) {
        showProgress(this, message, cancelable);
    }

    /** Shares the text of a message through the system share sheet. */
    public void showShareForMessage(View view, MessageInfo message) {
        if (message == null || hostActivity == null) {
            return;
        }
        // An empty displayed text ends in a failure toast instead of a share sheet.
        String text = MessageInfo.getDisplayedMessage(message);
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(hostActivity, hostResources.getString(R.string.operation_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser title is the chat name, or empty when there is none.
        hostActivity.startActivity(Intent.createChooser(intent, chatName == null ? "" : chatName));
    }
}
