/*
 * Lists the user's group chats for selection. They are fetched page by page from the group-chat
 * endpoint with a reduced parameter set and parsed as group entries. When the page is restored
 * after a chat was removed elsewhere, it drops that chat from checkedAuthors and sets
 * needsRefresh. The next onEnterPage consumes that flag and loads again.
 */
package app.chat.detail;

import com.fenveto.R;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.fenveto.common.entity.CheckableAuthorInfo;

import java.util.HashMap;
import java.util.Map;

import app.parser.AppUtils2;
import app.parser.JsonEntityParser;

// 群聊选人
public class GroupChatListFrag extends ContactSelectFragment {

    /**
     * Set when a removed chat was dropped from the selection; cleared after the reload in
     * onEnterPage.
     */
    public boolean needsRefresh = false;


    @Override
    public void restorePendingLogs(Bundle pendingArgs) {
        super.restorePendingLogs(pendingArgs);

        // 更新已选择的对象
        int size = ChatDetailFrag.removedChats.size();
        if (size > 0) {
            // Only the most recent entry in the removed list is examined; a non-positive id or a
            // null selection list stops here.
            long authorId = ChatDetailFrag.removedChats.get(size - 1).chatId;
            if (authorId <= 0 || checkedAuthors == null) {
                return;
            }

            // The first matching entry is removed and the loop breaks, so a duplicate id leaves
            // later copies in place.
            for (int i = 0; i < checkedAuthors.size(); i++) {
                if (checkedAuthors.get(i).getAuthorId() == authorId) {
                    checkedAuthors.remove(i);

                    refreshListState();
                    needsRefresh = true;
                    break;
                }
            }
        }

    }

    @Override
    public boolean isShowOnline() {

        return false;
    }

    @Override
    public Map<String, Object> buildContactParams(String keywords, long researchGroupId) {
        // Only paging values, the token and searchType are sent; the keywords and researchGroupId
        // arguments are not passed to this endpoint.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("showNum", pageSize);
        paramsMap.put("currentPage", pageIndex);
        paramsMap.put("token", AppUtils2.token);
        paramsMap.put("searchType", searchType);
        return paramsMap;
    }

    @Override
    public int getAuthorityCode() {
        return R.id.Group_ChatList;
    }

    @Override
    public String getContactListUrl() {
        return "/messageView/getGroupChatList.do";
    }

    @Override
    public String getTitle() {
        return hostActivity.getString(R.string.select_chat);
    }

    @Override
    public CheckableAuthorInfo parseAuthor(JsonObject jobj, String url) {

        return JsonEntityParser.getInstance().parseGroupInfo(jobj, url);
    }

    @Override
    public void refreshListState() {
        super.refreshListState();
        refreshListView.showMessage(hostActivity.getString(R.string.no_chat), null);
    }

    @Override
    public boolean isShowCheckBox() {
        return false;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.logPageEnter("H77");

        if (needsRefresh) {
            // The flag is cleared after the call, so the reload runs once per removal rather than
            // on every visit.
            loadMoreIfNeeded();
            needsRefresh = false;
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H77");
        AppUtils2.logPageLeave("H77");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
