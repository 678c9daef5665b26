/*
 * Test helpers that bring a Robolectric home screen to its discover tab and pull out its parts.
 * home logs a user in and clicks the second cell of the tab bar. tab looks up the fragment by its
 * class-name tag, and adapter reads the fragment's private adapter field by reflection. row walks
 * the fragment's view tree to its RecyclerView and waits for a bound row. tab, adapter and row all
 * need the discover fragment to be added, so home must run before them.
 */
package com.milalor.android.discover;

import static com.milalor.android.TestSupport.waitFor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.milalor.android.R;
import com.milalor.android.TestSupport;
import com.milalor.android.ui.activity.home.HomeActivity;
import com.milalor.android.ui.activity.home.MoreFragment;
import com.milalor.android.ui.bean.home.discover.FindMoreEntity;
import com.milalor.android.widget.recycleview.adapter.RecyclerArrayAdapter;


import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Reaching and reading the discover screens in the tests. */
final class Screens {
    private Screens() {
    }



    /** Logs a new user in and opens the discover tab of the home screen, as the user does. */
    static HomeActivity home(String phone) throws Exception {
        TestSupport.login(TestSupport.server(), phone);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Child 1 of the tab bar is the cell whose click shows MoreFragment, which tab and row
        // then look up.
        TestSupport.click(((ViewGroup) home.findViewById(R.id.navigateTabBar)).getChildAt(1));
        return home;
    }

    static MoreFragment tab(HomeActivity home) {
        return (MoreFragment) home.getFragmentManager().findFragmentByTag(MoreFragment.class.getName());
    }

    @SuppressWarnings("unchecked")
    static RecyclerArrayAdapter<FindMoreEntity> adapter(HomeActivity home) {
        return (RecyclerArrayAdapter<FindMoreEntity>) ReflectionHelpers.getField(tab(home), "adapter");
    }

    /**
     * This is a depth-first, pre-order search. It returns root itself if it matches, otherwise the
     * first match among the children in index order, or null when there is none. A null root also
     * gives null, since isInstance(null) is false and null is no ViewGroup.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown row at the position, once the list has laid it out. */
    static View row(HomeActivity home, int position) {
        RecyclerView list = find(tab(home).getView(), RecyclerView.class);
        // The holder is null until the list has bound that position, so waitFor retries the
        // lookup. The lookup is repeated afterwards because the lambda's result is not kept.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

}
