/*
 * Wraps the Retrofit service for the API server in suspend calls that either unwrap a 2xx answer
 * or throw. initialize must run first. It builds an OkHttp client whose first interceptor adds the
 * cached token as the Authorization header, followed by the user-agent and signing interceptors,
 * and binds the service to the base URL from resources. getToken registers an anonymous account
 * once, keeps its key and password in PreferenceStore, logs in and caches the token. Calls that
 * need a login go through loggedIn, which fetches a token only while none is cached.
 */
package com.tormeria.apiclient

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.google.gson.JsonParser
import com.tormeria.apiclient.model.ConvertCount
import com.tormeria.apiclient.model.InviteInfo
import com.tormeria.apiclient.model.Plan
import com.tormeria.apiclient.model.User
import com.tormeria.apiclient.response.PreOrderResponse
import com.tormeria.vpn.R
import com.tormeria.vpn.dto.AppConfig
import java.io.IOException
import java.util.UUID
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.PreferenceStore

/**
 * The client of the API server. The anonymous account (key and password) is kept in preferences;
 * the login token goes with every call in the Authorization header.
 */
@SuppressLint("StaticFieldLeak")
object ServerAPI {
    /**
     * Written by ConfigStore.updateSubscribe with the error of a subscription that does not
     * decode.
     */
    var serverErrorMessage: String? = null

    private lateinit var context: Context
    private lateinit var service: TormeriaService

    /**
     * Volatile because getToken writes it from coroutines while the interceptor reads it on
     * whichever thread runs the request; null means the next loggedIn call logs in.
     */
    @Volatile
    private var token: String? = null

    fun initialize(ctx: Context) {
        context = ctx.applicationContext
        // Clearing the token means that after initialize, the first call that needs a login always
        // logs in again.
        token = null
        val packageName = context.packageName
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request()
                // While token is null the request goes out unchanged, so the first register and
                // login carry no Authorization header.
                chain.proceed(token?.let { request.newBuilder().header("Authorization", it).build() } ?: request)
            }
            .addInterceptor(UserAgentInterceptor(context.getString(R.string.app_name), "0.16.1", packageName, 39))
            .addInterceptor(SignInterceptor(packageName, 39, context.getString(R.string.api_app_key)))
            .build()
        service = Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_base_url))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TormeriaService::class.java)
    }

    /** The body of a 2xx answer; any other answer throws with the server's message. */
    private fun <T> body(response: Response<T>): T {
        if (!response.isSuccessful) {
            val body = response.errorBody()?.string().orEmpty()
            // The error body is read as a JSON object with a string message. Anything else (an
            // empty body, plain text, a missing field) falls back to the code; a 500 with a
            // plain-text body, for example, throws "HTTP 500".
            val message = runCatching { JsonParser.parseString(body).asJsonObject.get("message").asString }
                .getOrNull()
            throw IOException(message ?: "HTTP ${response.code()}")
        }
        return response.body()!!
    }

    /**
     * An account counts as registered once a non-empty key is saved; the password is not checked.
     */
    fun isRegistered() = PreferenceStore.getString(context, AppConfig.PREF_USER_KEY, "").isNotEmpty()

    /** Logs in with the kept account, registering an anonymous one first when there is none. */
    suspend fun getToken(): String {
        if (!isRegistered()) {
            // The password is a random UUID made here and kept only in preferences.
            val password = UUID.randomUUID().toString()
            // ANDROID_ID can be null, and then a random UUID is sent as the device id instead.
            val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                ?: UUID.randomUUID().toString()
            val key = body(service.register(password, deviceId)).key
            // Key and password are saved only after register answered with 2xx; otherwise body
            // throws first and isRegistered stays false.
            PreferenceStore.putString(context, AppConfig.PREF_USER_KEY, key)
            PreferenceStore.putString(context, AppConfig.PREF_USER_PASSWORD, password)
        }
        val key = PreferenceStore.getString(context, AppConfig.PREF_USER_KEY, "")
        val password = PreferenceStore.getString(context, AppConfig.PREF_USER_PASSWORD, "")
        // Caching the token lets the interceptor authorize every later call.
        return body(service.login(key, password)).token.also { token = it }
    }

    private suspend fun loggedIn() {
        // Only the first call after initialize pays for a login; later calls reuse the cached
        // token.
        if (token == null) getToken()
    }

    /**
     * Uses the token passed in, not the cached one, and does not log in first.
     */
    suspend fun getSubscribe(token: String): String = body(service.getSubscribe(token)).data

    suspend fun getUserInfo(): User {
        loggedIn()
        return body(service.getUserInfo()).data
    }

    suspend fun verifyAdmobCallbackRecord(userId: Long, adUnit: String, customData: String) {
        // Sent without loggedIn, so it carries a token only if an earlier call cached one.
        body(service.verifyAdmobCallbackRecord(userId, adUnit, customData))
    }

    suspend fun getPreOrder(planId: Int, cycle: String): PreOrderResponse {
        loggedIn()
        return body(service.payOrder(planId, cycle))
    }

    suspend fun getPlans(): List<Plan> {
        loggedIn()
        return body(service.getUserPlan()).data
    }

    suspend fun applyInviteCode(code: String) {
        loggedIn()
        body(service.applyInviteCode(code))
    }

    suspend fun getInviteInfo(): InviteInfo {
        loggedIn()
        return body(service.getInviteInfo()).data
    }

    suspend fun convertInviteCount(): ConvertCount {
        loggedIn()
        return body(service.convertInviteCount()).data
    }
}
