/*
 * Holds a team summary: an image URL, an update description, activity, analyst and combination
 * counts, a name and a long team id. Each value is set and read through a plain accessor, nothing
 * is derived, and strings read null until set.
 */
package com.fenveto.common.entity;

public class OrgTeamInfo
{
    private String teamImageUrl;
    private String updateDesc;
    private int analystNum;
    private int combNum;
    private String teamName;
    /**
     * A long here, while OrgGroupEntity keeps teamId as an int, so moving ids into that class
     * needs narrowing.
     */
    private long teamId;
    /**
     * Counts are plain ints with no range check, so negative values are stored unchanged.
     */
    private int activityNum;

    public int getActivityNum()
    {
        return activityNum;
    }

    public int getAnalystNum()
    {
        return analystNum;
    }

    public int getCombNum()
    {
        return combNum;
    }

    public long getTeamId()
    {
        return teamId;
    }

    public String getTeamImageUrl()
    {
        return teamImageUrl;
    }

    public String getTeamName()
    {
        return teamName;
    }

    public String getUpdateDesc()
    {
        return updateDesc;
    }

    public void setActivityNum(int activityNum)
    {
        this.activityNum = activityNum;
    }

    public void setAnalystNum(int analystNum)
    {
        this.analystNum = analystNum;
    }

    public void setCombNum(int combNum)
    {
        this.combNum = combNum;
    }

    public void setTeamId(long teamId)
    {
        this.teamId = teamId;
    }

    public void setTeamImageUrl(String teamImageUrl)
    {
        this.teamImageUrl = teamImageUrl;
    }

    public void setTeamName(String teamName)
    {
        this.teamName = teamName;
    }

    public void setUpdateDesc(String updateDesc)
    {
        this.updateDesc = updateDesc;
    }
}
