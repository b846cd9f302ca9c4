/*
 * Binds an image list layout. Three image views, an empty-state RelativeLayout, a RecyclerView and
 * a TextView are required, and six more views are attached by name after construction without null
 * checks. inflate builds the view tree from R.layout.image_list and hands the root to bind, so
 * both entry points run the same lookups and follow the same failure rule. bind throws with the
 * first missing id's resource name when a required view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;

public final class ImageListBinding {
    // Views of the page that are bound by id as well (binding added by name).
    public android.widget.TextView copyButton;
    public android.widget.TextView detailButton;
    public android.widget.TextView regenerateButton;
    public android.widget.TextView expandText;
    public android.widget.LinearLayout referenceArea;
    public androidx.recyclerview.widget.RecyclerView referenceList;

    /**
     * titleText is bound from R.id.tv_empty.
     */
    public final TextView titleText;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final RelativeLayout emptyLayout;
    public final RecyclerView recyclerView;

    public ImageListBinding(@NonNull LinearLayout rootView, @NonNull ImageView firstImage,
                            @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
                            @NonNull RelativeLayout emptyLayout, @NonNull RecyclerView recyclerView,
                            @NonNull TextView titleText) {
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @NonNull
    public static ImageListBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.iv1;
        ImageView firstImage = rootView.findViewById(id);
        if (firstImage != null) {
            id = R.id.iv2;
            ImageView secondImage = rootView.findViewById(id);
            if (secondImage != null) {
                id = R.id.iv3;
                ImageView thirdImage = rootView.findViewById(id);
                if (thirdImage != null) {
                    id = R.id.rl_empty;
                    RelativeLayout emptyLayout = rootView.findViewById(id);
                    if (emptyLayout != null) {
                        id = R.id.rv_image;
                        RecyclerView recyclerView = rootView.findViewById(id);
                        if (recyclerView != null) {
                            id = R.id.tv_empty;
                            TextView titleText = rootView.findViewById(id);
                            if (titleText != null) {
                                // The root must be a LinearLayout for this cast. After the object
                                // exists, the optional lookups below search the same root.
                                ImageListBinding binding = new ImageListBinding((LinearLayout) rootView, firstImage, secondImage, thirdImage, emptyLayout, recyclerView, titleText);
                                binding.copyButton = rootView.findViewById(com.fenveto.R.id.copyButton);
                                binding.detailButton = rootView.findViewById(com.fenveto.R.id.detailButton);
                                binding.regenerateButton = rootView.findViewById(com.fenveto.R.id.regenerateButton);
                                binding.expandText = rootView.findViewById(com.fenveto.R.id.expandText);
                                binding.referenceArea = rootView.findViewById(com.fenveto.R.id.referenceArea);
                                binding.referenceList = rootView.findViewById(com.fenveto.R.id.referenceList);
                                return binding;
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ImageListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater build layout params from the
        // parent without adding the view. The method then decides on attaching itself.
        View root = inflater.inflate(R.layout.image_list, parent, false);
        if (attachToParent) {
            // addView runs before bind, so if a required view is missing the root is already in
            // parent when the exception is thrown.
            parent.addView(root);
        }
        return bind(root);
    }
}
