/*
 * Tests that the splash screen reconciles the stored shop emoticon table with the server's
 * emoticon type list. setUp points the app's HTTP client at a MockWebServer whose dispatcher
 * answers the list with two types and every other path with code 4000, and it prepares the
 * Application context and ad manager that the splash needs. The test seeds three rows in the Room
 * table, starts the splash, waits for the list request, then polls the table until it holds the
 * expected type ids and checks which fields came from the old rows and which from the server.
 */
package com.obmerel.achat.bean.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.obmerel.achat.activity.SplashNewActivity;
import com.obmerel.achat.common.AppContext;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.AdvUtils.TTAdManagerHolder;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppDataBaseTest {
    /**
     * Started in setUp and shut down in tearDown.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // A dispatcher rather than queued answers, because the splash may call other paths first
        // and in any order.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/userChat/getEmojiTypeList")) {
                    return new MockResponse().setBody("{\"code\":2000,\"data\":["
                            + "{\"typeId\":1,\"typeName\":\"Cats\",\"typeIcon\":\"i1\",\"packageSize\":1.5,\"packageDownloadUrl\":\"u1\"},"
                            + "{\"typeId\":2,\"typeName\":\"Dogs\",\"typeIcon\":\"i2\",\"packageSize\":2.5,\"packageDownloadUrl\":\"u2\"}]}");
                }
                // Any other path gets code 4000.
                return new MockResponse().setBody("{\"code\":4000}");
            }
        });
        server.start();
        // the app's Application is not the manifest's yet: give the headers' context a base
        if (AppContext.getInstance().getBaseContext() == null) {
            // Calls attachBaseContext through reflection only when no base is set yet, so a second
            // run in the same process does not attach twice.
            ReflectionHelpers.callInstanceMethod(ContextWrapper.class, AppContext.getInstance(), "attachBaseContext",
                    ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        }
        // The base URL must be set before refreshRetrofitApi, which rebuilds the client from it.
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        // as AppContext does at start; the splash takes its ad manager
        TTAdManagerHolder.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds a cached row whose name, "old" plus the type id, marks it as coming from the table
     * rather than from the server.
     */
    private static ShopEmoticonCache row(int typeId, int downloaded) {
        ShopEmoticonCache c = new ShopEmoticonCache();
        c.typeId = typeId;
        c.typeName = "old" + typeId;
        c.isDownloadEd = downloaded;
        return c;
    }

    @Test
    public void splashSyncsTheShopEmoticonCacheWithTheServerList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesUtils.putString(app, "user_id", "7");
        PreferencesUtils.putString(app, "user_signtoken", "tok");
        ShopEmoticonCacheDao dao = AppDataBase.getInstance(app).shopEmoticonCacheDao();
        // Clears rows left by earlier runs, since the database is a shared instance.
        dao.deleteAll();
        // a pack the server no longer offers, one never downloaded, one downloaded and still offered
        dao.insertAll(Arrays.asList(row(9, 1), row(8, 0), row(1, 1)));

        // Only starting the splash triggers the emoticon sync; no further call is needed.
        Robolectric.buildActivity(SplashNewActivity.class, new Intent(app, SplashNewActivity.class)).setup();
        RecordedRequest request = null;
        // Takes up to three requests, each waited on for up to 5 seconds, stopping at the first
        // one for the emoticon list.
        for (int i = 0; i < 3 && (request == null || !request.getPath().contains("getEmojiTypeList")); i++) {
            request = server.takeRequest(5, TimeUnit.SECONDS);
        }
        assertNotNull(request);
        assertEquals("tok", request.getHeader("token"));

        List<Integer> typeIds = new ArrayList<>();
        // Up to 100 passes of 50 ms, about 5 seconds, idling the main looper each time so the
        // sync's results are delivered before the table is read again.
        for (int i = 0; i < 100 && !typeIds.equals(Arrays.asList(1, 2)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            typeIds.clear();
            for (ShopEmoticonCache c : dao.getAll()) {
                typeIds.add(c.typeId);
            }
        }
        // downloaded packs first; the stale and the undownloaded rows are gone
        assertEquals(Arrays.asList(1, 2), typeIds);
        List<ShopEmoticonCache> all = dao.getAll();
        // The downloaded type 1 keeps its stored name and downloaded flag instead of taking the
        // server's.
        assertEquals("old1", all.get(0).typeName);
        assertEquals(1, all.get(0).isDownloadEd);
        // Type 2 is new and takes the server's name, download URL and size, with its downloaded
        // flag at 0.
        assertEquals("Dogs", all.get(1).typeName);
        assertEquals("u2", all.get(1).downURl);
        assertEquals(2.5, all.get(1).downloadSize, 0.0);
        assertEquals(0, all.get(1).isDownloadEd);
    }
}
