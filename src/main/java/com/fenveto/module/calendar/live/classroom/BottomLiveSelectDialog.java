/*
 * Shows a bottom sheet with up to four selectable rows and a cancel label. The caller passes a
 * list of SelectItem through setItems and a callback through setListener. onCreateView inflates
 * the layout and binds the fields, and setUiBeforShow fills one row per item in list order.
 * onClick maps a tapped row back to the item at the same position and hands it to the listener.
 */
package com.fenveto.module.calendar.live.classroom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.widget.base.BottomBaseDialog;

import java.util.List;
import com.fenveto.R;

public class BottomLiveSelectDialog extends BottomBaseDialog<BottomLiveSelectDialog> implements View.OnClickListener {

    @BindView(R.id.iv_list_1)
    public ImageView iv_list_1;

    @BindView(R.id.iv_list_2)
    public ImageView iv_list_2;

    @BindView(R.id.iv_list_3)
    public ImageView iv_list_3;

    @BindView(R.id.iv_list_4)
    public ImageView iv_list_4;

    @BindView(R.id.ll_list_1)
    public LinearLayout ll_list_1;

    @BindView(R.id.ll_list_2)
    public LinearLayout ll_list_2;

    @BindView(R.id.ll_list_3)
    public LinearLayout ll_list_3;

    @BindView(R.id.ll_list_4)
    public LinearLayout ll_list_4;
    /**
     * Read at show time to fill rows and again at click time to pick the item. Row n maps to index
     * n-1, so a list of two items fills rows 1 and 2 and leaves rows 3 and 4 as the layout defines
     * them.
     */
    public List<SelectItem> items;
    /**
     * Looked up at each click, so it may be set or replaced after the dialog is shown; while null,
     * row taps only do what follows the listener call, which for row 4 is dismiss.
     */
    public OnSelectListener listener;

    @BindView(R.id.tv_cancel)
    public TextView tv_cancel;

    @BindView(R.id.tv_list_1)
    public TextView tv_list_1;

    @BindView(R.id.tv_list_2)
    public TextView tv_list_2;

    @BindView(R.id.tv_list_3)
    public TextView tv_list_3;

    @BindView(R.id.tv_list_4)
    public TextView tv_list_4;

    /**
     * Holds one row's icon drawable resource id and its label; setUiBeforShow passes iconRes to
     * setImageResource and text to setText as they are.
     */
    public static class SelectItem {
        public int iconRes;
        public String text;

        public SelectItem(int iconRes, String text) {
            this.iconRes = iconRes;
            this.text = text;
        }
    }

    public BottomLiveSelectDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        // Inflated with no parent, so layout parameters on the layout's root element are not
        // applied here. ButterKnife.bind then fills every @BindView field from this tree before
        // setUiBeforShow reads them.
        View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_bottom_live_select, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        this.ll_list_1.setOnClickListener(this);
        this.ll_list_2.setOnClickListener(this);
        this.ll_list_3.setOnClickListener(this);
        this.ll_list_4.setOnClickListener(this);
        this.tv_cancel.setOnClickListener(this);
        // A null list leaves every row untouched, and entries past the fourth match no branch and
        // are ignored.
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                SelectItem selectItem = this.items.get(i);
                if (i == 0) {
                    // Only rows that receive an item are made visible here, and the others keep
                    // whatever visibility the layout gives them.
                    this.ll_list_1.setVisibility(View.VISIBLE);
                    this.iv_list_1.setImageResource(selectItem.iconRes);
                    this.tv_list_1.setText(selectItem.text);
                } else if (i == 1) {
                    this.ll_list_2.setVisibility(View.VISIBLE);
                    this.iv_list_2.setImageResource(selectItem.iconRes);
                    this.tv_list_2.setText(selectItem.text);
                } else if (i == 2) {
                    this.ll_list_3.setVisibility(View.VISIBLE);
                    this.iv_list_3.setImageResource(selectItem.iconRes);
                    this.tv_list_3.setText(selectItem.text);
                } else if (i == 3) {
                    this.ll_list_4.setVisibility(View.VISIBLE);
                    this.iv_list_4.setImageResource(selectItem.iconRes);
                    this.tv_list_4.setText(selectItem.text);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Row taps call items.get with that row's position, which throws if the list is null or
        // shorter. A row should only be tappable when the list covers it.
        switch (view.getId()) {
            // Rows 1 to 3 return right after notifying the listener, and the dialog stays shown;
            // only row 4 and tv_cancel call dismiss.
            case R.id.ll_list_1:
                OnSelectListener onSelectListener = this.listener;
                if (onSelectListener != null) {
                    onSelectListener.onSelect(this.items.get(0));
                    return;
                }
                return;
            case R.id.ll_list_2:
                OnSelectListener onSelectListener2 = this.listener;
                if (onSelectListener2 != null) {
                    onSelectListener2.onSelect(this.items.get(1));
                    return;
                }
                return;
            case R.id.ll_list_3:
                OnSelectListener onSelectListener3 = this.listener;
                if (onSelectListener3 != null) {
                    onSelectListener3.onSelect(this.items.get(2));
                    return;
                }
                return;
            case R.id.ll_list_4:
                OnSelectListener onSelectListener4 = this.listener;
                if (onSelectListener4 != null) {
                    onSelectListener4.onSelect(this.items.get(3));
                }
                dismiss();
                return;
            case R.id.tv_cancel:
                dismiss();
                return;
            default:
                return;
        }
    }

    /**
     * Must be called before the dialog is shown for the rows to be filled, because setUiBeforShow
     * reads the list only at that point.
     */
    public void setItems(List<SelectItem> list) {
        this.items = list;
    }

    public void setListener(OnSelectListener onSelectListener) {
        this.listener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(SelectItem selectItem);
    }
}
