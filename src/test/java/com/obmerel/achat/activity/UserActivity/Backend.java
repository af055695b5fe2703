/*
 * Wraps a MockWebServer whose dispatcher records each request path without its query and answers
 * from a path-to-JSON map, or with {"code":2000} when the path has no answer. The constructor
 * starts the server and points the app's API base URL at it, so a Backend must exist before a
 * screen sends requests. await takes recorded requests in arrival order and drops any to other
 * paths, then settle runs the main looper. Static helpers read the latest toast and find a view by
 * its text.
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.shadows.ShadowToast;

/** The backend of the user-area tests: MockWebServer on localhost answering each path with the test's JSON. */
public final class Backend {
    public final MockWebServer server = new MockWebServer();
    /**
     * Concurrent map: the dispatcher reads it on the server's thread while tests add answers.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Copy-on-write so that requestsTo can iterate while the dispatcher appends.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();

    public Backend() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(path(request));
                String body = answers.get(path(request));
                // Paths without an answer get {"code":2000}.
                return new MockResponse().setBody(body != null ? body : "{\"code\":2000}");
            }
        });
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    /**
     * "/a/b?x=1" becomes "/a/b"; a path without "?" is returned unchanged.
     */
    static String path(RecordedRequest request) {
        String p = request.getPath();
        return p.contains("?") ? p.substring(0, p.indexOf('?')) : p;
    }

    /**
     * A later answer for the same path replaces the earlier one. Returns this for chaining.
     */
    public Backend answer(String path, String json) {
        answers.put(path, json);
        return this;
    }

    /** How many requests reached the path (the Application and other screens may send their own). */
    public int requestsTo(String path) {
        int n = 0;
        for (String p : paths) {
            if (p.equals(path)) n++;
        }
        return n;
    }

    /** Waits for the request to the path, then runs the main looper until the answer is handled. */
    public RecordedRequest await(String path, BooleanSupplier shown) throws InterruptedException {
        RecordedRequest request;
        do {
            // Each take waits up to 5 seconds, and a timeout fails the assertion. Requests taken
            // for other paths are gone from the queue, so a later await cannot see them.
            request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull("no request to " + path, request);
        } while (!path.equals(path(request)));
        settle(shown);
        return request;
    }

    public static void settle(BooleanSupplier shown) throws InterruptedException {
        // At most 100 rounds of 20 ms sleep plus a looper idle, about two seconds, stopping early
        // once the condition holds.
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs even when the condition was already true on entry.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        // Null when no toast has been shown; otherwise the toast's view is read as a TextView.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** Finds a button of a shown popup by its text. */
    public static View viewWithText(View root, String text) {
        // Searches depth-first and returns the first TextView whose text matches exactly, or null.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }
}
