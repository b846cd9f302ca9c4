/*
 * Shows a user's guess statistics: the constructors inflate view_guess_up_down and bind five text
 * fields, and bindInfo later fills them from a MyGuessDetailInfo.
 */
package com.fenveto.module.meixActivity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.entity.MyGuessDetailInfo;

import app.ui.NumberFormatter;

public class GuessUpDownView extends LinearLayout {
    @BindView(R.id.tv_guess_count_2)
    public TextView tv_guess_count;
    @BindView(R.id.tv_valid_guess)
    public TextView tv_valid_guess;
    @BindView(R.id.tv_valid_guess_rate)
    public TextView tv_valid_guess_rate;
    @BindView(R.id.tv_guess_result)
    public TextView tv_guess_result;
    @BindView(R.id.tv_win_rate_2)
    public TextView tv_win_rate;

    public GuessUpDownView(Context context) {
        super(context);
        new MyGuessDetailInfo();
        initView(context);
    }

    public GuessUpDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new MyGuessDetailInfo();
        initView(context);
    }

    public GuessUpDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new MyGuessDetailInfo();
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_guess_up_down, this);
        ButterKnife.bind(this);
    }

    public void bindInfo(MyGuessDetailInfo info) {
        // A null info leaves whatever text the fields already show.
        if (info != null) {
            tv_guess_count.setText(String.valueOf(info.getQuizeCount()));
            // Reads as valid count over total count, e.g. 有效竞猜(3/4).
            tv_valid_guess.setText("有效竞猜(" + info.getQualifyCount() + "/" + info.getQuizeCount() + ")");
            tv_guess_result.setText(info.getWinCount() + "胜" + info.getLoseCount() + "负");
            // getWin is treated as a fraction, so 0.625 becomes 62.5 before formatting and the
            // percent sign.
            tv_win_rate.setText(NumberFormatter.formatFloat2(info.getWin() * 100f) + "%");
            float validGuessRate = 0.0f;
            // The guard keeps a zero guess count from being divided by, and the rate then stays 0.
            // The float casts keep the fraction: 3 valid of 4 gives 0.75, formatted from 75.
            if (info.getQuizeCount() > 0) {
                validGuessRate = ((float) info.getQualifyCount()) / ((float) info.getQuizeCount());
            }
            tv_valid_guess_rate.setText(NumberFormatter.formatFloat2(validGuessRate * 100f) + "%");
        }
    }
}
