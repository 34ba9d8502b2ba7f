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

    public String getSummary() {
        return position + " · " + degree;
    }

    public boolean isStarred() {
        return starred;
    }
}
