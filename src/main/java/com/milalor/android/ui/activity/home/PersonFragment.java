/*
 * Shows the user's personal page. A presenter loads the user's data, showPersonalInfo fills the
 * balance, coupon, point, name and avatar views, and one onClick handler opens the related screens
 * or starts a phone-call flow. Loading runs when the tab is selected, and again on resume while
 * HomeActivity.selectedTab is 2. The last loaded entity is kept for the order-record link, and
 * some of its values are copied into static fields that are shared beyond this instance. The view
 * fields are filled by the view binder, so they are non-null only between binding and unbind.
 */
package com.milalor.android.ui.activity.home;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.milalor.android.R;
import com.milalor.android.ui.mvp.contract.home.personal.PersonalContract;
import com.milalor.android.ui.activity.home.index.scanner.AvailableCouponActivity;
import com.milalor.android.ui.activity.home.personal.BalanceActivity;
import com.milalor.android.ui.activity.home.personal.CommonProblemActivity;
import com.milalor.android.ui.activity.home.personal.IntegralActivity;
import com.milalor.android.ui.activity.home.personal.MSettingActivity;
import com.milalor.android.ui.activity.home.personal.OrderDetail;
import com.milalor.android.ui.bean.home.personal.PersonalEntity;
import com.milalor.android.ui.presenter.home.personal.PersonalPresenter;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.helper.PermissionHelper;
import com.milalor.android.widget.fragment.BaseFragment;
import com.milalor.android.widget.views.AvatarCircleImageView;
import com.milalor.android.widget.views.loading.LoadingDialog2;
import com.trycatch.mysnackbar.Prompt;

/**
 * 个人中心
 */

public class PersonFragment extends BaseFragment implements PersonalContract.PersonalView,TabSelectionListener {
    @BindView(R.id.ivAvatar)
    AvatarCircleImageView ivAvatar;
    @BindView(R.id.mTxtName)
    TextView txtName;
    @BindView(R.id.itemMyBalance)
    LinearLayout itemMyBalance;
    @BindView(R.id.itemMyIntegral)
    LinearLayout itemMyIntegral;
    @BindView(R.id.itemMyCoupon)
    LinearLayout itemMyCoupon;
    @BindView(R.id.ibtnProblemOfCustomerService)
    ImageButton ibtnProblemOfCustomerService;
    @BindView(R.id.itemProblemOfCustomerService)
    RelativeLayout itemProblemOfCustomerService;
    @BindView(R.id.layoutProblemCustomerAnswer)
    LinearLayout layoutProblemCustomerAnswer;
    @BindView(R.id.itemOrderRecord)
    RelativeLayout itemOrderRecord;
    @BindView(R.id.itemMall)
    RelativeLayout itemMall;
    @BindView(R.id.itemInviteFriend)
    RelativeLayout itemInviteFriend;
    @BindView(R.id.itemCommonProblem)
    RelativeLayout itemCommonProblem;
    @BindView(R.id.itemMySetting)
    RelativeLayout itemMySetting;

    @BindView(R.id.mTxtPhone)
    TextView mTxtPhone;
    @BindView(R.id.mTxtBalance)
    TextView mTxtBalance;
    @BindView(R.id.mTxtPoint)
    TextView mTxtPoint;
    @BindView(R.id.mTxtCoupon)
    TextView mTxtCoupon;
   /**
    * Created together with the fragment; attachPresenter hands this fragment to it as its
    * PersonalView.
    */
   PersonalPresenter personalPresenter=new PersonalPresenter();

