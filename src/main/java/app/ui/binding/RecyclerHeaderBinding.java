/*
 * Gives typed access to a header row with two indicator images, a RecyclerView and three text
 * views. inflate creates the view tree from the layout resource, attaches it to the parent if
 * asked, and calls bind. bind finds all six ids or throws, naming the first one that is absent.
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
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerHeaderBinding {

    public RecyclerHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView firstImage,
        @NonNull ImageView secondImage, @NonNull RecyclerView recyclerView,
        @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText) {
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.recyclerView = recyclerView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @NonNull
    public static RecyclerHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Passes parent so the root gets matching layout parameters, but leaves attaching to the
        // flag check below.
        View root = inflater.inflate(R.layout.view_recycler_header_binding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerHeaderBinding bind(@NonNull View rootView) {
        int id;
        // The id is saved before each lookup so a null result breaks out with id naming that view;
        // a complete tree returns inside the block.
        missingId: {
            id = R.id.iv_indicator_left_2;
            ImageView firstImage = rootView.findViewById(id);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.iv_indicator_right_2;
            ImageView secondImage = rootView.findViewById(id);
            if (secondImage == null) {
                break missingId;
            }

            id = R.id.recycler_view_2;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_duijia;
            TextView firstText = rootView.findViewById(id);
            if (firstText == null) {
                break missingId;
            }

            // This id constant is shared with other layouts in the app, but the lookup searches
            // only under rootView, so views from other trees are never returned.
            id = R.id.tv_more;
            TextView secondText = rootView.findViewById(id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.tv_jianhang;
            TextView thirdText = rootView.findViewById(id);
            if (thirdText == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise ClassCastException follows after the six
            // lookups succeed.
            return new RecyclerHeaderBinding((LinearLayout) rootView, firstImage, secondImage,
                    recyclerView, firstText, secondText, thirdText);
        }
        // For example, if tv_jianhang is absent, the message ends in package:id/tv_jianhang.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;
}
