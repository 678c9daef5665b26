/*
 * Shows one or more massage orders as swipeable pages, each with a live countdown, the payment
 * details and an image. initData reads the action, an order code and optional parcelled data from
 * the intent. configViews then either asks MassagingPresenter for a single order, shows the passed
 * data directly, or asks for the list. Both display callbacks refill the shared entities list and
 * install a new MassagingPagerAdapter that reads it. A page whose countdown finishes, a -1 error
 * code or an empty list leads to HomeActivity three seconds later.
 */
package com.milalor.android.ui.activity.home.index.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.milalor.android.R;
import com.milalor.android.ui.scanner.payment.MassagingDataContract;
import com.milalor.android.ui.presenter.scanner.MassagingPresenter;
import com.milalor.android.ui.activity.home.HomeActivity;
import com.milalor.android.ui.bean.home.index.scanner.MassagingDataEntity;
import com.milalor.android.utils.helper.ActivityStack;
import com.milalor.android.utils.helper.CountDownHelper;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.helper.NumberFormatter;
import com.milalor.android.utils.viewpager.ZoomOutPageTransformer;
import com.milalor.android.widget.activity.BaseActivity;
import com.milalor.android.widget.views.loading.LoadingDialog2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class MassagingActivity extends BaseActivity implements MassagingDataContract.View {

    @BindView(R.id.massaging_pager)
    ViewPager mMassagingPager;
    private MassagingPagerAdapter pagerAdapter;
    /**
     * When present, configViews loads just this order instead of using passed data or the list.
     */
    private String orderCode;
    private final String TAG = "MassagingActivity";
    /**
     * Filled only when the action is 2; it lets configViews skip the network request.
     */
    MassagingDataEntity dataEntity;

    @Override
    public void showMessage(int resultCode) {

        // Only -1 is handled; every other code is just logged, with no dialog or navigation.
        LogUtils.logInfo("DEV", "正在按摩中 进入到错误处理：" + resultCode);

        String msg = "";
        switch (resultCode) {
            case -1: {
                msg = getString(R.string.str_no_find_vaild_order);
                LoadingDialog2.showNotice(this, msg, com.trycatch.mysnackbar.Prompt.WARNING);
                returnHomeAfterDelay();
                return;
            }

        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initToolBar() {
        setTitle(R.string.pricepicker_title);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ActivityStack.getInstance().finishActivityOfClass(MassagePlanActivity.class);
        ActivityStack.getInstance().finishActivityOfClass(PayActivty.class);
        setTranslucentStatus(true);

        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing; only the value 2 changes behaviour.
        action = intent.getIntExtra("action", 0);
        orderCode = intent.getStringExtra("");
        if (action == 2) {
            dataEntity = intent.getParcelableExtra("data");
        }

    }


    @Override
    public void configViews() {

        presenter.attachView(this);
        // The order code wins over everything else, passed data comes next, and the list request
        // is the fallback.
        if (orderCode != null) {
            presenter.loadMassagingData(orderCode);
        } else {
            if (action == 2 && dataEntity != null) {
                showMassagingData(dataEntity);
            } else {
                presenter.loadMassagingList();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_massaging;
    }

    /**
     * Created with the activity, so configViews can attach and use it straight away.
     */
    MassagingPresenter presenter = new MassagingPresenter();

    @Override
    public void showMassagingData(MassagingDataEntity massagingData) {

        try {
            // The single order replaces whatever was shown before, and a new adapter is built over
            // the refreshed list.
            entities.clear();
            entities.add(massagingData);
            mMassagingPager.setOffscreenPageLimit(3);
            pagerAdapter = new MassagingPagerAdapter();
            mMassagingPager.setAdapter(pagerAdapter);
        } catch (Exception e) {
        }


    }

    @Override
    public void showMassagingDataList(List<MassagingDataEntity> list) {
        // A null list is ignored, while an empty one shows a notice and returns home after the
        // delay.
        if (list != null) {
            try {

                entities.clear();
                if (list.size() > 0) {
                    for (int j = 0; j < list.size(); j++) {
                        entities.add(list.get(j));
                    }

                    pagerAdapter = new MassagingPagerAdapter();
                    mMassagingPager.setAdapter(pagerAdapter);
                    mMassagingPager.setOffscreenPageLimit(3);
                    // The zoom transformer and page margin are applied only on the list path, not
                    // for a single order.
                    mMassagingPager.setPageTransformer(true, new ZoomOutPageTransformer());
                    mMassagingPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.massaging_pager_margin));
                    pagerAdapter.notifyDataSetChanged();
                } else {
                    String msg = getString(R.string.str_no_find_vaild_order);
                    LoadingDialog2.showNotice(this, msg, com.trycatch.mysnackbar.Prompt.WARNING);
                    returnHomeAfterDelay();
                }
            } catch (Exception e) {
                LogUtils.logInfo("DEV", "正在按摩中222   list = " + e.toString());
            }
        }
    }

    private void returnHomeAfterDelay() {
        // Only the first tick of the interval, at 3 s, is taken: it finishes the activity unless
        // it is already finishing, and the subscription ends.
        Observable.interval(3, TimeUnit.SECONDS).take(1).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (!isFinishing()) {
                    enterNewActivity(MassagingActivity.this, HomeActivity.class);
                    finish();
                }
            }
        });
    }

    /**
     * Backing data that the pager adapter reads for both its count and each page, so it must be
     * refilled before a new adapter is set.
     */
    List<MassagingDataEntity> entities = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1: {
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // A successful scan opens MassagePlanActivity with the new code, and this
                    // screen stays open.
                    String scanResult = bundle.getString("result");
                    LogUtils.logInfo("DEV", "正在按摩中  发出指令刷新界面");
                    Intent intent = new Intent(this, MassagePlanActivity.class);
                    intent.putExtra("result", scanResult);
                    startActivity(intent);
                }
                break;
            }
        }
    }

    /**
     * Pages removed in destroyItem are queued and taken out again in instantiateItem, so inflated
     * layouts and their holders are reused.
     */
    class MassagingPagerAdapter extends PagerAdapter {
        private LinkedList<View> recycledViews = null;

        public MassagingPagerAdapter() {
            recycledViews = new LinkedList<View>();
        }

        @Override
        public int getCount() {
            return entities.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough here.
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            Log.v(TAG, "instantiateItem");
            View itemView = null;
            ItemViewHolder holder = null;
            // A view is inflated only when none is queued; its holder travels in the view's tag so
            // a reused view needs no lookups.
            if (recycledViews.size() == 0) {
                itemView = View.inflate(MassagingActivity.this, R.layout.item_pager_massaging, null);
                holder = new ItemViewHolder();

                holder.timeText = (TextView) itemView.findViewById(R.id.mTxtTime);
                holder.packageNameText = (TextView) itemView.findViewById(R.id.mTxtPackageName);
                holder.storeNameText = (TextView) itemView.findViewById(R.id.mTxtCostPlace);
                holder.payTimeText = (TextView) itemView.findViewById(R.id.mTxtPayTime);
                holder.orderCodeText = (TextView) itemView.findViewById(R.id.mTxtOrderCodeId);
                holder.payMoneyText = (TextView) itemView.findViewById(R.id.mTxtPayMoney);
                holder.discountText = (TextView) itemView.findViewById(R.id.mTxtDiscountPrice);

                holder.imageView = (ImageView) itemView.findViewById(R.id.mImageView);
                itemView.setTag(holder);
            } else {
                itemView = recycledViews.removeFirst();
                holder = (ItemViewHolder) itemView.getTag();
            }
            MassagingDataEntity dataEntity = entities.get(position);

            // Shown until the first tick arrives.
            holder.timeText.setText("00:00");
            // The difference is multiplied by 1000 for the countdown, so a gap of 1800 gives
            // 1800000 ms, ticking every 1000 ms.
            long remainingSeconds = (dataEntity.getEndTime() - dataEntity.getCurrentTime());
            // A reused view's countdown for its earlier order is cancelled first.
            if (holder.countdown != null) holder.countdown.cancel();
            holder.countdown = new TimeCountdown(remainingSeconds * 1000, 1000, holder.timeText).start();
            holder.packageNameText.setText(dataEntity.getPriceExplain());
            holder.storeNameText.setText(dataEntity.getStoreName());
            holder.payTimeText.setText(dataEntity.getPayTime());
            holder.orderCodeText.setText(dataEntity.getOrderId());
            // Amounts are divided by 100 before formatting, so a value of 2550 is passed on as
            // 25.5.
            holder.payMoneyText.setText(NumberFormatter.formatDecimal(dataEntity.getPayMoney() / 100f));
            holder.discountText.setText(NumberFormatter.formatDecimal(dataEntity.getPreferentialMoney() / 100f));

            if (holder.imageView != null) {
                Glide.with(MassagingActivity.this).load(dataEntity.getImgUrl()).placeholder(R.mipmap.banner_placeholder).into(holder.imageView);
            }
            // The view is added to the container and also returned as the page's key object.
            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            Log.v(TAG, "destroyItem");
            View view = (View) object;
            container.removeView(view);
            // The removed view goes to the end of the queue; its countdown is cancelled only when
            // the view is reused.
            recycledViews.add(view);
        }

        private class TimeCountdown extends CountDownHelper {

            TextView timeView;
            private long millisInFuture;
            private int countDownInterval;

            public TimeCountdown(long millisInFuture, int countDownInterval, TextView timeView) {
                super(millisInFuture, countDownInterval);
                this.millisInFuture = millisInFuture;
                this.countDownInterval = countDownInterval;
                this.timeView = timeView;
            }

            @Override
            public void onTick(long millisUntilFinished) {

                // Ticks after the activity starts finishing cancel the countdown instead of
                // updating the view.
                if (!isFinishing()) {
                    if (timeView != null) {
                        // Only minutes and seconds are shown, so 3900000 ms (65 min) displays as
                        // 05:00. The duration is formatted in UTC, whatever the device's zone.
                        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
                        format.setTimeZone(TimeZone.getTimeZone("UTC"));
                        String time = format.format(millisUntilFinished);
                        if (time != null)
                            timeView.setText(time);
                    } else {
                        cancel();
                    }

                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {

                // An expired countdown shows the time-over text and starts the three-second return
                // home.
                if (!isFinishing()) {
                    if (timeView != null) {
                        timeView.setText(getString(R.string.str_default_time_over));
                    }
                    returnHomeAfterDelay();
                }
            }
        }

        /**
         * Keeps each page's countdown next to its views so that a reused page can cancel the old
         * one.
         */
        public final class ItemViewHolder {
            public TextView timeText;
            public TextView packageNameText;
            public TextView storeNameText;
            public TextView payTimeText;
            public TextView orderCodeText;
            public TextView payMoneyText;
            public TextView discountText;
            public ImageView imageView;
            public CountDownHelper countdown;
        }
    }

    /**
     * Set from the "action" extra in initData and read in configViews.
     */
    private int action = 0;

}
