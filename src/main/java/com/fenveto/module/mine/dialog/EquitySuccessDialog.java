/*
 * Confirms a redeemed equity, and a numeric type set by the caller changes its text and what the
 * confirm button does. Callers set the fields through setters before show(). show() first writes a
 * validity line from endTime and then applies type-specific text that can replace it. The confirm
 * tap either hands control to the listener for type 1011, or dismisses and, when mode is 0, opens
 * a screen chosen by type. The cancel view is shown only for type 1011 and just dismisses.
 */
package com.fenveto.module.mine.dialog;

import com.fenveto.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.selfstock.fragment.BrokerGoldHomeFrag;
import com.fenveto.module.simulationcomb.fragment.IndustryRankFrag;

import app.data.common.ImageLoader;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.research.fragment.SimuCombListFragment;

public class EquitySuccessDialog extends Dialog {
    @BindView(R.id.tv_deadline)
    public TextView tv_deadline;
    @BindView(R.id.tv_tip_2)
    public TextView tv_tip;
    @BindView(R.id.iv_pendant_2)
    public ImageView iv_pendant;
    @BindView(R.id.iv_cancel)
    public TextView tv_cancel;
    @BindView(R.id.tv_sure_2)
    public TextView sure;
    @BindView(R.id.view_line_2)
    public View view_line;


    public int type;
    public long timestamp;
    public String endTime;
    public String prefixText;

    /**
     * Any nonzero mode turns the confirm tap into a plain dismiss with no navigation.
     */
    public int mode = 0;
    public String pendantName;
    public String pendantUrl;
    public OnActionListener listener;
    public String startTime;

    public EquitySuccessDialog(Context context) {
        super(context, R.style.add_category_dialog_style);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTimeRange(String prefix, String time) {
        this.endTime = time;
        this.prefixText = prefix;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    public void setPendantName(String name) {
        this.pendantName = name;
    }

    public void setPendantUrl(String url) {
        this.pendantUrl = url;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @OnClick
    public void onClick(View source) {
        switch (source.getId()) {
            case R.id.tv_sure_2:
                // Type 1011 keeps the dialog open and leaves dismissal to the listener; with no
                // listener set, the tap does nothing.
                if (type == 1011) {
                    if (listener != null) {
                        listener.onAction();
                    }
                } else {
                    dismiss();
                    if (mode == 0) {
                        if (type == 1001) {
                            // Type 1001 passes the stored timestamp as the id to open.
                            AppUtils2.openById(timestamp, "", null);
                        } else if (type == 1012) {
                            Bundle bundle = new Bundle();
                            // Each navigating branch stores its bundle on the current fragment
                            // before replacing it with the new screen. Types 1014 and 1002 add
                            // their own keys, while 1012 passes an empty bundle. A type with no
                            // branch only dismisses.
                            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                            WYResearchActivity.instance.replaceFragmentWithAnim(new BrokerGoldHomeFrag(), AppUtils2.DEFAULT_ANIM);
                        } else if (type == 1014) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 0);
                            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                            WYResearchActivity.instance.replaceFragmentWithAnim(new SimuCombListFragment(), AppUtils2.DEFAULT_ANIM);
                        } else if (type == 1002) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("key_code", 0);
                            bundle.putString("key_name", "全市场");
                            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                            IndustryRankFrag rankFrag = new IndustryRankFrag();
                            WYResearchActivity.instance.replaceFragmentWithAnim(rankFrag, AppUtils2.DEFAULT_ANIM);
                        }
                    }
                }
                break;
            case R.id.iv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_equity_success);
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        super.show();
        // The validity line needs an endTime longer than 10 characters and shows only the first
        // 10. For example, a 19-character endTime prints its first 10 characters, while a
        // 10-character value writes nothing here.
        if (!TextUtils.isEmpty(endTime) && endTime.length() > 10) {
            if (type == 1006) {
                // Type 1006 shows a start-to-end range formatted by DateUtils instead of the cut
                // end time, so startTime must also be set.
                tv_deadline.setText("站内推广权益将在" + DateUtils.formatDate(startTime) + "(起始时间)-" + DateUtils.formatDate(endTime) + "(结束时间）生效");
            } else {
                tv_deadline.setText(prefixText + "权益有效期至" + endTime.substring(0, 10));
            }
        }

        // These branches run after the validity line, so types 1010, 1011, 1005 and 1013 overwrite
        // it. Type 1003 keeps it and only reveals the tip.
        if (type == 1003) {
            tv_tip.setVisibility(View.VISIBLE);
        } else if (type == 1010) {
            tv_deadline.setText("客服将在每周五统一发放最近一周的礼券兑换（节假日顺延），请保证您的微信号可添加好友；如有问题，可联系客服微信support001");
        } else if (type == 1011) {
            tv_cancel.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            tv_deadline.setText("已获得头像挂件：" + pendantName);
            iv_pendant.setVisibility(View.VISIBLE);
            sure.setText("立即佩戴");
            // The pendant image is loaded from pendantUrl each time show() runs.
            ImageLoader.loadImage(getContext(), pendantUrl, iv_pendant);
        } else if (type == 1005) {
            // The email is read from the shared user info at the moment the dialog is shown.
            tv_deadline.setText("请到您的注册邮箱" + AppUtils2.userInfo.getUserEmail() + "查收");
        } else if (type == 1013) {
            if (!TextUtils.isEmpty(endTime) && endTime.length() > 10) {
                tv_deadline.setText("您在" + endTime.substring(0, 10) + "前可自由查看该组合");
            } else {
                // An endTime of 10 characters or fewer, which the first block skipped, is printed
                // whole here.
                tv_deadline.setText("您在" + endTime + "前可自由查看该组合");
            }
        }
    }

    /**
     * 不做任何处理
     */
    public void setFlag(int flag) {}

    public interface OnActionListener {
        public void onAction();
    }
}
