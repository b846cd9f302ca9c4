/*
 * Bundles a component id, parent type and id, a component type, a function link, click parameters
 * and a next page number as public fields with no accessors. It is Serializable with a fixed
 * serialVersionUID.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class ItemObjInfo implements Serializable {
    private static final long serialVersionUID = 780091079004511734L;

    public String compCode;//组件ID

    public int parentType;//父模块类型

    public String parentCode;//父模块ID

    public int cellType;//组件类型

    public String functionUrl;//功能链接

    public String clickElementStr;//点击参数

    public String nextPageNo;//下个页面编号
}
