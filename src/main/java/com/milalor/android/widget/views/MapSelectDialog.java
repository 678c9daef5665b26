/*
 * A dialog that offers two external map apps for navigation to a stored destination, plus a
 * dismiss button. Callers construct it, pass coordinates and names through setNavigationData, then
 * call showResized. All clicks on the bound views arrive at onClick. It checks whether the chosen
 * app is installed before handing off to MapNavigator and closing.
 */
package com.milalor.android.widget.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalor.android.R;
import com.milalor.android.utils.helper.MapNavigator;

public class MapSelectDialog extends Dialog {

    @BindView(R.id.mIbtnDismiss)
    ImageView mIbtnDismiss;
    @BindView(R.id.mItemGaode)
    LinearLayout mItemGaode;
    @BindView(R.id.mItemBaidu)
    LinearLayout mItemBaidu;

    private Context context;
    private double destinationLongitude;
    private double destinationLatitude;
    private double originLongitude;
    private double originLatitude;
    private String destinationName, destinationAddress;

    /**
     * The content view is inflated and bound here, so the three view fields are set before any
     * other method runs.
     */
    public MapSelectDialog(Context context, int layoutRes) {
        super(context, R.style.myDialogTheme);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_map_select, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
    }

    /* 设置导航 数据 */
    public void setNavigationData(double destinationLongitude, double destinationLatitude,
                                  double originLongitude, double originLatitude,
                                  String destinationName, String destinationAddress) {
        // Values are only stored, and nothing reads them until onClick. If this is never called
        // before the user taps a map item, the field defaults of 0 and null are passed on.
        this.destinationLongitude = destinationLongitude;
        this.destinationLatitude = destinationLatitude;
        this.originLongitude = originLongitude;
        this.originLatitude = originLatitude;
        this.destinationName = destinationName;
        this.destinationAddress = destinationAddress;
    }

    public MapSelectDialog showResized() {

        // The cast requires the dialog to be built with an Activity context. Both sizes come from
        // the display width: on a 1080-pixel-wide display the window becomes 810 wide and 572
        // high.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.height = (int) (display.getWidth() * 0.53);
        p.width = (int) (display.getWidth() * 0.75);
        this.getWindow().setAttributes(p);

        show();

        // Returning this lets a caller create, show and keep the dialog in one expression.
        return this;
    }

    @OnClick({R.id.mIbtnDismiss, R.id.mItemGaode, R.id.mItemBaidu})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIbtnDismiss:
                Log.i("XU", "取消对话框");
                this.dismiss();
                break;
            case R.id.mItemGaode:
                // Coordinates are passed as strings built by concatenation, so 39.9 becomes
                // "39.9". The dialog closes only when the app is installed; otherwise it stays
                // open and shows a toast.
                if (MapNavigator.isAmapInstalled()) {
                    MapNavigator.openAmapNavi(context, destinationName, null,
                            destinationLatitude + "", destinationLongitude + "", "1", "2");
                    this.dismiss();
                } else {
                    Toast.makeText(context, context.getString(R.string.str_error_tip01), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.mItemBaidu:
                if (MapNavigator.isBaiduMapInstalled()) {
                    // Unlike the other map branch, this one also passes the origin coordinates and
                    // the destination address.
                    MapNavigator.openBaiduNavi(context, originLatitude, originLongitude, destinationLatitude, destinationLongitude, destinationName, destinationAddress);
                    this.dismiss();
                } else {
                    Toast.makeText(context, context.getString(R.string.str_error_tip02), Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }
}
