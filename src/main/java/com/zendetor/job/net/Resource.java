/*
 * Result of one request: data on success, otherwise a message.
 */
package com.zendetor.job.net;

import com.zendetor.job.base.BaseActivity;

public class Resource<T> {

    private final T mData;

    private final String mMessage;

    public Resource(T data, String message) {
        mData = data;
        mMessage = message;
    }

    /**
     * A non-null body counts as success. Either way onCompleted runs afterwards, once per result.
     */
    public void handler(BaseActivity<?, ?>.OnCallback<T> callback) {
        if (mData != null) {
            callback.onSuccess(mData);
        } else {
            callback.onFailure(mMessage);
        }
        callback.onCompleted();
    }
}
