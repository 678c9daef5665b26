/*
 * MVP contract for the personal screen. The presenter loads personal info, and the view displays
 * the returned entity.
 */
package com.milalor.android.ui.mvp.contract.home.personal;

import com.milalor.android.ui.bean.home.personal.PersonalEntity;
import com.milalor.android.widget.mvp.MvpPresenter;
import com.milalor.android.widget.mvp.MvpView;

public interface PersonalContract {
    interface PersonalPresenter<V> extends MvpPresenter<V> {
        void loadPersonal();
    }

    interface PersonalView extends MvpView {
        void showPersonalInfo(PersonalEntity response);
    }
}
