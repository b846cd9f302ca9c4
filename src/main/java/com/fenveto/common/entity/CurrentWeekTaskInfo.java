/*
 * Describes one week of tasks: a start and end time, two Task objects, and the int fields
 * awardFlag, coffeeApply and coffeeGet. Each Task holds progress, goal and status as ints. task1
 * and task2 are separate fields rather than a list, so adding a third task means adding a new
 * field and accessor pair.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class CurrentWeekTaskInfo implements Serializable {
    private int awardFlag;
    private int coffeeApply;
    /**
     * task1 and task2 are null until set, so callers must null-check the Task before reading its
     * progress.
     */
    private Task task1;
    private int coffeeGet;
    private String endTime;
    private String startTime;
    private Task task2;

    public CurrentWeekTaskInfo() {
    }

    public int getAwardFlag() {
        return awardFlag;
    }

    public void setAwardFlag(int awardFlag) {
        this.awardFlag = awardFlag;
    }

    public int getCoffeeApply() {
        return coffeeApply;
    }

    public void setCoffeeApply(int coffeeApply) {
        this.coffeeApply = coffeeApply;
    }

    public Task getTask1() {
        return task1;
    }

    public void setTask1(Task task1) {
        this.task1 = task1;
    }

    public int getCoffeeGet() {
        return coffeeGet;
    }

    public void setCoffeeGet(int coffeeGet) {
        this.coffeeGet = coffeeGet;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public Task getTask2() {
        return task2;
    }

    public void setTask2(Task task2) {
        this.task2 = task2;
    }

    /** One weekly task: progress towards its goal, status 1 = done. */
    public static class Task implements Serializable {
        /**
         * taskProgress and taskGoal are ints, so a completion ratio must be computed in floating
         * point. With progress 3 and goal 5, 3 / 5 is 0 in int arithmetic, while 3f / 5 is 0.6. A
         * goal of 0, the default when unset, makes int division throw ArithmeticException.
         */
        private int taskProgress;
        private int taskGoal;
        /**
         * status defaults to 0 when never set.
         */
        private int status;

        public int getTaskProgress() {
            return taskProgress;
        }

        public void setTaskProgress(int taskProgress) {
            this.taskProgress = taskProgress;
        }

        public int getTaskGoal() {
            return taskGoal;
        }

        public void setTaskGoal(int taskGoal) {
            this.taskGoal = taskGoal;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
