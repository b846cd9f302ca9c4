/*
 * Stores one info item linked to a numeric goods id: a message type, offset and length, a title, a
 * time, and a compressed text. Each constructor chains down to the seven-argument form, which may
 * cut a trailing parenthesised part from the title and removes carriage returns from the title and
 * the compressed text.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * 股票相关的信息
*/
public class CGoodsInfo implements Serializable{
	private static final long serialVersionUID = 7802891507704631049L;
	public int m_nLength;
	public long m_nOffset;	
	public short m_sType;
	public int m_nGoodsID;
	public String m_strTitle; //title
	public String m_strTime;
	public String m_strCompress;
	public int   m_nTime;

	public String hideTitleTime( String szSource )
	{
		int nInfoCount = szSource.length();
		int nIndex = 0;
		String szNewInfo = szSource;
		// The search starts 15 characters before the end; if the string is shorter, indexOf treats
		// the negative start as 0, and if the marker is missing it returns -1, so both checks
		// below fail and the text is returned unchanged.
		nIndex = szSource.indexOf("\ufffd\ufffd", (nInfoCount-15));
		// The cut also drops the '(' and the character just before it: with the marker at 22 and
		// '(' at 20, the substring keeps characters 0 to 18.
		if( nIndex-2 > 0 && szSource.charAt(nIndex-2) == '('){//去掉最新消息里面的时间
			szNewInfo = szSource.substring(0, nIndex-3);
		}
		else if( nIndex-3 > 0 && szSource.charAt(nIndex-3) == '('){
			szNewInfo = szSource.substring(0, nIndex-4);
		}
		return szNewInfo;
    }
	
	public CGoodsInfo(short nMsg, int nGoodsID, long nOff, int nLen, int nTime, String strInfo, String strCompress){
		// Chains with time hiding on and then sets m_nTime, which the target constructor had reset
		// to 0.
		this(nMsg, nGoodsID, nOff, nLen, strInfo, strCompress);
		m_nTime = nTime;
	}
    public CGoodsInfo(short nMsg, int nGoodsID, long nOff, int nLen, String strInfo, String strCompress){	  
    	this(nMsg, nGoodsID, nOff, nLen, strInfo, strCompress, true);    		
    }
    
    /**
     * Both strInfo and strCompress must be non-null because replace is called on each; an empty
     * strInfo skips the time hiding. m_strTime stays empty.
     */
    public CGoodsInfo(short nMsg, int nGoodsID, long nOff, int nLen, String strInfo, String strCompress, boolean bHideTime){
		
    	m_strTitle = "";
		m_strTime = "";
		m_strCompress="";
    	m_nTime = 0;
    	String szNewInfo = strInfo;
    	if( strInfo != null && strInfo.length() > 0 && bHideTime){
    		szNewInfo = hideTitleTime( strInfo );
    	}
    	m_sType = nMsg;
    	m_nGoodsID = nGoodsID;
    	m_nOffset = nOff;
		m_nLength = nLen;
		m_strTitle = szNewInfo.replace("\r", "");
		m_strCompress = strCompress.replace("\r", "");
	}
    
    public void hideTitleTime( )
    {
    	// Works in place, so calling it again can cut further if the shortened title still matches
    	// the pattern.
    	m_strTitle = hideTitleTime( m_strTitle );
    }

	public CGoodsInfo copy(){
		// Passing true runs the time hiding again on the already processed title; the time fields
		// are copied afterwards because the constructor resets them.
		CGoodsInfo info = new CGoodsInfo(m_sType, m_nGoodsID, m_nOffset, m_nLength, m_strTitle, m_strCompress, true );
		info.m_nTime = m_nTime;
		info.m_strTime = m_strTime;
		return info;
	}
}
