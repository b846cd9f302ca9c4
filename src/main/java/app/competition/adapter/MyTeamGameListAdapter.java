/*
 * Binds team game entries into rows showing industry, combination name, rank and this-month excess
 * rate. A button area shows only when the reach flag is 0. Tapping it opens a dialog with that
 * row's fail reason, looked up in the adapter data by position.
 */
package app.competition.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.MyTeamGameListEntity;

import java.util.List;

import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyTeamGameListAdapter extends BaseQuickAdapter<MyTeamGameListEntity, BaseViewHolder> {


    public MyTeamGameListAdapter(int layoutResId, List<MyTeamGameListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(final BaseViewHolder holder, final MyTeamGameListEntity item) {
        TextView tvSysteName = holder.getView(R.id.tv_name);
        TextView tvRate = holder.getView(R.id.tv_excess_rate);
        TextView tvRank = holder.getView(R.id.tv_rank);
        TextView tvCompanyAbbrName = holder.getView(R.id.tv_industry);
        LinearLayout layoutBtn = holder.getView(R.id.ll_btn);

        tvCompanyAbbrName.setText(item.getIndustryName());

        // A reach flag of 0 shows the button. Any other value uses GONE, so the button takes no
        // space.
        layoutBtn.setVisibility(item.getIsReach() == 0 ? View.VISIBLE : View.GONE);

        tvSysteName.setText(item.getCombName());
        // A rank of 0 means there is no rank yet, so fixed text replaces "NO.0". A rank of 3 shows
        // "NO.3".
        if (item.getRank() == 0) {
            tvRank.setText("暂无排名");
        } else {
            tvRank.setText("NO." + item.getRank());
        }
        tvRate.setText(NumberFormatter.formatSignedPercentSmallSign(item.getSinceThisMonthExcessRate()));
        // The listener set on the next line replaces the one from the previous bind, so a single
        // listener serves all rows.
        holder.addOnClickListener(R.id.ll_btn);
        setOnItemChildClickListener((adapter, view, position) -> showFailReason(adapter, view, position));
    }

    /**
     * 显示废单原因
     */
    private void showFailReason(BaseQuickAdapter adapter, View view, int position) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setTitle("提示");
        // position is the clicked row's adapter position.
        builder.setMessage(mData.get(position).getFailReason());
        builder.setNegativeButton("知道了", (dialog, which) -> dialog.dismiss());
        builder.showDialog();
    }

}
