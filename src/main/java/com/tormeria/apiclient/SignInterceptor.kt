/*
 * Signs outgoing OkHttp requests. GET query parameters and POST form fields are sorted and joined
 * as name=value pairs, followed by a seconds timestamp, the package name, the version code and the
 * app key, and the result is hashed with SHA-1. intercept picks the path by HTTP method. Each
 * process method builds that string and returns a new request that carries _time and _sign, and
 * sha1 turns the string into lowercase hex. Other methods, and POST bodies that are not forms,
 * pass through unchanged.
 */
package com.tormeria.apiclient

import androidx.annotation.Keep
import java.security.MessageDigest
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@Keep
class SignInterceptor(private val packageName: String, private val versionCode: Int, private val appKey: String): Interceptor {


    private fun processGetRequest(request: Request): Request {

        // queryParameterNames is a set, so a repeated name appears once and only its first value
        // enters the string. The names are sorted ascending.
        val keys = request.url.queryParameterNames.sorted()
        val beforeSign = StringBuilder()
        val timeSeconds = System.currentTimeMillis() / 1000
        keys.forEach {
            beforeSign.append(it)
            beforeSign.append("=")
            beforeSign.append(request.url.queryParameter(it))
            beforeSign.append("&")
        }
        // For query b=2&a=1, time 1000, package p, version 5 and key k, the string is
        // a=1&b=2&_time=1000&_bundle_id=p&_build_num=5&k. Only _time and _sign are sent, and the
        // other parts only enter the hash.
        beforeSign.append("_time=")
        beforeSign.append(timeSeconds)
        beforeSign.append(
            "&_bundle_id="
        )
        beforeSign.append(packageName)
        beforeSign.append(
            "&_build_num="
        )
        beforeSign.append(versionCode)
        beforeSign.append("&")
        beforeSign.append(appKey)
        val sign = sha1(beforeSign.toString())
        // _time must be the same value that was hashed above, so the receiver can rebuild the
        // string.
        val httpUrl = request.url.newBuilder()
            .addQueryParameter("_time", "$timeSeconds")
            .addQueryParameter("_sign", sign)
            .build()
        return request.newBuilder().url(httpUrl).build()
    }


    private fun processPostRequest(request: Request): Request {
        val body = request.body
        if (body is FormBody) {
            // Pairs keep duplicate names. ParamKeyComparator orders them by name descending, and
            // the stable sort leaves equal names in form order.
            val keys = (0 until body.size).map { body.name(it) to body.value(it) }
                .sortedWith(ParamKeyComparator())
            val beforeSign = StringBuilder()
            val timeSeconds = System.currentTimeMillis() / 1000
            keys.forEach {
                beforeSign.append(it.first)
                beforeSign.append("=")
                beforeSign.append(it.second)
                beforeSign.append("&")
            }
            beforeSign.append("_time=")
            beforeSign.append(timeSeconds)
            beforeSign.append("&_bundle_id=")
            beforeSign.append(packageName)
            beforeSign.append("&_build_num=")
            beforeSign.append(versionCode)
            beforeSign.append("&")
            beforeSign.append(appKey)
            val sign = sha1(beforeSign.toString())
            // The new form puts _time and _sign first, then copies the original fields in their
            // original order.
            var builder = FormBody.Builder()
                .add("_time", "$timeSeconds")
                .add("_sign", sign)
            for (index in 0 until body.size) {
                builder.add(body.name(index), body.value(index))
            }
            val formBody = builder.build()
            return request.newBuilder().post(formBody).build()
        } else {
            return request
        }
    }

    private fun sha1(input: String): String {
        // toByteArray uses UTF-8. The 20-byte digest becomes 40 lowercase hex characters, because
        // %02x prints a negative byte as its unsigned value.
        val bytes = MessageDigest.getInstance("SHA-1").digest(input.toByteArray())
        return bytes.joinToString("") {
            "%02x".format(it)
        }
    }


    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return when (request.method) {
            "GET" -> {
                chain.proceed(processGetRequest(request))
            }
            "POST" -> {
                chain.proceed(processPostRequest(request))
            }
            else -> {
                chain.proceed(request)
            }
        }
    }
}
