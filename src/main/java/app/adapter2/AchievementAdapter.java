/*
 * Binds one achievement level per row. Each row shows its description, a level label taken from
 * the row position, a star and text colours set by comparing the item's level with that position,
 * and an action label styled by status. Two connector views, v1 and v2, are sized from the screen
 * width and coloured by status. After the status colours are applied, the first row's v1 and the
 * last row's v2 are painted white. Taps on tv_achieve are forwarded through the adapter's
 * child-click listener.
 */
package app.adapter2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.AchievementInfo;

import java.util.List;

import app.ui.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AchievementAdapter extends BaseQuickAdapter<AchievementInfo, BaseViewHolder> {
	
	public AchievementAdapter(int layoutResId, List<AchievementInfo> data) {
		super(layoutResId, data);
	}
	
	@Override
	public void convert(BaseViewHolder helper, AchievementInfo item) {
		
		View v1 = helper.getView(R.id.v_1);
		View v2 = helper.getView(R.id.v_2);
		
		ImageView imageView = (ImageView) helper.getView(R.id.iv_star);
		
		TextView tvDes = (TextView) helper.getView(R.id.tv_des);
		TextView tvLevel = (TextView) helper.getView(R.id.tv_level);
		TextView tvAchieve = (TextView) helper.getView(R.id.tv_achieve);
		
		tvDes.setText(item.getConditionDesc());
		tvLevel.setText((helper.getAdapterPosition() + 1) + "级");
		
		// The space left after 200dp is split into tenths in integer pixels. For example, a 1080px
		// screen at density 3 gives (1080 - 600) / 10 = 48px for each connector.
		int dp4 = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 200f)) / 10;
		
		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) v1.getLayoutParams();
		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) v2.getLayoutParams();
		
		layoutParams1.width = dp4;
		layoutParams2.width = dp4;
		
		// The row position is 1-based here. Equal to the item level gives the blue "current"
		// style, below it the orange style, and above it the gray style. The three tests cover
		// every int comparison, so exactly one branch runs.
		if (item.getLevel() == helper.getLayoutPosition() + 1) {
			imageView.setImageResource(R.drawable.ic_star_blue);
			tvDes.setTextColor(mContext.getResources().getColor(R.color.blue_5694F3));
			tvLevel.setTextColor(mContext.getResources().getColor(R.color.white_FFFFFF));
		} else if (helper.getLayoutPosition() + 1 < item.getLevel()) {
			imageView.setImageResource(R.drawable.ic_star_orange);
			tvDes.setTextColor(mContext.getResources().getColor(R.color.color_70768A));
			tvLevel.setTextColor(mContext.getResources().getColor(R.color.blue_5694F3));
		} else if (helper.getLayoutPosition() + 1 > item.getLevel()) {
			imageView.setImageResource(R.drawable.ic_star_gray);
			tvDes.setTextColor(mContext.getResources().getColor(R.color.color_333DAE));
			tvLevel.setTextColor(mContext.getResources().getColor(R.color.white_FFFFFF));
		}
		
		// setCompoundDrawables draws a drawable only within bounds set beforehand. Without
		// setBounds the lock icon would have zero size and not appear.
		Drawable unlockIcon = mContext.getResources().getDrawable(R.drawable.icon_quick_achievement_unlocked);
		unlockIcon.setBounds(0, 0, unlockIcon.getMinimumWidth(), unlockIcon.getMinimumHeight());
		
		// Only statuses 3, 2 and 1 are styled. Any other value leaves tvAchieve and the connectors
		// as a recycled row last set them. Cases 2 and 1 clear the compound drawable so that a
		// reused status-3 row does not keep its lock icon.
		switch (item.getStatus()) {
			case 3:
				// 待解锁
				tvAchieve.setText("待解锁");
				tvAchieve.setTextColor(mContext.getResources().getColor(R.color.color_333DAE));
				tvAchieve.setCompoundDrawables(unlockIcon, null, null, null);
				v1.setBackgroundColor(mContext.getResources().getColor(R.color.color_E5E8EF));
				v2.setBackgroundColor(mContext.getResources().getColor(R.color.color_E5E8EF));
				tvAchieve.setBackgroundColor(mContext.getResources().getColor(R.color.white_FFFFFF));
				break;
			case 2:
				// 未领取
				tvAchieve.setText("立即领取");
				tvAchieve.setTextColor(mContext.getResources().getColor(R.color.white_FFFFFF));
				
				v1.setBackgroundColor(mContext.getResources().getColor(R.color.blue_5694F3));
				v2.setBackgroundColor(mContext.getResources().getColor(R.color.blue_5694F3));
				tvAchieve.setCompoundDrawables(null,null,null,null);
				tvAchieve.setBackgroundResource(R.drawable.bg_achievement_draw);
				
				break;
			case 1:
				// 已领取
				tvAchieve.setText("已领取");
				tvAchieve.setTextColor(mContext.getResources().getColor(R.color.color_333DAE));
				
				v1.setBackgroundColor(mContext.getResources().getColor(R.color.blue_5694F3));
				v2.setBackgroundColor(mContext.getResources().getColor(R.color.blue_5694F3));
				tvAchieve.setCompoundDrawables(null,null,null,null);
				tvAchieve.setBackgroundColor(mContext.getResources().getColor(R.color.white_FFFFFF));
				
				break;
		}
		
		// These checks run after the switch so that the white edge colours override the status
		// colours on the first and last rows.
		if (helper.getLayoutPosition() == 0) {
			v1.setBackgroundColor(mContext.getResources().getColor(R.color.white_FFFFFF));
		}
		if (helper.getLayoutPosition() == mData.size() - 1) {
			v2.setBackgroundColor(mContext.getResources().getColor(R.color.white_FFFFFF));
		}
		
		// Reassigning the modified params is what makes the new widths take effect in the next
		// layout pass.
		v1.setLayoutParams(layoutParams1);
		v2.setLayoutParams(layoutParams2);
		
		helper.addOnClickListener(R.id.tv_achieve);
	}
}
