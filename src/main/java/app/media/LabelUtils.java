/*
 * Maps numeric codes from the data to drawable resources or Chinese label text through if-else
 * chains, masks the middle of phone numbers, and builds a document preview URL. An unknown code
 * gets a default resource, an empty string or a fixed fallback text, depending on the method. The
 * last four methods are aliases that delegate to getCategoryName, getSettlementText and
 * getRatingText.
 */
package app.media;

import com.fenveto.R;
import android.text.TextUtils;
import android.util.Base64;

import java.net.URLEncoder;

/**
 * 定义各种类型数据标签背景等的类
 */
public class LabelUtils {
    /**
     * 根据等级得到背景资源
     */
    public static int getBackgroundRes(int level) {
        // Levels 0 and 2 and any unknown level all get the orange background; only level 1 gets
        // the blue one.
        int resId = R.drawable.bg_medal_level_orange;
        if (level == 2) {
            resId = R.drawable.bg_medal_level_orange;
        } else if (level == 1) {
            resId = R.drawable.bg_medal_level_blue;
        } else if (level == 0) {
            resId = R.drawable.bg_medal_level_orange;
        }
        return resId;
    }

    /**
     * 根据等级得到文字颜色资源
     */
    public static int getTextColorRes(int level) {
        // Only level 1 maps to ic_label_utils; every other value, known or not, gets
        // ic_label_utils_2.
        int resId = R.mipmap.ic_label_utils_2;
        if (level == 2) {
            resId = R.mipmap.ic_label_utils_2;
        } else if (level == 1) {
            resId = R.mipmap.ic_label_utils;
        } else if (level == 0) {
            resId = R.mipmap.ic_label_utils_2;
        }
        return resId;
    }

    /**
     * 根据等级得到着色资源
     */
    public static int getTintRes(int level) {
        // Only level 1 maps to ic_label_utils_3; every other value gets ic_label_utils_4.
        int resId = R.mipmap.ic_label_utils_4;
        if (level == 2) {
            resId = R.mipmap.ic_label_utils_4;
        } else if (level == 1) {
            resId = R.mipmap.ic_label_utils_3;
        } else if (level == 0) {
            resId = R.mipmap.ic_label_utils_4;
        }
        return resId;
    }

    /**
     * 得到签约状态文本
     */
    public static String getContractStatusText(int status) {
        // A status outside 0 to 3 yields an empty string.
        String text = "";
        if(status == 0){
            text = "待签约";
        }else if(status ==1){
            text = "待付款";
        }else if(status ==2){
            text = "服务已生效";
        }else if(status ==3){
            text = "已取消";
        }
        return text;
    }

    /**
     * 得到分类类型名称
     */
    public static String getCategoryName(int state) {
        // Codes outside 0 to 6 yield an empty string.
        String ret = "";
        if (state == 0) {
            ret = "专场";
        } else if (state == 1) {
            ret = "买方";
        } else if (state == 2) {
            ret = "机构";
        } else if (state == 3) {
            ret = "公开";
        } else if (state == 4) {
            ret = "报名";
        } else if (state == 5) {
            ret = "私密";
        } else if (state == 6){
            ret = "付费";
        }
        return ret;
    }

    /**
     * 得到成交状态文本
     */
    public static String getSettlementText(int state) {
        // Codes from -1 to 3 are mapped; anything else yields an empty string.
        String ret = "";
        if (state == -1) {
            ret = "已撤销";
        } else if (state == 0) {
            ret = "未清算";
        } else if (state == 1) {
            ret = "完全成交";
        } else if (state == 2) {
            ret = "部分成交";
        } else if (state == 3) {
            ret = "没有成交";
        }
        return ret;
    }

    /**
     * 得到审核类型
     */
    public static String getAuthStatusText(int state) {
        String ret = "";
        if (state == 0) {
            ret = "审核中";
        } else if (state == 1) {
            ret = "待确认";
        } else if (state == 2) {
            ret = "已认证";
        } else if (state == 3) {
            ret = "认证失败";
        } else if (state == 4) {
            ret = "身份认证";
        }else{
            ret = "未知类型";
        }
        return ret;
    }

