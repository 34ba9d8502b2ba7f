package com.zendetor.job.ui.person.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.blankj.utilcode.util.StringUtils;
import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.databinding.ActivityMultiChooseBinding;
import com.zendetor.job.ui.MainViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses positions (type 1) or cities (type 2). Ids are 1-based places in their array, joined by
 * commas; LEFT_IDS are the chosen positions' category ids.
 */
public class MultiChooseActivity extends BaseActivity<MainViewModel, ActivityMultiChooseBinding> {

    public static final String LEFT_IDS = "leftIds";

    public static final String RIGHT_IDS = "rightIds";

    public static final String IDS = "ids";

    public static final String NAMES = "names";

    private String[] mNames;

    public static void skipTo(Activity activity, int type, String leftIds, String rightIds, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MultiChooseActivity.class)
                .putExtra("type", type).putExtra(LEFT_IDS, leftIds).putExtra(RIGHT_IDS, rightIds), requestCode);
    }

    public static void skipTo(Activity activity, int type, String ids, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MultiChooseActivity.class)
                .putExtra("type", type).putExtra(IDS, ids), requestCode);
    }

    private boolean isPosition() {
        return getIntent().getIntExtra("type", 1) == 1;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.titleMultiChoose.tvTitle.setText(isPosition() ? "期望职位" : "工作地点");
        mNames = getResources().getStringArray(isPosition() ? R.array.positions : R.array.cities);
        binding.lvChoose.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mNames));
        String ids = getIntent().getStringExtra(isPosition() ? RIGHT_IDS : IDS);
        for (String id : StringUtils.isEmpty(ids) ? new String[0] : ids.split(",")) {
            binding.lvChoose.setItemChecked(Integer.parseInt(id) - 1, true);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {
        binding.titleMultiChoose.ivLeft.setOnClickListener(v -> finish());
        binding.btnConfirm.setOnClickListener(v -> {
            int[] categories = getResources().getIntArray(R.array.position_categories);
            List<String> ids = new ArrayList<>();
            List<String> names = new ArrayList<>();
            List<String> categoryIds = new ArrayList<>();
            for (int i = 0; i < mNames.length; i++) {
                if (binding.lvChoose.isItemChecked(i)) {
                    ids.add(String.valueOf(i + 1));
                    names.add(mNames[i]);
                    if (isPosition() && !categoryIds.contains(String.valueOf(categories[i]))) {
                        categoryIds.add(String.valueOf(categories[i]));
                    }
                }
            }
            setResult(Activity.RESULT_OK, new Intent().putExtra(NAMES, String.join("、", names))
                    .putExtra(isPosition() ? RIGHT_IDS : IDS, String.join(",", ids)).putExtra(LEFT_IDS, String.join(",", categoryIds)));
            finish();
        });
    }

    @Override
    protected ActivityMultiChooseBinding getViewBinding() {
        return ActivityMultiChooseBinding.inflate(getLayoutInflater());
    }
}
