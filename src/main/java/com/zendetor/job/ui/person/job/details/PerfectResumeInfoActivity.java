/*
 * Resume form screen. It builds a fixed list of rows into a binder adapter, collects every row's
 * value into a string map on save, and sends it through MainViewModel. Picked values come back
 * through onActivityResult from the text editor or the multi-choose screen. They are written into
 * the matching row through the binder, which also supplies the salary and id values added to the
 * form. A LiveEventBus event shows or hides a mask view, and a successful save toasts the server's
 * msg and closes the screen.
 */
package com.zendetor.job.ui.person.job.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.PerfectResumeInfoBean;
import com.zendetor.job.bean.event.DialogMasksViewEvent;
import com.zendetor.job.databinding.ActivityPerfectResumeInfoBinding;
import com.zendetor.job.databinding.ItemPerfectResumeInfoBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.my.EditContentActivity;
import com.zendetor.job.ui.person.select.MultiChooseActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PerfectResumeInfoActivity extends BaseActivity<MainViewModel, ActivityPerfectResumeInfoBinding> {

    private final BinderAdapter mBinderAdapter = new BinderAdapter();

    private final PerfectResumeInfoBinder mBinder = new PerfectResumeInfoBinder();

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.titlePerfectResume.tvTitle.setText("完善简历");
        mBinderAdapter.addItemBinder(PerfectResumeInfoBean.class, mBinder);
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        binding.rv.setAdapter(mBinderAdapter);
        // Row 0, the school, is typed; the last is a custom row.
        PerfectResumeInfoBean bean = null;
        for (String key : Arrays.asList("学校名称", "学历", "入学时间", "毕业时间", "您的性别", "出生日期", "工作经验",
                "最高学历", "期望职位", "期望薪资", "工作地点", "开始时间", "结束时间", "工作内容", "到岗时间")) {
            bean = new PerfectResumeInfoBean();
            bean.setTipsKey(key);
            // Only the first key is typed. Every other row is picked, so it gets the select-style
            // hint prefix before its key and shows the arrow.
            bean.setEditTextEnable(key.equals("学校名称"));
            bean.setTipsValueHint((bean.isEditTextEnable() ? "请输入" : "请选择") + key);
            bean.setStartSignVisible(true);
            bean.setRightArrowVisible(!bean.isEditTextEnable());
            mBinderAdapter.addData(bean);
        }
        // bean still refers to the last row the loop created, so only that row gets these two
        // options.
        bean.setOptions(Arrays.asList("随时到岗", "一个月内"));
        LiveEventBus.get(DialogMasksViewEvent.class).observe(this, event ->
                binding.vMask.setVisibility(event.isShow() ? View.VISIBLE : View.GONE));
        mViewModel.getSaveResumeLiveData().observe(this, resource -> resource.handler(new OnCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> data) {
                Toast.makeText(getContext(), data.get("msg"), Toast.LENGTH_SHORT).show();
                finish();
            }
        }));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {
        binding.titlePerfectResume.ivLeft.setOnClickListener(v -> finish());
        binding.btnSave.setOnClickListener(v -> {
            Map<String, String> form = new HashMap<>();
            // Adapter position i follows the rows' order, so a typed row is read from the view
            // laid out at that same position.
            for (int i = 0; i < mBinderAdapter.getData().size(); i++) {
                PerfectResumeInfoBean bean = (PerfectResumeInfoBean) mBinderAdapter.getData().get(i);
                // Typed text is only in the row's input.
                form.put(bean.getTipsKey(), !bean.isEditTextEnable() ? bean.getTipsValueRealData() : ItemPerfectResumeInfoBinding
                        .bind(binding.rv.getLayoutManager().findViewByPosition(i)).etItemPerfectResumeInfoInput.getText().toString());
            }
            form.put("salaryLow", mBinder.getSalaryLow());
            form.put("salaryHigh", mBinder.getSalaryHigh());
            form.put("positionLeftIds", mBinder.getPositionLeftIds());
            form.put("positionRightIds", mBinder.getPositionRightIds());
            form.put("jobAddressIds", mBinder.getJobAddressIds());
            // Retrofit's @FieldMap rejects null values, so unset rows and binder values are
            // dropped rather than sent; a picked row never chosen is left out.
            form.values().removeIf(Objects::isNull);
            mViewModel.savePerfectResumeInfo(form);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked first, since a cancelled child may return no data intent.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Code 0 is the text editor, whose result is under CONTENT; every other code reads the
        // joined names from MultiChooseActivity.
        String value = data.getStringExtra(requestCode == 0 ? EditContentActivity.CONTENT : MultiChooseActivity.NAMES);
        String ids = data.getStringExtra(MultiChooseActivity.RIGHT_IDS);
        // Code 5 is positions, which also return category ids; code 6 is places; any other code is
        // treated as work content.
        if (requestCode == 5) {
            mBinder.setPositionLeftIds(data.getStringExtra(MultiChooseActivity.LEFT_IDS));
            mBinder.setPositionRightIds(ids);
        } else if (requestCode == 6) {
            mBinder.setJobAddressIds(ids);
        } else {
            mBinder.setWorkContentValue(value);
        }
        // The same code picks the row label. For example, code 6 with names 'A、B' and ids '2,5'
        // stores '2,5' as job address ids and shows 'A、B' in that row.
        String key = requestCode == 5 ? "期望职位" : requestCode == 6 ? "工作地点" : "工作内容";
        for (int i = 0; i < mBinderAdapter.getData().size(); i++) {
            if (((PerfectResumeInfoBean) mBinderAdapter.getData().get(i)).getTipsKey().equals(key)) {
                // Every row whose key matches is updated, with the value used for all three value
                // fields.
                mBinder.setDataAndRefresh(i, value, value, value);
            }
        }
    }

    @Override
    protected ActivityPerfectResumeInfoBinding getViewBinding() {
        return ActivityPerfectResumeInfoBinding.inflate(getLayoutInflater());
    }
}
