/*
 * Fills each @BindView field of a TopMeetCellView by finding its view id under source and casting
 * it to the declared type. ButterKnife.bind in initView reaches this constructor.
 * findRequiredViewAsType throws if any of the ten ids is absent or has another view type, so the
 * layout must provide all of them.
 */
package com.fenveto.module.album.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class TopMeetCellView_ViewBinding implements Unbinder {
  public TopMeetCellView_ViewBinding(TopMeetCellView target, View source) {
    target.meeting_title_tv = Utils.findRequiredViewAsType(source, R.id.meeting_title_tv, "field 'meeting_title_tv'", TextView.class);
    target.meeting_img = Utils.findRequiredViewAsType(source, R.id.meeting_img, "field 'meeting_img'", ImageView.class);
    target.meeting_status_tv = Utils.findRequiredViewAsType(source, R.id.meeting_status_tv, "field 'meeting_status_tv'", TextView.class);
    target.tv_view_count = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'tv_view_count'", TextView.class);
    target.iv_activity_type = Utils.findRequiredViewAsType(source, R.id.iv_activity_type, "field 'iv_activity_type'", ImageView.class);
    target.tv_activity_type = Utils.findRequiredViewAsType(source, R.id.tv_activity_type, "field 'tv_activity_type'", TextView.class);
    target.ll_activity_type = Utils.findRequiredViewAsType(source, R.id.ll_activity_type, "field 'll_activity_type'", LinearLayout.class);
    target.meeting_info_tv = Utils.findRequiredViewAsType(source, R.id.meeting_info_tv, "field 'meeting_info_tv'", TextView.class);
    target.meeting_time_tv = Utils.findRequiredViewAsType(source, R.id.meeting_time_tv, "field 'meeting_time_tv'", TextView.class);
    target.tv_meeting_operation = Utils.findRequiredViewAsType(source, R.id.tv_meeting_operation, "field 'tv_meeting_operation'", TextView.class);
  }

  /**
   * Clears nothing, so the target's fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
    // 未持有目标视图，无需释放
  }
}
