/*
 * Inflates or wraps a list page and exposes its content layout, title, loading view, RecyclerView,
 * empty text and user head view as typed fields. inflate creates the layout without attaching,
 * adds it to the parent only when asked, and passes it to bind. bind looks up seven IDs in order,
 * throws a NullPointerException naming the first missing one, and requires the root to be a
 * RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.loadingview.CustomListLoadingView;

public final class ListPageBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CustomListLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final MeixUserHeadView userHeadView;

  public ListPageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout,
      @NonNull TextView titleText,
      @NonNull LinearLayout titleLayout,
      @NonNull CustomListLoadingView loadingView,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView emptyText,
      @NonNull MeixUserHeadView userHeadView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.userHeadView = userHeadView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned View is the page root; the parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(com.fenveto.R.layout.custom_list_page, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPageBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id set, skipping the return and reaching the
    // throw.
    missingId: {
      RelativeLayout contentLayout = rootView.findViewById(com.fenveto.R.id.contentLayout);
      if (contentLayout == null) {
        id = com.fenveto.R.id.contentLayout;
        break missingId;
      }
      TextView titleText = rootView.findViewById(com.fenveto.R.id.titleText);
      if (titleText == null) {
        id = com.fenveto.R.id.titleText;
        break missingId;
      }
      LinearLayout layoutTitle = rootView.findViewById(com.fenveto.R.id.layoutTitle);
      if (layoutTitle == null) {
        id = com.fenveto.R.id.layoutTitle;
        break missingId;
      }
      CustomListLoadingView loadingView = rootView.findViewById(com.fenveto.R.id.loadingView);
      if (loadingView == null) {
        id = com.fenveto.R.id.loadingView;
        break missingId;
      }
      RecyclerView recyclerView = rootView.findViewById(com.fenveto.R.id.recyclerView);
      if (recyclerView == null) {
        id = com.fenveto.R.id.recyclerView;
        break missingId;
      }
      TextView emptyText = rootView.findViewById(com.fenveto.R.id.emptyText);
      if (emptyText == null) {
        id = com.fenveto.R.id.emptyText;
        break missingId;
      }
      MeixUserHeadView userHeadView = rootView.findViewById(com.fenveto.R.id.userHeadView);
      if (userHeadView == null) {
        id = com.fenveto.R.id.userHeadView;
        break missingId;
      }

      // The RelativeLayout cast runs only after every lookup succeeds; any other root type throws
      // ClassCastException here.
      return new ListPageBinding((RelativeLayout) rootView, contentLayout, titleText, layoutTitle,
          loadingView, recyclerView, emptyText, userHeadView);
    }
    // The numeric ID is turned into its resource name so the message points to the view that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
