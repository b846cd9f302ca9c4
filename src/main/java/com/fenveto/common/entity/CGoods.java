/*
 * Holds one security's quote snapshot and a set of static helpers that classify a goods id by
 * substring and turn scaled integers into display strings. The snapshot has prices, volume, five
 * bid and ask levels with their sizes, and attached info items. The formatting helpers call the
 * classification helpers to choose a scale or a rounding rule. The static g_nHKTimeVer is mutable
 * state shared by every caller of GetHKNum. The short constants give each quote field a distinct
 * numeric code.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

import app.parser.TextHelper;

/**
 * 股票代码信息
 */
public class CGoods implements Serializable {
	private static final long serialVersionUID = 3669704920102419647L;
	
	/**
	 * Public, static and mutable, so a write here changes GetHKNum for all callers; with the
	 * default of 2, GetHKNum returns 330.
	 */
	public static int g_nHKTimeVer = 2;
	/**
	 * Plain substring test, so any id that contains "SHZQ", "SZZQ" or even "GZQH" also counts as
	 * ZQ; a null id throws NullPointerException, as in every helper below.
	 */
	public static boolean IsZQ(String goodsid)
	{
		return goodsid.contains("ZQ");
    }

    public static boolean IsGZQH(String goodsid) {
        return goodsid.contains("GZQH");
    }

    public static boolean IsSHZQ(String goodsid)
    {
        return goodsid.contains("SHZQ");
    }

    public static boolean IsSZZQ(String goodsid)
    {
        return goodsid.contains("SZZQ");
    }
    
    public static boolean IsSHB(String goodsid)
    {
        return goodsid.contains("SHB");
    }
    
    public static int GetHKNum()
    {
    	// Version 1 gives 300, version 2 gives 330, and any other value, including 0 or a negative
    	// number, falls through to 240.
    	if(g_nHKTimeVer == 1)
    		return 300;
    	else if(g_nHKTimeVer == 2)
    		return 330;
    	else
    		return 240;
    }

    /**
     * Substring test like IsZQ; the marker can match anywhere in the id, not only as a prefix.
     */
    public static boolean IsQZ(String goodsid)
    {
        return goodsid.contains("QZ");
    }

    public static boolean IsZS(String goodsid)
    {
        return goodsid.contains("ZS");
    }

    public static boolean IsHK(String goodsid)
    {
    	return goodsid.contains("HK");
	}
    
    /**
     * Defaults to the empty string so the instance IsGZQH and IsHK checks return false rather than
     * throwing on a new object.
     */
    public String m_nGoodsID = "";
    public int   m_nGoodsInnerCode; //内部编码
    public int   m_nSecuClass;  //品种
    public int   m_nGoodsIndustryCode;   //行业分类
    public String m_strName = ""; //名称
    public int   m_nPreClose;
    public int   m_nOpen;
    public int   m_nHigh;
    public int   m_nLow;
    public int   m_nPrice; 
    public long  m_nVol;
    
    /**
     * Bid and ask prices for levels 1 to 5, paired by number with the m_nBidSizeN and m_nAskSizeN
     * fields below.
     */
    public int   m_nBid1;
    public int   m_nAsk1;
    public int   m_nBid2;
    public int   m_nAsk2;
    public int   m_nBid3;
    public int   m_nAsk3;
    public int   m_nBid4;
    public int   m_nAsk4;
    public int   m_nBid5;
    public int   m_nAsk5;  
    public int   m_nAskSize1;
    public int   m_nAskSize2;
    public int   m_nAskSize3;
    public int   m_nAskSize4;
    public int   m_nAskSize5;
    public int   m_nBidSize1;
    public int   m_nBidSize2;
    public int   m_nBidSize3;
    public int   m_nBidSize4;
    public int   m_nBidSize5;
    
    /**
     * Stays null until a caller assigns it; no constructor here fills it.
     */
    public CGoodsInfo[] m_rInfo;

	public CGoods() {

    }
    public CGoods(String nGoodsID, String strName) {
        m_nGoodsID = nGoodsID;
        m_strName = strName;
    }

    /**
     * Clears only the five price fields; volume, order book, id, name and m_rInfo keep their
     * values.
     */
    public void Initial() {  
        m_nPreClose = 0;
    	m_nOpen = 0;
    	m_nHigh = 0;
        m_nLow = 0;
        m_nPrice = 0; 
    }

    /**
     * Instance forms of the static tests, applied to m_nGoodsID with the same substring rule.
     */
    public boolean IsGZQH(){ return m_nGoodsID.contains("GZQH"); }

    public boolean IsHK(){
		return m_nGoodsID.contains("HK");
	}
    
