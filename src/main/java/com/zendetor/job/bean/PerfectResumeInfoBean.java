/*
 * Model of one row in the resume form: its label, hint and shown value, the data actually saved,
 * and flags for the required mark, the arrow and whether the row is typed rather than picked.
 */
package com.zendetor.job.bean;

import java.util.List;

public class PerfectResumeInfoBean {

    /**
     * Label of the row, and also the key under which its value is saved and by which rows are
     * found.
     */
    private String tipsKey;

    private String tipsValue;

    private String tipsValueHint;

    /**
     * Value put into the saved form for rows that are not typed.
     */
    private String tipsValueRealData;

    private String tipsValueCode;

    private boolean startSignVisible;

    private boolean rightArrowVisible;

    /**
     * True means the value is typed and read from the row's input view on save. False means it is
     * picked and the arrow shows.
     */
    private boolean editTextEnable;

    /**
     * Choices attached to a row; the form setup sets them only on its last row.
     */
    private List<String> options;

    public String getTipsKey() {
        return tipsKey;
    }

    public void setTipsKey(String tipsKey) {
        this.tipsKey = tipsKey;
    }

    public String getTipsValue() {
        return tipsValue;
    }

    public void setTipsValue(String tipsValue) {
        this.tipsValue = tipsValue;
    }

    public String getTipsValueHint() {
        return tipsValueHint;
    }

    public void setTipsValueHint(String tipsValueHint) {
        this.tipsValueHint = tipsValueHint;
    }

    public String getTipsValueRealData() {
        return tipsValueRealData;
    }

    public void setTipsValueRealData(String tipsValueRealData) {
        this.tipsValueRealData = tipsValueRealData;
    }

    public void setTipsValueCode(String tipsValueCode) {
        this.tipsValueCode = tipsValueCode;
    }

    public boolean isStartSignVisible() {
        return startSignVisible;
    }

    public void setStartSignVisible(boolean startSignVisible) {
        this.startSignVisible = startSignVisible;
    }

    public boolean isRightArrowVisible() {
        return rightArrowVisible;
    }

    public void setRightArrowVisible(boolean rightArrowVisible) {
        this.rightArrowVisible = rightArrowVisible;
    }

    public boolean isEditTextEnable() {
        return editTextEnable;
    }

    public void setEditTextEnable(boolean editTextEnable) {
        this.editTextEnable = editTextEnable;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }
}
