/*
 * Multi-select list of positions or cities. It opens with earlier picks checked and returns the
 * new picks as comma-joined ids, names joined by '、', and, for positions, the distinct category
 * ids. Callers pass previous ids in and get the same format back, so a result can be fed into the
 * next launch.
 */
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

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.StringJoiner;

// Positions (type 1) or cities: RIGHT_IDS are 1-based places in the array, LEFT_IDS categories.
public class MultiChooseActivity extends BaseActivity<MainViewModel, ActivityMultiChooseBinding> {

    public static final String LEFT_IDS = "leftIds";

    public static final String RIGHT_IDS = "rightIds";

    public static final String NAMES = "names";

    /**
     * True when the type extra is 1 or missing.
     */
    private boolean mPosition;

    private String[] mNames;

    public static void skipTo(Activity activity, int type, String leftIds, String rightIds, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MultiChooseActivity.class)
                .putExtra("type", type).putExtra(LEFT_IDS, leftIds).putExtra(RIGHT_IDS, rightIds), requestCode);
    }

    /**
     * Overload for lists without categories, leaving LEFT_IDS null.
     */
    public static void skipTo(Activity activity, int type, String ids, int requestCode) {
        skipTo(activity, type, null, ids, requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPosition = getIntent().getIntExtra("type", 1) == 1;
        mNames = getResources().getStringArray(mPosition ? R.array.positions : R.array.cities);
        binding.lvChoose.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mNames));
        String ids = getIntent().getStringExtra(RIGHT_IDS);
        // Ids are 1-based, so '2,5' checks rows 1 and 4; a null or empty string checks none.
        for (String id : StringUtils.isEmpty(ids) ? new String[0] : ids.split(",")) {
            binding.lvChoose.setItemChecked(Integer.parseInt(id) - 1, true);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {
        binding.btnConfirm.setOnClickListener(v -> {
            // Indexed in step with the positions array, so it needs an entry for each position.
            int[] categories = getResources().getIntArray(R.array.position_categories);
            StringJoiner ids = new StringJoiner(",");
            StringJoiner names = new StringJoiner("、");
            // The linked set keeps first-seen order and drops repeats. Checking the first and
            // third rows with categories 3 and 7 gives ids '1,3' and left ids '3,7'; if both are
            // in category 3, the left ids are '3'.
            Set<String> categoryIds = new LinkedHashSet<>();
            for (int i = 0; i < mNames.length; i++) {
                if (binding.lvChoose.isItemChecked(i)) {
                    ids.add(String.valueOf(i + 1));
                    names.add(mNames[i]);
                    if (mPosition) {
                        categoryIds.add(String.valueOf(categories[i]));
                    }
                }
            }
            // For cities the set stays empty, so LEFT_IDS comes back as an empty string.
            setResult(RESULT_OK, new Intent().putExtra(RIGHT_IDS, ids.toString())
                    .putExtra(NAMES, names.toString()).putExtra(LEFT_IDS, String.join(",", categoryIds)));
            finish();
        });
    }

    @Override
    protected ActivityMultiChooseBinding getViewBinding() {
        return ActivityMultiChooseBinding.inflate(getLayoutInflater());
    }
}
