/*
 * Holds the detail data of one simulated portfolio as a mutable bean. Most values are private
 * fields with a get/set pair, and the rest are public fields that callers read and write directly.
 * The only logic is choosing a text colour from the sign of the accumulated-return value, and
 * making a copy through clone. The class implements Serializable and Cloneable, so an instance can
 * be passed through Java serialization or duplicated field by field. Reference fields are shared
 * between a copy and its source.
 */
package com.fenveto.common.entity;

import android.content.res.Resources;
import android.util.Log;

import com.fenveto.R;
import com.fenveto.module.simulationcomb.data.ReaderInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 模拟组合详情
 */
public class SimulationCombDetailInfo implements Serializable,Cloneable{
	/**
	 * The fixed serialVersionUID lets data serialized before fields were added or removed still be
	 * read, as long as the field types stay compatible. Changing this number makes older
	 * serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -6979356655630409749L;
	public String hypmms2;
	public String scpmms2;
	public String maxLost; //最大回撤
	/**
	 * Its default of 0 matches neither documented value until something assigns it.
	 */
	public int xksm;//详情-> 显示状态 1不显示，2显示
	public int khbz = 0;//开户开关
	public int checkType;//点击行情菜单2,普通组合3.创建模拟创建4.创建主题组合

	public int mTipPersonNum; // 订阅人数
	public String lastAdjustPosTime = ""; // 上次调仓时间
	public int mTipAuthorizationType = 1; // 授权类型
	/**
	 * Starting at -1 means that, until a real value is assigned, the income is below zero and so
	 * falls under the "do not show" rule in its comment.
	 */
	public double mMinimumTipPay = -1; // 365 日收入(小于0,则不展示)

	/**
	 * 查看订阅详情 返回数据
	 */
	public int mTipOnOff = SimulationCombDetailInfo.TIP_OFF;
	/**
	 * The list is created eagerly, so callers can add to it or iterate it without a null check.
	 * mRewardList and mLables have no initializer and stay null until assigned.
	 */
	public ArrayList<TipCompanyType> mTipCompanyTypeList = new ArrayList<TipCompanyType>();

	// 查看自己订阅详情返回数据
	public List<RewardInfo> mRewardList; // 赏金列表

	public int mPrivilege = 0; //是否拥有特权 0 : 没有特权 1 : 有特权
	// 是否开启偷窥
	public static final int PEEK_DISABLED = 0; // 关闭
	public static final int PEEK_ENABLED = 1;  // 开启
	/**
	 * Only PEEK_DISABLED (0) and PEEK_ENABLED (1) are defined for this flag. Because the field is
	 * a plain int, any other value is stored without complaint.
	 */
	public int mPeekFlg = PEEK_DISABLED;

	// 是否打开提示开关
	public static final int TIP_OFF = 0;
	/**
	 * TIP_OFF and TIP_ON are the two values defined for mTipOnOff, whose initializer uses TIP_OFF.
	 */
	public static final int TIP_ON = 1;


	/**
	 * resourceId and lastAdjustPosTime start as empty strings rather than null, so String methods
	 * called on them before assignment do not throw. Most other String fields here start as null.
	 */
	public String resourceId = "";

	public AuthorInfo2 mAuthorInfo;  //作者信息结构

	public List<LableInfo> mLables;  //作者标签结构


	private String arfz;//计算年化波动率的天数>=20时，波动率为计算结果，否则<20则显示"--"
	private String hyms;//投顾公司的描述
	private int dzbz;//投顾的标志
	private int dhhy;//电话回访时间
	private String nhhs;//年化回撤
	private int wdzh;//文档组合
	
	private String btz;//另类标志
	private String hypmms;//行业排名描述
	private String scpmms;//市场排名描述
	private int hyzhzs;//行业总组合数
	private String jgmc;//投顾的机构名称
	/**
	 * industryRanking and marketRanking are public and have no setters. Writes go straight to the
	 * fields, and reads also come through getIndustryRankingDisplayText and
	 * getMarketRankingDisplayText, which return them unchanged.
	 */
	public String industryRanking;//行业
	private int qxbz;
	private int djbz; //单机构的标志.1表示单机构，0表示多机构的。
	public String hideTime;//多机构选择跳过消失时间
	public String closeTime;//多机构选择隐藏时间
	private String zhms;//组合描述
	private String xjsz;
	private String varz;
	private String cesy;// 测试收益
	private int hypmbz;//行业排名标志
	private String lastOrderTime;//最后调仓时间