    /**
     * SHB ids are read as thousandths with three decimals and all others as ten-thousandths with
     * four; for example 12345 gives "12.345" for SHB and "1.2345" otherwise. The sign is handled
     * on its own because Java's % keeps the dividend's sign, so -12345 becomes "-1.2345" rather
     * than a negative remainder.
     */
    public static String AmtDiff2String(int nNow, String nGoodsID) {
        boolean SHB = IsSHB(nGoodsID);
        if(SHB)
        {
	        if(nNow >= 0) {
	            String szAmt = String.valueOf(nNow / 1000);
	            szAmt += "." + TextHelper.padLeftZeros(nNow % 1000, 3);
	            return szAmt;
	        }
	        else {
	            nNow = -nNow;
	            String szAmt = "-" + String.valueOf(nNow / 1000);
	            szAmt += "." + TextHelper.padLeftZeros(nNow % 1000, 3);
	            return szAmt;
	        }
        }
        else
        {
	        if(nNow >= 0) {
	            String szAmt = String.valueOf(nNow / 10000);
	            szAmt += "." + TextHelper.padLeftZeros(nNow % 10000, 4);
	            return szAmt;
	        }
	        else {
	            nNow = -nNow;
	            String szAmt = "-" + String.valueOf(nNow / 10000);
	            szAmt += "." + TextHelper.padLeftZeros(nNow % 10000, 4);
	            return szAmt;
	        }
        }
    }
    /**
     * Both branches scale by 1000 with three decimals, so the id has no effect on the result; 5007
     * gives "5.007" and -5007 gives "-5.007".
     */
    public static String AmtBY2String(int nNow, String nGoodsID) {
        boolean SHB = IsSHB(nGoodsID);
        if(SHB)
        {
	        if(nNow >= 0) {
	            String szAmt = String.valueOf(nNow / 1000);
	            szAmt += "." + TextHelper.padLeftZeros(nNow % 1000, 3);
	            return szAmt;
	        }
	        else {
	            nNow = -nNow;
	            String szAmt = "-" + String.valueOf(nNow / 1000);
	            szAmt += "." + TextHelper.padLeftZeros(nNow % 1000, 3);
	            return szAmt;
	        }
        }
        else
        {
	        if(nNow >= 0) {
	            String szAmt = String.valueOf(nNow / 1000);
	            szAmt += "." + TextHelper.padLeftZeros(nNow % 1000, 3);
	            return szAmt;
	        }
	        else {
	            nNow = -nNow;
	            String szAmt = "-" + String.valueOf(nNow / 1000);
	            szAmt += "." + TextHelper.padLeftZeros(nNow % 1000, 3);
	            return szAmt;
	        }
        }
    }
    /**
     * Ignores the id and uses the two-decimal rounding of ZD2String.
     */
    public static String Price2String(int nNow, String nGoodsID) {
		return ZD2String(nNow,nGoodsID);
	}  
    
    /**
     * Reads the value as thousandths and rounds half away from zero to two decimals: it adds 5 to
     * the magnitude and then drops the last digit. For example 12345 becomes 12350, then "12" plus
     * "." plus 35, giving "12.35"; 12344 gives "12.34", and -12345 gives "-12.35". The id is not
     * used.
     */
    public static String ZD2String(int nNow, String nGoodsID) {
    	if(nNow >= 0) {
            nNow += 5;
            String szAmt = String.valueOf(nNow / 1000);
            szAmt += "." + TextHelper.padLeftZeros(nNow % 1000 / 10, 2);
            return szAmt;
        }
        else {
            nNow = -nNow + 5;
            String szAmt = "-" + String.valueOf(nNow / 1000);
            szAmt += "." + TextHelper.padLeftZeros(nNow % 1000 / 10, 2);
            return szAmt;
        }
    }
    
    /**
     * Index, QZ, ZQ and GZQH ids show the raw count; any other id is divided by 100, rounding half
     * up, so 12350 gives "124" and 12349 gives "123".
     */
    public static String Volume2String(long nVol, String nGoodsID){
    	if(IsZS(nGoodsID) || IsQZ(nGoodsID) || IsZQ(nGoodsID) || IsGZQH(nGoodsID))
    		return String.valueOf(nVol);
    	else
    		return String.valueOf((nVol + 50) / 100);
    }
    
