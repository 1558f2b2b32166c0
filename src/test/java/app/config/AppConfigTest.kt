package app.config

import org.junit.Assert.assertEquals
import org.junit.Test

/** The network layer's base URL comes from the server setting, so a setting can point it at this machine. */
class AppConfigTest {

    @Test
    fun baseUrlFollowsTheServerSetting() {
        val config = AppConfig()
        config.setBaseUrl(null, "http://127.0.0.1:8080/")
        assertEquals("http://127.0.0.1:8080/", config.baseUrl)
        config.setBaseUrl("uat", "http://127.0.0.1:8080/")
        assertEquals("https://uat.selfcare.example/", config.baseUrl)
        config.setBaseUrl("", null)
        assertEquals(config.prodUri, config.baseUrl)
    }
}
