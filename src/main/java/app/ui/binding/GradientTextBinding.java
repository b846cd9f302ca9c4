/*
 * Gives typed access to a three-tab row: three tab containers, three gradient-colored labels and
 * three divider views. inflate creates the view tree from the layout resource, attaches it to the
 * parent if asked, and passes the root to bind. bind requires all nine ids and either builds the
 * holder or throws, naming the first absent id.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.fenveto.widget.GradientColorTextView;

public final class GradientTextBinding {

    /**
     * The ordinal parameter names follow argument position, not the tab ids. bind passes
     * ll_tab_one, ll_tab_three and ll_tab_two as first, second and third, and the gradient texts
     * follow the same one, three, two pattern.
     */
    public GradientTextBinding(@NonNull LinearLayout rootView, @NonNull View topDivider,
            @NonNull View middleDivider, @NonNull View bottomDivider,
            @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
            @NonNull LinearLayout thirdLayout, @NonNull GradientColorTextView firstGradientText,
            @NonNull GradientColorTextView secondGradientText,
            @NonNull GradientColorTextView thirdGradientText) {
        this.topDivider = topDivider;
        this.middleDivider = middleDivider;
        this.bottomDivider = bottomDivider;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.firstGradientText = firstGradientText;
        this.secondGradientText = secondGradientText;
        this.thirdGradientText = thirdGradientText;
    }

    @NonNull
    public static GradientTextBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Passes parent only so the root gets layout parameters suited to it; the separate attach
        // step below honours the caller's flag.
        View root = inflater.inflate(R.layout.view_gradient_text_binding, parent, false);
        if (attachToParent) {
            // This runs before bind, so a root that fails binding has already been added to the
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GradientTextBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup records its id first, so a null result breaks out with id naming that view;
        // only a complete tree reaches the return inside the block.
        missingId: {
            id = R.id.top_divider;
            // The dividers are declared as plain View, so any view class carrying these ids passes
            // the lookup without a class cast failure.
            View topDivider = rootView.findViewById(id);
            if (topDivider == null) {
                break missingId;
            }

            id = R.id.middle_divider;
            View middleDivider = rootView.findViewById(id);
            if (middleDivider == null) {
                break missingId;
            }

            id = R.id.bottom_divider_2;
            View bottomDivider = rootView.findViewById(id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.ll_tab_one;
            LinearLayout firstLayout = rootView.findViewById(id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.ll_tab_three;
            LinearLayout secondLayout = rootView.findViewById(id);
            if (secondLayout == null) {
                break missingId;
            }

            id = R.id.ll_tab_two;
            LinearLayout thirdLayout = rootView.findViewById(id);
            if (thirdLayout == null) {
                break missingId;
            }

            id = R.id.tv_tab_one_2;
            GradientColorTextView firstGradientText = rootView.findViewById(id);
            if (firstGradientText == null) {
                break missingId;
            }

            id = R.id.tv_tab_three_2;
            GradientColorTextView secondGradientText = rootView.findViewById(id);
            if (secondGradientText == null) {
                break missingId;
            }

            id = R.id.tv_tab_two_2;
            GradientColorTextView thirdGradientText = rootView.findViewById(id);
            if (thirdGradientText == null) {
                break missingId;
            }

            // Requires the layout root to be a LinearLayout, otherwise ClassCastException is
            // thrown after every child has already been found.
            return new GradientTextBinding((LinearLayout) rootView, topDivider, middleDivider,
                    bottomDivider, firstLayout, secondLayout, thirdLayout, firstGradientText,
                    secondGradientText, thirdGradientText);
        }
        // For example, a tree without ll_tab_two stops at that step and reports
        // package:id/ll_tab_two.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public final View topDivider;

    @NonNull
    public final View middleDivider;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final LinearLayout firstLayout;

    /**
     * Holds ll_tab_three, because of the argument order in bind.
     */
    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final LinearLayout thirdLayout;

    @NonNull
    public final GradientColorTextView firstGradientText;

    /**
     * Holds tv_tab_three_2, in line with secondLayout above.
     */
    @NonNull
    public final GradientColorTextView secondGradientText;

    @NonNull
    public final GradientColorTextView thirdGradientText;
}
