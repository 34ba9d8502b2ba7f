/*
 * Screen that loads one resume by the id passed in and lets the user toggle its star. Loading and
 * starring share one LiveData, so the same observer redraws the name and button after either. It
 * returns RESULT_OK once the star state has differed between two answers.
 */
package com.zendetor.job.ui.company.resumes.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.databinding.ActivityCompanyResumeDetailBinding;
import com.zendetor.job.ui.MainViewModel;

public class CompanyResumeDetailActivity extends BaseActivity<MainViewModel, ActivityCompanyResumeDetailBinding> {

    private ResumeBean mResume;

    /**
     * Opened for a result; the caller's requestCode comes back with RESULT_OK after a star change.
     */
    public static void skipTo(Activity activity, String resumeId, int type, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CompanyResumeDetailActivity.class)
                .putExtra("resumeId", resumeId).putExtra("type", type), requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mViewModel.getResumeDetailLiveData().observe(this, resumeBeanResource ->
                resumeBeanResource.handler(new OnCallback<ResumeBean>() {
                    @Override
                    public void onSuccess(ResumeBean data) {
                        // A new star state makes the list reload on return.
                        if (mResume != null && mResume.isStarred() != data.isStarred()) {
                            setResult(RESULT_OK);
                        }
                        // Kept for comparison with the next answer. On the first load mResume is
                        // null, so no result is set; loading an unstarred resume and then starring
                        // it by a tap sets RESULT_OK.
                        mResume = data;
                        binding.tvName.setText(data.getName() + " " + data.getPosition());
                        binding.btnStar.setText(data.isStarred() ? "取消收藏" : "收藏");
                    }
                }));
        loadData();
    }

    @Override
    protected void loadData() {
        mViewModel.getResumeDetail(getIntent().getStringExtra("resumeId"));
    }

    @Override
    protected void setListener() {
        // Uses the extra id, not mResume, so a tap sends a request even before the detail has
        // loaded.
        binding.btnStar.setOnClickListener(v -> mViewModel.starResume(getIntent().getStringExtra("resumeId")));
    }

    @Override
    protected ActivityCompanyResumeDetailBinding getViewBinding() {
        return ActivityCompanyResumeDetailBinding.inflate(getLayoutInflater());
    }
}
