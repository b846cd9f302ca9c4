/*
 * Row click handler for the user label list: it opens the label editor for the tapped position
 * with type 2 and the fragment's userLabels.
 */
package app.chat.detail;

import android.view.View;
import android.widget.AdapterView;

import com.fenveto.module.message.adapter.BaseContactListAdapter;

import java.util.List;

public class UserLabelClickListener extends BaseContactListFragment.AuthorItemClickListener {

    public final LabelFragment fragment;

    public UserLabelClickListener(LabelFragment fragment, List infos, BaseContactListAdapter adapter) {
        // The qualified super call is required because AuthorItemClickListener is an inner class.
        fragment.super( infos, adapter);
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.startLabelEdit(2, position, fragment.userLabels);
    }
}
