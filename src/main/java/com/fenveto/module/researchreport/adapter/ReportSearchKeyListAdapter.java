/*
 * Adapts a list of search keys for a ListView, one row per key, showing its name and, depending on
 * displayMode, its DM value in either the dmText or the extraText view. Rows are reused through a
 * ViewHolder kept as the view tag, so each call resets the visibility of the views it handles.
 * getCount calls size() on searchKeys, so the list must be assigned before the adapter is asked
 * for rows.
 */
package com.fenveto.module.researchreport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.ResearchReportSearchKey;

import java.util.List;

public class ReportSearchKeyListAdapter extends BaseAdapter{
	public Context context;
	public List<ResearchReportSearchKey> searchKeys=null;
	/**
	 * Modes 0 and 3 put mDM in dmText, mode 1 hides dmText, and mode 2 moves mDM into extraText
	 * and hides dmText; any other value leaves dmText as the recycled row had it.
	 */
	public int displayMode=0;//0、3显示数据条目 1只显示名称 2显示补充
	
	public ReportSearchKeyListAdapter(Context context) {
		this.context=context;
		context.getResources();
	}

	@Override
	public int getCount() {
		return searchKeys.size();
	}

	@Override
	public Object getItem(int position) {
		return searchKeys.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ResearchReportSearchKey searchKey=(ResearchReportSearchKey)getItem(position);
		ViewHolder vh;
		// A null convertView means no row can be reused, so a layout is inflated and its three
		// views are looked up once and cached in the holder.
		if(convertView==null)
		{
			vh=new ViewHolder();
			
			convertView=LayoutInflater.from(context).inflate(R.layout.report_search_list_item, parent,false);
			vh.nameText=(TextView) convertView.findViewById(R.id.itemNameText);
			vh.dmText=(TextView) convertView.findViewById(R.id.itemDmText);
			vh.extraText=(TextView) convertView.findViewById(R.id.itemExtraText);
			
			convertView.setTag(vh);
		}else
		{
			vh=(ViewHolder) convertView.getTag();
		}
		// Visibility is set in both branches because a recycled row may still show the state of a
		// different key.
		if(searchKey.mName!=null)
		{
			vh.nameText.setVisibility(View.VISIBLE);
			vh.nameText.setText(searchKey.mName);
		}else
		{
			vh.nameText.setVisibility(View.GONE);
		}
		switch (displayMode) {
		case 0://0、3显示数据条目 1只显示名称 2显示补充
		case 3:
			if(searchKey.mDM!=null)
			{
				vh.dmText.setVisibility(View.VISIBLE);
				vh.dmText.setText(searchKey.mDM);
			}else
			{
				vh.dmText.setVisibility(View.GONE);
			}
			break;
			case 1:
				vh.dmText.setVisibility(View.GONE);
				break;
			// extraText is only changed in this mode, so in the other modes it keeps the
			// visibility it has in the layout or in the recycled row.
			case 2:
				if(searchKey.mDM!=null)
				{
					vh.extraText.setVisibility(View.VISIBLE);
					vh.extraText.setText(searchKey.mDM);
				}else
				{
					vh.extraText.setVisibility(View.GONE);
				}
				vh.dmText.setVisibility(View.GONE);
			break;
			default:
				break;
		}
		return convertView;
	}
	

	public static class ViewHolder
	{
		public TextView nameText;
		public TextView dmText;
		public TextView extraText;
	}
}
