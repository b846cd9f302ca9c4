/*
 * Fills one goods row per GoodInfo with image, name, score and stock. The stock count switches the
 * exchange button between an enabled state and a sold-out state, and button taps go to the
 * adapter's child-click callback.
 */
package app.adapter2;

import com.fenveto.R;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.GoodInfo;

import java.util.List;

import app.data.common.ImageLoader;

public class GoodAdapter extends BaseQuickAdapter<GoodInfo, BaseViewHolder> {

    public GoodAdapter(int layoutResId, List<GoodInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GoodInfo item) {
        helper.addOnClickListener(R.id.text_exchange_button);
        ImageView img = helper.getView(R.id.iv_goods);
        TextView name = helper.getView(R.id.tv_name);
        TextView score = helper.getView(R.id.text_score);
        TextView button = helper.getView(R.id.text_exchange_button);
        TextView num = helper.getView(R.id.text_goods_num);
        ImageLoader.loadDefault(mContext, item.getGoodsUrl(), img);
        name.setText(item.getGoodsName());
        score.setText("" + item.getScore());
        // Only a stock of exactly 0 counts as sold out, which makes the button unclickable and
        // grey. Any other count, negative included, is shown and enables the button. Both branches
        // set text, clickability, color and background, so a recycled row never keeps the other
        // state.
        if (item.getGoodsNum() == 0) {
            button.setText("售罄");
            num.setText("0");
            button.setClickable(false);
            button.setTextColor(mContext.getResources().getColor(R.color.secondary_text_color));
            button.setBackgroundResource(R.drawable.btn_style_4);
        } else {
            button.setText("兑换");
            num.setText("" + item.getGoodsNum());
            button.setClickable(true);
            button.setTextColor(mContext.getResources().getColor(R.color.white));
            button.setBackgroundResource(R.drawable.btn_style_3);
        }
    }
}
