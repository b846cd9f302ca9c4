/*
 * Mutable row data for one item in an album's content list: title, text, ids, audio and page
 * links, cover, play count, times, author, several int flags and a yield figure, plus two UI
 * playback flags. Each accessor only returns or assigns its field. isEnd is declared after its
 * accessors, which Java permits. Nothing here links the playback flags to audioUrl; they change
 * only when their own setters are called.
 */
package com.fenveto.common.entity;

public class AlbumDetailListEntity {


    /**
     * 名称
     */
    private String title;
    private String ybfl;

    private String content;
    /**
     * isPrivileged and isReplay are ints, not booleans, so they default to 0 and accept any value,
     * while their getters keep the is prefix, as in getIsReplay.
     */
    private int isPrivileged;
    private int isReplay;
    private int pageNum;

    private String prefix;
    private long contentId;
    private String url;
    /**
     * id is an int while contentId is a long, so they are not interchangeable, and putting a long
     * id here would need a narrowing cast.
     */
    private int id;

    /**
     * Reads isEnd, which is declared just below and is 0 until setIsEnd runs.
     */
    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    /**
     * 会议结束
     */
    private int isEnd;

    /**
     * 封面
     */
    private String image;

    /**
     * 播放量
     */
    private int playTimes;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 音频时长
     */
    private String duration;
    /**
     * companyAbbr, audioUrl, contentType and author stay null until set, and contentType is a free
     * string rather than a numeric code.
     */
    private String companyAbbr;
    private String audioUrl;
    private String contentType;
    private String author;

    /**
     * meetingLabel, subscribeType and permissionLabel are separate ints, and no method here
     * derives one from another.
     */
    private int meetingLabel;


    private int subscribeType;
    private int permissionLabel;

    /**
     * A double that reads 0.0 when unset, so a zero yield and a missing one look alike.
     */
    private double yearYieldRate;
    /**
     * 是否正在播放
     */
    private boolean isPlaying;
    /**
     * 是否已选择播放
     */
    private boolean hasSelectPlay;

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getAuthor() {
        return author;
    }

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public String getContent() {
        return content;
    }

    public long getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIsPrivileged() {
        return isPrivileged;
    }

    public int getIsReplay() {
        return isReplay;
    }

    public int getMeetingLabel() {
        return meetingLabel;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPermissionLabel() {
        return permissionLabel;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getSubscribeType() {
        return subscribeType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getYbfl() {
        return ybfl;
    }

    public double getYearYieldRate() {
        return yearYieldRate;
    }

    public boolean isHasSelectPlay() {
        return hasSelectPlay;
    }

    /**
     * isPlaying and setPlaying form a bean property named playing. hasSelectPlay is a separate
     * flag and is not cleared when playing is set to false.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHasSelectPlay(boolean hasSelectPlay) {
        this.hasSelectPlay = hasSelectPlay;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsPrivileged(int isPrivileged) {
        this.isPrivileged = isPrivileged;
    }

    public void setIsReplay(int isReplay) {
        this.isReplay = isReplay;
    }

    public void setMeetingLabel(int meetingLabel) {
        this.meetingLabel = meetingLabel;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPermissionLabel(int permissionLabel) {
        this.permissionLabel = permissionLabel;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubscribeType(int subscribeType) {
        this.subscribeType = subscribeType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setYbfl(String ybfl) {
        this.ybfl = ybfl;
    }

    public void setYearYieldRate(double yearYieldRate) {
        this.yearYieldRate = yearYieldRate;
    }
}
