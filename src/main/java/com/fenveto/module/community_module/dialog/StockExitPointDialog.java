/*
 * Bottom dialog that lists a stock's existing view points under a prompt asking whether to update
 * one of them. Tapping the designated child of a row dismisses the dialog and hands that point's
 * id to OnPointSelectedListener. The send button notifies OnSendPointListener and leaves closing
 * to it. Both listeners are read at tap time, so they can be set after the dialog is shown.
 */
package com.fenveto.module.community_module.dialog;

import com.fenveto.R;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fenveto.common.entity.ViewPointInfo;

import java.util.ArrayList;
import java.util.List;

import app.stock.adapter.ViewPointSimpleAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 个股已有观点
 */
public class StockExitPointDialog extends BottomBaseDialog<StockExitPointDialog> {
    public List<ViewPointInfo> points = new ArrayList<>();
    @BindView(R.id.tv_point_tip)
    public TextView tv_point_tip;

    @BindView(R.id.recycler_view_list_2)
    public RecyclerView recycler_view_list;

    public ViewPointSimpleAdapter adapter;
    public String stockName;
    /**
     * Shown in the prompt as given; it is not derived from the size of points.
     */
    public int pointCount = 0;
    public OnSendPointListener sendListener;
    public OnPointSelectedListener pointListener;

    public StockExitPointDialog(Context context, List<ViewPointInfo> points,String stockName,int pointCount) {
        super(context);
        this.points = points;
        this.stockName = stockName;
        this.pointCount = pointCount;
    }

    //发送观点监听接口
    public interface OnSendPointListener {
        void onSendPoint();
    }

    //点击原有观点监听接口
    public interface OnPointSelectedListener{
        void onPointSelected(long pointId);
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_stock_exit_point, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        widthScale(1f);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // The adapter is built on points, so the positions it reports are used to index that list
        // in onPointItemClick.
        adapter = new ViewPointSimpleAdapter(R.layout.item_view_point_simple, points);
        recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext));
        recycler_view_list.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onPointItemClick(adapter, view, position));
        // Example: stockName ABC and pointCount 3 produce 【ABC】已有3条观点，是否在原有观点上更新？
        tv_point_tip.setText("【"+stockName+"】已有"+pointCount+"条观点，是否在原有观点上更新？");
    }

    public void setSendListener(OnSendPointListener sendListener) {
        this.sendListener = sendListener;
    }

    public void setPointListener(OnPointSelectedListener pointListener) {
        this.pointListener = pointListener;
    }

    private void onPointItemClick(BaseQuickAdapter adapter, View view, int position){
        // Only taps on the ll_point_minusheight child count. With no point listener the tap is
        // ignored and the dialog stays open; otherwise the dialog is dismissed before the listener
        // runs.
        if (view.getId() == R.id.ll_point_minusheight){
            if (pointListener != null){
                dismiss();
                pointListener.onPointSelected(points.get(position).getPointId());
            }
        }
    }

    @OnClick({R.id.iv_close_dialog})
    public void clickCloseDialog() {
        dismiss();
    }

    @OnClick(R.id.send_view)
    public void clickSendPoint(){
        // Does not dismiss; closing after a send is up to the listener.
        if (sendListener != null){
            sendListener.onSendPoint();
        }
    }

}
