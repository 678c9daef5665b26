/*
 * Explains why a scanned chair cannot be used, using an int code passed in the "CHAIR_STATUS_CODE"
 * extra, and offers a button back to the home screen to scan again. initData reads the code and
 * finishes when it is absent. configViews then fills in the title, image, description and button
 * label for that code through showStatusMessage. scanAgain restarts HomeActivity with a request
 * code of 1 and closes this screen.
 */
package com.milalor.android.ui.activity.home.index.scanner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milalor.android.R;
import com.milalor.android.ui.activity.home.HomeActivity;
import com.milalor.android.widget.activity.BaseActivity;

public class ChairStatusActivity extends BaseActivity {


    @BindView(R.id.ivFail)
    ImageView mIvFailed;

    @BindView(R.id.tvContent)
    TextView mTvContent;

    @BindView(R.id.tvPhone)
    TextView mTvPhone;

    @BindView(R.id.tvDescription)
    TextView mTvDesc;
    @BindView(R.id.startup_description_layout)
    LinearLayout layout;

    @BindView(R.id.tvScanAgain)
    TextView mTvScanAgain;

    /**
     * Holds the code from the intent, or the sentinel when the extra is missing.
     */
    private int chairStatusCode;
    /**
     * 定义传值的默认CODE
     */
    private final int defaultStatusCode = Integer.MAX_VALUE;


    @Override
    public void initToolBar() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Integer.MAX_VALUE is the default, so a missing extra cannot be mistaken for a real code
        // such as -411.
        chairStatusCode = getIntent().getIntExtra("CHAIR_STATUS_CODE", defaultStatusCode);
        // finish only requests closing and does not stop the setup that follows, which is why
        // configViews checks the sentinel again.
        if (chairStatusCode == defaultStatusCode) {
            // 默认参数说明传值失败了
            finish();
        }

    }

    @Override
    public void configViews() {

        if (chairStatusCode != defaultStatusCode) {
            showStatusMessage();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.chair_error_status;
    }



    private void showStatusMessage() {

        // Codes not listed below leave every view as the layout defines it.
        switch (chairStatusCode) {

            // -1 marks an invalid order and asks the user to scan again.
            case -1:
                // 订单无效
                mTvContent.setText(getString(R.string.str_chair_status17));
                mIvFailed.setBackgroundResource(R.drawable.order_invalid);
                mTvScanAgain.setText("扫一扫");
                mTvDesc.setText("遇到当前情况，请您重新扫码");
                break;

            case -411:
                // 1. 椅子维护中
                mTvContent.setText(getString(R.string.str_chair_status01));
                mIvFailed.setBackgroundResource(R.drawable.scan_error_maintenance);
                mTvDesc.setText("当前椅子正在维护中，请您换一台体验");
                mTvScanAgain.setText("换一台扫描");
                break;

            case -412:
                // 2. 椅子尚未标价
                mTvContent.setText(getString(R.string.str_chair_status02));
                mIvFailed.setBackgroundResource(R.drawable.scan_error_noprice);
                // For an unpriced chair the phone text is shown and the description block is
                // hidden; INVISIBLE keeps its space, so the layout does not shift.
                mTvPhone.setVisibility(View.VISIBLE);
                layout.setVisibility(View.INVISIBLE);
                break;

            case -413:
                // 3. 当前状态按摩椅无法使用
                mTvContent.setText(getString(R.string.str_chair_status03));
                mIvFailed.setBackgroundResource(R.drawable.scan_error_resetting);
                mTvDesc.setText("当前状态按摩椅无法使用，请您在60秒后重新扫码体验");
                mTvScanAgain.setText("重新扫描");
                break;

            case -414:
                // 4. 椅子被占用
                mTvContent.setText(getString(R.string.str_chair_status04));
                mIvFailed.setBackgroundResource(R.drawable.scan_error_occupy);
                mTvDesc.setText("遇到当前情况，请您换一台椅子体验");
                mTvScanAgain.setText("扫一扫");
                break;

            case -415:
                // 5. 网络故障
                mTvContent.setText(getString(R.string.str_chair_status05));
                mIvFailed.setBackgroundResource(R.drawable.scan_error_nonet);
                mTvScanAgain.setText("扫一扫");
                mTvDesc.setText("遇到当前情况，请您耐心多扫几次或者换一台试试");
                break;
            // -416 shares the fault image with -417 to -419 but is the only one of them that also
            // sets the description and button label.
            case -416:
                // 6. 椅子故障
                mTvContent.setText(getString(R.string.str_chair_status06));
                mIvFailed.setBackgroundResource(R.drawable.scan_error_fault);
                mTvDesc.setText("遇到当前情况，请您耐心多扫几次或者换一台试试");
                mTvScanAgain.setText("换一台扫描");
                break;

            // -417, -418 and -419 set only the title and fault image; the description and button
            // keep their layout text.
            case -417:
                // 7. 椅子故障
                mTvContent.setText(getString(R.string.str_chair_status07));
                mIvFailed.setBackgroundResource(R.drawable.scan_error_fault);
                break;

            case -418:
                // 8. 椅子故障
                mTvContent.setText(getString(R.string.str_chair_status08));
                mIvFailed.setBackgroundResource(R.drawable.scan_error_fault);
                break;

            case -419:
                // 9. 椅子故障
                mTvContent.setText(getString(R.string.str_chair_status09));
                mIvFailed.setBackgroundResource(R.drawable.scan_error_fault);
                break;

        }
    }

    @OnClick(R.id.tvScanAgain)
    void scanAgain() {

        // 重新回到主页扫码
        Intent intent = new Intent(this, HomeActivity.class);
        // The home screen is started with request code 1, and this screen finishes so that Back
        // does not return to the error.
        intent.putExtra("HOME_ACTIVITY_REQUEST_CODE", 1);
        startActivity(intent);
        finish();

    }
}
