/*
 * Shows a common-problems screen of six collapsible sections. Each section has a clickable row, an
 * arrow ImageButton and a LinearLayout holding its answer. Butter Knife fills the annotated fields
 * and routes clicks on either the row or the arrow to onClick. onClick flips that section by
 * checking whether its answer is shown. Expanding sets the arrow background to mmd_arrow_bottom
 * and, in the first four sections, hides the divider under the row; collapsing restores
 * mmd_arrow_right and the divider. The other overrides only supply a title and a layout id to
 * BaseActivity.
 */
package com.milalor.android.ui.activity.home.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.milalor.android.R;
import com.milalor.android.widget.activity.BaseActivity;

/**
 * 常见问题
 * */
public class CommonProblemActivity extends BaseActivity {
    /**
     * Answer panels, one per section, switched between VISIBLE and GONE by onClick. They cannot be
     * private, because the binder in the same package assigns them directly.
     */
    @BindView(R.id.layoutProblemHowToUseAnswer)
    LinearLayout layoutProblemHowToUseAnswer;
    @BindView(R.id.layoutProblemScanCodeUseAnswer)
    LinearLayout layoutProblemScanCodeUseAnswer;
    @BindView(R.id.layoutProblemPayAnswer)
    LinearLayout layoutProblemPayAnswer;
    @BindView(R.id.layoutProblemOrderAnswer)
    LinearLayout layoutProblemOrderAnswer;
    @BindView(R.id.layoutProblemAccountAnswer)
    LinearLayout layoutProblemAccountAnswer;
    @BindView(R.id.layoutProblemCustomerAnswer)
    LinearLayout layoutProblemCustomerAnswer;
    @BindView(R.id.activity_common_problem)
    LinearLayout activityCommonProblem;
    /**
     * Divider views exist only for HowToUse, ScanCode, Pay and Order; the Account and
     * CustomerService sections change just their arrow and panel.
     */
    @BindView(R.id.itemProblemOfHowToUseLineView)
    View itemProblemOfHowToUseLineView;
    @BindView(R.id.ibtnProblemOfHowToUse)
    ImageButton ibtnProblemOfHowToUse;
    @BindView(R.id.itemProblemOfHowToUse)
    RelativeLayout itemProblemOfHowToUse;
    @BindView(R.id.itemProblemOfScanCodeLineView)
    View itemProblemOfScanCodeLineView;
    @BindView(R.id.ibtnProblemOfScanCode)
    ImageButton ibtnProblemOfScanCode;
    @BindView(R.id.itemProblemOfScanCode)
    RelativeLayout itemProblemOfScanCode;
    @BindView(R.id.itemProblemOfPayLineView)
    View itemProblemOfPayLineView;
    @BindView(R.id.ibtnProblemOfPay)
    ImageButton ibtnProblemOfPay;
    @BindView(R.id.itemProblemOfPay)
    RelativeLayout itemProblemOfPay;
    @BindView(R.id.itemProblemOfOrderLineView)
    View itemProblemOfOrderLineView;
    @BindView(R.id.ibtnProblemOfOrder)
    ImageButton ibtnProblemOfOrder;
    @BindView(R.id.itemProblemOfOrder)
    RelativeLayout itemProblemOfOrder;
    @BindView(R.id.ibtnProblemOfAccount)
    ImageButton ibtnProblemOfAccount;
    @BindView(R.id.itemProblemOfAccount)
    RelativeLayout itemProblemOfAccount;
    @BindView(R.id.ibtnProblemOfCustomerService)
    ImageButton ibtnProblemOfCustomerService;
    @BindView(R.id.itemProblemOfCustomerService)
    RelativeLayout itemProblemOfCustomerService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate with true; no other setup for this screen happens in onCreate.
        setTranslucentStatus(true);
    }

    @Override
    public void initToolBar() {
        // The toolbar title comes from the str_problem_title string resource.
        setTitle(R.string.str_problem_title);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void configViews() {

    }

    @Override
    public int getLayoutId() {
        // Supplies R.layout.activity_common_problem to BaseActivity through its getLayoutId
        // contract.
        return R.layout.activity_common_problem;
    }

    /**
     * Lists both the row and the arrow of each section, so tapping either one toggles the same
     * panel; every id here is looked up as a required view when binding.
     */
    @OnClick({R.id.itemProblemOfHowToUse, R.id.ibtnProblemOfHowToUse, R.id.itemProblemOfScanCode,
            R.id.ibtnProblemOfScanCode, R.id.itemProblemOfPay, R.id.itemProblemOfOrder,
            R.id.ibtnProblemOfPay, R.id.ibtnProblemOfOrder, R.id.itemProblemOfAccount,
            R.id.ibtnProblemOfAccount, R.id.itemProblemOfCustomerService, R.id.ibtnProblemOfCustomerService})
    public void onClick(View view) {
        // Paired case labels make row and arrow clicks behave identically. An id outside the six
        // pairs matches no case and does nothing.
        switch (view.getId()) {
            case R.id.itemProblemOfHowToUse:
            case R.id.ibtnProblemOfHowToUse:
                // isShown is true only when the panel and all its ancestors are visible and
                // attached, so it reflects the panel's effective state. Example: a GONE panel
                // gives false, so a click sets mmd_arrow_bottom, hides the divider and makes the
                // panel VISIBLE; the next click sees true and restores mmd_arrow_right, the
                // divider and GONE.
                if (layoutProblemHowToUseAnswer.isShown()) {
                    ibtnProblemOfHowToUse.setBackgroundResource(R.drawable.mmd_arrow_right);
                    itemProblemOfHowToUseLineView.setVisibility(View.VISIBLE);
                    layoutProblemHowToUseAnswer.setVisibility(View.GONE);
                }else {
                    ibtnProblemOfHowToUse.setBackgroundResource(R.drawable.mmd_arrow_bottom);
                    itemProblemOfHowToUseLineView.setVisibility(View.GONE);
                    layoutProblemHowToUseAnswer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.itemProblemOfScanCode:
            case R.id.ibtnProblemOfScanCode:
                // Same toggle as the first section. The order of the three calls differs between
                // sections, but all run in one click handler before the next frame is drawn, so
                // the visible result is the same.
                if (layoutProblemScanCodeUseAnswer.isShown()) {
                    itemProblemOfScanCodeLineView.setVisibility(View.VISIBLE);
                    ibtnProblemOfScanCode.setBackgroundResource(R.drawable.mmd_arrow_right);
                    layoutProblemScanCodeUseAnswer.setVisibility(View.GONE);
                }else{
                    ibtnProblemOfScanCode.setBackgroundResource(R.drawable.mmd_arrow_bottom);
                    itemProblemOfScanCodeLineView.setVisibility(View.GONE);
                    layoutProblemScanCodeUseAnswer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.itemProblemOfPay:
            case R.id.ibtnProblemOfPay:
                if (layoutProblemPayAnswer.isShown()) {
                    itemProblemOfPayLineView.setVisibility(View.VISIBLE);
                    ibtnProblemOfPay.setBackgroundResource(R.drawable.mmd_arrow_right);
                    layoutProblemPayAnswer.setVisibility(View.GONE);
                }else{
                    itemProblemOfPayLineView.setVisibility(View.GONE);
                    ibtnProblemOfPay.setBackgroundResource(R.drawable.mmd_arrow_bottom);
                    layoutProblemPayAnswer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.itemProblemOfOrder:
            case R.id.ibtnProblemOfOrder:
                if (layoutProblemOrderAnswer.isShown()) {
                    itemProblemOfOrderLineView.setVisibility(View.VISIBLE);
                    ibtnProblemOfOrder.setBackgroundResource(R.drawable.mmd_arrow_right);
                    layoutProblemOrderAnswer.setVisibility(View.GONE);
                }else{
                    itemProblemOfOrderLineView.setVisibility(View.GONE);
                    ibtnProblemOfOrder.setBackgroundResource(R.drawable.mmd_arrow_bottom);
                    layoutProblemOrderAnswer.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.itemProblemOfAccount:
            case R.id.ibtnProblemOfAccount:
                // Account and CustomerService have no divider field, so only the arrow background
                // and the panel visibility flip.
                if (layoutProblemAccountAnswer.isShown()) {
                    ibtnProblemOfAccount.setBackgroundResource(R.drawable.mmd_arrow_right);
                    layoutProblemAccountAnswer.setVisibility(View.GONE);
                }else{
                    ibtnProblemOfAccount.setBackgroundResource(R.drawable.mmd_arrow_bottom);
                    layoutProblemAccountAnswer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.itemProblemOfCustomerService:
            case R.id.ibtnProblemOfCustomerService:
                if (layoutProblemCustomerAnswer.isShown()) {
                    ibtnProblemOfCustomerService.setBackgroundResource(R.drawable.mmd_arrow_right);
                    layoutProblemCustomerAnswer.setVisibility(View.GONE);
                }else{
                    ibtnProblemOfCustomerService.setBackgroundResource(R.drawable.mmd_arrow_bottom);
                    layoutProblemCustomerAnswer.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
