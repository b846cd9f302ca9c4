/*
 * Organization picker on ContactSelectFragment, in mode 2 and without a header row. It lists one
 * company type, companyTypeId, page by page from a fixed endpoint. searchType 11 or 13 turns the
 * list into a selection page: the avatar and head clicks are turned off and item taps go to
 * handleItemSelection. Any other value makes item taps open the organization's home page when that
 * page is enabled, or show a toast when it is not. An entry counts as checked when it has chat
 * type 7 and its id equals companyTypeId. Select-all works by flipping bEnabled on every entry in
 * checkedAuthors.
 */
package app.chat.detail;

import android.view.View;
import android.widget.AdapterView;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.CheckableAuthorInfo;
import com.fenveto.module.message.adapter.BaseContactListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.feed.adapter.CompanyListAdapter;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.ui.ToastHelper;

public class CompanyListFragment extends ContactSelectFragment{
    @Override
    public int getMode() {
        return 2;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public BaseContactListAdapter createAdapter() {
        CompanyListAdapter adapter = new CompanyListAdapter(hostActivity, checkedAuthors);
        // Uses the same 11/13 test as isTabSearchable. On selection pages the avatar is hidden and
        // the head is not clickable.
        adapter.setAvatarEnabled(!isTabSearchable());
        adapter.setHeadClickable(searchType != 11
                && searchType != 13);
        return adapter;
    }

    @Override
    public String getAddPrefix() {
        return hostActivity.getString(R.string.hint_add_members);
    }

    @Override
    public String getTitle() {
        return companyTypeName;
    }

    @Override
    public CheckableAuthorInfo parseAuthor(JsonObject authorInfo, String url) {
        return JsonEntityParser.getInstance().parseCompanyInfo2(authorInfo, url);
    }

    @Override
    public String getHintText(CheckableAuthorInfo selectAuthor) {
        // A null selection gives an empty hint rather than null.
        if (selectAuthor == null) {
            return "";
        }
        return selectAuthor.getAuthorName();
    }

    @Override
    public String getContactListUrl() {
        return "/messageView/getCompanyList.do";
    }
    @Override
    public String getEmptyHint() {
        return hostResources.getString(R.string.no_organization_yet);
    }

    @Override
    public Map<String, Object> buildContactParams(String searchKeyword, long chatUserId) {
        // searchKeyword and chatUserId are not sent. The request carries only paging, the token
        // and the company type.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("showNum", this.pageSize);
        params.put("currentPage", this.pageIndex);
        params.put("token", AppUtils2.token);
        params.put("companyType", this.companyTypeId);
        return params;
    }

    @Override
    public void setupListView() {
        super.setupListView();
        // The label is the select-all resource text followed by the company type name.
        this.checkBoxSelectAll.setText(hostResources.getString(R.string.select_all_organization) + companyTypeName);
    }

    @Override
    public boolean isTabSearchable() {
        return searchType == 11
                || searchType == 13;
    }

    @Override
    public void onAuthorItemClick(AdapterView<?> parent, View convertView, int position, long itemId, List<CheckableAuthorInfo> authors, BaseContactListAdapter adapter, boolean listChecked) {
        // List positions are one ahead of author indexes. With 5 authors, position 5 maps to index
        // 4, while position 6 returns here and position 0 becomes -1 and is skipped by the next
        // check.
        if(position > authors.size()){
            return;
        }
        position  -= 1;
        if(position >=0 && position < authors.size()){
            CheckableAuthorInfo authorEntity = authors.get(position);
            // Disabled entries ignore taps. setAllSelected(true) disables every entry in
            // checkedAuthors.
            if(!authorEntity.bEnabled){
                return;
            }
            boolean isSelectPage = searchType == 11
                    || searchType == 13;
            if(isSelectPage){
                handleItemSelection(searchType, authorEntity, authors, adapter);
            }else{
                // A home page opens only when enableCompanyHomePage is 1, and the id is cast to
                // int for the call.
                if(authorEntity.getEnableCompanyHomePage() == 1){
                    AppUtils2.openCompanyHome((int)authorEntity.getAuthorId());
                }else{
                    ToastHelper.showShortToast(hostActivity, "暂未开启机构主页");
                }
            }
        }

    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // The same page code is used for the display log, for the leave log and for the enter log
        // in onEnterPage.
        sendPageDisplayLog("H78");
        AppUtils2.logPageLeave("H78");
    }


    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.logPageEnter("H78");

    }

    @Override
    public boolean isAuthorChecked(CheckableAuthorInfo authorInfo) {
        if(authorInfo == null){
            return false;
        }
        // Both conditions must hold, so an entry of another chat type with the same id is not
        // treated as checked.
        return authorInfo.mChatType == 7
                && authorInfo.getAuthorId() == this.companyTypeId;
    }

    @Override
    public void setAllSelected(boolean selected) {
        for (int i = 0, len = this.checkedAuthors.size(); i < len; i += 1) {
            CheckableAuthorInfo author = this.checkedAuthors.get(i);
            // Selecting all disables each entry, which blocks single taps in onAuthorItemClick.
            // Deselecting all enables them again.
            author.bEnabled = !selected;
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void toggleAuthorSelection(List<CheckableAuthorInfo> authors,
                                         BaseContactListAdapter adapter,
                                         CheckableAuthorInfo selectAuthor){
        if(selectAuthor != null) {
            // Only bChecked is flipped, and refreshListState then redraws the list. A null
            // selection does nothing.
            selectAuthor.bChecked = !selectAuthor.bChecked;
            this.refreshListState();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_company_list;
    }
}
