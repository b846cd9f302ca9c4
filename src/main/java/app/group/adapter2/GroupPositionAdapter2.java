/*
 * Binds GroupPositionDetailData items into editable rows where the user enters a position rate.
 * convert shows the name, the code, a market icon and the order description or its placeholder,
 * and then rewires the rate EditText. The TextWatcher from the previous bind, kept in a view tag,
 * is removed before the bound value is written, and a fresh one is added afterward. Edits, editor
 * actions and focus changes go to the optional InputChangeListener along with the row position.
 */
package app.group.adapter2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.GroupPositionDetailData;

import java.util.List;

import app.ui.NumberFormatter;
import app.callback2.InputChangeListener;

public class GroupPositionAdapter2 extends BaseQuickAdapter<GroupPositionDetailData, BaseViewHolder> {
    public InputChangeListener listener;

    public void setListener(InputChangeListener listener) {
        this.listener = listener;
    }

    public GroupPositionAdapter2(int layoutResId, List<GroupPositionDetailData> data) {
        super(layoutResId, data);
    }

    public static InputChangeListener getListener(GroupPositionAdapter2 adapter) {
        return adapter.listener;
    }

    @Override
    public void convert(final BaseViewHolder helper, GroupPositionDetailData item) {
        // Registers the delete and sync-switch views with the base adapter's child-click handling.
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.iv_sync_switch_open);


        helper.setText(R.id.tv_security_name, item.getSecuAbbr());
        RelativeLayout select_box = (RelativeLayout) helper.getView(R.id.select_box);
        select_box.setVisibility(View.GONE);
        ImageView market_icon = (ImageView) helper.getView(R.id.market_icon);
        helper.setText(R.id.tv_security_code, item.getSecuCode());
        // Market type 0 hides the icon; types 1 to 8 each select their own icon.
        if (item.getMarketType() == 0) {
            market_icon.setVisibility(View.GONE);
        } else {
            market_icon.setVisibility(View.VISIBLE);
            if (item.getMarketType() == 1) {
                market_icon.setImageResource(R.mipmap.market_shenquan);
            }
            if (item.getMarketType() == 2) {
                market_icon.setImageResource(R.mipmap.market_xianggang);
            }
            if (item.getMarketType() == 3) {
                market_icon.setImageResource(R.mipmap.market_hushen);
            }
            if (item.getMarketType() == 4) {
                market_icon.setImageResource(R.mipmap.market_meiguo);
            }
            if (item.getMarketType() == 5) {
                market_icon.setImageResource(R.mipmap.market_jijin);
            }
            if (item.getMarketType() == 6) {
                market_icon.setImageResource(R.mipmap.market_shenzhen);
            }
            if (item.getMarketType() == 7) {
                market_icon.setImageResource(R.mipmap.market_chuangyeban);
            }
            if (item.getMarketType() == 8) {
                market_icon.setImageResource(R.mipmap.market_xinsan);
            }
        }
        TextView et_order_des = (TextView) helper.getView(R.id.et_order_des);
        TextView order_des_hint = (TextView) helper.getView(R.id.order_des_hint);
        ImageView iv_order_des_edit = (ImageView) helper.getView(R.id.iv_order_des_edit);
        // An empty description shows a grey placeholder with the hint and no edit icon; otherwise
        // the description shows in a darker colour with the edit icon.
        if (TextUtils.isEmpty(item.getOrderDesc())) {
            et_order_des.setText("请输入您的调仓思路吧～");
            et_order_des.setTextColor(helper.getConvertView().getContext().getResources().getColor(R.color.cl_c_858e9d));
            order_des_hint.setVisibility(View.VISIBLE);
            iv_order_des_edit.setVisibility(View.GONE);
        } else {
            et_order_des.setText(item.getOrderDesc());
            et_order_des.setTextColor(helper.getConvertView().getContext().getResources().getColor(R.color.cl_c_4e5767));
            order_des_hint.setVisibility(View.GONE);
            iv_order_des_edit.setVisibility(View.VISIBLE);
        }
        final LinearLayout ll_container = (LinearLayout) helper.getView(R.id.ll_container);
        final EditText gp_edt_price = (EditText) helper.getView(R.id.gp_edt_price);
        // The watcher from this view's previous bind is stored under the EditText's id. Removing
        // it before setText keeps the bound value from being reported to the listener as a user
        // edit for the wrong row.
        Object oldWatcher = gp_edt_price.getTag(R.id.gp_edt_price);
        if (oldWatcher instanceof TextWatcher) {
            gp_edt_price.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        if (item.getPositionRate() == 0) {
            gp_edt_price.setText("");
        } else {
            gp_edt_price.setText(NumberFormatter.formatFloat2(item.getPositionRate()));
        }
        // Corrects the text into a valid rate as it is typed and notifies the listener once for
        // each distinct text.
        TextWatcher priceWatcher = new TextWatcher() {
            public String lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 最多保留两位小数
                if (s.toString().contains(".")) {
                    // Cuts any digits beyond two after the point: 12.345 has its point at index 2
                    // and length 6, so 6 - 1 - 2 = 3 > 2 and the text becomes subSequence(0, 5),
                    // which is 12.34.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        gp_edt_price.setText(s);
                        gp_edt_price.setSelection(s.length());
                    }
                }
                // A lone point becomes 0. with the cursor placed after it.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    gp_edt_price.setText(s);
                    gp_edt_price.setSelection(2);
                }

                // A leading zero not followed by a point collapses to 0, so 05 becomes 0.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (s.toString().charAt(1) != '.') {
                        gp_edt_price.setText(s.subSequence(0, 1));
                        gp_edt_price.setSelection(1);
                    }
                }

                // Each setText above re-enters this watcher while it is still attached, and that
                // nested call reports the corrected text first. lastText then matches, so the
                // outer call does not report it a second time.
                if (getListener(GroupPositionAdapter2.this) != null) {
                    if (!TextUtils.equals(lastText, s)) {
                        lastText = s.toString();
                        getListener(GroupPositionAdapter2.this).onPriceChanged(helper.getAdapterPosition(), gp_edt_price);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        gp_edt_price.addTextChangedListener(priceWatcher);
        gp_edt_price.setTag(R.id.gp_edt_price, priceWatcher);
        // Every editor action is reported through onAmountChanged and returns true, so the action
        // is consumed.
        gp_edt_price.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (getListener(GroupPositionAdapter2.this) != null) {
                    getListener(GroupPositionAdapter2.this).onAmountChanged(helper.getAdapterPosition(), gp_edt_price);
                }
                return true;
            }
        });

        gp_edt_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus highlights the container and reports onRateChanged with the layout
                // position. Losing focus reports onQuantityChanged with the adapter position and
                // restores the normal background.
                if (hasFocus) {
                    ll_container.setBackgroundResource(R.drawable.bg_box_orange);
                    if (getListener(GroupPositionAdapter2.this) != null) {
                        getListener(GroupPositionAdapter2.this).onRateChanged(helper.getLayoutPosition(), gp_edt_price);
                    }

                } else {
                    if (getListener(GroupPositionAdapter2.this) != null) {
                        getListener(GroupPositionAdapter2.this).onQuantityChanged(helper.getAdapterPosition(), gp_edt_price);
                    }
                    ll_container.setBackgroundResource(R.drawable.bg_box_normal);
                }
            }
        });
    }
}
