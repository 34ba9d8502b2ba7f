/*
 * Menu fragment whose rows each open another screen: the about screen, the resume form, and the
 * resume list in one of three modes chosen by a type constant.
 */
package com.zendetor.job.ui.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.databinding.FragmentMyBinding;
import com.zendetor.job.ui.my.about.AboutUsActivity;
import com.zendetor.job.ui.my.company.viewstar.CompanyViewResumeActivity;
import com.zendetor.job.ui.person.job.details.PerfectResumeInfoActivity;

public class MyFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentMyBinding binding = FragmentMyBinding.inflate(inflater, container, false);
        binding.tvMyAbout.setOnClickListener(v -> skipIntent(AboutUsActivity.class, null));
        // The three list rows open the same activity and differ only in the type passed: view,
        // star or follow.
        binding.tvMyViewResume.setOnClickListener(v -> CompanyViewResumeActivity.skipTo(this, CompanyViewResumeActivity.TYPE_VIEW));
        binding.tvMyStarResume.setOnClickListener(v -> CompanyViewResumeActivity.skipTo(this, CompanyViewResumeActivity.TYPE_STAR));
        binding.tvMyFollowResume.setOnClickListener(v -> CompanyViewResumeActivity.skipTo(this, CompanyViewResumeActivity.TYPE_FOLLOW));
        // Opened without extras; the form builds all its rows itself.
        binding.tvMyPerfectResume.setOnClickListener(v -> skipIntent(PerfectResumeInfoActivity.class, null));
        return binding.getRoot();
    }
}
