/*
 * Binds user tags in a BaseQuickAdapter list. Each row shows the tag name with a themed style when
 * hasSelect is 1 and a grey style otherwise, plus a recommend marker shown only when isRecom is 1.
 */
package app.investment.list;

import android.view.View;
import android.widget.TextView;

import com.fenveto.common.entity.UserTagEntity;
import com.fenveto.R;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserTagAdapter extends BaseQuickAdapter<UserTagEntity, BaseViewHolder> {

    public UserTagAdapter(int layoutResId, List<UserTagEntity> data) {
        // The layout must contain both tv_item_tag and tv_recommend_tag.
        super(layoutResId,data);
    }


    @Override
    public void convert(BaseViewHolder helper, UserTagEntity item) {
        TextView textView=(TextView)helper.getView(R.id.tv_item_tag);
        TextView tvRecommendTag=(TextView)helper.getView(R.id.tv_recommend_tag);
        textView.setText(item.getLabelName());
        // Only exactly 1 counts as selected; 0, 2 or any other value gets the grey style.
        if(item.isHasSelect()==1){
            textView.setBackgroundResource(R.drawable.shap_bg_corner_theme_theme);
            textView.setTextColor(mContext.getResources().getColor(R.color.F5F5F5));
        }else {
            textView.setBackgroundResource(R.drawable.shape_bg_corner_ebebeb_cccccc);
            textView.setTextColor(mContext.getResources().getColor(R.color.CCCCCC));
        }
        // INVISIBLE keeps the marker's space, so tags line up whether or not they are recommended.
        tvRecommendTag.setVisibility(item.getIsRecom()==1?View.VISIBLE:View.INVISIBLE);
    }


}