	private String settleTime;

	private int ljpmbz;
	public String mYieldDesc;

	private String ccsz;// 持仓市值
	private String zhmc;// 投资组合名称
	private long pid;
	private long combCount;
	private long jgdm;
	private long zzdm;//组织代码
	private String zzmc;//组织名称
	private int industryType;
	private long id;
	private String sjhm;//手机号码
	private long industryCode;
	private String industryName;
	private float score;
	private int hydm;// 行业代码
	public String marketRanking;//市场
	private float ljsyValue; //投资组合累计收益（基金单位净值）
	private String hsl; //换手率
	private String mysy;//收益
	private String mzsy;//收益
	private String mjsy;//收益
	private String mnsy;//收益
	private int mypm;//收益排名
	private int mzpm;//收益排名
	private int mjpm;//收益排名
	private int mnpm;//收益排名
	private String mrsy;
	private int mrpm;

	private int jnhypmbz;//账户行业排名标志
	private int jnhypm;//账户行业排名
	private int jnylcebz;//账户测试排名标志
	private String jnylcesy;//账户测试排名（原测试）
	private int jnylpmbz;//账户原收益排名标志
	private int jnylpm;//账户原收益排名（原收益率）
	private String jnylsy;//账户原收益（原收益率）
	private int jnylsybz;//账户原收益标志
	private int zdypm;//自定义排名（原定义排名）
	private String zdysy;//自定义收益（原定义）
	private int gdbz;//固定标志（组合是否移除勾选组合排名股票池）
	private String ljsy; //交易净收益（元)
	private int hypm;//行业排名
	private int ljsybz;//交易净收益标志
	private int ljpm;//交易净收益排名
	private int scpmbz;//市场排名标志
	private int scpm;//市场排名
	private int txbz;//半年日厘得标志
	private String txlj;

	private int hyljpm;
	private int hyljpmbz;
	private int gzbz;
	private int gzsm;
	private int zhpm;

	private int zhzt; // 组合状态,券商：1正常，0停止。 2验证接口
	private int dzsm;
	private int orderFlag;//是否是新订单推荐

	private int cesybz;//  测试收益   标志

	/**
	 * 是否精选组合
	 */
	private int isExcellentComb;


	private int ydsm;//阅读说明的标志，0表示不显示，1表示显示。
	private int ydbz;//阅读标志，0表示没阅读，1表示已阅读

	//评论数量
	private int commentNum;

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public int getLjsybz() {
		return ljsybz;
	}

	public void setLjsybz(int ljsybz) {
		this.ljsybz = ljsybz;
	}

	public int getDzsm() {
		return dzsm;
	}

	public void setDzsm(int dzsm) {
		this.dzsm = dzsm;
	}

	public int getTxbz() {
		return txbz;
	}

	public void setTxbz(int txbz) {
		this.txbz = txbz;
	}

	public String getTxlj() {
		return txlj;
	}

	public void setTxlj(String txlj) {
		this.txlj = txlj;
	}

	public String getLjsy() {
		return ljsy;
	}

	public void setLjsy(String ljsy) {
		this.ljsy = ljsy;
	}

	public int getScpm() {
		return scpm;
	}

	public void setScpm(int scpm) {
		this.scpm = scpm;
	}

	public int getLjpm() {
		return ljpm;
	}

	public void setLjpm(int ljpm) {
		this.ljpm = ljpm;
	}

	public String getScpmms() {
		return scpmms;
	}

	public void setScpmms(String scpmms) {
		this.scpmms = scpmms;
	}

	public int getHypm() {
		return hypm;
	}

	public void setHypm(int hypm) {
		this.hypm = hypm;
	}

	public String getHypmms() {
		return hypmms;
	}

	public void setHypmms(String hypmms) {
		this.hypmms = hypmms;
	}

	public int getHyzhzs() {
		return hyzhzs;
	}

	public void setHyzhzs(int hyzhzs) {
		this.hyzhzs = hyzhzs;
	}

