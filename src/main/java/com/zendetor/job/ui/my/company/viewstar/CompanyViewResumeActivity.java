/*
 * Lists resumes for a company account in one of three modes (viewed, starred, or following),
 * chosen by an int extra. initData reads the mode, builds the adapter, attaches the observer for
 * that mode's LiveData and fires the first request. loadData asks the view model for page
 * mPageIndex of size mPageSize, and results come back through the observer into setListData, which
 * replaces or appends rows. Pull-to-refresh resets to page 1, load-more advances the page, and an
 * OK result from the detail screen triggers a refresh.
 */
package com.zendetor.job.ui.my.company.viewstar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.bean.ViewStarResumeBean;
import com.zendetor.job.databinding.ActivityCompanyViewStarResumeBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.company.resumes.details.CompanyResumeDetailActivity;

public class CompanyViewResumeActivity extends BaseActivity<MainViewModel, ActivityCompanyViewStarResumeBinding>
        implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    private BinderAdapter mBinderAdapter;

    /**
     * Holds one of the TYPE_ constants; any other value attaches no observer and sends no request.
     */
    private int mType;

    public static final String TYPE = "type";

    public static final int TYPE_VIEW = 1;

    public static final int TYPE_STAR = 2;

    public static final int TYPE_FOLLOW = 3;

    /**
     * Page numbers start at 1, and this value is overwritten by the page index returned from the
     * server in setListData.
     */
    private int mPageIndex = 1;

    private int mPageSize = 20;

    public static final int REQUEST_RESUME_DETAIL = 1;


    /**
     * Stores the mode under TYPE so initData can pick the title, the LiveData source and the
     * request.
     */
    public static void skipTo(BaseFragment baseFragment, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        baseFragment.skipIntent(CompanyViewResumeActivity.class, bundle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        Bundle bundle = getIntent().getExtras();

        // All setup, including the first request, happens only when the launching intent carries
        // extras.
        if (bundle != null) {

            mType = bundle.getInt(TYPE);
            // This field is not declared in this class; it is assigned here so setListener can
            // register the refresh callback.
            mSwipeRefreshLayout = binding.srl;
            mBinderAdapter = new BinderAdapter();
            // The adapter renders each ViewStarResumeBean.Items row with
            // CompanyViewStarResumeBinder, selected by the item's class.
            mBinderAdapter.addItemBinder(ViewStarResumeBean.Items.class
                    , new CompanyViewStarResumeBinder());
            binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.rl.setAdapter(mBinderAdapter);

            switch (mType) {
                case TYPE_VIEW:
                    binding.titleStarResume.tvTitle.setText("查看的简历");

                    // Only the viewed mode passes true to setListData, which flags every item as a
                    // viewed entry.
                    mViewModel.getViewResumeLiveData().observe(this, viewStarResumeBeanResource ->
                            viewStarResumeBeanResource.handler(new OnCallback<ViewStarResumeBean>() {
                                @Override
                                public void onSuccess(ViewStarResumeBean data) {
                                    setListData(data, true);
                                }
                            }));

                    break;
                case TYPE_STAR:
                    binding.titleStarResume.tvTitle.setText("收藏的简历");

                    mViewModel.getStarResumeLiveData().observe(this, viewStarResumeBeanResource ->
                            viewStarResumeBeanResource.handler(new OnCallback<ViewStarResumeBean>() {
                                @Override
                                public void onSuccess(ViewStarResumeBean data) {
                                    setListData(data, false);
                                }
                            }));
                    break;

                case TYPE_FOLLOW:
                    binding.titleStarResume.tvTitle.setText("关注我的简历");

                    mViewModel.getFollowResumeLiveData().observe(this, viewStarResumeBeanResource ->
                            viewStarResumeBeanResource.handler(new OnCallback<ViewStarResumeBean>() {
                                @Override
                                public void onSuccess(ViewStarResumeBean data) {
                                    setListData(data, false);
                                }
                            }));

                    break;
            }
            // Sent after the observer is attached, so the first page's result reaches setListData.
            loadData();
        }
    }

    /**
     * Example: page 1 with 20 items replaces the list and keeps load-more open; page 2 with 7
     * items is appended, and because 7 < 20 load-more ends; an empty page 1 clears the list, shows
     * the empty layout and also ends load-more.
     */
    final void setListData(ViewStarResumeBean data, boolean isView) {

        for (ViewStarResumeBean.Items item :
                data.getItems()) {
            item.setView(isView);
        }

        // Taking the page from the response makes the next onLoadMore advance from the page the
        // server actually returned.
        mPageIndex = data.getPageIndex();

        if (mPageIndex == 1) {
            mBinderAdapter.setList(data.getItems());
            if (data.getItems().size() == 0) {
                mBinderAdapter.setEmptyView(R.layout.empty);
            }
        } else {
            mBinderAdapter.addData(data.getItems());
        }

        if (data.getItems().size() < mPageSize) {
            mBinderAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mBinderAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void loadData() {
        switch (mType) {
            case TYPE_VIEW:

                mViewModel.getViewResume(mPageIndex, mPageSize);

                break;
            case TYPE_STAR:

                mViewModel.getStarResume(mPageIndex, mPageSize);

                break;
            case TYPE_FOLLOW:

                mViewModel.getFollowResume(mPageIndex, mPageSize);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only when the detail screen opened for this request code finishes
        // with RESULT_OK.
        if (requestCode == REQUEST_RESUME_DETAIL
                && resultCode == Activity.RESULT_OK) {
            // 执行反馈操作 更新状态
            onRefresh();
        }
    }

    @Override
    protected void setListener() {

        binding.titleStarResume.ivLeft.setOnClickListener(v -> finish());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mBinderAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mBinderAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mBinderAdapter.setOnItemClickListener((adapter, view, position) -> {
            // item 点击事件
            ViewStarResumeBean.Items item = (ViewStarResumeBean.Items) adapter.getItem(position);
            // Prefers resume_id when it is positive and otherwise falls back to the nested
            // resume's id; for example, resume_id 0 with a nested id of 42 opens "42".
            int resumeId = item.getResume_id() > 0 ? item.getResume_id() : item.getResume().getId();
            // Viewed and starred modes pass 3 as the third argument to the detail screen, and the
            // following mode passes 1.
            switch (mType) {
                case TYPE_VIEW:
                case TYPE_STAR:

                    CompanyResumeDetailActivity.skipTo(this, String.valueOf(resumeId)
                            , 3, REQUEST_RESUME_DETAIL);

                    break;
                case TYPE_FOLLOW:

                    CompanyResumeDetailActivity.skipTo(this, String.valueOf(resumeId)
                            , 1, REQUEST_RESUME_DETAIL);

                    break;
            }
        });
    }

    @Override
    protected ActivityCompanyViewStarResumeBinding getViewBinding() {
        return ActivityCompanyViewStarResumeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes setListData replace the whole list instead of appending.
        mPageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; setListData later replaces it with the page index from
        // the response.
        mPageIndex++;
        loadData();
    }
}
