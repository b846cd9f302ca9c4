/*
 * Binds a NestedScrollView-rooted detail screen made of ten TextViews. bind looks each up by id in
 * a fixed order and returns a binding only when all ten exist. Otherwise it throws a
 * NullPointerException naming the first absent id. There is no inflate, so the caller supplies the
 * root, which must be a NestedScrollView.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

public final class TextDetailsBinding {
    /**
     * firstText through ninthText come from symbol_text, pre_open, pre_diff, pre_market,
     * open_time, first_diff, first_band, first_times and second_band, in that order.
     */
    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public final TextView fourthText;

    public final TextView fifthText;

    public final TextView sixthText;

    public final TextView seventhText;

    public final TextView eighthText;

    public final TextView ninthText;

    public TextDetailsBinding(NestedScrollView rootView, TextView titleText, TextView firstText,
            TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText,
            TextView sixthText, TextView seventhText, TextView eighthText, TextView ninthText) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
    }

    /**
     * All ten views share the TextView type, so the order of lookups and constructor arguments is
     * the only thing tying each id to its field. Swapping two ids would compile and run but bind
     * the wrong views to the fields.
     */
    public static TextDetailsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.left_time;
            // left_time is checked first, so a root lacking it fails with that id before any other
            // is tried.
            TextView titleText = (TextView) rootView.findViewById(id);
            if (titleText != null) {
                id = R.id.symbol_text;
                TextView firstText = (TextView) rootView.findViewById(id);
                if (firstText != null) {
                    id = R.id.pre_open;
                    TextView secondText = (TextView) rootView.findViewById(id);
                    if (secondText != null) {
                        id = R.id.pre_diff;
                        TextView thirdText = (TextView) rootView.findViewById(id);
                        if (thirdText != null) {
                            id = R.id.pre_market;
                            TextView fourthText = (TextView) rootView.findViewById(id);
                            if (fourthText != null) {
                                id = R.id.open_time;
                                TextView fifthText = (TextView) rootView.findViewById(id);
                                if (fifthText != null) {
                                    id = R.id.first_diff;
                                    TextView sixthText = (TextView) rootView.findViewById(id);
                                    if (sixthText != null) {
                                        id = R.id.first_band;
                                        TextView seventhText = (TextView) rootView.findViewById(id);
                                        if (seventhText != null) {
                                            id = R.id.first_times;
                                            TextView eighthText = (TextView) rootView.findViewById(id);
                                            if (eighthText != null) {
                                                id = R.id.second_band;
                                                TextView ninthText = (TextView) rootView.findViewById(id);
                                                if (ninthText != null) {
                                                    // The NestedScrollView cast comes after all lookups.
                                                    // A root of another type passes every check and then
                                                    // throws ClassCastException here.
                                                    return new TextDetailsBinding((NestedScrollView) rootView, titleText,
                                                            firstText, secondText, thirdText, fourthText, fifthText,
                                                            sixthText, seventhText, eighthText, ninthText);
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
        // id still holds the last id assigned, which is the one whose lookup returned null. For
        // example, the message names first_band when every view before it is present and
        // first_band is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