	/**
	 * 累计盈利排名标志
	 */
	public int getLjpmbz() {
		return this.ljpmbz;
	}

	public void setLjpmbz(int ljpmbz) {
		this.ljpmbz = ljpmbz;
	}

	public int getHyljpm() {
		return hyljpm;
	}
	public void setHyljpm(int hyljpm) {
		this.hyljpm = hyljpm;
	}
	public int getHyljpmbz() {
		return hyljpmbz;
	}
	public void setHyljpmbz(int hyljpmbz) {
		this.hyljpmbz = hyljpmbz;
	}

	public String getCesy() {
		return cesy;
	}
	public void setCesy(String cesy) {
		this.cesy = cesy;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getZhzt() {
		return zhzt;
	}
	public void setZhzt(int zhzt) {
		this.zhzt = zhzt;
	}
	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}
	public long getJgdm() {
		return jgdm;
	}
	public String getMysy() {
		return mysy;
	}
	public void setMysy(String mysy) {
		this.mysy = mysy;
	}
	public String getMzsy() {
		return mzsy;
	}
	public void setMzsy(String mzsy) {
		this.mzsy = mzsy;
	}
	public String getMjsy() {
		return mjsy;
	}
	public void setMjsy(String mjsy) {
		this.mjsy = mjsy;
	}
	public String getMnsy() {
		return mnsy;
	}
	public void setMnsy(String mnsy) {
		this.mnsy = mnsy;
	}
	public String getMrsy() {
		return mrsy;
	}
	public void setMrsy(String mrsy) {
		this.mrsy = mrsy;
	}
	public int getMypm() {
		return mypm;
	}
	public void setMypm(int mypm) {
		this.mypm = mypm;
	}
	public int getMzpm() {
		return mzpm;
	}
	public void setMzpm(int mzpm) {
		this.mzpm = mzpm;
	}
	public int getMjpm() {
		return mjpm;
	}
	public void setMjpm(int mjpm) {
		this.mjpm = mjpm;
	}
	public int getMnpm() {
		return mnpm;
	}
	public void setMnpm(int mnpm) {
		this.mnpm = mnpm;
	}
	public int getMrpm() {
		return mrpm;
	}
	public void setMrpm(int mrpm) {
		this.mrpm = mrpm;
	}
	public void setJgdm(long jgdm) {
		this.jgdm = jgdm;
	}
	public long getZzdm() {
		return zzdm;
	}
	public void setZzdm(long zzdm) {
		this.zzdm = zzdm;
	}
	public String getZzmc() {
		return zzmc;
	}
	public void setZzmc(String zzmc) {
		this.zzmc = zzmc;
	}

	public String getSjhm() {
		return sjhm;
	}
	public void setSjhm(String sjhm) {
		this.sjhm = sjhm;
	}
	public String getJgmc() {
		return jgmc;
	}
	public void setJgmc(String jgmc) {
		this.jgmc = jgmc;
	}
	public long getIndustryCode() {
		return industryCode;
	}
	public void setIndustryCode(long industryCode) {
		this.industryCode = industryCode;
	}
	public String getIndustryName() {
		return industryName;
	}
	public long getCombCount() {
		return combCount;
	}
	public void setCombCount(long combCount) {
		this.combCount = combCount;
	}

	public long getPid() {
		return pid;
	}
	public void setPid(long pid) {
		this.pid = pid;
	}

	public String getZhmc() {
		return zhmc;
	}
	public void setZhmc(String zhmc) {
		this.zhmc = zhmc;
	}
	public String getCcsz() {
		return ccsz;
	}
	public void setCcsz(String ccsz) {
		this.ccsz = ccsz;
	}


	public float getLjsyValue() {
		return ljsyValue;
	}

	public void setLjsyValue(float ljsyValue) {
		this.ljsyValue = ljsyValue;
	}

	public String getHsl() {
		return hsl;
	}

