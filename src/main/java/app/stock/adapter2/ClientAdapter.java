/*
 * Shows a list of StockClientInfo rows in an AdapterView, one inflated item_client row per entry,
 * with name, code and a formatted count. getView reuses a recycled row when the list passes one in
 * and reads its views back from the ClientHolder stored as that row's tag, so the view lookups
 * happen only once per row. The client list is read live by getCount and getItem, so it must be
 * non-null, and callers call notifyDataSetChanged after changing it.
 */
package app.stock.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.parser.AppUtils2;

import com.fenveto.R;
import com.fenveto.common.entity.StockClientInfo;

import java.util.List;

public class ClientAdapter extends BaseAdapter {
	public Context context = null;
	public List<StockClientInfo> clients = null;

	public ClientAdapter(Context context, List<StockClientInfo> clients) {
		super();
		this.context = context;
		this.clients = clients;
	}

	public void setOnClientItemListener(
			OnClientItemListener clientItemListener) {
	}

	public void setOnClientLoadListener(
			OnClientLoadListener clientLoadListener) {
	}

	@Override
	public int getCount() {
		return clients.size();
	}

	@Override
	public Object getItem(int position) {
		return clients.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so ids shift when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StockClientInfo info = (StockClientInfo) getItem(position);
		View view = null;
		ClientHolder holder = null;
		// Only a freshly inflated row gets a holder. Later binds of the same view reuse it through
		// the tag set below.
		if (convertView == null) {
			holder = new ClientHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_client,
					parent, false);
			holder.nameText = (TextView) view.findViewById(R.id.name);
			holder.codeText = (TextView) view.findViewById(R.id.code);
			holder.countText = (TextView) view.findViewById(R.id.count);
			LinearLayout arrowLinear = (LinearLayout) view
					.findViewById(R.id.stockLayout);
			LinearLayout opetLinear = (LinearLayout) view
					.findViewById(R.id.operLayout);
			ImageView loadMoreImg = (ImageView) view.findViewById(R.id.arrow);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ClientHolder) view.getTag();
		}
		// A null entry leaves the row's views showing whatever they held before.
		if (info != null) {
			holder.nameText.setText(info.secuAbbr);
			holder.codeText.setText(info.secuCode);
			int count = info.count;
			// Only positive counts are written. Zero or below clears the count view's
			// text.
			if (count > 0) {
				holder.countText.setText(AppUtils2.formatCount(count));
			} else {
				holder.countText.setText("");
			}
		}
		return view;
	}

	public class ClientHolder {
		public TextView nameText = null;
		public TextView codeText = null;
		public TextView countText = null;
	}

	public interface OnClientItemListener {
	}

	public interface OnClientLoadListener {
	}
}
