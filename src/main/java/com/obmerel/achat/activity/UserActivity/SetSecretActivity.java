/*
 * Shows and edits the signed-in user's privacy settings. On start it fetches them from the server,
 * fills two switches and a label from the result, and stores a QR-code flag. It then wires the
 * controls so each later user change is posted back as its own request. Every request sends
 * HeaderConfig.system plus the token stored under "user_signtoken", works on an IO thread, and
 * delivers its result on the main thread. Each response is read as JSON and branched on "code":
 * "2000" succeeds, "4000" offers a sign-out, and anything else toasts the server message. EventBus
 * events trigger a full reload or an add-me-way-only refresh.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.bean.getUserSecret;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.RefreshSecretInfo;
import com.obmerel.achat.event.RefreshSecretInfoAdd;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.ui.layout.SheetDialog;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the setRes/initView/initData hooks of BaseLogRegActivity and relies on the inherited res,
 * tv_bar_title and showToastMsg members, none of which are declared in this class.
 */
public class SetSecretActivity extends BaseLogRegActivity
{

    /**
     * Row that opens BlackListActivity; its click handler is attached once in initView and does
     * not depend on any server data.
     */
    @BindView(R.id.blacklist_container)
    RelativeLayout blacklistContainer;
    /**
     * Row that opens AddMeWayNewActivity. It gets a click handler only after a fetch returns code
     * "2000" with non-null data, so before that (or after a failed fetch) tapping it does nothing
     * here.
     */
    @BindView(R.id.addmeway_container)
    RelativeLayout  addmewayContainer;
    /**
     * Checked when the server's addFriendValid equals "1"; once its listener is attached, each
     * user toggle posts "1" or "0" through EditAddFriVer.
     */
    @BindView(R.id.addfri_veritfy)
    Switch          addfriVeritfy;
    /**
     * Checked when the server's seePost equals "1"; once its listener is attached, each user
     * toggle posts "1" or "0" through EditAllowViewFind.
     */
    @BindView(R.id.allow_viewfind)
    Switch          allowViewfind;
    /**
     * Row that opens a three-choice sheet for the actionPost setting; its handler is attached at
     * the end of every getUserSecret result, success or error.
     */
    @BindView(R.id.allow_findmanage)
    RelativeLayout  allowFindmanage;
    /**
     * Shows the current actionPost choice as text; set from the fetch result and again after
     * EditAllowFindManage succeeds, using the same code-to-label mapping both times.
     */
    @BindView(R.id.allow_findmanage_title)
    TextView        allowFindmanageTitle;


    /**
     * Built once in initView and shared by the three Edit methods, each of which shows it before
     * posting and dismisses it in onNext or onError; the two fetch methods never show it.
     */
    private BasePopupView loadingPopup;

    @Override
    public void setRes()
    {
        // Hands the layout id to the base class through the inherited res field.
        this.res = R.layout.activity_setsecret;
    }

