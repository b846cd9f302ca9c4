/*
 * Binds each row from a SelfAnalysisInfo: an avatar with verification flag and pendant, the user
 * name, a company/position line, labels, and a divider that is hidden on the last row. Apart from
 * the item, the only thing convert reads is the size of the adapter's data list.
 */
package app.rank.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;
import com.fenveto.common.entity.SelfAnalysisInfo;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.widget.MeixUserHeadView;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelfAnalysisAdapter extends BaseQuickAdapter<SelfAnalysisInfo, BaseViewHolder> {
    public SelfAnalysisAdapter(int layoutResId, List<SelfAnalysisInfo> data) {
        super(layoutResId, data);
    }

    public void setMode(int mode) {

    }

    @Override
    public void convert(BaseViewHolder helper, SelfAnalysisInfo info) {
        MeixUserHeadView civ_headPicture = helper.getView(R.id.civ_headPicture);
        TextView tv_name = helper.getView(R.id.tv_user_name);
        TextView tv_companyName = helper.getView(R.id.tv_company_position);
        GroupLabelView gl_labels = helper.getView(R.id.gl_labels);
        View view_line = helper.getView(R.id.view_line);

        // The avatar URL, verification flag and pendant URL are handed to the head view in a
        // single call.
        civ_headPicture.setHeadPendantDelayed(info.getHeadUrl(), info.getVuserFlag(),info.getPendantUrl());
        tv_name.setText(info.getUserName());//投顾名称name

        String companyName = info.getCompanyName();
        String position = info.getPosition();
        // Both values present gives "Company | Position". Otherwise the text is cleared and then
        // set to whichever value is non-empty, e.g. company "X" with no position gives "X"; both
        // empty leaves "".
        if (TextUtils.isEmpty(companyName) || TextUtils.isEmpty(position)) {
            tv_companyName.setText("");
            if (!TextUtils.isEmpty(companyName)){
                tv_companyName.setText(info.getCompanyName());
            }
            if (!TextUtils.isEmpty(info.getPosition())){
                tv_companyName.setText(info.getPosition());
            }
        } else {
            tv_companyName.setText(info.getCompanyName() + " | " + info.getPosition());//公司简称 | 职务
        }

        //分隔线
        if (helper.getLayoutPosition() == mData.size() - 1) {
            // The last row, index size - 1, hides its divider with GONE.
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
        // Labels use the LIST style, the same as the other ranking rows.
        gl_labels.setLabelList(info.getLabels(), GroupLabelView.LabelStyle.LIST);
        LinearLayout llContent = helper.getView(R.id.ll_stock);
        RecyclerView rv_stock = helper.getView(R.id.rv_stock);
        RelativeLayout rlViewMore = helper.getView(R.id.rl_viewMore);
        if (helper.getLayoutPosition()>=getData().size()){
        }
    }
}
