/*
 * LiveEventBus event telling observers whether to show a mask view; PerfectResumeInfoActivity
 * toggles its mask with it.
 */
package com.zendetor.job.bean.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class DialogMasksViewEvent implements LiveEvent {

    private final boolean isShow;

    public DialogMasksViewEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
