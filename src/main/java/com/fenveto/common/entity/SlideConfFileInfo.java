package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 自定义筛选条件
 */
public class SlideConfFileInfo implements Serializable {
    /**
     * Kept fixed so that stored instances still deserialize. The item list starts empty, not null.
     */
    private static final long serialVersionUID = -8246245623365948881L;
    /*多选按钮条件组唯一标志依据  user_custom.xml 文件中的type属性   1 行业  2 模型  3 收益历史区间*/
    public String type;
    /*多选按钮组名称*/
    public String groupName;
    /*请求关键字  user_custom.xml 文件中的name属性*/
    public String requestKey;
    /*按钮配置集合*/
    public ArrayList<SlideConfItem> mSlideConfItemList = new ArrayList<>();
}
