/*
 * Bottom sheet that shows rank choices in a three-column grid and reports the one the user taps,
 * built on the same layout as the industry picker. A tap clears every select flag in the
 * constructor's list, marks the tapped entry, notifies the listener and dismisses the sheet. The
 * title keeps its default text because nothing else here assigns it, and it is applied once when
 * the view is built.
 */
package app.trade.dialog;

import com.fenveto.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fenveto.common.entity.ReportIndustryEntity;

import java.util.ArrayList;
import java.util.List;

import app.combination.adapter.IndustryTag3ColAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 选择排名的dialog
 */

public class RankPickDialog extends BottomBaseDialog<RankPickDialog> {

    /**
     * content view
     */
    private View contentView;

    private RecyclerView recyclerView;

    private TextView titleView;

    private ImageView closeButton;

    private IndustryTag3ColAdapter rankAdapter;

    private String title = "选择排名";

    private OnRankSelectListener listener;

    private List<ReportIndustryEntity> ranks = new ArrayList<>();


    /**
     * Stores the caller's list, so the select flags changed on a tap are visible on the caller's
     * entities.
     */
    public RankPickDialog(Context context, List<ReportIndustryEntity> industries) {
        super(context, null);
        this.ranks = industries;
    }

    @Override
    public View onCreateView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_industy_rank_pick_layout, null);
        initView();
        return contentView;
    }

    /**
     * 设置对话框的显示属性
     */
    @Override
    public void setUiBeforShow() {
        // Stretches the sheet to the full screen width.
        widthScale(1f);
    }

    public interface OnRankSelectListener {
        void onSelected(ReportIndustryEntity rank);
    }

    public void setOnSelectListener(OnRankSelectListener listener) {
        this.listener = listener;
    }

    private void initView() {
        titleView = contentView.findViewById(R.id.title);
        recyclerView = contentView.findViewById(R.id.rv_industry_rank);
        closeButton = contentView.findViewById(R.id.iv_close);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        rankAdapter = new IndustryTag3ColAdapter(R.layout.item_tag_type3_expand, ranks);
        recyclerView.setAdapter(rankAdapter);
        rankAdapter.setOnItemClickListener(this::onItemClick);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        titleView.setText(title);
    }

    private void clearSelection() {
        for (ReportIndustryEntity rank : ranks) {
            rank.setSelect(false);
        }
    }

    /**
     * Ignored when no listener is set, leaving the sheet open. Otherwise all flags are cleared
     * first, so exactly one entry is selected after a tap, and its entity is passed to the
     * listener before dismissal.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        if (listener != null) {
            clearSelection();
            rankAdapter.getData().get(position).setSelect(true);
            rankAdapter.notifyDataSetChanged();

            listener.onSelected(rankAdapter.getData().get(position));
            dismiss();
        }
    }

}
