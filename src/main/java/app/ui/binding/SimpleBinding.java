/*
 * Wraps a view that must be a RelativeLayout as the root of a binding with no child views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class SimpleBinding {
  @NonNull
  public final RelativeLayout rootView;

  public SimpleBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is rootView; a root of
    // another type fails at the cast below with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    return new SimpleBinding((RelativeLayout) rootView);
  }
}
