/*
 * Risk-limited member picker on IdentityFilterListFrag, in mode 3. It shows an authorization hint
 * only when the current user's risk level is higher than that of the first checked author. When
 * the right button is pressed, it first removes the company-type entry (chat type 7, id
 * companyTypeId) from the shared checkable list and then runs the parent handler. An entry counts
 * as checked when it has chat type 1 and its id equals sourceId.
 */
package app.chat.detail;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.fenveto.R;
import com.fenveto.common.entity.AuthorInfo;
import com.fenveto.common.entity.CheckableAuthorInfo;

import java.util.Iterator;
import java.util.List;

import app.parser.AppUtils2;
import app.parser.TextHelper;
import chat.message.action.CheckableAuthorList;

public class RiskWarningFragment extends IdentityFilterListFrag{
    @Override
    public int getMode() {
        return 3;
    }

    @Override
    public String getAddPrefix() {
        return hostActivity.getString(R.string.permission_limit_prompt);
    }

    @Override
    public String getTitle() {
        // Uses searchText as the title when it is set, otherwise the parent's title.
        return super.searchText != null ? searchText : super.getTitle();
    }

    @Override
    public SpannableStringBuilder buildAddHint(int authorCount){
        // No hint is built when nothing is checked, or when the user's mRiskLevel is not above the
        // first checked author's. For example, user 2 against author 3 gives null, while user 3
        // against author 1 builds the hint.
        if (checkedAuthors.size() == 0) {
            return null;
        }
        CheckableAuthorInfo checkableAuthorInfo = checkedAuthors.get(0);
        if(AppUtils2.userInfo.mRiskLevel <= checkableAuthorInfo.mRiskLevel) {
            return null;
        }
        SpannableStringBuilder hint = new SpannableStringBuilder();
        hint.append("您要加的是");
        // The keyword and the whole-staff suffix are shown in bold in the content color.
        TextHelper.appendStyledText(hint, keywordText + "全部员工",
                Typeface.BOLD, hostResources.getColor(R.color.light_text_content));
        String companyTypeName = checkableAuthorInfo.mCompanyTypeName;
        // The company type phrase is added only when the name has text left after trimming, so a
        // blank name is skipped.
        if(companyTypeName != null && companyTypeName.trim().length() > 0){
            hint.append("，对方属于");
            TextHelper.appendStyledText(hint, checkableAuthorInfo.mCompanyTypeName,
                    Typeface.BOLD, hostResources.getColor(R.color.light_text_content));
        }
        hint.append("，");
        hint.append(hostResources.getString(R.string.com_add_team_needauthorize));
        hint.append("。");
        return hint;
    }
    @Override
    public void onRightButtonClick(View v) {
        List<CheckableAuthorInfo> authorList = CheckableAuthorList.getShared().getAuthors();
        // Entries are removed through the iterator because removing from the list during iteration
        // would throw ConcurrentModificationException.
        Iterator<CheckableAuthorInfo> it = authorList.iterator();
        while(it.hasNext()) {
            AuthorInfo author = it.next();
            if(author.mChatType== 7 && author.getAuthorId() == companyTypeId) {
                it.remove();
            }
        }
        // The parent runs after the removal, so it sees the list without the company-type entry.
        super.onRightButtonClick(v);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H79");
        AppUtils2.logPageLeave("H79");
    }

    @Override
    public boolean isAuthorChecked(CheckableAuthorInfo authorInfo) {
        if(authorInfo == null){
            return false;
        }
        // Checked means a chat type 1 entry whose id equals sourceId.
        return authorInfo.mChatType == 1 && authorInfo.getAuthorId() == sourceId;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.logPageEnter("H79");
    }

    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
    }
}
