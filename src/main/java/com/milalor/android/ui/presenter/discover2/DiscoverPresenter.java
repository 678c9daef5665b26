/*
 * Backs the discover feed: it fetches one page of goods, and it sends a like for a single item.
 * loadFindMoreList adds the session token from BaseApplication to the caller's paging values and
 * gives the view a list that is never null. likeItem sends praiseFindGoods and hands the returned
 * entity to showFindMore. Each request's subscription is registered through addSubscription.
 * Failures show fixed codes: 1 for the feed and 0 for a like.
 */
package com.milalor.android.ui.presenter.discover2;

import com.milalor.android.BaseApplication;
import com.milalor.android.ui.mvp.contract.discover.FindMoreListContract;
import com.milalor.android.ui.bean.home.discover.FindMoreEntity;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.network.RequestManager;
import com.milalor.android.widget.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * @desc 发现正文主页 presenter
 */

public class DiscoverPresenter extends BasePresenter<FindMoreListContract.FindMoreListView> implements FindMoreListContract.FindMoreListPresenter<FindMoreListContract.FindMoreListView> {


    /**
     * @desc 加载数据
     */
    @Override
    public void loadFindMoreList(String lastId, int size) {
        // The caller's last id and page size go with the token held by BaseApplication.
        String token = BaseApplication.getInstance().getToken();
        // lastId and size pass through unchanged; the token is read fresh on each call, so a
        // changed token applies to the next page request.
        addSubscription(RequestManager.getInstance().getFindGoodsList(lastId, size, token, new Observer<List<FindMoreEntity>>() {
            @Override
            public void onNext(List<FindMoreEntity> findMoreEntities) {
                onListLoaded(findMoreEntities);

            }

            @Override
            public void onCompleted() {
                // Completion always calls hideLoading on the view, with no null check.
                view.hideLoading();


            }

            @Override
            public void onError(Throwable e) {
                LogUtils.logInfo("XU", "发现页面数据提取失败" + e.toString());
                // Any feed failure shows code 1, whatever the exception type.
                view.showMessage(1);


            }

            public void onListLoaded(List<FindMoreEntity> list) {
                // A null response becomes an empty ArrayList, so a page with no data reaches
                // showFindMoreList as an empty list, not null.
                if (list == null) {
                    list = new ArrayList<>();
                }
                view.showFindMoreList(list);

            }
        }));
    }

    /**
     * @desc 是否点赞点赞请求
     */
    @Override
    public void likeItem(String goodsId) {
        // The like request sends only goodsId; the server's updated entity comes back in onNext.
        addSubscription(RequestManager.getInstance().praiseFindGoods(goodsId, new Observer<FindMoreEntity>() {
            @Override
            public void onNext(FindMoreEntity findMoreEntity) {
                onLiked(findMoreEntity);

            }

            @Override
            public void onCompleted() {
                view.hideLoading();

            }

            @Override
            public void onError(Throwable e) {
                // A failed like shows code 0 and then logs the failure.
                view.showMessage(0);
                LogUtils.formatWithCaller("点赞失败");

            }

            public void onLiked(FindMoreEntity findMoreEntity) {
                // The updated entity goes to the view first, then it is logged.
                view.showFindMore(findMoreEntity);
                LogUtils.formatWithCaller("点赞成功：" + findMoreEntity);
            }
        }));

    }

}
