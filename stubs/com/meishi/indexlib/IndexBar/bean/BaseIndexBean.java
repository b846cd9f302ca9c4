// Stand-in for SuspensionIndexBar (com.github.mcxtzhang:SuspensionIndexBar:V1.0.0, in the renamed package com.meishi.indexlib the app imports): an item with its index letter.
package com.meishi.indexlib.IndexBar.bean;

import com.meishi.indexlib.suspension.ISuspensionInterface;

public abstract class BaseIndexBean implements ISuspensionInterface {

    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }
}
