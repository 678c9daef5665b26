/*
 * Logs a user in with a phone number, an SMS code and an SMS id. login saves the id in a field,
 * builds a flat string map with buildLoginParams and sends it through
 * RequestManager.checkAccountCode, registering the Observer through addSubscription. A UserEntity
 * reply is posted on the default EventBus and then shown by the view, while any error reaches the
 * view as message code 0.
 */
package com.milalor.android.ui.presenter.login;

import com.milalor.android.ui.bean.home.UserEntity;
import com.milalor.android.ui.user.UserContract;
import com.milalor.android.utils.helper.DeviceUtils;
import com.milalor.android.utils.network.RequestManager;
import com.milalor.android.widget.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

public class LoginPresenter extends BasePresenter<UserContract.View>
        implements UserContract.Presenter<UserContract.View> {

    /**
     * These strings are the request's parameter names; each is used once as a map key in
     * buildLoginParams.
     */
    String appKeyName = "appkey";
    String udidKey = "udid";
    String osKey = "os";
    String osVersionKey = "osversion";
    String appVersionKey = "appversion";
    String channelIdKey = "channelId";
    String commVersionKey = "commversion";
    String smsIdKey = "sms_id";
    String phoneKey = "phone";
    String codeKey = "code";


    /**
     * Starts empty, so a map built before any login call carries sms_id as "".
     */
    String smsId = "";

    @Override
    public void login(String tel, final String code, String smsId) {
        // Must be set before buildLoginParams runs, because that method reads the field and not a
        // parameter.
        this.smsId = smsId;
        addSubscription(RequestManager.getInstance().checkAccountCode(buildLoginParams(tel, code), new Observer<UserEntity>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showMessage(0);
            }

            @Override
            public void onNext(UserEntity result) {

                handleResult(result);
            }

            public void handleResult(UserEntity result) {
                // EventBus subscribers receive the entity before the view's showUser is called.
                EventBus.getDefault().post(result);
                view.showUser(result);
            }
        }));
    }


    /**
     * Produces ten entries. appkey, udid, os, channelId and commversion get fixed strings,
     * osversion and appversion come from DeviceUtils, and sms_id, phone and code come from the
     * call.
     */
    public Map<String, String> buildLoginParams(String tel, String code) {

        Map<String, String> map = new HashMap<>();
        map.put(appKeyName, "app_key");
        map.put(udidKey, "user_id");
        map.put(osKey, "Android");
        // Concatenating with an empty string turns whatever getOsVersion returns into a String.
        map.put(osVersionKey, "" + DeviceUtils.getOsVersion());
        map.put(appVersionKey, DeviceUtils.getAppVersion());
        map.put(channelIdKey, "Google Play");
        map.put(commVersionKey, "comm_id");
        map.put(smsIdKey, smsId);
        map.put(phoneKey, tel);
        map.put(codeKey, code);

        return map;
    }
}
