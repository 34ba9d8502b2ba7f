/*
 * Shows an about screen with the app's own icon and current version name, both read locally
 * through AppUtils, and links its terms and privacy entries to in-app web pages opened by
 * WebViewActivity; the back icon closes it.
 */
package com.zendetor.job.ui.my.about;

import android.os.Bundle;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.databinding.ActivityAboutUsBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.tools.web.WebViewActivity;

public class AboutUsActivity extends BaseActivity<MainViewModel, ActivityAboutUsBinding> {

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.titleAboutUs.tvTitle.setText("关于");
        // AppUtils.getAppIcon returns this app's launcher icon, and Glide loads that drawable into
        // the logo view.
        Glide.with(this).load(AppUtils.getAppIcon()).into(binding.ivAboutUsLogo);
        binding.tvAboutUsVer.setText("当前版本 " + AppUtils.getAppVersionName());
    }

    /**
     * Left empty because every value shown here comes from AppUtils in initData and nothing is
     * requested.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {
        binding.titleAboutUs.ivLeft.setOnClickListener(v -> finish());
        // Both entries open WebViewActivity with a fixed page address and a title string.
        binding.tvAboutUsTerms.setOnClickListener(v ->
                WebViewActivity.skipTo(AboutUsActivity.this,
                        "https://jobs-portal.example/seekwap/account/agreement?from=shanyan",
                        "用户协议", true));
        binding.tvAboutUsPrivacy.setOnClickListener(v ->
                WebViewActivity.skipTo(AboutUsActivity.this,
                        "https://jobs-portal.example/seekwap/account/privacypolicy?from=shanyan",
                        "隐私政策", true));
    }

    @Override
    protected ActivityAboutUsBinding getViewBinding() {
        return ActivityAboutUsBinding.inflate(getLayoutInflater());
    }
}
