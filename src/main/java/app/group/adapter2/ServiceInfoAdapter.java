/*
 * ListView adapter for service entries. Each row is an RHYServiceItemView created in code and
 * reused through a holder kept in the row tag. Rendering is delegated to the view's bindData.
 */
package app.group.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenveto.common.entity.RuiHangYanServiceInfo;
import com.fenveto.module.simulationcomb.view.RHYServiceItemView;

import java.util.ArrayList;

import app.share.ui.CallbackAdapter;

/**
 * 服务信息  adapter
 */
public class ServiceInfoAdapter extends CallbackAdapter {

    /**
     * Replaced by the constructor argument. getCount treats a null list as empty, so getItem is
     * then never reached.
     */
    public ArrayList<RuiHangYanServiceInfo> items = new ArrayList<RuiHangYanServiceInfo>();
    public Context context;

    public ServiceInfoAdapter(Context context, ArrayList<RuiHangYanServiceInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (this.items != null) {
            count = this.items.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RuiHangYanServiceInfo item = (RuiHangYanServiceInfo) getItem(position);
        ServiceHolder holder = null;
        // The holder creates the view, and that view becomes the row itself.
        if (convertView == null) {
            holder = new ServiceHolder();
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (ServiceHolder) convertView.getTag();
        }
        // A null item leaves a recycled view showing its previous entry.
        if (item != null) {
            holder.itemView.bindData(item);
        }
        return convertView;
    }

    /**
     * Inner class so its constructor can build the row view with the adapter's context.
     */
    public class ServiceHolder {
        public RHYServiceItemView itemView = null;

        public ServiceHolder() {
            itemView = new RHYServiceItemView(context);
        }
    }


}
