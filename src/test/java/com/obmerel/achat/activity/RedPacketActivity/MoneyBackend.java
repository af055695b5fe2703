/*
 * Shared local backend for the money tests. It starts a MockWebServer, points the API base URL at
 * it, rebuilds Retrofit, and stores a sign token, a nickname and the transfer-notice flag in
 * preferences. Tests register replies with answer(), then read recorded requests through await()
 * and noRequestTo(); both run the main looper so response callbacks execute. Requests come off a
 * single queue, so requests to other paths that await() skips are gone for later calls.
 */
package com.obmerel.achat.activity.RedPacketActivity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The backend of the money/kotlin tests: MockWebServer on localhost answering each path with the test's JSON. */
public final class MoneyBackend {
    /**
     * Public so tests can reach the server directly.
     */
    public final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    public MoneyBackend() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // encodedPath excludes the query, so "/sPay/getWalletInfo?a=1" matches
                // "/sPay/getWalletInfo"; unknown paths get a 404.
                String body = answers.get(request.getRequestUrl().encodedPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        Context app = RuntimeEnvironment.getApplication();
        PreferencesUtils.putString(app, "user_signtoken", "tk1");
        PreferencesUtils.putString(app, "nick_name", "Me");
        // Set to 1 so the first-transfer notice is skipped; tests that want the notice store 0.
        PreferencesUtils.putInt(app, "moneytrans_isshown", 1);
    }

    /**
     * Returns this so calls chain; a second answer for the same path replaces the first.
     */
    public MoneyBackend answer(String path, String json) {
        answers.put(path, json);
        return this;
    }

    /** The next request (or null after the timeout), with the main looper run afterwards. */
    public RecordedRequest next(long millis) throws InterruptedException {
        RecordedRequest request = server.takeRequest(millis, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    /** Waits for a request to the path (skipping others) and runs the main looper. */
    public RecordedRequest await(String path) throws InterruptedException {
        RecordedRequest request;
        do {
            // Each wait is 5 s; the loop ends on a matching path, or on null, which then throws.
            request = next(5000);
        } while (request != null && !path.equals(request.getRequestUrl().encodedPath()));
        if (request == null) {
            throw new AssertionError("no request to " + path);
        }
        // let the answer come back to the main thread
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    /** Drains the requests of the next half second; none may go to the path. */
    public void noRequestTo(String path) throws InterruptedException {
        // Keeps reading while requests arrive within 500 ms of each other and stops after a quiet
        // 500 ms; requests to other paths are consumed too.
        for (RecordedRequest r = next(500); r != null; r = next(500)) {
            if (path.equals(r.getRequestUrl().encodedPath())) {
                throw new AssertionError("unexpected request to " + path);
            }
        }
    }

    public static String body(RecordedRequest request) throws Exception {
        // URL-decodes the form body so tests can search it for plain values such as the note text.
        return java.net.URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
    }

    public static String toast() {
        // Expects the latest toast to exist and to use a TextView as its view; otherwise this
        // throws.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }
}
