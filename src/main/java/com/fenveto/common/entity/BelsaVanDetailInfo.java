/*
 * Holds the detail of one BelsaVan item as a mutable bean: counts, boolean flags, text, owner
 * fields and two lists, each behind a plain getter and setter with no checks or conversion. It
 * implements Serializable, so every object it holds, including each CollaboratorsInfo in
 * collaborators, must also be serializable for a whole object to be written. BelsaVanEntity
 * extends it with a list position and a selection state.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

public class BelsaVanDetailInfo implements Serializable {
    /**
     * authFlag is an int while the other flags are booleans, so it can hold more than two states,
     * and no range is enforced.
     */
    private int authFlag;
    private boolean checkFlag;
    /**
     * setCollaborators keeps the caller's list and getCollaborators hands out that same list, so a
     * change made through either side shows in this bean; null is stored and returned as is.
     */
    private List<CollaboratorsInfo> collaborators;
    /**
     * None of the int counts (collectCount, commentCount, favCount, goodCount) is checked, so
     * negative values pass through unchanged, and each reads 0 until set.
     */
    private int collectCount;
    private boolean collectFlag;
    private String combDesc;
    private int commentCount;
    private String coverUrl;
    private String description;
    private int favCount;
    private boolean favFlag;
    private int goodCount;
    private boolean goodFlag;
    private String headUrl;
    private int hotRank;
    /**
     * id is a String here, while BelsaVanListEntity uses a long id, so mapping between the two
     * needs a conversion.
     */
    private String id;
    /**
     * labels is stored by reference like collaborators, and it reads null on a new object, not an
     * empty list.
     */
    private List<String> labels;
    private String orderDesc;
    private boolean pubFlag;
    private boolean shareFlag;
    private String title;
    private int type;
    private long uid;
    /**
     * uname is the field behind getName and setName; no accessor carries the uname name itself.
     */
    private String uname;

    public int getAuthFlag() {
        return this.authFlag;
    }

    public List<CollaboratorsInfo> getCollaborators() {
        return this.collaborators;
    }

    public int getCollectCount() {
        return this.collectCount;
    }

    public String getCombDesc() {
        return this.combDesc;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public String getDescription() {
        return this.description;
    }

    public int getFavCount() {
        return this.favCount;
    }

    public int getGoodCount() {
        return this.goodCount;
    }

    public String getHeadUrl() {
        return this.headUrl;
    }

    public int getHotRank() {
        return this.hotRank;
    }

    public String getId() {
        return this.id;
    }

    public List<String> getLabels() {
        return this.labels;
    }

    /**
     * getName is the only getter here whose name differs from its field; it returns uname.
     */
    public String getName() {
        return this.uname;
    }

    public String getOrderDesc() {
        return this.orderDesc;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public long getUid() {
        return this.uid;
    }

    /**
     * Boolean flags use is-prefixed getters, the form JavaBeans tools use to detect boolean
     * properties.
     */
    public boolean isCheckFlag() {
        return this.checkFlag;
    }

    public boolean isCollectFlag() {
        return this.collectFlag;
    }

    public boolean isFavFlag() {
        return this.favFlag;
    }

    public boolean isGoodFlag() {
        return this.goodFlag;
    }

    public boolean isPubFlag() {
        return this.pubFlag;
    }

    public boolean isShareFlag() {
        return this.shareFlag;
    }

    public void setAuthFlag(int authFlag) {
        this.authFlag = authFlag;
    }

    public void setCheckFlag(boolean checkFlag) {
        this.checkFlag = checkFlag;
    }

    public void setCollaborators(List<CollaboratorsInfo> collaborators) {
        this.collaborators = collaborators;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setCollectFlag(boolean collectFlag) {
        this.collectFlag = collectFlag;
    }

    public void setCombDesc(String combDesc) {
        this.combDesc = combDesc;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public void setFavFlag(boolean favFlag) {
        this.favFlag = favFlag;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public void setGoodFlag(boolean goodFlag) {
        this.goodFlag = goodFlag;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setHotRank(int hotRank) {
        this.hotRank = hotRank;
    }

    /**
     * Any String is accepted, including null or empty, with no format check.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    /**
     * setName writes uname, so a value copied from another class's userName must be passed here.
     */
    public void setName(String uname) {
        this.uname = uname;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setPubFlag(boolean pubFlag) {
        this.pubFlag = pubFlag;
    }

    public void setShareFlag(boolean shareFlag) {
        this.shareFlag = shareFlag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
