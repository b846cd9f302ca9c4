/*
 * Binds a RecyclerView and an empty-state view from a LinearLayout root. bind needs both
 * recyclerView and viewEmpty, and inflate builds R.layout.recycler before handing it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;

public final class RecyclerBinding {
    /**
     * Typed as a plain View, so a view of any class under R.id.viewEmpty satisfies the lookup.
     */
    public final View emptyView;
    public final RecyclerView recyclerView;

    public RecyclerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull View emptyView) {
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    @NonNull
    public static RecyclerBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.recyclerView;
        RecyclerView recyclerView = rootView.findViewById(id);
        if (recyclerView != null) {
            id = R.id.viewEmpty;
            View emptyView = rootView.findViewById(id);
            if (emptyView != null) {
                return new RecyclerBinding((LinearLayout) rootView, recyclerView, emptyView);
            }
        }
        // When both views are missing, only R.id.recyclerView is named, because viewEmpty is never
        // searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RecyclerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
