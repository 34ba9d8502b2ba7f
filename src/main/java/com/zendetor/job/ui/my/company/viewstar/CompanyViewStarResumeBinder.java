/*
 * Binds one resume list entry to its row view, for a multi-type adapter keyed by the entry class.
 */
package com.zendetor.job.ui.my.company.viewstar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.bean.ViewStarResumeBean;
import com.zendetor.job.databinding.ItemCompanyViewStarResumeBinding;

public class CompanyViewStarResumeBinder extends QuickViewBindingItemBinder<ViewStarResumeBean.Items, ItemCompanyViewStarResumeBinding> {

    @Override
    public ItemCompanyViewStarResumeBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        return ItemCompanyViewStarResumeBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public void convert(BinderVBHolder<ItemCompanyViewStarResumeBinding> holder, ViewStarResumeBean.Items item) {
        // Name and position are joined by one space; a null name or position shows as the text
        // null.
        holder.getViewBinding().tvName.setText(item.getResume().getName() + " " + item.getResume().getPosition());
        // GONE rather than INVISIBLE, so rows that were not viewed take no space for the label.
        holder.getViewBinding().tvViewed.setVisibility(item.isView() ? View.VISIBLE : View.GONE);
    }
}
