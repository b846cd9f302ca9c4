/*
 * Holds one award entry: a date, a rank and two image URLs, one small and one original.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class CompetitionAwardEntity implements Serializable {
    private String date;
    /**
     * rank is text, so sorting by it as a String places "10" before "2".
     */
    private String rank;
    /**
     * The small and original URLs are independent fields. Nothing here falls back from one to the
     * other when one is null.
     */
    private String smallAwardUrl;
    private String originalAwardUrl;

    public CompetitionAwardEntity() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getSmallAwardUrl() {
        return smallAwardUrl;
    }

    public void setSmallAwardUrl(String smallAwardUrl) {
        this.smallAwardUrl = smallAwardUrl;
    }

    public String getOriginalAwardUrl() {
        return originalAwardUrl;
    }

    public void setOriginalAwardUrl(String originalAwardUrl) {
        this.originalAwardUrl = originalAwardUrl;
    }
}
