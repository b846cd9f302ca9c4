/*
 * Serializable pairing of a recording File with its commit state, which starts at NOT_COMMIT (0)
 * and holds COMMITTED (1) only when a caller sets it.
 */
package com.fenveto.common.entity;

import java.io.File;
import java.io.Serializable;

/**
 * 录音文件实体类
 *
 */
public class TapeFileInfo implements Serializable {

    private static final long serialVersionUID = -2142539016817427943L;

    /**录音文件*/
    public File file;
    /**录音文件是否是已提交到服务器的状态*/
    public int commitStatus = NOT_COMMIT;
    /**未提交*/
    public final static int NOT_COMMIT = 0;
    /**已提交*/
    public final static int COMMITTED = 1;
}
