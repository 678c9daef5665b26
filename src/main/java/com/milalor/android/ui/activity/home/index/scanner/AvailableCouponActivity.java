/*
 * Lists the user's coupons in a paged, refreshable list and, when started with mode 10, lets a tap
 * return the chosen coupon to the caller. configViews attaches the CouponPresenter, then onRefresh
 * and onLoadMore ask it for pages of 20 keyed by the id of the last coupon loaded. showCoupons
 * appends each page while advancing start. In mode 10 a tap fetches that coupon's detail, and the
 * string showMessage callback then puts its id and value into the result and finishes.
 * Long-pressing an expired coupon leads to a delete confirmation; onCouponDeleted removes the
 * matching item, and the int showMessage reports failures by code.
 */
package com.milalor.android.ui.activity.home.index.scanner;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milalor.android.R;
import com.milalor.android.ui.activity.home.personal.CouponExplainActivity;
import com.milalor.android.ui.adapter.home.index.scanner.AvailableCouponAdapter;
import com.milalor.android.ui.bean.home.index.scanner.CouponEntity;
import com.milalor.android.ui.scanner.payment.CouponContract;
import com.milalor.android.ui.presenter.scanner.CouponPresenter;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.widget.recycleview.adapter.RecyclerArrayAdapter;
import com.milalor.android.widget.recycleview.view.BaseRVActivity;
import com.milalor.android.widget.views.loading.LoadingDialog2;
import com.trycatch.mysnackbar.Prompt;

import java.util.ArrayList;
import java.util.List;

public class AvailableCouponActivity extends BaseRVActivity<CouponEntity> implements CouponContract.View, RecyclerArrayAdapter.OnItemLongClickListener{


    /**
     * Read from the "activityType" extra; only the value 1 is passed on to the adapter through
     * setType.
     */
    private int activityType=0;

    /**
     * Page size sent with every load request, for refresh and load-more alike.
     */
    private int pageSize = 20;

    // mode == 10 时点击优惠券会把选中的优惠券返回给调用方
    private int mode = 0;

    /**
     * Every request goes through this presenter, which replies through the View callbacks below;
     * it must be attached in configViews before the first onRefresh.
     */
    CouponPresenter couponManager = new CouponPresenter();
    @BindView(R.id.toolbarRightBtn)
    TextView toolbarRightBtn;

    @BindView(R.id.toolbarLeftBtn)
    TextView toolbarLeftBtn;
    /**
     * Paging cursor: the id of the last coupon in the most recent non-empty page, sent by
     * onLoadMore so the next page continues after it.
     */
    private String lastCouponId;

    /**
     * Set in onItemClick and read back in showMessage(String), so the result describes the coupon
     * that was tapped before the detail request.
     */
    private int selectedPosition= 0 ;
    @Override
    public void initToolBar() {

    }

    @Override
    public void initData(Bundle bundle) {
        // mode is read here and tested again in configViews and onItemClick, so the "mode" extra
        // decides both the toolbar and the tap behaviour.
        mode = getIntent().getIntExtra("mode",0);

        // The left button, which leaves without picking a coupon, is shown only in selection mode.
        if (mode == 10) {
            toolbarLeftBtn.setVisibility(View.VISIBLE);
        }

        activityType=getIntent().getIntExtra("activityType",0);
        // The right button is shown in every mode and opens the coupon explanation screen.
        toolbarRightBtn.setVisibility(View.VISIBLE);
        setTitle(R.string.str_my_coupon);
        setTranslucentStatus(true);
    }

    @Override
    public void configViews() {
        if (mode == 10) {
            setToolBarLeftButtonNoShowImage();
        }
        initAdapter(AvailableCouponAdapter.class,true,true);
        mAdapter.setOnItemLongClickListener(this);
        if(mRecyclerView!=null){
            mRecyclerView.removeAllItemDecoration();
        }
        if(activityType==1){
            ((AvailableCouponAdapter) mAdapter).setType(activityType);
        }

        couponManager.attachView(this);
        // The loading dialog shown here is dismissed by showCoupons, hideLoading or either
        // showMessage, whichever reply arrives.
        showLoadingDialog();
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_available_coupon;
    }


    @Override
    public void onItemClick(int position) {

        if (mode == 10) {
            // Taps are ignored on an empty list or past the end, e.g. with 3 items a tap at
            // position 3 does nothing.
            if (mAdapter != null && !mAdapter.isNullOfData() && mAdapter.getCount() > position) {
                showLoadingDialog();
                selectedPosition = position;
                // No result is built yet; it is set only when the presenter answers through
                // showMessage(String).
                couponManager.fetchCouponDetail(mAdapter.getItem(selectedPosition).getCouponCodeId());
            }
        }
    }

    /**
     * The string argument is ignored: any call here returns the selected coupon's id and value as
     * RESULT_OK and closes the screen.
     */
    @Override
    public void showMessage(String string) {
        dismissLoadingDialog();
        Intent intent = new  Intent();
        // 传入的数据
        intent.putExtra("couponid", mAdapter.getItem(selectedPosition).getCouponCodeId());
        // The stored amount is divided by 100 as a float, e.g. 1550 is returned as 15.5.
        intent.putExtra("value", mAdapter.getItem(selectedPosition).getmMoney() / 100.0f);
        // 设置结果，并进行传送
        this.setResult(RESULT_OK, intent);
        finish();
    }

//----------------------------- 获取数据 ---------------------------

