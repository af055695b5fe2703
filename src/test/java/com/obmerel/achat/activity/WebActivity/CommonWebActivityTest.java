/*
 * Tests the web page activity under Robolectric, where the WebView records loads and bridges but
 * runs no script. findWebView walks the window's views to find the WebView; the tests then check
 * the loaded URL, call the page script's bridge method by hand, and count the page fragments left
 * after recreation. The bridge test serves a real page from a MockWebServer and fetches it with
 * OkHttp, so the bridge call it makes is the one the page's script names.
 */
package com.obmerel.achat.activity.WebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.obmerel.achat.activity.UserActivity.NiceIdSquareActivity;
import com.obmerel.achat.ui.WebView.AgentWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    /**
     * Depth-first search that returns the first WebView found under the view, or null when none is
     * there.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void opensThePageItIsGiven() {
        // as the splash ad and the chat's links open it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("url", "https://www.example.com/notice.html");
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        // Idling the main looper lets the web fragment attach and start its load before the
        // WebView is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        WebView view = findWebView(web.getWindow().getDecorView());
        assertNotNull(view);
        // The url extra is loaded unchanged.
        assertEquals("https://www.example.com/notice.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void aPageScriptReachesTheAppBridge() throws Exception {
        // a page of the app's site opens the pretty-number square through the bridge
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("<html><body><script>window.android.buyPrettyNum();</script></body></html>"));
        server.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("url", server.url("/wap/prettynum.html").toString());
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView view = findWebView(web.getWindow().getDecorView());

        // Robolectric's WebView runs no script: fetch the page it was given and make the script's bridge call
        String page = new OkHttpClient().newCall(new Request.Builder().url(shadowOf(view).getLastLoadedUrl()).build())
                .execute().body().string();
        server.shutdown();
        // Captures the interface name and the method name of a no-argument call: "android" and
        // "buyPrettyNum" for the served page.
        Matcher call = Pattern.compile("window\\.(\\w+)\\.(\\w+)\\(\\)").matcher(page);
        assertTrue(call.find());
        Object bridge = shadowOf(view).getJavascriptInterface(call.group(1));
        Method method = bridge.getClass().getMethod(call.group(2));
        // WebView exposes to scripts only methods marked with JavascriptInterface, so a method
        // without the mark would not be reachable from the page.
        assertNotNull(method.getAnnotation(JavascriptInterface.class));
        // Calls the bridge method the same way the script would, which should start the
        // pretty-number square.
        method.invoke(bridge);
        assertEquals(NiceIdSquareActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recreatingKeepsOneWebPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("url", "https://www.example.com/notice.html");
        ActivityController<CommonWebActivity> controller = Robolectric.buildActivity(CommonWebActivity.class, intent).setup();
        // Recreating restores saved fragments, so a page that added its fragment again on every
        // create would end up with two.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int pages = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            // Fragments are counted by the tag equal to the AgentWebFragment class name.
            if (AgentWebFragment.class.getName().equals(f.getTag())) pages++;
        }
        assertEquals(1, pages);
    }
}
