/*
 * A tag group made of an icon string, a type name and a list of TagsEntity labels; the list is
 * stored by reference and is null until set.
 */
package com.fenveto.common.entity;

import java.util.List;

public class BaseTagsEntity {
    
    private String icon;
    private String typeName;
    private List<TagsEntity> label;
    
    public String getIcon() {
        return icon;
    }
    
    public List<TagsEntity> getLabel() {
        return label;
    }
    
    public String getTypeName() {
        return typeName;
    }
    
    public void setIcon(String icon) {
        this.icon = icon;
    }
    
    public void setLabel(List<TagsEntity> label) {
        this.label = label;
    }
    
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

}
