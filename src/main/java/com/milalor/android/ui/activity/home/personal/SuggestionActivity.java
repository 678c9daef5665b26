/*
 * Collects a suggestion and an optional phone or email contact, and sends them through the
 * presenter when the toolbar's right button is tapped. configViews attaches this activity to the
 * presenter. onClick checks the input and calls submitSuggestion. The presenter answers through
 * showSuggestionSent, which clears the form and shows a success prompt.
 */
package com.milalor.android.ui.activity.home.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milalor.android.R;
import com.milalor.android.ui.scanner.chairerror.ChairErrorContract;
import com.milalor.android.ui.presenter.password.ResetPasswordPresenter;
import com.milalor.android.widget.activity.BaseActivity;
import com.milalor.android.widget.views.loading.LoadingDialog2;
import com.trycatch.mysnackbar.Prompt;

public class SuggestionActivity
    extends BaseActivity
    implements ChairErrorContract.View
{
    @BindView(R.id.toolbarRightBtn)
    TextView toolbarRightBtn;
    @BindView(R.id.mEditTextForSuggest)
    EditText mEditTextForSuggest;
    @BindView(R.id.mEditTextForPhoneOrEmail)
    EditText mEditTextForPhoneOrEmail;
    /**
     * submitSuggestion on this presenter is the call that submits the suggestion text and the
     * contact.
     */
    ResetPasswordPresenter presenter = new ResetPasswordPresenter();

    @Override
    public void initToolBar()
    {
        setTitle(R.string.str_suggestion);
    }

    @Override
    public void initData(Bundle savedInstanceState) {}

    @Override
    public void configViews()
    {
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_suggestion;
    }

    @OnClick({R.id.toolbarRightBtn})
    public void onClick(View view)
    {
        // The switch dispatches on view id and handles only the toolbar's right button; any other
        // id does nothing.
        switch (view.getId())
        {
            case R.id.toolbarRightBtn:
                String reason = this.mEditTextForSuggest.getText().toString();
                String contact = this.mEditTextForPhoneOrEmail.getText().toString();
                if (contact == null) {
                    contact = "";
                }
                // The suggestion text is required and the contact is not, so an empty suggestion
                // shows a warning and sends nothing.
                if (!TextUtils.isEmpty(reason)) {
                    presenter.submitSuggestion(reason, contact);
                } else {
                    LoadingDialog2.show(this, getString(R.string.str_not_null), Prompt.WARNING);
                }
                break;
        }
    }

    @Override
    public void showSuggestionSent(String msg)
    {
        // A null message keeps the typed text in place, but the success prompt below is shown in
        // both cases.
        if (msg != null)
        {
            this.mEditTextForPhoneOrEmail.setText("");
            this.mEditTextForSuggest.setText("");
        }
        LoadingDialog2.show(this, getString(R.string.str_suggest_success), Prompt.SUCCESS);
    }

    @Override
    public void showMessage(int msgCode) {}

    @Override
    public void hideLoading() {}
}
