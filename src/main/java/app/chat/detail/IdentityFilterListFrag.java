/*
 * Two contact lists built on the shared contact selection fragment. The outer class reads
 * filterType from the arguments. That value picks the title, decides whether checkboxes show, and
 * decides whether an identityType filter is added to the base request. Types 1 and 2 are the
 * filtered, checkable modes, while types 0 and 3 show the search keyword as the title. The nested
 * AttentionListFrag loads the followed-users list with its own parameter set and treats an author
 * as checked when its chat type is 6.
 */
package app.chat.detail;

import com.fenveto.R;
import android.os.Bundle;

import com.fenveto.common.entity.CheckableAuthorInfo;

import java.util.HashMap;
import java.util.Map;

import app.parser.AppUtils2;

/**
 * 联系人筛选列表页面，支持按身份类型筛选
 */
public class IdentityFilterListFrag extends ContactSelectFragment {

    /**
     * Values 1 and 2 enable the identity filter and checkboxes; a value outside 0 to 3 gives an
     * empty title.
     */
    public int filterType = 0;

    /**
     * 是否为普通搜索类型：filterType 不是 1/2，且 searchType 不在 10~13 之间
     */
    @Override
    public boolean isPlainSearchType() {
        // Example: filterType 0 with searchType 11 returns false, while filterType 3 with
        // searchType 5 returns true.
        return !(filterType == 2 || filterType == 1 || searchType == 10 || searchType == 11 || searchType == 12 || searchType == 13);
    }

    @Override
    public void restorePendingLogs(Bundle pendingArgs) {
        super.restorePendingLogs(pendingArgs);
        if (pendingArgs != null && pendingArgs.containsKey("filterType")) {
            filterType = pendingArgs.getInt("filterType");
        }
    }

    @Override
    public String getTitle() {
        if (filterType == 2) {
            return hostResources.getString(R.string.input_group_data_department_tips);
        } else if (filterType == 1) {
            return hostResources.getString(R.string.My_LabelString512);
        } else if (filterType == 0 || filterType == 3) {
            return keywordText;
        }

        return "";
    }

    @Override
    public Map<String, Object> buildContactParams(String keyword, long researchGroupId) {
        // Starts from the base parameters and adds identityType, equal to filterType, only for
        // types 1 and 2.
        Map<String, Object> paramsMap = super.buildContactParams(keyword, researchGroupId);
        // 筛选条件
        if (filterType == 2 || filterType == 1) {
            paramsMap.put("identityType", filterType);
        }
        return paramsMap;
    }

    @Override
    public boolean hasHeader() {

        return false;
    }

    @Override
    public void setupListView() {
        super.setupListView();

        // The select-all label becomes the keyword plus a suffix only when the keyword has
        // non-blank text; otherwise the base class's label stays.
        if (keywordText != null && keywordText.trim().length() > 0) {
            checkBoxSelectAll.setText(keywordText + hostResources.getString(R.string.like_all));
        }

    }

    @Override
    public boolean isShowAvatar() {
        return false;
    }

    @Override
    public boolean isShowOnline() {
        return false;
    }

    @Override
    public boolean isShowRemark() {
        return false;
    }

    @Override
    public int getAuthorityCode() {
        return R.id.WYResearch_OfficeDirectory;
    }

    @Override
    public boolean isShowCheckBox() {
        // Uses the same condition as buildContactParams, so checkboxes appear exactly when
        // identityType is sent.
        return (filterType == 2 || filterType == 1);
    }

    // 关注人专用列表页面
    public static class AttentionListFrag extends ContactSelectFragment {
        @Override
        public String getTitle() {
            return hostActivity.getString(R.string.Attention);
        }

        @Override
        public void setupListView() {
            super.setupListView();
            // Replaces the label set by the base setupListView with a fixed text.
            checkBoxSelectAll.setText(R.string.attention_all);
        }

        @Override
        public boolean hasHeader() {
            return false;
        }

        @Override
        public boolean isShowAvatar() {
            return false;
        }

        @Override
        public boolean isShowOnline() {
            return false;
        }

        @Override
        public String getContactListUrl() {
            return "/messageView/getAttentionList.do";
        }

        @Override
        public int getAuthorityCode() {
            return R.id.Attentions;
        }

        @Override
        public int getMode() {
            return 1;
        }

        @Override
        public Map<String, Object> buildContactParams(String keywords, long researchGroupId) {
            // Builds its own map instead of extending the base parameters, sending the keywords as
            // "condition" and researchGroupId as "orgCode".
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("condition", keywords);
            paramsMap.put("orgCode", researchGroupId);
            paramsMap.put("showNum", pageSize);
            paramsMap.put("currentPage", pageIndex);
            paramsMap.put("token", AppUtils2.token);
            paramsMap.put("searchType", searchType);

            // dataId, taken from sourceId, is added only when searchMode is 3.
            if (searchMode == 3) {
                paramsMap.put("dataId", sourceId);
            }

            return paramsMap;
        }

        @Override
        public void refreshListState() {
            super.refreshListState();
            refreshListView.showMessage(hostActivity.getString(R.string.no_attention_msg), null);
        }

        @Override
        public boolean isAuthorChecked(CheckableAuthorInfo author) {
            // A null author is reported as unchecked; otherwise only chat type 6 counts as
            // checked.
            if (author == null) {
                return false;
            }

            return author.mChatType == 6;
        }
    }

}
