/*
 * Binds the views of a question page (header, input with search, clear and send icons, progress
 * and loading views, a RecyclerView with its container, count, hint and tip text, and a default
 * view) into final fields. bind is the only way in: it looks up seventeen IDs in a fixed order,
 * casts the root to RelativeLayout after the eleventh, and throws a NullPointerException naming
 * the first missing ID. Several fields are found under question-prefixed IDs rather than IDs
 * matching their names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.module.ai.view.QuestionDefaultView;
import com.fenveto.widget.loadingview.CustomListLoadingView;

public final class QuestionPageBinding {
  /**
   * Found by the questionContentLayout ID.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Found by the questionTitleText ID.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ImageView sendIcon;

  @NonNull
  public final LinearLayout toolbarLayout;

  /**
   * Found by the questionProgressBar ID.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final CustomListLoadingView loadingView;

  @NonNull
  public final RelativeLayout headerLayout;

  // The root view itself
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout recyclerContainerLayout;

  /**
   * Found by the questionRecyclerView ID.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found by the questionCountText ID.
   */
  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final QuestionDefaultView defaultView;

  /**
   * bind passes the root as both rootView and rootLayout.
   */
  public QuestionPageBinding(@NonNull RelativeLayout rootView,
                              @NonNull RelativeLayout contentLayout, @NonNull TextView titleText,
                              @NonNull EditText inputField, @NonNull ImageView searchIcon,
                              @NonNull ImageView clearIcon, @NonNull ImageView sendIcon,
                              @NonNull LinearLayout toolbarLayout,
                              @NonNull ContentLoadingProgressBar progressBar,
                              @NonNull CustomListLoadingView loadingView,
                              @NonNull RelativeLayout headerLayout,
                              @NonNull RelativeLayout footerLayout,
                              @NonNull RelativeLayout rootLayout,
                              @NonNull RelativeLayout recyclerContainerLayout,
                              @NonNull RecyclerView recyclerView, @NonNull TextView countText,
                              @NonNull TextView hintText, @NonNull TextView tipText,
                              @NonNull QuestionDefaultView defaultView) {
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.inputField = inputField;
    this.searchIcon = searchIcon;
    this.clearIcon = clearIcon;
    this.sendIcon = sendIcon;
    this.toolbarLayout = toolbarLayout;
    this.progressBar = progressBar;
    this.loadingView = loadingView;
    this.headerLayout = headerLayout;
    this.rootLayout = rootLayout;
    this.recyclerContainerLayout = recyclerContainerLayout;
    this.recyclerView = recyclerView;
    this.countText = countText;
    this.hintText = hintText;
    this.tipText = tipText;
    this.defaultView = defaultView;
  }

  @NonNull
  public static QuestionPageBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks here with id set, skipping the remaining lookups and the return.
    missingId: {
      RelativeLayout contentLayout = rootView.findViewById(com.fenveto.R.id.questionContentLayout);
      if (contentLayout == null) {
        id = com.fenveto.R.id.questionContentLayout;
        break missingId;
      }
      TextView titleText = rootView.findViewById(com.fenveto.R.id.questionTitleText);
      if (titleText == null) {
        id = com.fenveto.R.id.questionTitleText;
        break missingId;
      }
      EditText inputField = rootView.findViewById(com.fenveto.R.id.inputField);
      if (inputField == null) {
        id = com.fenveto.R.id.inputField;
        break missingId;
      }
      ImageView searchIcon = rootView.findViewById(com.fenveto.R.id.searchIcon);
      if (searchIcon == null) {
        id = com.fenveto.R.id.searchIcon;
        break missingId;
      }
      ImageView clearIcon = rootView.findViewById(com.fenveto.R.id.clearIcon);
      if (clearIcon == null) {
        id = com.fenveto.R.id.clearIcon;
        break missingId;
      }
      ImageView sendIcon = rootView.findViewById(com.fenveto.R.id.sendIcon);
      if (sendIcon == null) {
        id = com.fenveto.R.id.sendIcon;
        break missingId;
      }
      LinearLayout toolbarLayout = rootView.findViewById(com.fenveto.R.id.toolbarLayout);
      if (toolbarLayout == null) {
        id = com.fenveto.R.id.toolbarLayout;
        break missingId;
      }
      ContentLoadingProgressBar progressBar = rootView.findViewById(com.fenveto.R.id.questionProgressBar);
      if (progressBar == null) {
        id = com.fenveto.R.id.questionProgressBar;
        break missingId;
      }
      CustomListLoadingView loadingView = rootView.findViewById(com.fenveto.R.id.loadingView);
      if (loadingView == null) {
        id = com.fenveto.R.id.loadingView;
        break missingId;
      }
      RelativeLayout headerLayout = rootView.findViewById(com.fenveto.R.id.headerLayout);
      if (headerLayout == null) {
        id = com.fenveto.R.id.headerLayout;
        break missingId;
      }
      // footerLayout is required for bind to succeed and is passed to the constructor.
      RelativeLayout footerLayout = rootView.findViewById(com.fenveto.R.id.footerLayout);
      if (footerLayout == null) {
        id = com.fenveto.R.id.footerLayout;
        break missingId;
      }
      // The cast comes after eleven lookups, so a root of the wrong type fails with
      // ClassCastException only once those views have all been found.
      RelativeLayout rootLayout = (RelativeLayout) rootView;
      RelativeLayout recyclerContainerLayout = rootView.findViewById(com.fenveto.R.id.recyclerContainerLayout);
      if (recyclerContainerLayout == null) {
        id = com.fenveto.R.id.recyclerContainerLayout;
        break missingId;
      }
      RecyclerView recyclerView = rootView.findViewById(com.fenveto.R.id.questionRecyclerView);
      if (recyclerView == null) {
        id = com.fenveto.R.id.questionRecyclerView;
        break missingId;
      }
      TextView countText = rootView.findViewById(com.fenveto.R.id.questionCountText);
      if (countText == null) {
        id = com.fenveto.R.id.questionCountText;
        break missingId;
      }
      TextView hintText = rootView.findViewById(com.fenveto.R.id.hintText);
      if (hintText == null) {
        id = com.fenveto.R.id.hintText;
        break missingId;
      }
      TextView tipText = rootView.findViewById(com.fenveto.R.id.tipText);
      if (tipText == null) {
        id = com.fenveto.R.id.tipText;
        break missingId;
      }
      // defaultView must be a QuestionDefaultView; a view of another type under this ID fails the
      // implicit cast with ClassCastException.
      QuestionDefaultView defaultView = rootView.findViewById(com.fenveto.R.id.defaultView);
      if (defaultView == null) {
        id = com.fenveto.R.id.defaultView;
        break missingId;
      }

      // rootLayout goes in twice, as the rootView and the rootLayout argument.
      return new QuestionPageBinding(rootLayout, contentLayout, titleText, inputField,
              searchIcon, clearIcon, sendIcon, toolbarLayout, progressBar, loadingView, headerLayout, footerLayout,
              rootLayout, recyclerContainerLayout, recyclerView, countText, hintText, tipText, defaultView);
    }
    // Resolves the failing numeric ID to its resource name so the exception message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
