/*
 * Binds a layout rooted in a LinearLayout to a RecyclerView and three TextViews. bind looks up
 * list_5, tv_index_one_2, second and tv_no_data_2 in that order and throws naming the first
 * missing id. inflate builds the layout, adds it to parent on request and then binds it.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TableHeaderBinding {
    public final TextView firstText;
    public final TextView secondText;
    public final RecyclerView recyclerView;
    public final TextView thirdText;


    public TableHeaderBinding(LinearLayout rootView, RecyclerView list, TextView firstText, TextView secondText, TextView thirdText) {
        this.recyclerView = list;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * Each lookup runs only if the last one succeeded. thirdText comes from tv_no_data_2.
     */
    public static TableHeaderBinding bind(View view) {
        int id = R.id.list_5;
        RecyclerView list = (RecyclerView) view.findViewById(id);
        if (null != list) {
            id = R.id.tv_index_one_2;
            TextView first = (TextView) view.findViewById(id);
            if (null != first) {
                id = R.id.second;
                TextView second = (TextView) view.findViewById(id);
                if (null != second) {
                    id = R.id.tv_no_data_2;
                    TextView third = (TextView) view.findViewById(id);
                    if (null != third) {
                        return new TableHeaderBinding((LinearLayout) view, list, first, second, third);
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it. The root
     * is inflated detached, so bind receives the layout root itself.
     */
    public static TableHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_table_header_binding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
