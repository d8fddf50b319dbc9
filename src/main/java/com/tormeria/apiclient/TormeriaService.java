/*
 * Declares the HTTP endpoints for a Retrofit client: anonymous register and login, account and
 * plan info, invite codes, orders and their status, an ad check and a subscription fetch. Each
 * method is the Java form of a Kotlin suspend function: the trailing Continuation receives the
 * result, and the Object return value is either that result or the coroutine suspension marker.
 * Results come wrapped in Response, so HTTP error statuses arrive as unsuccessful responses rather
 * than exceptions. Paths have no leading slash, so Retrofit resolves them against the base URL's
 * path.
 */
package com.tormeria.apiclient;

import androidx.annotation.Keep;

import com.tormeria.apiclient.response.CheckOrderStatusResponse;
import com.tormeria.apiclient.response.ConvertInviteCountResponse;
import com.tormeria.apiclient.response.GetInviteInfoResponse;
import com.tormeria.apiclient.response.GetSubscribeResponse;
import com.tormeria.apiclient.response.GetUserInfoResponse;
import com.tormeria.apiclient.response.GetUserPlanResponse;
import com.tormeria.apiclient.response.LoginResponse;
import com.tormeria.apiclient.response.PreOrderResponse;
import com.tormeria.apiclient.response.RegisterResponse;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

/**
 * Kept through code shrinking because Retrofit reads these methods and their annotations by
 * reflection at run time.
 */
@Keep
public interface TormeriaService {

    /**
     * Form-encoded POST: password and mac_addr go in the request body as fields, not in the URL.
     */
    @FormUrlEncoded
    @POST("auth/anonymousRegister")
    Object register(
            @Field("password") String password,
            @Field("mac_addr") String macAddress,
            Continuation<? super Response<RegisterResponse>> continuation
    );

    @FormUrlEncoded
    @POST("auth/anonymousLogin")
    Object login(
            @Field("key") String key,
            @Field("password") String password,
            Continuation<? super Response<LoginResponse>> continuation
    );

    @GET("auth/info")
    Object getUserInfo(
            Continuation<? super Response<GetUserInfoResponse>> continuation
    );

    @GET("user/plan/fetch")
    Object getUserPlan(
            Continuation<? super Response<GetUserPlanResponse>> continuation
    );

    /**
     * POST with code as a URL query parameter and no body; with Unit as the type, the response
     * body is not mapped to any object.
     */
    @POST("user/inviteCode/apply")
    Object applyInviteCode(
            @Query("code") String code,
            Continuation<? super Response<Unit>> continuation
    );

    @POST("user/inviteCode/convert")
    Object convertInviteCount(
            Continuation<? super Response<ConvertInviteCountResponse>> continuation
    );

    @GET("user/inviteCode/fetchAll")
    Object getInviteInfo(
            Continuation<? super Response<GetInviteInfoResponse>> continuation
    );

    /**
     * plan_id is written into the form body as decimal text; for example, 3 becomes plan_id=3.
     */
    @FormUrlEncoded
    @POST("user/alipay/order/save")
    Object payOrder(
            @Field("plan_id") int planId,
            @Field("cycle") String cycle,
            Continuation<? super Response<PreOrderResponse>> continuation
    );

    @GET("user/order/checkStatus")
    Object checkOrderStatus(
            @Query("trade_no") String tradingNo,
            Continuation<? super Response<CheckOrderStatusResponse>> continuation
    );

    /**
     * All three values go in the query string; userId is a long and is written as its decimal
     * text.
     */
    @GET("guest/admob/verify")
    Object verifyAdmobCallbackRecord(
            @Query("user_id") long userId,
            @Query("ad_unit") String adUnit,
            @Query("custom_data") String customData,
            Continuation<? super Response<Unit>> continuation
    );

    /**
     * The token travels as a URL query parameter, so it is part of the full request URL.
     */
    @GET("client/getSubscribe")
    Object getSubscribe(
            @Query("token") String token,
            Continuation<? super Response<GetSubscribeResponse>> continuation
    );

}
