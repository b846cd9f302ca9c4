/*
 * Serializable message-detail object that stores almost all of its data in one TopicMessageHeader,
 * which the constructor creates and setHeader can replace. Nearly every getter and setter simply
 * forwards to that header, so they all read and write the same shared object. The public
 * msgShareInfo field is the exception and is held directly. Besides forwarding, the class derives
 * values from the header's stocks list: a joined code string, a name description built by
 * TextHelper, a count, and a securities list converted by StockVo.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

import app.parser.TextHelper;

/**
 * 消息详情数据对象
 *
 */
public class MessageDetailInfo implements Serializable {

    private static final long serialVersionUID = -4680720792523801718L;
    /**
     * Backs every forwarding accessor; getSecuList is the only method that checks it for null, so
     * after setHeader(null) the others throw NullPointerException.
     */
    private TopicMessageHeader msgHeader;
    /**
     * Public and separate from the header, so setHeader and the header setters leave it unchanged.
     */
    public ChatMsgShareInfo msgShareInfo;

    /**
     * Creating the header here lets the setters be called right after construction without first
     * calling setHeader.
     */
    public MessageDetailInfo() {
        msgHeader = new TopicMessageHeader();
    }

    public String getAuthorHeadImgUrl() {
        return msgHeader.getAuthorHeadImgUrl();
    }

    public long getAuthorId() {
        return msgHeader.getAuthorId();
    }

    public String getAuthorName() {
        return msgHeader.getAuthorName();
    }

    public String getCombAbbr() {
        return msgHeader.getCombAbbr();
    }

    public double getEndPosition() {
        return msgHeader.getEndPosition();
    }

    public String getEvaluateDesc() {
        return msgHeader.getEvaluateDesc();
    }

    public int getEvaluateState() {
        return msgHeader.getEvaluateState();
    }

    public String getFormatThemeTime() {
        return msgHeader.getFormatThemeTime();
    }

    /**
     * Returns the live header rather than a copy, so changes made through it show up in this
     * object's getters.
     */
    public TopicMessageHeader getHeader() {
        return msgHeader;
    }

    /**
     * Returns null when either the header or its stocks list is null; otherwise StockVo builds the
     * list from the stocks.
     */
    public List<ReportData.SecuData> getSecuList() {
        if(msgHeader != null) {
            List<StockVo> stocks = msgHeader.stocks;

            if(stocks != null) {
                return StockVo.getSecuListFromStocks(stocks);
            }
        }

        return null;
    }

    public double getSettleEndPosition() {
        return msgHeader.getSettleEndPosition();
    }

    public double getSettleStartPosition() {
        return msgHeader.getSettleStartPosition();
    }

    public double getStartPosition() {
        return msgHeader.getStartPosition();
    }

    /**
     * Joins one label per stock with the separator 、, using the code unless it is null or only
     * whitespace, in which case the abbreviation is used. For example, a stock with code 600000
     * followed by one with a blank code and abbreviation X gives "600000、X".
     */
    public String getStockCodeDesc() {
        StringBuilder codeList = new StringBuilder();
        // Unlike getSecuList, this needs both the header and its stocks list to be non-null.
        int stockNum = msgHeader.stocks.size();
        if (stockNum == 0) {
            return "";
        }
        else {
            for (int i = 0; i < stockNum; i++) {
                StockVo vo = msgHeader.stocks.get(i);

                String secuCode = vo.getSecuCode();

                if (secuCode != null && secuCode.trim().length() > 0) {
                    codeList.append(secuCode).append("、");
                } else {
                    // A null abbreviation is appended by StringBuilder as the text "null".
                    codeList.append(vo.getSecuAbbr()).append("、");
                }
            }

            String selectedMsg = codeList.toString();

            // At least one stock was appended, so the text ends in the one-character separator,
            // which this removes.
            return selectedMsg.substring(0, selectedMsg.length() - 1);
        }
    }

    public String getStockDesc() {
        return TextHelper.joinStockNames(this.msgHeader.stocks);
    }

    public int getStockNum() {
        // Counts all entries, including those with neither code nor abbreviation, and needs a
        // non-null stocks list.
        return msgHeader.stocks.size();
    }

    public float getTargetPrice() {
        return msgHeader.getTargetPrice();
    }

    public String getThemeContent() {
        return msgHeader.getThemeContent();
    }

    public long getThemeId() {
        return msgHeader.getThemeId();
    }

    public String getThemeTime() {
        return msgHeader.getThemeTime();
    }

    public int getThemeType() {
        return msgHeader.getThemeType();
    }

    public int getTimeCycle() {
        return msgHeader.getTimeCycle();
    }

    public int getVUserFlag() {
        return msgHeader.getVuserFlag();
    }

    public void setAuthorHeadImgUrl(String authorHeadImgUrl) {
        msgHeader.setAuthorHeadImgUrl(authorHeadImgUrl);
    }

    public void setAuthorId(long authorId) {
        msgHeader.setAuthorId(authorId);
    }

    public void setAuthorName(String authorName) {
        msgHeader.setAuthorName(authorName);
    }

    public void setCombAbbr(String combAbbr) {
        msgHeader.setCombAbbr(combAbbr);
    }

    public void setEndPosition(double endPosition) {
        msgHeader.setEndPosition(endPosition);
    }

    public void setEvaluateDesc(String evaluateDesc) {
        msgHeader.setEvaluateDesc(evaluateDesc);
    }

    public void setEvaluateState(int evaluateState) {
        msgHeader.setEvaluateState(evaluateState);
    }

    public void setFormatThemeTime(String formatThemeTime) {
        msgHeader.setFormatThemeTime(formatThemeTime);
    }

    /**
     * Replaces the shared header outright, so values set earlier through this object's setters
     * stay on the old header.
     */
    public void setHeader(TopicMessageHeader header) {
        msgHeader = header;
    }

    public void setSettleEndPosition(double settleEndPosition) {
        msgHeader.setSettleEndPosition(settleEndPosition);
    }

    public void setSettleStartPosition(double settleStartPosition) {
        msgHeader.setSettleStartPosition(settleStartPosition);
    }

    public void setStartPosition(double startPosition) {
        msgHeader.setStartPosition(startPosition);
    }

    public void setTargetPrice(float targetPrice) {
        msgHeader.setTargetPrice(targetPrice);
    }

    public void setThemeContent(String themeContent) {
        msgHeader.setThemeContent(themeContent);
    }

    public void setThemeId(long themeId) {
        msgHeader.setThemeId(themeId);
    }

    public void setThemeTime(String themeTime) {
        msgHeader.setThemeTime(themeTime);
    }

    public void setThemeType(int themeType) {
        msgHeader.setThemeType(themeType);
    }

    public void setTimeCycle(int timeCycle) {
        msgHeader.setTimeCycle(timeCycle);
    }

    public void setVUserFlag(int flag) {
        msgHeader.setVuserFlag(flag);
    }
}
