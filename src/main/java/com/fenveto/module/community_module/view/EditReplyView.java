/*
 * A one-line reply input made of an EditText and a send label. A text watcher recolours the send
 * label and toggles its clickability as text appears or is cleared, and shows a toast while the
 * length is 100 or more. Tapping send passes the current text to a ShareActionListener through
 * onSelect. The one- and two-argument constructors chain to the three-argument one, passing a null
 * attribute set and a defStyle of -1.
 */
package com.fenveto.module.community_module.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;

import app.ui.ToastHelper;
import app.share.callback.ShareActionListener;

/**
 * Descrip: 观点内观点回复评论View
 */

public class EditReplyView extends LinearLayout {
    public Context context;
    @BindView(R.id.edit_comment)
    public EditText edit_comment;
    @BindView(R.id.tv_send)
    public TextView tv_send;
    /**
     * Null until setOnClickPublishListener is called; until then, a tap on send does nothing.
     */
    public ShareActionListener publishListener;

    public EditReplyView(Context context) {
        this(context, null);
    }

    public EditReplyView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public EditReplyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        // Inflation must come before bind, because both edit_comment and tv_send are looked up
        // inside the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.view_edit_reply_view, this, true);
        ButterKnife.bind(this);

        //输入监听
        edit_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even whitespace, enables the send label with colour 13;
                // empty text greys it out with colour 8.
                if (edit_comment.getText().length() > 0) {
                    tv_send.setTextColor(getResources().getColor(R.color.common_text_color_13));
                    tv_send.setClickable(true);
                } else {
                    tv_send.setTextColor(getResources().getColor(R.color.common_text_color_8));
                    tv_send.setClickable(false);
                }
                // The toast appears on every edit that leaves 100 or more characters, deletions
                // included. This watcher never truncates the text.
                if (edit_comment.getText().length() >= 100) {
                    //提示：最多可输入100个字
                    ToastHelper.showToast(context, "最多可输入100个字", 3000);
                }
            }
        });
    }

    @OnClick(R.id.tv_send)
    public void onSendClick(View view) {
        if (publishListener != null) {
            // The text is sent as entered, without trimming, and the field is not cleared; the
            // caller can call clearText afterwards.
            publishListener.onSelect(edit_comment.getText().toString());
        }
    }

    /**
     * 设置hint值
     */
    public void setHideText(String text) {
        if (edit_comment != null) {
            edit_comment.setHint(text);
        }
    }

    public void clearText() {
        if (edit_comment != null) {
            // Setting empty text fires the watcher, which greys out the send label and makes it
            // unclickable again.
            edit_comment.setText("");
        }
    }

    public void setOnClickPublishListener(ShareActionListener publishListener) {
        this.publishListener = publishListener;
    }
}
