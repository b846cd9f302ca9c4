/*
 * Message record for the assistant feature. It defines the integer codes for message types,
 * filters, settlement status and causes, data types, deal direction and empower steps, and holds
 * one message in public fields. getMessageTypeDesc maps a type code to a localized label through
 * Android string resources.
 */
package com.fenveto.common.entity;

import com.fenveto.R;
import android.content.Context;

import java.io.Serializable;

public class AssistantMessageInfo implements Serializable {
    private static final long serialVersionUID = 4541087885100052646L;

    /**
     * 消息筛选:0=全部;2=授权;3=变更仓位
     */
    public static final int FILTER_MSG_TYPE_ALL = 0;
    /**
     * Filter codes reuse the message type values: change-warehouse 3, empower 2 and focus 4 match
     * their MSG_TYPE_ counterparts, so one number works in either role.
     */
    public static final int FILTER_MSG_TYPE_CHANGE_WAREHOUSE = 3;
    public static final int FILTER_MSG_TYPE_EMPOWER = 2;
    public static final int FILTER_MSG_TYPE_OTHER = -1;
    public static final int FILTER_MSG_TYPE_FOCUS = 4;
    public static final int FILTER_MSG_TYPE_MEETING = 40;

    /**
     * 消息类型
     */
    public static final int MSG_ACTIVITY_CANCELLED = 10;
    public static final int MSG_ACTIVITY_CHANGED = 9;
    /**
     * Type codes are not contiguous. They run 2 to 12 and then jump to 41 for order cancellation.
     */
    public static final int MSG_CANCEL_ORDER = 41;
    public static final int MSG_ENCOURAGE_MSG = 11;
    public static final int MSG_PAY_MSG = 12;
    /**
     * Status codes: 1 for not done and 2 for done; mMsgStatus defaults to 1.
     */
    public static final int MSG_STATUS_HAVE_DONE_COMMAND = 2;
    public static final int MSG_STATUS_NOT_DONE_COMMAND = 1;
    public static final int MSG_TYPE_CANCEL_EXCLUSIVE_AUTHORIZATION = 6;
    public static final int MSG_TYPE_CHANGE_WAREHOUSE = 3;
    public static final int MSG_TYPE_CUSTODIAN_TRANSFER = 7;
    public static final int MSG_TYPE_EMPOWER = 2;
    public static final int MSG_TYPE_FOCUS = 4;
    public static final int MSG_TYPE_OVERLIMIT_PROMPT = 8;
    public static final int MSG_TYPE_REMOVE_FROM_GROUP = 5;
    /**
     * 0代表未交易，1代表已交易
     */
    public static final int SETTLE_STATUS_NOT_DEAL = 0;
    public static final int SETTLE_STATUS_HAVE_DEALED = 1;
    public static final int SETTLE_STATUS_PARTIAL_SUCCESS = 2;
    public static final int SETTLE_STATUS_NOT_SUCCESS = 3;
    /**
     * Cause codes for settlement failures. They are separate from the SETTLE_STATUS_ values above
     * and are held in mSettleCause, not mSettleFlg.
     */
    public static final int SETTLE_CAUSE_NOT_ENOUGH_CASH = 1;
    public static final int SETTLE_CAUSE_OVER_LIMIT = 2;
    public static final int SETTLE_CAUSE_SUSPENSION = 4;
    public static final int SETTLE_CAUSE_UNDER_MINIMUM = 3;
    public static final int DATA_TYPE_COMB = 1;
    public static final int DATA_TYPE_STOCK = 2;
    public static final int DATA_TYPE_COMB_COLLOCATION = 3;
    public static final int DEAL_TYPE_BUY = 1;
    /**
     * Sell is -1 and buy is 1, so the sign alone gives the direction.
     */
    public static final int DEAL_TYPE_SELL = -1;
    /**
     * 1 申请，2 同意
     */
    public static final int EMPOWER_TYPE_AGREE = 2;
    public static final int EMPOWER_TYPE_APPLY = 1;
    public long mAuthorCode;
    public String mAuthorName;
    public long mCombID;
    public String mCombName;
    public String mCreateTime;
    public long mCurAuthorCode;
    public String mCurAuthorName;
    public long mCurOrgCode;
    public String mCurOrgName;
    public long mDataId;
    public int mDataType;
    public double mDealValue;
    /**
     * A new instance starts as an empower message (mMsgType 2) at the apply step (1) with status
     * not done (1).
     */
    public int mEmpowerType = 1;
    public double mEndPos;
    public String mMsgGroupName;
    public long mMsgId;
    public int mMsgStatus = 1;
    public int mMsgType = 2;
    public String mNewMsgContent;
    public String mNewMsgPageUrl;
    public String mNewMsgTypeName;
    public int mOrderFlg;
    public double mOrderValue;
    public long mOrgCode;
    public String mOrgName;
    /**
     * 1实体仓位，2模拟试算，3组合预览
     */
    public int mOriginID;
    public String mOverLimitPercent;
    public int mOverLimitRemnantDays;
    public int mSettleCause;
    public int mSettleFlg;
    public double mStartPos;
    public String mStockAbbr;
    public String mStockCode;
    /**
     * Inner stock code defaults to 0, separate from the string mStockCode.
     */
    public int mStockInnerCode = 0;

    /**
     * Resolves a label from type in a fixed chain: 2, then 3, 4, 11, 12, 41, then the switch for 5
     * to 8. Any other code keeps defaultDesc unchanged. The result is always wrapped in 【】.
     * Example: type 12 gives desc_7 wrapped in brackets. Type 9 matches no branch and returns
     * 【defaultDesc】 without ever touching context. A null defaultDesc in that case gives the text
     * 【null】.
     */
    public static String getMessageTypeDesc(int type, String defaultDesc, Context context) {
        String typeDesc = defaultDesc;
        if (type != MSG_TYPE_EMPOWER) {
            if (type == MSG_TYPE_CHANGE_WAREHOUSE) {
                typeDesc = context.getString(R.string.assistant_message_info_type_desc_3);
            } else if (type != MSG_TYPE_FOCUS) {
                if (type != MSG_ENCOURAGE_MSG) {
                    if (type != MSG_PAY_MSG) {
                        if (type != MSG_CANCEL_ORDER) {
                            // Types 5, 6, 7 and 8 share one label. With no default case, codes
                            // such as 1, 9 or 10 fall through to defaultDesc.
                            switch (type) {
                                case MSG_TYPE_REMOVE_FROM_GROUP:
                                case MSG_TYPE_CANCEL_EXCLUSIVE_AUTHORIZATION:
                                case MSG_TYPE_CUSTODIAN_TRANSFER:
                                case MSG_TYPE_OVERLIMIT_PROMPT:
                                    typeDesc = context.getString(R.string.assistant_message_info_type_desc_6);
                                    break;
                            }
                        } else {
                            typeDesc = context.getString(R.string.assistant_message_info_type_desc_2);
                        }
                    } else {
                        typeDesc = context.getString(R.string.assistant_message_info_type_desc_7);
                    }
                } else {
                    typeDesc = context.getString(R.string.assistant_message_info_type_desc_4);
                }
            } else {
                typeDesc = context.getString(R.string.assistant_message_info_type_desc_5);
            }
        } else {
            typeDesc = context.getString(R.string.assistant_message_info_type_desc);
        }
        // The brackets are added after the lookup, so both resource labels and defaultDesc get the
        // same wrapping.
        return "【" + typeDesc + "】";
    }
}
