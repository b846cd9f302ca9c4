/*
 * Binds ranking rows. The first three positions get fixed icon images and later positions a "NO."
 * label. The user name is masked down to its last character. The win rate appears as a percentage
 * only above a threshold. Rows flagged as quit get a tinted background and a visible label. Every
 * choice depends only on the item's fields and the row's layout position, and each branch sets
 * both states so recycled rows are reset.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.QuizeRankInfo;

import java.util.List;

import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class QuizeRankAdapter extends BaseQuickAdapter<QuizeRankInfo, BaseViewHolder> {
	public QuizeRankAdapter(int layoutResId, List<QuizeRankInfo> data) {
		super(layoutResId, data);
	}

	@Override
	public void convert(BaseViewHolder helper, final QuizeRankInfo item) {

		TextView tvTagNO = helper.getView(R.id.tv_tag_no);
		ImageView ivIndex = helper.getView(R.id.iv_img_index);

		TextView tvRankName = helper.getView(R.id.tv_name);
		TextView tvQuizeCount = helper.getView(R.id.tv_quize_count);
		TextView tvWin = helper.getView(R.id.tv_win);
		TextView tvPoint = helper.getView(R.id.tv_point);
		TextView tvQuit = helper.getView(R.id.tv_quit);
		LinearLayout llLevelBg = helper.getView(R.id.ll_level_bg);

		// The position is zero-based, so positions 0 to 2 use the icons and position 3 shows
		// "NO.4".
		if (helper.getLayoutPosition() == 0) {
			tvTagNO.setVisibility(View.GONE);
			ivIndex.setVisibility(View.VISIBLE);
			ivIndex.setImageResource(R.mipmap.icon_quiz_jinpai);
		} else if (helper.getLayoutPosition() == 1) {
			tvTagNO.setVisibility(View.GONE);
			ivIndex.setVisibility(View.VISIBLE);
			ivIndex.setImageResource(R.mipmap.icon_quiz_yinpai);
		} else if (helper.getLayoutPosition() == 2) {
			tvTagNO.setVisibility(View.GONE);
			ivIndex.setVisibility(View.VISIBLE);
			ivIndex.setImageResource(R.mipmap.icon_quiz_tongpai);
		} else {
			tvTagNO.setVisibility(View.VISIBLE);
			ivIndex.setVisibility(View.GONE);
			tvTagNO.setText("NO." + (helper.getLayoutPosition() + 1));
		}

		String rankerName = item.getUserName();
		if (!TextUtils.isEmpty(rankerName)) {
			// Keeps only the last character: "ab" shows "*b" and "abcde" shows "**e", so longer
			// names do not reveal their length.
			if (rankerName.length() <= 2) {
				tvRankName.setText("*" + rankerName.charAt(rankerName.length() - 1));
			} else {
				tvRankName.setText("**" + rankerName.charAt(rankerName.length() - 1));
			}
		} else {
			// Reached for null or empty names, which are passed through unchanged.
			tvRankName.setText(item.getUserName());
		}

		tvQuizeCount.setText(item.getQuizeCount() + "");
		// A rate of exactly 0.5 or below shows the fixed text; 0.625 is turned into 62.5 before
		// formatting and then gets "%" appended.
		if (item.getWin() <= 0.5) {
			tvWin.setText("未达标");
			tvWin.setTextColor(mContext.getResources().getColor(R.color.color_666850));
		} else {
			tvWin.setText(NumberFormatter.formatDouble2(item.getWin() * 100.0) + "%");
			tvWin.setTextColor(mContext.getResources().getColor(R.color.red));
		}
		tvPoint.setText(item.getPoint() + "");
		// Only the value 1 marks a quit row; every other value restores the default background
		// colour, which recycled rows need.
		if (item.getQuit() == 1) {
			llLevelBg.setBackgroundColor(mContext.getResources().getColor(R.color.color_efeffc));
			tvQuit.setVisibility(View.VISIBLE);
		} else {
			llLevelBg.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));
			tvQuit.setVisibility(View.GONE);
		}

	}
}