    @Override
    public void initView()
    {
        // Binding must come before any use of the @BindView fields below, otherwise they are still
        // null when listeners are attached.
        ButterKnife.bind(this);
        // EventBus throws when the same subscriber registers twice, so the isRegistered check
        // keeps a repeated initView from crashing; onDestroy undoes this.
        if (!EventBus.getDefault().isRegistered(SetSecretActivity.this)) EventBus.getDefault().register(SetSecretActivity.this);
        //loading popup
        loadingPopup = new XPopup.Builder(SetSecretActivity.this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .asLoading("\u6b63\u5728\u52a0\u8f7d\u4e2d");
        // Sets the inherited toolbar title, which is only reachable after the base class has
        // inflated the layout.
        tv_bar_title.setText("\u9690\u79c1\u8bbe\u7f6e");
        // The blacklist screen needs no server data, so unlike the other rows it is wired
        // immediately rather than after the fetch.
        blacklistContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(SetSecretActivity.this, BlackListActivity.class));
            }
        });
    }

    @Override
    public void initData()
    {
        // One full fetch on start; it both fills the controls and attaches the listeners that post
        // user changes.
        getUserSecret();
    }

    /**
     * Runs on the main thread because getUserSecret's callbacks touch views; a RefreshSecretInfo
     * post anywhere in the app re-reads all settings here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshSecretInfo refreshSecretInfo){
        getUserSecret();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshSecretInfoAdd refreshSecretInfoAdd){
        getUserSecretAdd();
    }

    /**
     * Fetches all privacy settings and maps them onto the screen. On "2000" it clears both switch
     * listeners, sets the switches, label, stored QR flag and add-me-way extras, and then, after
     * the try block, re-attaches the switch listeners and the actionPost sheet handler. Those
     * listeners are attached for every response code and even after a parse failure, so the
     * controls become active once the first result arrives. onError attaches the same listeners
     * without changing any values.
     */
    private void getUserSecret()
    {
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).getUserSecret(HeaderConfig.system, PreferencesUtils.getString(SetSecretActivity.this, "user_signtoken", "")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(ResponseBody value)
            {

                try
                {
                    // bytes() reads the whole body at once and the String uses the platform
                    // default charset; the same text is parsed twice below, once as JSONObject for
                    // the code and once by Gson.
                    String  content_gus = new String(value.bytes());
                    Log.e("33", "\u83b7\u53d6\u7528\u6237\u9690\u79c1:" + content_gus);
                    JSONObject jo       = new JSONObject(content_gus);

                    // get() throws JSONException when "code" is absent, which lands in the catch
                    // below; toString() makes a numeric 2000 and a string "2000" both compare
                    // equal to "2000".
                    String code = jo.get("code").toString();
                    if ("2000".equals(code))
                    {
                        // Gson maps the full response onto the getUserSecret bean; each field read
                        // below is compared as a string, so a value like 1 must arrive in a form
                        // that becomes "1".
                        getUserSecret gus = new Gson().fromJson(content_gus, getUserSecret.class);

                        // With null data none of the views or the QR flag change, and the
                        // add-me-way row stays without a handler, yet the listeners after the try
                        // block are still attached.
                        if (gus.getData() != null)
                        {
                            //1.QR code search
                            if (gus.getData().getQrCodeSearch().equals("1"))
                            {
                                // Only an exact "1" stores "1"; any other value, for example "2"
                                // or "", stores "0", so the stored flag is always one of those
                                // two.
                                PreferencesUtils.putString(SetSecretActivity.this, "isopen_qrcode", "1");
                            }
                            else
                            {
                                PreferencesUtils.putString(SetSecretActivity.this, "isopen_qrcode", "0");
                            }

                            //2.friend request verification
                            addfriVeritfy.setOnCheckedChangeListener(null);
                            // Both switches are detached together before either is changed, so
                            // neither setChecked below can fire EditAddFriVer or
                            // EditAllowViewFind.
                            allowViewfind.setOnCheckedChangeListener(null);
                            if ((gus.getData().getAddFriendValid().equals("1")))
                            {
                                // The switch is set while it has no listener, so showing the
                                // server value does not post it straight back.
                                addfriVeritfy.setChecked(true);
                            }
                            else
                            {
                                addfriVeritfy.setChecked(false);
                            }

                            //3.strangers may view posts
                            if (gus.getData().getSeePost().equals("1"))
                            {
                                // Same rule as the other switch: only "1" checks it, and every
                                // other value, for example "0", unchecks it.
                                allowViewfind.setChecked(true);
                            }
                            else
                            {
                                allowViewfind.setChecked(false);

                            }

                            //4.who may interact with posts
                            if (gus.getData().getActionPost().equals("2"))
                            {
                                // actionPost "2" and "0" each have their own label; every other
                                // value, including "1", falls through to the third label.
                                allowFindmanageTitle.setText("\u4ec5\u81ea\u5df1");
                            }
                            else if (gus.getData().getActionPost().equals("0"))
                            {
                                allowFindmanageTitle.setText("\u4ec5\u597d\u53cb");

                            }
                            else
                            {
                                // Default branch, so an unexpected actionPost such as "5" shows
                                // the same label as "1".
                                allowFindmanageTitle.setText("\u6240\u6709\u4eba");

                            }

                            //5.ways to add me
                            addmewayContainer.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // The listener captures gus, so each tap passes the six search
                                    // flags from this response; a later getUserSecret or
                                    // getUserSecretAdd replaces the listener with one holding
                                    // fresher values.
                                    startActivity(new Intent(SetSecretActivity.this, AddMeWayNewActivity.class)
                                            .putExtra("phoneway", gus.getData().getCellphoneSearch())
                                            .putExtra("usernameeway", gus.getData().getUsernameSearch())
                                            .putExtra("profileeway", gus.getData().getUserIdsSearch())
                                            .putExtra("secretway", gus.getData().getAuthKeySearch())
                                            .putExtra("groupway", gus.getData().getGroupChatSearch())
                                            .putExtra("qrcodeway", gus.getData().getQrCodeSearch())
                                    );
                                }
                            });
                        }

                    }
                    else if ("4000".equals(code))
                    {
                        // Code "4000" shows a confirm dialog on whichever activity AppManager
                        // reports as current, with the server message as body. The null cancel
                        // listener means cancelling only closes it, and false keeps the cancel
                        // button visible.
                        new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback()
                        {
                            @Override
                            public void onShow()
                            {

                            }

                            @Override
                            public void onDismiss()
                            {

                                // Dismissal only logs; closing without confirming leaves the user
                                // signed in on this screen.
                                Log.e("tag", "onDismiss");
                            }

                            @Override
                            public boolean onBackPressed()
                            {
                                // Returning false leaves back-key handling to the popup's default
                                // behaviour.
                                return false;
                            }

                            @Override
                            public void onCreated()
                            {

                            }

                            @Override
                            public void beforeShow()
                            {

                            }
                        })
                                  .asConfirm("\u63d0\u9192", jo.get("message").toString(), "\u53d6\u6d88", "\u786e\u5b9a", new OnConfirmListener()
                                  {
                                      @Override
                                      public void onConfirm()
                                      {
                                          // Signs out of the RongIM client first, then clears
                                          // stored data; logout comes before disconnect in every
                                          // copy of this flow in the class.
                                          RongIM.getInstance().logout();
                                          RongIM.getInstance().disconnect();
                                          // client_id and last_phone are read before the clear
                                          // below; reading them afterwards would return the ""
                                          // defaults.
                                          String clientid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                          String lastphone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                          // Empties the whole "ACHAT" preferences file, token
                                          // included; apply() writes to disk asynchronously, while
                                          // the in-memory values are cleared at once.
                                          SharedPreferences.Editor editor = getSharedPreferences("ACHAT", MODE_PRIVATE).edit();
                                          editor.clear();
                                          editor.apply();
                                          // Writes the two saved values back after the clear, so
                                          // of the entries read here only these survive a
                                          // sign-out.
                                          PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientid);
                                          PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastphone);
                                          //back to login
                                          startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                          //close all activities
                                          AppManager.AppManager.finishAllActivity();
                                      }
                                  }, null, false).show();
                    }
                    else
                    {
                        // Any code other than "2000" or "4000" just toasts the server text; if
                        // "message" is missing, get() throws and the catch below handles it.
                        showToastMsg(jo.get("message").toString());
                    }
                }
                catch (JSONException | IOException e)
                {
                    // A read or parse failure is only printed; execution continues to the listener
                    // setup below, so the controls still work.
                    e.printStackTrace();
                }

                //1.friend request verification switch
                addfriVeritfy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    // Maps the new checked state straight to the value posted: checked sends "1",
                    // unchecked sends "0".
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        // Fires for user taps and for any setChecked made while this listener is
                        // attached, which is why the load path detaches it first.
                        if (isChecked)
                        {
                            EditAddFriVer("1");
                        }
                        else
                        {
                            EditAddFriVer("0");
                        }
                    }
                });

                //2.strangers may view posts switch
                allowViewfind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    // Same mapping as the verification switch: checked posts "1" and unchecked
                    // posts "0" via EditAllowViewFind.
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        if (isChecked)
                        {
                            EditAllowViewFind("1");
                        }
                        else
                        {
                            EditAllowViewFind("0");
                        }
                    }
                });

                //3.who may interact with posts
                allowFindmanage.setOnClickListener(new View.OnClickListener()
                {
                    // A fresh sheet is built on each tap, so no dialog state is kept between taps.
                    @Override
                    public void onClick(View v)
                    {
                        // The string passed in is the cancel button text; builder() must run
                        // before items are added.
                        SheetDialog dialog = new SheetDialog(SetSecretActivity.this, "\u53d6\u6d88").builder();
                        // An empty title is set explicitly.
                        dialog.setTitle("");
                        // Each item ignores the index and posts a fixed code: the first item sends
                        // "1", the second "0", and the third "2". These match the mapping used
                        // when loading, where "2" and "0" have their own labels and everything
                        // else shows the first item's text.
                        dialog.addSheetItem("\u6240\u6709\u4eba", SheetDialog.SheetItemColor.Black,
                                new SheetDialog.OnSheetItemClickListener()
                                {
                                    @Override
                                    public void onClick(int which)
                                    {
                                        // The label is not changed here; it only updates once the
                                        // server accepts the change in EditAllowFindManage.
                                        EditAllowFindManage("1");
                                    }
                                }).addSheetItem("\u4ec5\u597d\u53cb", SheetDialog.SheetItemColor.Black,
                                new SheetDialog.OnSheetItemClickListener()
                                {
                                    @Override
                                    public void onClick(int which)
                                    {
                                        EditAllowFindManage("0");
                                    }
                                }).addSheetItem("\u4ec5\u81ea\u5df1", SheetDialog.SheetItemColor.Black,
                                new SheetDialog.OnSheetItemClickListener()
                                {
                                    @Override
                                    public void onClick(int which)
                                    {
                                        EditAllowFindManage("2");
                                    }
                                }).show();
                    }
                });

            }

            @Override
            public void onError(Throwable e)
            {
                // The error text is toasted, and the switches keep whatever state the layout gave
                // them, since no server values arrived.
                showToastMsg(e.toString());
                //1.friend request verification switch
                addfriVeritfy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        if (isChecked)
                        {
                            EditAddFriVer("1");
                        }
                        else
                        {
                            EditAddFriVer("0");
                        }
                    }
                });

                //2.strangers may view posts switch
                allowViewfind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        if (isChecked)
                        {
                            EditAllowViewFind("1");
                        }
                        else
                        {
                            EditAllowViewFind("0");
                        }
                    }
                });

                //3.who may interact with posts
                allowFindmanage.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        SheetDialog dialog = new SheetDialog(SetSecretActivity.this, "\u53d6\u6d88").builder();
                        dialog.setTitle("");
                        dialog.addSheetItem("\u6240\u6709\u4eba", SheetDialog.SheetItemColor.Black,
                                new SheetDialog.OnSheetItemClickListener()
                                {
                                    @Override
                                    public void onClick(int which)
                                    {
                                        EditAllowFindManage("1");
                                    }
                                }).addSheetItem("\u4ec5\u597d\u53cb", SheetDialog.SheetItemColor.Black,
                                new SheetDialog.OnSheetItemClickListener()
                                {
                                    @Override
                                    public void onClick(int which)
                                    {
                                        EditAllowFindManage("0");
                                    }
                                }).addSheetItem("\u4ec5\u81ea\u5df1", SheetDialog.SheetItemColor.Black,
                                new SheetDialog.OnSheetItemClickListener()
                                {
                                    @Override
                                    public void onClick(int which)
                                    {
                                        EditAllowFindManage("2");
                                    }
                                }).show();
                    }
                });
            }

            @Override
            public void onComplete()
            {

            }
        });
    }

    //1.toggle friend request verification
    private void EditAddFriVer(final String type)
    {
        // Shown before the request so the user sees a pending change; every path through onNext
        // and onError dismisses it.
        loadingPopup.show();
        // Same header and stored token as the fetch, with type as the new value; the request
        // starts on subscribe.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postUserSecret(HeaderConfig.system, PreferencesUtils.getString(SetSecretActivity.this, "user_signtoken", ""), type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(ResponseBody value)
            {
                // Dismissed before parsing, so the popup closes even if reading or parsing the
                // body then throws.
                loadingPopup.dismiss();
                try
                {
                    String  content = new String(value.bytes());
                    Log.e("33", "\u66f4\u6362\u52a0\u597d\u53cb\u662f\u5426\u901a\u8fc7\u9a8c\u8bc1:" + content);
                    JSONObject jo  = new JSONObject(content);
                    String     res = jo.get("code").toString();
                    if ("2000".equals(res))
                    {
                        // Only "1" gives the enable toast; any other type, in practice "0", gives
                        // the disable toast.
                        if (type.equals("1"))
                        {
                            showToastMsg("\u5f00\u542f\u52a0\u597d\u53cb\u9a8c\u8bc1\u6210\u529f!");
                        }
                        else
                        {
                            showToastMsg("\u5173\u95ed\u52a0\u597d\u53cb\u9a8c\u8bc1\u6210\u529f!");
                        }
                    }
                    else if ("4000".equals(res))
                    {
                        // Same sign-out flow as in getUserSecret: confirm logs out of RongIM,
                        // keeps only client_id and last_phone, opens LoginActivity and finishes
                        // all activities.
                        new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback()
                        {
                            @Override
                            public void onShow()
                            {

                            }

                            @Override
                            public void onDismiss()
                            {

                                Log.e("tag", "onDismiss");
                            }

                            @Override
                            public boolean onBackPressed()
                            {
                                return false;
                            }

                            @Override
                            public void onCreated()
                            {

                            }

                            @Override
                            public void beforeShow()
                            {

                            }
                        })
                                  .asConfirm("\u63d0\u9192", jo.get("message").toString(), "\u53d6\u6d88", "\u786e\u5b9a", new OnConfirmListener()
                                  {
                                      @Override
                                      public void onConfirm()
                                      {
                                          // Sign-out order matters here as in the fetch: save the
                                          // two kept values, clear the file, then write them back.
                                          RongIM.getInstance().logout();
                                          RongIM.getInstance().disconnect();
                                          String clientid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                          String lastphone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                          SharedPreferences.Editor editor = getSharedPreferences("ACHAT", MODE_PRIVATE).edit();
                                          editor.clear();
                                          editor.apply();
                                          PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientid);
                                          PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastphone);
                                          //back to login
                                          startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                          //close all activities
                                          AppManager.AppManager.finishAllActivity();
                                      }
                                  }, null, false).show();
                    }
                    else
                    {
                        // A rejected change toasts the server message; the switch keeps the
                        // position the user set.
                        showToastMsg(jo.get("message").toString());
                    }
                }
                catch (JSONException | IOException e)
                {
                    // Parse failures are only printed; the popup is already dismissed above.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e)
            {
                // Dismiss then toast the exception text, so a failed network call never leaves the
                // loading popup up.
                loadingPopup.dismiss();
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete()
            {

            }
        });
    }

    //2.toggle whether strangers may view posts
    private void EditAllowViewFind(final String type)
    {
        // Posts whether strangers may view posts, with type "1" or "0" from the switch listener;
        // its structure and code branches mirror EditAddFriVer.
        loadingPopup.show();
        // Uses postAllowViewFind with the same system header and stored token; the response
        // handling below matches the other Edit methods.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postAllowViewFind(HeaderConfig.system, PreferencesUtils.getString(SetSecretActivity.this, "user_signtoken", ""), type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(ResponseBody value)
            {
                // Dismissed first for the same reason as in EditAddFriVer, so any later exception
                // still leaves the popup closed.
                loadingPopup.dismiss();
                try
                {
                    String  content = new String(value.bytes());
                    Log.e("33", "\u964c\u751f\u4eba\u662f\u5426\u770b\u5230\u52a8\u6001:" + content);
                    JSONObject jo  = new JSONObject(content);
                    String     res = jo.get("code").toString();
                    if ("2000".equals(res))
                    {
                        // "1" picks the allow toast and any other type picks the refuse toast.
                        if (type.equals("1"))
                        {
                            showToastMsg("\u5141\u8bb8\u964c\u751f\u4eba\u67e5\u770b\u52a8\u6001\u6210\u529f!");
                        }
                        else
                        {
                            showToastMsg("\u62d2\u7edd\u964c\u751f\u4eba\u67e5\u770b\u52a8\u6001\u6210\u529f!");
                        }
                    }
                    else if ("4000".equals(res))
                    {
                        // Same "4000" sign-out confirmation and preference reset as in the other
                        // requests.
                        new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback()
                        {
                            @Override
                            public void onShow()
                            {

                            }

                            @Override
                            public void onDismiss()
                            {

                                Log.e("tag", "onDismiss");
                            }

                            @Override
                            public boolean onBackPressed()
                            {
                                return false;
                            }

                            @Override
                            public void onCreated()
                            {

                            }

                            @Override
                            public void beforeShow()
                            {

                            }
                        })
                                  .asConfirm("\u63d0\u9192", jo.get("message").toString(), "\u53d6\u6d88", "\u786e\u5b9a", new OnConfirmListener()
                                  {
                                      @Override
                                      public void onConfirm()
                                      {
                                          RongIM.getInstance().logout();
                                          RongIM.getInstance().disconnect();
                                          String clientid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                          String lastphone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                          SharedPreferences.Editor editor = getSharedPreferences("ACHAT", MODE_PRIVATE).edit();
                                          editor.clear();
                                          editor.apply();
                                          PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientid);
                                          PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastphone);
                                          //back to login
                                          startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                          //close all activities
                                          AppManager.AppManager.finishAllActivity();
                                      }
                                  }, null, false).show();
                    }
                    else
                    {
                        // Other codes show the server message without reverting the switch.
                        showToastMsg(jo.get("message").toString());
                    }
                }
                catch (JSONException | IOException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e)
            {
                // Network errors close the popup and toast the exception text.
                loadingPopup.dismiss();
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete()
            {

            }
        });
    }

    //3.set who may interact with posts
    private void EditAllowFindManage(final String type)
    {
        // Posts the actionPost choice, type "1", "0" or "2" from the sheet. Unlike the two switch
        // edits, this updates the visible label itself on success, so the label never shows an
        // unconfirmed value.
        loadingPopup.show();
        // postAllowFindManage gets the same system header and stored token, plus the chosen code.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postAllowFindManage(HeaderConfig.system, PreferencesUtils.getString(SetSecretActivity.this, "user_signtoken", ""), type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(ResponseBody value)
            {
                // Dismissing before the try keeps the popup from staying up when parsing fails.
                loadingPopup.dismiss();
                try
                {
                    String  content = new String(value.bytes());
                    Log.e("33", "\u964c\u751f\u4eba\u662f\u5426\u70b9\u8d5e\u8bc4\u8bba:" + content);
                    JSONObject jo  = new JSONObject(content);
                    String     res = jo.get("code").toString();
                    if ("2000".equals(res))
                    {
                        // Same mapping as the fetch: "2" and "0" each have their own label, and
                        // any other type, for example "1", shows the default label.
                        if (type.equals("2"))
                        {
                            allowFindmanageTitle.setText("\u4ec5\u81ea\u5df1");
                        }
                        else if (type.equals("0"))
                        {
                            allowFindmanageTitle.setText("\u4ec5\u597d\u53cb");
                        }
                        else
                        {
                            allowFindmanageTitle.setText("\u6240\u6709\u4eba");
                        }
                    }
                    else if ("4000".equals(res))
                    {
                        // Same sign-out confirmation as the other requests; confirming leaves only
                        // client_id and last_phone in the "ACHAT" preferences.
                        new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback()
                        {
                            @Override
                            public void onShow()
                            {

                            }

                            @Override
                            public void onDismiss()
                            {

                                Log.e("tag", "onDismiss");
                            }

                            @Override
                            public boolean onBackPressed()
                            {
                                return false;
                            }

                            @Override
                            public void onCreated()
                            {

                            }

                            @Override
                            public void beforeShow()
                            {

                            }
                        })
                                  .asConfirm("\u63d0\u9192", jo.get("message").toString(), "\u53d6\u6d88", "\u786e\u5b9a", new OnConfirmListener()
                                  {
                                      @Override
                                      public void onConfirm()
                                      {
                                          RongIM.getInstance().logout();
                                          RongIM.getInstance().disconnect();
                                          String clientid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                          String lastphone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                          SharedPreferences.Editor editor = getSharedPreferences("ACHAT", MODE_PRIVATE).edit();
                                          editor.clear();
                                          editor.apply();
                                          PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientid);
                                          PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastphone);
                                          //back to login
                                          startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                          //close all activities
                                          AppManager.AppManager.finishAllActivity();
                                      }
                                  }, null, false).show();
                    }
                    else
                    {
                        // On rejection the label keeps its previous text, since it is only set in
                        // the "2000" branch.
                        showToastMsg(jo.get("message").toString());
                    }
                }
                catch (JSONException | IOException e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e)
            {
                // Errors close the popup and toast the exception; the label stays unchanged.
                loadingPopup.dismiss();
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete()
            {

            }
        });
    }

    /**
     * Re-reads the same settings endpoint but uses only the add-me-way fields, rebuilding that
     * row's click handler with fresh values. Switches, label, QR flag and listeners are left
     * alone, and non-"2000" codes, parse failures and network errors are all ignored without any
     * message.
     */
    private void getUserSecretAdd()
    {
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).getUserSecret(HeaderConfig.system, PreferencesUtils.getString(SetSecretActivity.this, "user_signtoken", "")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(ResponseBody value)
            {

                try
                {
                    // Reads the whole body with the default charset, as in getUserSecret, and
                    // parses it twice: once for the code, once into the bean.
                    String  content_gus = new String(value.bytes());
                    Log.e("33", "\u83b7\u53d6\u7528\u6237\u9690\u79c1Add:" + content_gus);
                    JSONObject jo = new JSONObject(content_gus);

                    String code = jo.get("code").toString();
                    if ("2000".equals(code))
                    {
                        getUserSecret gus = new Gson().fromJson(content_gus, getUserSecret.class);

                        // With null data the previous add-me-way handler, if any, stays in place
                        // with its older values.
                        if (gus.getData() != null)
                        {
                            //5.ways to add me
                            addmewayContainer.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // Passes the same six extras under the same keys as
                                    // getUserSecret, so AddMeWayNewActivity receives identical
                                    // data from either path.
                                    startActivity(new Intent(SetSecretActivity.this, AddMeWayNewActivity.class)
                                            .putExtra("phoneway", gus.getData().getCellphoneSearch())
                                            .putExtra("usernameeway", gus.getData().getUsernameSearch())
                                            .putExtra("profileeway", gus.getData().getUserIdsSearch())
                                            .putExtra("secretway", gus.getData().getAuthKeySearch())
                                            .putExtra("groupway", gus.getData().getGroupChatSearch())
                                            .putExtra("qrcodeway", gus.getData().getQrCodeSearch())
                                    );
                                }
                            });
                        }
                    }
                }
                catch (JSONException | IOException e)
                {
                }
            }

            // Errors are dropped without a toast, so a failed add-me-way refresh leaves the old
            // click data as it was.
            @Override
            public void onError(Throwable e)
            {
            }

            @Override
            public void onComplete()
            {

            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // The base class runs first; then the guarded unregister stops events from reaching this
        // finished activity and keeps EventBus from holding a reference to it.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(SetSecretActivity.this)) EventBus.getDefault().unregister(SetSecretActivity.this);
    }


}
