/*
 * Feeds a list of evaluation entries, one EvaluateItemView per row. getView reuses a row through
 * the holder stored as the view's tag, so each recycled row keeps its own EvaluateItemView. Before
 * binding each entry, getView pushes the adapter-wide showItemSpace and showEvaluated flags into
 * that view. The flags reach only rows bound after they change, so callers set them before the
 * list is shown or have the rows bound again.
 */
package app.group.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenveto.common.entity.RuiHangYanEvaluateInfo;
import com.fenveto.module.simulationcomb.view.EvaluateItemView;

import java.util.ArrayList;

import app.share.ui.CallbackAdapter;

public class EvaluateAdapter extends CallbackAdapter {

    public Context context;
    public ArrayList<RuiHangYanEvaluateInfo> evaluates = new ArrayList<>();

    public EvaluateAdapter(Context context, ArrayList<RuiHangYanEvaluateInfo> data) {
        this.context = context;
        this.evaluates = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        return evaluates == null ? 0 : evaluates.size();
    }

    @Override
    public Object getItem(int position) {
        return evaluates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final EvaluateHolder holder;
        final RuiHangYanEvaluateInfo evaluateInfo = (RuiHangYanEvaluateInfo) getItem(position);
        if (convertView == null) {
            holder = new EvaluateHolder();
            // The holder builds its view in code, so the row view is the holder's EvaluateItemView
            // and nothing is inflated.
            convertView = holder.itemView;
            convertView.setTag(holder);

        } else {
            holder = (EvaluateHolder) convertView.getTag();
        }

        // A null entry leaves a recycled row showing whatever it last bound.
        if (evaluateInfo != null) {
            holder.itemView.setShowItemSpace(showItemSpace);
            holder.itemView.setIsShowEvaluated(showEvaluated);
            holder.itemView.bindData(evaluateInfo);
        }
        return convertView;
    }

    public boolean showItemSpace = false;

    public void setShowItemSpace(boolean showItemSpace) {
        this.showItemSpace = showItemSpace;
    }

    public boolean showEvaluated = true;

    public void setShowEvaluated(boolean showEvaluated) {
        this.showEvaluated = showEvaluated;
    }

    public void setReserved(boolean reserved) {

    }

    public class EvaluateHolder {
        /**
         * Built with the outer adapter's context when the holder is created, so context must be
         * set before the first getView.
         */
        public EvaluateItemView itemView = new EvaluateItemView(context);
    }

}
