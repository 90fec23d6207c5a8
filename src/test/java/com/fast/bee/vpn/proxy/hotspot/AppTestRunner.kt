package com.fast.bee.vpn.proxy.hotspot

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import stubs.server.StubServer

/**
 * Robolectric with the servers' stand-in running on this machine before the app starts. The
 * stand-in stays outside the sandbox, so tests read the one instance that answers the app.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        StubServer.start()
    }

    /** A device has an android_id, which Robolectric's settings lack: it is set before the app starts. */
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val loader = sandbox.robolectricClassLoader
        loader.loadClass("android.provider.Settings\$System")
            .getMethod("putString", loader.loadClass("android.content.ContentResolver"), String::class.java, String::class.java)
            .invoke(null, null, "android_id", "5f1e2d3c4b5a6978")
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("stubs.server").build()
}
