/*
 * Wraps a layout whose root is a RelativeLayout holding a progress bar: bind requires a
 * progressBar ID, throws a NullPointerException naming it when absent, and otherwise returns a
 * binding whose root is the given view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class ProgressBinding {
  @NonNull
  public final RelativeLayout rootView;

  public ProgressBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout progressDialog,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
  }

  @NonNull
  public static ProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself stands as the progress dialog; a root of another type throws
      // ClassCastException before the lookup runs.
      RelativeLayout progressDialog = (RelativeLayout) rootView;
      ProgressBar progressBar = rootView.findViewById(com.fenveto.R.id.progressBar);
      if (progressBar == null) {
        id = com.fenveto.R.id.progressBar;
        break missingId;
      }
      // The same root fills both layout parameters, so rootView is the view that was passed to
      // bind.
      return new ProgressBinding(progressDialog, progressDialog, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
