// Stand-in for FlycoDialog (com.flyco.dialog:FlycoDialog_Lib:1.3.2): a bottom sheet with an optional title, a list of items and a cancel row; reports the tapped item.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BottomBaseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActionSheetDialog extends BottomBaseDialog<ActionSheetDialog> {
    private final List<String> items = new ArrayList<>();
    private String title = "提示";
    private boolean isTitleShow = true;
    private int titleTextColor = Color.parseColor("#8F8F8F");
    private float titleTextSizeSp = 17.5f;
    private float cornerRadiusDp = 5f;
    private int itemTextColor = Color.parseColor("#44A2FF");
    private float itemTextSizeSp = 17.5f;
    private float itemHeightDp = 48f;
    private String cancelText = "取消";
    private int cancelTextColor = Color.parseColor("#44A2FF");
    private float cancelTextSizeSp = 17.5f;
    private OnOperItemClickL onOperItemClickL;
    private ListView listView;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context, animateView);
        if (items != null) {
            this.items.addAll(Arrays.asList(items));
        }
        widthScale(0.95f);
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout top = new LinearLayout(mContext);
        top.setOrientation(LinearLayout.VERTICAL);
        top.setBackground(rounded(Color.WHITE));
        if (isTitleShow) {
            TextView titleView = new TextView(mContext);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
            titleView.setText(title);
            titleView.setTextColor(titleTextColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSizeSp);
            top.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            View divider = new View(mContext);
            divider.setBackgroundColor(Color.parseColor("#D7D7D9"));
            top.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        listView = new ListView(mContext);
        listView.setAdapter(new ItemAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        top.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(mContext);
        cancel.setGravity(Gravity.CENTER);
        cancel.setText(cancelText);
        cancel.setTextColor(cancelTextColor);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, cancelTextSizeSp);
        cancel.setBackground(rounded(Color.WHITE));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(itemHeightDp));
        cancelLp.topMargin = dp2px(7);
        cancelLp.bottomMargin = dp2px(7);
        root.addView(cancel, cancelLp);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        // Only the item list is refreshed here, because the title, cancel row, colours and corners
        // were fixed once in onCreateView; FlycoDialog applies all of these in setUiBeforShow, so
        // its setters still take effect when called after the dialog was created.
        if (listView != null && listView.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(dp2px(cornerRadiusDp));
        return d;
    }

    public ActionSheetDialog title(String title) {
        this.title = title;
        return this;
    }

    public ActionSheetDialog isTitleShow(boolean isTitleShow) {
        this.isTitleShow = isTitleShow;
        return this;
    }

    public ActionSheetDialog titleTextColor(int color) {
        this.titleTextColor = color;
        return this;
    }

    public ActionSheetDialog titleTextSize_SP(float sizeSp) {
        this.titleTextSizeSp = sizeSp;
        return this;
    }

    public ActionSheetDialog cornerRadius(float radiusDp) {
        this.cornerRadiusDp = radiusDp;
        return this;
    }

    public ActionSheetDialog itemTextColor(int color) {
        this.itemTextColor = color;
        return this;
    }

    public ActionSheetDialog itemTextSize(float sizeSp) {
        this.itemTextSizeSp = sizeSp;
        return this;
    }

    public ActionSheetDialog itemHeight(float heightDp) {
        this.itemHeightDp = heightDp;
        return this;
    }

    public ActionSheetDialog cancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public ActionSheetDialog cancelTextColor(int color) {
        this.cancelTextColor = color;
        return this;
    }

    public ActionSheetDialog cancelTextSize(float sizeSp) {
        this.cancelTextSizeSp = sizeSp;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL l) {
        this.onOperItemClickL = l;
    }

    private final class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setMinHeight(dp2px(itemHeightDp));
            tv.setText(items.get(position));
            tv.setTextColor(itemTextColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSizeSp);
            return tv;
        }
    }
}
