/*
 * Lists company types with the org, head and team-count views turned off. Each entry is labelled
 * by its company-type name plus an optional count, not by the inherited author name.
 */
package app.feed.adapter;

import com.fenveto.R;
import android.content.Context;

import com.fenveto.common.entity.CheckableAuthorInfo;
import com.fenveto.common.entity.CheckableCompanyTypeInfo;

import java.util.ArrayList;

public class CompanyTypeListAdapter extends CheckableListAdapter {

    public CompanyTypeListAdapter(Context context, ArrayList<CheckableAuthorInfo> authors) {
        super(context, authors);
        setOrgVisible(false);
        setHeadVisible(false);
        setTeamCountVisible(false);
    }

    @Override
    public String getAuthorDisplayName(CheckableAuthorInfo contact) {
        if (contact == null) return "";
        // The list must hold CheckableCompanyTypeInfo entries; a count other than -1 is appended,
        // so mCount 5 gives "Name(5)" while -1 leaves the bare name.
        CheckableCompanyTypeInfo info  = (CheckableCompanyTypeInfo)contact;
        String name = info.mCompanyTypeName;
        if (info.mCount != -1) {
            name += "(" + info.mCount + ")";
        }
        return name;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_company_type_list;
    }
}
