/*
 * Fetches the current user's profile with getUserInfo and shows it through showPersonalInfo, then
 * logs it. The subscription is registered through addSubscription. Completion hides loading, and
 * any failure shows code 0.
 */
package com.milalor.android.ui.presenter.home.personal;

import com.milalor.android.ui.mvp.contract.home.personal.PersonalContract;
import com.milalor.android.ui.bean.home.personal.PersonalEntity;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.network.RequestManager;
import com.milalor.android.widget.mvp.BasePresenter;

import rx.Observer;

public class PersonalPresenter extends BasePresenter<PersonalContract.PersonalView> implements PersonalContract.PersonalPresenter<PersonalContract.PersonalView> {


    @Override
    public void loadPersonal() {
        // getUserInfo takes only the observer; no user id or token is passed from here.
        addSubscription(RequestManager.getInstance().getUserInfo(new Observer<PersonalEntity>() {
            @Override
            public void onNext(PersonalEntity personalEntity) {
                onLoaded(personalEntity);

            }

            @Override
            public void onCompleted() {
                view.hideLoading();

            }

            @Override
            public void onError(Throwable e) {
                // Every failure shows code 0 and is not logged.
                view.showMessage(0);

            }

            public void onLoaded(PersonalEntity personalEntity) {
                view.showPersonalInfo(personalEntity);
                // toString is called directly, so a null entity first reaches showPersonalInfo and
                // then throws a NullPointerException here.
                LogUtils.logDebug("XU", "" + personalEntity.toString());
            }
        }));
    }


}
