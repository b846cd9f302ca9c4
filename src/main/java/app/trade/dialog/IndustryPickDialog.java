/*
 * Bottom sheet that shows industries in a four-column grid and reports the one the user taps. The
 * list given to the constructor backs the grid; a tap clears every select flag in it, marks the
 * tapped entry, notifies the listener and closes the sheet. setTitle must be called before the
 * view is built, since the title text is applied only once in initView, while the listener is read
 * at tap time.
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

import app.combination.adapter.IndustryTag4ColAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 选择时间的dialog
 */

public class IndustryPickDialog extends BottomBaseDialog<IndustryPickDialog> {

    /**
     * content view
     */
    private View contentView;

    private RecyclerView recyclerView;

    private TextView titleView;

    private ImageView closeButton;

    private IndustryTag4ColAdapter industryAdapter;

    private String title = "选择时间";

    private OnIndustrySelectListener listener;

    private List<ReportIndustryEntity> industries = new ArrayList<>();

    /**
     * Keeps the caller's list reference, so selection flags set here show up on the caller's
     * entities.
     */
    public IndustryPickDialog(Context context, List<ReportIndustryEntity> industries) {
        super(context);
        this.industries = industries;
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

    public interface OnIndustrySelectListener {
        void onSelected(ReportIndustryEntity industry);
    }

    public void setOnSelectListener(OnIndustrySelectListener listener) {
        this.listener = listener;
    }

    private void initView() {
        titleView = contentView.findViewById(R.id.title);
        recyclerView = contentView.findViewById(R.id.rv_industry_rank);
        closeButton = contentView.findViewById(R.id.iv_close);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        industryAdapter = new IndustryTag4ColAdapter(R.layout.item_industry_rank_colums, industries);
        recyclerView.setAdapter(industryAdapter);
        industryAdapter.setOnItemClickListener(this::onItemClick);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The title is read only here; changing it later does not update the shown text.
        titleView.setText(title);
    }

    private void clearSelection() {
        for (ReportIndustryEntity industry : industries) {
            industry.setSelect(false);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * With no listener set the tap is ignored and the sheet stays open. Otherwise the flag is
     * cleared on all entries before the tapped one is set, so only one stays selected.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        if (listener != null) {
            clearSelection();
            industryAdapter.getData().get(position).setSelect(true);
            industryAdapter.notifyDataSetChanged();

            listener.onSelected(industryAdapter.getData().get(position));
            dismiss();
        }
    }

}
