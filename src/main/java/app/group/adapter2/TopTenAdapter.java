/*
 * Shows a ranked list of stocks with their day yield. Ranks 1 to 3 get medal images and later
 * ranks get a number. The adapter is its own child-click listener, and a tap on a row's add button
 * leads one of two ways. In mode 0 it opens the stock's detail page. In any other mode it opens a
 * dialog to adjust a combination, or a prompt to create one when combInfos is null or empty. The
 * owner sets mode, groupId and combInfos before taps arrive.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.module.group.StockIndexDetailHomeFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.newselfstock.SelfStockDetailNewFrag;
import com.fenveto.module.simulationcomb.data.TopTenMode;
import com.fenveto.module.simulationcomb.dialog.CombAdjustDialog;
import com.fenveto.module.simulationcomb.fragment.NewAddGroupFrag;

import java.util.ArrayList;
import java.util.List;

import android.content.DialogInterface;
import app.parser.AppUtils2;
import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TopTenAdapter extends BaseQuickAdapter<TopTenMode.TopStock, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    public int mode = 0;       //0打开个股详情，其他弹出组合调仓
    public long groupId;
    public List<SimulationCombInfo> combInfos = new ArrayList<>();   //为空时提示先创建组合

    public TopTenAdapter(int layoutResId, List<TopTenMode.TopStock> data) {
        super(layoutResId, data);
        setOnItemChildClickListener(this);
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * Replaces the list by reference. Passing null or an empty list sends taps in non-zero mode to
     * the create prompt.
     */
    public void setCombInfos(List<SimulationCombInfo> combInfos) {
        this.combInfos = combInfos;
    }

    @Override
    public void convert(BaseViewHolder holder, TopTenMode.TopStock baseInfo) {
        holder.addOnClickListener(R.id.topten_item_comb_add);
        ImageView imageView = (ImageView) holder.getView(R.id.topten_image);
        // Positions 0 to 2 show an image in place of the text rank. Each of these positions gets
        // exactly one of the three images below.
        if (holder.getAdapterPosition() <= 2) {
            holder.getView(R.id.topten_image).setVisibility(View.VISIBLE);
            holder.getView(R.id.topten_text).setVisibility(View.GONE);
            if (holder.getAdapterPosition() == 0) {
                imageView.setImageResource(R.drawable.top1);
            } else if (holder.getAdapterPosition() == 1) {
                imageView.setImageResource(R.drawable.top2);
            }
            if (holder.getAdapterPosition() == 2) {
                imageView.setImageResource(R.drawable.top3);
            }
        } else {
            holder.getView(R.id.topten_image).setVisibility(View.GONE);
            holder.getView(R.id.topten_text).setVisibility(View.VISIBLE);
        }
        // The rank text is always set, even when it is hidden, as position plus one, so position 4
        // reads "5".
        holder.setText(R.id.topten_text, holder.getAdapterPosition() + 1 + "");
        holder.setText(R.id.company_text, baseInfo.getSecuAbbr());
        holder.setText(R.id.topten_percent, NumberFormatter.formatSignedPercentSmallSign(baseInfo.getDayYieldRate()));
        // Only the first row hides its divider line. The others reset it to visible because rows
        // are recycled.
        if (holder.getAdapterPosition() == 0) {
            holder.getView(R.id.top_ten_bottom_line).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.top_ten_bottom_line).setVisibility(View.VISIBLE);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position){
        // Reads through the adapter argument, which is this adapter because it registered itself
        // in the constructor.
        TopTenMode.TopStock item = (TopTenMode.TopStock) adapter.getData().get(position);
        if (item != null) {
            if (mode == 0) {
                Bundle args = new Bundle();
                // The arguments are keyed with the detail fragment's constants and handed to the
                // current fragment before StockIndexDetailHomeFrag replaces it.
                args.putInt(SelfStockDetailNewFrag.keyInnerCode, item.getInnerCode());
                args.putString(SelfStockDetailNewFrag.keySecuAbbr, item.getSecuAbbr());
                args.putString(SelfStockDetailNewFrag.keySecuCode, item.getSecuCode());
                WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                WYResearchActivity.instance.replaceFragmentWithAnim(new StockIndexDetailHomeFrag(), AppUtils2.FRAGMENT_ANIM);
            } else {
                if (combInfos != null && combInfos.size() > 0) {
                    CombAdjustDialog combAdjustDialog = new CombAdjustDialog(mContext);
                    combAdjustDialog.setStockName(item.getSecuAbbr());
                    combAdjustDialog.setInnerCode(item.getInnerCode());
                    // groupId preselects a combination in the dialog.
                    combAdjustDialog.setPresetCombId(groupId);
                    combAdjustDialog.show();
                } else {
                    // The positive button only closes the prompt. The negative button closes it
                    // and opens the combination creation page.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage("您暂无组合，请先创建1个组合");
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("创建组合", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            WYResearchActivity.instance.replaceFragmentWithAnim(new NewAddGroupFrag(), AppUtils2.FRAGMENT_ANIM);
                        }
                    });
                    builder.showDialog();
                }
            }
        }

    }

    public void onSelectionChange(int position) {

    }

}
