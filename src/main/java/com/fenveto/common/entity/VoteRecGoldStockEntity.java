/*
 * Holds a recommended gold-stock vote list with the same status envelope as the other vote entity,
 * a header of the nested Object type holding a company name and two counts, and a list of Data
 * rows with per-group totals, raise/down splits and status fields. Every member is a plain field
 * with accessors, and nothing is derived, validated or copied. Numeric fields default to 0, except
 * activityStatus, which starts at 1.
 */
package com.fenveto.common.entity;

import java.util.List;

/**
 * Describe: 获取推荐投票金股列表
 */
public class VoteRecGoldStockEntity {
  /**
   * Object here resolves to the nested VoteRecGoldStockEntity.Object declared below, not
   * java.lang.Object, because a member type shadows the java.lang name inside this class;
   * getObject and setObject use the same nested type, so only that type can be stored.
   */
  private Object object;
  private boolean zip;
  private String message;
  private String resultStatus;
  private int messageCode;
  /**
   * Null until set; setData keeps the list reference it is given rather than a copy.
   */
  private List<Data> data;


  public List<Data> getData() {
    return data;
  }

  public String getMessage() {
    return message;
  }

  public int getMessageCode() {
    return messageCode;
  }

  public Object getObject() {
    return object;
  }

  public String getResultStatus() {
    return resultStatus;
  }

  public boolean isZip() {
    return zip;
  }

