/*
 * Discover feed: a paged list of FindMoreEntity items loaded through DiscoverPresenter, with likes
 * sent back to it. onRefresh and onLoadMore request items after lastId, showFindMoreList appends
 * results and moves the cursor, and showFindMore updates one liked item in place. EventBus
 * delivers login events, which reload the feed, and like results; the registration in initViews is
 * undone in onDestroy.
 */
package com.milalor.android.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.milalor.android.R;
import com.milalor.android.ui.activity.home.discover.MoreDetail;
import com.milalor.android.ui.adapter.home.FindMoreAdapter;
import com.milalor.android.ui.mvp.contract.discover.FindMoreListContract;
import com.milalor.android.ui.bean.home.UserEntity;
import com.milalor.android.ui.bean.home.discover.FindMoreEntity;
import com.milalor.android.ui.presenter.discover2.DiscoverPresenter;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.widget.fragment.BaseRVFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现页面
 */
public class MoreFragment extends BaseRVFragment<DiscoverPresenter, FindMoreEntity> implements FindMoreListContract.FindMoreListView, TabSelectionListener {

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    /**
     * Paging cursor: empty on refresh, then the id of the last item received, sent with each
     * request.
     */
    private String lastId = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    public void initViews() {
        toolbar_title.setText(getString(R.string.str_discover));
        // Created here because the onRefresh call in initData uses presenter straight away.
        presenter = new DiscoverPresenter();
        //1、1、动态订阅
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        setupAdapter(FindMoreAdapter.class, true, true);
        ((FindMoreAdapter) adapter).setOnDiscoverAwesomeClickListener(new DiscoverAwesomeHandler());
        if (mRecyclerView != null)
            mRecyclerView.removeAllItemDecoration();
        onRefresh();
    }

    /**
     * 设置点赞请求
     */
    class DiscoverAwesomeHandler implements FindMoreAdapter.OnDiscoverAwesomeClickListener {

        @Override
        public void onAwesomeClick(FindMoreEntity item) {
            // The adapter's like click sends only the item id to the presenter.
            presenter.likeItem(item.getmId());
        }
    }

    @Override
    public void onResume() {
        // Tab setup runs here only when the discover tab was the last one selected (selectedTab
        // 1).
        super.onResume();
        //判定开启应用时是否是发现页面,再这里调用
        if (HomeActivity.selectedTab == 1) {
            onTabSelected();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Opens MoreDetail with the same extra keys IndexFragment uses for a banner with target 5.
        FindMoreEntity item = adapter.getItem(position);
        Intent intent = new Intent(getActivity(), MoreDetail.class);
        intent.putExtra("START_FROM_ACTIVITY", "ACTIVITY_HOME");
        Bundle bundle = new Bundle();
        bundle.putParcelable("DISCOVER_ENTITY_KEY", item);
        intent.putExtras(bundle);
        enterNewActivity(getActivity(), intent);
    }

    //如果是没有数据的返回,就显示空列表
    @Override
    public void showMessage(int code) {
        mRecyclerView.setRefreshing(false);
        // Code 0 reports a failed like; code 1 means no data and shows an empty list, emptied
        // first when the load was a refresh.
        if(code == 0){
            Toast.makeText(getActivity(),"点赞失败",Toast.LENGTH_LONG).show();
        }else if(code == 1){
            //显示没有数据
            if (page == 0) adapter.clear();
            showFindMoreList(new ArrayList<FindMoreEntity>());
        }
    }

    @Override
    public void hideLoading() {
        if(mRecyclerView != null)mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // page counts items received, not pages; resetting it and lastId makes the next result
        // replace the list.
        page = 0;
        lastId = "";
        presenter.loadFindMoreList(lastId, pageSize );
        LogUtils.formatWithCaller("onRefresh: " + lastId);
    }


    @Override
    public void onLoadMore() {
        super.onLoadMore();
        presenter.loadFindMoreList(lastId, pageSize );
        LogUtils.formatWithCaller("onLoadMore: " + lastId);
    }

    @Override
    public void showFindMoreList(List<FindMoreEntity> datas) {
        LogUtils.logInfo("XU", "数据监测 --》" + datas.toString());
        if (datas != null && datas.size() > 0) {
            if (page == 0) {
                adapter.clear();
            }
            // Example: a refresh returning 10 items sets page to 10 and lastId to the tenth item's
            // id, so onLoadMore asks for items after it.
            lastId = datas.get(datas.size()-1 ).getmId();
            page += datas.size();
            //增加完毕数据后调用,如果有数据的话
            mRecyclerView.dismissError();
        }
        // Also runs for an empty list, adding nothing; showMessage code 1 comes through here with
        // an empty list.
        adapter.addAll(datas);
    }

    @Override
    public void showFindMore(FindMoreEntity data) {
        //1、点赞结束 这里再adapter中刷新,一起刷新
        String data_tag = data.getmId();            //这个点赞的数据id
        // Stops at the first item whose id matches, copies the like count and flag, and redraws
        // only that row; with no match nothing changes.
        for (int i =0;i < adapter.getCount();i++){
            if ( !TextUtils.equals(data_tag,adapter.getItem(i).getmId()) )continue;
            adapter.getItem(i).setmAwesomeCount(data.getmAwesomeCount());
            adapter.getItem(i).setmIsAwesomed(data.ismIsAwesomed());
            adapter.notifyItemChanged(i);
            LogUtils.formatWithCaller("onAwesomeCompleted");
            break;
        }
    }

    /**
     * 每当点击 tabLayout的时候就会调用
     */
    @Override
    public void onTabSelected() {
        HomeActivity.selectedTab = 1;
        if (getActivity() != null){
            ((HomeActivity)getActivity()).setStatusBar(R.color.white);
        }
    }

    //1、监测用户是否已经登录? 那登录后就需要进行数据刷新
    @Subscribe(threadMode = ThreadMode.BACKGROUND )
    public void onUserLogin(UserEntity data) {
        onRefresh();
    }

    @Override
    public void onDestroy() {
        //反注册用户登录
        EventBus.getDefault().unregister(this);
        // Unregisters before super.onDestroy, pairing with the register in initViews.
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN )
    public void onAwesome(FindMoreEntity data ) {
        showFindMore(data);
    }
}
