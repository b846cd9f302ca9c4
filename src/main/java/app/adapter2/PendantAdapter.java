/*
 * Fills one pendant row per HeadImageInfo and uses two codes to pick which controls show.
 * getPendantType() selects the layout variant and getIsAccess() selects the action button's text
 * and style. Taps on the pendant image, the action button and the exchange button all go to the
 * adapter's child-click callback. The row's frame gets a pressed style while its preview flag is
 * 1.
 */
package app.adapter2;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.HeadImageInfo;

import java.util.List;

import app.data.common.ImageLoader;

public class PendantAdapter extends BaseQuickAdapter<HeadImageInfo, BaseViewHolder> {

    public PendantAdapter(int layoutResId, List<HeadImageInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HeadImageInfo item) {
        helper.addOnClickListener(R.id.iv_pendant);
        helper.addOnClickListener(R.id.text_pendant_button);
        helper.addOnClickListener(R.id.text_exchange_button);
        LinearLayout layout = helper.getView(R.id.ll_pendant);
        RelativeLayout mExchangeLayout = helper.getView(R.id.rl_exchange);
        TextView button = helper.getView(R.id.text_pendant_button);
        ImageView typeImg = helper.getView(R.id.iv_pendant_type);
        ImageView pendantImage = helper.getView(R.id.iv_pendant);
        TextView name = helper.getView(R.id.tv_name);
        TextView score = helper.getView(R.id.text_score);
        TextView state = helper.getView(R.id.tv_state);
        ImageLoader.loadDefault(mContext, item.getPendantUrl(), pendantImage);
        name.setText(item.getPendantName());
        score.setText("" + item.getScore());
        // Type 0 keeps the pendant image's space but hides it, hides the exchange block and the
        // state text, and always shows the action button. A type other than 0, 1 or 2 sets no
        // visibility at all, so such a row keeps what its recycled views last showed.
        if (item.getPendantType() == 0) {
            pendantImage.setVisibility(View.INVISIBLE);
            mExchangeLayout.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
            state.setVisibility(View.GONE);
            // Access 2 shows the grey "装扮中" button, 1 the white "立即装扮" button, and any other value
            // the white "立即获取" button.
            if (item.getIsAccess() == 2) {
                button.setText("装扮中");
                button.setTextColor(mContext.getResources().getColor(R.color.secondary_text_color));
                button.setBackgroundResource(R.drawable.btn_style_4);
            } else if (item.getIsAccess() == 1) {
                button.setText("立即装扮");
                button.setTextColor(mContext.getResources().getColor(R.color.white));
                button.setBackgroundResource(R.drawable.btn_style_3);
            } else {
                button.setText("立即获取");
                button.setTextColor(mContext.getResources().getColor(R.color.white));
                button.setBackgroundResource(R.drawable.btn_style_3);
            }
        } else if (item.getPendantType() == 1) {
            pendantImage.setVisibility(View.VISIBLE);
            mExchangeLayout.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
            state.setVisibility(View.VISIBLE);
            if (item.getIsAccess() == 2) {
                button.setText("装扮中");
                button.setTextColor(mContext.getResources().getColor(R.color.secondary_text_color));
                button.setBackgroundResource(R.drawable.btn_style_4);
            } else if (item.getIsAccess() == 1) {
                button.setText("立即装扮");
                button.setTextColor(mContext.getResources().getColor(R.color.white));
                button.setBackgroundResource(R.drawable.btn_style_3);
            } else {
                button.setText("立即获取");
                button.setTextColor(mContext.getResources().getColor(R.color.white));
                button.setBackgroundResource(R.drawable.btn_style_3);
            }
        } else if (item.getPendantType() == 2) {
            pendantImage.setVisibility(View.VISIBLE);
            state.setVisibility(View.GONE);
            if (item.getIsAccess() == 2) {
                button.setVisibility(View.VISIBLE);
                mExchangeLayout.setVisibility(View.GONE);
                button.setText("装扮中");
                button.setTextColor(mContext.getResources().getColor(R.color.secondary_text_color));
                button.setBackgroundResource(R.drawable.btn_style_4);
            } else if (item.getIsAccess() == 1) {
                button.setVisibility(View.VISIBLE);
                mExchangeLayout.setVisibility(View.GONE);
                button.setText("立即装扮");
                button.setTextColor(mContext.getResources().getColor(R.color.white));
                button.setBackgroundResource(R.drawable.btn_style_3);
            } else {
                button.setVisibility(View.GONE);
                mExchangeLayout.setVisibility(View.VISIBLE);
            }
        }
        // A preview flag of 1 gives the pressed frame; any other value gives the normal one.
        if (item.getIsPerview() == 1) {
            layout.setBackgroundResource(R.drawable.shape_pendant_press);
        } else {
            layout.setBackgroundResource(R.drawable.shape_pendant);
        }
    }
}
