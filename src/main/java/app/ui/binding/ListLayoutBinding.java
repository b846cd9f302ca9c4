/*
 * Wraps the views of the list layout so callers reach them through fields instead of repeated
 * lookups. inflate builds the view tree and hands its root to bind, which requires the
 * recycler_view child and throws without it, then also fills the optional rvAudioWordList.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public final class ListLayoutBinding {
    // Views of the page that are bound by id as well (binding added by name).
    public androidx.recyclerview.widget.RecyclerView rvAudioWordList;

  @NonNull
  public final RecyclerView recyclerView;

  public ListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout params, while actually attaching stays
    // under the flag below.
    View root = inflater.inflate(R.layout.list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      ListLayoutBinding binding = new ListLayoutBinding((RelativeLayout) rootView, recyclerView);
      // Not checked: this field stays null when the layout has no view with this id.
      binding.rvAudioWordList = rootView.findViewById(com.fenveto.R.id.rvAudioWordList);
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
