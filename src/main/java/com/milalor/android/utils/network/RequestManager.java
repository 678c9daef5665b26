/*
 * Gives the app one shared place to issue backend calls. A lazily built singleton holds the
 * Retrofit-generated ApiService, and each request method pairs one ApiService call with a
 * ResultFunc. Going by the types, ResultFunc maps ApiResponse<T> to T, so the observer receives
 * the payload rather than the envelope. The resulting Observable goes to the static subscribe,
 * which fixes the retry and threading policy in one place for every call. Callers keep the
 * returned Subscription to stop callbacks. getIndexData is the only method that chooses between
 * two endpoints.
 */
package com.milalor.android.utils.network;

import com.milalor.android.ui.bean.home.UserEntity;
import com.milalor.android.ui.bean.home.discover.AddressEntity;
import com.milalor.android.ui.bean.home.discover.FindMoreEntity;
import com.milalor.android.ui.bean.home.index.IndexDataEntity;
import com.milalor.android.ui.bean.home.index.nearby.NearbyEntity;
import com.milalor.android.ui.bean.home.index.scanner.CouponEntity;
import com.milalor.android.ui.bean.home.index.scanner.MassagingDataEntity;
import com.milalor.android.ui.bean.home.index.scanner.OrderStateEntity;
import com.milalor.android.ui.bean.home.index.scanner.PackageEntity;
import com.milalor.android.ui.bean.home.index.scanner.PayDataEntity;
import com.milalor.android.ui.bean.home.index.scanner.PayResponeWXEntity;
import com.milalor.android.ui.bean.home.index.scanner.PayResponeZFBEntity;
import com.milalor.android.ui.bean.home.personal.IntegralEntity;
import com.milalor.android.ui.bean.home.personal.PersonalEntity;
import com.milalor.android.ui.bean.home.personal.ShareEntity;
import com.milalor.android.ui.bean.home.personal.balance.BalancePageDataEntity;
import com.milalor.android.ui.bean.home.personal.balance.RewardResponeForMobi;
import com.milalor.android.ui.bean.home.personal.balance.ZFBRewardRespone;
import com.milalor.android.ui.bean.home.personal.signin.SigninEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Singleton wrapper over ApiService. Each public method builds one call, unwraps ApiResponse with
 * ResultFunc and hands it to subscribe, which returns at once; the observer is called later on
 * the main thread. Calling a method twice sends two requests; nothing is shared or deduplicated.
 */
public class RequestManager {
    /**
     * This is created on the first getInstance call and, being static, kept for the life of the
     * process. No shown code resets it.
     */
    private static RequestManager instance = null;
    /**
     * This is assigned once in the constructor and only read afterwards, so every request method
     * shares one generated service.
     */
    private ApiService apiService;

    /**
     * The field initializer runs before the constructor body, so retrofitClient already exists
     * when getRetrofit is called there.
     */
    private RetrofitClient retrofitClient = new RetrofitClient();

    private RequestManager() {
        // create reads ApiService's annotations and returns an object whose methods build the
        // matching HTTP calls.
        apiService = retrofitClient.getRetrofit().create(ApiService.class);
    }

    /**
     * The static synchronized modifier holds the class lock for the whole method, so two threads
     * racing on the first call still end up with one shared instance.
     */
    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each request method is synchronized on the singleton, but the lock is held only while the
     * Observable is built and subscribed. The request itself runs later on an io thread, so
     * concurrent calls still overlap on the network.
     */
    public synchronized Subscription bindWechat(String code, Observer<String> observer) {
        return subscribe(apiService.bindWechat(code).map(new ResultFunc<String>()), observer);
    }

    public synchronized Subscription bindAlipay(String authCode, Observer<String> observer) {
        return subscribe(apiService.bindAlipay(authCode).map(new ResultFunc<String>()), observer);
    }

    public synchronized Subscription authorizeAlipay(Observer<String> observer) {
        return subscribe(apiService.authorizeAlipay().map(new ResultFunc<String>()), observer);
    }

    public synchronized Subscription checkAccountCode(@QueryMap Map<String, String> params,
                                                      Observer<UserEntity> observer) {
        // @QueryMap here only marks a plain parameter. Retrofit reads annotations only on the
        // interface, so params is passed through unchanged and ApiService applies the real
        // encoding.
        return subscribe(apiService.checkAccountCode(params).map(new ResultFunc<UserEntity>()), observer);
    }

    public synchronized Subscription getIntegralList(String id, int size, Observer<IntegralEntity> observer) {
        // id and size pass straight through as the id and size query parameters.
        return subscribe(apiService.getIntegralList(id, size).map(new ResultFunc<IntegralEntity>()), observer);
    }


    public synchronized Subscription getFindGoodsList(String id, int size, String token, Observer<List<FindMoreEntity>> observer) {
        return subscribe(apiService.getFindGoodsList(id, size, token).map(new ResultFunc<List<FindMoreEntity>>()), observer);
    }

    public synchronized Subscription praiseFindGoods(String id, Observer<FindMoreEntity> observer) {
        return subscribe(apiService.praiseFindGoods(id).map(new ResultFunc<FindMoreEntity>()), observer);
    }

