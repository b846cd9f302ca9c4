/*
 * Lists companies with section headers enabled and the org and head views turned off. Each name
 * comes from the CheckableAuthorInfo base, while the count is read from the CheckableCompanyInfo
 * subtype.
 */
package app.feed.adapter;

import com.fenveto.R;
import android.content.Context;

import com.fenveto.common.entity.CheckableAuthorInfo;
import com.fenveto.common.entity.CheckableCompanyInfo;

import java.util.ArrayList;

public class CompanyListAdapter extends CheckableListAdapter {

    public CompanyListAdapter(Context context, ArrayList<CheckableAuthorInfo> authors) {
        super(context, authors);
        setOrgVisible(false);
        setHeadVisible(false);
    }

    @Override
    public String getAuthorDisplayName(CheckableAuthorInfo contact) {
        if (contact == null) return "";
        String name = contact.getAuthorName();
        // Every entry must be a CheckableCompanyInfo, or this cast throws ClassCastException.
        CheckableCompanyInfo info  = (CheckableCompanyInfo)contact;
        // The count is appended only when headClickable is set and mCount is not -1; for example,
        // "Name" with mCount 12 becomes "Name(12)".
        if (headClickable && info.mCount != -1) {
            name += "(" + info.mCount + ")";
        }
        return name;
    }

    @Override
    public boolean isSectionHeaderEnabled() {
        return true;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_company_list;
    }
}
