package app.chat.detail;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.fenveto.R;
import com.fenveto.basecontainers.BaseActivity;
import com.fenveto.common.entity.AuthorEntity;
import com.fenveto.common.entity.MessageDetailInfo;
import com.fenveto.common.entity.MessageInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.chat.detail.BaseChatFragment;
import app.feed.adapter.ChatMessageAdapter;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.MessageListHelper;
import app.parser.UserPrefs;
import com.umeng.analytics.MobclickAgent;

/**
 * 聊天详情页
 */
public class ChatFragment extends BaseChatFragment
{
    public String pageName = "ChatFrag";

	public ChatFragment()
	{
		new HashMap<>();
	}
	
	@Override
	public void resetChatState()
	{
		// The null check covers calls that arrive before createAdapter has built the adapter.
		ChatMessageAdapter messageAdapter = (ChatMessageAdapter)this.messageAdapter;
		if (messageAdapter != null)
		{
			messageAdapter.setViewMode(chatType);
			messageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void refreshAdapter() {
		ChatMessageAdapter messageAdapter = (ChatMessageAdapter)this.messageAdapter;
		// Unlike resetChatState, this casts and uses the adapter directly, so it must only run
		// once createAdapter has set it.
		messageAdapter.setMessages(messages);
	}

	@Override
	public Object loadInBackground() {
		// Reads the same preference file, suffix and key that onResumeRefresh writes. When nothing
		// is stored, onBackgroundResult receives null and returns early.
		Object result = UserPrefs.readSerializedObjectWithSuffix(hostActivity,
				"pref_message_list", "chat_list", lastKey);
		return result;
	}

	@Override
	public void initViews()
	{
		inflateContent(R.layout.activity_chat_content);
		// These are static fields shared by every BaseChatFragment, so they are reset before
		// super.initViews runs rather than kept from a previous chat.
		BaseChatFragment.serviceMode = false;
		BaseChatFragment.serviceType = 0;
		super.initViews();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleLoadError(com.android.volley.VolleyError error, Map<String, Object> params) {
		loadFailed = true;
		// The first failure while resumeHandled is false only sets the flag, with no error logged.
		// Every later failure logs the network error with the detail-load message.
		if (resumeHandled)
		{
			AppLog.logNetworkError(error, hostResources.getString(R.string.error_message_detail), true);
		}
		else
		{
			resumeHandled = true;
		}
	}

	@Override
	public void restorePendingLogs(Bundle inState)
	{
		if (inState == null)
		{
			return;
		}
		super.restorePendingLogs(inState);
		// Builds the per-user, per-chat cache key. For example, user id "u1", chatId 42 and
		// chatType 3 give "u1_chat_list_42_3".
		lastKey = AppUtils2.userInfo.getUserID() + "_chat_list_" + chatId + "_" + chatType;
	}

	@Override
	public void onBackgroundResult(Object result) {
		if (result == null)
		{
			return;
		}
		List<MessageInfo> cachedMessages = (List<MessageInfo>) result;
		// When the global flag is set, cached entries with sendState 2 are changed to 0 before the
		// list is used.
		if (AppUtils2.resetSendingState) {
			int count = cachedMessages.size();
			for (int i = 0; i < count; i++) {
				MessageInfo info = cachedMessages.get(i);
				if (info.sendState == 2) {
					info.sendState = 0;
				}
			}
		}
		MessageListHelper.refreshMessageTimes(cachedMessages, pendingMessages);
		// In this branch the cached list is used only to refresh times. The live messages list is
		// merged with pendingMessages, using -1L for both bounds, instead of being replaced.
		if (pauseFlag) {
			MessageListHelper.mergeSentMessages(messages, pendingMessages, -1L, -1L);
			MessageListHelper.markShowTimes(messages);
			onSortChanged(3, 0);
		} else {
			// The cache is applied only if it is non-empty and its first message has both a detail
			// and a header. Otherwise the current list is left untouched and cacheLoaded stays
			// unset.
			if (cachedMessages.size() == 0) {
				return;
			}
			MessageInfo first = cachedMessages.get(0);
			MessageDetailInfo detail = first.getMsgDetail();
			if (detail == null) {
				return;
			}
			if (detail.getHeader() == null) {
				return;
			}
			messages.clear();
			messages.addAll(cachedMessages);
			MessageListHelper.markShowTimes(messages);
			onSortChanged(1, 0);
			cacheLoaded = true;
		}
	}

	@Override
	public void onChatLoaded()
	{
		super.onChatLoaded();
		if (AppUtils2.userInfo.accountType != 2)
		{
			// Accounts whose accountType is not 2 get two chained guide overlays. The idle handler
			// waits until the main queue has no pending work, and returning false at the end
			// removes it after one run.
			Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler()
			{
				@Override
				public boolean queueIdle()
				{
					WYResearchActivity.instance.showOverlay(ChatFragment.this,
							R.drawable.guide_right_upgrade,
							0, 4, 10, 0, false, 5);
					WYResearchActivity.instance.setOverlayListener(new BaseActivity.OverlayListener()
					{
						@Override
						public void onOverlayClick()
						{
							// Clicking the first overlay replaces it with the second one, so the
							// guide steps always appear in this order.
							WYResearchActivity.instance.showOverlay(ChatFragment.this,
									R.drawable.guide_left_upgrade,
									0, 0, 14, 8, false, 85);
						}
					});
					return false;
				}
			});
		}
	}

	@Override
	public void onResumeRefresh()
	{
		super.onResumeRefresh();
		List<MessageInfo> messages = this.messages;
		if (messages == null)
		{
			return;
		}
		int count = messages.size();
		int messageCount = 0;
		List<MessageInfo> list = new LinkedList<MessageInfo>();
		// 最近20个非系统消息缓存
		for (int i = count - 1; i >= 0; i--)
		{
			MessageInfo info = messages.get(i);
			if (!info.mbAutoGenerated)
			{
				list.add(0, messages.get(i));
				messageCount++;
			}
			if (messageCount >= 20)
			{
				break;
			}
		}
		// Failed send states are reset on the copy before it is persisted, so a later cache load
		// does not bring them back.
		MessageListHelper.resetFailedSendStates(list);
		UserPrefs.putSerializedObjectWithSuffix(hostActivity, "pref_message_list", "chat_list", lastKey, list);
	}

	@Override
	public void initExtraViews()
	{
		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler()
		{
			@Override
			public boolean queueIdle()
			{
				// The first load is deferred to idle time. messageFlag is set before loadMessages
				// reads it.
				messageFlag = 1;
				loadMessages(false);
				return false;
			}
		});
	}

	public final void saveAuthorMap(Map<Long,Integer> authorMap)
	{
		// Uses a different preference file and suffix from the message cache, but the same
		// lastKey.
		UserPrefs.putSerializedObjectWithSuffix(hostActivity, "message_service_author", "key_message_service_author", lastKey, authorMap);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initAfterCreate()
	{
		super.initAfterCreate();
		// This may be null when nothing has been saved yet; releaseOnDestroy creates an empty map
		// in that case.
		messageCountMap = (Map<Long,Integer>)UserPrefs.readSerializedObjectWithSuffix(hostActivity, "message_service_author", "key_message_service_author", lastKey);

	}


	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// The back key is always consumed here: it hides the input, resets the main tab and
			// returns true so nothing else handles it.
			clearFocusAndHide(inputEdit);
			resetMainTab();
			return true;
		}

		return false;
	}