    @Override
    public int getLayoutId() {
        // Every id the view binder requires must exist in this layout, or binding throws.
        return R.layout.fragment_person;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    /**
     * Bound to twelve ids. Taps on ivAvatar and mTxtName reach this method but do nothing.
     */
    @OnClick({R.id.ivAvatar, R.id.mTxtName, R.id.itemMyBalance, R.id.itemMyIntegral, R.id.itemMyCoupon, R.id.layoutProblemCustomerAnswer, R.id.itemOrderRecord, R.id.itemMall, R.id.itemInviteFriend, R.id.itemCommonProblem, R.id.itemMySetting,R.id.mTxtPhone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivAvatar:

                break;
            case R.id.mTxtName:
                break;
            case R.id.itemMyBalance:
                enterNewActivity(getActivity(), BalanceActivity.class);
                break;
            case R.id.itemMyIntegral:
                enterNewActivity(getActivity(), IntegralActivity.class);
                break;
            case R.id.itemMyCoupon:
                // Builds an explicit Intent instead of using the class overload because the coupon
                // screen also gets the activityType extra, set to 2 here.
                Intent intent = new Intent();
                intent.setClass(getActivity(), AvailableCouponActivity.class);
                intent.putExtra("activityType", 2);
                enterNewActivity(getActivity(), intent);
                break;
            case R.id.layoutProblemCustomerAnswer:
            case R.id.mTxtPhone:
                // Both the answer row and the phone label start the same flow. Request code 1001
                // must match the case in onRequestPermissionsResult, which shows the call dialog.
                PermissionHelper.requestCallPermission(getActivity(), 1001);
                break;
            case R.id.itemOrderRecord:
                // personalEntity is null until the first non-null showPersonalInfo. Tapping before
                // data has loaded, or when the entity has no order URL, shows a warning instead of
                // opening the order page.
                if (personalEntity != null && personalEntity.getOrderUrl() != null) {
                    intent = new Intent(getActivity(), OrderDetail.class);
                    intent.putExtra("url", personalEntity.getOrderUrl());
                    enterNewActivity(getActivity(), intent);
                } else {
                    LoadingDialog2.showDialog(getActivity(), getString(R.string.str_cannot_fetch_data), Prompt.WARNING);
                    return;
                }
                break;
            // The cast below requires the fragment to be hosted by HomeActivity; any other host
            // throws ClassCastException.
            case R.id.itemInviteFriend:
                ((HomeActivity)getActivity()).loadShareData();
                break;
            case R.id.itemCommonProblem:
                enterNewActivity(getActivity(), CommonProblemActivity.class);
                break;
            case R.id.itemMySetting:
                enterNewActivity(getActivity(), MSettingActivity.class);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001:
                // Checks the current permission state rather than grantResults, so the dialog
                // shows whenever CALL_PHONE is held when this callback runs; on denial nothing
                // happens.
                if (PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PermissionChecker.PERMISSION_GRANTED) {
                    PermissionHelper.showCallDialog(getActivity());
                }
                break;
        }
    }


    /**
     * Static, so the last loaded binding state is shared by every instance and outlives the
     * fragment; both stay false until data arrives.
     */
    public static boolean zfbBound;
    public static boolean wxBound;

    @Override
    public void attachPresenter() {
        personalPresenter.attachView(this);
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Replaced only by non-null results, so a null result keeps the previous data.
     */
    private PersonalEntity personalEntity;

    @Override
    public void showPersonalInfo(PersonalEntity entity) {
        LogUtils.logInfo("XU","个人中心数据="+entity);
        // A null entity is ignored, leaving the views and stored values from the previous load.
        if (entity != null) {
            personalEntity=entity;
            // Balance is divided by 100 and truncated toward zero. For example, 12345 becomes
            // 123.45 and shows as 123, while 99 shows as 0.
            mTxtBalance.setText(""+(int)(entity.getBalances()/100f));
            mTxtCoupon.setText(""+entity.getCouponsNumber());
            mTxtPoint.setText(""+entity.getIntegal());
            // shopsUrl and the two bound flags are static and overwritten on each successful load.
            shopsUrl=entity.getShopsUrl();
            txtName.setText(entity.getNickname());
            wxBound = entity.isBindWX();
            zfbBound = entity.isBindZFB();
            // Glide ties this image request to the fragment's lifecycle.
            Glide.with(this).load(entity.getGravatarUrl()).into(ivAvatar);
        }
    }

    @Override
    public void showMessage(int result) {

    }
    @Override
    public void onTabSelected() {
        // Records this tab as index 2 before loading, so onResume keeps reloading while this tab
        // stays selected.
        HomeActivity.selectedTab=2;
        personalPresenter.loadPersonal();
    }


    @Override
    public void onResume() {
        LogUtils.logInfo("XU","个人中心页面");
        super.onResume();
        LogUtils.formatWithCaller("PersonFragment configViews");
        // Reloads on resume only while HomeActivity.selectedTab is 2, which onTabSelected sets.
        if(HomeActivity.selectedTab==2) {
            personalPresenter.loadPersonal();
        }
    }

    /**
     * Static and null until the first successful load sets it.
     */
    public static String shopsUrl=null;
}
