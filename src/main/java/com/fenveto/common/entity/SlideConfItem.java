/*
 * Holds a button name with its value settings and deep-copies those settings when cloned.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class SlideConfItem implements Serializable, Cloneable {
    private static final long serialVersionUID = -5938634747795589929L;
    /*按钮名称*/
    public String name;
    /*按钮配置项*/
    public SlideConfValueInfo mValueInfo = new SlideConfValueInfo();

    @Override
    public Object clone() throws CloneNotSupportedException {
        SlideConfItem o;
        o = (SlideConfItem)super.clone();
        // Without this copy both items would share one mValueInfo, so toggling isSelected on a
        // clone would change the original.
        o.mValueInfo = (SlideConfValueInfo) this.mValueInfo.clone();
        return o;
    }
}
