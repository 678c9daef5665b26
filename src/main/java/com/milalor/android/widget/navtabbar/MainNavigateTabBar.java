package com.milalor.android.widget.navtabbar;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar: each tab is an equal-width cell with an icon and a text, and selecting one shows
 * its fragment in the frame given by setFrameLayoutId, hiding the other tabs' fragments.
 */
public class MainNavigateTabBar extends LinearLayout implements View.OnClickListener {

    private static final String KEY_SELECTED_TAB = "MainNavigateTabBar.selectedTab";

    private final List<Tab> tabs = new ArrayList<>();
    private int frameLayoutId;
    private int tabTextColor = Color.GRAY;
    private int selectedTabTextColor = Color.BLACK;
    /** Tab selected when the bar first shows: the saved one, else the first. */
    private int pendingIndex = 0;
    private int selectedIndex = -1;
    private OnTabFragmentDisplayListener listener;

    public MainNavigateTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setFrameLayoutId(int frameLayoutId) {
        this.frameLayoutId = frameLayoutId;
    }

    public void setTabTextColor(int color) {
        tabTextColor = color;
        refreshTabs();
    }

    public void setSelectedTabTextColor(int color) {
        selectedTabTextColor = color;
        refreshTabs();
    }

    public void setOnTabFragmentDisplay(OnTabFragmentDisplayListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the selected tab from a Bundle written by saveState; a null Bundle keeps the first tab.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null)
            pendingIndex = savedInstanceState.getInt(KEY_SELECTED_TAB, 0);
    }

    public void saveState(Bundle outState) {
        outState.putInt(KEY_SELECTED_TAB, selectedIndex >= 0 ? selectedIndex : pendingIndex);
    }

    /**
     * Adds a tab cell for fragmentClass. The tab to show first is selected as soon as it is added.
     */
    public void addTab(Class<? extends Fragment> fragmentClass, TabItem item) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        TextView text = new TextView(getContext());
        text.setText(item.textRes);
        text.setTextSize(12);
        cell.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        cell.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        cell.setOnClickListener(this);
        addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        Tab tab = new Tab(fragmentClass, item, icon, text);
        tabs.add(tab);
        showTabState(tab, false);
        if (selectedIndex < 0 && tabs.size() - 1 == pendingIndex)
            selectTab(pendingIndex);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A saved index beyond the tabs added falls back to the last tab.
        if (selectedIndex < 0 && !tabs.isEmpty())
            selectTab(Math.min(pendingIndex, tabs.size() - 1));
    }

    @Override
    public void onClick(View v) {
        selectTab(indexOfChild(v));
    }

    /**
     * Shows the tab's fragment (added under its class name on first use, found by that tag after
     * a restore), hides the others, and reports the shown fragment once the transaction has run.
     */
    private void selectTab(int index) {
        FragmentManager manager = getActivity().getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment shown = null;
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            String tag = tab.fragmentClass.getName();
            Fragment fragment = manager.findFragmentByTag(tag);
            if (i == index) {
                if (fragment == null) {
                    fragment = Fragment.instantiate(getContext(), tag);
                    transaction.add(frameLayoutId, fragment, tag);
                } else {
                    transaction.show(fragment);
                }
                shown = fragment;
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            showTabState(tab, i == index);
        }
        transaction.commit();
        manager.executePendingTransactions();
        selectedIndex = index;
        if (listener != null)
            listener.onTabFragmentDisplay(shown);
    }

    private void refreshTabs() {
        for (int i = 0; i < tabs.size(); i++)
            showTabState(tabs.get(i), i == selectedIndex);
    }

    private void showTabState(Tab tab, boolean selected) {
        tab.icon.setImageResource(selected ? tab.item.selectedIconRes : tab.item.normalIconRes);
        tab.text.setTextColor(selected ? selectedTabTextColor : tabTextColor);
    }

    private Activity getActivity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper)
            context = ((ContextWrapper) context).getBaseContext();
        return (Activity) context;
    }

    /**
     * Icons and text of one tab.
     */
    public static class TabItem {
        final int normalIconRes;
        final int selectedIconRes;
        final int textRes;

        public TabItem(int normalIconRes, int selectedIconRes, int textRes) {
            this.normalIconRes = normalIconRes;
            this.selectedIconRes = selectedIconRes;
            this.textRes = textRes;
        }
    }

    /**
     * Told which fragment a tab selection has shown.
     */
    public interface OnTabFragmentDisplayListener {
        void onTabFragmentDisplay(Fragment fragment);
    }

    private static class Tab {
        final Class<? extends Fragment> fragmentClass;
        final TabItem item;
        final ImageView icon;
        final TextView text;

        Tab(Class<? extends Fragment> fragmentClass, TabItem item, ImageView icon, TextView text) {
            this.fragmentClass = fragmentClass;
            this.item = item;
            this.text = text;
            this.icon = icon;
        }
    }
}
