/*
 * Feeds a ListView with home feed entries, mapping each entry's type to one of three view types so
 * recycled views match their position. Type 3 and type 8 entries get report and activity cell
 * views that bind themselves; any other type gets a two-line platform row built here. That row
 * shows the title (or, without one, the content or action text) on top, and below it the remaining
 * text, the source unless hidden, and the publish time. The hide flag is read on each getView, so
 * changing it shows only when rows are bound again.
 */
package app.trade.adapter.reduce;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenveto.common.entity.MainPageComponentIndexData;
import com.fenveto.module.homepage.view.BaseHomeItemView;
import com.fenveto.module.homepage.view.HomePageActivityView;
import com.fenveto.module.homepage.view.HomePageReportView;

import java.util.List;

import app.parser.AppRouter;

/**
 * List of home feed entries (MainPageComponentIndexData). Reports (type 3) and activities (type 8)
 * get their home cell views; any other entry is a row with its title, its content or action and
 * its source, and a tap opens its functionUrl.
 */
public class HomePageAdapter extends BaseAdapter {

    public Context context;
    public List<MainPageComponentIndexData> items;
    public LayoutInflater inflater;
    /** Hides the source line of every row. */
    public boolean hideHeadView2;
    /** Page the list belongs to (1 = portfolio trajectory). */
    public int pageIndex;

    /**
     * The caller's list is kept by reference, so its changes appear once the list is notified;
     * getCount treats a null list as empty.
     */
    public HomePageAdapter(Context context, List<MainPageComponentIndexData> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public void setHideHeadView2(boolean hide) {
        this.hideHeadView2 = hide;
    }

    public void onPageChanged(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
    public int getViewTypeCount() {
        // getItemViewType returns 0, 1 or 2, so the recycler needs exactly three kinds.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Feed type 3 maps to view type 1 (report), 8 to 2 (activity), and anything else, e.g. 5,
        // to 0 (plain row).
        int type = items.get(position).type;
        if (type == 3) {
            return 1;
        }
        if (type == 8) {
            return 2;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType != 0) {
            // ListView recycles a view only into a position of the same view type, so a non-null
            // convertView here is a cell of the matching kind.
            BaseHomeItemView cell = (BaseHomeItemView) convertView;
            if (cell == null) {
                cell = viewType == 1 ? new HomePageReportView(context) : new HomePageActivityView(context);
                // The adapter is handed to the cell once, when it is created; recycled cells keep
                // it.
                cell.setMainPageCompAdapter(this);
            }
            // The hide flag and the data are bound on every call, since a recycled cell may still
            // carry another entry's state.
            cell.setHideHeadView(hideHeadView2);
            cell.bindData(items.get(position), position);
            return cell;
        }
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        final MainPageComponentIndexData item = items.get(position);
        TextView first = convertView.findViewById(android.R.id.text1);
        TextView second = convertView.findViewById(android.R.id.text2);
        // Non-empty content wins over actionDesc; with a title this text goes to the second line,
        // without one it becomes the first line and is not repeated below.
        String text = item.content != null && item.content.length() > 0 ? item.content : item.actionDesc;
        first.setText(item.title != null && item.title.length() > 0 ? item.title : text);
        StringBuilder sub = new StringBuilder();
        if (item.title != null && item.title.length() > 0 && text != null) {
            sub.append(text);
        }
        // E.g. title A, content B, from C and publishTime D give first line A and second line "B
        // C  D"; with hideHeadView2 set, "B  D".
        if (!hideHeadView2 && item.from != null && item.from.length() > 0) {
            if (sub.length() > 0) {
                sub.append("  ");
            }
            sub.append(item.from);
        }
        if (item.publishTime != null && item.publishTime.length() > 0) {
            if (sub.length() > 0) {
                sub.append("  ");
            }
            sub.append(item.publishTime);
        }
        second.setText(sub.toString());
        // A new listener is set on every bind and captures this position's entry, so a recycled
        // row opens its current entry; a null or empty functionUrl makes the tap do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.functionUrl != null && item.functionUrl.length() > 0) {
                    AppRouter.openUrl(context, item.functionUrl, item.title);
                }
            }
        });
        return convertView;
    }
}
