/*
 * Binds one image view and six text views from a layout whose root is a NestedScrollView, and
 * exposes them as final fields. bind looks the ids up in order and builds the object only when all
 * seven exist; otherwise it throws with the name of the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.fenveto.R;

public final class DetailTextBinding {
    public final ImageView iconImage;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView fifthText;
    public final TextView sixthText;

    public DetailTextBinding(@NonNull NestedScrollView rootView, @NonNull ImageView iconImage,
                             @NonNull TextView firstText, @NonNull TextView secondText,
                             @NonNull TextView thirdText, @NonNull TextView fourthText,
                             @NonNull TextView fifthText, @NonNull TextView sixthText) {
        this.iconImage = iconImage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
    }

    @NonNull
    public static DetailTextBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.iv;
        ImageView iconImage = rootView.findViewById(id);
        if (iconImage != null) {
            id = R.id.tv1_1;
            TextView firstText = rootView.findViewById(id);
            if (firstText != null) {
                id = R.id.tv1_2;
                TextView secondText = rootView.findViewById(id);
                if (secondText != null) {
                    id = R.id.tv1_3;
                    TextView thirdText = rootView.findViewById(id);
                    if (thirdText != null) {
                        id = R.id.tv1_4;
                        TextView fourthText = rootView.findViewById(id);
                        if (fourthText != null) {
                            id = R.id.tv1_5;
                            TextView fifthText = rootView.findViewById(id);
                            if (fifthText != null) {
                                // The last field, sixthText, comes from R.id.tv2 and not from the
                                // tv1_ series used by the five before it.
                                id = R.id.tv2;
                                TextView sixthText = rootView.findViewById(id);
                                if (sixthText != null) {
                                    // The cast requires a NestedScrollView root, so a root of
                                    // another type fails with ClassCastException even when every
                                    // child was found.
                                    return new DetailTextBinding((NestedScrollView) rootView, iconImage, firstText, secondText, thirdText, fourthText, fifthText, sixthText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the lookup that failed, for example R.id.tv1_3 when only iv, tv1_1 and
        // tv1_2 are present. getResourceName turns that id into the full entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
