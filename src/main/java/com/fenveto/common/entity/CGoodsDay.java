/*
 * Represents one chart bar for a security: time string, open, high, low and close, moving-average
 * and indicator arrays, and stored max, min and length values for those series. The three get…Axe
 * methods scan the arrays to give [max, min] ranges for scaling an axis. Copy makes independent
 * copies of the arrays and of m_info, while clone shares them with the original.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * 股票简单信息
 */
public class CGoodsDay implements Serializable, Cloneable {
	private static final long serialVersionUID = -1555406923182359285L;
	
	/**
	 * Copy replaces this with an independent CGoodsInfo.copy, or null if the source has none.
	 */
	public CGoodsInfo m_info = null;	
	public float m_diff; // 均线差diff
	public float m_dea; // dea
	public float m_macd;//macd指标
	public float m_ma5;
	public float m_ma10;
	public float m_ma20;
	public float m_ma30;
	public float m_price;
	public int pointPosition ;//小数点的位数
	/**
	 * Data moves from the argument into this object despite the parameter name. Only the time,
	 * OHLC values, the three arrays and m_info are copied; the float indicators, volume, amount,
	 * counts and the stored max, min and length fields keep their old values.
	 */
	public void Copy(CGoodsDay dst) {
		this.m_nTime = dst.m_nTime;
		this.m_nOpen = dst.m_nOpen;
		this.m_nHigh = dst.m_nHigh;
		this.m_nLow = dst.m_nLow;
		this.m_nClose = dst.m_nClose;
		int nSize = 0;
		// A null source array becomes an empty array here, so after Copy this object never holds
		// null arrays.
		if (dst.m_pnMA == null)
			nSize = 0;
		else
			nSize = dst.m_pnMA.length;
		// A new array is made element by element, so later writes to either object's arrays do not
		// affect the other.
		this.m_pnMA = new int[nSize];
		for (int m = 0; m < nSize; m++)
			this.m_pnMA[m] = dst.m_pnMA[m];

		if (dst.m_plVolumeInd == null)
			nSize = 0;
		else
			nSize = dst.m_plVolumeInd.length;
		this.m_plVolumeInd = new long[nSize];
		for (int m = 0; m < nSize; m++)
			this.m_plVolumeInd[m] = dst.m_plVolumeInd[m];

		if (dst.m_plInd == null)
			nSize = 0;
		else
			nSize = dst.m_plInd.length;
		this.m_plInd = new long[nSize];
		for (int m = 0; m < nSize; m++)
			this.m_plInd[m] = dst.m_plInd[m];
		if (dst.m_info != null) {
			this.m_info = dst.m_info.copy();
		} else {
			this.m_info = null;
		}
	}
	
	
	public float m_vol;
	public float m_volume;
	public int orderFlag;
	public int m_nVol;
	public float m_amount;
	
	public float m_nOpen; // 开盘    
	public float m_nHigh; // 最高    
	public float m_nLow;  // 最低  
	public float m_nClose;// 收盘

	public float m_avgPrice;

	public long[] m_plInd; // 指标数据
	public long[] m_plVolumeInd;// 成交量指标数据
	public int m_nPositionNum;//持仓量(期货)

	public long m_pnInd_MAX; // 指标图 最大值

	public long m_pnInd_MIN; // 指标图 最小值

	public long m_pnIndLen;

	public int[] m_pnMA;

	public int m_pnMA_MAX; // 柱状图 最大值

	public int m_pnMA_MIN; // 柱状图 最小值

	public int  m_pnMALen;

	public long m_pnVolumeLen;

	public long m_pnVolumne_MAX; // 柱状图 最大值

	public long m_pnVolumne_MIN; // 柱状图 最小值

	public String m_nTime="";
	

	public int m_nEqual;

	public int m_nUpNum; // 股票数目

	public int m_nDowmNum; // 股票数目
	
	public CGoodsDay() {
		// All three series start with seven slots.
		m_plInd = new long[7];
		m_plVolumeInd = new long[7];
		m_pnInd_MAX = 0;
		m_pnInd_MIN = 0;
		m_pnIndLen = 0;
		m_pnMA = new int[7];
		m_pnMA_MAX = 0;
		m_pnMA_MIN = 0;
		m_pnMALen = 0;
		m_pnVolumeLen = 0;
		m_pnVolumne_MAX = 0;
		m_pnVolumne_MIN = 0;
		m_nTime = "";
		m_nOpen = 0;
		m_nHigh = 0;
		m_nLow = 0;
		m_nClose = 0;
		int m = 0;
		// The loop bound is the larger of the MA and indicator lengths, and each write checks its
		// own array's length, so arrays of different sizes cannot overrun.
		if (m_pnMA.length > m_plInd.length)
			m = m_pnMA.length;
		else
			m = m_plInd.length;
		for (int i = 0; i < m; i++) {
			if (i < m_pnMA.length)
				m_pnMA[i] = 0;
			if (i < m_plVolumeInd.length)
				m_plVolumeInd[i] = 0;
			if (i < m_plInd.length)
				m_plInd[i] = 0;
		}

	}

