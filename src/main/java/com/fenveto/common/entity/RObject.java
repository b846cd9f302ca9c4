/*
 * Pairs a replacement rule with the text that replaces it, with no logic beyond the accessors.
 */
package com.fenveto.common.entity;

public class RObject {
    /**
     * 替换内容的规则
     */
    private String objectRule = "#";
    /**
     * 替换内容的内容
     */
    private String objectText;

    /**
     * The field initializer runs before this body, so the passed objectRule, even null, always
     * replaces the "#" default.
     */
    public RObject(String objectRule, String objectText) {
        this.objectRule = objectRule;
        this.objectText = objectText;
    }

    public String getObjectRule() {
        return objectRule;
    }

    public String getObjectText() {
        return objectText;
    }

    public void setObjectRule(String objectRule) {
        this.objectRule = objectRule;
    }

    public void setObjectText(String objectText) {
        this.objectText = objectText;
    }
}
