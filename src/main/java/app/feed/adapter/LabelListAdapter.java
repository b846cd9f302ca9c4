/*
 * Lists labels with the org and head views turned off, reusing the company-type row layout. Each
 * label name gets its member count appended, and a LabelFragment can be attached through
 * setCallback.
 */
package app.feed.adapter;

import com.fenveto.R;
import android.content.Context;

import com.fenveto.common.entity.CheckableAuthorInfo;
import com.fenveto.common.entity.CheckableLabelInfo;

import java.util.ArrayList;

public class LabelListAdapter extends CheckableListAdapter {

    public LabelListAdapter(Context context, ArrayList<CheckableAuthorInfo> authors) {
        super(context, authors);
        setOrgVisible(false);
        setHeadVisible(false);
    }

    @Override
    public String getAuthorDisplayName(CheckableAuthorInfo contact) {
        if (contact == null) return "";
        String name = contact.getAuthorName();
        // Entries must be CheckableLabelInfo; an mMemberCount of -1 leaves the name bare, and any
        // other value is appended, so 8 gives "Name(8)".
        CheckableLabelInfo info  = (CheckableLabelInfo)contact;
        if (info.mMemberCount != -1) {
            name += "(" + info.mMemberCount + ")";
        }
        return name;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_company_type_list;
    }

    /** The label page that hosts this list. */
    public app.chat.detail.LabelFragment callback;

    public void setCallback(app.chat.detail.LabelFragment callback) {
        this.callback = callback;
    }
}
