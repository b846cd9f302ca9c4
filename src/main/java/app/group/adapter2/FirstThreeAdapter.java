/*
 * Binds a list of FirstThreeInfo records into reusable row views for a BaseAdapter. Each row shows
 * a portfolio name, three return figures colored by sign and an update time. The first record of a
 * group also gets a header with the industry name and a start-to-end position range. A tap on the
 * organization name opens BondMainFragment in WYResearchActivity.instance and hands over the
 * organization id and name.
 */
package app.group.adapter2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.FirstThreeInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;

import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.research.fragment.BondMainFragment;

public class FirstThreeAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<FirstThreeInfo> items = null;

    public FirstThreeAdapter(Context context, ArrayList<FirstThreeInfo> items) {

        super();
        this.context = context;
        this.items = items;
    }

    /**
     * Positive values get the red color and negative values the green one. Zero leaves the view's
     * current color as it is.
     */
    public void setTextColorByValue(float value, TextView textView) {
        if (value > 0.0f) {
            textView.setTextColor(context.getResources().getColor(R.color.sub_red));
        }
        if (value < 0.0f) {
            textView.setTextColor(context.getResources().getColor(R.color.sub_green));
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows. getItem has no such guard and is
        // only reached for positions below this count.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View mView = convertView;

        FirstThreeInfo item = (FirstThreeInfo) getItem(position);
        // A new row is inflated, and its views are looked up once and cached in the tag. A reused
        // row takes its holder back from the tag.
        if (mView == null) {
            holder = new ViewHolder();
            mView = LayoutInflater.from(context).inflate(
                    R.layout.pager_first_three_child_item_rt, parent, false);
            holder.jnylcesyView = (TextView) mView.findViewById(R.id.tv_expect_profit);
            holder.ljsyView = (TextView) mView.findViewById(R.id.tv_cumulative_profit);
            holder.mrsyView = (TextView) mView.findViewById(R.id.tv_profit_purchase);
            holder.tcgxsjView = (TextView) mView.findViewById(R.id.tv_out_update_time);
            holder.industryNameView = (TextView) mView.findViewById(R.id.groupName);
            holder.positionRangeView = (TextView) mView.findViewById(R.id.position_range);
            holder.positionLayout = (LinearLayout) mView.findViewById(R.id.position_layout);
            LinearLayout positionContainer = (LinearLayout) mView.findViewById(R.id.position_container);
            holder.hiddenIcon = (ImageView) mView.findViewById(R.id.one_person_ctl_hidden_icon);
            holder.zhmcView = (TextView) mView.findViewById(R.id.one_person_ctl_name);
            holder.orgNameView = (TextView) mView.findViewById(R.id.one_person_ctl_org_name);
            holder.statusText = (TextView) mView.findViewById(R.id.one_person_ctl_status_text);
            holder.flagIcon = (ImageView) mView.findViewById(R.id.trade_icon);
            LinearLayout bottomLayout = (LinearLayout) mView.findViewById(R.id.bottom_layout);
            LinearLayout labelLayout = (LinearLayout) mView.findViewById(R.id.one_person_ctl_label_layout);
            TextView labelText = (TextView) mView.findViewById(R.id.one_person_ctl_label);
            mView.setTag(holder);
        } else {
            holder = (ViewHolder) mView.getTag();
        }
        if (item != null) {
            // Only records flagged as first in their group show the position header. Both ends of
            // the range go through AppUtils2.decimalFormat and are joined by an arrow.
            if (item.isFirstPosition) {
                holder.positionLayout.setVisibility(View.VISIBLE);
                holder.industryNameView.setText(item.industryName);
                holder.positionRangeView.setText("仓位:(" + AppUtils2.decimalFormat.format(item.startPosition) + "→" + AppUtils2.decimalFormat.format(item.endPosition) + ")");
            } else {
                holder.positionLayout.setVisibility(View.GONE);
            }
            holder.zhmcView.setText(item.zhmc);
            holder.statusText.setVisibility(View.GONE);
            holder.jnylcesyView.setText(AppUtils2.decimalFormat.format(item.jnylcesy));
            holder.ljsyView.setText(AppUtils2.decimalFormat.format(item.ljsy));
            holder.mrsyView.setText(AppUtils2.decimalFormat.format(item.mrsy));
            String tcgxsjString = item.tcgxsj;
            // When the update time is null, the view's text is not touched.
            if (tcgxsjString != null) {
                holder.tcgxsjView.setText(DateUtils.formatDateString(tcgxsjString));
            }
            // 设置颜色
            setTextColorByValue(item.jnylcesy, holder.jnylcesyView);
            setTextColorByValue(item.ljsy, holder.ljsyView);
            setTextColorByValue(item.mrsy, holder.mrsyView);

            holder.hiddenIcon.setVisibility(View.GONE);
            if (holder.stateIcon != null) {
                if (item.sqzt == 1) {
                    holder.stateIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.stateIcon.setVisibility(View.GONE);
                }
            }
            if (holder.orgNameView != null) {
                holder.orgNameView.setText(item.orgName);
                // Each bind attaches a new listener that captures this row's item, replacing the
                // listener from the row's previous record.
                holder.orgNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation happens only for a positive organization code and a non-empty
                        // name. The arguments are handed to the current fragment through
                        // setSavedArgs before replaceFragmentWithAnim swaps in a new
                        // BondMainFragment with AppUtils2.animStyle.
                        if (item.orgCode > 0 && item.orgName != null && item.orgName.length() > 0) {
                            Bundle args = new Bundle();
                            args.putLong("orgId", item.orgCode);
                            args.putString("orgName", item.orgName);
                            WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                            WYResearchActivity.instance.replaceFragmentWithAnim(new BondMainFragment(), AppUtils2.animStyle);
                        }
                    }
                });
            }
            if (holder.flagIcon != null) {
                // A djbz of 0 hides the flag icon and 1 shows it. Other values keep whatever
                // visibility the reused view had.
                if (item.djbz == 0) {
                    holder.flagIcon.setVisibility(View.GONE);
                } else if (item.djbz == 1) {
                    holder.flagIcon.setVisibility(View.VISIBLE);
                }
            }
        }
        return mView;
    }

    /**
     * Caches one row's child views. As an inner class, each instance keeps a reference to its
     * adapter.
     */
    public class ViewHolder {

        public TextView jnylcesyView;
        public TextView ljsyView;
        public TextView mrsyView;
        public TextView tcgxsjView;
        public LinearLayout positionLayout;
        public TextView industryNameView;
        public TextView positionRangeView;

        public TextView zhmcView;
        public TextView orgNameView;
        public ImageView stateIcon;
        public ImageView hiddenIcon;
        public TextView statusText;
        public ImageView flagIcon;
    }
}
