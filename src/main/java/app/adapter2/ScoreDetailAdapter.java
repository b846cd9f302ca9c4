/*
 * Binds ScoreDetailInfo entries to score-history rows with an info text, an earning time cut to 16
 * characters, a signed score with a matching label and flag, and a divider. Positive scores get
 * the earned-points label, and zero or negative scores get the exchange label together with the
 * flag view.
 */
package app.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.ScoreDetailInfo;

import java.util.List;

public class ScoreDetailAdapter extends BaseQuickAdapter<ScoreDetailInfo, BaseViewHolder> {

    public ScoreDetailAdapter(int layoutResId, List<ScoreDetailInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ScoreDetailInfo item) {
        TextView vFlag = helper.getView(R.id.txt_score_flag);
        TextView vInfo = helper.getView(R.id.txt_info);
        TextView vTime = helper.getView(R.id.txt_time);
        TextView vScore = helper.getView(R.id.txt_score);
        TextView vScoreLabel = helper.getView(R.id.txt_score_label);
        View vLine = helper.getView(R.id.line);
        vInfo.setText(item.getInfo());
        // Only values longer than 16 characters are cut to their first 16, so a 19-character value
        // keeps 16. Shorter or empty values are shown as they are.
        if (!TextUtils.isEmpty(item.getEarnTime()) && item.getEarnTime().length() > 16) {
            vTime.setText(item.getEarnTime().substring(0, 16));
        } else {
            vTime.setText(item.getEarnTime());
        }
        // Positive scores get an explicit plus sign, so 5 shows "+5"; zero and negative values
        // print as they are, so -20 shows "-20" and the flag is shown.
        if (item.getScore() > 0) {
            vScore.setText("+" + item.getScore());
            vFlag.setVisibility(View.GONE);
            vScoreLabel.setText("获得积分");
        } else {
            vScore.setText(item.getScore() + "");
            vFlag.setVisibility(View.VISIBLE);
            vScoreLabel.setText("积分兑换");
        }
        // The last row's divider is set to INVISIBLE rather than GONE, so it still takes up its
        // space in the layout.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            vLine.setVisibility(View.INVISIBLE);
        } else {
            vLine.setVisibility(View.VISIBLE);
        }
    }
}
