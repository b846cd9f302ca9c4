/*
 * Shows a flat, checkable list of CheckableAuthorInfo entries by supplying BaseContactListAdapter
 * with the item layout, the display name and the section-header switch through overridden methods.
 * The constructor turns the team count on and stores the given list in the inherited authors
 * field, which getCount and getItem read directly.
 */
package app.feed.adapter;

import com.fenveto.R;
import android.content.Context;

import com.fenveto.common.entity.CheckableAuthorInfo;
import com.fenveto.module.message.adapter.BaseContactListAdapter;

import java.util.ArrayList;

public class CheckableListAdapter extends BaseContactListAdapter {

    public CheckableListAdapter(Context context, ArrayList<CheckableAuthorInfo> authors) {
        super(context);
        setTeamCountVisible(true);
        this.authors = authors;
    }

    @Override
    public int getCount() {
        return authors.size();
    }

    @Override
    public Object getItem(int position) {
        return authors.get(position);
    }

    @Override
    public String getAuthorDisplayName(CheckableAuthorInfo contact) {
        // A null contact yields an empty name rather than throwing.
        if (contact == null) {
            return "";
        }
        return contact.getAuthorName();
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_checkable_list;
    }

    @Override
    public boolean isSectionHeaderEnabled() {
        // Section headers are off here; CompanyListAdapter overrides this to turn them on.
        return false;
    }
}
