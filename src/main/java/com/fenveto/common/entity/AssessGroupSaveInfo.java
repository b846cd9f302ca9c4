/*
 * Bundles the data for saving a set of combinations: the creator's name and company, one GroupComb
 * with a string groupId and title, and a list of SimulationComb entries. Each SimulationComb
 * carries a combName, a long id and a long uid. All members are plain accessors with no
 * validation, so the nested object and list are shared by reference with whoever set them.
 */
package com.fenveto.common.entity;

import java.util.List;

public class AssessGroupSaveInfo {

    private String combCreateName;
    private String combCreateCompany;
    /**
     * Null until setGroupCombVo is called. Callers reading groupId or title through it must check
     * for null first.
     */
    private GroupComb groupCombVo;
    /**
     * Null until set, with no empty-list default, unlike AssessInfo.combs.
     */
    private List<SimulationComb> simulationCombVos;

    public String getCombCreateCompany() {
        return combCreateCompany;
    }

    public String getCombCreateName() {
        return combCreateName;
    }

    public GroupComb getGroupCombVo() {
        return groupCombVo;
    }

    public List<SimulationComb> getSimulationCombVos() {
        return simulationCombVos;
    }

    public void setCombCreateCompany(String combCreateCompany) {
        this.combCreateCompany = combCreateCompany;
    }

    public void setCombCreateName(String combCreateName) {
        this.combCreateName = combCreateName;
    }

    public void setGroupCombVo(GroupComb groupCombVo) {
        this.groupCombVo = groupCombVo;
    }

    public void setSimulationCombVos(List<SimulationComb> simulationCombVos) {
        this.simulationCombVos = simulationCombVos;
    }

    public static class GroupComb {

        /**
         * groupId is a String, while SimulationComb ids are longs, so converting between them is
         * up to the caller.
         */
        private String groupId;
        private String title;

        public String getGroupId() {
            return groupId;
        }

        public String getTitle() {
            return title;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class SimulationComb {

        private String combName;
        /**
         * id and uid are separate longs, and nothing here links them.
         */
        private long id;
        private long uid;

        public String getCombName() {
            return combName;
        }

        public long getId() {
            return id;
        }

        public long getUid() {
            return uid;
        }

        public void setCombName(String combName) {
            this.combName = combName;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }
    }
}
