/*
 * Binds the views of the search_recycler_item_dialog layout under a LinearLayout root: one icon,
 * four divider views, four row LinearLayouts and three TextViews. inflate creates the layout and
 * passes it to bind. bind requires all twelve children and otherwise throws, naming the first
 * absent id. Callers then read the public final fields; the binding keeps no other state.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ProfileHeaderBinding {
    public final ImageView iconView;

    /**
     * The dividers are plain View lookups with no cast, so any view type with the matching id is
     * accepted.
     */
    public final View firstDivider;

    public final View secondDivider;

    public final View thirdDivider;

    public final View fourthDivider;

    /**
     * firstRow to fourthRow come from the ids sixLines, fiveLines, fourLines and threeLines, in
     * that order, so the field order runs opposite to the counts in the ids.
     */
    public final LinearLayout firstRow;

    public final LinearLayout secondRow;

    public final LinearLayout thirdRow;

    public final LinearLayout fourthRow;

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public ProfileHeaderBinding(LinearLayout rootView, ImageView iconView, View firstDivider,
            View secondDivider, View thirdDivider, View fourthDivider, LinearLayout root,
            LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow,
            LinearLayout fourthRow, TextView firstText, TextView secondText, TextView thirdText) {
        this.iconView = iconView;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.fourthDivider = fourthDivider;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * Looks up the children one at a time in field order, assigning each id to id before its
     * lookup. On the first null the nested ifs fall through to the throw, with id still naming
     * that view. Example: if iv_policy and firstLine exist but secondLine does not, the exception
     * text is the prefix joined with the resource name of secondLine.
     */
    public static ProfileHeaderBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_policy;
            ImageView iconView = (ImageView) rootView.findViewById(id);
            if (iconView != null) {
                id = R.id.firstLine;
                View firstDivider = rootView.findViewById(id);
                if (firstDivider != null) {
                    id = R.id.secondLine;
                    View secondDivider = rootView.findViewById(id);
                    if (secondDivider != null) {
                        id = R.id.thirdLine;
                        View thirdDivider = rootView.findViewById(id);
                        if (thirdDivider != null) {
                            id = R.id.fourthLine;
                            View fourthDivider = rootView.findViewById(id);
                            if (fourthDivider != null) {
                                // The root is cast here, before the row lookups. A root that is
                                // not a LinearLayout therefore throws ClassCastException before
                                // any later id is checked.
                                LinearLayout root = (LinearLayout) rootView;
                                id = R.id.sixLines;
                                LinearLayout firstRow = (LinearLayout) rootView.findViewById(id);
                                if (firstRow != null) {
                                    id = R.id.fiveLines;
                                    LinearLayout secondRow = (LinearLayout) rootView.findViewById(id);
                                    if (secondRow != null) {
                                        id = R.id.fourLines;
                                        LinearLayout thirdRow = (LinearLayout) rootView.findViewById(id);
                                        if (thirdRow != null) {
                                            id = R.id.threeLines;
                                            LinearLayout fourthRow = (LinearLayout) rootView.findViewById(id);
                                            if (fourthRow != null) {
                                                id = R.id.one_left_log_text;
                                                TextView firstText = (TextView) rootView.findViewById(id);
                                                if (firstText != null) {
                                                    id = R.id.three_right_log_text;
                                                    TextView secondText = (TextView) rootView.findViewById(id);
                                                    if (secondText != null) {
                                                        id = R.id.four_right_log_text;
                                                        TextView thirdText = (TextView) rootView.findViewById(id);
                                                        if (thirdText != null) {
                                                            return new ProfileHeaderBinding((LinearLayout) rootView,
                                                                    iconView, firstDivider, secondDivider, thirdDivider,
                                                                    fourthDivider, root, firstRow, secondRow,
                                                                    thirdRow, fourthRow, firstText, secondText,
                                                                    thirdText);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry form for the message,
        // and concat joins it to the fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ProfileHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while attachToParent is false lets the parent supply layout params for
        // the root without adding it. The addView below then attaches the root only when asked,
        // and parent must be non-null in that case.
        View root = inflater.inflate(R.layout.search_recycler_item_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
