package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * A sensitive word the server found in a draft: the word and its range [startPos, endPos) in the text.
 */
public class SensitiveWordModel implements Serializable {
    private String word;
    private int startPos;
    private int endPos;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }
}
