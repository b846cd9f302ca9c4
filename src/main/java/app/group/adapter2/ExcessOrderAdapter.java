/*
 * A plain list adapter that shows each order's title and message. Rows are reused through a holder
 * stored in the view's tag. The list is held by reference, so the count and items follow whatever
 * the caller does to it. A null list makes getCount throw.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenveto.common.entity.ExcessOrderInfo;

import java.util.List;

public class ExcessOrderAdapter extends BaseAdapter {
    public Context context;
    public List<ExcessOrderInfo> orders = null;

    public ExcessOrderAdapter(Context context, List<ExcessOrderInfo> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ExcessOrderInfo excessOrderInfo = (ExcessOrderInfo) getItem(i);
        OrderHolder holder = null;
        // Inflates against the parent with attachToRoot false. This applies the parent's layout
        // params without adding the view to the parent.
        if (view == null) {
            holder = new OrderHolder();
            view = LayoutInflater.from(context).inflate(R.layout.excess_order_item, viewGroup, false);
            holder.titleView = (TextView) view.findViewById(R.id.excess_order_item_title);
            holder.messageView = (TextView) view.findViewById(R.id.excess_order_item_message);
            view.setTag(holder);
        } else {
            holder = (OrderHolder) view.getTag();
        }
        // A null entry leaves the recycled row's previous texts in place.
        if (excessOrderInfo != null) {
            holder.titleView.setText(excessOrderInfo.getTitle());
            holder.messageView.setText(excessOrderInfo.getMessage());
        }
        return view;
    }

    public class OrderHolder {
        public TextView titleView;
        public TextView messageView;
    }
}
