package com.milalor.android.ui.activity.home;

/**
 * Notified when the page's tab is selected.
 */

public interface TabSelectionListener {
    /**
     * PersonFragment reloads its data here and enables reloading on resume.
     */
    void onTabSelected();
}
