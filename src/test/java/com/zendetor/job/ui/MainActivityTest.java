package com.zendetor.job.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zendetor.job.R;
import com.zendetor.job.ui.my.about.AboutUsActivity;
import com.zendetor.job.ui.my.company.viewstar.CompanyViewResumeActivity;
import com.zendetor.job.ui.person.job.details.PerfectResumeInfoActivity;
import com.zendetor.job.ui.tools.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void myPageEntriesOpenTheirScreens() {
        Activity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(AboutUsActivity.class.getName(), click(main, R.id.tv_my_about).getComponent().getClassName());
        assertEquals(CompanyViewResumeActivity.TYPE_VIEW, click(main, R.id.tv_my_view_resume).getIntExtra(CompanyViewResumeActivity.TYPE, 0));
        assertEquals(CompanyViewResumeActivity.TYPE_STAR, click(main, R.id.tv_my_star_resume).getIntExtra(CompanyViewResumeActivity.TYPE, 0));
        Intent follow = click(main, R.id.tv_my_follow_resume);
        assertEquals(CompanyViewResumeActivity.class.getName(), follow.getComponent().getClassName());
        assertEquals(CompanyViewResumeActivity.TYPE_FOLLOW, follow.getIntExtra(CompanyViewResumeActivity.TYPE, 0));
        assertEquals(PerfectResumeInfoActivity.class.getName(), click(main, R.id.tv_my_perfect_resume).getComponent().getClassName());
    }

    @Test
    public void aboutShowsVersionAndOpensTermsAndPrivacy() {
        Activity about = Robolectric.setupActivity(AboutUsActivity.class);
        assertEquals("当前版本 1.0.0", ((TextView) about.findViewById(R.id.tv_about_us_ver)).getText().toString());
        Intent terms = click(about, R.id.tv_about_us_terms);
        Activity web = Robolectric.buildActivity(WebViewActivity.class, terms).setup().get();
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://jobs-portal.example/seekwap/account/agreement?from=shanyan",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        web.findViewById(R.id.iv_left).performClick();
        assertEquals(true, web.isFinishing());
        assertEquals("隐私政策", click(about, R.id.tv_about_us_privacy).getStringExtra("title"));
    }
}
