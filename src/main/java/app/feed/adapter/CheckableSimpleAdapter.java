/*
 * Variant of CheckableListAdapter that turns grey organisation text off and picks its row layout
 * from the inherited checkBoxVisible flag.
 */
package app.feed.adapter;

import com.fenveto.R;
import android.content.Context;

import com.fenveto.common.entity.CheckableAuthorInfo;

import java.util.ArrayList;

public class CheckableSimpleAdapter extends CheckableListAdapter {

    public CheckableSimpleAdapter(Context context, ArrayList<CheckableAuthorInfo> authors) {
        super(context, authors);
        setGrayOrgText(false);
    }

    @Override
    public int getItemLayoutId() {
        // The flag is read on each call, so a change to checkBoxVisible takes effect the next time
        // the layout id is requested.
        return checkBoxVisible ? R.layout.item_checkable_simple : R.layout.item_checkable_simple_2;
    }
}
