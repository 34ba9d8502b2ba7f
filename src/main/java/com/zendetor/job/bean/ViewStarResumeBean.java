/*
 * One page of a resume list from the server, holding the page index and entries that each wrap a
 * resume with its id.
 */
package com.zendetor.job.bean;

import java.util.List;

public class ViewStarResumeBean {

    private int pageIndex;

    private List<Items> items;

    public int getPageIndex() {
        return pageIndex;
    }

    public List<Items> getItems() {
        return items;
    }

    public static class Items {

        // 0 in the following list
        private int resume_id;

        private ResumeBean resume;

        // Set by the app: true in the viewed list
        private transient boolean isView;

        public int getResume_id() {
            return resume_id;
        }

        public ResumeBean getResume() {
            return resume;
        }

        /**
         * Being transient, the flag is skipped by Gson, so it is false after parsing until setView
         * changes it.
         */
        public boolean isView() {
            return isView;
        }

        public void setView(boolean view) {
            isView = view;
        }
    }
}
