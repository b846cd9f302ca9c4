/*
 * Wraps a layout whose only required child is a RecyclerView. inflate builds the layout and bind
 * finds that one child, or throws with its resource name.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerListBinding2 {

    public RecyclerListBinding2(@NonNull LinearLayout rootView, @NonNull
        RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // The root is created detached so it gets layout parameters from parent, then added only
        // if attachToParent is true.
        View root = inflater.inflate(R.layout.view_recycler_list_binding2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_view_9;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            return new RecyclerListBinding2((LinearLayout) rootView, recyclerView);
        }
        // With a single lookup, a break here always means recycler_view_9 was not found under
        // rootView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public final RecyclerView recyclerView;
}
