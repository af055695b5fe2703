package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.RedPacketActivity.MoneyBackend;
import com.obmerel.achat.activity.RedPacketActivity.RedPacketDetGroActivity;
import com.obmerel.achat.activity.RedPacketActivity.RedPacketDetPriActivity;
import com.obmerel.achat.activity.RedPacketActivity.SendRedPacketActivity;
import com.obmerel.achat.activity.MoneyChargeActivity.SendChargeActivity;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.kotlin.activity.MineCardPackActivity;
import com.obmerel.achat.kotlin.activity.VoiceCallActivity;
import com.obmerel.achat.ui.RongMessage.CardPackMsgSend;
import com.obmerel.achat.ui.RongMessage.RedPacketMsgSend;
import com.obmerel.achat.ui.RongMessage.VoiceMsgSend;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The chat panel's money and card plugins, the red-packet and card rows and the voice-call record, as a chat screen shows them. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityPluginTest {
    /**
     * A fresh server per test, started in setUp. One test swaps its dispatcher so every request
     * gets the same answer.
     */
    private MockWebServer server;
    /**
     * Set only by the tests that use the payment or coupon paths; tearDown shuts it down only when
     * set.
     */
    private MoneyBackend backend;
    /**
     * The last chat launched. tearDown and openPacket take it through pause, stop and destroy
     * before it is dropped.
     */
    private ActivityController<ChatActivity> controller;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        server = new MockWebServer();
        server.start();
        // The API base is pointed at the mock server, and the Retrofit services are rebuilt so
        // they use it.
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        // User 7 is the signed-in user; the card tests expect this id as the card's sender.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "7");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_signtoken", "tok");
    }

    @After
    public void tearDown() throws Exception {
        // The chat's remaining lifecycle runs before the servers close.
        if (controller != null) controller.pause().stop().destroy();
        if (backend != null) backend.shutdown();
        server.shutdown();
    }

    /**
     * The chat makes one request on opening, which this waits for. Each caller must queue a reply
     * for it first, or answered fails after 5 seconds.
     */
    private ChatActivity open(String type, String targetId, String title) throws InterruptedException {
        launch(type, targetId, title);
        answered();
        return controller.get();
    }

    private ChatActivity launch(String type, String targetId, String title) {
        // The type sits in the URI path, and targetId and title in its query. The IDs keep their
        // "a" prefix here.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.obmerel.achat/conversation/" + type + "?targetId=" + targetId + "&title=" + title));
        controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        return controller.get();
    }

    /** taps the first message's row (the provider's container around the view with this id) */
    private static void tapRow(ChatActivity activity, int id) {
        // The conversation view's first child is the message list. getView builds row 0 directly,
        // so no layout pass is needed.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.conversation)).getChildAt(0);
        View content = list.getAdapter().getView(0, null, list).findViewById(id);
        while (!(content.getParent() instanceof io.rong.imkit.widget.ProviderContainerView)) content = (View) content.getParent();
        content.performClick();
    }

    /**
     * Waits up to 5 seconds for the next request, then runs the main looper 20 times, 20 ms apart,
     * so the reply can reach the screen. The request is returned so callers can check its path or
     * body.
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

    /** opens the "+" panel and taps the plugin with this title */
    private void tapPlugin(ChatActivity activity, String title) {
        // The conversation's second child is the input extension. In its first row, the third
        // child is the "+" button. Each panel item holds its title as its second child.
        ViewGroup extension = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.conversation)).getChildAt(1);
        ((ViewGroup) extension.getChildAt(0)).getChildAt(2).performClick();
        ViewGroup panel = (ViewGroup) ((ViewGroup) extension.getChildAt(1)).getChildAt(0);
        for (int i = 0; i < panel.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) panel.getChildAt(i);
            if (title.equals(((TextView) item.getChildAt(1)).getText().toString())) {
                item.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no panel item carries the title.
        throw new AssertionError("no plugin " + title);
    }

    @Test
    public void privatePanelOpensRedPacketAndTransferScreens() throws Exception {
        // The private chat asks the server once on opening; a success code with empty data is
        // enough.
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"data\":{}}"));
        ChatActivity activity = open("private", "a24", "Tom");

        tapPlugin(activity, "红包");
        Intent red = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendRedPacketActivity.class.getName(), red.getComponent().getClassName());
        // Both money plugins pass the peer's IM id, prefix kept, as targetId and the chat title as
        // targetName.
        assertEquals("a24", red.getStringExtra("targetId"));
        assertEquals("Tom", red.getStringExtra("targetName"));

        tapPlugin(activity, "转账");
        Intent charge = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendChargeActivity.class.getName(), charge.getComponent().getClassName());
        assertEquals("a24", charge.getStringExtra("targetId"));
        assertEquals("Tom", charge.getStringExtra("targetName"));
    }

    @Test
    public void groupRedPacketRefusedByTheServerShowsItsMessageAndOpensNothing() throws Exception {
        // This group reply lets the chat open. The next reply, code 3001, is what the red-packet
        // check gets.
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"data\":{\"groupStatus\":10,\"forbiddenWordsTime\":1,"
                + "\"nowTime\":100,\"groupMemberCount\":\"3\",\"groupName\":\"Friends\",\"showGroupNickname\":\"1\"}}"));
        ChatActivity activity = open("group", "a52", "Friends");
        server.enqueue(new MockResponse().setBody("{\"code\":\"3001\",\"message\":\"仅群主可发红包\"}"));

        tapPlugin(activity, "红包");
        RecordedRequest check = answered();
        // The check is made for this group, and a refusal code opens no screen and toasts the
        // server's message.
        assertTrue(check.getPath(), check.getPath().contains("v4/group/checkCanSendGroupRed") && check.getPath().contains("52"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("仅群主可发红包", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void receivedVoiceCallRecordIsShownAndTappingItCallsBack() throws Exception {
        VoiceMsgSend record = new VoiceMsgSend();
        // A received voice-call record of type 5 with duration 01:23 is placed in the store before
        // the chat opens.
        record.setType("5");
        record.setTimeStr("01:23");
        RongIMClient.getInstance().remove(Conversation.ConversationType.PRIVATE, "a31");   // the IM store is static
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "a31", "a31",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, record, 0);
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"data\":{}}"));
        ChatActivity activity = open("private", "a31", "Ann");

        ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.conversation)).getChildAt(0);
        View row = list.getAdapter().getView(0, null, list);
        // The received side shows a prefixed duration and hides the sender's half.
        assertEquals("通话时长 01:23", ((TextView) row.findViewById(R.id.voice_receiver_txt)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.voice_sender).getVisibility());

        // The call-info reply carries the room id, r9, that the call screen receives.
        server.enqueue(new MockResponse().setBody("{\"code\":\"2000\",\"data\":{\"sDKAppID\":\"1400\",\"userSig\":\"sig\",\"roomId\":\"r9\"}}"));
        tapRow(activity, R.id.voice_receiver);
        RecordedRequest call = answered();
        // The call-back is asked with the numeric id: a31 becomes 31, the same userId the call
        // screen gets.
        assertTrue(call.getPath(), call.getPath().startsWith("/voiceCall/getVoiceCallInfo?targetId=31"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoiceCallActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("31", started.getStringExtra("userId"));
        assertEquals("r9", started.getStringExtra("roomId"));
        RongIM.getInstance().refreshUserInfoCache(new UserInfo("a31", "Ann", null));   // the app caches users by IM id
        VoiceCallActivity screen = Robolectric.buildActivity(VoiceCallActivity.class, started).setup().get();
        assertEquals("Ann", ((TextView) screen.findViewById(R.id.voice_name)).getText().toString());
    }
    @Test
    public void privateCardPluginOpensTheCardPackWithTheCachedOrLookedUpUser() throws Exception {
        RongIMClient.getInstance().remove(Conversation.ConversationType.PRIVATE, "a62");   // the IM store is static
        RongIM.getInstance().refreshUserInfoCache(new UserInfo("a62", "Kim", null));   // cached without a portrait
        // A dispatcher answers every request with the same user, so any number of requests get a
        // reply.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":\"2000\",\"data\":{\"avatar\":\"http://img/k.png\",\"nickname\":\"Kim\",\"remarkName\":\"K\"}}");
            }
        });
        ChatActivity activity = open("private", "a62", "Kim");

        tapPlugin(activity, "卡券");   // the portrait is missing: the user is asked of the server
        RecordedRequest lookup = answered();
        // The lookup sends the numeric peer id, 62 from a62.
        assertEquals("/userInfo/getShortUserInfo?oppositeUserId=62", lookup.getPath());
        Intent looked = shadowOf(activity).getNextStartedActivity();
        assertEquals(MineCardPackActivity.class.getName(), looked.getComponent().getClassName());
        // Both paths pass fromType 1 and the numeric userId. Only the name and portrait source
        // differ.
        assertEquals(1, looked.getIntExtra("fromType", 0));
        assertEquals("62", looked.getStringExtra("userId"));
        assertEquals("K", looked.getStringExtra("userName"));   // the remark name wins
        assertEquals("http://img/k.png", looked.getStringExtra("userAvatar"));

        RongIM.getInstance().refreshUserInfoCache(new UserInfo("a62", "Kim", Uri.parse("http://img/c.png")));
        int asked = server.getRequestCount();
        tapPlugin(activity, "卡券");   // name and portrait cached: opened at once
        Intent cached = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, cached.getIntExtra("fromType", 0));
        assertEquals("62", cached.getStringExtra("userId"));
        assertEquals("Kim", cached.getStringExtra("userName"));
        assertEquals("http://img/c.png", cached.getStringExtra("userAvatar"));
        // The unchanged request count shows that no lookup is made when a portrait is cached.
        assertEquals(asked, server.getRequestCount());
    }

    /**
     * Asked twice per packet: when its row is tapped, and again after it is opened.
     */
    private static final String PACKET = "/sxPay/getRedEnvelopeInfo";

    @Test
    public void openedRedPacketShowsWhatWasReceivedRightAway() throws Exception {
        // The claim path answers plain success; openPacket gives the packet path its replies.
        backend = new MoneyBackend().answer("/sxPay/receiveRedEnvelope", "{\"code\":\"2000\"}");
        Intent mine = openPacket("private", "a73", "{\"code\":\"2000\",\"data\":{\"status\":1,\"totalFee\":1250,\"timeEnd\":1700000000}}");
        RedPacketDetPriActivity pri = Robolectric.buildActivity(RedPacketDetPriActivity.class, mine).setup().get();
        // Amounts are in cents: totalFee 1250 shows as 12.50.
        assertEquals("12.50", ((TextView) pri.findViewById(R.id.redpacket_detail_moneynum)).getText().toString());
        assertEquals(View.GONE, pri.findViewById(R.id.redpacket_detail_getinfo).getVisibility());   // not the sender's page
        assertEquals("Me", mine.getStringExtra("redPacketGetName"));

        Intent group = openPacket("group", "a74", "{\"code\":\"2000\",\"data\":{\"status\":1,\"totalFee\":1250,\"amount\":700,"
                + "\"myAmount\":300,\"sendReCount\":3,\"stock\":1,\"receiveRedEnvelopesList\":[{\"sendNickname\":\"Ann\",\"amount\":400},"
                + "{\"sendNickname\":\"Me\",\"amount\":300}]}}");
        RedPacketDetGroActivity gro = Robolectric.buildActivity(RedPacketDetGroActivity.class, group).setup().get();
        // amount 700 and totalFee 1250 read 7.00/12.50. Two of three are taken, matching the two
        // listed receivers and stock 1 left of sendReCount 3.
        assertEquals("已领取2/3个，共7.00/12.50元", ((TextView) gro.findViewById(R.id.redpacket_detail_money)).getText().toString());
        // myAmount 300 is the user's share: 3.00.
        assertEquals("3.00", ((TextView) gro.findViewById(R.id.redpacket_detail_moneynum)).getText().toString());
        // One list row per entry in receiveRedEnvelopesList.
        assertEquals(2, ((RecyclerView) gro.findViewById(R.id.rv_redpacket_detail)).getAdapter().getItemCount());
    }

    /** a received packet's row, its popup, 開: the detail page that opens next (the packet is asked again, now taken) */
    private Intent openPacket(String type, String targetId, String taken) throws Exception {
        RedPacketMsgSend packet = new RedPacketMsgSend();
        // The packet id is "r" plus the target, so each chat gets its own packet.
        packet.setRedPacketId("r" + targetId);
        packet.setRedPacketRemark("恭喜发财");
        packet.setRedPacketState("0");
        packet.setReceiveType("1");
        packet.setSendUserId("31");
        packet.setRedType("2");
        Conversation.ConversationType kind = "group".equals(type) ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE;
        // The chat's stored messages are cleared first, so the packet is the only row and tapRow
        // finds it at position 0.
        RongIMClient.getInstance().remove(kind, targetId);
        RongIMClient.getInstance().insert(kind, targetId, "a31", Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, packet, 0);
        // The group half of a test reuses this helper, so the chat from the earlier call is torn
        // down first.
        if (controller != null) controller.pause().stop().destroy();
        ChatActivity activity = launch(type, targetId, "Tom");
        // This first reply, status 0 with stock 2, is what the popup shows. It is given before the
        // row is tapped.
        backend.answer(PACKET, "{\"code\":\"2000\",\"data\":{\"status\":0,\"totalFee\":1250,\"sendNickname\":\"Tom\",\"sendReCount\":3,\"stock\":2}}");
        tapRow(activity, R.id.redpacket_remark);
        backend.await(PACKET);
        // The taken reply is given only after the first request was awaited, so the second request
        // for the same path gets it.
        backend.answer(PACKET, taken);
        // Opening claims the packet. The packet is then asked for again, and the detail screen is
        // started with that answer.
        ShadowDialog.getLatestDialog().findViewById(R.id.redpacket_open).performClick();
        backend.await("/sxPay/receiveRedEnvelope");
        backend.await(PACKET);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** the chat's panel → 卡券 → the card pack's one card (id 31), laid out */
    private MineCardPackActivity openCardPack(String type, String targetId, String title) throws Exception {
        // The peer is cached with a portrait, so the card plugin opens the pack without asking the
        // server, as the private-chat test shows.
        if ("group".equals(type)) RongIM.getInstance().refreshGroupInfoCache(new Group(targetId, title, Uri.parse("http://img/c.png")));
        else RongIM.getInstance().refreshUserInfoCache(new UserInfo(targetId, title, Uri.parse("http://img/c.png")));
        // A single coupon, id 31, makes up the page the pack shows.
        backend = new MoneyBackend().answer("/v1/coupon/getUserCouponPageList", "{\"code\":2000,\"data\":{\"totalCount\":1,\"list\":"
                + "[{\"id\":31,\"value\":5,\"name\":\"靓号折扣卡\",\"remark\":\"\",\"endTime\":\"2027-01-01\",\"status\":0}]}}");
        ChatActivity activity = launch(type, targetId, title);
        tapPlugin(activity, "卡券");
        // The pack is built from the intent the chat started; its coupon request is awaited after
        // it is set up.
        MineCardPackActivity pack = Robolectric.buildActivity(MineCardPackActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        backend.await("/v1/coupon/getUserCouponPageList");
        // The list is laid out so its card row exists before a test reads child 0.
        ChatEnv.laidOut((RecyclerView) pack.findViewById(R.id.rv_mine_cardpack));
        return pack;
    }

    @Test
    public void cardPickedFromThePanelLandsInThePeersChat() throws Exception {
        RongIMClient.getInstance().remove(Conversation.ConversationType.PRIVATE, "a63");
        MineCardPackActivity pack = openCardPack("private", "a63", "Kim");
        View card = ((RecyclerView) pack.findViewById(R.id.rv_mine_cardpack)).getChildAt(0);
        assertFalse(card.findViewById(R.id.cardpack_give).isShown());   // the manage block, hidden from the chat, holds it

        // Tapping the card sends it into the peer's chat and finishes the pack. Coupon id 31
        // becomes "31", the sender is the signed-in user 7, and the receiver is the numeric 63.
        card.performClick();
        List<Message> sent = RongIMClient.getInstance().messages(Conversation.ConversationType.PRIVATE, "a63");
        assertEquals(1, sent.size());
        CardPackMsgSend given = (CardPackMsgSend) sent.get(0).getContent();
        assertEquals("31", given.getCouponId());
        assertEquals("靓号折扣卡", given.getCouponName());
        assertEquals("7", given.getSendUserId());
        assertEquals("63", given.getReceiveUserId());
        assertTrue(pack.isFinishing());
    }

    @Test
    public void cardPickedInAGroupChatLandsInThatGroup() throws Exception {
        RongIMClient.getInstance().remove(Conversation.ConversationType.GROUP, "a75");
        MineCardPackActivity pack = openCardPack("group", "a75", "Friends");
        ((RecyclerView) pack.findViewById(R.id.rv_mine_cardpack)).getChildAt(0).performClick();

        List<Message> sent = RongIMClient.getInstance().messages(Conversation.ConversationType.GROUP, "a75");
        assertEquals(1, sent.size());
        assertEquals("31", ((CardPackMsgSend) sent.get(0).getContent()).getCouponId());
        // A private chat under "aa75" must stay empty, so the group id is not treated as a private
        // peer with a second prefix.
        assertEquals(0, RongIMClient.getInstance().messages(Conversation.ConversationType.PRIVATE, "aa75").size());
    }

    @Test
    public void takingAGivenCardAsksForItAndShowsTheAnswer() throws Exception {
        CardPackMsgSend card = new CardPackMsgSend();
        // Send id 55 is what both the info lookup and the claim refer to.
        card.setSendId("55");
        card.setCouponName("靓号折扣卡");
        card.setCouponRemark("");
        card.setCouponStatus("0");
        card.setCouponEndTime("2027-01-01");
        card.setSendUserId("31");
        RongIMClient.getInstance().remove(Conversation.ConversationType.PRIVATE, "a64");
        RongIMClient.getInstance().insert(Conversation.ConversationType.PRIVATE, "a64", "a64",
                Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, card, 0);
        backend = new MoneyBackend().answer("/v1/coupon/getCouponInfo", "{\"code\":\"2000\",\"data\":{\"sendId\":55,\"couponId\":9,"
                + "\"sendUserId\":31,\"sendNickName\":\"Tom\",\"couponName\":\"靓号折扣卡\",\"couponRemark\":\"\",\"couponStatus\":0}}")
                .answer("/v1/coupon/getCoupon", "{\"code\":\"2000\",\"message\":\"ok\"}");
        ChatActivity activity = launch("private", "a64", "Tom");

        tapRow(activity, R.id.cardpack_title);
        backend.await("/v1/coupon/getCouponInfo");
        android.app.Dialog popup = ShadowDialog.getLatestDialog();
        // The popup's state text follows couponStatus 0 in the info reply.
        assertEquals("待领取", ((TextView) popup.findViewById(R.id.givecard_state)).getText().toString());
        popup.findViewById(R.id.givecard_sure).performClick();
        // The claim sends sendId 55 with targetType 1; the success message then appears as a
        // toast.
        assertEquals("sendId=55&targetType=1", MoneyBackend.body(backend.await("/v1/coupon/getCoupon")));
        assertEquals("领取成功", MoneyBackend.toast());
    }
}
