/*
 * Inflates or wraps a dialog layout and exposes its root, header, input field, separator and two
 * buttons as typed fields. Both inflate overloads inflate without attaching, add the root to the
 * parent themselves when asked, and hand it to bind. bind checks eight IDs in a fixed order and
 * throws a NullPointerException naming the first one absent, and the root must be a LinearLayout
 * because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenveto.R;

/**
 * Views of app_dialog_hint. The content and title IDs come from com.fenveto.R, and the rest
 * come from com.fenveto.R.
 */
public final class DialogBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View headerView;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final View separatorView;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final Button cancelButton;

    public DialogBinding(@NonNull LinearLayout rootView, @NonNull View headerView,
            @NonNull LinearLayout contentLayout, @NonNull EditText inputField,
            @NonNull View separatorView, @NonNull Button confirmButton, @NonNull Button cancelButton,
            @NonNull TextView titleText, @NonNull LinearLayout buttonPanel) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.inputField = inputField;
        this.separatorView = separatorView;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater creates no layout params for the root from its XML
        // layout attributes, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than the
        // parent; a non-null parent still supplies layout params for it.
        View root = inflater.inflate(com.fenveto.R.layout.app_dialog_hint, parent, false);
        // Precondition: attachToParent true needs a non-null parent, since addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails on the first missing view; later views in the order are then never looked up.
     */
    @NonNull
    public static DialogBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out of this block to the throw below, with id set to the ID
        // that was not found.
        missingId: {
            View layoutnTop = rootView.findViewById(com.fenveto.R.id.layoutTop);
            if (layoutnTop == null) {
                id = com.fenveto.R.id.layoutTop;
                break missingId;
            }
            // Resolved through com.fenveto.R, not com.fenveto.R. The layout must carry a view
            // with that library's content ID.
            LinearLayout content = rootView.findViewById(R.id.content);
            if (content == null) {
                id = R.id.content;
                break missingId;
            }
            EditText inputField = rootView.findViewById(com.fenveto.R.id.inputField);
            if (inputField == null) {
                id = com.fenveto.R.id.inputField;
                break missingId;
            }
            View viewLayoutLine = rootView.findViewById(com.fenveto.R.id.viewLayoutLine);
            if (viewLayoutLine == null) {
                id = com.fenveto.R.id.viewLayoutLine;
                break missingId;
            }
            Button confirmButton = rootView.findViewById(com.fenveto.R.id.confirmButton);
            if (confirmButton == null) {
                id = com.fenveto.R.id.confirmButton;
                break missingId;
            }
            Button cancelButton = rootView.findViewById(com.fenveto.R.id.cancelButton);
            if (cancelButton == null) {
                id = com.fenveto.R.id.cancelButton;
                break missingId;
            }
            // Also resolved through com.fenveto.R.
            TextView title = rootView.findViewById(R.id.title);
            if (title == null) {
                id = R.id.title;
                break missingId;
            }
            LinearLayout bottomLayout = rootView.findViewById(com.fenveto.R.id.bottomLayout);
            if (bottomLayout == null) {
                id = com.fenveto.R.id.bottomLayout;
                break missingId;
            }

            // The root is cast to LinearLayout only after all eight lookups pass, so a root of
            // another type fails here with ClassCastException.
            return new DialogBinding((LinearLayout) rootView, layoutnTop, content, inputField,
                    viewLayoutLine, confirmButton, cancelButton, title, bottomLayout);
        }
        // Converts the failing ID to its resource name so the message identifies the view, for
        // example the confirmButton entry when that button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
