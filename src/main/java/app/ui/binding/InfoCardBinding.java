/*
 * Gives typed access to a card layout holding two images, one inner container and eight text
 * views. inflate creates the view tree from the layout resource, attaches it to the parent if
 * asked, and hands the root to bind. bind finds each of the eleven required children in a fixed
 * order and either returns a populated holder or throws, naming the first absent id.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class InfoCardBinding {

    /**
     * Assigns fields only. The eight TextView parameters share one type, so their order must match
     * bind's return statement exactly, or fields silently point at the wrong views.
     */
    public InfoCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView leftImage,
        @NonNull ImageView rightImage, @NonNull LinearLayout container,
        @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
        @NonNull TextView fourthText, @NonNull TextView fifthText, @NonNull TextView sixthText,
        @NonNull TextView seventhText, @NonNull TextView eighthText) {
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.container = container;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
    }

    @NonNull
    public static InfoCardBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the root is measured with parameters from parent. The
        // optional attach follows as a separate step before binding.
        View root = inflater.inflate(R.layout.view_info_card_binding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InfoCardBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before looking it up, so after a break the local id names the
        // first view not found, in the order listed here.
        missingId: {
            id = R.id.left_image_2;
            ImageView leftImage = rootView.findViewById(id);
            if (leftImage == null) {
                break missingId;
            }

            id = R.id.right_image_3;
            ImageView rightImage = rootView.findViewById(id);
            if (rightImage == null) {
                break missingId;
            }

            // The container field is the view with id ll_sort_date.
            id = R.id.ll_sort_date;
            LinearLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.first_text_2;
            TextView firstText = rootView.findViewById(id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.second_text;
            TextView secondText = rootView.findViewById(id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.third_text_2;
            TextView thirdText = rootView.findViewById(id);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.fourth_text;
            TextView fourthText = rootView.findViewById(id);
            if (fourthText == null) {
                break missingId;
            }

            id = R.id.fifth_text;
            TextView fifthText = rootView.findViewById(id);
            if (fifthText == null) {
                break missingId;
            }

            // The ordinal text fields do not all map to ordinal ids: sixthText is tv_time_3 and
            // eighthText is m_unfold, so check this method before changing which view a field
            // refers to.
            id = R.id.tv_time_3;
            TextView sixthText = rootView.findViewById(id);
            if (sixthText == null) {
                break missingId;
            }

            id = R.id.seventh_text;
            TextView seventhText = rootView.findViewById(id);
            if (seventhText == null) {
                break missingId;
            }

            id = R.id.m_unfold;
            TextView eighthText = rootView.findViewById(id);
            if (eighthText == null) {
                break missingId;
            }

            // The root must be a LinearLayout; another root type throws ClassCastException here
            // after all lookups succeed.
            return new InfoCardBinding((LinearLayout) rootView, leftImage, rightImage, container,
                    firstText, secondText, thirdText, fourthText, fifthText, sixthText,
                    seventhText, eighthText);
        }
        // For example, a layout lacking fifth_text reaches this line with id set to
        // R.id.fifth_text and reports package:id/fifth_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView fifthText;

    @NonNull
    public final TextView sixthText;

    @NonNull
    public final TextView seventhText;

    /**
     * Holds m_unfold, the last id bind checks.
     */
    @NonNull
    public final TextView eighthText;
}
