/*
 * Wraps a layout whose root is a LinearLayout and looks up its TextView and HotConceptView by id
 * once, so callers can hold typed references. inflate builds the layout and hands the root to
 * bind. bind checks each required child and throws if one is absent.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.module.homepage.view.HotConceptView;

public final class HotConceptBinding {
    public final HotConceptView conceptView;
    public final TextView nameView;

    public HotConceptBinding(LinearLayout rootView, TextView nameView, HotConceptView conceptView) {
        this.nameView = nameView;
        this.conceptView = conceptView;
    }

    /**
     * Looks up tv_more first, then item_2. id is reassigned before each lookup, so on failure it
     * names the view that was missing. For example, if tv_more is found but item_2 is not, the
     * message reports item_2.
     */
    public static HotConceptBinding bind(View view) {
        int id = R.id.tv_more;
        TextView name = (TextView) view.findViewById(id);
        if (null != name) {
            id = R.id.item_2;
            HotConceptView item = (HotConceptView) view.findViewById(id);
            if (null != item) {
                return new HotConceptBinding((LinearLayout) view, name, item);
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static HotConceptBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_hot_concept_binding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
