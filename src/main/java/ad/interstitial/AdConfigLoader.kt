/*
 * Reads the bundled WFConfig.json asset line by line into one string, with line breaks dropped,
 * parses it as an ADWFConfig and installs it through AdManager.setConfig; AdManager.appContext
 * must be set before run is called.
 */
package ad.interstitial

import com.alibaba.fastjson.JSON
import com.fast.bee.vpn.proxy.hotspot.ad.data.ADWFConfig
import java.io.BufferedReader
import java.io.InputStreamReader

internal object AdConfigLoader : Runnable {
    override fun run() {
        val inputReader = InputStreamReader(AdManager.appContext.resources.assets.open("WFConfig.json"))
        val bufReader = BufferedReader(inputReader)
        var line: String? = null
        val result = StringBuffer()
        while (bufReader.readLine().also { line = it } != null) result.append(line)
        bufReader.close()
        AdManager.setConfig(JSON.parseObject(result.toString(), ADWFConfig::class.java))
    }
}
