/*
 * Pairs a presenter that submits a suggestion with a contact string and a view that shows the
 * reply text.
 */
package com.milalor.android.ui.scanner.chairerror;

import com.milalor.android.widget.mvp.MvpContract;

public interface ChairErrorContract {

    interface View extends MvpContract.MvpView {
        void showSuggestionSent(String reply);
    }
    interface Presenter<V> extends MvpContract.MvpPresenter<V> {
        void submitSuggestion(String suggestion, String contact);
    }
}
