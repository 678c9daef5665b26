/*
 * Shows the user's points record as a paged list under a header that holds the current points and
 * two buttons, one opening GottenIntegral and one opening PointShopActivity. Each onResume resets
 * the paging cursor and the inherited start counter, attaches this view to the presenter and asks
 * for the first page. The presenter answers through showIntegral, which refills or extends the
 * adapter and advances the cursor. onLoadMore asks for the next page with that cursor.
 */
package com.milalor.android.ui.activity.home.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.milalor.android.R;
import com.milalor.android.ui.mvp.contract.home.personal.IntegralContract;
import com.milalor.android.ui.adapter.home.personal.PointAdapter;
import com.milalor.android.ui.bean.home.personal.IntegralEntity;
import com.milalor.android.ui.presenter.home.personal.IntegralPresenter;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.widget.recycleview.adapter.RecyclerArrayAdapter;
import com.milalor.android.widget.recycleview.view.BaseRVActivity;

import java.util.ArrayList;
import java.util.List;

public class IntegralActivity extends BaseRVActivity<IntegralEntity.IntegralRecord>implements IntegralContract.IntegralView {

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void initToolBar() {
        setTitle(R.string.str_point);
    }

    private IntegralPresenter presenter = new IntegralPresenter();
    private List<IntegralEntity> integralList = new ArrayList<IntegralEntity>();
    private TextView pointText;
    /** The points of the last answer, shown whenever the header is bound (it may bind after the answer). */
    private String points = "0";
    private Button mallButton,getButton;
    /**
     * Number of records asked for in each request, for the first page and for later pages alike.
     */
    private int pageSize = 20;
    /**
     * Id of the last record received, sent as the cursor for the next page; the empty string marks
     * a request for the first page.
     */
    private String lastId = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        setTranslucentStatus(true);
    }

    @Override
    public void configViews() {
        initAdapter(PointAdapter.class, false, true);
        if (mRecyclerView != null) {
            // Removes whatever item decorations the base list set up, so the rows appear without
            // them.
            mRecyclerView.removeAllItemDecoration();
        }
        if(mAdapter != null){
            mAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    return getLayoutInflater().inflate(R.layout.item_point_top, null);
                }

                @Override
                public void onBindView(View headerView) {
                    // Views are looked up again on every bind and the text comes from the points
                    // field, so a rebind shows the last value showIntegral stored.
                    pointText = (TextView) headerView.findViewById(R.id.mTxtPoint);
                    pointText.setText(points);
                    mallButton = (Button) headerView.findViewById(R.id.mBtnPointMall);
                    getButton = (Button)headerView.findViewById(R.id.mBtnPointGet);

                    getButton.setOnClickListener(new View.OnClickListener(){
                       @Override
                       public void onClick(View v) {
                           //点击获取积分
                           enterNewActivity(IntegralActivity.this, GottenIntegral.class);
                       }
                    });
                    mallButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击积分商城
                            Intent intent = new Intent();
                            intent.setClass(IntegralActivity.this, PointShopActivity.class);
                            enterNewActivity(intent);
                        }
                    });
                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume, so coming back from another screen reloads from the first page;
        // start == 0 also makes showIntegral clear the old rows before adding new ones.
        lastId = "";
        start = 0;
        presenter.attachView(this);
        presenter.loadIntegral(lastId,pageSize);
    }
    @Override
    public void showMessage(int msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral;
    }

    /**
     * 加载积分数据回调
     */
    @Override
    public void showIntegral(IntegralEntity integralEntity) {
        LogUtils.logInfo("XU", "我的积分页面数据="  + integralEntity);
        // Only a non-empty page moves the cursor. Example: a first page of 20 records with start 0
        // clears the adapter, sets lastId to the 20th record's id and sets start to 20; a second
        // page of 20 keeps the rows and brings start to 40.
        if (null != integralEntity && integralEntity.getList() != null && integralEntity.getList().size() > 0){
            if(start == 0){
                mAdapter.clear();
            }
            List<IntegralEntity.IntegralRecord> list =  integralEntity.getList();
            lastId = list.get(list.size() - 1).getmId();
            start += integralEntity.getList().size();
            mRecyclerView.dismissError();
        }
        // A non-null answer with an empty list still updates points and is passed to addAll; the
        // cursor and start stay as they were.
        if (null != integralEntity) {
            points = integralEntity.getmIntegral() + "";
            mAdapter.addAll(integralEntity.getList());
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Asks for the page after lastId; its rows are appended rather than replacing the list
        // whenever start is above 0.
        presenter.loadIntegral(lastId,pageSize);
    }



}
