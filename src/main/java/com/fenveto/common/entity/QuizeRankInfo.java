/*
 * Holds one user's quiz ranking entry as a mutable bean with pass-through getters and setters and
 * no Serializable marker: name fields, a uid, a quiz count, several rank values, points, a quit
 * value, a pass rate and a win value.
 */
package com.fenveto.common.entity;

public class QuizeRankInfo {
    private String groundName;
    private String userName;
    private long uid;
    private int quizeCount;
    /**
     * rank, pointRank and winRank are independent fields. Nothing here derives one rank from
     * points or wins, so each must be set separately, and all read 0 until then.
     */
    private int rank;
    private int pointRank;
    private int point;
    private int quit;
    private int winRank;
    /**
     * passRate and win are stored as given and are never recomputed from quizeCount or point.
     */
    private double passRate;
    private double win;

    public String getGroundName() {
        return groundName;
    }

    public String getUserName() {
        return userName;
    }

    public long getUid() {
        return uid;
    }

    public int getQuizeCount() {
        return quizeCount;
    }

    public int getRank() {
        return rank;
    }

    public int getPointRank() {
        return pointRank;
    }

    public int getPoint() {
        return point;
    }

    public int getQuit() {
        return quit;
    }

    public int getWinRank() {
        return winRank;
    }

    public double getPassRate() {
        return passRate;
    }

    public double getWin() {
        return win;
    }

    public void setGroundName(String groundName) {
        this.groundName = groundName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setQuizeCount(int quizeCount) {
        this.quizeCount = quizeCount;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setPointRank(int pointRank) {
        this.pointRank = pointRank;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setQuit(int quit) {
        this.quit = quit;
    }

    public void setWinRank(int winRank) {
        this.winRank = winRank;
    }

    public void setPassRate(double passRate) {
        this.passRate = passRate;
    }

    public void setWin(double win) {
        this.win = win;
    }
}
