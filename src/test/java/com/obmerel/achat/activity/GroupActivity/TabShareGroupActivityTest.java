/*
 * Robolectric tests open the group sharing screen, which has a QR code page and a link page,
 * against a MockWebServer. The default dispatcher answers the QR key request with a key and every
 * other request with a link string. The helper open builds the screen with a group's extras and
 * waits for the QR key request, and page finds a tab's view by fragment class. The tests check the
 * display of both pages, copying the link, the long picture shared to friends, and an answer that
 * arrives after the screen has closed.
 */
package com.obmerel.achat.activity.GroupActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.ShareMsgInfoFromFindActivity;
import com.obmerel.achat.fragment.group.ShareGroupByLinkFragment;
import com.obmerel.achat.fragment.group.ShareGroupByQrcodeFragment;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.GlobalValue.GlobalBaseValue;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class TabShareGroupActivityTest {
    /**
     * Each test gets a new instance, so the server and the seen set start fresh.
     */
    private final MockWebServer server = new MockWebServer();
    private final java.util.Set<String> seen = new java.util.HashSet<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only paths starting with getGroupQrCodeKey get the key object. Any other path,
                // such as the share-link request, gets a plain string as data.
                return new MockResponse().setBody(request.getPath().startsWith("/group/getGroupQrCodeKey")
                        ? "{\"code\":2000,\"data\":{\"groupQrCodeKey\":\"achat://group/qr/k15\"}}"
                        : "{\"code\":2000,\"data\":\"https://share.example/g/15\"}");
            }
        });
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Takes requests for up to 5 s each until the path is seen, then idles the main looper ten
     * times at 30 ms so the answer is shown before the caller asserts.
     */
    private void await(String path) throws InterruptedException {
        // requests of other pages may come first or in between
        while (!seen.contains(path)) {
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull("no request to " + path, request);
            seen.add(request.getPath());
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns the view of the first fragment of the given class, or null when no such fragment
     * exists yet. Callers use the result directly, so a missing page shows up as an exception.
     */
    private static View page(TabShareGroupActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    private TabShareGroupActivity open() throws InterruptedException {
        // the group detail page opens sharing with the group's id, name, avatar and number
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabShareGroupActivity.class)
                .putExtra("groupId", "15").putExtra("groupName", "周末爬山群").putExtra("groupAvatar", "")
                .putExtra("groupNumber", "100015").putExtra("posi", 0);
        // setup() resumes the activity, and the QR page then asks for the QR key of group 15.
        TabShareGroupActivity activity = Robolectric.buildActivity(TabShareGroupActivity.class, intent).setup().get();
        await("/group/getGroupQrCodeKey?groupId=15");
        return activity;
    }

    @Test
    public void groupIsSharedByQrCodeAndByLink() throws Exception {
        TabShareGroupActivity activity = open();
        View qr = page(activity, ShareGroupByQrcodeFragment.class);
        // The QR page shows the name from the intent, has its QR image set, and shows its share
        // button.
        assertEquals("周末爬山群", ((TextView) qr.findViewById(R.id.group_qrcode_name)).getText().toString());
        assertNotNull(((ImageView) qr.findViewById(R.id.group_qrcode_qrcode)).getDrawable());
        assertEquals(View.VISIBLE, qr.findViewById(R.id.group_qrcode_share).getVisibility());

        ((ViewPager) activity.findViewById(R.id.vp_sharegroup)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The link page asks for its link only once the pager has moved to it.
        await("/group/findGroupShareLink?groupId=15");
        View link = page(activity, ShareGroupByLinkFragment.class);
        assertEquals("https://share.example/g/15", ((TextView) link.findViewById(R.id.link_txt)).getText().toString());
        // The link page reuses the group_qrcode_share id for its own button, which copies the link
        // to the clipboard.
        link.findViewById(R.id.group_qrcode_share).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://share.example/g/15", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void linkPageFactoryGivesTheLinkPage() {
        Fragment page = ShareGroupByLinkFragment.newInstance();
        assertEquals(ShareGroupByLinkFragment.class, page.getClass());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCodeSharedToFriendsIsALongPicture() throws Exception {
        // The permission is granted up front so that saving the picture is not stopped by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This static is cleared so that the wait below ends only on this test's picture and not
        // on one left by another test.
        GlobalBaseValue.imageMessage = null;
        TabShareGroupActivity activity = open();
        page(activity, ShareGroupByQrcodeFragment.class).findViewById(R.id.group_qrcode_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share button opens a dialog, and share_friends in that dialog starts the drawing.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_friends).performClick();
        // the drawing thread waits 3 s for the card's images before it draws
        for (int i = 0; i < 80 && GlobalBaseValue.imageMessage == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(ShareMsgInfoFromFindActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The picture written to the message's local file must decode to a bitmap with a nonzero
        // width and height.
        Bitmap picture = BitmapFactory.decodeFile(GlobalBaseValue.imageMessage.getLocalUri().getPath());
        assertTrue(picture.getWidth() > 0 && picture.getHeight() > 0);
    }

    @Test
    public void closedQrCodeAnsweredAfterLeavingIsIgnored() throws Exception {
        // The latch holds back the QR key answer until the test has closed the screen.
        CountDownLatch left = new CountDownLatch(1);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (request.getPath().startsWith("/group/getGroupQrCodeKey")) {
                    // The server thread waits at most 5 s. After that it answers anyway, even if
                    // the latch was never released.
                    left.await(5, TimeUnit.SECONDS);
                    return new MockResponse().setBody("{\"code\":2002,\"message\":\"closed\"}");
                }
                return new MockResponse().setBody("{\"code\":2000,\"data\":\"https://share.example/g/16\"}");
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabShareGroupActivity.class)
                .putExtra("groupId", "16").putExtra("groupName", "读书群").putExtra("groupAvatar", "")
                .putExtra("groupNumber", "100016").putExtra("posi", 0);
        // The controller is kept so the test can take the activity through pause, stop and
        // destroy.
        ActivityController<TabShareGroupActivity> controller = Robolectric.buildActivity(TabShareGroupActivity.class, intent).setup();
        await("/group/getGroupQrCodeKey?groupId=16");
        // the user leaves before the server answers that the group's code is closed
        controller.pause().stop().destroy();
        // a crash in an answer's callback on the main thread reaches RxJava's error handler
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // The handler is set after the destroy and before the answer is released, so it catches
        // only what the late answer causes.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // Releasing the latch lets the server send the code 2002 answer to the destroyed
            // screen.
            left.countDown();
            for (int i = 0; i < 10; i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Clearing the handler in finally restores the default for later tests, even when the
            // wait fails.
            RxJavaPlugins.setErrorHandler(null);
        }
        // Comparing with the printed list puts any caught errors into the failure message.
        assertEquals("[]", crashes.toString());
    }
}