    public synchronized Subscription addSign(Observer<SigninEntity> observer) {
        return subscribe(apiService.addSign().map(new ResultFunc<SigninEntity>()), observer);
    }

    public synchronized Subscription getSignInfo(Observer<SigninEntity> observer) {
        return subscribe(apiService.getSignInfo().map(new ResultFunc<SigninEntity>()), observer);
    }

    public synchronized Subscription saveAddress(AddressEntity addressEntity, Observer<AddressEntity> observer) {
        // addressEntity must be non-null. getMap() runs on the caller's thread before subscribe,
        // so a null throws NullPointerException right here and no observer callback fires.
        return subscribe(apiService.saveAddress(addressEntity.getMap()).map(new ResultFunc<AddressEntity>()), observer);
    }

    public synchronized Subscription getAllAddresses(Observer<List<AddressEntity>> observer) {
        return subscribe(apiService.getAllAddresses().map(new ResultFunc<List<AddressEntity>>()), observer);
    }

    public synchronized Subscription modifyAddress(AddressEntity addressEntity, Observer<String> observer) {
        // The map comes from the same source as in saveAddress, but the observer gets only the
        // server's String reply.
        return subscribe(apiService.modifyAddress(addressEntity.getMap()).map(new ResultFunc<String>()), observer);
    }

    public synchronized Subscription getBalanceInfo(Observer<BalancePageDataEntity> observer) {
        return subscribe(apiService.getBalanceInfo().map(new ResultFunc<BalancePageDataEntity>()), observer);
    }

    public synchronized Subscription getMobiRecharge(String moneyId, int type, Observer<RewardResponeForMobi> observer) {
        // This must be paired with a type value whose reply has the RewardResponeForMobi shape.
        // getZfbRecharge sends the same request but expects another shape.
        return subscribe(apiService.getMobiRecharge(moneyId, type).map(new ResultFunc<RewardResponeForMobi>()), observer);
    }

    public synchronized Subscription getZfbRecharge(String moneyId, int type, Observer<ZFBRewardRespone> observer) {
        // This is the same request as getMobiRecharge. A reply in the other shape would be decoded
        // into the wrong type.
        return subscribe(apiService.getZfbRecharge(moneyId, type).map(new ResultFunc<ZFBRewardRespone>()), observer);
    }

    public synchronized Subscription getUserInfo(Observer<PersonalEntity> observer) {
        return subscribe(apiService.getUserInfo().map(new ResultFunc<PersonalEntity>()), observer);
    }

    public synchronized Subscription cancelGoodsOrder(String no, String id, Observer<String> observer) {
        return subscribe(apiService.cancelGoodsOrder(no, id).map(new ResultFunc<String>()), observer);
    }

    public synchronized Subscription getUnlockCouponsState(String id, Observer<String> observer) {
        return subscribe(apiService.getUnlockCouponsState(id).map(new ResultFunc<String>()), observer);
    }

    public synchronized Subscription getNearbyStores(double distance, String sid, int size, double lon, double lat, Observer<NearbyEntity> observer) {
        return subscribe(apiService.getNearbyStores(distance, sid, size, lon, lat).map(new ResultFunc<NearbyEntity>()), observer);
    }

    public synchronized Subscription queryOrderInfo(String token, Observer<MassagingDataEntity> observer) {
        return subscribe(apiService.queryOrderInfo(token).map(new ResultFunc<MassagingDataEntity>()), observer);
    }

    public synchronized Subscription queryAllValidOrders(Observer<List<MassagingDataEntity>> observer) {
        return subscribe(apiService.queryAllValidOrders().map(new ResultFunc<List<MassagingDataEntity>>()), observer);
    }

    public synchronized Subscription getCouponList(String id, int pageSize, Observer<List<CouponEntity>> observer) {
        return subscribe(apiService.getCouponList(id, pageSize).map(new ResultFunc<List<CouponEntity>>()), observer);
    }

    public synchronized Subscription deleteCoupon(String id, Observer<String> observer) {
        return subscribe(apiService.deleteCoupon(id).map(new ResultFunc<String>()), observer);
    }

    public synchronized Subscription getCouponsState(String id, Observer<String> observer) {
        return subscribe(apiService.getCouponsState(id).map(new ResultFunc<String>()), observer);
    }

    public synchronized Subscription connectDevice(String qrCode, Observer<PackageEntity> observer) {
        return subscribe(apiService.connectDevice(qrCode).map(new ResultFunc<PackageEntity>()), observer);
    }

    public synchronized Subscription getCouponsBalancesInfo(String priceId, Observer<PayDataEntity> observer) {
        return subscribe(apiService.getCouponsBalancesInfo(priceId).map(new ResultFunc<PayDataEntity>()), observer);
    }

