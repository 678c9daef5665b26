/*
 * Shows the sign-in screen: a running-day count, a point balance, and a row of four day slots
 * joined by three line views. Data comes from SigninPresenter. initData gathers the slot views
 * into arrays and asks for sign-in info. The presenter answers through showSigninInfo or
 * showSigninSuccess, which update the counters, the signedIn flag and the highlighted slots.
 * doSignin calls the presenter only while signedIn is false, and doExchange opens the point shop.
 */
package com.milalor.android.ui.activity.home.personal;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milalor.android.R;
import com.milalor.android.ui.mvp.contract.home.personal.signin.SigninContract;
import com.milalor.android.ui.bean.home.personal.signin.SigninEntity;
import com.milalor.android.ui.presenter.main.home.signin.SigninPresenter;
import com.milalor.android.widget.activity.BaseActivity;
import com.milalor.android.widget.views.loading.LoadingDialog2;
import com.trycatch.mysnackbar.Prompt;

public class SigninActivity
    extends BaseActivity
    implements SigninContract.SigninView
{
    @BindView(R.id.mSigninImage)
    ImageView mSigninImage;

    @BindView(R.id.mTxt1Day)
    TextView mTxt1Day;

    @BindView(R.id.mLineView1day)
    View mLineView1day;

    @BindView(R.id.mTxt2Day)
    TextView mTxt2Day;

    @BindView(R.id.mLineView2day)
    View mLineView2day;

    @BindView(R.id.mTxt3Day)
    TextView mTxt3Day;

    @BindView(R.id.mLineView3day)
    View mLineView3day;

    @BindView(R.id.mTxtMoreDay)
    TextView mTxtMoreDay;

    @BindView(R.id.mBtnSignin)
    Button mBtnSignin;

    @BindView(R.id.mTxtRunningSiginin)
    TextView mTxtRunningSiginin;

    @BindView(R.id.mTxtPointCount)
    TextView mTxtPointCount;

    @BindView(R.id.mTxtPointExchange)
    TextView mTxtPointExchange;

    @BindView(R.id.mTxt1DayDesc)
    TextView mTxt1DayDesc;

    @BindView(R.id.mTxt2DayDesc)
    TextView mTxt2DayDesc;

    @BindView(R.id.mTxt3DayDesc)
    TextView mTxt3DayDesc;

    @BindView(R.id.mTxtMoreDayDesc)
    TextView mTxtMoreDayDesc;

    @BindView(R.id.layoutView)
    LinearLayout layoutView;
    /**
     * Index-aligned with textViews, so slot i's label and its description share index i.
     */
    TextView[] textViewsDesc = new TextView[4];

    TextView[] textViews = new TextView[4];

    /**
     * Three links serve four slots; index 2 also stands for the fourth slot.
     */
    View[] lineViews = new View[3];

    /**
     * Starts at 0, so configViews shows every slot in its reset state until data arrives.
     */
    int selectedIndex = 0;
    /**
     * Holds the last entity's ismIsSignin() value. It stays false until a response arrives, so an
     * early tap still calls presenter.signin.
     */
    boolean signedIn = false;
    private SigninPresenter presenter = new SigninPresenter();

    @Override
    public void initToolBar()
    {
        setTitle(getString(R.string.str_get_point));
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        // The arrays must be filled before highlightDays runs, because it indexes them directly.
        bindDayViews();
        presenter.loadSigninInfo();
    }

    @Override
    public void configViews()
    {
        setTranslucentStatus(true);
        // The presenter gets this view here so that its results reach showSigninInfo and
        // showSigninSuccess.
        presenter.attachView(this);
        highlightDays(selectedIndex);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_signin;
    }

    @OnClick({2131689720})
    public void doSignin()
    {
        // Once an entity has reported signed in, taps show a warning instead of sending a second
        // sign-in request.
        if (!signedIn) {
            presenter.signin();
        } else {
            LoadingDialog2.show(this, getString(R.string.str_signin_already), Prompt.WARNING);
        }
    }

    @OnClick({2131689723})
    public void doExchange() {
        //积分兑换 -> 积分商城
        enterNewActivity(this, PointShopActivity.class);
    }

    public void highlightDays(int day)
    {
        resetDays();
        // Capping at the slot count keeps the loop inside the arrays when the running count is
        // above four.
        if (day > textViewsDesc.length) {
            day = textViewsDesc.length;
        }
        for (int i = 0; i < day; i++)
        {
            textViews[i].setTextColor(ContextCompat.getColor(this, R.color.white));
            textViews[i].setBackgroundResource(R.drawable.round_background);
            textViewsDesc[i].setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            // There is one line view fewer than day slots; the last one is reused for the extra slot
            int lineIndex = i >= lineViews.length ? lineViews.length - 1 : i;
            lineViews[lineIndex].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
    }

    private void resetDays()
    {
        for (int i = 0; i < textViewsDesc.length; i++)
        {
            textViews[i].setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            textViews[i].setBackgroundResource(R.drawable.round_background_white);
            textViewsDesc[i].setTextColor(ContextCompat.getColor(this, R.color.colorGrayDescript));
            int lineIndex = i >= lineViews.length ? lineViews.length - 1 : i;
            lineViews[lineIndex].setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    private void bindDayViews()
    {
        textViewsDesc[0] = mTxt1DayDesc;
        textViewsDesc[1] = mTxt2DayDesc;
        textViewsDesc[2] = mTxt3DayDesc;
        textViewsDesc[3] = mTxtMoreDayDesc;
        textViews[0] = mTxt1Day;
        textViews[1] = mTxt2Day;
        textViews[2] = mTxt3Day;
        textViews[3] = mTxtMoreDay;
        lineViews[0] = mLineView1day;
        lineViews[1] = mLineView2day;
        lineViews[2] = mLineView3day;
    }

    @Override
    public void showSigninInfo(SigninEntity entity)
    {
        Log.i("DEV", "签到数据" + entity);
        // A null entity changes nothing, not even signedIn.
        if (entity != null)
        {
            int integral = entity.getmIntegral();
            mTxtPointCount.setText(integral + "");

            int signinCount = entity.getmSigninCount();
            mTxtRunningSiginin.setText(signinCount + "");

            // Only the signed-in case changes the image and the button; a false value leaves them
            // as they were.
            signedIn = entity.ismIsSignin();
            if (signedIn)
            {
                mSigninImage.setBackgroundResource(R.drawable.mmd_sign_aleady);
                mBtnSignin.setBackgroundResource(R.drawable.shape_unable_click_button_bg);
                mBtnSignin.setText(R.string.str_sign_aleady);
            }
            // The running count drives the highlight, so 3 days lights three slots and 5 lights
            // all four.
            highlightDays(signinCount);
        }
    }

    /**
     * Applies the same updates as showSigninInfo. It also shows the success prompt for any
     * non-null entity, whatever ismIsSignin() returns.
     */
    @Override
    public void showSigninSuccess(SigninEntity entity)
    {
        if (entity != null)
        {
            int integral = entity.getmIntegral();
            mTxtPointCount.setText(integral + "");

            int signinCount = entity.getmSigninCount();
            mTxtRunningSiginin.setText(signinCount + "");
            signedIn = entity.ismIsSignin();
            if (signedIn)
            {
                mSigninImage.setBackgroundResource(R.drawable.mmd_sign_aleady);
                mBtnSignin.setBackgroundResource(R.drawable.shape_unable_click_button_bg);
                mBtnSignin.setText(R.string.str_sign_aleady);
            }
            LoadingDialog2.show(this, getString(R.string.str_signin_success), Prompt.SUCCESS);

            highlightDays(signinCount);
        }
    }

    @Override
    public void showMessage(int msgCode) {}

    @Override
    public void hideLoading() {}
}
