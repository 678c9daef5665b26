/*
 * Shows a three-page swipe guide on first launch and routes later launches straight on. When the
 * first_open preference is false, onCreate sends the user to the home screen if the application
 * holds a token and to login otherwise. On first launch each guide layout is inflated into a page,
 * and the last page's enter button and the row of dots share this activity as their click
 * listener. Page swipes and dot taps both move the highlighted dot through updateDots. The
 * preference is cleared as soon as the guide is left, because onPause writes it and finishes.
 */
package com.milalor.android.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milalor.android.BaseApplication;
import com.milalor.android.R;
import com.milalor.android.ui.activity.home.HomeActivity;
import com.milalor.android.ui.adapter.login.GuideViewPagerAdapter;
import com.milalor.android.utils.helper.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class WelcomeGuideActivity extends Activity implements View.OnClickListener {
    /**
     * Sets the page order and count; initDots expects the dot row to have at least this many
     * children.
     */
    private static final int[] guideLayouts = new int[]{R.layout.guide_view1, R.layout.guide_view2, R.layout.guide_view3};

    // UI变量
    private ViewPager viewPager;
    private List<View> pages;
    private GuideViewPagerAdapter pagerAdapter;
    private Button enterButton;

    //页面停留指示器
    private ImageView[] dots;
    private int currentPage;//当前停留页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to true, so a fresh install shows the guide.
        if (!PreferenceHelper.getBoolean(this, "first_open", true)) {
            // 已看过引导：有 token 进首页，否则登录
            boolean loggedIn = !TextUtils.isEmpty(BaseApplication.getInstance().getToken());
            startActivity(new Intent(this, loggedIn ? HomeActivity.class : UserLoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_guide);

        /**
         * 动态导入界面 -> 布局文件数组 -> GuideViewPagerAdapter
         */
        pages = new ArrayList<>();

        for (int i = 0; i < guideLayouts.length; i++) {
            View page = LayoutInflater.from(this).inflate(guideLayouts[i], null);
            // Only the last page carries the enter button, tagged "enter" so onClick can tell it
            // apart from the dots.
            if (i == guideLayouts.length - 1) {
                enterButton = (Button) page.findViewById(R.id.btn_enter);
                enterButton.setTag("enter");
                enterButton.setOnClickListener(this);
            }
            pages.add(page);
        }

        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        pagerAdapter = new GuideViewPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());

        initDots();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, including switching to another app, marks the guide as seen and closes it.
        PreferenceHelper.putBoolean(this, "first_open", false);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * ViewPager切换监听
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            updateDots(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 初始化底部页泡点
     */
    private void initDots() {
        final LinearLayout layout = (LinearLayout) findViewById(R.id.ll);
        dots = new ImageView[guideLayouts.length];
        for (int i = 0; i < guideLayouts.length; i++) {
            dots[i] = (ImageView) layout.getChildAt(i);
            dots[i].setEnabled(false);
            dots[i].setOnClickListener(this);
            // Each dot's tag is its Integer index, which onClick reads back as the page to jump
            // to.
            dots[i].setTag(i);
        }
        currentPage = 0;
        // Only the dot for the current page is enabled, and updateDots keeps it that way when the
        // page changes.
        dots[currentPage].setEnabled(true);
    }

    /**
     * 跳转到指定页
     */
    private void goToPage(int position) {
        if (position < 0 || position >= guideLayouts.length) return;
        viewPager.setCurrentItem(position);
    }

    /**
     * 更新底部泡点
     */
    private void updateDots(int position) {
        if (position < 0
                || position > guideLayouts.length
                || currentPage == position) return;
        dots[position].setEnabled(true);
        dots[currentPage].setEnabled(false);
        currentPage = position;
    }

    @Override
    public void onClick(View v) {
        // The string "enter" equals only the enter button's tag; a dot's Integer tag never equals
        // it, so dots fall through to the index branch.
        if (v.getTag().equals("enter")) {
            enterApp();
        } else {
            int position = (int) v.getTag();
            goToPage(position);
            // updateDots may also run from onPageSelected after setCurrentItem; whichever call
            // comes second finds currentPage already equal to position and returns.
            updateDots(position);
        }
    }

    // 跳转到登录界面
    private void enterApp() {
        // Goes to login whether or not a token is saved.
        startActivity(new Intent(this, UserLoginActivity.class));
        PreferenceHelper.putBoolean(this, "first_open", false);
        finish();
    }
}
