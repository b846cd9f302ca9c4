/*
 * Holds typed references into an image list layout: two image views, a RecyclerView and a title
 * TextView, all found by id in bind. inflate creates the layout detached, adds it to the parent if
 * asked, then binds it. bind throws an exception naming the first id it cannot find.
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

public final class ImageListBinding2 {
    /**
     * Refers to the view found under R.id.img2, not the one under image_list_binding2_view.
     */
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    public final TextView titleView;

    public ImageListBinding2(LinearLayout rootView, ImageView imgView, ImageView imageView, RecyclerView listView, TextView titleView) {
        this.imageView = imageView;
        this.recyclerView = listView;
        this.titleView = titleView;
    }

    /**
     * Checks four ids in order: image_list_binding2_view, img2, list_group_2, tv_more. A miss
     * stops the chain, and the throw reports the id assigned last.
     */
    public static ImageListBinding2 bind(View view) {
        int id = R.id.image_list_binding2_view;
        ImageView img = (ImageView) view.findViewById(id);
        if (null != img) {
            id = R.id.img2;
            ImageView img2 = (ImageView) view.findViewById(id);
            if (null != img2) {
                id = R.id.list_group_2;
                RecyclerView list = (RecyclerView) view.findViewById(id);
                if (null != list) {
                    id = R.id.tv_more;
                    TextView title = (TextView) view.findViewById(id);
                    if (null != title) {
                        return new ImageListBinding2((LinearLayout) view, img, img2, list, title);
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The root is inflated with attachToParent false and added by hand, so bind always gets the
     * row root. parent must be non-null when attachToParent is true.
     */
    public static ImageListBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_image_list_binding2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
