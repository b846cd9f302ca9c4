/*
 * Describes one sortable or displayable field of a portfolio list: code, description, value,
 * category, selected flag, mapping value and deal type. isDefined, needShow and notNeedCheckSelect
 * combine the two definition types with the selected flag to decide whether the field is handled
 * for a given mode. writeToParcel writes seven fields in a fixed order, and CREATOR reads them
 * back in that same order.
 */
package com.fenveto.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 模拟组合排序字段
 */
public class SimulationCombIndex implements Serializable, Parcelable ,Cloneable{

	/**
	 * These are the values used for dealType, which starts at DEAL_TYPE_YEILD.
	 */
	public static final int DEAL_TYPE_YEILD = 1; // 收益率
	public static final int DEAL_TYPE_DATE_OR_DESC = 2; // 成立日期 或 简介
	public static final int DEAL_TYPE_RANK = 3; //排　名
	public static final int DEAL_TYPE_MARKET_VALUE = 4; //市　值
	public static final int DEAL_TYPE_HOT_VALUE = 5; // 热　度

	private static final long serialVersionUID = 8197528927003766617L;
	private int dm;
	private String ms;
	private String value;
	private int lb;
	private int selected;
	private String mappingValue;//映射值
	
	/**
	 * mDefinedType drives isDefined when the mode is 0, and mDefinedTypeForTableMode drives it for
	 * any other mode. Neither of them, nor mbChecked, is written to the Parcel, so a copy made
	 * through CREATOR has 1, 1 and false whatever the source held.
	 */
	public int mDefinedType = 1; //1.  自己定义的字段  2.  统计服务后端接口  3. 为了对接后端接口做的映射
	
	public int mDefinedTypeForTableMode = 1; //1.  自己定义的字段  2.  统计服务后端接口  3. 为了对接后端接口做的映射
	
	public boolean mbChecked = false;  //选择模式下是否选中 
	
	
	private int dealType = DEAL_TYPE_YEILD;

	/**
	 * 获取映射值
	 */
	public String getMappingValue() {
		return mappingValue;
	}
	/**
	 * 设置映射值 
	 */
	public void setMappingValue(String mappingValue) {
		this.mappingValue = mappingValue;
	}
	/**
	 * 获取代码
	 * @return
	 */
	public int getDm() {
		return dm;
	}
	/**
	 * 设置简介
	 * @param ms
	 */
	public void setMs(String ms) {
		this.ms = ms;
	}
	/**
	 * 获取值
	 * @return
	 */
	public String getValue() {
		return value;
	}
	/**
	 * 获取类别
	 * @return
	 */
	public int getLb() {
		return lb;
	}
	
	/**
	 * 是否选中
	 * @return
	 */
	public int getSelected() {
		return selected;
	}
	/**
	 * 设置是否已选中
	 * @param selected (1 已选中 2未选取)
	 */
	public void setSelected(int selected) {
		this.selected = selected;
	}

	/**
	 * 获取简介
	 * @return
	 */
	public String getMs() {
		return ms;
	}

	/**
	 * 设置代码
	 * @param dm, int
	 */
	public void setDm(int dm) {
		this.dm = dm;
	}
	
	/**
	 * 设置值
	 * @param value, String
	 */
	public void setValue(String value) {
		this.value = value;
	}
	/**
	 * 设置类别
	 * @param lb, int
	 */
	public void setLb(int lb) {
		this.lb = lb;
	}
	public int getDealType() {
		return dealType;
	}
	public void setDealType(int dealType) {
		this.dealType = dealType;
	}
	
	//是否 自己定义字段   主要处理 后台统计接口 问题
	public boolean isDefined(int mode) 
	{
		// Example: with mode 0 and mDefinedType 2, the result is false even if
		// mDefinedTypeForTableMode is 1. Any nonzero mode, including a negative one, reads the
		// table-mode type instead.
		if(mode == 0)
		{
			return mDefinedType == 1;
		}
		else
		{
			return mDefinedTypeForTableMode == 1;
		}
	}
	
	/**
	 * 判断是否不需要显示选中图标呢  统计服务相关字段是不需要显示到界面上的
	 * @return
	 */
	public boolean notNeedCheckSelect()
	{
		// Example: types 2 and 1 give true. Types 1 and 1, or 2 and 3, give false.
		return mDefinedType != 1 && mDefinedTypeForTableMode == 1;
	}
	//是否需要处理
	public boolean needShow(int mode)
	{
		// Gives the same result as needShow(mode, false).
		return isDefined(mode) && getSelected() == 1;
	}
	
	public boolean needShow(int mode,boolean notDispatchUserSelected)
	{   
		// Passing true skips the selected check. Example: a defined field with selected 2 returns
		// true here but false in the other branch.
		if(notDispatchUserSelected)
		{
			return isDefined(mode);
		}
		else
		{
			return isDefined(mode) && getSelected() == 1;
		}
	}

	@Override
	public int describeContents() {
		// Returns 0 because no special objects such as file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match createFromParcel exactly. A field added here must be read at the
		// same position there, or every later value is read misaligned.
		dest.writeInt(dm);
		dest.writeString(ms);
		dest.writeString(value);
		dest.writeInt(lb);
		dest.writeInt(selected);
		dest.writeString(mappingValue);
		dest.writeInt(dealType);
	}
	public static final Creator<SimulationCombIndex> CREATOR = new Creator<SimulationCombIndex>() {

		@Override
		public SimulationCombIndex createFromParcel(Parcel source) {
			// Builds the object with the no-argument constructor, so fields not carried in the
			// Parcel keep their initial values.
			SimulationCombIndex combIndex = new SimulationCombIndex();
			combIndex.dm = source.readInt();
			combIndex.ms = source.readString();
			combIndex.value = source.readString();
			combIndex.lb = source.readInt();
			combIndex.selected = source.readInt();
			combIndex.mappingValue = source.readString();
			combIndex.dealType = source.readInt();
			return combIndex;
		}

		@Override
		public SimulationCombIndex[] newArray(int size) {
			return new SimulationCombIndex[size];
		}
	};

}
