/*
 * Turns a scanned code into either a choice of massage packages or a hand-off to the in-progress
 * screen. The code arrives in the "result" extra and is sent to PackagePresenter, whose callbacks
 * come back through showPackage and showMessage. showPackage takes one of three paths. A response
 * with a store name becomes a MassagingDataEntity for MassagingActivity. A non-empty package list
 * fills the adapter. Otherwise a dialog offers a rescan. Tapping a package reads the shared
 * packageEntity field, so item clicks depend on showPackage having filled the list first.
 */
package com.milalor.android.ui.activity.home.index.scanner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.milalor.android.R;
import com.milalor.android.ui.scanner.payment.PackageContract;
import com.milalor.android.ui.presenter.scanner.PackagePresenter;
import com.milalor.android.ui.adapter.home.index.scanner.MassagePackagesAdapter;
import com.milalor.android.ui.bean.home.index.scanner.MassagingDataEntity;
import com.milalor.android.ui.bean.home.index.scanner.PackageEntity;
import com.milalor.android.utils.zxing.android.scanner.CaptureActivity;
import com.milalor.android.widget.activity.BaseWebActivity;
import com.milalor.android.widget.recycleview.adapter.RecyclerArrayAdapter;
import com.milalor.android.widget.recycleview.view.BaseRVActivity;
import com.milalor.android.widget.views.loading.LoadingDialog2;

public class MassagePlanActivity extends BaseRVActivity<PackageEntity.Packages> implements PackageContract.View, RecyclerArrayAdapter.OnItemLongClickListener {
    private GoToPayClickListener payClickListener;
    /**
     * Code read from the launching intent; when it is null nothing is requested and the list stays
     * empty.
     */
    private String scanResult;
    /**
     * Request code for ChairStatusActivity; it differs from the scanner's request code 1, so
     * onActivityResult can tell the two apart.
     */
    public final int finishRequestCode = 100;
    @Override
    public void initToolBar() {
        setTitle(R.string.pricepicker_title);
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        setTranslucentStatus(true);
        Intent intent = getIntent();
        scanResult = intent.getStringExtra("result");
        // The loading dialog is opened only when a request is made, and showPackage or showMessage
        // dismisses it.
        if (scanResult != null) {
            showLoadingDialog();
            presenter.loadPackage(scanResult);
        }
    }

    @Override
    public void configViews() {
        initAdapter(MassagePackagesAdapter.class, false, false);
        if (mAdapter != null) {
            mAdapter.setOnItemLongClickListener(this);

            // The header is inflated without a parent and binds no data, so it stays static.
            RecyclerArrayAdapter.ItemView headerView = new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    return getLayoutInflater().inflate(R.layout.item_massage_plan_header, null);
                }

                @Override
                public void onBindView(View headerView) {

                }
            };

            mAdapter.addHeader(headerView);

