/*
 * Pairs a count with a date string, both public and freely writable.
 */
package com.fenveto.common.entity;

public class ActivityCountForDay {
    public int mCount;

    public String mDate;
}