  public void setData(List<Data> data) {
    this.data = data;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setMessageCode(int messageCode) {
    this.messageCode = messageCode;
  }

  public void setObject(Object object) {
    this.object = object;
  }

  public void setResultStatus(String resultStatus) {
    this.resultStatus = resultStatus;
  }

  public void setZip(boolean zip) {
    this.zip = zip;
  }


  /**
   * One row of vote data, with counts in several layers: per-group totals (publicTotalNum,
   * privateTotalNum, sellTotalNum), per-group counts (publicNum, privateNum, sellNum), raise and
   * down splits for four groups, and overall raiseNum, downNum, voteNum and totalVoteNum. The
   * class keeps no relation between these, so changing one never updates another.
   */
  public static class Data {
    private int innerCode;
    /**
     * flag, voteType and the counts are bare ints stored without checks, so any that are never set
     * read as 0.
     */
    private int flag;
    private String secuName;
    private String urlFunction;
    private int totalVoteNum; // 投票总数
    private int voteType; // 票的状态

    private int publicTotalNum;
    private int privateTotalNum;
    private int sellTotalNum;

    private int publicNum;
    private int privateNum;
    private int sellNum;

    private int raisePublicNum;
    private int raisePrivateNum;
    private int raiseOtherBuyNum;
    private int raiseSellNum;
    private int downPublicNum;
    private int downPrivateNum;
    private int downOtherBuyNum;
    private int downSellNum;
    private int raiseNum;
    private int downNum;
    private int voteNum;
    /**
     * companyNum is a count; unlike the other vote entity's row, this row has no company name
     * field.
     */
    private int companyNum;


    /**
     * Reads activityStatus, whose field is declared after this getter. Declaration order does not
     * matter for Java fields, so an instance that never calls setActivityStatus returns the
     * initializer's 1.
     */
    public int getActivityStatus() {
      return activityStatus;
    }

    /**
     * Initialized to 1 rather than the int default of 0, so a row built without an explicit status
     * still reports 1; setActivityStatus overwrites it.
     */
    private int activityStatus = 1;
    public int getCompanyNum() {
      return companyNum;
    }

    public int getDownNum() {
      return downNum;
    }

    public int getDownOtherBuyNum() {
      return downOtherBuyNum;
    }

    public int getDownPrivateNum() {
      return downPrivateNum;
    }

    public int getDownPublicNum() {
      return downPublicNum;
    }

    public int getDownSellNum() {
      return downSellNum;
    }

    public int getFlag() {
      return flag;
    }

    public int getInnerCode() {
      return innerCode;
    }

    public int getPrivateNum() {
      return privateNum;
    }

    public int getPrivateTotalNum() {
      return privateTotalNum;
    }

    public int getPublicNum() {
      return publicNum;
    }

    public int getPublicTotalNum() {
      return publicTotalNum;
    }

    public int getRaiseNum() {
      return raiseNum;
    }

    public int getRaiseOtherBuyNum() {
      return raiseOtherBuyNum;
    }

    public int getRaisePrivateNum() {
      return raisePrivateNum;
    }

    public int getRaisePublicNum() {
      return raisePublicNum;
    }

    public int getRaiseSellNum() {
      return raiseSellNum;
    }

    public String getSecuName() {
      return secuName;
    }

    public int getSellNum() {
      return sellNum;
    }

    public int getSellTotalNum() {
      return sellTotalNum;
    }

    public int getTotalVoteNum() {
      return totalVoteNum;
    }

    public String getUrlFunction() {
      return urlFunction;
    }

    public int getVoteNum() {
      return voteNum;
    }

    public int getVoteType() {
      return voteType;
    }

    public void setActivityStatus(int activityStatus) {
      this.activityStatus = activityStatus;
    }

    public void setCompanyNum(int companyNum) {
      this.companyNum = companyNum;
    }

    public void setDownNum(int downNum) {
      this.downNum = downNum;
    }

    public void setDownOtherBuyNum(int downOtherBuyNum) {
      this.downOtherBuyNum = downOtherBuyNum;
    }

    public void setDownPrivateNum(int downPrivateNum) {
      this.downPrivateNum = downPrivateNum;
    }

    public void setDownPublicNum(int downPublicNum) {
      this.downPublicNum = downPublicNum;
    }

    public void setDownSellNum(int downSellNum) {
      this.downSellNum = downSellNum;
    }

    public void setFlag(int flag) {
      this.flag = flag;
    }

    public void setInnerCode(int innerCode) {
      this.innerCode = innerCode;
    }

    public void setPrivateNum(int privateNum) {
      this.privateNum = privateNum;
    }

    public void setPrivateTotalNum(int privateTotalNum) {
      this.privateTotalNum = privateTotalNum;
    }

    public void setPublicNum(int publicNum) {
      this.publicNum = publicNum;
    }

    public void setPublicTotalNum(int publicTotalNum) {
      this.publicTotalNum = publicTotalNum;
    }

    public void setRaiseNum(int raiseNum) {
      this.raiseNum = raiseNum;
    }

    public void setRaiseOtherBuyNum(int raiseOtherBuyNum) {
      this.raiseOtherBuyNum = raiseOtherBuyNum;
    }

    public void setRaisePrivateNum(int raisePrivateNum) {
      this.raisePrivateNum = raisePrivateNum;
    }

    public void setRaisePublicNum(int raisePublicNum) {
      this.raisePublicNum = raisePublicNum;
    }

    public void setRaiseSellNum(int raiseSellNum) {
      this.raiseSellNum = raiseSellNum;
    }

    public void setSecuName(String secuName) {
      this.secuName = secuName;
    }

    public void setSellNum(int sellNum) {
      this.sellNum = sellNum;
    }

    public void setSellTotalNum(int sellTotalNum) {
      this.sellTotalNum = sellTotalNum;
    }

    public void setTotalVoteNum(int totalVoteNum) {
      this.totalVoteNum = totalVoteNum;
    }

    public void setUrlFunction(String urlFunction) {
      this.urlFunction = urlFunction;
    }

    public void setVoteNum(int voteNum) {
      this.voteNum = voteNum;
    }

    public void setVoteType(int voteType) {
      this.voteType = voteType;
    }
  }

  /**
   * Header type for the outer object field. Because it is named Object, any unqualified Object
   * inside VoteRecGoldStockEntity means this class, and code here that needs the root type must
   * write java.lang.Object.
   */
  public static class Object {
    private String companyName;
    private int num;
    private int voteNum;

    public String getCompanyName() {
      return companyName;
    }

    public int getNum() {
      return num;
    }

    public int getVoteNum() {
      return voteNum;
    }

    public void setCompanyName(String companyName) {
      this.companyName = companyName;
    }

    public void setNum(int num) {
      this.num = num;
    }

    public void setVoteNum(int voteNum) {
      this.voteNum = voteNum;
    }
  }
}