	/* 获得MA曲线中最大值与最小值 */
	public float[] getMAAxe() {
		// Returns {max, min}. Index 0 seeds both values from m_pnMA[0] and then widens them with
		// the bar's high, low and close. Later entries up to m_pnMALen extend the range, and the
		// loop stops at the end of the array. Example: MA {10,12,8}, length 3, high 11, low 9,
		// close 10 gives {11,9}, then {12,9}, then {12,8}. With m_pnMALen 0 it returns {0,0} and
		// the bar prices are ignored.
		float[] nAxe = new float[2];

		for (int i = 0; i < m_pnMALen; i++) {
			if (i == 0) {
				nAxe[0] = nAxe[1] = m_pnMA[i];

				if (nAxe[0] < m_nHigh)
					nAxe[0] = m_nHigh;
				if (nAxe[1] > m_nLow)
					nAxe[1] = m_nLow;
				if (nAxe[0] < m_nClose)
					nAxe[0] = m_nClose;
				if (nAxe[1] > m_nClose)
					nAxe[1] = m_nClose;

				continue;
			} else if (i >= m_pnMA.length)
				break;

			// Skipping the min test after a new max is harmless, because a value above the max
			// cannot also be below the min.
			if (nAxe[0] < m_pnMA[i]) {
				nAxe[0] = m_pnMA[i];
				continue;
			}
			if (nAxe[1] > m_pnMA[i])
				nAxe[1] = m_pnMA[i];
		}

		return nAxe;
	}

	/* 获得IND曲线中最大值与最小值 */
	public long[] getIndAxe() {
		// Returns {max, min} over the whole m_plInd array; m_pnIndLen is not used, and an empty
		// array gives {0,0}.
		long[] nAxe = new long[2];

		for (int i = 0; i < m_plInd.length; i++) {
			if (i == 0) {
				nAxe[0] = nAxe[1] = m_plInd[i];
				continue;
			} else if (i >= m_plInd.length)
				break;

			if (nAxe[0] < m_plInd[i])
				nAxe[0] = m_plInd[i];
			if (nAxe[1] > m_plInd[i])
				nAxe[1] = m_plInd[i];
		}

		return nAxe;
	}

	/* 获得成交量指标中最大值与最小值 */
	public long[] getVolumnCenterAxe() {
		// Same scan as getIndAxe, applied to m_plVolumeInd; it likewise ignores m_pnVolumeLen.
		long[] nAxe = new long[2];

		for (int i = 0; i < m_plVolumeInd.length; i++) {
			if (i == 0) {
				nAxe[0] = nAxe[1] = m_plVolumeInd[i];
				continue;
			} else if (i >= m_plVolumeInd.length)
				break;

			if (nAxe[0] < m_plVolumeInd[i])
				nAxe[0] = m_plVolumeInd[i];
			if (nAxe[1] > m_plVolumeInd[i])
				nAxe[1] = m_plVolumeInd[i];
		}

		return nAxe;
	}

	/**
	 * Shallow copy: the arrays and m_info are shared with the original. Use Copy to get separate
	 * arrays.
	 */
	@Override
	public Object clone() {
		CGoodsDay ob = null;
		try {
			ob = (CGoodsDay) super.clone();
		} catch (CloneNotSupportedException e) {
			ob = null;
			e.printStackTrace();
		}
		return ob;
	}

	public long getM_pnIndLen() {
		return m_pnIndLen;
	}

	public long getM_pnInd_MAX() {
		return m_pnInd_MAX;
	}

	public long getM_pnInd_MIN() {
		return m_pnInd_MIN;
	}

	public int getM_pnMALen() {
		return m_pnMALen;
	}

	public int getM_pnMA_MAX() {
		return m_pnMA_MAX;
	}

	public int getM_pnMA_MIN() {
		return m_pnMA_MIN;
	}

	public long getM_pnVolumeLen() {
		return m_pnVolumeLen;
	}

	public long getM_pnVolumne_MAX() {
		return m_pnVolumne_MAX;
	}

	public long getM_pnVolumne_MIN() {
		return m_pnVolumne_MIN;
	}

	/**
	 * Takes an int and widens it into the long field.
	 */
	public void setM_pnIndLen(int mPnIndLen) {
		m_pnIndLen = mPnIndLen;
	}

	public void setM_pnInd_MAX(long mPnIndMAX) {
		m_pnInd_MAX = mPnIndMAX;
	}

	public void setM_pnInd_MIN(long mPnIndMIN) {
		m_pnInd_MIN = mPnIndMIN;
	}

	public void setM_pnMALen(int mPnMALen) {
		m_pnMALen = mPnMALen;
	}

	public void setM_pnMA_MAX(int mPnMAMAX) {
		m_pnMA_MAX = mPnMAMAX;
	}

	public void setM_pnMA_MIN(int mPnMAMIN) {
		m_pnMA_MIN = mPnMAMIN;
	}

	public void setM_pnVolumeLen(long mPnVolumeLen) {
		m_pnVolumeLen = mPnVolumeLen;
	}

	public void setM_pnVolumne_MAX(long mPnVolumneMAX) {
		m_pnVolumne_MAX = mPnVolumneMAX;
	}

	public void setM_pnVolumne_MIN(long mPnVolumneMIN) {
		m_pnVolumne_MIN = mPnVolumneMIN;
	}

	/**
	 * Shows only the time and the close.
	 */
	@Override
	public String toString() {
		return "time : " + m_nTime + " close : " + m_nClose;
	}
}
