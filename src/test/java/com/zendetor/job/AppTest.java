/*
 * Robolectric tests that drive the app's screens against a JobServer started on a free loopback
 * port for each test, with its address set as the job.server system property before MainActivity
 * is created. Each step taps a view, and open builds the screen named by the intent that tap
 * started. back hands a child screen's result to its parent, and await advances the main looper
 * until asynchronous loads land. The tests cover the about pages, paging and starring in the
 * company's resume lists, and the resume form, whose saved fields are read back from server.saved.
 */
package com.zendetor.job;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.bean.*;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.my.company.viewstar.CompanyViewResumeActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import jobserver.JobServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private JobServer server;

    private Activity main;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which the next line reads back from the bound
        // address.
        server = new JobServer(0);
        // This must run before setupActivity below, so the property is already set when
        // MainActivity is created.
        System.setProperty("job.server", "http://127.0.0.1:" + server.server.getAddress().getPort() + "/");
        main = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void stop() {
        // Stopping with no delay ends this test's server, so the next test gets a new server with
        // lists seeded again from the file.
        server.server.stop(0);
    }

    // Runs the main looper until the condition holds.
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Each round moves the looper clock 20 ms and sleeps 10 ms of real time for the server
        // thread, so 300 rounds give about 6 s of looper time before the test fails.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail();
    }

    // Taps the view and starts the screen it asks for.
    private static Activity open(Activity from, View view) throws Exception {
        view.performClick();
        // The click only records the intent, so the screen it asks for is built by hand from the
        // next started intent.
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        // Building from the intent's class name with the intent itself passes its extras, and
        // setup takes the screen through create, start and resume.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static Activity open(Activity from, int id) throws Exception {
        return open(from, from.findViewById(id));
    }

    private static void back(Activity to, Activity from) {
        // The child's launch intent is passed as the request, so its result code and data reach
        // the parent's onActivityResult.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static BinderAdapter adapter(Activity activity) {
        View list = activity.findViewById(R.id.rl);
        // Screens name their list either rl or rv, and rl is tried first.
        return (BinderAdapter) ((RecyclerView) (list != null ? list : activity.findViewById(R.id.rv))).getAdapter();
    }

    private static View itemView(Activity activity, int position) throws InterruptedException {
        RecyclerView list = adapter(activity).getRecyclerView();
        // A holder exists only once layout has bound that position, so this waits for it instead
        // of reading it at once.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aboutShowsTheAppAndOpensItsWebPages() throws Exception {
        Activity about = open(main, R.id.tv_my_about);
        assertEquals("当前版本 1.0.0", text(about, R.id.tv_about_us_ver));
        // The logo drawable arrives asynchronously, so it is polled.
        await(() -> ((ImageView) about.findViewById(R.id.iv_about_us_logo)).getDrawable() != null);
        Activity web = open(about, R.id.tv_about_us_privacy);
        assertEquals("隐私政策", text(web, R.id.tv_title));
        assertTrue(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("/privacypolicy?from=shanyan"));
        web.findViewById(R.id.iv_left).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void resumeListsPageAndReloadAfterStarring() throws Exception {
        Activity viewed = open(main, R.id.tv_my_view_resume);
        // The first page holds 20 resumes.
        await(() -> adapter(viewed).getData().size() == 20);
        // Scrolling past the 20 items reaches the load-more footer, which asks for page 2, and
        // that page holds the single remaining resume, making 21.
        adapter(viewed).getRecyclerView().scrollToPosition(20);
        await(() -> adapter(viewed).getData().size() == 21);
        assertEquals(LoadMoreStatus.End, adapter(viewed).getLoadMoreModule().getLoadMoreStatus());
        ((CompanyViewResumeActivity) viewed).onRefresh();
        // Refreshing reloads from page 1, so the list falls back to 20.
        await(() -> adapter(viewed).getData().size() == 20);

        Activity starred = open(main, R.id.tv_my_star_resume);
        await(() -> adapter(starred).getData().size() == 1);
        Activity detail = open(starred, itemView(starred, 0));
        // The button reads cancel-star only after the detail has loaded a resume marked as
        // starred.
        await(() -> text(detail, R.id.btn_star).equals("取消收藏"));
        detail.findViewById(R.id.btn_star).performClick();
        // Tapping unstars the resume on the server, and the screen sets RESULT_OK once that is
        // done.
        await(() -> shadowOf(detail).getResultCode() == Activity.RESULT_OK);
        back(starred, detail);
        // Passing that result back makes the starred list reload, and with its only entry gone it
        // shows the empty view.
        await(() -> adapter(starred).hasEmptyView());
        Activity following = open(main, R.id.tv_my_follow_resume);
        await(() -> adapter(following).getData().size() == 3);
        // The name is read from the list item before opening it; the detail title starts with that
        // name followed by a space.
        String name = ((ViewStarResumeBean.Items) adapter(following).getItem(1)).getResume().getName();
        Activity resume = open(following, itemView(following, 1));
        await(() -> text(resume, R.id.tv_name).startsWith(name + " "));
    }

    private static PerfectResumeInfoBean row(Activity form, String key) {
        // Searches the rows by tips key and gives null when no row has that key, which later
        // asserts use to check that a row was removed.
        return (PerfectResumeInfoBean) adapter(form).getData().stream()
                .filter(row -> ((PerfectResumeInfoBean) row).getTipsKey().equals(key)).findFirst().orElse(null);
    }

    private static TextView input(Activity form, String key) throws InterruptedException {
        return itemView(form, adapter(form).getItemPosition(row(form, key))).findViewById(R.id.et_item_perfect_resume_info_input);
    }

    // The mask shows while the row's dialog is open.
    private static void pick(Activity form, String key, int choice) throws InterruptedException {
        input(form, key).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.v_mask).getVisibility());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
        await(() -> form.findViewById(R.id.v_mask).getVisibility() == View.GONE);
    }

    @Test
    public void perfectResumeFormPicksChoosesAndSaves() throws Exception {
        Activity form = open(main, R.id.tv_my_perfect_resume);
        input(form, "学校名称").setText("北京大学");
        // Choosing entry 2 of the education picker gives 本科 and inserts a 专业 row at position 2.
        pick(form, "学历", 2);
        assertEquals("本科", input(form, "学历").getText().toString());
        assertEquals("专业", ((PerfectResumeInfoBean) adapter(form).getItem(2)).getTipsKey());
        // The new row reuses a picker row's holder.
        assertEquals(InputType.TYPE_CLASS_TEXT, input(form, "专业").getInputType() & InputType.TYPE_MASK_CLASS);
        input(form, "专业").performClick();
        // A text row opens no dialog, so the mask stays hidden.
        assertEquals(View.GONE, form.findViewById(R.id.v_mask).getVisibility());
        // Choosing entry 0 removes the 专业 row again, and the school text must survive the
        // rebinding.
        pick(form, "学历", 0);
        assertNull(row(form, "专业"));
        assertEquals("北京大学", input(form, "学校名称").getText().toString());
        // With an empty first option, picking it leaves the row's value null rather than an empty
        // string.
        row(form, "到岗时间").setOptions(Arrays.asList("", "一个月内"));
        pick(form, "到岗时间", 0);
        assertNull(row(form, "到岗时间").getTipsValue());

        Activity chooser = open(form, input(form, "期望职位"));
        ListView list = chooser.findViewById(R.id.lv_choose);
        // Positions 1 and 2 are checked; the form joins their names with 、 and saves their ids as
        // 1,2.
        list.setItemChecked(1, true);
        list.setItemChecked(2, true);
        chooser.findViewById(R.id.btn_confirm).performClick();
        back(form, chooser);
        assertEquals("Android开发、产品经理", input(form, "期望职位").getText().toString());
        // Reopening the chooser shows the earlier choice still checked.
        assertTrue(((ListView) open(form, input(form, "期望职位")).findViewById(R.id.lv_choose)).isItemChecked(2));
        Activity editor = open(form, input(form, "工作内容"));
        ((TextView) editor.findViewById(R.id.et_content)).setText("写代码");
        editor.findViewById(R.id.btn_confirm).performClick();
        back(form, editor);
        assertEquals("写代码", text(open(form, input(form, "工作内容")), R.id.et_content));

        // Salary choice 1 is saved as the range 5000 to 8000.
        pick(form, "期望薪资", 1);
        input(form, "入学时间").performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        await(() -> row(form, "入学时间").getTipsValue() != null);
        form.findViewById(R.id.btn_save).performClick();
        // The form finishes once the server has answered the save, so server.saved is complete
        // after this.
        await(form::isFinishing);
        assertEquals("北京大学", server.saved.get("学校名称"));
        assertTrue(server.saved.get("入学时间").matches("\\d{4}-\\d\\d-\\d\\d"));
        assertEquals("5000", server.saved.get("salaryLow"));
        assertEquals("8000", server.saved.get("salaryHigh"));
        assertEquals("1,2", server.saved.get("positionLeftIds"));
    }
}
