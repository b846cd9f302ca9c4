/*
 * Serializable set of four float position and capital values plus a checkFlag; the floats start at
 * zero and the flag at CHECK_FLAG_NOT_CAN.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class CheckInfo implements Serializable {
    private static final long serialVersionUID = 3034304980141027758L;
    public static final int CHECK_FLAG_NOT_CAN = 0;
    public static final int CHECK_FLAG_CAN = 1;
    public static final int CHECK_FLAG_GGDS = 2;
    public float minStockPosition = 0;
    public float maxStockPosition = 0;
    public float minPosition = 0;
    public float combCapital = 0;
    public int checkFlag = CHECK_FLAG_NOT_CAN;
}
