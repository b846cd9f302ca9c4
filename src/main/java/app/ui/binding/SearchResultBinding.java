/*
 * Binds a search-result layout: eleven required views in final fields and nine optional views in
 * public fields. inflate creates the layout without attaching, adds it to the non-null parent only
 * when asked, and calls bind. bind checks the eleven required IDs in order and throws a
 * NullPointerException naming the first missing one; after the root is cast to LinearLayout and
 * the object is built, it fills the optional fields with unchecked lookups, so any of them may be
 * null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SearchResultBinding {
    // Views of the page that are bound by id as well (binding added by name).
    public android.widget.ImageView ivLoading;
    public android.widget.ImageView ivNetLoading;
    public android.widget.LinearLayout llLoading;
    public android.widget.LinearLayout llNetLoading;
    public android.widget.LinearLayout llThinkArea;
    /**
     * Typed as a RecyclerView, so bind's assignment throws ClassCastException if the view under
     * the markdownView ID is of another type.
     */
    public androidx.recyclerview.widget.RecyclerView markdownView;
    public android.widget.TextView thinkView;
    public android.widget.TextView tvNetErr;
    /**
     * Like the other optional fields above, set only by bind and null when the layout has no view
     * with its ID.
     */
    public android.widget.TextView tvStateTip;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final LinearLayout firstPanel;

  @NonNull
  public final LinearLayout secondPanel;

  @NonNull
  public final LinearLayout thirdPanel;

  @NonNull
  public final RecyclerView listView;

  /**
   * Found by the resultTitleText ID.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Found by the resultSubtitleText ID.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  /**
   * footerPanel is required by bind and passed here with the other views.
   */
  public SearchResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView firstIcon,
                              @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
                              @NonNull LinearLayout firstPanel, @NonNull LinearLayout secondPanel,
                              @NonNull LinearLayout thirdPanel, @NonNull LinearLayout footerPanel,
                              @NonNull RecyclerView listView, @NonNull TextView titleText,
                              @NonNull TextView subtitleText, @NonNull TextView footerText) {
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.thirdPanel = thirdPanel;
    this.listView = listView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @NonNull
  public static SearchResultBinding inflate(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned View is the layout root and the parent only supplies
    // layout params.
    View root = inflater.inflate(com.fenveto.R.layout.view_search_result, parent, false);
    // Adds the root to the parent after inflation when asked, which keeps root as the inflated
    // view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id set, so control reaches the throw after it.
    missingId: {
      ImageView firstIcon = rootView.findViewById(com.fenveto.R.id.firstIcon);
      if (firstIcon == null) {
        id = com.fenveto.R.id.firstIcon;
        break missingId;
      }
      ImageView secondIcon = rootView.findViewById(com.fenveto.R.id.secondIcon);
      if (secondIcon == null) {
        id = com.fenveto.R.id.secondIcon;
        break missingId;
      }
      ImageView thirdIcon = rootView.findViewById(com.fenveto.R.id.thirdIcon);
      if (thirdIcon == null) {
        id = com.fenveto.R.id.thirdIcon;
        break missingId;
      }
      LinearLayout firstPanel = rootView.findViewById(com.fenveto.R.id.firstPanel);
      if (firstPanel == null) {
        id = com.fenveto.R.id.firstPanel;
        break missingId;
      }
      LinearLayout secondPanel = rootView.findViewById(com.fenveto.R.id.secondPanel);
      if (secondPanel == null) {
        id = com.fenveto.R.id.secondPanel;
        break missingId;
      }
      LinearLayout thirdPanel = rootView.findViewById(com.fenveto.R.id.thirdPanel);
      if (thirdPanel == null) {
        id = com.fenveto.R.id.thirdPanel;
        break missingId;
      }
      LinearLayout footerPanel = rootView.findViewById(com.fenveto.R.id.footerPanel);
      if (footerPanel == null) {
        id = com.fenveto.R.id.footerPanel;
        break missingId;
      }
      RecyclerView listView = rootView.findViewById(com.fenveto.R.id.listView);
      if (listView == null) {
        id = com.fenveto.R.id.listView;
        break missingId;
      }
      TextView titleText = rootView.findViewById(com.fenveto.R.id.resultTitleText);
      if (titleText == null) {
        id = com.fenveto.R.id.resultTitleText;
        break missingId;
      }
      TextView subtitleText = rootView.findViewById(com.fenveto.R.id.resultSubtitleText);
      if (subtitleText == null) {
        id = com.fenveto.R.id.resultSubtitleText;
        break missingId;
      }
      TextView footerText = rootView.findViewById(com.fenveto.R.id.footerText);
      if (footerText == null) {
        id = com.fenveto.R.id.footerText;
        break missingId;
      }

      // The LinearLayout cast runs only after all required lookups succeed; another root type
      // throws ClassCastException here.
      SearchResultBinding binding = new SearchResultBinding((LinearLayout) rootView, firstIcon, secondIcon, thirdIcon,
              firstPanel, secondPanel, thirdPanel, footerPanel, listView, titleText, subtitleText, footerText);
      // These nine are assigned with no null checks, so bind still succeeds when any of them is
      // missing and the field is left null.
      binding.ivLoading = rootView.findViewById(com.fenveto.R.id.ivLoading);
      binding.ivNetLoading = rootView.findViewById(com.fenveto.R.id.ivNetLoading);
      binding.llLoading = rootView.findViewById(com.fenveto.R.id.llLoading);
      binding.llNetLoading = rootView.findViewById(com.fenveto.R.id.llNetLoading);
      binding.llThinkArea = rootView.findViewById(com.fenveto.R.id.llThinkArea);
      binding.markdownView = rootView.findViewById(com.fenveto.R.id.markdownView);
      binding.thinkView = rootView.findViewById(com.fenveto.R.id.thinkView);
      binding.tvNetErr = rootView.findViewById(com.fenveto.R.id.tvNetErr);
      binding.tvStateTip = rootView.findViewById(com.fenveto.R.id.tvStateTip);
      return binding;
    }
    // Resolves the missing view's numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
