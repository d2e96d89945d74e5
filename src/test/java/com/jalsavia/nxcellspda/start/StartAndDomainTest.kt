/*
 * Covers the start flow. The splash screen hands over to the domain screen, which turns a typed
 * server address into a web screen chosen by maker and engine and stores the address with SPUtils.
 * Input is driven through ComposeDriver, and each test reads which activity a screen starts next.
 * The stored address is cleared before every test.
 */
package com.jalsavia.nxcellspda.start

import android.content.Intent
import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.jalsavia.nxcellspda.ComposeDriver
import com.jalsavia.nxcellspda.activity.DomainActivity
import com.jalsavia.nxcellspda.activity.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartAndDomainTest {

    @Before
    fun forgetDomain() {
        // SPUtils keeps its instances across the tests of one class loader
        SPUtils.getInstance(DomainActivity.CACHE).clear(true)
    }

    @Test
    fun splashHandsOverToDomainOnce() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // After 1600 ms of main-looper time, the splash must already have started the domain
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        val next = shadowOf(start).nextStartedActivity
        assertEquals(DomainActivity::class.java.name, next.component!!.className)
        assertEquals("start", next.getStringExtra("from"))
        assertTrue(start.isFinishing)
        // A second autoPush after the hand-off starts nothing, so the domain screen opens only
        // once.
        start.autoPush()
        assertNull(shadowOf(start).nextStartedActivity)
    }

    @Test
    fun addressOpensWebScreenAndIsRemembered() {
        val domain = domainScreen()
        ComposeDriver.setText(domain, "domain", " pda.test:8080/app ")
        ComposeDriver.click(domain, "enter")
        val next = shadowOf(domain).nextStartedActivity
        assertEquals("com.jalsavia.nxcellspda.activity.WebViewActivity", next.component!!.className)
        assertEquals("http://pda.test:8080/app", next.getStringExtra("url"))
        assertTrue(domain.isFinishing)
        // A new DomainActivity reads the same address back, which shows it was stored rather than
        // kept in the old instance.
        assertEquals("http://pda.test:8080/app", domainScreen().cachedDomain())
    }

    @Test
    fun emptyOrHostlessAddressGoesToHandleError() {
        val domain = domainScreen()
        ComposeDriver.setText(domain, "domain", "pda.test")
        // clear empties the field, so enter sees an empty address and only shows the toast.
        ComposeDriver.click(domain, "clear")
        ComposeDriver.click(domain, "enter")
        assertEquals("请输入正确的服务器地址", ShadowToast.getTextOfLatestToast())
        // An address with a scheme but no host is refused too: nothing starts and nothing is
        // stored.
        domain.handlePass("http://")
        assertNull(shadowOf(domain).nextStartedActivity)
        assertEquals("", SPUtils.getInstance(DomainActivity.CACHE).getString("domain", ""))
    }

    @Test
    fun webScreenFollowsMakerAndEngine() {
        val screens = mapOf(
            "SEUIC" to listOf("SEUICWebViewActivity", "SEUICActivity"),
            "UROVO" to listOf("UBXWebViewActivity", "UBXActivity"),
            "iData" to listOf("iDataWebViewActivity", "iDataActivity"),
            "Honeywell" to listOf("HoneywellWebViewActivity", "X5WebViewActivity"),
            "Google" to listOf("WebViewActivity", "X5WebViewActivity"),
        )
        for ((maker, expected) in screens) {
            assertEquals(expected.map { "com.jalsavia.nxcellspda.activity.$it" },
                listOf(false, true).map { DomainActivity.webScreen(maker, it) })
        }
        ShadowBuild.setManufacturer("Honeywell")
        val domain = domainScreen()
        // With the manufacturer set to Honeywell, handlePass accepts a bare IP address and opens
        // the false column's screen.
        domain.handlePass("10.0.0.1")
        assertEquals("com.jalsavia.nxcellspda.activity.HoneywellWebViewActivity",
            shadowOf(domain).nextStartedActivity.component!!.className)
    }

    private fun domainScreen(): DomainActivity {
        val intent = Intent().setClassName("com.jalsavia.nxcellspda", DomainActivity::class.java.name)
        return Robolectric.buildActivity(DomainActivity::class.java, intent).setup().get()
    }
}
