/*
 * Lists people who share stocks, one item_share_stock row per SharedStockInfo, with avatar, names,
 * company details, a vote-right flag and a formatted stock count. All rows share the single
 * authorClickListener. getView stores the row's author code in the container's tag on each bind,
 * and the listener reads that tag back to open the author's personal-center fragment. Rows are
 * recycled through the SharedStockHolder tag.
 */
package app.stock.adapter2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.common.ImageLoader;
import app.parser.AppUtils2;

import com.fenveto.R;
import com.fenveto.common.ctrl.CircularImageView;
import com.fenveto.common.entity.SharedStockInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.PersonCenterFrag;

import java.util.List;

public class SharedStockAdapter2 extends BaseAdapter{
	public List<SharedStockInfo> sharedStockList = null;
	public Context context  = null;
	
	/**
	 * A tag of 0 or below is ignored. Otherwise the code is put in a Bundle under the
	 * personal-center uid key and set on the current fragment of WYResearchActivity.instance,
	 * which must be set. A new PersonCenterFrag then replaces that fragment with animation. The
	 * tag must be a Long, as getView sets it, or the cast fails.
	 */
	public View.OnClickListener authorClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			long authorCode = (Long)v.getTag();
			if(authorCode>0){
				Bundle bundle = new Bundle();
				bundle.putLong(PersonCenterFrag.KEY_INDIVIDUAL_CENTER_UID, authorCode);
				WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
				WYResearchActivity.instance.replaceFragmentWithAnim(new PersonCenterFrag(), AppUtils2.PERSON_CENTER_TAG);
			}
		}
	};
	
	public SharedStockAdapter2(Context context,List<SharedStockInfo> sharedStockList) {
		super();
		this.sharedStockList = sharedStockList;
		this.context = context;
	}
	@Override
	public int getCount() {
		return sharedStockList.size();
	}

	@Override
	public Object getItem(int position) {
		return sharedStockList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SharedStockHolder holder = null;
		SharedStockInfo sharedStock = (SharedStockInfo)getItem(position);
		View view = null;
		if(convertView == null){
			holder = new SharedStockHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_share_stock, parent, false);
			holder.container = (LinearLayout)view.findViewById(R.id.allLayout);
			// The listener is attached once, when the row is inflated. Recycled rows keep it, and
			// only the tag changes per bind.
			holder.container.setOnClickListener(authorClickListener);
			holder.headImage = (CircularImageView)view.findViewById(R.id.headImage);
			holder.authorNameText = (TextView)view.findViewById(R.id.authorNameText);
			holder.orgNameText = (TextView)view.findViewById(R.id.orgName);
			holder.companySizeText = (TextView)view.findViewById(R.id.companySize);
			holder.positionText = (TextView)view.findViewById(R.id.position);
			holder.voteRightText = (TextView)view.findViewById(R.id.voteRight);
			holder.countText = (TextView)view.findViewById(R.id.countText);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (SharedStockHolder)view.getTag();
		}
		if(sharedStock != null){
			// A null or empty avatar URL falls back to the stub photo, which also replaces any
			// image a recycled view still showed. Otherwise the image is fetched with
			// ImageLoader.loadNoCache.
			if(sharedStock.getAuthorHeadImgUrl() != null && sharedStock.getAuthorHeadImgUrl().length() > 0){
				ImageLoader.loadNoCache(context, sharedStock.getAuthorHeadImgUrl(), holder.headImage);
			}else{
				holder.headImage.setImageResource(R.drawable.stub_photo_account);
			}
			// The code is boxed as a Long because the click listener casts the tag back to Long.
			holder.container.setTag(Long.valueOf(sharedStock.getAuthorCode()));
			holder.authorNameText.setText(sharedStock.getAuthorName());
			holder.orgNameText.setText(sharedStock.getOrgName());
			holder.companySizeText.setText(sharedStock.getCompanySize());
			holder.positionText.setText(sharedStock.getPosition());
			
			// Only a vote-right value of 1 shows the have-vote-right text. Every other value shows
			// the no-vote-right text.
			if(sharedStock.getVoteRight() == 1){
				holder.voteRightText.setText(R.string.have_vote_right_str);
			}else{
				holder.voteRightText.setText(R.string.no_vote_right_str);
			}
			holder.countText.setText(AppUtils2.formatCount(sharedStock.getCount())+"只");
		}
		return view;
	}
	
	public static class SharedStockHolder{
		public LinearLayout container = null;
		//头像
		public CircularImageView headImage = null;
		//姓名（机构名）
		public TextView authorNameText = null;
		//机构名
		public TextView orgNameText = null;
		//公司规模
		public TextView companySizeText = null;
		//职位
		public TextView positionText = null;
		//有无持仓
		public TextView voteRightText = null;
		//推荐个股数
		public TextView countText = null;
	}

}