    /**
     * 得到等级名称
     */
    public static String getRiskLevelName(int level) {
        String ret = "";
        if (level == 2) {
            ret = "高";
        } else if (level == 1) {
            ret = "中";
        } else if (level == 0) {
            ret = "低";
        }
        return ret;
    }

    /**
     * 得到范围名称
     */
    public static String getScopeName(int scope) {
        String ret = "";
        if (scope == 0) {
            ret = "全部";
        } else if (scope == 1) {
            ret = "研究所";
        } else if (scope == 2) {
            ret = "公募";
        } else if (scope == 3) {
            ret = "私募";
        } else if (scope == 4) {
            ret = "其他";
        }else{
            ret = "全部";
        }
        return ret;
    }

    /**
     * 得到看好程度文本
     */
    public static String getRatingText(int rating) {
        // Ratings from -2 to 2 are mapped; anything else yields an empty string.
        String ret = "";
        if (rating == 2) {
            ret = "强烈看好";
        } else if (rating == 1) {
            ret = "看好";
        } else if (rating == 0) {
            ret = "中性";
        } else if (rating == -1) {
            ret = "看淡";
        } else if (rating == -2) {
            ret = "强烈看淡";
        }
        return ret;
    }

    /**
     * 得到资源ID
     */
    public static int getLayoutRes(int type) {
        // The type argument is ignored; every call returns the same resource.
        int ret = R.mipmap.ic_ret;
        return ret;
    }

    /**
     * 对号码中间部分进行隐藏，保留前3位和后4位
     */
    public static String maskMiddle(String phoneNum) {
        // Null or empty input yields "--"; input of up to 7 characters is returned unmasked.
        String hidePhoneNum = "--";
        if (!TextUtils.isEmpty(phoneNum)) {
            if (phoneNum.length() > 7){
                String front = phoneNum.substring(0, phoneNum.length() - 4);
                hidePhoneNum = phoneNum.substring(0, 3);
                // Adds one star for each character between the first 3 and the last 4; for
                // example, 12345678901 (11 characters) becomes 123****8901.
                for (int i = 3; i < front.length(); i++) {
                    hidePhoneNum += "*";
                }
                hidePhoneNum += phoneNum.substring(phoneNum.length() - 4);
            }else{
                hidePhoneNum = phoneNum;
            }
        }
        return hidePhoneNum;
    }

    public static String buildPreviewUrl(String url,String title){
        String urlNew = "";
        if(!TextUtils.isEmpty(url)){
            urlNew = "https://preview.example/preview/onlinePreview?url=";
            try {
                // The URL is Base64 encoded without line breaks and then URL-encoded, because
                // Base64 output can contain '+', '/' and '='.
                urlNew = urlNew + URLEncoder.encode(new String(Base64.encode(url.getBytes(), Base64.NO_WRAP)), "UTF-8");
                // String.valueOf turns a null title into the text "null" rather than failing.
                urlNew = urlNew + "&watermarkTxt=" + URLEncoder.encode(String.valueOf(title), "UTF-8");
                urlNew = urlNew + "&officePreviewType=pdf&officePreviewSwitchDisabled=true";
            } catch (Exception e1) {
                e1.printStackTrace();
                // Any encoding failure returns an empty string instead of a partly built URL.
                urlNew = "";
            }
        }
        return urlNew;
    }

    /** Text of a meeting's permission label (same names as getCategoryName). */
    public static String getLabelText(int permissionLabel) {
        return getCategoryName(permissionLabel);
    }

    /**
     * Same mapping as getCategoryName.
     */
    public static String getPermissionLabelText(int permissionLabel) {
        return getCategoryName(permissionLabel);
    }

    /**
     * Same mapping as getSettlementText.
     */
    public static String getSettleStateText(int state) {
        return getSettlementText(state);
    }

    /**
     * Same mapping as getRatingText.
     */
    public static String getAttitudeLabel(int attitude) {
        return getRatingText(attitude);
    }
}
