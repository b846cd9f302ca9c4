/*
 * Supplies a ListView-style adapter for a page built from blocks, one per
 * MainPageComponentIndexData, where each item's type field alone decides which view is built. Type
 * 3 gets a report view and type 8 an activity view, each kept in a holder set as the view's tag
 * and filled through bindData; every other type gets a bare View with no data.
 */
package app.group.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenveto.common.entity.MainPageComponentIndexData;
import com.fenveto.module.simulationcomb.view.GroupDetailActivityView;
import com.fenveto.module.simulationcomb.view.GroupDetailReportView;

import java.util.ArrayList;

import app.share.ui.CallbackAdapter;

public class MainPageAdapter extends CallbackAdapter {
    private Context context = null;
    private ArrayList<MainPageComponentIndexData> items;

    public MainPageAdapter(Context context, ArrayList<MainPageComponentIndexData> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public int getViewTypeCount() {
        // ListView requires getItemViewType to return a value from 0 to 32 with this count; a type
        // outside that range is not accepted by its recycling.
        return 33;
    }

    // 只能完全通过viewType来判断item的类型
    public int getItemViewType(int position) {
        MainPageComponentIndexData index = (MainPageComponentIndexData) getItem(position);
        return index.type;
    }

    public class ReportHolder {
        /**
         * Inner, non-static classes so the view is built with the adapter's context when the
         * holder is created.
         */
        GroupDetailReportView reportTv = new GroupDetailReportView(context);
    }

    public class ActivityHolder {
        GroupDetailActivityView activityView = new GroupDetailActivityView(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        MainPageComponentIndexData info = (MainPageComponentIndexData) getItem(position);
        ReportHolder reportHolder = null;
        ActivityHolder activityHolder = null;

        // ListView only passes back a convertView of the same view type, so the tag on a recycled
        // view is the holder that matches type 3 or 8.
        if (convertView == null) {
            // 根据viewType来决定使用哪一个模板（区块视图）
            if (type == 3) {
                reportHolder = new ReportHolder();
                convertView = reportHolder.reportTv;
                convertView.setTag(reportHolder);
            } else if (type == 8) {
                activityHolder = new ActivityHolder();
                convertView = activityHolder.activityView;
                convertView.setTag(activityHolder);
            } else {
                // Placeholder for types without a block view; it is never bound below.
                convertView = new View(context);
            }
        } else if (type == 3) {
            reportHolder = (ReportHolder) convertView.getTag();
        } else if (type == 8) {
            activityHolder = (ActivityHolder) convertView.getTag();
        }

        // 填充数据
        if (info != null) {
            if (type == 3) {
                reportHolder.reportTv.bindData(info, position);
            } else if (type == 8) {
                activityHolder.activityView.bindData(info, position);
            }
        }

        return convertView;
    }

}
