/*
 * Binds the recycler_list_new layout under a LinearLayout root: two ImageViews, two RecyclerViews,
 * a container LinearLayout and three TextViews. inflate builds the layout and passes it to bind.
 * bind requires all eight views before constructing the binding, and otherwise throws with the
 * first missing id.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerListBinding {
    public final ImageView iconView;

    public final RecyclerView firstList;

    public final RecyclerView secondList;

    public final LinearLayout container;

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public RecyclerListBinding(LinearLayout rootView, ImageView iconView, ImageView secondIcon,
            RecyclerView firstList, RecyclerView secondList, LinearLayout container,
            TextView firstText, TextView secondText, TextView thirdText) {
        this.iconView = iconView;
        this.firstList = firstList;
        this.secondList = secondList;
        this.container = container;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * The lookups run open_btn, close_btn, day_rc, next_day_rc, ll_list_container, title_text,
     * two_left_log_text, two_right_log_text. Each id is written to id just before its lookup, so
     * on failure the message names the first one in this order that is absent.
     */
    public static RecyclerListBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.open_btn;
            ImageView iconView = (ImageView) rootView.findViewById(id);
            if (iconView != null) {
                id = R.id.close_btn;
                ImageView secondIcon = (ImageView) rootView.findViewById(id);
                if (secondIcon != null) {
                    id = R.id.day_rc;
                    // These casts need the androidx RecyclerView class, or a subclass, in the
                    // layout. A view of another class with this id throws ClassCastException here
                    // rather than the NullPointerException below.
                    RecyclerView firstList = (RecyclerView) rootView.findViewById(id);
                    if (firstList != null) {
                        id = R.id.next_day_rc;
                        RecyclerView secondList = (RecyclerView) rootView.findViewById(id);
                        if (secondList != null) {
                            id = R.id.ll_list_container;
                            LinearLayout container = (LinearLayout) rootView.findViewById(id);
                            if (container != null) {
                                // title_text is the same id name HotConceptBinding2 looks up.
                                // findViewById resolves ids within this root's subtree only, so
                                // the two layouts do not interfere.
                                id = R.id.title_text;
                                TextView firstText = (TextView) rootView.findViewById(id);
                                if (firstText != null) {
                                    id = R.id.two_left_log_text;
                                    TextView secondText = (TextView) rootView.findViewById(id);
                                    if (secondText != null) {
                                        id = R.id.two_right_log_text;
                                        TextView thirdText = (TextView) rootView.findViewById(id);
                                        if (thirdText != null) {
                                            return new RecyclerListBinding((LinearLayout) rootView, iconView, secondIcon,
                                                    firstList, secondList, container, firstText, secondText, thirdText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent is used only to build the root's layout params. When attachToParent is true,
        // parent must be non-null because addView is called on it, and bind still receives the
        // inflated root.
        View root = inflater.inflate(R.layout.recycler_list_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
