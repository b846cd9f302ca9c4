/*
 * Wires EditBelsaVanFrag's fields to views found by ID in the inflated layout and attaches the two
 * click handlers. Each clickable view is kept in a field and also cast into the target's field.
 */
package com.fenveto.module.belsavan.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.module.belsavan.components.ShowTagsView;

public class EditBelsaVanFrag_ViewBinding implements Unbinder {
  public View belsaVanPhotoView;
  public View rlTagsView;

  public EditBelsaVanFrag_ViewBinding(final EditBelsaVanFrag target, View view) {
    View view2131299819;
    // findRequiredView throws if the ID is absent, naming the field and method in the message.
    view2131299819 = Utils.findRequiredView(view,
            R.id.rl_self_group_photo, "field 'mRlBelsaVanPhoto' and method 'clickBelsaVanPhoto'");
    target.mRlBelsaVanPhoto = Utils.castView(view2131299819,
            R.id.rl_self_group_photo, "field 'mRlBelsaVanPhoto'", RelativeLayout.class);
    belsaVanPhotoView = view2131299819;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap opens the
    // photo page once.
    view2131299819.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBelsaVanPhoto();
      }
    });
    target.mIvBelsaVanPhoto = Utils.findRequiredViewAsType(view,
        R.id.iv_self_group_photo, "field 'mIvBelsaVanPhoto'", ImageView.class);
    target.mEtBelsaVanName = Utils.findRequiredViewAsType(view,
        R.id.et_self_group_name, "field 'mEtBelsaVanName'", EditText.class);
    View view2131299839;
    view2131299839 = Utils.findRequiredView(view,
            R.id.rl_tags, "field 'mRlTags' and method 'clickRlTags'");
    target.mRlTags = Utils.castView(view2131299839,
            R.id.rl_tags, "field 'mRlTags'", RelativeLayout.class);
    rlTagsView = view2131299839;
    view2131299839.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRlTags();
      }
    });
    // findRequiredViewAsType throws if the view is missing or of another type.
    target.showTagsView = Utils.findRequiredViewAsType(view,
        R.id.show_tags_view, "field 'showTagsView'", ShowTagsView.class);
    target.mEtIntroduce = Utils.findRequiredViewAsType(view,
        R.id.et_self_group_introduce, "field 'mEtIntroduce'", EditText.class);
  }

  /**
   * Nothing is cleared here, so the target's fields and the click listeners stay set.
   */
  @Override
  public void unbind() {
  }
}