    /**
     * Field codes; all values are distinct, and several display-only items use negative codes.
     */
    public final static short NAME=-1;
    public final static short NAMECODE=-2;
    public final static short CLOSE=0;
    public final static short OPEN=1;
    public final static short PRICE=2;
    public final static short HIGH=3;
    public final static short LOW=4;
    public final static short VOLUMN=5;
    public final static short AMOUNT=6;
    public final static short TRADENUM=7;
    public final static short RANK=31;
    public final static short ZHENFU=46;
    public final static short ZHANGSU=48;
    public final static short PriceZT=49;
    public final static short PriceDT=50;
    public final static short CURVOL=27;
    public final static short WAIPAN = -5;
    /**
     * Sell levels count down, so PSELLn is 61 - n and PBUYn is 60 + n, which makes level 1 on each
     * side adjacent.
     */
    public final static short PSELL10 = 51;
    public final static short PSELL9 = 52;
    public final static short PSELL8 = 53;
    public final static short PSELL7 = 54;
    public final static short PSELL6 = 55;
    public final static short PSELL5 = 56;
    public final static short PSELL4 = 57;
    public final static short PSELL3 = 58;
    public final static short PSELL2 = 59;
    public final static short PSELL1 = 60;
    public final static short PBUY1 = 61;
    public final static short PBUY2 = 62;
    public final static short PBUY3 = 63;
    public final static short PBUY4 = 64;
    public final static short PBUY5 = 65;
    public final static short PBUY6 = 66;
    public final static short PBUY7 = 67;
    public final static short PBUY8 = 68;
    public final static short PBUY9 = 69;
    public final static short PBUY10 = 70;
    /**
     * Each volume code is its price-level code plus 20: VSELLn is 81 - n and VBUYn is 80 + n.
     */
    public final static short VSELL10 = 71;
    public final static short VSELL9 = 72;
    public final static short VSELL8 = 73;
    public final static short VSELL7 = 74;
    public final static short VSELL6 = 75;
    public final static short VSELL5 = 76;
    public final static short VSELL4 = 77;
    public final static short VSELL3 = 78;
    public final static short VSELL2 = 79;
    public final static short VSELL1 = 80;
    public final static short VBUY1 = 81;
    public final static short VBUY2 = 82;
    public final static short VBUY3 = 83;
    public final static short VBUY4 = 84;
    public final static short VBUY5 = 85;
    public final static short VBUY6 = 86;
    public final static short VBUY7 = 87;
    public final static short VBUY8 = 88;
    public final static short VBUY9 = 89;
    public final static short VBUY10 = 90;
    
    public final static short HSL = 91;
    public final static short HSL5 = 92;
    public final static short ZDF5 = 93;
    public final static short ANPAN = 94;
    public final static short JICHA = 18;
    public final static short JICHA_PER = 19;
    public final static short CUR_OI = 12;
    public final static short TODAY_OI = 13;
    public final static short OPENINTEREST = 14;
    public final static short OPENINTEREST_PER = 15;
    public final static short SETTLEMENT = 16;
    public final static short SETTLEMENT_PER = 17;
    public final static short LTSZ = 29;
    public final static short SYL = 30;
    public final static short SY = 28;
    public final static short ZDF = 42;
    public final static short ZD = 41;
    public final static short LIANGBI = 40;
    public final static short AVERAGE = 39;
    public final static short WEICHA = -6;
    public final static short WEIBI = -7;
    public final static short BAR_O = -9;
    public final static short BAR_I = -10;
    public final static short BAR_X = -11;
    public final static short BARVOL = -8;
    public final static short MEMO = -100;
    
	/**
	 * Rise, equal and fall counts take 97, 98 and 99, so their numeric order differs from the
	 * order they are declared in.
	 */
	public final static short EQUAL_NUM = 98;
	public final static short FALL_NUM = 99;
	public final static short RISE_NUM = 97;
    public final static short NEIPAN = 1029;
    public final static short CASE_NUM =		990;
	public final static short CASE_AVERAGE_PRICE =	991;
	public final static short CASE_AVERAGE_StOCKS =	992;
	public final static short CASE_AMOUT	=		993;
	public final static short CASE_RATIO	=		994;
	public final static short CASE_PE	=			995;

	/**
	 * The JBM codes run from 1000 to 1012 without gaps.
	 */
	public final static short JBM_DATE	=			1000;
	public final static short JBM_SY	=			1001;
	public final static short JBM_JZC	=			1002;
	public final static short JBM_JZCSYL	=		1003;
	public final static short JBM_SYL	=			1004;
	public final static short JBM_SJL	=			1005;
	public final static short JBM_ZGB	=			1006;
	public final static short JBM_SJLT	=			1007;
	public final static short JBM_XSLT =			1008;
	public final static short JBM_LTSZ	=			1009;
	public final static short JBM_ZSZ	=			1010;
	public final static short JBM_GDRS	=			1011;
	public final static short JBM_RJCG =			1012;
}
