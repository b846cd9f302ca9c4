/*
 * Feeds a list of ActivityInfo entries to a list view, one ActivityCommonView per row. getView
 * reuses the ActivityCommonView held by an ActivityViewHolder stored in the row's tag. It then
 * sets the bottom blank's visibility from showBottomBlank and binds the entry to the view.
 */
package app.group.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenveto.common.ctrl.ActivityCommonView;
import com.fenveto.common.entity.ActivityInfo;

import java.util.List;

import app.share.ui.CallbackAdapter;

public class ActivityAdapter extends CallbackAdapter {

    public Context context = null;
    public List<ActivityInfo> activities = null;
    /**
     * Read on every bind, so a change made through setShowBottomBlank appears on each row only
     * when that row is next bound.
     */
    public boolean showBottomBlank = false;

    public ActivityAdapter(Context context, List<ActivityInfo> activities) {
        this.context = context;
        this.activities = activities;
    }

    public int getCount() {
        return activities.size();
    }

    public Object getItem(int position) {
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivityViewHolder viewHolder = null;
        View view = convertView;

        ActivityInfo info = (ActivityInfo) getItem(position);

        // A new row is the holder's own ActivityCommonView. The holder is tagged onto that view so
        // a recycled row can find it again.
        if (convertView == null) {
            viewHolder = new ActivityViewHolder();
            view = viewHolder.activityView;
            view.setTag(viewHolder);
        } else {
            viewHolder = (ActivityViewHolder) view.getTag();
        }

        if (info != null) {
            if (showBottomBlank) {
                viewHolder.activityView.setBottemBlankVisible(View.VISIBLE);
            } else {
                viewHolder.activityView.setBottemBlankVisible(View.GONE);
            }
            viewHolder.activityView.bindActivityInfo(info);
        }
        return view;
    }

    public void setShowBottomBlank(boolean showBottomBlank) {
        this.showBottomBlank = showBottomBlank;
    }

    /**
     * Inner rather than static so that its field initializer can reach the adapter's context,
     * which the constructor sets before any row is created.
     */
    public class ActivityViewHolder {
        public ActivityCommonView activityView = new ActivityCommonView(context);
    }
}
