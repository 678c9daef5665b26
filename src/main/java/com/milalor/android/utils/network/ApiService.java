/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. RequestManager turns it into a
 * working service with Retrofit's create, calls one method per request and unwraps the reply.
 * Every method returns an rx Observable of ApiResponse, so nothing is sent until something
 * subscribes, and each subscription sends its own request. Every parameter is a @Query or
 * @QueryMap, so even the POST calls carry their data in the URL query string rather than in a
 * body. Several paths are declared more than once with the same parameters and differ only in the
 * type the reply is decoded into, so the caller must pick the variant whose reply shape matches
 * what the server sends back.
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

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime from these annotations. The relative paths resolve
 * against the base URL of the Retrofit instance that RequestManager gets from RetrofitClient.
 */
public interface ApiService {
    //用户信息
    @POST("user/info")
    Observable<ApiResponse<PersonalEntity>> getUserInfo();

    //签到
    @POST("sign/info")
    Observable<ApiResponse<SigninEntity>> getSignInfo();

    /**
     * This is a separate endpoint from sign/info, but it replies with the same SigninEntity shape,
     * so one observer type serves both calls.
     */
    @POST("sign/add")
    Observable<ApiResponse<SigninEntity>> addSign();

    //积分获取
    @GET("integral/list")
    Observable<ApiResponse<IntegralEntity>> getIntegralList(@Query("id") String id, @Query("size") int size);

    //地址
    @POST("findgoods/findall_address")
    Observable<ApiResponse<List<AddressEntity>>> getAllAddresses();

    /**
     * Each map entry becomes its own query parameter, with the key as its name. RequestManager
     * fills the map from AddressEntity.getMap().
     */
    @POST("findgoods/save_address")
    Observable<ApiResponse<AddressEntity>> saveAddress(@QueryMap Map<String, String> params);

    /**
     * This takes the same kind of map as saveAddress, but the reply is only a String rather than
     * the stored address.
     */
    @POST("findgoods/modify_address")
    Observable<ApiResponse<String>> modifyAddress(@QueryMap Map<String, String> params);

    //发现好物
    @GET("findgoods/goodsList")
    Observable<ApiResponse<List<FindMoreEntity>>> getFindGoodsList(@Query("find_goods_id") String findGoodId, @Query("size") int size, @Query("token") String token);

    /**
     * Only the goods id is sent. The reply carries a FindMoreEntity, so the caller can update that
     * one item from the reply.
     */
    @POST("findgoods/praise")
    Observable<ApiResponse<FindMoreEntity>> praiseFindGoods(@Query("find_goods_id") String findGoodId);

    /**
     * goodsorder/pay is declared three times with identical parameters, so the request on the wire
     * is the same. This variant decodes the reply into RewardResponeForMobi, so the pay_type the
     * caller passes must lead the server to answer in that shape.
     */
    @POST("goodsorder/pay")
    Observable<ApiResponse<RewardResponeForMobi>> payGoodsOrderMobi(@Query("find_goods_id") String findGoodId,@Query("pay_type") int type,@Query("user_address_id") String addressId);

    /**
     * This sends the same request as payGoodsOrderMobi but decodes the reply into
     * ZFBRewardRespone.
     */
    @POST("goodsorder/pay")
    Observable<ApiResponse<ZFBRewardRespone>> payGoodsOrderAlipay(@Query("find_goods_id") String findGoodId,@Query("pay_type") int type,@Query("user_address_id") String addressId);

    /**
     * This has the same request and the same reply type as payGoodsOrderAlipay. The two differ
     * only by name, so the server can tell them apart only through the pay_type value.
     */
    @POST("goodsorder/pay")
    Observable<ApiResponse<ZFBRewardRespone>> payGoodsOrderReward(@Query("find_goods_id") String findGoodId,@Query("pay_type") int type,@Query("user_address_id") String addressId);

    //我的余额
    @POST("userSpendRecharge/getBalancesAndOtherInfo")
    Observable<ApiResponse<BalancePageDataEntity>> getBalanceInfo();

    /**
     * getMobiRecharge and getZfbRecharge share this path and these parameters. Only the reply type
     * differs, so the type argument must match the variant chosen.
     */
    @POST("userSpendRecharge/getMobiRecharge")
    Observable<ApiResponse<RewardResponeForMobi>> getMobiRecharge(@Query("rechargePriceId") String moneyId,@Query("pay_type") int type);

    /**
     * This is the same request as getMobiRecharge, with the reply decoded into ZFBRewardRespone.
     */
    @POST("userSpendRecharge/getMobiRecharge")
    Observable<ApiResponse<ZFBRewardRespone>> getZfbRecharge(@Query("rechargePriceId") String moneyId,@Query("pay_type") int type);

    //查询正在使用的服务
    @POST("uxPay/queryArmchairOrderState")
    Observable<ApiResponse<OrderStateEntity>> queryArmchairOrderState(@Query("uxToken") String token);

    //用户使用的信息
    @POST("uxPay/queryUserAllValidOrder")
    Observable<ApiResponse<List<MassagingDataEntity>>> queryAllValidOrders();

