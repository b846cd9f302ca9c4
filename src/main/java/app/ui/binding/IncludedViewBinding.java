package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

/** Binding of an included layout of which only the root is used (shown or hidden as a whole). */
public final class IncludedViewBinding {
    @NonNull
    public final View root;

    public IncludedViewBinding(@NonNull View root) {
        this.root = root;
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static IncludedViewBinding bind(@NonNull View rootView) {
        return new IncludedViewBinding(rootView);
    }
}
