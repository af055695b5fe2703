/*
 * Drives the profile step of phone registration end to end against a local MockWebServer. setUp
 * points the app's API base at that server and stores the phone, code and password mark that the
 * earlier steps would leave. pickAvatar writes a real PNG, answers every media query with it and
 * picks it in the avatar dialog. The first test then submits nickname and avatar, checks the
 * form-encoded register request, the ids saved from the reply and the start of MainActivity. The
 * second checks that an unticked agreement stops the request and shows a toast. The server is shut
 * down after each test.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.MainActivity;
import com.obmerel.achat.common.AppContext;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PerfectInfoActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // MockWebServer takes a free port on start, so the base URL differs per test and must be
        // written before refreshRetrofitApi runs.
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        // what the code and password steps stored; the password itself comes in the intent
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_phone", "13800000000");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_code", "1234");
        // "1" is only the mark that a password exists; PerfectInfoActivity gets the real password
        // from its intent.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_pwd", "1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The device gallery holds one photo, which the user picks as avatar. */
    private void pickAvatar(PerfectInfoActivity activity) throws Exception {
        // A decodable 8x8 PNG on disk, so the path handed out by the cursor below points to a real
        // image.
        File photo = new File(activity.getCacheDir(), "me.png");
        try (FileOutputStream os = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // A provider under MediaStore.AUTHORITY answers every media query through the content
        // resolver with the same one-row cursor, whatever the uri, selection or sort order.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] cols, String s, String[] a, String o) {
                // The cursor takes the caller's projection as its columns, and MatrixCursor.addRow
                // throws IllegalArgumentException unless the row length equals the column count,
                // so the picker must ask for exactly six columns; values are matched to them by
                // position.
                MatrixCursor c = new MatrixCursor(cols);
                c.addRow(new Object[]{1L, photo.getAbsolutePath(), "image/png", 8, 8, 0L});
                return c;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues v) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        // Both permissions are granted before the click, so the click finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        activity.findViewById(R.id.avatar_upload).performClick();
        // Runs the work posted to the main thread so the picker dialog exists before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = findGrid(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The grid is measured and laid out by hand because a RecyclerView creates no child views
        // before layout, and getChildAt(1) would be null; the raw int 1000 carries no mode bits,
        // so it is an UNSPECIFIED spec of size 1000.
        grid.measure(1000, 1000);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(1).performClick(); // cell 0 is the camera
    }

    /**
     * Depth-first, pre-order search: returns the first RecyclerView under v, or null when the tree
     * holds none.
     */
    private static RecyclerView findGrid(android.view.View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findGrid(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void profileCompletesRegistrationAndSignsIn() throws Exception {
        // Queued before the screen is built so the single register call finds its reply waiting;
        // code 2000 is the success case.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\",\"data\":{\"userId\":\"u3\",\"username\":\"a3\",\"nickname\":\"小明\","
                + "\"avatar\":\"av\",\"rongCloudKey\":\"au3\",\"token\":\"sign3\",\"privilege\":\"0\"}}"));
        PerfectInfoActivity activity = Robolectric.buildActivity(PerfectInfoActivity.class,
                new Intent().putExtra("user_pwd", "secret1")).setup().get();
        pickAvatar(activity);
        ((EditText) activity.findViewById(R.id.nickname_input)).setText("小明");
        activity.findViewById(R.id.perfectinfo_next).performClick();

        // Waits up to five seconds for the call made off the main thread.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/user/register", request.getPath());
        String body = request.getBody().readUtf8();
        // The body is form-encoded in a fixed field order; the avatar is sent as a data URI, so
        // "data:image/png;base64," appears percent-encoded, followed by the PNG's base64, which is
        // not pinned.
        assertTrue(body, body.startsWith("cellphone=13800000000&passwordHash=secret1&avatar=data%3Aimage%2Fpng%3Bbase64%2C"));
        // 小明 in UTF-8 is the bytes E5 B0 8F E6 98 8E, hence the percent form; registerType is 4 on
        // this path.
        assertTrue(body, body.endsWith("&nickname=%E5%B0%8F%E6%98%8E&code=1234&registerType=4"));
        Intent next = null;
        // The reply is handled asynchronously: up to 100 passes of 20 ms (about two seconds), each
        // idling the main looper so posted callbacks run, until a started activity is recorded.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Registration sends 3 here, where password sign-in sends 1 and phone binding 5.
        assertEquals(3, next.getIntExtra("isLogReg", 0));
        // The reply's userId, token and rongCloudKey are stored as user_id, user_signtoken and
        // user_token.
        assertEquals("u3", PreferencesUtils.getString(activity, "user_id", ""));
        assertEquals("sign3", PreferencesUtils.getString(activity, "user_signtoken", ""));
        assertEquals("au3", PreferencesUtils.getString(activity, "user_token", ""));
    }

    @Test
    public void untickedAgreementSendsNoRegistration() throws Exception {
        // No reply is queued, so this test can pass only if no request is sent.
        PerfectInfoActivity activity = Robolectric.buildActivity(PerfectInfoActivity.class, new Intent()).setup().get();
        pickAvatar(activity);
        ((EditText) activity.findViewById(R.id.nickname_input)).setText("小明");
        // One click flips the switch from its default, which is ticked.
        activity.findViewById(R.id.deal_switch).performClick();   // the user unticks the agreement
        activity.findViewById(R.id.perfectinfo_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A one-second wait that returns null proves nothing reached the server.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
        // a screen an earlier test left open may toast too
        List<String> told = new ArrayList<>();
        // Only toasts whose view is a TextView are read; the list holds every toast the
        // application showed.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() instanceof TextView) told.add(((TextView) toast.getView()).getText().toString());
        }
        assertTrue(told.toString(), told.contains("请先勾选下方注册协议"));
    }
}
