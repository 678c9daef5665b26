/*
 * A Dialog whose image, status text and left and right buttons are bound by
 * APPStatusDialog$$ViewBinder. Clicks on either button reach onClick, which forwards them by view
 * id to the ActionListener given to setActionListener.
 */
package com.milalor.android.widget.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milalor.android.R;

public class APPStatusDialog extends Dialog {
    @BindView(R.id.mDialogImage)
    ImageView mDialogImage;
    @BindView(R.id.mDialogStatus)
    TextView mDialogStatus;
    @BindView(R.id.mLeftBtn)
    TextView mLeftBtn;
    @BindView(R.id.mRightBtn)
    TextView mRightBtn;

    private ActionListener listener;


    @OnClick({R.id.mLeftBtn, R.id.mRightBtn})
    public void onClick(View view) {
        // With no listener set, button clicks are ignored; a click from any view other than the
        // two buttons falls to the default branch and does nothing.
        if (listener == null){
            return ;
        }
        switch (view.getId()) {
            case R.id.mLeftBtn:
                listener.onLeftClick();
                break;
            case R.id.mRightBtn:
                listener.onRightClick();
                break;
            default:
                break;
        }
    }

    protected APPStatusDialog(Context context) {
        super(context);
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {

        void onLeftClick();

        void onRightClick();
    }
}
