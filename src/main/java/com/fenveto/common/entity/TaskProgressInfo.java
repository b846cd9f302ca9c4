/*
 * Mutable holder for one task's progress, identified by taskId, with status, goal, current
 * progress and time scope as plain ints that default to 0. Unlike several sibling entities, it is
 * not Serializable.
 */
package com.fenveto.common.entity;

/**
 * 实体类-功能：任务的进度说明
 */
public class TaskProgressInfo {

    /**
     * 完成状态
     */
    private int status;
    /**
     * 任务完成目标
     */
    private int taskGoal;
    /**
     * 任务ID
     */
    private int taskId;
    /**
     * 任务当期进度
     */
    private int taskProgress;
    /**
     * 时间范围
     */
    private int timeScope;

    public int getStatus() {
        return status;
    }

    public int getTaskGoal() {
        return taskGoal;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getTaskProgress() {
        return taskProgress;
    }

    public int getTimeScope() {
        return timeScope;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskGoal(int taskGoal) {
        this.taskGoal = taskGoal;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    /**
     * No check keeps taskProgress within taskGoal or non-negative, so any comparison of the two is
     * left to callers.
     */
    public void setTaskProgress(int taskProgress) {
        this.taskProgress = taskProgress;
    }

    public void setTimeScope(int timeScope) {
        this.timeScope = timeScope;
    }
}
