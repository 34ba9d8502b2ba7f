package com.zendetor.job.bean;

public class ResumeBean {

    private int id;

    private String name;

    private String position;

    private String degree;

    private boolean starred;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The expected position and the degree, as a list item and the detail show them.
     */
    public String getSummary() {
        return position + " · " + degree;
    }

    public boolean isStarred() {
        return starred;
    }
}
