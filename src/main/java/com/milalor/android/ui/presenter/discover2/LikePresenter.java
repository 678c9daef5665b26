/*
 * Sends a like for one goods item and hands the returned entity to showFindMoreDetail. It uses the
 * same praiseFindGoods request as DiscoverPresenter.likeItem, but it serves a detail view
 * contract. The subscription is registered through addSubscription. Completion hides loading, and
 * failure shows code 0.
 */
package com.milalor.android.ui.presenter.discover2;

import com.milalor.android.ui.mvp.contract.discover.FindMoreContract;
import com.milalor.android.ui.bean.home.discover.FindMoreEntity;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.network.RequestManager;
import com.milalor.android.widget.mvp.BasePresenter;

import rx.Observer;

public class LikePresenter extends BasePresenter<FindMoreContract.FindMoreView> implements FindMoreContract.FindMorePresenter<FindMoreContract.FindMoreView> {

    /**
     * @desc 是否点赞点赞请求
     */
    @Override
    public void likeFindMore(String goodsId) {
        // goodsId is the only value sent; the updated item comes back as a FindMoreEntity.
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
                // A failed like always shows code 0, whatever the exception type.
                view.showMessage(0);
                LogUtils.formatWithCaller("点赞失败");
            }

            public void onLiked(FindMoreEntity findMoreEntity) {

                // The entity goes to the view before it is logged, so the log shows what was
                // displayed.
                view.showFindMoreDetail(findMoreEntity);

                LogUtils.formatWithCaller("点赞成功：" + findMoreEntity);
            }
        }));

    }

}
