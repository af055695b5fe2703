/*
 * Verifies the code typed for the phone number saved under "user_phone", then moves on to
 * SetPwdActivity. The masked number is shown in the layout, and codeInput sends its text through
 * postVerCode when the view reports input complete, or when the IME Next action fires with at
 * least four characters. A "2000" reply saves the code as "user_code" and opens SetPwdActivity; a
 * "2003" reply clears the input and brings the keyboard back. A layout listener scrolls
 * canmoveContainer so codeTimer stays above the keyboard. EventBus is registered in initView and
 * unregistered in onDestroy, and a TimeEvent in between resets codeTimer.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import android.content.Intent;
import android.graphics.Rect;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jkb.vcedittext.VerificationAction;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseNoSwipeActivity;
import com.obmerel.achat.event.TimeEvent;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.LogAndReg_Interface;
import com.obmerel.achat.ui.ButtonView.TimeButton;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseNoSwipeActivity {

	@BindView(R.id.canmove_container)
	LinearLayout canmoveContainer;
	@BindView(R.id.register_tip)
	TextView registerTip;
	@BindView(R.id.register_phone)
	TextView registerPhone;
	@BindView(R.id.code_input)
	VerificationCodeEditText codeInput;
	@BindView(R.id.code_timer)
	TimeButton codeTimer;
	@BindView(R.id.code_clear)
	RelativeLayout codeClear;

	/**
	 * Pixel offset the layout listener last passed to root.scrollTo; zero means it has not
	 * scrolled root yet.
	 */
	private int mButtonHeight;
	/**
	 * Kept in fields so they outlive buttonBeyondKeyboardLayout; this class adds the listener but
	 * never removes it.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener mListener;
	private ViewTreeObserver mTreeObserver;

	/**
	 * Shown when phoneVerCode starts and dismissed first thing in onNext and in onError, so every
	 * reply path closes it.
	 */
	private BasePopupView loadingPopup;

	@Override
	public void setRes() {
		res = R.layout.activity_register;
	}

	/**
	 * Delivered on the main thread only while registered, between initView and onDestroy; it
	 * returns codeTimer to the active background that its click handler swaps for the gray one.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(TimeEvent event) {
		codeTimer.setBackgroundResource(R.drawable.bg_logregbtn);
		codeTimer.setText("重新获取");
	}

	@Override
	public void initView() {
		ButterKnife.bind(this);
		// The check lets initView run again without a second register call, which EventBus rejects
		// for a subscriber that is already registered.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		loadingPopup = new XPopup.Builder(this).popupAnimation(PopupAnimation.NoAnimation)
				.asLoading("正在加载中");

		tv_bar_title.setText("注册");

		buttonBeyondKeyboardLayout(canmoveContainer, codeTimer);

		// A stored "12345678901" shows as "+86123****8901": the first three characters, four
		// stars, then everything from index 7 on. Shorter values leave the text as the layout sets
		// it.
		if (PreferencesUtils.getString(this, "user_phone", "").length() >= 11) {
			registerPhone.setText("+86" + PreferencesUtils.getString(this, "user_phone", "").substring(0, 3)
					+ "****" + PreferencesUtils.getString(this, "user_phone", "").substring(7, PreferencesUtils.getString(this, "user_phone", "").length()));
		}
		codeInput.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
			@Override
			public void onVerCodeChanged(CharSequence s, int start, int before, int count) {
				// The clear button is shown only while at least one character is entered.
				if (s.toString().length() > 0) {
					codeClear.setVisibility(View.VISIBLE);
				} else {
					codeClear.setVisibility(View.GONE);
				}
			}

			@Override
			public void onInputCompleted(CharSequence s) {
				Log.e("33", "验证码输入完成");
				// No length check is needed here because the view reports completion itself,
				// unlike the IME path below.
				phoneVerCode();
			}
		});

		codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The action is consumed with true whether it sends the code or only shows the
				// "not finished" toast; other actions fall through to default handling.
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					if (codeInput.getText().toString().length()<4){
						showToastMsg("验证码还没填写完哦");
					}else {
						phoneVerCode();
					}
					return true;
				}
				return false;
			}
		});

		// The click is fired before the listener below is attached, so this first click runs only
		// TimeButton's own handling and not the gray background or input clearing.
		codeTimer.performClick();
		codeTimer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("33", "重新获取验证码点击");
				// The gray background stays until a TimeEvent switches it back.
				codeTimer.setBackgroundResource(R.drawable.bg_logregbtn_gray);
				codeClear.setVisibility(View.GONE);
				codeInput.setText("");
			}
		});
		codeClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				codeClear.setVisibility(View.GONE);
				codeInput.setText("");
				// Clearing the input drops focus from the text, so the keyboard is opened again
				// for a fresh entry.
				CommonUtils.showSoftInput(RegisterActivity.this);
			}
		});
		// After 500 ms the input takes focus, and the keyboard is opened only if isSoftShowing
		// reports it closed. The null checks cover the view field having been cleared by the time
		// the delay runs.
		codeInput.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isSoftShowing()) {
					if (codeInput!=null){
						codeInput.requestFocus();
					}
				} else {
					if (codeInput!=null){
						codeInput.requestFocus();
					}
					if (codeInput!=null){
						CommonUtils.showSoftInputAdd(RegisterActivity.this, codeInput);
					}else {
						CommonUtils.showSoftInput(RegisterActivity.this);
					}
				}
			}
		}, 500);
	}

	/**
	 * Returns the last stand-alone run of exactly four digits, or "" if there is none. For
	 * example, "a 1234 b 5678" gives "5678", and "123456" gives "" because word boundaries exclude
	 * longer runs.
	 */
	private String parseCode(String content) {
		Pattern pattern = Pattern.compile("\\b\\d{4}\\b");
		Matcher matcher = pattern.matcher(content);
		String code="";
		while (matcher.find()) {
			code = matcher.group(0);
		}
		return code;
	}

	/*
	校验验证码
	 */
	private void phoneVerCode() {
		loadingPopup.show();
		// The sign token and phone number come from preferences and the code from the input field.
		// The network call runs on the io scheduler and the reply is handled on the main thread.
		RetrofitServiceManager.getInstance()
				.create(LogAndReg_Interface.class)
				.postVerCode(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""),
						PreferencesUtils.getString(this, "user_phone", ""), codeInput.getText().toString(), 4)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ResponseBody>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(ResponseBody value) {
						loadingPopup.dismiss();
						JSONObject jsonObject;
						try {
							// The body is read once and decoded with the platform default charset.
							String str = new String(value.bytes());
							Log.e("33", "校验验证码:" + str);
							jsonObject = new JSONObject(str);
							// "code" is compared as text, so a numeric 2000 and a string "2000"
							// both match. A missing key throws JSONException and ends in the
							// parse-error toast.
							String result = jsonObject.get("code").toString();
							if ("2000".equals(result)){
								// The code is saved before the input is cleared, since clearing it
								// first would store an empty string.
								PreferencesUtils.putString(RegisterActivity.this, "user_code", codeInput.getText().toString());
								codeClear.setVisibility(View.GONE);
								codeInput.setText("");
								startActivity(new Intent(RegisterActivity.this, SetPwdActivity.class));
							}else if ("2003".equals(result)){
								showToastMsg(jsonObject.get("message").toString());
								codeInput.setText("");
								// The input type is reset to digits and the keyboard reopened
								// after the same 500 ms delay used in initView, ready for another
								// try.
								codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
								codeInput.postDelayed(new Runnable() {
									@Override
									public void run() {
										if (isSoftShowing()) {
											if (codeInput!=null){
												codeInput.requestFocus();
											}
										} else {
											if (codeInput!=null){
												codeInput.requestFocus();
											}
											if (codeInput!=null){
												CommonUtils.showSoftInputAdd(RegisterActivity.this, codeInput);
											}else {
												CommonUtils.showSoftInput(RegisterActivity.this);
											}
										}
									}
								}, 500);
							}else {
								showToastMsg(jsonObject.get("message").toString());
							}
						} catch (JSONException | IOException e) {
							e.printStackTrace();
							showToastMsg("数据解析失败，请重试");
						}
					}

					@Override
					public void onError(Throwable e) {
						loadingPopup.dismiss();
						// The raw Throwable text, class name included, is what the user sees.
						showToastMsg(e.toString());
					}

					@Override
					public void onComplete() {
					}
				});
	}

	@Override
	public void initData() {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);//反注册EventBus
		}
		if (codeTimer != null) {
			// The TimeButton timer is stopped here so it does not keep running after the activity
			// is gone.
			codeTimer.clearTimer();
		}
	}

    //输入法弹出，按钮超出键盘时，键盘推出上移的方法
    private void buttonBeyondKeyboardLayout(final View root, final View button) {// 传递一个最外层的mContainer和一个被显示的View
        // Watches every layout pass. When the keyboard covers the button, root is scrolled up by
        // enough to show it. Once the button already fits above the keyboard, root is left as it is
        // and the listener keeps running so root can be scrolled back when the keyboard closes.
        mListener = new ViewTreeObserver.OnGlobalLayoutListener() {//定义一个全局监听
            public void onGlobalLayout() {
                int[] paramsWhellSize = new int[2];
                Log.e("测试", "-------统计测量------");
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

                int differ = getWindow().getDecorView().getHeight() - rect.bottom;
                // A gap of more than 100 px between the decor height and the visible frame bottom
                // counts as the keyboard being open.
                if (differ > 100) {//通过高度监听的是否大于100来判断是否弹出键盘
                    button.getLocationInWindow(paramsWhellSize); //获取被显示View当前的location位置
                    // 计算root滚动高度，使scrollHeight 显示在可见区域
                    int buttonLayoutHeight = paramsWhellSize[1] + button.getHeight();//被显示的View底部的高度
                    // Once root has scrolled, getLocationInWindow already reports the moved
                    // button, so the next layout pass lands here and keeps the current offset.
                    if (rect.bottom > buttonLayoutHeight) {
                        //键盘弹出  被显示的View已经在可视区域了，保持当前位置
                    } else {
                        // Example: visible bottom 1100, button bottom 1300, density 3. That gives
                        // 1300 − 1100 + 60 = 260, so the button ends 60 px above the keyboard
                        // edge.
                        mButtonHeight = buttonLayoutHeight - rect.bottom + dpToPx(20);
                        Log.e("软键盘", "onGlobalLayout:   = " + mButtonHeight);
                        // 利用布局滚动条,滑动被遮挡的View
                        root.scrollTo(0, mButtonHeight);
                    }
                } else {
                    root.scrollTo(0, 0);//键盘关闭的时候root移动回原地
                }
            }
        };
        mTreeObserver = root.getViewTreeObserver();
        mTreeObserver.addOnGlobalLayoutListener(mListener);
    }

	/**
	 * Rounds to the nearest pixel; 20 dp at density 2.75 gives 55.
	 */
	private int dpToPx(int dp) {
		float density = getResources().getDisplayMetrics().density;
		return Math.round(dp * density);
	}

	private boolean isSoftShowing() {
		//获取当屏幕内容的高度
		int screenHeight = getWindow().getDecorView().getHeight();
		//获取View可见区域的bottom
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// The keyboard counts as showing when the visible bottom is above two thirds of the decor
		// height. With a decor height of 1920 the limit is 1280, so a bottom of 1100 returns true
		// and 1920 returns false.
		return screenHeight * 2 / 3 > rect.bottom;
	}
}
