/*
 * Shows each ReportInfo through a ResearchReportView in an adapter driven by getCount, getItem and
 * getView. getView builds one ResearchReportView per new row through ReportInfoViewHolder and
 * stores the holder as the view's tag. When a convertView comes back it reuses that view and then
 * binds the report. setData and setReportList both only swap the list reference.
 */
package report.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenveto.common.entity.ReportInfo;
import com.fenveto.module.researchreport.view.ResearchReportView;

import java.util.List;

import app.share.ui.CallbackAdapter;

public class ReportInfoListAdapter extends CallbackAdapter {

    public Context context = null;

    public List<ReportInfo> reportList = null;

    /** Replaces the rows; call notifyDataSetChanged afterwards. */
    public void setData(List<ReportInfo> reportList) {
        this.reportList = reportList;
    }

    public ReportInfoListAdapter(Context context, List<ReportInfo> reportList) {
        super();
        this.context = context;
        this.reportList = reportList;
    }

    @Override
    public int getCount() {
        // reportList must be non-null before the list asks for the count, because size() is called
        // on it directly.
        return this.reportList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.reportList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when rows before it are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportInfo report = (ReportInfo) this.getItem(position);
        ReportInfoViewHolder viewHolder = null;

        if (null == convertView) {
            viewHolder = new ReportInfoViewHolder();
            // The holder's view is itself the row view, so the tag cast below holds only for views
            // this adapter created.
            convertView = viewHolder.reportView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ReportInfoViewHolder) convertView.getTag();
        }

        // A null entry leaves the recycled view showing its previous report.
        if (null != report) {
            viewHolder.reportView.bindReport(report);
        }

        return convertView;
    }

    /**
     * This inner, non-static class lets the field initializer read the adapter's context. The
     * report view is created together with the holder.
     */
    public class ReportInfoViewHolder {

        public ResearchReportView reportView = new ResearchReportView(context);
    }

    public void setReportList(List<ReportInfo> reportList) {
        this.reportList = reportList;
    }
}
