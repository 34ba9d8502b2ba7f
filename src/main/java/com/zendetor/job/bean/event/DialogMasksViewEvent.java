package com.zendetor.job.bean.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * Posted true when a picker dialog opens and false when it closes, so the form shows its mask.
 */
public class DialogMasksViewEvent implements LiveEvent {

    private final boolean isShow;

    public DialogMasksViewEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
