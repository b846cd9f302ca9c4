/*
 * Groups a list of AnalystInfo with a team id and image address; the getter returns the same list
 * object that was set, so changes made through either reference are shared.
 */
package com.fenveto.common.entity;

import java.util.List;

public class SWAnalystInfo {
    /**
     * Null until setTeamContent is called, so code iterating it has to check for null first.
     */
    private List<AnalystInfo> teamContent;
    private long teamId;
    private String teamImageUrl;

    public List<AnalystInfo> getTeamContent() {
        return teamContent;
    }

    public long getTeamId() {
        return teamId;
    }

    public String getTeamImageUrl() {
        return teamImageUrl;
    }

    public void setTeamContent(List<AnalystInfo> teamContent) {
        this.teamContent = teamContent;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public void setTeamImageUrl(String teamImageUrl) {
        this.teamImageUrl = teamImageUrl;
    }
}
