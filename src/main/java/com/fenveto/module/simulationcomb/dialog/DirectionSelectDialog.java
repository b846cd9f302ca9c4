/*
 * Bottom sheet for choosing between two directions, stored as 1 or -1 in direction. Before
 * showing, the caller sets the current value with setDirection and a listener with setListener.
 * onCreateView inflates the layout, pins the window to the bottom and binds the views, and
 * setUiBeforShow paints the icons. Tapping a row updates the field and the icons, reports the
 * value and dismisses.
 */
package com.fenveto.module.simulationcomb.dialog;

import com.fenveto.R;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.module.selfstock.view.BottomSelectDialog;

public class DirectionSelectDialog extends BottomSelectDialog<DirectionSelectDialog> {
    public int direction; // 1 多头 -1 空头
    public View contentView;

    @BindView(R.id.rl_more_2)
    public RelativeLayout rl_more;
    @BindView(R.id.iv_more_2)
    public ImageView iv_more;
    @BindView(R.id.rl_empty_2)
    public RelativeLayout rl_empty;
    @BindView(R.id.iv_empty_2)
    public ImageView iv_empty;

    public OnDirectionSelectListener listener3;

    public interface OnDirectionSelectListener {
        void onSelected(int direction);
    }

    public DirectionSelectDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        // bind must come before updateIcons, because iv_more and iv_empty stay null until they are
        // bound.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_direction_select, null);
        setupWindow();
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        updateIcons();
    }

    public final void updateIcons() {
        // Only 1 marks the more row; -1 and the default 0 both mark the empty row, by swapping the
        // same two images.
        if (direction == 1) {
            iv_more.setImageResource(R.mipmap.ic_iv_more);
            iv_empty.setImageResource(R.mipmap.ic_iv_empty);
        } else {
            iv_empty.setImageResource(R.mipmap.ic_iv_more);
            iv_more.setImageResource(R.mipmap.ic_iv_empty);
        }
    }

    @OnClick({R.id.rl_more_2, R.id.rl_empty_2, R.id.iv_close_dialog})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_more_2) {
            direction = 1;
            updateIcons();
            // The listener receives the new value before dismiss; with no listener, the choice is
            // kept only in direction.
            if (null != listener3) {
                listener3.onSelected(1);
            }
            dismiss();

        } else if (v.getId() == R.id.rl_empty_2) {
            direction = -1;
            updateIcons();
            if (null != listener3) {
                listener3.onSelected(-1);
            }
            dismiss();

        } else if (v.getId() == R.id.iv_close_dialog) {
            dismiss();
        }
    }

    public final void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Zero decor padding combined with MATCH_PARENT width makes the sheet span the full screen
        // width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    public void setListener(OnDirectionSelectListener listener3) {
        this.listener3 = listener3;
    }

    /**
     * Only stores the value; the icons change at setUiBeforShow or on a tap.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }
}