	@Override
	public void releaseOnDestroy()
	{
		super.releaseOnDestroy();
		if (messageCountMap == null)
		{
			messageCountMap = new HashMap<Long,Integer>();
		}
		// A non-zero serviceType is remembered for this chat. Zero removes the chat's entry, so
		// the map only holds chats that have a service type.
		if (BaseChatFragment.serviceType != 0)
		{
			messageCountMap.put(chatId, BaseChatFragment.serviceType);
		}
		else
		{
			if (messageCountMap.containsKey(chatId))
			{
				messageCountMap.remove(chatId);
			}
		}
		saveAuthorMap(messageCountMap);
	}

	@Override
	public BaseAdapter createAdapter(int chatType) {
		ChatMessageAdapter messageAdapter = new ChatMessageAdapter(hostActivity, messages, chatId, this);
		messageAdapter.setViewMode(chatType);
		return messageAdapter;
	}

	@Override
	public void onLeavePage() {
		super.onLeavePage();
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	public void onEnterPage() {
		super.onEnterPage();
		MobclickAgent.onPageStart(pageName);
		disbandShown = false;
		// While this page is shown, the bottom bar is hidden and the contact tab is disabled.
		WYResearchActivity.instance.setBottomBarVisible(false);
		WYResearchActivity.instance.setContactTabEnabled(false);
		refreshChatView();
	}

	@Override
	public String getEntryClassName() {
		return ChatFragment.class.getName();
	}

	@Override
	public void onNetworkError()
	{
		super.onNetworkError();
		// When a network error occurs, this falls back to the service type saved for this chat and
		// adds an author built from authorCode to serviceAuthors.
		if (messageCountMap != null && messageCountMap.containsKey(chatId))
		{
			BaseChatFragment.serviceType = messageCountMap.get(chatId).intValue();
			AuthorEntity author = new AuthorEntity();
			author.setAuthorCode(authorCode);
			this.serviceAuthors.add(author);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			sendPageDisplayLog("H32");
		}
	}

	@Override
	public String getPageName() {
		return pageName;
	}

	@Override
	public void clearFocusAndHide(View view) {
		super.clearFocusAndHide(view);
		// After the keyboard is hidden, the list only auto-scrolls to new items when its last row
		// is already visible, which is the ListView normal transcript mode.
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
	}
}
