/*
 * Resume summary read from server JSON by Gson, which fills the private fields directly since
 * there are no setters.
 */
package com.zendetor.job.bean;

public class ResumeBean {

    private int id;

    private String name;

    private String position;

    private boolean starred;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public boolean isStarred() {
        return starred;
    }
}
