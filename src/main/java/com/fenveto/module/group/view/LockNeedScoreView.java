/*
 * Score picker with four preset chips (10, 20, 50, 100) and a custom chip that reveals a text
 * field. selectedScore is the one piece of state that the chips, the field and the listener all
 * read. A chip tap or setSelectScore sets selectedScore and calls refreshScoreViews, which
 * highlights the matching chip. For a custom value it also writes the number into et_score. That
 * write re-enters the TextWatcher, which parses the text back into selectedScore and reports it to
 * OnSelectScoreListener. All three constructors run initView, which inflates and binds the layout
 * and wires the listeners before the first refresh.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;

import app.ui.ToastHelper;

public class LockNeedScoreView extends LinearLayout implements View.OnClickListener{
    @BindView(R.id.tv_self_score)
    public TextView tv_self_score;
    @BindView(R.id.et_score)
    public AppCompatEditText et_score;
    @BindView(R.id.ll_input_score)
    public LinearLayout ll_input_score;

    @BindView(R.id.cb_10_score)
    public LinearLayout cb_10_score;
    @BindView(R.id.cb_20_score)
    public LinearLayout cb_20_score;
    @BindView(R.id.cb_50_score)
    public LinearLayout cb_50_score;
    @BindView(R.id.cb_100_score)
    public LinearLayout cb_100_score;

    @BindView(R.id.tv_10_score)
    public TextView tv_10_score;
    @BindView(R.id.tv_20_score)
    public TextView tv_20_score;
    @BindView(R.id.tv_50_score)
    public TextView tv_50_score;
    @BindView(R.id.tv_100_score)
    public TextView tv_100_score;

    /**
     * Set by matchSelfScoreWidth once the 10 chip has been measured, and 0 until then.
     */
    public int selfScoreWidth = 0;
    /**
     * Starts at 20, so the first refreshScoreViews highlights the 20 chip. The preset values are
     * 10, 20, 50 and 100; any other value, 0 included, makes the custom chip active.
     */
    public int selectedScore = 20;
    public OnSelectScoreListener selectScoreListener;

    // 定义接口来处理档位选择事件
    public interface OnSelectScoreListener {
        void onScoreSelected(int score);
    }

    // 设置档位选择监听器
    public void setOnSelectScoreListener(OnSelectScoreListener listener) {
        this.selectScoreListener = listener;
    }

    /**
     * Gives the custom chip the measured width of the 10 chip so the two line up. It runs from a
     * post in initView because getMeasuredWidth returns 0 before the first layout pass.
     */
    private void matchSelfScoreWidth(){
        selfScoreWidth = cb_10_score.getMeasuredWidth();
        LayoutParams layoutParams = (LayoutParams) tv_self_score.getLayoutParams();
        layoutParams.width = selfScoreWidth;
        tv_self_score.setLayoutParams(layoutParams);
    }

    /**
     * Each branch resets all five chips and colours only the active one. The preset branches hide
     * the input row with INVISIBLE, which keeps its space, so the row height does not change
     * between modes.
     */
    public final void refreshScoreViews(){
        if (selectedScore == 10){
            ll_input_score.setVisibility(View.INVISIBLE);
            cb_10_score.setBackgroundResource(R.drawable.shape_ffeae6_full_20);
            tv_10_score.setTextColor(ContextCompat.getColor(getContext(),R.color.common_text_color_13));

            cb_20_score.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_20_score.setTextColor(ContextCompat.getColor(getContext(),R.color.common_text_color_4));

            cb_50_score.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_50_score.setTextColor(ContextCompat.getColor(getContext(),R.color.common_text_color_4));

            cb_100_score.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_100_score.setTextColor(ContextCompat.getColor(getContext(),R.color.common_text_color_4));

            tv_self_score.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_self_score.setTextColor(ContextCompat.getColor(getContext(),R.color.common_text_color_4));
        }else if (selectedScore == 20){
            ll_input_score.setVisibility(View.INVISIBLE);
            cb_10_score.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_10_score.setTextColor(ContextCompat.getColor(getContext(),R.color.common_text_color_4));

            cb_20_score.setBackgroundResource(R.drawable.shape_ffeae6_full_20);
            tv_20_score.setTextColor(ContextCompat.getColor(getContext(),R.color.common_text_color_13));

            cb_50_score.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_50_score.setTextColor(ContextCompat.getColor(getContext(),R.color.common_text_color_4));

            cb_100_score.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_100_score.setTextColor(ContextCompat.getColor(getContext(),R.color.common_text_color_4));

            tv_self_score.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_self_score.setTextColor(ContextCompat.getColor(getContext(),R.color.common_text_color_4));
        }else if (selectedScore == 50){
            ll_input_score.setVisibility(View.INVISIBLE);
            cb_10_score.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_10_score.setTextColor(ContextCompat.getColor(getContext(),R.color.common_text_color_4));

            cb_20_score.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_20_score.setTextColor(ContextCompat.getColor(getContext(),R.color.common_text_color_4));

            cb_50_score.setBackgroundResource(R.drawable.shape_ffeae6_full_20);
            tv_50_score.setTextColor(ContextCompat.getColor(getContext(),R.color.common_text_color_13));

            cb_100_score.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_100_score.setTextColor(ContextCompat.getColor(getContext(),R.color.common_text_color_4));

            tv_self_score.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_self_score.setTextColor(ContextCompat.getColor(getContext(),R.color.common_text_color_4));
        }else if (selectedScore == 100){
            ll_input_score.setVisibility(View.INVISIBLE);
            cb_10_score.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_10_score.setTextColor(ContextCompat.getColor(getContext(),R.color.common_text_color_4));

            cb_20_score.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_20_score.setTextColor(ContextCompat.getColor(getContext(),R.color.common_text_color_4));

            cb_50_score.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_50_score.setTextColor(ContextCompat.getColor(getContext(),R.color.common_text_color_4));

            cb_100_score.setBackgroundResource(R.drawable.shape_ffeae6_full_20);
            tv_100_score.setTextColor(ContextCompat.getColor(getContext(),R.color.common_text_color_13));

            tv_self_score.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_self_score.setTextColor(ContextCompat.getColor(getContext(),R.color.common_text_color_4));
        }else{
            // Custom mode shows a positive selectedScore in et_score and clears the field for 0 or
            // less. Either setText fires the TextWatcher from initView, so selectedScore is read
            // back from the text and the listener is told. For example, setSelectScore(30) shows
            // "30" and reports 30.
            ll_input_score.setVisibility(View.VISIBLE);
            if (selectedScore > 0){
                et_score.setText(String.valueOf(selectedScore));
            }else{
                et_score.setText("");
            }

            cb_10_score.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_10_score.setTextColor(ContextCompat.getColor(getContext(),R.color.common_text_color_4));

            cb_20_score.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_20_score.setTextColor(ContextCompat.getColor(getContext(),R.color.common_text_color_4));

            cb_50_score.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_50_score.setTextColor(ContextCompat.getColor(getContext(),R.color.common_text_color_4));

            cb_100_score.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_100_score.setTextColor(ContextCompat.getColor(getContext(),R.color.common_text_color_4));

            tv_self_score.setBackgroundResource(R.drawable.shape_ffeae6_full_20);
            tv_self_score.setTextColor(ContextCompat.getColor(getContext(),R.color.common_text_color_13));
        }
    }

    /**
     * et_score is not among these; it reports through its TextWatcher instead.
     */
    public final void bindClickListeners(){
        cb_10_score.setOnClickListener(this);
        cb_20_score.setOnClickListener(this);
        cb_50_score.setOnClickListener(this);
        cb_100_score.setOnClickListener(this);
        tv_self_score.setOnClickListener(this);
    }

    public final void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_lock_need_score_view,this);
        ButterKnife.bind(this);

        // Posted so that matchSelfScoreWidth runs after cb_10_score has been laid out.
        cb_10_score.post(this::matchSelfScoreWidth);
        et_score.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count){

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count){
                // Text that Integer.parseInt rejects, such as a number beyond int range, throws
                // into the empty catch and leaves both selectedScore and the listener untouched.
                try{
                    // Empty text is read as 0 without parsing, so clearing the field resets
                    // selectedScore to 0 and notifies the listener.
                    int score = TextUtils.isEmpty(charSequence) ? 0 : Integer.parseInt(charSequence.toString());
                    // Above 1000, the text is replaced with "1000". That re-enters this callback,
                    // which stores 1000 in selectedScore and reports it, and then this branch
                    // reports 1000 again. Typing 1500 therefore ends with selectedScore at 1000
                    // and two reports of 1000.
                    if (score > 1000){
                        ToastHelper.showShortToast(context, "请输入1~1000的整数");
                        et_score.setText(String.valueOf(1000));
                        if (selectScoreListener != null){
                            selectScoreListener.onScoreSelected(1000);
                        }
                    }else{
                        // Values from 0 to 1000 are stored as typed. The chip highlights are not
                        // redrawn here, so the custom chip stays active even when the typed value
                        // equals a preset such as 50.
                        if (!TextUtils.isEmpty(charSequence.toString())){
                            selectedScore = score;
                        }else{
                            selectedScore = 0;
                        }
                        if (selectScoreListener != null){
                            selectScoreListener.onScoreSelected(selectedScore);
                        }
                    }
                }catch(Exception e){

                }
            }

            @Override
            public void afterTextChanged(Editable editable){

            }
        });

        // The default of 20 takes a preset branch in refreshScoreViews and does not write
        // et_score, so construction sends no report to the listener.
        bindClickListeners();
        refreshScoreViews();
    }

    public LockNeedScoreView(Context context){
        super(context);
        initView(context);
    }

    public LockNeedScoreView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }

    public LockNeedScoreView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 设置积分
     * @param score
     */
    public void setSelectScore(int score){
        // A preset value triggers no listener call here. A custom value is reported indirectly,
        // because the refresh writes et_score and the TextWatcher then fires.
        selectedScore = score;
        refreshScoreViews();
    }

    @Override
    public void onClick(View view){
        // At most one id can match. The custom chip sets 0, which makes refreshScoreViews show the
        // input row with an empty field. A click from any other view keeps selectedScore but still
        // refreshes and notifies.
        if (view.getId() == R.id.cb_10_score){
            selectedScore = 10;
        }
        if (view.getId() == R.id.cb_20_score){
            selectedScore = 20;
        }
        if (view.getId() == R.id.cb_50_score){
            selectedScore = 50;
        }
        if (view.getId() == R.id.cb_100_score){
            selectedScore = 100;
        }
        if (view.getId() == R.id.tv_self_score){
            selectedScore = 0;
        }

        refreshScoreViews();

        // For the custom chip, refreshScoreViews has already cleared et_score and the TextWatcher
        // has reported 0, so one tap can reach the listener with 0 twice.
        if (selectScoreListener != null){
            selectScoreListener.onScoreSelected(selectedScore);
        }
    }
}
