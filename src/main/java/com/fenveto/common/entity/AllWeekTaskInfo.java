/*
 * Holds one week's task data as a plain bean: several int status fields, two lists of
 * TaskProgressInfo, float rates, int counters, and start and end times kept as strings. Each
 * getter returns its field and each setter assigns it, with no validation, defaults or copying.
 * Lists passed in are shared by reference, so a caller that mutates a list after setting it
 * changes what this object returns.
 */
package com.fenveto.common.entity;

public class AllWeekTaskInfo {

    /**
     * The status fields and awardFlag start at 0 until a setter runs. This class gives no meaning
     * to any status value and does not check their range.
     */
    private int attitudeTaskStatus;
    private int quizeTaskStatus;
    private int winRateTaskStatus;
    /**
     * endTime and startTime are raw strings. Nothing here parses them or enforces an order between
     * them, so a start later than the end is stored as given.
     */
    private String endTime;
    /**
     * winRate and enableRate are floats with no range check. A value such as 0.5 or 50 is kept
     * exactly as the setter receives it, so any scaling is up to the caller.
     */
    private float winRate;
    private int enableQuizeTaskStatus;
    private float enableRate;
    private int coffeeGet;
    /**
     * Stays null until setWeeklyAttitudeTask is called. The getter hands back the same reference,
     * so callers should null-check it before iterating.
     */
    private java.util.List<TaskProgressInfo> weeklyAttitudeTask;
    private String startTime;
    /**
     * Like weeklyAttitudeTask, this list is null until its setter runs and is returned by
     * reference.
     */
    private java.util.List<TaskProgressInfo> weeklyQuizeTask;
    private int coffeeApply;
    private int currentWeek;
    private int awardFlag;

    public int getAttitudeTaskStatus() {
        return attitudeTaskStatus;
    }

    public int getAwardFlag() {
        return awardFlag;
    }

    public int getCoffeeApply() {
        return coffeeApply;
    }

    public int getCoffeeGet() {
        return coffeeGet;
    }

    public int getCurrentWeek() {
        return currentWeek;
    }

    public int getEnableQuizeTaskStatus() {
        return enableQuizeTaskStatus;
    }

    public float getEnableRate() {
        return enableRate;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getQuizeTaskStatus() {
        return quizeTaskStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public java.util.List<TaskProgressInfo> getWeeklyAttitudeTask() {
        return weeklyAttitudeTask;
    }

    public java.util.List<TaskProgressInfo> getWeeklyQuizeTask() {
        return weeklyQuizeTask;
    }

    public float getWinRate() {
        return winRate;
    }

    public int getWinRateTaskStatus() {
        return winRateTaskStatus;
    }

    public void setAttitudeTaskStatus(int attitudeTaskStatus) {
        this.attitudeTaskStatus = attitudeTaskStatus;
    }

    public void setAwardFlag(int awardFlag) {
        this.awardFlag = awardFlag;
    }

    public void setCoffeeApply(int coffeeApply) {
        this.coffeeApply = coffeeApply;
    }

    public void setCoffeeGet(int coffeeGet) {
        this.coffeeGet = coffeeGet;
    }

    public void setCurrentWeek(int currentWeek) {
        this.currentWeek = currentWeek;
    }

    public void setEnableQuizeTaskStatus(int enableQuizeTaskStatus) {
        this.enableQuizeTaskStatus = enableQuizeTaskStatus;
    }

    public void setEnableRate(float enableRate) {
        this.enableRate = enableRate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setQuizeTaskStatus(int quizeTaskStatus) {
        this.quizeTaskStatus = quizeTaskStatus;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Stores the caller's list itself rather than a copy.
     */
    public void setWeeklyAttitudeTask(java.util.List<TaskProgressInfo> weeklyAttitudeTask) {
        this.weeklyAttitudeTask = weeklyAttitudeTask;
    }

    public void setWeeklyQuizeTask(java.util.List<TaskProgressInfo> weeklyQuizeTask) {
        this.weeklyQuizeTask = weeklyQuizeTask;
    }

    public void setWinRate(float winRate) {
        this.winRate = winRate;
    }

    public void setWinRateTaskStatus(int winRateTaskStatus) {
        this.winRateTaskStatus = winRateTaskStatus;
    }
}
