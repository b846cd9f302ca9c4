/*
 * Carries one user's profile, company, achievement, VIP, risk and app-setting data as a
 * Serializable value object, with no behaviour beyond reading and writing fields. Most state sits
 * in private fields behind getter/setter pairs. Many fields are public and have no accessors, and
 * companyType, mTrialServer and mExpireTime are public yet also have accessors, so the same value
 * can be changed either way. Static int constants give the codes for account type, service type,
 * WeChat binding and login type, but nothing here checks that a field holds one of them. Nonzero
 * defaults are set at construction: the two revoke times, style and voteRight at 1, buyer and
 * seller risk levels at -1, empty strings for the expire and remind fields, and three empty lists.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfo implements Serializable{
  /**
   * Fixed, so adding fields keeps the stream identity, while changing this number makes previously
   * serialized UserInfo bytes fail to deserialize with InvalidClassException. Every non-transient
   * field is written, public ones included, so each referenced object (list elements, checkInfo)
   * must itself be Serializable or writeObject throws NotSerializableException.
   */
  private static final long serialVersionUID = 517035163227432776L;

  /**
   * Account type codes 1 to 4; accountType is a plain public int, so nothing ties it to these
   * values and any int can be stored.
   */
  public static final int ACCOUNT_TYPE_ORG = 1;//机构
  public static final int ACCOUNT_TYPE_NOT_ORG = 2;
  public static final int ACCOUNT_TYPE_THIRD = 3;//第三方
  public static final int ACCOUNT_TYPE_NOT_ROG_RESEARCH = 4;
  /**
   * Service type codes 1 to 4: seller and buyer, each in a service and a non-service form, so for
   * example a non-service buyer is 4.
   */
  public static final int SERVICE_TYPE_SELLER = 1;//卖方
  public static final int SERVICE_TYPE_BUYER = 2;
  public static final int NON_SERVICE_TYPE_SELLER = 3;
  public static final int NON_SERVICE_TYPE_BUYER = 4;
  /**
   * Binding codes for bindWechat; a new object starts at 0, which equals WECHAT_NOT_BIND until the
   * field is assigned.
   */
  public static final int WECHAT_NOT_BIND = 0; //微信未绑定
  public static final int WECHAT_BIND = 1;//微信绑定
  /**
   * Login type codes 1 to 4 for loginType, whose default of 0 matches none of them, so a fresh
   * object carries no valid login type.
   */
  public static final int LOGIN_TYPE_PASSWORD = 1;//密码登录
  public static final int LOGIN_TYPE_IDENTIFYING_CODE = 2;//验证码登录
  public static final int LOGIN_TYPE_LAISEERZ_PASSER = 3;//个人账号登录
  public static final int LOGIN_TYPE_THIRD = 4;//第三方登录

  /**
   * Public and non-final, so each instance holds its own value that callers may overwrite.
   * Serialization writes the current value, so a deserialized copy keeps it instead of returning
   * to these defaults.
   */
  public long messageRevokeTime = 21600000;//消息撤回时间 可配置
  public long liveMessageRevokeTime = 120000;//直播消息撤回时间 可配置

  /**
   * userID and uid are two independent long fields with separate accessors; UserRecordStateInfo
   * fills its uid from getUserID(), not getUid(), so the two are not kept equal by anything here.
   */
  private long userID;
  private String userCompany;
  private String userName;
  private String userPhoneNumber;
  private String userSecondName;
  private String headImageUrl;
  private int userGender;
  private String userEmail;
  private String userJob;
  private String comment;
  private String website;
  private String position;
  private int followNum;
  private int subscribeNum;
  private long uid;
  private String domain;
  private int passChgFlag;
  private String authorCardUrl;
  private String companyLogo;
  private int careerPubFlag;
  private String careerDuration;
  private int achievementNum;
  private String achievementUrl;
  private String pendantUrl;
  private String archivalUrl;
  private int enableCompanyHomePage;
  private String userNo;
  private String labeling;
  private int followFlag;
  private int excellentCount;
  private String userLabel;

  private String companyAbbr;
  /**
   * Dates are kept as plain strings; this class never parses them or checks their format.
   */
  private String lastModifiedDate;
  private String initTime;
  private String region;
  private int achievementCode;
  private String achievementDesc;
  /**
   * The setter stores the caller's list itself, not a copy, so later changes to that list show
   * through the getter; it stays null until set.
   */
  private List<String> achievementImageList;
  private int isDelete;
  /**
   * Public as well as wrapped by getCompanyType/setCompanyType, so direct writes and setter calls
   * change the same value.
   */
  public int companyType;
  private String companyTypeDesc;
  private String companyRegion;
  private int companyCode;
  private int vipFlag;
  private int readNum;
  private int combNum;
  private int achievementLevel;
  private int score;
  private int pointNum;
  private int level;
  private int isBlackList;
  private int workingYear;
  /**
   * Defaults to 1, so getStyle() returns 1 on a new object until setStyle is called.
   */
  private int style = 1;
  private int vuserFlag;
  private int sActivityNum;
  private int cActivityNum;
  private double researchValue;

  /**
   * Public with no accessors; callers read and write it directly.
   */
  public int dpqx;

  private String invalidCombName;
  private long invalidCombId;

  /**
   * mTrialServer is reached both directly and through getMtrialServer/setMtrialServer, while the
   * two fields after it have no accessors at all.
   */
  public String mTrialServer;
  public String mBuyerJC;
  public String mSellerJC;
  public int mIntegral;//个人当前积分
  public int mRewardIntegral;//奖励时的积分
  public int mRewardDays;//奖励时的天数
  /**
   * Stored by reference like the other list fields; null until setLabel is called.
   */
  private List<GroupLabelInfo> label;//群标签

  private int hideMobile;
  /**
   * Starts as an empty string, so getmExpireTime() returns null only if a caller assigns null; the
   * remind strings below share that empty default.
   */
  public String mExpireTime = "";//vip剩余购买天数
  public String mSimulationCombRemind = "";
  public String mSelfStockRemind = "";
  public String mCalenderRemind = "";
  public String mMessageRemind = "";
  public String mFindRemind = "";
  /**
   * mRiskLevel starts at 0 while the buyer and seller levels start at -1, so an object whose
   * levels were never set shows different defaults for the three.
   */
  public int mRiskLevel;
  public int mBuyerRiskLevel = -1;
  public int mSellerRiskLevel = -1;
  public int loginType;
  /**
   * These three lists are created empty with each object, so callers can add to them without a
   * null check unless one has been replaced with null through its public field.
   */
  public ArrayList<Integer> bottomMenuPermissionList = new ArrayList<>();
  public ArrayList<Integer> rewardChooseListByMonth = new ArrayList<>();//支付选择的时间 单位:月
  public ArrayList<Integer> rewardChooseListByTime = new ArrayList<>();//支付选择的时间 单位:次

  public int accountType;//账号类型
  public int serviceType;
  /**
   * Unlike the three lists above, userLabelList and combRankList start as null, so readers have to
   * check before iterating.
   */
  public List<LableInfo> userLabelList;//挂牌标签
  public long readTimestamp;//数据查看时间戳

  public int bindWechat;//是否绑定微信  1绑定 0未绑定

  public List<CompanyTypeInfo> combRankList;

  /**
   * Its accessors follow the boolean is/set pattern, isExistPassword() and setExistPassword(), so
   * the bean property name is existPassword even though the field keeps the is prefix.
   */
  private boolean isExistPassword;

  /**
   * Public, no accessors, null until assigned.
   */
  public CheckInfo checkInfo;

  private int identityType;//注册时身份类型 科研 买方等等

  private String dc;

  public int getIdentityType() {
    return identityType;
  }

  public void setIdentityType(int identityType) {
    this.identityType = identityType;
  }

  /**
   * Starts null; the outer list and any inner list a caller adds may each be null, so readers
   * check both levels.
   */
  public ArrayList<ArrayList<FindMenuItem>> mFindItemList = null;

  public long getUserID() {
    return userID;
  }

  public void setUserID(long userID) {
    this.userID = userID;
  }

  public String getUserCompany() {
    return userCompany;
  }

  public void setUserCompany(String userCompany) {
    this.userCompany = userCompany;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }


  public String getUserPhoneNumber() {
    return userPhoneNumber;
  }

  public void setUserPhoneNumber(String userPhoneNumber) {
    this.userPhoneNumber = userPhoneNumber;
  }

  public String getUserSecondName() {
    return userSecondName;
  }

  public void setUserSecondName(String userSecondName) {
    this.userSecondName = userSecondName;
  }

  public String getHeadImageUrl() {
    return headImageUrl;
  }

  public void setHeadImageUrl(String headImageUrl) {
    this.headImageUrl = headImageUrl;
  }

  public int getUserGender() {
    return userGender;
  }

  public void setUserGender(int userGender) {
    this.userGender = userGender;
  }

  public String getUserEmail() {
    return userEmail;
  }

  public void setUserEmail(String userEmail) {
    this.userEmail = userEmail;
  }

  public String getUserJob() {
    return userJob;
  }

  public void setUserJob(String userJob) {
    this.userJob = userJob;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getWebsite() {
    return website;
  }

  public void setWebsite(String website) {
    this.website = website;
  }

  public String getPosition() {
    return position;
  }

  public void setPosition(String position) {
    this.position = position;
  }

  public int getFollowNum() {
    return followNum;
  }

  public void setFollowNum(int followNum) {
    this.followNum = followNum;
  }

  public int getSubscribeNum() {
    return subscribeNum;
  }

  public void setSubscribeNum(int subscribeNum) {
    this.subscribeNum = subscribeNum;
  }

  public long getUid() {
    return uid;
  }

  public void setUid(long uid) {
    this.uid = uid;
  }

  public boolean isExistPassword() {
    return isExistPassword;
  }

  public void setExistPassword(boolean isExistPassword) {
    this.isExistPassword = isExistPassword;
  }

  public String getDomain() {
    return domain;
  }

  public void setDomain(String domain) {
    this.domain = domain;
  }

  public String getAuthorCardUrl() {
    return authorCardUrl;
  }

  public void setAuthorCardUrl(String authorCardUrl) {
    this.authorCardUrl = authorCardUrl;
  }

  public int getPassChgFlag() {
    return passChgFlag;
  }

  public void setPassChgFlag(int passChgFlag) {
    this.passChgFlag = passChgFlag;
  }

  public String getCompanyLogo() {
    return companyLogo;
  }

  public void setCompanyLogo(String companyLogo) {
    this.companyLogo = companyLogo;
  }

  public int getCareerPubFlag() {
    return careerPubFlag;
  }

  public void setCareerPubFlag(int careerPubFlag) {
    this.careerPubFlag = careerPubFlag;
  }

  public String getCareerDuration() {
    return careerDuration;
  }

  public void setCareerDuration(String careerDuration) {
    this.careerDuration = careerDuration;
  }

  public int getAchievementNum() {
    return achievementNum;
  }

  public void setAchievementNum(int achievementNum) {
    this.achievementNum = achievementNum;
  }

  public String getAchievementUrl() {
    return achievementUrl;
  }

  public void setAchievementUrl(String achievementUrl) {
    this.achievementUrl = achievementUrl;
  }

  public String getPendantUrl() {
    return pendantUrl;
  }

  public void setPendantUrl(String pendantUrl) {
    this.pendantUrl = pendantUrl;
  }

  public String getArchivalUrl() {
    return archivalUrl;
  }

  public void setArchivalUrl(String archivalUrl) {
    this.archivalUrl = archivalUrl;
  }

  public int getEnableCompanyHomePage() {
    return enableCompanyHomePage;
  }

  public void setEnableCompanyHomePage(int enableCompanyHomePage) {
    this.enableCompanyHomePage = enableCompanyHomePage;
  }

  public int getCompanyCode() {
    return companyCode;
  }

  public void setCompanyCode(int companyCode) {
    this.companyCode = companyCode;
  }

  public String getUserNo() {
    return userNo;
  }

  public void setUserNo(String userNo) {
    this.userNo = userNo;
  }

  public String getLabeling() {
    return labeling;
  }

  public void setLabeling(String labeling) {
    this.labeling = labeling;
  }

  public List<String> getAchievementImageList() {
    return achievementImageList;
  }

  public void setAchievementImageList(List<String> achievementImageList) {
    this.achievementImageList = achievementImageList;
  }

  /**
   * Accessor names keep the lower-case s and c after get/set, so the bean property names stay
   * sActivityNum and cActivityNum, matching the fields.
   */
  public int getsActivityNum() {
    return sActivityNum;
  }

  public void setsActivityNum(int sActivityNum) {
    this.sActivityNum = sActivityNum;
  }

  public int getcActivityNum() {
    return cActivityNum;
  }

  public void setcActivityNum(int cActivityNum) {
    this.cActivityNum = cActivityNum;
  }


  public String getTeamName() {
    return teamName;
  }

  public void setTeamName(String teamName) {
    this.teamName = teamName;
  }

  public long getTeamId() {
    return teamId;
  }

  public void setTeamId(long teamId) {
    this.teamId = teamId;
  }

  /**
   * Declared after the accessors that use them; member order inside a class has no effect on
   * access, and with the explicit serialVersionUID it does not affect serialized compatibility
   * either.
   */
  private long teamId;
  private String teamName;

  public int getVipFlag() {
    return vipFlag;
  }

  public void setVipFlag(int vipFlag) {
    this.vipFlag = vipFlag;
  }

  public long getIpContentId() {
    return ipContentId;
  }

  public void setIpContentId(long ipContentId) {
    this.ipContentId = ipContentId;
  }

  private long ipContentId;

  public String getLastModifiedDate() {
    return lastModifiedDate;
  }

  public void setLastModifiedDate(String lastModifiedDate) {
    this.lastModifiedDate = lastModifiedDate;
  }

  public String getRegion() {
    return region;
  }

  public void setRegion(String region) {
    this.region = region;
  }

  public int getAchievementCode() {
    return achievementCode;
  }

  public void setAchievementCode(int achievementCode) {
    this.achievementCode = achievementCode;
  }

  public String getAchievementDesc() {
    return achievementDesc;
  }

  public void setAchievementDesc(String achievementDesc) {
    this.achievementDesc = achievementDesc;
  }

  public int getCompanyType() {
    return companyType;
  }

  public void setCompanyType(int companyType) {
    this.companyType = companyType;
  }

  public String getCompanyTypeDesc() {
    return companyTypeDesc;
  }

  public void setCompanyTypeDesc(String companyTypeDesc) {
    this.companyTypeDesc = companyTypeDesc;
  }

  public String getCompanyRegion() {
    return companyRegion;
  }

  public void setCompanyRegion(String companyRegion) {
    this.companyRegion = companyRegion;
  }

  public String getInitTime() {
    return initTime;
  }

  public void setInitTime(String initTime) {
    this.initTime = initTime;
  }

  public String getCompanyAbbr() {
    return companyAbbr;
  }

  public void setCompanyAbbr(String companyAbbr) {
    this.companyAbbr = companyAbbr;
  }

  public int getReadNum() {
    return readNum;
  }

  public void setReadNum(int readNum) {
    this.readNum = readNum;
  }

  public int getVuserFlag() {
    return vuserFlag;
  }

  public void setVuserFlag(int vuserFlag) {
    this.vuserFlag = vuserFlag;
  }

  public int getStyle() {
    return style;
  }

  public void setStyle(int style) {
    this.style = style;
  }

  public int getCombNum() {
    return combNum;
  }

  public void setCombNum(int combNum) {
    this.combNum = combNum;
  }

  public int getAchievementLevel() {
    return achievementLevel;
  }

  public void setAchievementLevel(int achievementLevel) {
    this.achievementLevel = achievementLevel;
  }

  public int getScore() {
    return score;
  }

  public void setScore(int score) {
    this.score = score;
  }

  public int getPointNum() {
    return pointNum;
  }

  public void setPointNum(int pointNum) {
    this.pointNum = pointNum;
  }

  /**
   * getLevel and setLevel are split by the isBlackList accessors, but both still touch only the
   * single level field.
   */
  public int getLevel() {
    return level;
  }

  public int getIsBlackList() {
    return isBlackList;
  }

  public void setIsBlackList(int isBlackList) {
    this.isBlackList = isBlackList;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public int getWorkingYear() {
    return workingYear;
  }

  public void setWorkingYear(int workingYear) {
    this.workingYear = workingYear;
  }

  public String getInvalidCombName() {
    return invalidCombName;
  }

  public void setInvalidCombName(String invalidCombName) {
    this.invalidCombName = invalidCombName;
  }

  public long getInvalidCombId() {
    return invalidCombId;
  }

  public void setInvalidCombId(long invalidCombId) {
    this.invalidCombId = invalidCombId;
  }

  public String getMtrialServer() {
    return mTrialServer;
  }

  public void setMtrialServer(String mTrialServer) {
    this.mTrialServer = mTrialServer;
  }

  public List<GroupLabelInfo> getLabel() {
    return label;
  }

  public void setLabel(List<GroupLabelInfo> label) {
    this.label = label;
  }

  public int getFollowFlag() {
    return followFlag;
  }

  public void setFollowFlag(int followFlag) {
    this.followFlag = followFlag;
  }

  public int getExcellentCount() {
    return excellentCount;
  }

  public void setExcellentCount(int excellentCount) {
    this.excellentCount = excellentCount;
  }

  public String getUserLabel() {
    return userLabel;
  }

  public void setUserLabel(String userLabel) {
    this.userLabel = userLabel;
  }

  public int getInfluence() {
    return influence;
  }

  public void setInfluence(int influence) {
    this.influence = influence;
  }

  private int influence;

  public void setRankLabel(String rankLabel) {
    this.rankLabel = rankLabel;
  }

  public String getRankLabel() {
    return rankLabel;
  }

  private String rankLabel;

  public void setHideMobile(int hideMobile) {
    this.hideMobile = hideMobile;
  }

  public int getHideMobile() {
    return hideMobile;
  }

  /**
   * The stockPickCode setter and getter are separated by the stockPickLevel pair; each pair
   * touches only its own field, both declared further down.
   */
  public void setStockPickCode(int stockPickCode) {
    this.stockPickCode = stockPickCode;
  }

  public int getStockPickLevel() {
    return stockPickLevel;
  }

  public void setStockPickLevel(int stockPickLevel) {
    this.stockPickLevel = stockPickLevel;
  }

  public int getStockPickCode() {
    return stockPickCode;
  }

  private int stockPickCode;
  private int stockPickLevel;

  public void setIndexIndustryCode(int indexIndustryCode) {
    this.indexIndustryCode = indexIndustryCode;
  }

  public int getIndexIndustryCode() {
    return indexIndustryCode;
  }

  private int indexIndustryCode;

  public void setIndustryStrs(List<String> industryStrs) {
    this.industryStrs = industryStrs;
  }

  public List<String> getIndustryStrs() {
    return industryStrs;
  }

  private List<String> industryStrs;

  public void setAchievementTotalNum(int achievementTotalNum) {
    this.achievementTotalNum = achievementTotalNum;
  }

  public int getAchievementTotalNum() {
    return achievementTotalNum;
  }

  private int achievementTotalNum;

  public int getClickCard() {
    return clickCard;
  }

  public void setClickCard(int clickCard) {
    this.clickCard = clickCard;
  }

  private int clickCard;


  public String getmExpireTime() {
    return mExpireTime;
  }

  public void setmExpireTime(String mExpireTime) {
    this.mExpireTime = mExpireTime;
  }

  public void setResearchValue(double researchValue) {
    this.researchValue = researchValue;
  }

  public double getResearchValue() {
    return researchValue;
  }

  public void setVoteRight(int voteRight) {
    this.voteRight = voteRight;
  }

  public int getVoteRight() {
    return voteRight;
  }

  /**
   * Defaults to 1 rather than 0, so getVoteRight() reports 1 for an object whose value was never
   * set.
   */
  private int voteRight = 1;

  public String getDc() {
    return dc;
  }

  public void setDc(String dc) {
    this.dc = dc;
  }
}
