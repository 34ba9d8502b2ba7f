/*
 * Screen that loads a URL from its extras into a WebView, with an optional title bar whose back
 * arrow closes it.
 */
package com.zendetor.job.ui.tools.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.databinding.ActivityWebViewBinding;
import com.zendetor.job.ui.MainViewModel;

public class WebViewActivity extends BaseActivity<MainViewModel, ActivityWebViewBinding> {

    /**
     * Started without a result; showTitle false hides the title bar.
     */
    public static void skipTo(Activity activity, String url, String title, boolean showTitle) {
        activity.startActivity(new Intent(activity, WebViewActivity.class)
                .putExtra("url", url).putExtra("title", title).putExtra("showTitle", showTitle));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.titleWebView.tvTitle.setText(getIntent().getStringExtra("title"));
        // A missing showTitle extra counts as true, so the bar shows by default.
        binding.titleWebView.getRoot().setVisibility(getIntent().getBooleanExtra("showTitle", true) ? View.VISIBLE : View.GONE);
        loadData();
    }

    @Override
    protected void loadData() {
        // Reads the URL extra on each call, so calling it again reloads the same page.
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void setListener() {
        binding.titleWebView.ivLeft.setOnClickListener(v -> finish());
    }

    @Override
    protected ActivityWebViewBinding getViewBinding() {
        return ActivityWebViewBinding.inflate(getLayoutInflater());
    }
}
