/*
 * Describes a tag with an id, a name, an explanation, a security inner code and a type from the
 * TYPE_ constants, plus public lists of related securities and authors. The class is Serializable,
 * so for default serialization every non-transient field, including both lists and their elements,
 * must be serializable too.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 标签信息
 */
public class LableInfo implements Serializable {
    private static final long serialVersionUID = 6369637945336532003L;
    public static final int TYPE_RESEARCH_STAR = 1;
    public static final int TYPE_PROFIT_STAR = 2;
    public static final int TYPE_SURVEY_STAR = 3;
    public static final int TYPE_FIRST_CHOOSE_STAR = 4;
    /**
     * TYPE_MORE is -1, outside the 1 to 4 range used by the star types.
     */
    public static final int TYPE_MORE = -1;
    private long id;
    private String name;
    private String explain;
    private int innerCode;
    private int type;
    /**
     * stocks and authors are public, have no accessors and start as null.
     */
    public List<BaseSecuEntity> stocks;
    public List<AuthorEntity> authors;

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
