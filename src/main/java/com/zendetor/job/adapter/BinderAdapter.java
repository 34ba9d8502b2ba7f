package com.zendetor.job.adapter;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;

/**
 * A binder adapter with load more: BRVAH gives its load-more module to every adapter that
 * implements LoadMoreModule.
 */
public class BinderAdapter extends BaseBinderAdapter implements LoadMoreModule {
}
