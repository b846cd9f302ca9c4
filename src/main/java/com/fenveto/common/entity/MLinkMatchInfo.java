/*
 * Pairs a matched string with the type, id and name of its target data.
 */
package com.fenveto.common.entity;

public class MLinkMatchInfo {
    public String matchStr;
    public int dataType;
    public long dataId;
    public String dataName;
}
