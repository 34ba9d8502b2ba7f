/*
 * Text editor screen. It shows a title, tips, hint and starting text from the extras, and on
 * confirm returns the edited text under CONTENT with RESULT_OK. Leaving by the back arrow finishes
 * without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.zendetor.job.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.databinding.ActivityEditContentBinding;
import com.zendetor.job.ui.MainViewModel;

public class EditContentActivity extends BaseActivity<MainViewModel, ActivityEditContentBinding> {

    /**
     * Extra key used both for the starting text and for the returned text.
     */
    public static final String CONTENT = "content";

    public static void skipTo(Activity activity, String title, String tips, String content, String hint, int requestCode) {
        activity.startActivityForResult(new Intent(activity, EditContentActivity.class).putExtra("title", title)
                .putExtra("tips", tips).putExtra(CONTENT, content).putExtra("hint", hint), requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.titleEditContent.tvTitle.setText(getIntent().getStringExtra("title"));
        binding.tvTips.setText(getIntent().getStringExtra("tips"));
        binding.etContent.setHint(getIntent().getStringExtra("hint"));
        binding.etContent.setText(getIntent().getStringExtra(CONTENT));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {
        binding.titleEditContent.ivLeft.setOnClickListener(v -> finish());
        binding.btnConfirm.setOnClickListener(v -> {
            // The text is returned even when empty, as an empty string rather than null.
            setResult(RESULT_OK, new Intent().putExtra(CONTENT, binding.etContent.getText().toString()));
            finish();
        });
    }

    @Override
    protected ActivityEditContentBinding getViewBinding() {
        return ActivityEditContentBinding.inflate(getLayoutInflater());
    }
}
