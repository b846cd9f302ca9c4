package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds a table header with a LinearLayout root: a RecyclerView and three text cells. All four
 * fields are non-null after bind.
 */
public final class TableHeaderBinding {
    public final TextView firstText;
    public final TextView secondText;
    public final RecyclerView recyclerView;
    public final TextView thirdText;


    /**
     * The three TextView arguments are assigned by position. Passing them out of first-to-third
     * order compiles but crosses the fields.
     */
    public TableHeaderBinding(LinearLayout rootView, RecyclerView list, TextView firstText, TextView secondText, TextView thirdText) {
        this.recyclerView = list;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * The list is looked up first, then the three cells. The first missing view ends the chain,
     * and id names it in the exception.
     */
    public static TableHeaderBinding bind(View view) {
        int id = 2131298218;
        RecyclerView list = (RecyclerView) view.findViewById(id);
        if (null != list) {
            id = 2131301207;
            TextView first = (TextView) view.findViewById(id);
            if (null != first) {
                id = 2131301213;
                TextView second = (TextView) view.findViewById(id);
                if (null != second) {
                    id = 2131301470;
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
     * Inflates detached so that bind sees the header root, then adds it to parent when asked.
     * parent may be null only if attachToParent is false.
     */
    public static TableHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131494578, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
