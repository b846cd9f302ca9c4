/*
 * Lists combinations with their name, manager and accumulated yield, and opens a dialog for a
 * row's combination when its button is tapped. The adapter registers itself as its own child-click
 * listener, so the addOnClickListener call in convert and onItemChildClick work as a pair.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenveto.common.entity.UnAccreditCombEntity;
import com.fenveto.module.mine.dialog.EquityDialog;

import java.util.List;

import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class EquityAdapter extends BaseQuickAdapter<UnAccreditCombEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Created on the first click and reused for every later click, so settings from one click
     * persist into the next unless they are overwritten.
     */
    public EquityDialog equityDialog;

    public EquityAdapter(int layoutResId, List<UnAccreditCombEntity> data) {
        super(layoutResId, data);
        setOnItemChildClickListener(this);
    }

    @Override
    public void convert(BaseViewHolder holder, UnAccreditCombEntity unAccreditCombEntity) {
        holder.addOnClickListener(R.id.equity_btn);
        holder.setText(R.id.equity_combname, unAccreditCombEntity.getCombName());
        holder.setText(R.id.equity_manager, unAccreditCombEntity.getUserName());
        holder.setText(R.id.topten_percent, NumberFormatter.formatSignedPercentSmallSign(unAccreditCombEntity.getAccumulatedYieldRate()));
        // Hides the divider only under the last row. The else branch turns it back on because rows
        // are recycled.
        if (holder.getAdapterPosition() == getItemCount() - 1) {
            holder.getView(R.id.top_ten_bottom_line).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.top_ten_bottom_line).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public  void onItemChildClick(BaseQuickAdapter adapter, View view, int position){
        // Any child view registered in convert triggers this, and position indexes getData()
        // directly.
        if (equityDialog == null) {
            equityDialog = new EquityDialog(mContext);
        }
        equityDialog.setType(1004);
        equityDialog.setPrivilegeMode(1);
        equityDialog.handleUnaccreditComb(getData().get(position));
        equityDialog.show();
        // The window is adjusted only after show(), on the dialog that was just displayed.
        Window dialogWindow = equityDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//移除FLAG_ALT_FOCUSABLE_IM属性
        dialogWindow.setGravity(Gravity.CENTER);
    }
}
