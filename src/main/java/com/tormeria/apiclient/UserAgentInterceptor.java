/*
 * Adds a User-Agent header built from app details to every request that passes through this OkHttp
 * interceptor. For example, appName "App", versionName "1.2", packageName "com.example" and
 * versionCode 12 on SDK 33 give "App/1.2 (com.example; build:12; Android 33) okhttp/4.9.1".
 */
package com.tormeria.apiclient;

import android.os.Build;

import androidx.annotation.Keep;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import kotlin.jvm.internal.Intrinsics;

/**
 * declare the custom {@link UserAgentInterceptor}
 * passing in your package information
 */
@Keep
public final class UserAgentInterceptor implements Interceptor {

    private final String appName;
    private final String versionName;
    private final String packageName;
    private final int versionCode;

    /**
     * Kotlin null checks make a null string argument throw NullPointerException here; versionCode
     * is a primitive and needs no check.
     */
    public UserAgentInterceptor(String appName, String versionName, String packageName, int versionCode) {
        Intrinsics.checkNotNullParameter(appName, "appName");
        Intrinsics.checkNotNullParameter(versionName, "versionName");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.appName = appName;
        this.versionName = versionName;
        this.packageName = packageName;
        this.versionCode = versionCode;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        // addHeader appends rather than replaces, so a request that already carries a User-Agent
        // ends up with two. The okhttp version in the text is a fixed string and is not read from
        // the library.
        return chain.proceed(chain.request().newBuilder()
                .addHeader("User-Agent", appName + "/"
                        + versionName + " (" + packageName
                        + "; " + "build:" + versionCode + "; "
                        + "Android " + Build.VERSION.SDK_INT
                        + ") okhttp/"
                        + "4.9.1"
                )
                .build()
        );
    }
}
