/*
 * Holds the outcome of a live detection check: two image URLs, a pass flag and a score, each set
 * and read through plain accessors.
 */
package com.sytavio.driver.components.workbench.bean;

import com.sytavio.driver.common.bean.BaseBean;

public class LiveDetectResult extends BaseBean {
    private static final long serialVersionUID = 2691160873024067372L;

    private String avatarUrl;
    private String detectUrl;
    /**
     * Being a primitive, passed reads false until it is set, so an absent value looks the same as
     * a failed check.
     */
    private boolean passed;
    /**
     * The score is kept as a String and is not parsed into a number here.
     */
    private String score;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDetectUrl() {
        return detectUrl;
    }

    public String getScore() {
        return score;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setDetectUrl(String detectUrl) {
        this.detectUrl = detectUrl;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
