package com.zendetor.job.ui.my.company.viewstar;

import static com.zendetor.job.StubServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.gson.Gson;
import com.zendetor.job.R;
import com.zendetor.job.StubServerRule;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.bean.ViewStarResumeBean;
import com.zendetor.job.ui.company.resumes.details.CompanyResumeDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompanyViewResumeActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private static CompanyViewResumeActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyViewResumeActivity.class)
                .putExtra(CompanyViewResumeActivity.TYPE, type);
        return Robolectric.buildActivity(CompanyViewResumeActivity.class, intent).setup().get();
    }

    private static BinderAdapter adapter(Activity activity) {
        return (BinderAdapter) ((RecyclerView) activity.findViewById(R.id.rl)).getAdapter();
    }

    private static ViewStarResumeBean.Items item(Activity activity, int position) {
        return (ViewStarResumeBean.Items) adapter(activity).getItem(position);
    }

    /**
     * Taps the item, opens the detail it asks for and waits for the resume to show.
     */
    private static Activity openDetail(Activity list, int position) throws InterruptedException {
        RecyclerView recyclerView = list.findViewById(R.id.rl);
        await(() -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity detail = Robolectric.buildActivity(CompanyResumeDetailActivity.class, intent).setup().get();
        await(() -> ((TextView) detail.findViewById(R.id.tv_name)).getText().length() > 0);
        return detail;
    }

    /**
     * Stars or unstars the resume and goes back to the list with the detail's result.
     */
    private void toggleStar(Activity list, Activity detail) throws InterruptedException {
        detail.findViewById(R.id.btn_star).performClick();
        await(() -> shadowOf(detail).getResultCode() == Activity.RESULT_OK);
        shadowOf(list).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
    }

    @Test
    public void viewedListPagesLoadsMoreAndRefreshes() throws InterruptedException {
        CompanyViewResumeActivity activity = open(CompanyViewResumeActivity.TYPE_VIEW);
        BinderAdapter adapter = adapter(activity);
        await(() -> adapter.getData().size() == 20);
        assertEquals("查看的简历", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(item(activity, 0).isView());

        ((RecyclerView) activity.findViewById(R.id.rl)).scrollToPosition(adapter.getItemCount() - 1);
        await(() -> adapter.getData().size() == 22);
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());

        activity.onRefresh();
        await(() -> adapter.getData().size() == 20);
        activity.findViewById(R.id.iv_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void starringAndUnstarringInTheDetailReloadsTheLists() throws InterruptedException {
        CompanyViewResumeActivity viewed = open(CompanyViewResumeActivity.TYPE_VIEW);
        await(() -> adapter(viewed).getData().size() == 20);
        String name = item(viewed, 2).getResume().getName();
        toggleStar(viewed, openDetail(viewed, 2));
        // The detail's view put the resume first, and the list reloaded from page 1.
        await(() -> item(viewed, 0).getResume().getName().equals(name));

        CompanyViewResumeActivity starred = open(CompanyViewResumeActivity.TYPE_STAR);
        await(() -> adapter(starred).getData().size() == 1);
        assertFalse(item(starred, 0).isView());
        toggleStar(starred, openDetail(starred, 0));
        await(() -> adapter(starred).hasEmptyView());
    }

    @Test
    public void followingListOpensTheNestedResume() throws InterruptedException {
        CompanyViewResumeActivity following = open(CompanyViewResumeActivity.TYPE_FOLLOW);
        await(() -> adapter(following).getData().size() == 3);
        assertEquals(0, item(following, 1).getResume_id());
        Activity detail = openDetail(following, 1);
        assertEquals(item(following, 1).getResume().getName(), ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void setListDataReplacesOnPageOneAndEndsOnAShortPage() {
        // No type: the screen loads nothing by itself.
        CompanyViewResumeActivity activity = open(0);
        BinderAdapter adapter = adapter(activity);
        activity.setListData(page(1, 20), false);
        activity.setListData(page(2, 0), false);
        assertEquals(20, adapter.getData().size());
        assertFalse(adapter.hasEmptyView());
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
        activity.setListData(page(1, 20), false);
        assertEquals(20, adapter.getData().size());
        assertEquals(LoadMoreStatus.Complete, adapter.getLoadMoreModule().getLoadMoreStatus());
    }

    private static ViewStarResumeBean page(int pageIndex, int size) {
        StringBuilder items = new StringBuilder();
        for (int i = 1; i <= size; i++) {
            items.append(i > 1 ? "," : "").append("{\"resume_id\":").append(i).append(",\"resume\":{\"id\":").append(i).append("}}");
        }
        return new Gson().fromJson("{\"pageIndex\":" + pageIndex + ",\"items\":[" + items + "]}", ViewStarResumeBean.class);
    }
}
