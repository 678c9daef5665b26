package com.milalor.android.scanner;

import static com.milalor.android.TestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.milalor.android.R;
import com.milalor.android.TestSupport;
import com.milalor.android.ui.activity.home.index.scanner.MassagePlanActivity;
import com.milalor.android.ui.activity.home.index.scanner.PayActivty;

import org.robolectric.Robolectric;

/** Opening the package and pay screens of a scanned chair code and finding their rows. */
final class Screens {
    private Screens() {
    }


    /** The package screen of a scanned code, as IndexFragment opens it. */
    static MassagePlanActivity plan(String qrCode) {
        Intent intent = new Intent().putExtra("result", qrCode);
        return Robolectric.buildActivity(MassagePlanActivity.class, intent).setup().get();
    }

    /** The pay screen of the package in the given row, opened by a click on the package screen. */
    static PayActivty pay(String qrCode, int row) {
        MassagePlanActivity plan = plan(qrCode);
        waitFor(() -> row(plan, row) != null);
        row(plan, row).performClick();
        return TestSupport.next(plan, PayActivty.class);
    }

    /** The list's view of the data row (after the header), or null while it is not laid out. */
    static View row(Activity activity, int row) {
        RecyclerView list = recycler(activity.findViewById(R.id.recyclerview));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row + headers(activity));
        return holder == null ? null : holder.itemView;
    }

    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        RecyclerView found = null;
        for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++) {
            found = recycler(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    private static int headers(Activity activity) {
        return activity instanceof MassagePlanActivity ? 1 : 0;
    }
}
