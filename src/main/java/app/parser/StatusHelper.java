/*
 * Static lookups that map integer status, type, role and label-type codes to display text or
 * Android resource ids. Each method is a plain switch with a default branch, so every int input
 * yields a value. The type-based methods group codes differently: 1, 5 and 8 share a label image,
 * icon and colour, while 11 and 12 share an icon and a colour.
 */
package app.parser;

import com.fenveto.R;

/**
 * 状态、类型、角色对应的文案及资源。
 */
public class StatusHelper {

    /** 状态 → 文案 */
    public static String statusText(int status) {
        // Codes outside -1 to 2 fall to the unknown-status text.
        switch (status) {
            case -1: return "已撤销";
            case 0: return "待处理";
            case 1: return "已确认";
            case 2: return "已执行";
            default: return "未知状态";
        }
    }

    /** 类型 → 文字资源 */
    public static int labelRes(int type) {
        switch (type) {
            // Only type 3 gets the first image; every type other than 1, 3, 5 and 8 gets the third
            // one.
            case 1: case 5: case 8: return R.mipmap.ic_status_helper_2;
            case 3: return R.mipmap.ic_status_helper;
            default: return R.mipmap.ic_status_helper_3;
        }
    }

    /** 类型 → 图标资源 */
    public static int iconRes(int type) {
        // Types such as 4 and 9 have no case here and get the default icon.
        switch (type) {
            case 3: return R.drawable.tx_history;
            case 1: case 5: case 8: return R.drawable.subscribe_icon;
            case 11: case 12: return R.drawable.wlb_gz_hui_rs_icon;
            case 7: return R.drawable.fa_icon;
            case 10: return R.drawable.shengOu_icon;
            case 13: return R.drawable.zkt_tj_icon;
            default: return R.drawable.submenu_back_icon;
        }
    }

    /** 类型 → 图标着色 */
    public static int colorRes(int type) {
        switch (type) {
            // Types 3 and 7 share the red tint even though their icons differ.
            case 3: case 7: return R.color.RedDarkerColor;
            case 11: case 12: return R.color.LightBlue;
            case 1: case 5: case 8: return R.color.SellColor;
            default: return R.color.black;
        }
    }

    /** 类型 → 标签文字资源 */
    public static int typeLabelRes(int type) {
        // Only types 1, 3, 4, 5, 6, 8, 9 and 12 have labels; for example, type 7 falls to the
        // unknown label.
        switch (type) {
            case 1: return R.string.td_customer_purchase;
            case 9: return R.string.td_trust_purchase;
            case 5: return R.string.td_customer_subscribe;
            case 8: return R.string.td_presubscribe_bed;
            case 3: return R.string.td_customer_sell;
            case 4: return R.string.td_trust_sell;
            case 6: return R.string.td_dark_order;
            case 12: return R.string.td_cash_reward;
            default: return R.string.td_unknown;
        }
    }

    /** 角色 → 图标资源（type 为 1 时使用默认图标） */
    public static int roleIconRes(int role, int type) {
        // Type 1 overrides the role, so role 2 with type 1 still gets the host background.
        if (type == 1) return R.drawable.bg_role_host;
        switch (role) {
            case 2: case 6: return R.drawable.bg_role_guest;
            case 3: case 4: return R.drawable.bg_role_audience;
            default: return R.drawable.bg_role_host;
        }
    }

    /** 角色名 */
    public static String roleName(int role, int type) {
        // Role 5 and roles above 7 fall to the unknown name, whereas roleIconRes gives roles 1, 5
        // and 7 the host background.
        switch (role) {
            case 1: return "发起人";
            case 2: return "嘉宾";
            case 3: case 4: return "观众";
            case 6: return "机构用户";
            case 7: return "平台秘书";
            default: return "未知";
        }
    }

    // ---- portfolio labels (GroupLabelInfo type) ----

    /** Label type → background: quality (7), industry (10), level (13), others plain. */
    public static int getLabelBackgroundRes(int type) {
        // Label types other than 7, 10 and 13 all share the plain background.
        switch (type) {
            case 7: return R.drawable.shape_label_back_quality;
            case 10: return R.drawable.shape_label_back_industry;
            case 13: return R.drawable.shape_label_back_middle_level;
            default: return R.drawable.shape_label_back_not_quality;
        }
    }

    /** Label type → the small icon before the label text. */
    public static int getLabelIconRes(int type) {
        switch (type) {
            // Type 12 takes its icon from mipmap; the other types use drawables.
            case 12: return R.mipmap.ic_label_utils;
            case 2: case 3: return R.drawable.ic_label_blue;
            case 4: case 5: return R.drawable.ic_label_green;
            default: return R.drawable.ic_label_orange;
        }
    }

    /** Label type → the arrow shown when the label links somewhere. */
    public static int getLabelGoIconRes(int type) {
        // Only type 10 gets the blue arrow, alongside its industry background.
        return type == 10 ? R.drawable.arrow_right_blue : R.drawable.arrow_g_right;
    }

    /** Label type → text colour. */
    public static int getLabelTextColorRes(int type) {
        // Only type 7, the quality label, gets a separate text colour.
        return type == 7 ? R.color.color_E94222 : R.color.color_333333;
    }
}
