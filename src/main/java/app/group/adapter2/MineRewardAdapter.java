/*
 * Shows reward records in list cells, reusing each inflated cell through a holder kept as its tag.
 * For each non-null record, getView writes the title, the rewarder's company and name, the amount
 * and the formatted time. It then picks the status icon and background from the settle flag.
 */
package app.group.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenveto.common.entity.MineRewardListInfo;
import com.fenveto.R;

import java.util.ArrayList;

import app.parser.DateUtils;

public class MineRewardAdapter extends BaseAdapter {
	public Context context = null;
	/**
	 * Held by reference. getCount calls size() on it, so it must not be null.
	 */
	public ArrayList<MineRewardListInfo> rewards = null;

	public MineRewardAdapter(Context context,ArrayList<MineRewardListInfo> rewards) {
		this.context=context;
		this.rewards = rewards;
	}

	@Override
	public int getCount() {
		return rewards.size();
	}

	@Override
	public Object getItem(int position) {

		return rewards.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MineRewardViewHolder holder=null;

		MineRewardListInfo item = (MineRewardListInfo) getItem(position);

		View v=null;
		// A new cell is inflated only when there is no convertView; otherwise the holder comes
		// back from the tag.
		if (convertView==null){
			holder=new MineRewardViewHolder();
			v= LayoutInflater.from(context).inflate(R.layout.reward_cell_layout,parent,false);

			holder.titleText=(TextView)v.findViewById(R.id.title);
			holder.nameText=(TextView)v.findViewById(R.id.reward_name);
			holder.moneyText=(TextView)v.findViewById(R.id.reward_money);
			holder.dateText=(TextView)v.findViewById(R.id.reward_date);
			TextView statusText=(TextView)v.findViewById(R.id.reward_statue);
			holder.statusIcon=(ImageView)v.findViewById(R.id.icon_go);

			holder.rootLayout = (RelativeLayout) v.findViewById(R.id.reward_layout_id);
			v.setTag(holder);
		}else {
			v=convertView;
			holder=(MineRewardViewHolder) v.getTag();
		}

		// A null record binds nothing, so a recycled cell keeps showing the previous row's text.
		if (item != null) {
			holder.titleText.setText("模拟组合："+item.getCombName());
			// Object type 14 swaps in the other prefix; every other type keeps the one set just
			// above.
			if(item.getObjectType() == 14) {
				holder.titleText.setText("睿行研："+item.getCombName());
			}
			holder.nameText.setText("打赏人： "+item.getRewardCompanyName()+" "+item.getRewardName());
			holder.moneyText.setText("￥："+item.getRewardMoney());
			holder.dateText.setTag(position);
			holder.dateText.setText(DateUtils.formatDate(item.getRewardTime()));

			// Settle flag 0 shows the remind icon and background, and any other value shows the ok
			// pair. Both branches set both, so a recycled cell never keeps the previous row's
			// status.
			if (item.getSettleFlag()==0) {
				holder.statusIcon.setImageResource(R.drawable.icon_remind);
				holder.rootLayout.setBackgroundResource(R.color.icon_remind_bg);
			} else {
				holder.statusIcon.setImageResource(R.drawable.icon_ok);
				holder.rootLayout.setBackgroundResource(R.color.icon_ok_bg);
			}
		}
		return v;
	}

	/**
	 * Views cached once per inflated cell.
	 */
	public class MineRewardViewHolder {

		public RelativeLayout rootLayout=null;
		public TextView titleText=null;
		public TextView nameText=null;
		public TextView moneyText=null;
		public TextView dateText=null;
		public ImageView statusIcon=null;

	}
}
