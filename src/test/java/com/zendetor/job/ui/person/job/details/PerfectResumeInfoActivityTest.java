package com.zendetor.job.ui.person.job.details;

import static com.zendetor.job.StubServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zendetor.job.R;
import com.zendetor.job.StubServerRule;
import com.zendetor.job.bean.PerfectResumeInfoBean;
import com.zendetor.job.ui.my.EditContentActivity;
import com.zendetor.job.ui.person.select.MultiChooseActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PerfectResumeInfoActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private Activity form;

    private RecyclerView rows;

    @Before
    public void open() {
        form = Robolectric.setupActivity(PerfectResumeInfoActivity.class);
        rows = form.findViewById(R.id.rv);
    }

    private List<Object> data() {
        return ((com.zendetor.job.adapter.BinderAdapter) rows.getAdapter()).getData();
    }

    private int position(String key) {
        for (int i = 0; i < data().size(); i++) {
            if (((PerfectResumeInfoBean) data().get(i)).getTipsKey().equals(key)) {
                return i;
            }
        }
        return -1;
    }

    private EditText input(String key) throws InterruptedException {
        rows.scrollToPosition(position(key));
        await(() -> rows.findViewHolderForAdapterPosition(position(key)) != null);
        return rows.findViewHolderForAdapterPosition(position(key)).itemView.findViewById(R.id.et_item_perfect_resume_info_input);
    }

    /**
     * Taps the row and picks the choice in the dialog it opens; the mask shows while it is open.
     */
    private void pick(String key, int choice) throws InterruptedException {
        input(key).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.v_mask).getVisibility());
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(null, choice, choice);
        await(() -> form.findViewById(R.id.v_mask).getVisibility() == View.GONE);
    }

    private Intent choose(String key, Activity chooser, Intent result) throws InterruptedException {
        input(key).performClick();
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(intent, Activity.RESULT_OK, result);
        return intent;
    }

    @Test
    public void degreeAddsOrRemovesTheMajorRowAndKeepsTheSchool() throws InterruptedException {
        input("学校名称").setText("北京大学");
        pick("学历", 2);
        assertEquals("本科", input("学历").getText().toString());
        assertEquals(position("学历") + 1, position("专业"));
        assertEquals("北京大学", input("学校名称").getText().toString());
        assertEquals(position("专业") + 1, position("入学时间"));
        pick("学历", 0);
        assertEquals(-1, position("专业"));
        assertEquals("北京大学", input("学校名称").getText().toString());
    }

    @Test
    public void anEmptyCustomChoiceIsIgnored() throws InterruptedException {
        ((PerfectResumeInfoBean) data().get(position("到岗时间"))).setOptions(Arrays.asList("", "一周内"));
        pick("到岗时间", 0);
        assertNull(((PerfectResumeInfoBean) data().get(position("到岗时间"))).getTipsValue());
        pick("到岗时间", 1);
        assertEquals("一周内", input("到岗时间").getText().toString());
    }

    @Test
    public void choosersWriteBackAndReopenWithTheChoice() throws InterruptedException {
        input("期望职位").performClick();
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity chooser = Robolectric.buildActivity(MultiChooseActivity.class, intent).setup().get();
        ListView list = chooser.findViewById(R.id.lv_choose);
        list.setItemChecked(1, true);
        list.setItemChecked(2, true);
        chooser.findViewById(R.id.btn_confirm).performClick();
        shadowOf(form).receiveResult(intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("Android开发、产品经理", input("期望职位").getText().toString());
        input("期望职位").performClick();
        intent = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Arrays.asList(false, true, true, false), checked(Robolectric.buildActivity(MultiChooseActivity.class, intent).setup().get()));
        assertEquals("1,2", intent.getStringExtra(MultiChooseActivity.LEFT_IDS));

        input("工作内容").performClick();
        intent = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity editor = Robolectric.buildActivity(EditContentActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_content)).setText("写代码");
        editor.findViewById(R.id.btn_confirm).performClick();
        shadowOf(form).receiveResult(intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("写代码", input("工作内容").getText().toString());
        input("工作内容").performClick();
        assertEquals("写代码", shadowOf(form).getNextStartedActivityForResult().intent.getStringExtra(EditContentActivity.CONTENT));
    }

    private static List<Boolean> checked(Activity chooser) {
        ListView list = chooser.findViewById(R.id.lv_choose);
        return Arrays.asList(list.isItemChecked(0), list.isItemChecked(1), list.isItemChecked(2), list.isItemChecked(3));
    }

    @Test
    public void saveSendsTheFormToTheServer() throws InterruptedException {
        pick("期望薪资", 1);
        pick("您的性别", 1);
        input("学校名称").setText("北京大学");
        form.findViewById(R.id.btn_save).performClick();
        await(form::isFinishing);
        assertEquals("北京大学", stub.server.saved.get("学校名称"));
        assertEquals("女", stub.server.saved.get("您的性别"));
        assertEquals("5000", stub.server.saved.get("salaryLow"));
        assertEquals("8000", stub.server.saved.get("salaryHeight"));
    }
}
