/*
 * Binds one person row: an avatar with pendant and flag, the name, an organisation/position line,
 * and a follow button whose text and style come from the focus status. The row's gray divider is
 * hidden on the last row, and taps on tv_attention go to the adapter's child-click listener.
 */
package app.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.CarePersonEntity;
import com.fenveto.widget.MeixUserHeadView;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CarePersonAdapter extends BaseQuickAdapter<CarePersonEntity, BaseViewHolder> {

	public CarePersonAdapter(int layoutResId, List<CarePersonEntity> data) {
		super(layoutResId, data);
	}

	@Override
	public void convert(BaseViewHolder helper, CarePersonEntity item) {

		LinearLayout compontView = (LinearLayout) helper.getView(R.id.layout_conponent);
		View v = helper.getView(R.id.v_gray);

		// The component layout is hidden on every bind, so it never shows in this list.
		compontView.setVisibility(View.GONE);

		TextView tvAttention = (TextView) helper.getView(R.id.tv_attention);
		TextView tvName = (TextView) helper.getView(R.id.tv_name);
		TextView tvOrgPosition = (TextView) helper.getView(R.id.tv_org_position);
		MeixUserHeadView ivHead = (MeixUserHeadView) helper.getView(R.id.iv_avatar);
		ivHead.setHeadPendantDelayed(item.getHeadImageUrl(),item.getVuserFlag(),item.getPendantUrl());
		
		// Organisation and position are joined with no separator when both exist. The final branch
		// sets empty text so that a recycled row does not show the previous person's line.
		if (!TextUtils.isEmpty(item.getOrgName()) && !TextUtils.isEmpty(item.getPosition())) {
			tvOrgPosition.setText(item.getOrgName() + item.getPosition());
		} else if (!TextUtils.isEmpty(item.getOrgName())){
			tvOrgPosition.setText(item.getOrgName());
		} else if (!TextUtils.isEmpty(item.getPosition())){
			tvOrgPosition.setText(item.getPosition());
		} else {
			tvOrgPosition.setText("");
		}
		tvName.setText(item.getAuthorName());

		// 0 shows the "+关注" button style, 1 shows "已关注" and 2 shows "互相关注", both with the outlined
		// style. Other values leave whatever a recycled row had.
		switch (item.getFocusStatus()) {
			case 0: // 未关注
				tvAttention.setText("+关注");
				tvAttention.setBackgroundResource(R.drawable.button_shape_1);
				tvAttention.setTextColor(mContext.getResources().getColor(R.color.white_FFFFFF));
				break;
			case 1:
				tvAttention.setText("已关注");
				tvAttention.setBackgroundResource(R.drawable.button_shape_2);
				tvAttention.setTextColor(mContext.getResources().getColor(R.color.color_333DAE));
				break;
			case 2:
				tvAttention.setText("互相关注");
				tvAttention.setBackgroundResource(R.drawable.button_shape_2);
				tvAttention.setTextColor(mContext.getResources().getColor(R.color.color_333DAE));
				break;
		}

		// INVISIBLE, rather than GONE, keeps the divider's space so the last row's height matches
		// the others.
		if (helper.getLayoutPosition() == mData.size() - 1) {
			v.setVisibility(View.INVISIBLE);
		} else {
			v.setVisibility(View.VISIBLE);
		}

		helper.addOnClickListener(R.id.tv_attention);
	}
}