    public synchronized Subscription getIndexData(double lon, double lat, double distance, Observer<IndexDataEntity> observer) {
        // Coordinates are dropped only when both are zero or below. For example, lon 0 and lat 0
        // go to the distance-only endpoint, while lon 113.9 and lat 22.5 are sent with
        // coordinates. A point whose longitude and latitude are both negative also takes the
        // distance-only path.
        if (lon<=0 && lat<=0){
            return subscribe(apiService.getIndexDataByDistance(distance).map(new ResultFunc<IndexDataEntity>()), observer);
        }else {
            // If at least one coordinate is positive, both are sent unchanged along with distance,
            // so lon 0 with lat 22.5 is still sent as a location.
            return subscribe(apiService.getIndexDataByLocation(lon,lat,distance).map(new ResultFunc<IndexDataEntity>()), observer);
        }
    }

    public synchronized Subscription addSuggestion(String suggest, String contact, Observer<String> observer) {
        return subscribe(apiService.addSuggestion(suggest, contact).map(new ResultFunc<String>()), observer);
    }

    public synchronized Subscription getShareData(Observer<ShareEntity> observer) {
        return subscribe(apiService.getShareData().map(new ResultFunc<ShareEntity>()), observer);
    }

    public synchronized Subscription getShareContent(Observer<String> observer) {
        return subscribe(apiService.getShareContent().map(new ResultFunc<String>()), observer);
    }

    public synchronized Subscription payGoodsOrderAlipay(String findGoodId, int type, String addressId, Observer<ZFBRewardRespone> observer) {
        return subscribe(apiService.payGoodsOrderAlipay(findGoodId, type, addressId).map(new ResultFunc<ZFBRewardRespone>()), observer);
    }

    public synchronized Subscription payGoodsOrderReward(String findGoodId, int type, String addressId, Observer<ZFBRewardRespone> observer) {
        return subscribe(apiService.payGoodsOrderReward(findGoodId, type, addressId).map(new ResultFunc<ZFBRewardRespone>()), observer);
    }

    public synchronized Subscription payGoodsOrderMobi(String findGoodId, int type, String addressId, Observer<RewardResponeForMobi> observer) {
        return subscribe(apiService.payGoodsOrderMobi(findGoodId, type, addressId).map(new ResultFunc<RewardResponeForMobi>()), observer);
    }

    public synchronized Subscription startWxArmchairPay(int ifUseBalances, String useCouponsId,
                                                         int payType, String armchairId, String storeId,String priceId,
                                                         Observer<PayResponeWXEntity> observer) {
        // Arguments are forwarded in ApiService's declared order, and the query names depend on
        // that order. Swapping armchairId and storeId would still compile, because both are
        // Strings, but would send each value under the other's name.
        return subscribe(apiService.startWxArmchairPay(ifUseBalances, useCouponsId, payType, armchairId, storeId,priceId)
                .map(new ResultFunc<PayResponeWXEntity>()), observer);
    }

    public synchronized Subscription queryAlipayOrder(String w_order_id ,Observer<String> observer) {
        // The Alipay order state reaches the observer as the String that ResultFunc unwraps.
        return subscribe(apiService.queryAlipayOrder(w_order_id)
                .map(new ResultFunc<String>()), observer);
    }

    public synchronized Subscription queryWeChatOrderState(String out_trade_no,Observer<String> observer) {
        // This is the WeChat counterpart of queryAlipayOrder, keyed by out_trade_no instead of
        // w_order_id.
        return subscribe(apiService.queryWeChatOrderState(out_trade_no)
                .map(new ResultFunc<String>()), observer);
    }

    public synchronized Subscription startZfbArmchairPay(int ifUseBalances, String useCouponsId,
                                                        int payType, String armchairId, String storeId,String priceId,
                                                        Observer<PayResponeZFBEntity> observer) {
        // This is the same request as startWxArmchairPay. Only the reply type differs, so payType
        // must lead the server to answer in the PayResponeZFBEntity shape.
        return subscribe(apiService.startZfbArmchairPay(ifUseBalances, useCouponsId, payType, armchairId, storeId,priceId)
                .map(new ResultFunc<PayResponeZFBEntity>()), observer);
    }

    public synchronized Subscription queryArmchairOrderState(String token, Observer<OrderStateEntity> observer) {
        // token is sent under the query name uxToken.
        return subscribe(apiService.queryArmchairOrderState(token).map(new ResultFunc<OrderStateEntity>()), observer);
    }

    /**
     * This is static, so it works with any Observable, not only the singleton's. The Observable
     * passed in already includes its ResultFunc map, so retryWhen wraps both the HTTP call and the
     * unwrapping. An error thrown by ResultFunc is handed to RetryWithDelay just like a network
     * error, and each retry resubscribes to the whole chain and sends the request again.
     */
    public static <T> Subscription subscribe(Observable<T> observable, Observer<T> observer) {
        // subscribeOn(io) runs the request, the mapping and any retries on an io thread.
        // unsubscribeOn(io) moves the unsubscribe work off the thread that calls unsubscribe.
        // observeOn(main) comes last, so only onNext, onError and onCompleted switch to the
        // Android main thread. Unsubscribing the returned Subscription stops those callbacks.
        return observable.retryWhen(new RetryWithDelay())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
