/*
 * Binds one stock prediction record: security name and code, direction, outcome and points, target
 * price, change, schedule, confidence label and completion time. recordType picks which timestamp
 * is shown and whether the arrow or the time row is visible. Together with enabled, it also
 * decides whether the disabled badge replaces the close-way row. The first row's padding and arrow
 * margin differ from the others, and the last row hides its divider. Clicks on two child views are
 * registered with the base adapter, so the hosting screen receives them through its item child
 * click listener.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.StockGuessListInfo;

import java.util.List;

import app.media.LabelUtils;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StockGuessAdapter extends BaseQuickAdapter<StockGuessListInfo, BaseViewHolder> {
	public StockGuessAdapter(int layoutResId, List<StockGuessListInfo> data) {
		super(layoutResId, data);
	}

	@Override
	public void convert(BaseViewHolder helper, final StockGuessListInfo item) {

		LinearLayout ll_item = helper.getView(R.id.ll_item);

		LinearLayout llDirectionBg = helper.getView(R.id.ll_direction_bg);//方向背景色
		ImageView ivDirection = helper.getView(R.id.iv_direction);//方向icon
		TextView tvDirection = helper.getView(R.id.tv_direction);//方向，看涨看跌
		TextView tvSecuAbbr = helper.getView(R.id.tv_secu_abbr);
		TextView tvSecuCode = helper.getView(R.id.tv_secu_code);
		LinearLayout llCloseWay = helper.getView(R.id.ll_close_way);

		ImageView ivWIn = helper.getView(R.id.iv_is_win);
		TextView tvPoint = helper.getView(R.id.tv_guess_point);//积分
		TextView tvDisabled = helper.getView(R.id.tv_disabled);

		TextView tvZdf = helper.getView(R.id.tv_zdf);
		TextView tvTargetPrice = helper.getView(R.id.tv_target_price);
		TextView tvTimeSchedule = helper.getView(R.id.tv_time_schedule);
		TextView tvConfirm = helper.getView(R.id.tv_confirm);//确认度
		TextView tvFinishTime = helper.getView(R.id.tv_finish_time);

		TextView tvTime = helper.getView(R.id.tv_time);//发布，修改，结算时间
		LinearLayout llTime = helper.getView(R.id.ll_time);
		View viewLine = helper.getView(R.id.view_line);
		ImageView iv_arrow = helper.getView(R.id.iv_arrow);

		tvSecuAbbr.setText(item.getSecuAbbr());
		tvSecuCode.setText(item.getSecuCode());

		// Zero means the target has not been reached yet and shows a fixed text; 3 shows "3天".
		if (item.getFinishTime() == 0) {
			tvFinishTime.setText("暂未达成");
		} else {
			tvFinishTime.setText(item.getFinishTime() + "天");
		}
		//积分
		if (item.getPoint() >= 0) {
			// Zero and positive points get an explicit plus sign, so 5 shows "积分+5".
			tvPoint.setText("积分+" + item.getPoint());
		} else {
			// Negative points carry their own minus sign, so -3 shows "积分-3".
			tvPoint.setText("积分" + item.getPoint());
		}

		tvTimeSchedule.setText(item.getTimeScheduleStr());
		tvTargetPrice.setText(NumberFormatter.formatFloat2(item.getTargetPrice()));
		tvZdf.setText(NumberFormatter.formatPercentWithSizes(item.getZdf(), 16, 16));

		// Both views are made visible first because a recycled row may have hidden them for a
		// pending record.
		ivWIn.setVisibility(View.VISIBLE);
		tvPoint.setVisibility(View.VISIBLE);
		//是否赚钱，积分,0:待开奖，1赚，-1亏
		if (item.getIsWin() == 1) {//赚钱
			ivWIn.setImageResource(R.mipmap.stock_win);

		} else if (item.getIsWin() == -1) {//亏钱
			ivWIn.setImageResource(R.mipmap.stock_loss);

		} else {//待开奖
			// Any isWin value other than 1 or -1 is treated as pending and hides both the result
			// icon and the points.
			ivWIn.setVisibility(View.GONE);
			tvPoint.setVisibility(View.GONE);
		}

		//方向：0：看跌，1：看涨,
		if (item.getDirection() == 1) {//看涨
			llDirectionBg.setBackgroundResource(R.drawable.shape_rect_ffefee_c4);
			ivDirection.setImageResource(R.mipmap.up_arrow_bg_red);
			tvDirection.setText("看涨");

		} else {//看跌
			// Any direction other than 1 falls into the down style, not only 0.
			llDirectionBg.setBackgroundResource(R.drawable.shape_rect_f4f6f9_c4);
			ivDirection.setImageResource(R.mipmap.down_arrow_bg_green);
			tvDirection.setText("看跌");

		}
		//信心指数
		tvConfirm.setText(LabelUtils.getRiskLevelName(item.getConfirm()));
		// The badge appears only for disabled records of type 3; every other combination shows the
		// close-way row instead.
		if (item.getEnabled() == 0 && item.getRecordType() == 3) {
			tvDisabled.setVisibility(View.VISIBLE);
			llCloseWay.setVisibility(View.GONE);
		} else {
			tvDisabled.setVisibility(View.GONE);
			llCloseWay.setVisibility(View.VISIBLE);
		}


		//显示的时间，类型：1.发布时间 2.修改时间 3.结算时间
		if (item.getRecordType() == 1) {//1.发布时间
			iv_arrow.setVisibility(View.GONE);
			llTime.setVisibility(View.VISIBLE);
			// Keeps the first 16 characters of the timestamp, so each time string used here must
			// be non-null and at least 16 characters long, or substring throws.
			tvTime.setText(item.getPublishTime().substring(0, 16) + " 发布");
		} else if (item.getRecordType() == 2) {//2.修改时间
			iv_arrow.setVisibility(View.GONE);
			llTime.setVisibility(View.VISIBLE);
			tvTime.setText(item.getUpdatedTime().substring(0, 16) + " 修改");
		} else {//3.结算时间
			// Any recordType other than 1 or 2 takes this branch and reads the close time; the
			// arrow is shown and the time row hidden, though its text is still set.
			iv_arrow.setVisibility(View.VISIBLE);
			llTime.setVisibility(View.GONE);
			tvTime.setText(item.getCloseTime().substring(0, 16) + " 结算");
		}

		//第一个item，paddingTop=0,其他paddingTop=16
		int paddingTop = DensityUtils.dp2px(mContext, 16);
		int paddingDefault = DensityUtils.dp2px(mContext, 14);
		RelativeLayout.LayoutParams arrowLayoutParams = (RelativeLayout.LayoutParams) iv_arrow.getLayoutParams();
		if (helper.getLayoutPosition() == 0) {
			ll_item.setPadding(paddingDefault, 0, paddingDefault, paddingTop);
			// The first row drops its 16dp top padding, so the arrow's top margin shrinks by the
			// same 16dp, from 105 to 89, keeping the arrow at the same place relative to the
			// content.
			arrowLayoutParams.topMargin = DensityUtils.dp2px(mContext, 89);
		} else {
			ll_item.setPadding(paddingDefault, paddingTop, paddingDefault, paddingTop);
			arrowLayoutParams.topMargin = DensityUtils.dp2px(mContext, 105);
		}
		//最后一个隐藏分割线
		if (helper.getLayoutPosition() == mData.size() - 1) {
			// Only the row at the final data position hides the divider; every other row turns it
			// back on after recycling.
			viewLine.setVisibility(View.GONE);
		} else {
			viewLine.setVisibility(View.VISIBLE);
		}
		// These ids are delivered to the base adapter's child click listener rather than handled
		// inside this adapter.
		helper.addOnClickListener(R.id.ll_stock_content);
		helper.addOnClickListener(R.id.ll_archive);
	}

}
