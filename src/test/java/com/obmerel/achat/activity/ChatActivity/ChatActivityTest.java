package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.event.showClickAction;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.kotlin.activity.CardPackDetailActivity;
import com.obmerel.achat.kotlin.activity.ChatPicPreviewFromChatActivity;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.activity.RedPacketActivity.SendRedPacketFromGroupNewActivity;
import com.obmerel.achat.ui.RongPlugin.RedPacketPlugin;
import com.obmerel.achat.ui.RongMessage.CardPackMsgSend;
import com.obmerel.achat.ui.RongMessage.CustomSightMsgSend;
import com.obmerel.achat.ui.RongMessage.PayHelperMessageSend;
import com.obmerel.achat.ui.RongMessage.RedPacketMsgSend;
import com.obmerel.achat.ui.RongMessage.SendToMasterMessageSend;
import com.obmerel.achat.ui.RongMessage.TipGroupCreateMessageSend;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * Created and started fresh in each setUp; its URL is written into ConnectionIp.CONNECT_API.
     */
    private MockWebServer server;
    /**
     * Set by open or by a test that builds its own activity, and destroyed in tearDown when set.
     */
    private ActivityController<ChatActivity> controller;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        server = new MockWebServer();
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        // Called after CONNECT_API is set, so the refresh sees the mock server's address.
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "7");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_signtoken", "tok");
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        // Clears the send-message listener on RongIM, so a listener from this test's activity does
        // not act on sends in the next test.
        RongIM.getInstance().setSendMessageListener(null);
        server.shutdown();
    }

    /**
     * type is the URI path segment ("private" or "group"), and targetId and title are placed into
     * the query unencoded.
     */
    private ChatActivity open(String type, String targetId, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.obmerel.achat/conversation/" + type + "?targetId=" + targetId + "&title=" + title));
        controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Takes the next request within 5 seconds and fails if there is none. It then runs 20 rounds
     * of idle plus a 20 ms sleep, about 400 ms, so work posted back to the main thread after the
     * answer gets to run.
     */
    private RecordedRequest answered() throws InterruptedException {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return request;
    }

    @Test
    public void privateChatSendsTypedTextAndShowsIt() throws Exception {
        // Queued answers are served in order, so this one answers the first request the chat makes
        // when it opens.
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"message\":\"ok\",\"data\":{}}"));
        ChatActivity activity = open("private", "a21", "Tom");
        assertEquals("Tom", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
        RecordedRequest rel = answered();
        // The startup request's path must carry the target's digits, "21".
        assertTrue(rel.getPath(), rel.getPath().contains("21"));

        ChatEnv.sendText(activity, "hello Tom");
        // Exactly one text is stored for the conversation, with the typed content.
        List<Message> sent = RongIMClient.getInstance().messages(Conversation.ConversationType.PRIVATE, "a21");
        assertEquals(1, sent.size());
        assertEquals("hello Tom", ((TextMessage) sent.get(0).getContent()).getContent());
    }

    @Test
    public void groupChatShowsNameAndMutedGroupBlocksSending() throws Exception {
        // With this status answer the bar shows groupName and groupMemberCount as "(3)", and the
        // muted tip is expected.
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"data\":{\"groupStatus\":10,\"forbiddenWordsTime\":0,"
                + "\"nowTime\":100,\"groupMemberCount\":\"3\",\"groupName\":\"Friends\",\"showGroupNickname\":\"1\"}}"));
        ChatActivity activity = open("group", "a48", "Friends");
        RecordedRequest status = answered();
        assertTrue(status.getPath(), status.getPath().contains("48"));
        assertEquals("Friends", ((TextView) activity.findViewById(R.id.tv_bar_titlegroup)).getText().toString());
        assertEquals("(3)", ((TextView) activity.findViewById(R.id.tv_bar_titlenum)).getText().toString());
        assertEquals("全员禁言中", ((TextView) activity.findViewById(R.id.disablesend_tip)).getText().toString());

        // The send goes straight through RongIM with a null callback; the stored count of 0 shows
        // it was blocked.
        RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, "a48", TextMessage.obtain("hi all"), null, null,
                (io.rong.imlib.IRongCallback.ISendMessageCallback) null);
        assertEquals(0, RongIMClient.getInstance().messages(Conversation.ConversationType.GROUP, "a48").size());
    }

    /** the next request to that path, passing over others (a chat list an earlier test left open asks for its groups) */
    private RecordedRequest next(String path, long millis) throws InterruptedException {
        // Each takeRequest waits only for the time left before the deadline, and Math.max keeps
        // that wait at least 1 ms once the deadline has passed.
        long end = System.currentTimeMillis() + millis;
        // Requests to other paths are consumed and dropped; the loop ends with null when a wait
        // times out.
        for (RecordedRequest r; (r = server.takeRequest(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null; ) {
            if (r.getPath().equals(path)) return r;
        }
        return null;
    }

    /** every request gets this answer */
    private void answerAll(String body) {
        // A dispatcher replaces the enqueue queue, so every request, at any time, gets the same
        // body.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(body);
            }
        });
    }

    @Test
    public void mentionIsReportedOnlyForAGroupMessageThatWentOut() throws Exception {
        // forbiddenWordsTime is 1 here, and with this answer the test expects the second send to
        // go out.
        answerAll("{\"code\":\"2000\",\"data\":{\"groupStatus\":10,\"forbiddenWordsTime\":1,"
                + "\"nowTime\":100,\"groupMemberCount\":\"3\",\"groupName\":\"Friends\",\"showGroupNickname\":\"1\"}}");
        open("group", "a50", "Friends");
        answered();
        TextMessage text = TextMessage.obtain("@Bob hi");
        // Mentions user "a12"; the push reports it as toUserId=12.
        text.setMentionedInfo(new MentionedInfo(MentionedInfo.MentionedType.PART, Collections.singletonList("a12"), null));

        RongIMClient.getInstance().disconnect(false);   // the send fails
        RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, "a50", text, null, null,
                (io.rong.imlib.IRongCallback.ISendMessageCallback) null);
        // Waits 500 ms and expects no mention push, because the failed send must not report one.
        assertNull(next("/group/atForSomeonePush", 500));

        // Reconnects as "a7" so the same message can be sent again, this time successfully.
        RongIMClient.connect("a7", null);
        RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, "a50", text, null, null,
                (io.rong.imlib.IRongCallback.ISendMessageCallback) null);
        RecordedRequest mention = next("/group/atForSomeonePush", 5000);
        RongIMClient.getInstance().disconnect(false);
        // The push body names the mentioned user and the group by their digits without the "a"
        // prefix.
        assertEquals("toUserId=12&groupId=50", mention.getBody().readUtf8());
    }

    @Test
    public void massSentTextBecomesTheMassSendPreview() throws Exception {
        // The body has no data field, which the mass-send path is expected to accept.
        answerAll("{\"code\":\"2000\",\"message\":\"ok\"}");
        // as the mass-send helper opens it for two picked friends
        controller = Robolectric.buildActivity(ChatActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.obmerel.achat/conversation/private"
                + "?targetId=a25&title=群发助手&mutiSendNum=2&mutiSendUserIds=12,13&mutiSendUserNames=Bob,Cat"))).setup();
        ChatActivity activity = controller.get();
        ChatEnv.sendText(activity, "see you at eight");
        // The createGroupSending request must arrive within 5 seconds, passing over other
        // requests.
        assertNotNull(next("/groupSendAssistant/createGroupSending", 5000));
        // Pumps the looper for about 400 ms so the answer's handler can store the preview.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // With "" as the default, a missing key also fails the equality check.
        assertEquals("see you at eight", MMKV.defaultMMKV().decodeString("last_muticontent", ""));
    }

    @Test
    public void receivedRedPacketIsRenderedByItsProvider() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"data\":{}}"));
        // The remark and the state "0" are what the row is expected to show, as the remark text
        // and "查看红包".
        RedPacketMsgSend packet = new RedPacketMsgSend();
        packet.setRedPacketId("88");
        packet.setRedPacketRemark("生日快乐");
        packet.setRedPacketState("0");
        packet.setReceiveType("1");
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "a13", "a13",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, packet, 0);

        ChatActivity activity = open("private", "a13", "Ann");
        answered();
        android.widget.ListView list = (android.widget.ListView) ((android.view.ViewGroup) activity.findViewById(R.id.conversation)).getChildAt(0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("生日快乐", ((TextView) row.findViewById(R.id.redpacket_remark)).getText().toString());
        assertEquals("查看红包", ((TextView) row.findViewById(R.id.redpacket_state)).getText().toString());
    }
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // ImageView decodes the pictures with ImageDecoder
    public void imageAndGifRowsShowTheirPicturesAndTapsOpenTheirPreviews() throws Exception {
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        // Writes the decoded Base64 literal into pic.png in the cache dir; the image and the GIF
        // message both point at this file.
        Files.write(pic.toPath(), Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        // Inserted in this order, the image becomes row 0 and the GIF row 1.
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "a65", "a65",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, ImageMessage.obtain(Uri.fromFile(pic), null), 0);
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "a65", "a65",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, GIFMessage.obtain(Uri.fromFile(pic)), 0);
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"data\":{}}"));
        ChatActivity activity = open("private", "a65", "Ann");
        answered();
        android.widget.ListView list = (android.widget.ListView) ((ViewGroup) activity.findViewById(R.id.conversation)).getChildAt(0);

        // The picture is the first child of the row holder's contentView.
        ImageView image = (ImageView) ((MessageListAdapter.ViewHolder) list.getAdapter().getView(0, null, list).getTag()).contentView.getChildAt(0);
        assertNotNull(image.getDrawable());
        image.performClick();
        // getNextStartedActivity consumes the started intent, so the next call sees only the GIF
        // tap's intent.
        assertEquals(ChatPicPreviewFromChatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ((MessageListAdapter.ViewHolder) list.getAdapter().getView(1, null, list).getTag()).contentView.getChildAt(0).performClick();
        Intent gif = shadowOf(activity).getNextStartedActivity();
        // The GIF intent's target is resolved through the package manager rather than read from
        // getComponent.
        assertEquals(CustomGIFPreviewActivity.class.getName(), activity.getPackageManager().resolveActivity(gif, 0).activityInfo.name);
        // The preview screen is built from that same intent, so its image must load from the
        // message's file.
        CustomGIFPreviewActivity preview = Robolectric.buildActivity(CustomGIFPreviewActivity.class, gif).setup().get();
        assertNotNull(((ImageView) preview.findViewById(R.id.rc_gif_preview_image)).getDrawable());
    }

    @Test
    public void receivedPayHelperRefundIsRendered() throws Exception {
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "a66", "a66", Message.MessageDirection.RECEIVE,
                Message.SentStatus.RECEIVED, new PayHelperMessageSend("{\"money\":\"1250\",\"type\":\"1\",\"way\":\"零钱\"}".getBytes("UTF-8")), 0);
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"data\":{}}"));
        ChatActivity activity = open("private", "a66", "Ann");
        answered();
        android.widget.ListView list = (android.widget.ListView) ((ViewGroup) activity.findViewById(R.id.conversation)).getChildAt(0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("12.50", ((TextView) row.findViewById(R.id.pay_money)).getText().toString());
        assertEquals("转账", ((TextView) row.findViewById(R.id.pay_source)).getText().toString());
        assertEquals("零钱", ((TextView) row.findViewById(R.id.pay_way)).getText().toString());
    }

    @Test
    public void groupRedPacketPluginAsksTheServerThenOpensTheSendScreen() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"data\":{\"groupStatus\":10,\"forbiddenWordsTime\":1,"
                + "\"nowTime\":100,\"groupMemberCount\":\"3\",\"groupName\":\"Friends\",\"showGroupNickname\":\"1\"}}"));
        ChatActivity activity = open("group", "a49", "Friends");
        answered();
        // The RongExtension is child 1 of the conversation container and is passed to the plugin
        // as the input area.
        RongExtension extension = (RongExtension) ((android.view.ViewGroup) activity.findViewById(R.id.conversation)).getChildAt(1);
        RedPacketPlugin plugin = new RedPacketPlugin();
        // obtainDrawable is called with the activity before onClick.
        plugin.obtainDrawable(activity);

        // Answers the check request the plugin's click makes; the startup answer was already
        // consumed by answered.
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"message\":\"ok\"}"));
        plugin.onClick(activity.getSupportFragmentManager().findFragmentById(R.id.conversation), extension);
        RecordedRequest check = answered();
        // The check path must include v4/group/checkCanSendGroupRed and the group's digits.
        assertTrue(check.getPath(), check.getPath().contains("v4/group/checkCanSendGroupRed") && check.getPath().contains("49"));
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendRedPacketFromGroupNewActivity.class.getName(), send.getComponent().getClassName());
        // The send screen gets the full target id, "a49" with its prefix.
        assertEquals("a49", send.getStringExtra("targetId"));
    }
    @Test
    public void checkedMessageIsDeletedFromTheMoreBar() throws Exception {
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "a22", "a22",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, TextMessage.obtain("keep"), 0);
        // The second message is the one marked for deletion; "keep" must survive.
        Message drop = RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "a22", "a22",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, TextMessage.obtain("drop"), 0);
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"data\":{}}"));
        ChatActivity activity = open("private", "a22", "Ann");
        answered();
        // the long-press "more" action posts this with the pressed message
        showClickAction more = new showClickAction();
        more.setMyMessage(UIMessage.obtain(drop));
        EventBus.getDefault().post(more);
        shadowOf(Looper.getMainLooper()).idle();

        // The more bar is child 2 of the conversation container and appears after the event is
        // handled.
        ViewGroup bar = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.conversation)).getChildAt(2);
        bar.getChildAt(2).performClick();   // share, download, delete
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the delete in the dialog the bar's button opens.
        ChatEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Message> left = RongIMClient.getInstance().messages(Conversation.ConversationType.PRIVATE, "a22");
        // Only the unchecked message remains in the store.
        assertEquals(1, left.size());
        assertEquals("keep", ((TextMessage) left.get(0).getContent()).getContent());
    }

    @Test
    public void imageWhoseDownloadFailsIsReportedAfterTheSavedToast() throws Exception {
        // Storage permission is granted so the download action goes ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The picture has no local URI, and its remote URI points at this server's /gone.jpg.
        ImageMessage picture = ImageMessage.obtain(null, null);
        picture.setRemoteUri(Uri.parse(server.url("/gone.jpg").toString()));
        Message saved = RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "a23", "a23",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, picture, 0);
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"data\":{}}"));
        ChatActivity activity = open("private", "a23", "Ann");
        answered();
        // From here on every request, including the download, gets a 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        showClickAction more = new showClickAction();
        more.setMyMessage(UIMessage.obtain(saved));
        EventBus.getDefault().post(more);
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup bar = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.conversation)).getChildAt(2);
        bar.getChildAt(1).performClick();   // share, download, delete
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest download;
        // Requests are drained until the download path arrives; each wait gets 5 seconds.
        do {
            download = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull(download);
        } while (!download.getPath().equals("/gone.jpg"));
        // Polls up to 50 times at 20 ms for the failure toast, because the save toast can come
        // first.
        for (int i = 0; i < 50 && !"下载失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    /** the row views the chat's list shows for its messages */
    private android.widget.ListView rows(ChatActivity activity) {
        // The message ListView is child 0 of the R.id.conversation container.
        return (android.widget.ListView) ((ViewGroup) activity.findViewById(R.id.conversation)).getChildAt(0);
    }

    private void receive(Conversation.ConversationType type, String targetId, io.rong.imlib.model.MessageContent content) {
        // Sender and target are the same id, and timestamp 0 places the message before the chat
        // opens.
        RongIMClient.getInstance().insert(type, targetId, targetId, Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, content, 0);
    }

    @Test
    public void claimedCouponOpensItsDetailUnderTheSendersName() throws Exception {
        // The coupon's sendId 31 is what the tap's request must carry.
        receive(Conversation.ConversationType.PRIVATE, "a67", new CardPackMsgSend(
                "{\"sendId\":\"31\",\"couponName\":\"Tea\",\"couponRemark\":\"\",\"couponStatus\":\"1\"}".getBytes("UTF-8")));
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"data\":{}}"));
        ChatActivity activity = open("private", "a67", "Ann");
        answered();
        android.widget.ListView list = rows(activity);
        // The detail answer carries the sender's nickname, which the detail screen shows.
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"data\":{\"sendId\":31,\"couponStatus\":1,"
                + "\"sendUserId\":67,\"sendNickName\":\"Ann\",\"receiveUserId\":7,\"receiveNickName\":\"Me\"}}"));
        ((MessageListAdapter.ViewHolder) list.getAdapter().getView(0, null, list).getTag()).contentView.getChildAt(0).performClick();
        // The tap must request the coupon by sendId=31 before the detail screen opens.
        assertTrue(answered().getPath().contains("sendId=31"));
        CardPackDetailActivity detail = Robolectric.buildActivity(CardPackDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The detail screen shows the sender's nickname followed by "的卡券".
        assertEquals("Ann的卡券", ((TextView) detail.findViewById(R.id.cardpack_detail_sendname)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the thumbnail is decoded for real
    public void reusedVideoRowDropsTheThumbnailOfTheMessageBefore() throws Exception {
        // Only the first video message carries a thumbUri; the second, with duration 5, has none.
        receive(Conversation.ConversationType.PRIVATE, "a68", new CustomSightMsgSend(("{\"duration\":3,\"thumbUri\":\""
                + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==\"}").getBytes("UTF-8")));
        receive(Conversation.ConversationType.PRIVATE, "a68", new CustomSightMsgSend("{\"duration\":5}".getBytes("UTF-8")));
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"data\":{}}"));
        ChatActivity activity = open("private", "a68", "Ann");
        answered();
        android.widget.ListView list = rows(activity);
        View row = list.getAdapter().getView(0, null, list);
        ImageView thumb = row.findViewById(R.id.rc_sight_thumb);
        assertNotNull(thumb.getDrawable());
        // Rebinding the same row to the message without a thumbnail reuses the ImageView, so a
        // leftover picture would fail assertNull.
        list.getAdapter().getView(1, row, list);
        assertNull(thumb.getDrawable());
    }

    @Test
    public void reusedInviteRowShowsOnlyItsOwnConfirmButtonAndState() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Paths other than the invite-state call get the group status answer.
                if (!request.getPath().contains("findGroupMasterConfirmInvite")) return new MockResponse().setBody("{\"code\":\"2000\",\"data\":"
                        + "{\"groupStatus\":10,\"forbiddenWordsTime\":1,\"nowTime\":100,\"groupMemberCount\":\"3\",\"groupName\":\"Friends\"}}");
                // the first invite's state comes late and says confirmed
                boolean first = request.getPath().endsWith("id=5");
                return new MockResponse().setBody("{\"code\":\"2000\",\"data\":{\"status\":" + (first ? 10 : 0) + "}}")
                        .setBodyDelay(first ? 500 : 0, TimeUnit.MILLISECONDS);
            }
        });
        // The template fills master_id and then invite_req_id.
        String invite = "{\"group_id\":\"51\",\"invitor_id\":\"12\",\"member_user_ids\":\"13\",\"master_id\":\"%s\",\"invite_req_id\":\"%s\"}";
        // The three invites: master 7 with request 5, master 13 with request 8, and master 7 with
        // request 6.
        receive(Conversation.ConversationType.GROUP, "a51", new SendToMasterMessageSend(String.format(invite, "7", "5").getBytes("UTF-8")));
        receive(Conversation.ConversationType.GROUP, "a51", new SendToMasterMessageSend(String.format(invite, "13", "8").getBytes("UTF-8")));
        receive(Conversation.ConversationType.GROUP, "a51", new SendToMasterMessageSend(String.format(invite, "7", "6").getBytes("UTF-8")));
        ChatActivity activity = open("group", "a51", "Friends");
        answered();
        android.widget.ListView list = rows(activity);
        View row = list.getAdapter().getView(0, null, list);
        TextView button = row.findViewById(R.id.sendtomaster_btn);
        // Row 0's master_id is 7, the stored user id, so the confirm button shows.
        assertEquals(View.VISIBLE, button.getVisibility());
        list.getAdapter().getView(1, row, list);   // the master is someone else
        assertEquals(View.GONE, button.getVisibility());
        // The row is rebound to invite 6 while invite 5's late answer is still pending.
        list.getAdapter().getView(2, row, list);
        // Waits about 1.2 seconds, longer than the 500 ms delay, so the stale answer has arrived
        // before the check.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The button must keep invite 6's state text, with its leading space, not invite 5's late
        // confirmed state.
        assertEquals(" 去确认", button.getText().toString());
    }

    @Test
    public void groupCreatedTipLinksEachNameAfterAnEmptyOne() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"data\":{\"groupStatus\":10,\"forbiddenWordsTime\":1,"
                + "\"nowTime\":100,\"groupMemberCount\":\"3\",\"groupName\":\"Friends\"}}"));
        // The member names have an empty name between the two "、" separators, with three ids.
        receive(Conversation.ConversationType.GROUP, "a52", new TipGroupCreateMessageSend(("{\"invitor_id\":\"7\",\"invitor_name\":\"Me\","
                + "\"group_member_ids\":\"812,813,814\",\"group_member_names\":\"Al、、Bo\"}").getBytes("UTF-8")));
        ChatActivity activity = open("group", "a52", "Friends");
        answered();
        android.widget.ListView list = rows(activity);
        Spanned tip = (Spanned) ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.invite_tip)).getText();
        // The inviter id 7 matches the stored user id, so the tip begins with "你邀请".
        assertEquals("你邀请Al、、Bo加入了群聊", tip.toString());
        List<String> linked = new java.util.ArrayList<>();
        // Each ClickableSpan's covered text is collected in the order getSpans returns them.
        for (ClickableSpan span : tip.getSpans(0, tip.length(), ClickableSpan.class)) {
            linked.add(tip.subSequence(tip.getSpanStart(span), tip.getSpanEnd(span)).toString());
        }
        // Only the two nonempty names are linked; the empty name gets no span, and "Bo" is still
        // linked after it.
        assertEquals(java.util.Arrays.asList("Al", "Bo"), linked);
    }
}
