/*
 * Checks that NetUtils.isWifiProxy reports a proxy only once both the http.proxyHost and
 * http.proxyPort system properties are set: neither of them, or the host alone, gives false. The
 * @After method clears both properties so later tests start without a proxy.
 */
package com.obmerel.achat.utils.NetUtils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest {

    @After
    public void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void proxyCountsOnlyWithHostAndPort() {
        assertFalse(NetUtils.isWifiProxy(RuntimeEnvironment.getApplication()));
        System.setProperty("http.proxyHost", "localhost");
        assertFalse(NetUtils.isWifiProxy(RuntimeEnvironment.getApplication()));
        System.setProperty("http.proxyPort", "8888");
        assertTrue(NetUtils.isWifiProxy(RuntimeEnvironment.getApplication()));
    }
}
