/*
 * Adds a Connection: close header to each request, so the server is asked to close the connection
 * after responding.
 */
package app.net.api2

import okhttp3.Interceptor
import okhttp3.Response

class ConnectionCloseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        return chain.proceed(
            request.newBuilder().addHeader(
                "Connection", "close"
            ).build()
        )
    }
}
