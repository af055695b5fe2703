/*
 * Tests for the post editor and the background publishing service, run against a local
 * MockWebServer. Setup points ConnectionIp.CONNECT_API at the server, rebuilds the Retrofit
 * client, stores user id "7" and registers for FabuSuccessEvent. In the traced flow, the editor
 * first asks judgeIsPublishPost, then finishes and starts FabuThreadService with a draft id. The
 * service asks findPostFromUniqueId and then addPost, after which the published event arrives and
 * the Realm draft is gone. answer() serves one response per request in order, and idle() pumps the
 * main looper so callbacks from other threads run. Other tests cover the photo preview, draft
 * saving on exit and editing around the link label.
 */
package com.obmerel.achat.activity.FindActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.ChatEnv;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.bean.ThreadFabuData;
import com.obmerel.achat.event.FabuSuccessEvent;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.service.FabuThreadService;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FindFabuActivityTest {
    /**
     * One server per test instance, started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Filled in by onPublished; the service posts the event only after addPost has been answered.
     */
    private FabuSuccessEvent published;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The base URL must be set before refreshRetrofitApi, or the rebuilt client would still
        // target the previous host.
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        // The draft is looked up by this user id, so "7" here must match the userId filters in the
        // Realm queries.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "7");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    @Subscribe
    public void onPublished(FabuSuccessEvent event) {
        published = event;
    }

    /**
     * Queues exactly one response and then waits for the next request; MockWebServer answers in
     * queue order, so each call pairs one reply with one request.
     */
    private RecordedRequest answer(String path, String json) throws InterruptedException {
        server.enqueue(new MockResponse().setBody(json));
        // Blocks for up to 5 seconds and returns null on timeout, which the next line reports with
        // the expected path.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no request to " + path, request);
        // The path is compared exactly, including any query string.
        assertEquals(path, request.getPath());
        return request;
    }

    /**
     * Network replies arrive on other threads and post work to the main looper; ten rounds of a 30
     * ms sleep and an idle, about 300 ms in all, also run callbacks that are posted late.
     */
    private void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postWithTextAndLinkIsPublishedInTheBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FindFabuActivity activity = Robolectric.buildActivity(FindFabuActivity.class).setup().get();
        EditText content = activity.findViewById(R.id.edt_content);
        content.setText("周末一起去爬山吧");
        // the link screen hands its link back to the editor
        activity.findViewById(R.id.fabu_link).performClick();
        // Only the launch intent is checked; the link screen is then built on its own rather than
        // from that intent.
        assertEquals(FabuLinkActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        FabuLinkActivity link = Robolectric.buildActivity(FabuLinkActivity.class).setup().get();
        ((EditText) link.findViewById(R.id.link_input)).setText("https://hike.example/route");
        link.findViewById(R.id.fabulink_btn).performClick();
        assertTrue(link.isFinishing());
        // The editor shows the label "[link] 网页链接" in place of the URL, while the draft below
        // stores the URL itself in brackets.
        assertEquals("周末一起去爬山吧[link] 网页链接", content.getText().toString());

        activity.findViewById(R.id.fabu_btn).performClick();
        answer("/forumPost/judgeIsPublishPost", "{\"code\":2000,\"message\":\"ok\"}");
        idle();
        // The editor closes as soon as the publish check returns code 2000; the upload goes on in
        // the service.
        assertTrue(activity.isFinishing());
        // the draft is kept until the server has the post
        ThreadFabuData draft = Realm.getDefaultInstance().where(ThreadFabuData.class).equalTo("userId", "7").findAll().get(0);
        assertEquals("周末一起去爬山吧[https://hike.example/route]", draft.getContent());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FabuThreadService.class.getName(), started.getComponent().getClassName());
        // The service finds its draft through the "fabuId" extra, which equals the draft's postId.
        assertEquals(draft.getPostId(), started.getStringExtra("fabuId"));

        // startCommand(0, 1) delivers the intent with flags 0 and start id 1.
        FabuThreadService service = Robolectric.buildService(FabuThreadService.class, started).create().startCommand(0, 1).get();
        // The service first asks whether a post with this unique id already exists; the empty data
        // list means it does not.
        assertTrue(answer("/forumPost/findPostFromUniqueId", "{\"code\":2000,\"data\":[]}").getBody().readUtf8()
                .contains("uniqueId=" + draft.getPostId()));
        idle();
        // the service and its notification stay until the post is answered
        assertEquals(0, shadowOf(service).getStopSelfId());
        assertFalse(shadowOf(service).isForegroundStopped());
        // The form body is URL-encoded, so it is decoded before the Chinese text and the brackets
        // are compared.
        String body = URLDecoder.decode(answer("/forumPost/addPost", "{\"code\":2000,\"data\":{\"postId\":88}}").getBody().readUtf8(), "UTF-8");
        // Fields arrive in the order content, openType, postType, uniqueId; openType is 2 for a
        // post whose visibility was not changed.
        assertTrue(body, body.contains("content=周末一起去爬山吧[https://hike.example/route]&openType=2&postType=1&uniqueId=" + draft.getPostId()));
        idle();
        assertTrue(shadowOf(service).isForegroundStopped());
        // Type 1 and thread id 88, the postId from the addPost reply, arrive in the event; the
        // draft is then deleted.
        assertEquals(1, published.getType());
        assertEquals(88, published.getTrueThreaId());
        assertEquals(0, Realm.getDefaultInstance().where(ThreadFabuData.class).equalTo("userId", "7").findAll().size());
    }

    /** The intent as the system hands it over: its extras go through a Parcel. */
    private static Intent delivered(Intent intent) {
        // A round trip through a Parcel, as a real delivery would do, so the receiver gets
        // unmarshalled copies of the extras rather than the test's own objects.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    private static LocalMedia photo(String name) throws Exception {
        // Writes a real 8×8 PNG into the cache directory, so any code that reads or encodes the
        // file finds valid image data.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setMimeType("image/png");
        return media;
    }

    @Test
    public void privatePostWithPictureIsPublishedWithItsAttachment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FindFabuActivity activity = Robolectric.buildActivity(FindFabuActivity.class).setup().get();
        // who may see it: the picker hands the chosen mode back to the editor
        activity.findViewById(R.id.fabu_isshow).performClick();
        // The picker is built from the intent the editor started, so it receives the editor's
        // extras.
        WhoSeeFindActivity whoSee = Robolectric.buildActivity(WhoSeeFindActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Choosing this mode is what turns openType into 1 in the addPost body checked below.
        whoSee.findViewById(R.id.secret_two).performClick();
        whoSee.findViewById(R.id.finish_btn).performClick();
        assertTrue(whoSee.isFinishing());

        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(photo("a.png"));
        picked.add(photo("b.png"));
        // Feeds the picker result straight into the editor, with the list under the
        // "extra_result_media" key.
        activity.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        // the preview of the second photo removes it from the post
        BaseQuickAdapter photos = (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.rv_pic)).getAdapter();
        // A bare View given the pic_url id stands in for the tapped thumbnail at position 1.
        View tapped = new View(activity);
        tapped.setId(R.id.pic_url);
        photos.getOnItemChildClickListener().onItemChildClick(photos, tapped, 1);
        FabuPicDetailActivity preview = Robolectric.buildActivity(FabuPicDetailActivity.class, delivered(shadowOf(app).getNextStartedActivity())).setup().get();
        // "2/2": the preview opens on the second of the two photos.
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.picthread_detail_title)).getText().toString());
        preview.findViewById(R.id.picthread_detail_delete).performClick();
        ArrayList<View> delete = new ArrayList<>();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        delete.get(delete.size() - 1).performClick();
        // The adapter holds two entries after one of the two photos is removed; the body checks
        // below show that only one photo is uploaded.
        assertEquals(2, photos.getData().size());

        activity.findViewById(R.id.fabu_btn).performClick();
        answer("/forumPost/judgeIsPublishPost", "{\"code\":2000,\"message\":\"ok\"}");
        idle();
        Intent started = delivered(shadowOf(app).getNextStartedService());
        Robolectric.buildService(FabuThreadService.class, started).create().startCommand(0, 1);
        answer("/forumPost/findPostFromUniqueId", "{\"code\":2000,\"data\":[]}");
        idle();
        String body = URLDecoder.decode(answer("/forumPost/addPost", "{\"code\":2000,\"data\":{\"postId\":89}}").getBody().readUtf8(), "UTF-8");
        // With no text, content is empty, and the remaining photo is sent inline as a base64 data
        // URL.
        assertTrue(body, body.startsWith("content=&openType=1&postAttach=data:image/png;base64,"));
        // Splitting on "data:image" gives one more part than there are occurrences, so length - 1
        // counts the attachments: one here.
        assertEquals(body, 1, body.split("data:image").length - 1);
        // The uniqueId must match the fabuId of the delivered service intent.
        assertTrue(body, body.endsWith("&postType=1&uniqueId=" + started.getStringExtra("fabuId")));
        idle();
        assertEquals(89, published.getTrueThreaId());
    }

    @Test
    public void everyPickedPhotoIsShownWhetherCompressedOrNot() throws Exception {
        FindFabuActivity activity = Robolectric.buildActivity(FindFabuActivity.class).setup().get();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(photo("big.png"));
        picked.add(photo("small.png"));
        // the picker compresses only photos over its size threshold: here the first one
        picked.get(0).setCompressed(true);
        picked.get(0).setCompressPath(picked.get(0).getPath());
        activity.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        BaseQuickAdapter photos = (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.rv_pic)).getAdapter();
        assertEquals(picked.get(0).getPath(), photos.getData().get(0));
        assertEquals(picked.get(1).getPath(), photos.getData().get(1));
    }

    @Test
    public void expiredSessionDuringBackgroundPublishOpensLoginOnConfirm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FindFabuActivity activity = Robolectric.buildActivity(FindFabuActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_content)).setText("早上好，大家好");
        activity.findViewById(R.id.fabu_btn).performClick();
        answer("/forumPost/judgeIsPublishPost", "{\"code\":2000,\"message\":\"ok\"}");
        idle();
        Robolectric.buildService(FabuThreadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Code 4000 with an expiry message is the reply the service turns into a sign-in prompt.
        answer("/forumPost/findPostFromUniqueId", "{\"code\":4000,\"message\":\"登录已过期\"}");
        idle();
        // the service asks the screen in front to confirm signing in again
        ChatEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // Confirming in the dialog starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void draftWhosePhotosWereAllRemovedIsSavedWithoutThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The same scenario runs twice: pass 0 leaves by the close button and pass 1 by the back
        // key, with both preferences reset at the start of each pass.
        for (int exit = 0; exit < 2; exit++) {
            PreferencesUtils.putString(app, "find_img", photo("draft.png").getPath());
            PreferencesUtils.putString(app, "find_txt", "昨天的草稿");
            FindFabuActivity activity = Robolectric.buildActivity(FindFabuActivity.class).setup().get();
            // the photo's delete button, then a new line of text
            BaseQuickAdapter photos = (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.rv_pic)).getAdapter();
            // A View with no id is passed, so the listener does not take the pic_url branch that
            // opens the preview.
            photos.getOnItemChildClickListener().onItemChildClick(photos, new View(activity), 0);
            ((EditText) activity.findViewById(R.id.edt_content)).setText("今天重新写的草稿");
            // leaves by the close button, then by the back key, and keeps the edit
            if (exit == 0) {
                activity.findViewById(R.id.fabu_cancel).performClick();
            } else {
                activity.onBackPressed();
            }
            ChatEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存").performClick();
            assertTrue(activity.isFinishing());
            // The new text replaces the old draft text, and the image key is emptied because no
            // photo is left.
            assertEquals("今天重新写的草稿", PreferencesUtils.getString(app, "find_txt", ""));
            assertEquals("", PreferencesUtils.getString(app, "find_img", ""));
        }
    }

    @Test
    public void deleteRightAfterTheLinkLabelRemovesOnlyTheLabel() throws Exception {
        FindFabuActivity activity = Robolectric.buildActivity(FindFabuActivity.class).setup().get();
        EditText content = activity.findViewById(R.id.edt_content);
        // "看这里" is 3 characters, "[link]" 6, the space 1 and "网页链接" 4, so index 14 puts the caret
        // just after the label.
        content.setText("看这里[link] 网页链接就出发");
        content.requestFocus();
        content.setSelection(14);
        // The key goes through the activity, and both down and up are sent, so whichever handler
        // the editor uses sees the delete.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        // One delete removes all 11 characters of the label, from index 3 to 14, and leaves the
        // caret at 3.
        assertEquals("看这里就出发", content.getText().toString());
        assertEquals(3, content.getSelectionStart());
    }

    @Test
    public void addedPhotosAreOfferedForSavingAfterTheTextIsCleared() throws Exception {
        FindFabuActivity activity = Robolectric.buildActivity(FindFabuActivity.class).setup().get();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(photo("kept.png"));
        activity.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        EditText content = activity.findViewById(R.id.edt_content);
        content.setText("写了又删");
        // The text is typed and then cleared, so only the picked photo is left to keep.
        content.setText("");
        activity.findViewById(R.id.fabu_cancel).performClick();
        // With a photo left, cancel does not finish the screen but offers to save.
        assertFalse(activity.isFinishing());
        assertNotNull(ChatEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存"));
    }
}
