package app.config

import org.junit.Assert.assertEquals
import org.junit.Test

/** The network layer's base URL and port come from the server setting, so a setting can point it at this machine. */
class AppConfigTest {

    @Test
    fun baseUrlFollowsTheServerSetting() {
        val config = AppConfig()
        config.setBaseUrl(null, "https://127.0.0.1:8443/")
        // the host stays the base URL and the port goes to the API port, as the URL builders take them
        assertEquals("https://127.0.0.1/", config.baseUrl)
        assertEquals(8443, AppConfig.port)
        config.setBaseUrl("uat", "http://127.0.0.1:8080/")
        assertEquals("https://uat.selfcare.example/", config.baseUrl)
        config.setBaseUrl("", null)
        assertEquals(config.prodUri, config.baseUrl)
    }
}
