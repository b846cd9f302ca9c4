/*
 * Feeds a list widget with not-interested reasons, one text row each, reusing inflated rows
 * through a view holder stored as the row's tag.
 */
package app.trade.adapter.reduce;

import com.fenveto.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenveto.common.entity.NotInterest;

import java.util.ArrayList;

public class NotInterestAdapter extends BaseAdapter {
    private Context context;

    /**
     * Must be non-null whenever the widget queries the adapter, since size and get are called on
     * it directly.
     */
    private ArrayList<NotInterest> reasons = null;

    public NotInterestAdapter(Context context, ArrayList<NotInterest> reasons) {
        this.context = context;
        this.reasons = reasons;
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the row's place rather than the reason it
        // shows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        NotInterest notInterest = (NotInterest) getItem(position);
        String reason = notInterest.reason;

        // A new row is inflated only when no recycled view is offered; the holder stored as the
        // view's tag lets reuse skip the findViewById lookup.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_not_interest, parent, false);
            viewHolder.reasonText = (TextView) convertView.findViewById(R.id.reason_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null reason clears the text view.
        if (reason != null) {
            viewHolder.reasonText.setText(reason);
        } else {
            viewHolder.reasonText.setText("");
        }

        return convertView;
    }

    /**
     * Caches the reason text view of one row.
     */
    public class ViewHolder {
        private TextView reasonText;
    }

}
