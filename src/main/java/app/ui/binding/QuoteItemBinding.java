/*
 * Binds the quote_item layout: four ImageViews and four TextViews under a LinearLayout root.
 * inflate creates the layout and calls bind. bind returns a binding only if all eight views are
 * found, and otherwise throws naming the first missing id.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class QuoteItemBinding {
    /**
     * Field order does not follow the numbers in the ids. secondIcon comes from iv_five, and the
     * texts come from three_left, one_left, three_right and one_right, in that order.
     */
    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final ImageView thirdIcon;

    public final ImageView fourthIcon;

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public final TextView fourthText;

    public QuoteItemBinding(LinearLayout rootView, ImageView firstIcon, ImageView secondIcon,
            ImageView thirdIcon, ImageView fourthIcon, TextView firstText, TextView secondText,
            TextView thirdText, TextView fourthText) {
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    /**
     * Checks the four icons, then the four texts, in constructor argument order. The first null
     * ends the chain, and the throw reports the id held at that point. For example, a missing
     * iv_three yields the message for iv_three even when every text view is also absent.
     */
    public static QuoteItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_one;
            ImageView firstIcon = (ImageView) rootView.findViewById(id);
            if (firstIcon != null) {
                id = R.id.iv_five;
                ImageView secondIcon = (ImageView) rootView.findViewById(id);
                if (secondIcon != null) {
                    id = R.id.iv_three;
                    ImageView thirdIcon = (ImageView) rootView.findViewById(id);
                    if (thirdIcon != null) {
                        id = R.id.iv_four;
                        ImageView fourthIcon = (ImageView) rootView.findViewById(id);
                        if (fourthIcon != null) {
                            id = R.id.three_left_log_text;
                            TextView firstText = (TextView) rootView.findViewById(id);
                            if (firstText != null) {
                                id = R.id.one_left_log_text;
                                TextView secondText = (TextView) rootView.findViewById(id);
                                if (secondText != null) {
                                    id = R.id.three_right_log_text;
                                    TextView thirdText = (TextView) rootView.findViewById(id);
                                    if (thirdText != null) {
                                        id = R.id.one_right_log_text;
                                        TextView fourthText = (TextView) rootView.findViewById(id);
                                        if (fourthText != null) {
                                            // The argument order must match the constructor
                                            // exactly. The eight views share only two types, so a
                                            // swapped pair would still compile.
                                            return new QuoteItemBinding((LinearLayout) rootView, firstIcon, secondIcon,
                                                    thirdIcon, fourthIcon, firstText, secondText, thirdText, fourthText);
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

    public static QuoteItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout params. Attaching happens through addView, so bind
        // always receives the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.quote_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
