/*
 * Tests the user home page against the shared Backend for a friend, a stranger, the signed-in
 * user's own page and a page opened by link. Each test registers the answer to the home-page
 * request, often built by page or withLatestPost, then opens the page through open, which waits
 * until the nickname is filled. It then taps buttons, menus and dialogs and checks the recorded
 * request, the toast, the views or the next started intent. The relationship value in the answer
 * decides the button's role: "2" for a friend, "0" for a stranger, and a page whose userId equals
 * the stored user_id is the user's own.
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.ChatActivity;
import com.obmerel.achat.activity.MainActivity;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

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

@RunWith(RobolectricTestRunner.class)
public class UserHomeActivityTest {
    /**
     * Made anew in setUp and shut down in tearDown after the page is destroyed.
     */
    private Backend backend;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        PreferencesUtils.putString(app, "user_id", "7");
        PreferencesUtils.putString(app, "user_signtoken", "tok");
    }

    /**
     * Set by every test, either directly or through open, because tearDown destroys it without a
     * null check.
     */
    private ActivityController<UserHomeActivity> controller;

    @After
    public void tearDown() throws Exception {
        controller.destroy();   // the page stays subscribed to EventBus until it is destroyed
        backend.shutdown();
    }

    @Test
    public void friendPageShowsRemarkAndOpensMoreInfo() throws Exception {
        // The answer includes userFriendRemarks, so the remark fields of a friend page can be
        // checked.
        backend.answer("/userInfo/userHomePageInfo", "{\"code\":2000,\"data\":{\"relationship\":\"2\",\"userId\":\"42\",\"username\":\"lily88\","
                + "\"nickname\":\"Lily\",\"avatar\":\"av\",\"friendRequestStatus\":\"0\",\"postCount\":\"0\","
                + "\"userProfile\":{\"gender\":\"2\",\"countryTxt\":\"\",\"provinceTxt\":\"浙江\",\"cityTxt\":\"杭州\",\"signature\":\"hello\"},"
                + "\"userFriendRemarks\":{\"remarkName\":\"同学莉莉\",\"remarkExtra\":\"大学同学\",\"remarkSource\":\"通过群聊添加\"}}}");
        // a chat or a list opens the page with the user id extra
        controller = Robolectric.buildActivity(UserHomeActivity.class,
                new Intent(app, UserHomeActivity.class).putExtra("userId", "42")).setup();
        UserHomeActivity activity = controller.get();
        TextView name = activity.findViewById(R.id.userhome_nickname);
        // The nickname view being non-empty is the sign that the answer has been bound to the
        // page.
        RecordedRequest request = backend.await("/userInfo/userHomePageInfo", () -> name.getText().length() > 0);

        // The userId extra is sent as oppositeUserId in the query.
        assertEquals("/userInfo/userHomePageInfo?oppositeUserId=42", request.getPath());
        // With a remark name present, the title shows it instead of the nickname, and the nickname
        // moves to the secondary line with its prefix.
        assertEquals("同学莉莉", name.getText().toString());
        assertEquals("昵称:Lily", ((TextView) activity.findViewById(R.id.userhome_nicknameadd)).getText().toString());
        assertEquals("阿聊号：lily88", ((TextView) activity.findViewById(R.id.userhome_username)).getText().toString());
        // countryTxt is empty, so only province and city appear, joined by one space.
        assertEquals("浙江 杭州", ((TextView) activity.findViewById(R.id.userhome_loc)).getText().toString());
        assertEquals("个性签名：hello", ((TextView) activity.findViewById(R.id.userhome_sign)).getText().toString());
        activity.findViewById(R.id.userhome_moreinfo).performClick();
        // The more-info tap hands the remark extra and source on to UserMoreInfoActivity under the
        // keys markExtra and markSource.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("大学同学", next.getStringExtra("markExtra"));
        assertEquals("通过群聊添加", next.getStringExtra("markSource"));
    }

    /**
     * Builds a home-page answer with empty location fields and no remarks; userId and relationship
     * are the only parts that vary between tests.
     */
    private static String page(String userId, String relationship) {
        return "{\"code\":2000,\"data\":{\"relationship\":\"" + relationship + "\",\"userId\":\"" + userId + "\",\"username\":\"lily88\","
                + "\"nickname\":\"Lily\",\"avatar\":\"av\",\"friendRequestStatus\":\"0\",\"postCount\":\"0\","
                + "\"userProfile\":{\"gender\":\"2\",\"countryTxt\":\"\",\"provinceTxt\":\"\",\"cityTxt\":\"\",\"signature\":\"hello\"}}}";
    }

    /**
     * Stores the controller for tearDown and returns only after the page shows a nickname, so
     * callers can tap its buttons right away.
     */
    private UserHomeActivity open(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(UserHomeActivity.class, intent).setup();
        UserHomeActivity activity = controller.get();
        TextView name = activity.findViewById(R.id.userhome_nickname);
        backend.await("/userInfo/userHomePageInfo", () -> name.getText().length() > 0);
        return activity;
    }

    /**
     * Looks up a view by its text in the newest dialog, for dialogs whose buttons are found by
     * label rather than by id.
     */
    private static View dialogView(String text) {
        return Backend.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    @Test
    public void strangerPageSendsTheFriendRequestWithTheEnteredText() throws Exception {
        // answer returns the backend, so both routes can be registered in one chain before the
        // page opens.
        backend.answer("/userInfo/userHomePageInfo", page("42", "0"))
                .answer("/friendRequest/launchFriendRequest", "{\"code\":2000,\"message\":\"ok\"}");
        // a group chat's tip opens the page with the member id, type "6" and the group id
        UserHomeActivity activity = open(new Intent(app, UserHomeActivity.class)
                .putExtra("userId", "42").putExtra("type", "6").putExtra("groupId", "300"));
        // A stranger's page hides the more-info row.
        assertEquals(View.GONE, activity.findViewById(R.id.userhome_moreinfo).getVisibility());
        activity.findViewById(R.id.addfri_btn).performClick();
        // The add-friend dialog is not shown at once, so the test settles until one exists before
        // reaching into it.
        Backend.settle(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.sendprofile_reply)).setText("我是莉莉的同学");
        dialog.findViewById(R.id.sendprofile_sure).performClick();
        // The wait ends on the success toast, which the test expects after the launch answer has
        // been handled.
        RecordedRequest request = backend.await("/friendRequest/launchFriendRequest", () -> "好友请求发送成功!".equals(ShadowToast.getTextOfLatestToast()));

        // Field order: content, then friendId 42, then remarkSource 6 taken from the type extra,
        // groupId 300 from its extra, and channelId 0.
        assertEquals("content=%E6%88%91%E6%98%AF%E8%8E%89%E8%8E%89%E7%9A%84%E5%90%8C%E5%AD%A6&friendId=42&remarkSource=6&groupId=300&channelId=0",
                request.getBody().readUtf8());
        // The stored user_signtoken goes out in the token header.
        assertEquals("tok", request.getHeader("token"));
        assertEquals("好友请求发送成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void friendRequestTextOverTwentyCharactersIsNotSent() throws Exception {
        backend.answer("/userInfo/userHomePageInfo", page("42", "0"));
        UserHomeActivity activity = open(new Intent(app, UserHomeActivity.class).putExtra("userId", "42"));
        activity.findViewById(R.id.addfri_btn).performClick();
        Backend.settle(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.sendprofile_reply)).setText("您好,我是一个很长很长很长很长很长的名字呀");
        dialog.findViewById(R.id.sendprofile_sure).performClick();
        // Settles until any toast appears, since no request is expected to end the wait.
        Backend.settle(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("长度不能大于20个字符哦", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.requestsTo("/friendRequest/launchFriendRequest"));
    }

    @Test
    public void sendMessageFromAFriendsPageOpensTheChat() throws Exception {
        backend.answer("/userInfo/userHomePageInfo", page("42", "2"));
        UserHomeActivity activity = open(new Intent(app, UserHomeActivity.class).putExtra("userId", "42"));
        activity.findViewById(R.id.addfri_btn).performClick();

        Intent chat = shadowOf(activity).getNextStartedActivity();
        // The chat is opened by URI rather than by class, so the target is checked by resolving
        // the intent.
        assertEquals(ChatActivity.class.getName(), chat.resolveActivity(app.getPackageManager()).getClassName());
        // The target id is the user id 42 with "a" in front, and the title is the plain nickname,
        // because this page has no remark.
        assertEquals("a42", chat.getData().getQueryParameter("targetId"));
        assertEquals("Lily", chat.getData().getQueryParameter("title"));
    }

    @Test
    public void manageMenuBlacksTheFriendAndReportsOneTapFurther() throws Exception {
        backend.answer("/userInfo/userHomePageInfo", page("42", "2"))
                .answer("/friendRequest/addBlacklist", "{\"code\":2000,\"message\":\"ok\"}");
        UserHomeActivity activity = open(new Intent(app, UserHomeActivity.class).putExtra("userId", "42"));
        // The blacklist mark is hidden until blacklisting succeeds.
        assertEquals(View.GONE, activity.findViewById(R.id.addblack_sign).getVisibility());
        activity.findViewById(R.id.rl_userhome_manage).performClick();
        Backend.settle(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.manage_pushblack).performClick();
        // Picking blacklist opens a second, confirming dialog, found by its button label.
        Backend.settle(() -> dialogView("确定") != null);
        dialogView("确定").performClick();
        RecordedRequest request = backend.await("/friendRequest/addBlacklist", () -> "加入黑名单成功!".equals(ShadowToast.getTextOfLatestToast()));

        // The blacklist body holds the friend id alone.
        assertEquals("friendId=42", request.getBody().readUtf8());
        assertEquals("加入黑名单成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.addblack_sign).getVisibility());
        // reporting the user is one tap further in the same sheet
        activity.findViewById(R.id.rl_userhome_manage).performClick();
        // The sheet is shown again for the second tap, so the wait is on it showing, not on it
        // existing.
        Backend.settle(() -> ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.manage_jubao).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(JubaoActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("42", report.getStringExtra("targetId"));
        // The report screen gets the user id as targetId and targetType "1".
        assertEquals("1", report.getStringExtra("targetType"));
    }

    @Test
    public void ownPageOffersTheProfileEditorInsteadOfAddFriend() throws Exception {
        // A page userId of 7 matches the stored user_id, which makes this the user's own page.
        backend.answer("/userInfo/userHomePageInfo", page("7", "0"));
        UserHomeActivity activity = open(new Intent(app, UserHomeActivity.class).putExtra("userId", "7"));
        assertEquals(View.GONE, activity.findViewById(R.id.userhome_moreinfo).getVisibility());
        // On the own page the same button opens EditInfoActivity rather than the friend-request
        // dialog.
        activity.findViewById(R.id.addfri_btn).performClick();

        assertEquals(EditInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pageOpenedWithoutTheUserIdExtraShowsAndItsManageMenuOpens() throws Exception {
        backend.answer("/userInfo/userHomePageInfo", page("42", "0"));
        // Without a userId extra the page still asks for its data and shows the answered nickname.
        UserHomeActivity activity = open(new Intent(app, UserHomeActivity.class));
        assertEquals("Lily", ((TextView) activity.findViewById(R.id.userhome_nickname)).getText().toString());
        activity.findViewById(R.id.rl_userhome_manage).performClick();
        Backend.settle(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.manage_jubao));
    }

    @Test
    public void backFromAPageOpenedByLinkGoesToTheMainScreen() throws Exception {
        backend.answer("/userInfo/userHomePageInfo", page("42", "0"));
        // Opening by a VIEW intent with a userid query parameter marks the page as started from a
        // link.
        UserHomeActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("achat://user?userid=42"), app, UserHomeActivity.class));
        // Back on a linked page starts MainActivity, since no earlier screen of the app is beneath
        // it.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A friend's page with its latest post. */
    private static String withLatestPost(String content) {
        // Puts the latest post into the friend page by replacing the postCount field of page; the
        // post shows 2 likes, so one more like makes 3.
        return page("42", "2").replace("\"postCount\":\"0\"", "\"postCount\":\"1\","
                + "\"forumPostView\":{\"postId\":\"p1\",\"userId\":\"42\",\"content\":\"" + content + "\",\"createdAt\":\"刚刚\","
                + "\"alreadyLike\":\"0\",\"likeCount\":\"2\",\"commentCount\":\"0\",\"openType\":\"1\",\"postType\":\"1\",\"postAttach\":[]}");
    }

    @Test
    public void latestPostWithABracketBeforeItsLinkIsShownAndItsLinkCopied() throws Exception {
        // The post text has a closing bracket before its opening one, and the link sits after the
        // opening bracket.
        backend.answer("/userInfo/userHomePageInfo", withLatestPost("看]这里[example.com"));
        UserHomeActivity activity = open(new Intent(app, UserHomeActivity.class).putExtra("userId", "42"));
        assertEquals("看]这里[example.com", ((TextView) activity.findViewById(R.id.thread_context)).getText().toString());
        // A long press on the post opens a menu whose copy entry is found by its label.
        activity.findViewById(R.id.thread_container).performLongClick();
        Backend.settle(() -> ShadowDialog.getLatestDialog() != null);
        dialogView("复制分享url").performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard receives the part after the opening bracket, example.com, while the shown
        // text stays whole.
        assertEquals("example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void likeTappedAgainWhileTheFirstIsUnansweredIsSentOnce() throws Exception {
        backend.answer("/userInfo/userHomePageInfo", withLatestPost("周末去爬山"));
        UserHomeActivity activity = open(new Intent(app, UserHomeActivity.class).putExtra("userId", "42"));
        // a slow network: the like is answered only after a while
        backend.server.setDispatcher(new Dispatcher() {
            // From here every request waits 2 seconds for headers, so the first like is still
            // unanswered when the second tap comes.
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":2000}").setHeadersDelay(2, TimeUnit.SECONDS);
            }
        });
        activity.findViewById(R.id.thread_thumb).performClick();
        // The condition is true at once, so this only waits for the first like request and takes
        // it off the queue.
        backend.await("/forumPost/addPostLike", () -> true);
        // 600 ms is well inside the 2-second delay, so the second tap lands while the first like
        // is pending.
        Thread.sleep(600);
        activity.findViewById(R.id.thread_thumb).performClick();
        // Drains the requests that come in, 500 ms at a time, until none arrive; any second like
        // request among them fails the test.
        for (RecordedRequest r; (r = backend.server.takeRequest(500, TimeUnit.MILLISECONDS)) != null; ) {
            assertFalse(r.getPath(), r.getPath().startsWith("/forumPost/addPostLike"));
        }
        // 2 likes plus the single sent like gives 3.
        assertEquals("3", ((TextView) activity.findViewById(R.id.thread_thumbnum)).getText().toString());
    }
}
