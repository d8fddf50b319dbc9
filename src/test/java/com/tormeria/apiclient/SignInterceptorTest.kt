/*
 * Tests SignInterceptor by placing a recording interceptor after it, which keeps the request it
 * receives and answers 200 itself, so no request leaves the test. The expected signature is the
 * SHA-1 hex of the fields joined as name=value with &, followed by _time, the bundle id, the build
 * number and the key.
 */
package com.tormeria.apiclient

import java.security.MessageDigest
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SignInterceptorTest {
    private fun send(request: Request): Request {
        var sent: Request? = null
        val client = OkHttpClient.Builder()
            .addInterceptor(SignInterceptor("p", 7, "k"))
            .addInterceptor { chain ->
                sent = chain.request()
                // proceed is never called, so host h is never resolved.
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("".toResponseBody()).build()
            }
            .build()
        client.newCall(request).execute().close()
        return sent!!
    }

    private fun sha1(text: String) =
        MessageDigest.getInstance("SHA-1").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    @Test
    fun getSignsSortedNamesWithTheFirstValueOfARepeatedName() {
        val sent = send(Request.Builder().url("http://h/x?b=2&a=1&a=3").build())
        val time = sent.url.queryParameter("_time")!!
        // From b=2&a=1&a=3 the signed text is a=1&b=2&…: names are sorted ascending and a=3 is
        // dropped.
        assertEquals(sha1("a=1&b=2&_time=$time&_bundle_id=p&_build_num=7&k"), sent.url.queryParameter("_sign"))
        // The query keeps its order and repeats; _time and _sign are appended after it.
        assertEquals(listOf("b", "a", "a", "_time", "_sign"), (0 until sent.url.querySize).map { sent.url.queryParameterName(it) })
        // _time is in seconds and within 2 s of now.
        assertTrue(abs(System.currentTimeMillis() / 1000 - time.toLong()) <= 2)
    }

    @Test
    fun postSignsEveryFieldByNameDescendingAndSendsTimeAndSignFirst() {
        val form = FormBody.Builder().add("b", "2").add("a", "1").add("b", "0").build()
        val body = send(Request.Builder().url("http://h/x").post(form).build()).body as FormBody
        val fields = (0 until body.size).map { body.name(it) to body.value(it) }
        assertEquals(listOf("_time", "_sign", "b", "a", "b"), fields.map { it.first })
        assertEquals(listOf("2", "1", "0"), fields.drop(2).map { it.second })
        val time = fields[0].second
        // The signed text runs b=2&b=0&a=1: names descending, with the two b values in their sent
        // order, while the body keeps its own order after _time and _sign.
        assertEquals(sha1("b=2&b=0&a=1&_time=$time&_bundle_id=p&_build_num=7&k"), fields[1].second)
    }

    @Test
    fun otherMethodsAndBodiesAreSentUnsigned() {
        // A PUT form is not signed, and neither is a POST whose body is not a form.
        val put = send(Request.Builder().url("http://h/x?a=1").put(FormBody.Builder().add("a", "1").build()).build())
        assertEquals(null, put.url.queryParameter("_sign"))
        val post = send(Request.Builder().url("http://h/x?a=1").post("{}".toRequestBody()).build())
        assertEquals("http://h/x?a=1", post.url.toString())
    }
}