            RecyclerArrayAdapter.ItemView footerView = new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    return getLayoutInflater().inflate(R.layout.item_massage_plan_footer, null);
                }

                @Override
                public void onBindView(View footerView) {
                    // The footer's explanation text opens a bundled asset page in BaseWebActivity,
                    // passed under the "local" key.
                    footerView.findViewById(R.id.mTxtexplain).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MassagePlanActivity.this, BaseWebActivity.class);
                            intent.putExtra("local", "file:///android_asset/license.html");
                            MassagePlanActivity.this.startActivity(intent);
                        }
                    });
                }
            };

            mAdapter.addFooter(footerView);
        }


        if (mRecyclerView != null) {
            // Clears any item decorations so the package rows are drawn without them.
            mRecyclerView.removeAllItemDecoration();
        }

        // Attaching the view is what routes the presenter's showPackage and showMessage callbacks
        // to this activity.
        presenter.attachView(this);
        payClickListener = new GoToPayClickListener();


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_planpicker;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(MassagePlanActivity.this, PayActivty.class);
        // The position indexes straight into packageEntity's list, which is set only in
        // showPackage's list branch.
        PackageEntity.Packages packages = packageEntity.getList().get(position);
        intent.putExtra("name", packages.getExplain());
        intent.putExtra("time", packages.getFeeltime());
        // PayActivty gets the package name under "priceId", while the store and armchair ids come
        // from the whole response rather than the package.
        intent.putExtra("priceId", packages.getPackageName());
        intent.putExtra("storeid", packageEntity.getStoreId());
        intent.putExtra("money", packages.getFeelmoney());
        intent.putExtra("armchairid", packageEntity.getArmchairId());

        enterNewActivity(intent);

    }

    /**
     * Created along with the activity, so it already exists when initData calls loadPackage.
     */
    PackagePresenter presenter = new PackagePresenter();

    @Override
    public void hideLoading() {

    }

    @Override
    public void showPackage(PackageEntity packageEntity) {
        // The dialog is dismissed first, whichever of the branches below runs.
        getLoadingDialog().dismiss();
        if (packageEntity != null) {
            // A non-null store name takes priority over any package list. The order fields are
            // copied into a MassagingDataEntity and sent with action 2, which MassagingActivity
            // displays without reloading, and this screen then finishes.
            if (packageEntity.getStoreName() != null) {
                // 直接前往按摩界面中

                MassagingDataEntity massagingData = new MassagingDataEntity();
                massagingData.setClickUrl(packageEntity.getClickUrl());
                massagingData.setCurrentTime(packageEntity.getCurrentTime());
                massagingData.setEndTime(packageEntity.getEndTime());
                massagingData.setImgUrl(packageEntity.getImgUrl());
                massagingData.setOrderId(packageEntity.getOrderId());
                massagingData.setPayMoney(packageEntity.getPayMoney());
                massagingData.setPayTime(packageEntity.getPayTime());
                massagingData.setPreferentialMoney(packageEntity.getPreferentialMoney());
                massagingData.setPriceExplain(packageEntity.getPriceExplain());
                massagingData.setStoreName(packageEntity.getStoreName());

                Intent intent = new Intent(this, MassagingActivity.class);
                intent.putExtra("action", 2);
                intent.putExtra("data", massagingData);
                enterNewActivity(intent);
                finish();
            } else if (packageEntity.getList().size() > 0) {
                if (mAdapter != null) {
                    // Stored only here, so onItemClick has data to read only after a non-empty
                    // list has arrived.
                    this.packageEntity = packageEntity;
                    mAdapter.clear();
                    mAdapter.addAll(packageEntity.getList());
                }
            } else {
                AlertDialog.Builder builder  = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.str_chair_cannot_user));
                builder.setNegativeButton(getString(R.string.str_chair_cannot_user), null);
                // The positive button reopens the scanner with request code 1, and
                // onActivityResult handles the code it returns.
                builder.setPositiveButton(getString(R.string.str_change_chair), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent openCameraIntent = new Intent(MassagePlanActivity.this, CaptureActivity.class);
                        startActivityForResult(openCameraIntent,1);
                    }
                });
                builder.show();
            }
        } else {
            // A null response shows a warning but leaves this screen open.
            LoadingDialog2.show(this, getString(R.string.str_no_data_load), com.trycatch.mysnackbar.Prompt.WARNING);
        }
    }

    /**
     * Returning false leaves the long click unconsumed.
     */
    @Override
    public boolean onItemLongClick(int position) {


        return false;
    }

    PackageEntity packageEntity;

    //api请求ResponseCode错误回调
    @Override
    public void showMessage(int resultCode) {
        // Once the activity is finishing, the code is ignored and no dialog is touched.
        if (!isFinishing()) {
            getLoadingDialog().dismiss();
        } else {
            return;
        }
        switch (resultCode) {
            // chair error codes open the chair status page
            case -419:
            case -418:
            case -417:
            case -416:
            case -415:
            case -414:
            case -413:
            case -412:
            case -411:
            case -1:
            case 420: {
                // The raw code is forwarded as CHAIR_STATUS_CODE, and this screen finishes right
                // after starting the status page.
                Intent intent = new Intent(this, ChairStatusActivity.class);
                intent.putExtra("CHAIR_STATUS_CODE", resultCode);
                startActivityForResult(intent, finishRequestCode);
                finish();
                return;
            }
            case 421:
                // The intent carries no extras, so MassagingActivity takes its list-loading
                // branch.
                enterNewActivity(new Intent(this, MassagingActivity.class));
                finish();
                return;
        }

        // Every code not matched above ends in the same generic warning.
        String msg = getString(R.string.str_chair_status10);
        LoadingDialog2.show(this, msg, com.trycatch.mysnackbar.Prompt.WARNING);

    }

    /**
     * Opens PayActivty with no extras and closes this screen.
     */
    class GoToPayClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MassagePlanActivity.this, PayActivty.class);
            startActivity(intent);
            MassagePlanActivity.this.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1: {
                if (resultCode == Activity.RESULT_OK) {

                    // A successful scan launches a fresh MassagePlanActivity with the new code;
                    // this instance is not finished.
                    Bundle bundle = data.getExtras();
                    String scanResult = bundle.getString("result");
                    Intent intent = new Intent(this, MassagePlanActivity.class);
                    intent.putExtra("result", scanResult);
                    startActivity(intent);
                }
                break;
            }
            case finishRequestCode: {
                // Returning from the chair status page closes this screen as well.
                finish();
                break;
            }
        }
    }
}