    //主动查询服务信息
    @POST("uxPay/queryOrderInfo")
    Observable<ApiResponse<MassagingDataEntity>> queryOrderInfo(@Query("uxToken") String token);

    //查询指定订单使用情况
    @POST("uxPay/getUnlockCouponsState")
    Observable<ApiResponse<String>> getUnlockCouponsState(@Query("useCouponsId") String id);

    //查询当前可用的优惠劵
    @POST("coupons/list")
    Observable<ApiResponse<List<CouponEntity>>> getCouponList(@Query("id") String uid, @Query("size") int pageSize);

    //删除优惠劵
    @POST("coupons/delete")
    Observable<ApiResponse<String>> deleteCoupon(@Query("id") String couponId);

    //修改指定优惠劵是否生效
    @POST("uxPay/getCouponsState")
    Observable<ApiResponse<String>> getCouponsState(@Query("useCouponsId") String useCouponsId);

    // 内容投稿
    @POST("suggest/add")
    Observable<ApiResponse<String>> addSuggestion(@Query("suggest") String suggest, @Query("contact_number") String number);

    //搜索周边内容
    @POST("around/store")
    Observable<ApiResponse<NearbyEntity>> getNearbyStores(@Query("distance") double distance, @Query("store_id") String sid, @Query("size") int size, @Query("longitude") double lon, @Query("latitude") double lat);

    //!connect dev
    @POST("connect/doConnect")
    Observable<ApiResponse<PackageEntity>> connectDevice(@Query("qrCode") String qrCode);

    /**
     * This calls spa/data without coordinates. RequestManager.getIndexData uses it when both
     * longitude and latitude are zero or below.
     */
    @POST("spa/data")
    Observable<ApiResponse<IndexDataEntity>> getIndexDataByDistance(@Query("distance") double distance);

    /**
     * This calls the same path with coordinates added. Each double goes into the query string as
     * its decimal text, so 113.9 is sent as "113.9".
     */
    @POST("spa/data")
    Observable<ApiResponse<IndexDataEntity>> getIndexDataByLocation(@Query("longitude") double lon, @Query("latitude") double lat, @Query("distance") double distance);

    //分享
    @POST("share")
    Observable<ApiResponse<String>> getShareContent();

    //邀请内容
    @POST("share/data")
    Observable<ApiResponse<ShareEntity>> getShareData();

    //获取扫码页面信息
    @POST("uxPay/getCouponsBalancesInfo")
    Observable<ApiResponse<PayDataEntity>> getCouponsBalancesInfo(@Query("priceId") String priceId);

    /**
     * Both armchair pay variants send these six query parameters to one path and differ only in
     * reply type. A null useCouponsId leaves that parameter out of the URL instead of sending an
     * empty value.
     */
    @POST("uxPay/getPayStartArmchair")
    Observable<ApiResponse<PayResponeWXEntity>> startWxArmchairPay(@Query("ifUseBalances") int ifUseBalances,
                                                                   @Query("useCouponsId") String useCouponsId,
                                                                   @Query("payType") int payType,
                                                                   @Query("armchairId") String armchairId,
                                                                   @Query("storeId") String storeId,
                                                                   @Query("priceId") String priceId);

    /**
     * This is the same request as startWxArmchairPay, with the reply decoded into
     * PayResponeZFBEntity.
     */
    @POST("uxPay/getPayStartArmchair")
    Observable<ApiResponse<PayResponeZFBEntity>> startZfbArmchairPay(@Query("ifUseBalances") int ifUseBalances,
                                                                     @Query("useCouponsId") String useCouponsId,
                                                                     @Query("payType") int payType,
                                                                     @Query("armchairId") String armchairId,
                                                                     @Query("storeId") String storeId,
                                                                     @Query("priceId") String priceId);

    //订单相关信息  微信支付查询
    @POST("weChatNotify/queryWeChatOrderState")
    Observable<ApiResponse<String>> queryWeChatOrderState(@Query("out_trade_no") String no);

    /**
     * This lookup is keyed by w_order_id, while the WeChat state query above is keyed by
     * out_trade_no.
     */
    @POST("goodsorder/alipayqueryorder")
    Observable<ApiResponse<String>> queryAlipayOrder(@Query("w_order_id") String no);

    /**
     * Cancelling needs both the order id and the goods id.
     */
    @POST("goodsorder/cancel")
    Observable<ApiResponse<String>> cancelGoodsOrder(@Query("w_order_id") String no, @Query("find_goods_id") String id);

    // 绑定账户 获取对应 用户 信息
    @POST("account/check/code")
    Observable<ApiResponse<UserEntity>> checkAccountCode(@QueryMap Map<String, String> params);

    //绑定微信
    @POST("bind/wechat")
    Observable<ApiResponse<String>> bindWechat(@Query("code") String code);

    //绑定阿里 授权码
    @POST("bind/alipay")
    Observable<ApiResponse<String>> bindAlipay(@Query("auth_code") String code);

    /**
     * This takes no arguments, and the reply is a bare String.
     */
    @POST("authorize/alipay")
    Observable<ApiResponse<String>> authorizeAlipay();
}