    @Override
    public void onRefresh() {
        super.onRefresh();
        // An empty cursor asks for the first page.
        couponManager.loadCouponList("", pageSize);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        couponManager.loadCouponList(lastCouponId, pageSize);
    }

    @Override
    public void showCoupons(List<CouponEntity> list) {

        dismissLoadingDialog();
        Log.i("XU", "优惠券数据="+list);
        // start is 0 only before any page has been counted, so a refresh reply replaces the old
        // items instead of appending to them.
        if (start == 0) {
            mAdapter.clear();
        }
        if(list!=null&&list.size()>0){
            if(start==0){
                mAdapter.clear();
            }
            // Cursor and count advance only on a non-empty page, e.g. a first page of 20 sets
            // start to 20 and the cursor to the 20th coupon's id; an empty page leaves both
            // unchanged.
            lastCouponId = list.get(list.size()-1).getmCoupontID();
            start += list.size();
            mRecyclerView.dismissError();
        }
        mAdapter.addAll(list);
        if(mRecyclerView!=null){
            mRecyclerView.setRefreshing(false);
        }
    }

    //----------------------------- 长按事件 ---------------------------

    @Override
    public boolean onItemLongClick(int position) {
        LogUtils.formatWithCaller("是否过期：" + mAdapter.getItem(position).isExpire());
        // Only expired coupons get the action menu; the method returns false in every case.
        if(mAdapter.getItem(position).isExpire()){
            showCouponActionDialog(position);
        }
        return false;
    }

    private void showCouponActionDialog(final int position){
        final String[] arrays = getResources().getStringArray(R.array.available_coupon_popup);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Menu items 0 and 1 both lead to the delete confirmation for the pressed coupon;
                // any other item only closes the menu.
                switch (which){
                    case 0:
                    case 1:
                        List<CouponEntity> entities = new ArrayList<>();
                        entities.add(mAdapter.getItem(position));
                        confirmDelete(entities);
                        break;
                }
                dialog.dismiss();
            }
        };
        new AlertDialog.Builder(this).setItems(arrays, listener).setNegativeButton(null, null).create().show();
    }

    /**
     * Although it takes a list, only the id of the first coupon is sent for deletion.
     */
    private void confirmDelete(final List<CouponEntity> coupons){
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("确定删除优惠券吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The outcome arrives later, through onCouponDeleted on success or
                // showMessage(int) on failure.
                couponManager.deleteCoupon(coupons.get(0).getmCoupontID());
            }
        }).setNegativeButton("取消", null).create().show();
    }

    @Override
    public void onCouponDeleted(String couponId) {

        CouponEntity entity = null;
        // Linear search by id; entity is reset to null on every mismatch, so after the loop it is
        // non-null only if a match was found.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            entity = mAdapter.getItem(i);
            if (TextUtils.equals(couponId, entity.getmCoupontID())) {
                break;
            }else{
                entity = null;
            }
        }
        if (entity != null) {
            mAdapter.remove(entity);
        }
        // The success prompt is shown even when no listed coupon matched the id.
        LoadingDialog2.show(this,getString(R.string.str_delete_success), Prompt.SUCCESS);
    }

    /**
     * ERROR_UNKNOWN and ERROR_NETWORK stop the refresh spinner; the first shows the delete-failure
     * prompt, the second a not-found text. ERROR_SERVER shows a chair status text. Any other code
     * only dismisses the loading dialog.
     */
    @Override
    public void showMessage(int code) {
        dismissLoadingDialog();
        if(code==CouponPresenter.ERROR_UNKNOWN || code==CouponPresenter.ERROR_NETWORK){
            if(mRecyclerView!=null){
                mRecyclerView.setRefreshing(false);
            }
            if (code == CouponPresenter.ERROR_UNKNOWN) {
                LoadingDialog2.show(this,getString(R.string.str_delete_fail), Prompt.ERROR);
            }else if(code==CouponPresenter.ERROR_NETWORK){

                showSimpleText(getString(R.string.str_nofind));
            }

        }else if(code==CouponPresenter.ERROR_SERVER){
            LoadingDialog2.show(this,getString(R.string.str_chair_status15), Prompt.ERROR);
        }
    }

    @Override
    public void hideLoading() {

        // Stops both the pull-to-refresh spinner and the loading dialog, covering either kind of
        // pending request.
        if(mRecyclerView!=null){
            mRecyclerView.setRefreshing(false);
        }
        dismissLoadingDialog();
    }

    @OnClick(R.id.toolbarRightBtn)
    public void onClick() {
        enterNewActivity(this, CouponExplainActivity.class);
    }

    @OnClick(R.id.toolbarLeftBtn)
    public void noUseAndBack() {
        // No result is set before closing, so a caller in selection mode gets RESULT_CANCELED and
        // no coupon.
        finishActivity();
    }

}