	public void setHsl(String hsl) {
		this.hsl = hsl;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public int getHydm() {
		return hydm;
	}
	public void setHydm(int hydm) {
		this.hydm = hydm;
	}

	public int getQxbz() {
		return qxbz;
	}
	public void setQxbz(int qxbz) {
		this.qxbz = qxbz;
	}
	public int getScpmbz() {
		return scpmbz;
	}
	public void setScpmbz(int scpmbz) {
		this.scpmbz = scpmbz;
	}
	public String getLastOrderTime() {
		return lastOrderTime;
	}
	public void setLastOrderTime(String lastOrderTime) {
		this.lastOrderTime = lastOrderTime;
	}
	public String getSettleTime() {
		return settleTime;
	}
	public void setSettleTime(String settleTime) {
		this.settleTime = settleTime;
	}
	public int getIsExcellentComb() {
		return isExcellentComb;
	}
	public void setIsExcellentComb(int isExcellentComb) {
		this.isExcellentComb = isExcellentComb;
	}

	public float getZhsz() {
		return zhsz;
	}

	public void setZhsz(float zhsz) {
		this.zhsz = zhsz;
	}

	public int getZhpm() {
		return zhpm;
	}

	public void setZhpm(int zhpm) {
		this.zhpm = zhpm;
	}

	public int getOrderFlag() {
		return orderFlag;
	}

	public void setOrderFlag(int orderFlag) {
		this.orderFlag = orderFlag;
	}

	public int getIndustryType() {
		return industryType;
	}

	public void setIndustryType(int industryType) {
		this.industryType = industryType;
	}

	public String getZhms() {
		return zhms;
	}

	public void setZhms(String zhms) {
		this.zhms = zhms;
	}

	public float getTldb() {
		return tldb;
	}

	public void setTldb(float tldb) {
		this.tldb = tldb;
	}

	/**
	 * tldb and zhsz are declared after their accessors, as are ycbz, cjsj and readerInfo further
	 * down. Java allows a field to be declared anywhere in the class body, so this placement has
	 * no effect on behaviour.
	 */
	private float tldb;//杠杆倍数
	private float zhsz;//组合的净值

	/**
	 * 获取累计收益字体颜色
	 * @param resources
	 * @return
	 */
	public int getAccumlateBenefitColor(android.content.res.Resources resources)
	{
		//获取累计收益颜色  相对变动颜色
		if(this.getLjsyValue() >0)
		{
			// A strictly positive ljsyValue, for example 0.05f, picks the red colour. resources is
			// dereferenced in every branch, so a null Resources throws NullPointerException.
			return resources.getColor(R.color.combs_list_red);
		}
		else if(this.getLjsyValue()<0)
		{
			// A strictly negative value, for example -0.12f, picks green.
			return resources.getColor(R.color.combs_list_green);
		}
		// Exactly 0 falls through to the neutral colour. NaN also ends up here, because both
		// comparisons with NaN are false.
		return resources.getColor(R.color.combs_list_gay);
	}

	public int getWdzh() {
		return wdzh;
	}

	public void setWdzh(int wdzh) {
		this.wdzh = wdzh;
	}

	public int getZdypm() {
		return zdypm;
	}

	public void setZdypm(int zdypm) {
		this.zdypm = zdypm;
	}

	public String getZdysy() {
		return zdysy;
	}

	public void setZdysy(String zdysy) {
		this.zdysy = zdysy;
	}

	public int getDzbz() {
		return dzbz;
	}

	public void setDzbz(int dzbz) {
		this.dzbz = dzbz;
	}

	public int getGdbz() {
		return gdbz;
	}

	public void setGdbz(int gdbz) {
		this.gdbz = gdbz;
	}

	public int getDhhy() {
		return dhhy;
	}

	public void setDhhy(int dhhy) {
		this.dhhy = dhhy;
	}

	public int getYcbz() {
		return ycbz;
	}

	public void setYcbz(int ycbz) {
		this.ycbz = ycbz;
	}

	private int ycbz;

	public String getCjsj() {
		return cjsj;
	}

	public void setCjsj(String cjsj) {
		this.cjsj = cjsj;
	}

	private String cjsj;

	public int getCesybz() {
		return cesybz;
	}
	public void setCesybz(int cesybz) {
		this.cesybz = cesybz;
	}
	public int getHypmbz() {
		return hypmbz;
	}
	public void setHypmbz(int hypmbz) {
		this.hypmbz = hypmbz;
	}
	public int getDjbz() {
		return djbz;
	}
	public void setDjbz(int djbz) {
		this.djbz = djbz;
	}

	public String getHyms() {
		return hyms;
	}
	public void setHyms(String hyms) {
		this.hyms = hyms;
	}

	public String getArfz() {
		return arfz;
	}

	public void setArfz(String arfz) {
		this.arfz = arfz;
	}

	public String getBtz() {
		return btz;
	}

	public void setBtz(String btz) {
		this.btz = btz;
	}

	public String getXjsz() {
		return xjsz;
	}

	public void setXjsz(String xjsz) {
		this.xjsz = xjsz;
	}

	public String getVarz() {
		return varz;
	}

	public void setVarz(String varz) {
		this.varz = varz;
	}

	public String getNhhs() {
		return nhhs;
	}

	public void setNhhs(String nhhs) {
		this.nhhs = nhhs;
	}


	public int getYdsm() {
		return ydsm;
	}


	public void setYdsm(int ydsm) {
		this.ydsm = ydsm;
	}


	public int getYdbz() {
		return ydbz;
	}


	public void setYdbz(int ydbz) {
		this.ydbz = ydbz;
	}


	/**
	 * Returns the public industryRanking field as it is. The field has no initializer, so this
	 * returns null when nothing has been assigned.
	 */
	public String getIndustryRankingDisplayText() {
		return industryRanking;
	}


	/**
	 * Returns marketRanking as it is, or null if it was never assigned.
	 */
	public String getMarketRankingDisplayText() {
		return marketRanking;
	}

	public int getJnhypm() {
		return jnhypm;
	}
	public void setJnhypm(int jnhypm) {
		this.jnhypm = jnhypm;
	}
	public int getJnhypmbz() {
		return jnhypmbz;
	}
	public void setJnhypmbz(int jnhypmbz) {
		this.jnhypmbz = jnhypmbz;
	}
	public int getJnylcebz() {
		return jnylcebz;
	}
	public void setJnylcebz(int jnylcebz) {
		this.jnylcebz = jnylcebz;
	}
	public String getJnylcesy() {
		return jnylcesy;
	}
	public void setJnylcesy(String jnylcesy) {
		this.jnylcesy = jnylcesy;
	}
	public int getJnylpm() {
		return jnylpm;
	}
	public void setJnylpm(int jnylpm) {
		this.jnylpm = jnylpm;
	}
	public int getJnylpmbz() {
		return jnylpmbz;
	}
	public void setJnylpmbz(int jnylpmbz) {
		this.jnylpmbz = jnylpmbz;
	}
	public String getJnylsy() {
		return jnylsy;
	}
	public void setJnylsy(String jnylsy) {
		this.jnylsy = jnylsy;
	}
	public int getJnylsybz() {
		return jnylsybz;
	}
	public void setJnylsybz(int jnylsybz) {
		this.jnylsybz = jnylsybz;
	}

	public int getGzbz() {
		return gzbz;
	}

	public void setGzbz(int gzbz) {
		this.gzbz = gzbz;
	}

	public int getGzsm() {
		return gzsm;
	}

	public void setGzsm(int gzsm) {
		this.gzsm = gzsm;
	}

	public ReaderInfo getReaderInfo() {
		return readerInfo;
	}

	public void setReaderInfo(ReaderInfo readerInfo) {
		this.readerInfo = readerInfo;
	}

	private ReaderInfo readerInfo;

	@Override
	public Object clone() {
		// The local variable starts as null, so if super.clone throws CloneNotSupportedException,
		// the method logs the error and returns null. Because this class implements Cloneable,
		// Object.clone does not throw that exception here.
		SimulationCombDetailInfo simulationCombDetailInfo = null;
		try {
			// Object.clone copies field by field. Primitives are independent afterwards, and the
			// immutable Strings behave as if independent. mTipCompanyTypeList, mRewardList,
			// mLables, mAuthorInfo and readerInfo refer to the same objects in both instances, so
			// adding to mTipCompanyTypeList on the copy also changes the original.
			simulationCombDetailInfo = (SimulationCombDetailInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			Log.e("SimulationCombDetail", "克隆出错！" + e.getMessage(), e);
		}
		// The return type is Object, so callers must cast the result to SimulationCombDetailInfo.
		return simulationCombDetailInfo;
	}

}
