package com.zendetor.job.adapter;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;

// BRVAH gives its load-more module to each adapter that implements LoadMoreModule.
public class BinderAdapter extends BaseBinderAdapter implements LoadMoreModule {
}
