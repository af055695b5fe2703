/*
 * Collects the new password during registration, with a clear button, a show/hide toggle and a
 * Next button whose background follows the typed length. The Next button and the IME Next action
 * run the same checks in the same order: more than 15 characters is refused, then fewer than 6.
 * Only a length of 6 to 15 opens PerfectInfoActivity. A layout listener scrolls canmoveContainer
 * so setpwdNext stays above the keyboard, and it detaches itself in the case traced in
 * buttonBeyondKeyboardLayout.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseNoSwipeActivity;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

/**
 * Registration step where a password of 6 to 15 characters is chosen and handed to
 * PerfectInfoActivity in the intent; "user_pwd" only keeps "1", the mark that a password is set.
 */
public class SetPwdActivity extends BaseNoSwipeActivity {

	@BindView(R.id.canmove_container)
	LinearLayout canmoveContainer;
	@BindView(R.id.setpwd_tip)
	TextView setpwdTip;
	@BindView(R.id.setpwd_input)
	EditText setpwdInput;
	@BindView(R.id.pwd_clear)
	RelativeLayout pwdClear;
	@BindView(R.id.pwd_icon)
	ImageView pwdIcon;
	@BindView(R.id.pwd_ishow)
	RelativeLayout pwdIshow;
	@BindView(R.id.setpwd_next)
	TextView setpwdNext;

	/**
	 * Pixel offset the layout listener last scrolled root to.
	 */
	private int mButtonHeight;
	private ViewTreeObserver.OnGlobalLayoutListener mListener;
	/**
	 * Kept so the listener can remove itself from the same observer it was added to.
	 */
	private ViewTreeObserver mTreeObserver;

	private BasePopupView loadingPopup;

	/**
	 * 0 means the password is masked and 1 means it is shown. It starts at 0, so the first tap of
	 * pwdIshow reveals the text.
	 */
	private int isPwdShow = 0;

	@Override
	public void setRes() {
		res = R.layout.activity_setpwd;
	}

	@Override
	public void initView() {
		ButterKnife.bind(this);

		loadingPopup = new XPopup.Builder(this).popupAnimation(PopupAnimation.NoAnimation)
				.asLoading("正在加载中");

		tv_bar_title.setText("设置密码");

		buttonBeyondKeyboardLayout(canmoveContainer, setpwdNext);

        setpwdInput.addTextChangedListener(new EdtListener());

		pwdClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pwdClear.setVisibility(View.GONE);
				setpwdInput.setText("");
                CommonUtils.showSoftInput(SetPwdActivity.this);
			}
		});

		pwdIshow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isPwdShow==0){
					isPwdShow = 1;
					pwdIcon.setImageResource(R.mipmap.icon_seen);
					setpwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//密码可见
					// The cursor is moved to the end again after the transformation changes, in
					// both branches.
					setpwdInput.setSelection(setpwdInput.getText().toString().length());
				}else {
					isPwdShow = 0;
					pwdIcon.setImageResource(R.mipmap.ic_unseen);
					setpwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());//密码隐藏
					setpwdInput.setSelection(setpwdInput.getText().toString().length());
				}
			}
		});

		setpwdInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Same checks as the Next button. A 16-character entry gets the "over 15" toast,
				// and a 3-character one gets the "under 6" toast.
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					if (setpwdInput.getText().toString().length() > 15) {
						setpwdNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
						showToastMsg("密码长度不能超过15位");
					} else if (setpwdInput.getText().toString().length() < 6) {
						setpwdNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
						showToastMsg("密码长度不能小于6位");
					} else if (setpwdInput.getText().toString().length() == 0) {
						setpwdNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
						showToastMsg("密码不能为空哦");
					} else {
						setpwdNext.setBackgroundResource(R.drawable.bg_logregbtn);
						PreferencesUtils.putString(SetPwdActivity.this, "user_pwd","1");
						// The typed password travels only in the intent extra, under the same key
						// name used for the preference.
						startActivity(new Intent(SetPwdActivity.this, PerfectInfoActivity.class).putExtra("user_pwd",setpwdInput.getText().toString()));
					}
					return true;
				}
				return false;
			}
		});

		setpwdNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (setpwdInput.getText().toString().length() > 15) {
					setpwdNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
					showToastMsg("密码长度不能超过15位");
				} else if (setpwdInput.getText().toString().length() < 6) {
					setpwdNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
					showToastMsg("密码长度不能小于6位");
				} else if (setpwdInput.getText().toString().length() == 0) {
					setpwdNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
					showToastMsg("密码不能为空哦");
				} else {
					setpwdNext.setBackgroundResource(R.drawable.bg_logregbtn);
					PreferencesUtils.putString(SetPwdActivity.this, "user_pwd","1");
					startActivity(new Intent(SetPwdActivity.this, PerfectInfoActivity.class).putExtra("user_pwd",setpwdInput.getText().toString()));
				}
			}
		});
		// After 500 ms the keyboard is opened and the input focused, without checking whether the
		// keyboard is already up.
		setpwdInput.postDelayed(new Runnable() {
			@Override
			public void run() {
                CommonUtils.showSoftInput(SetPwdActivity.this);
				setpwdInput.requestFocus();//获取焦点 光标出现
			}
		}, 500);
	}

	@Override
	public void initData() {

	}

    /**
     * Drives the clear button and the Next button's background from the current text. Only the
     * lower bound is checked here, so a 16-character entry still shows the active background until
     * Next rejects it.
     */
    class EdtListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The clear button is shown only while the field is not empty.
            if (setpwdInput.getText().toString().length()>0){
                pwdClear.setVisibility(View.VISIBLE);
            }else {
                pwdClear.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // At 6 or more characters the button takes the active background, and below 6 the gray
            // one.
            if (setpwdInput.getText().toString().length() >= 6) {
                setpwdNext.setBackgroundResource(R.drawable.bg_logregbtn );
            } else {
                setpwdNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
            }
        }
    }

	//输入法弹出，按钮超出键盘时，键盘推出上移的方法
	private void buttonBeyondKeyboardLayout(final View root, final View button) {// 传递一个最外层的mContainer和一个被显示的View
		// Same behavior as in RegisterActivity: root scrolls so the Next button stays above the
		// keyboard, and the listener removes itself once the button fits without scrolling.
		mListener = new ViewTreeObserver.OnGlobalLayoutListener() {//定义一个全局监听
			public void onGlobalLayout() {
				int[] paramsWhellSize = new int[2];
				Log.e("测试", "-------统计测量------");
				Rect rect = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

				int differ = getWindow().getDecorView().getHeight() - rect.bottom;
				if (differ > 100) {//通过高度监听的是否大于100来判断是否弹出键盘
					button.getLocationInWindow(paramsWhellSize); //获取被显示View当前的location位置
					// 计算root滚动高度，使scrollHeight 显示在可见区域
					int buttonLayoutHeight = paramsWhellSize[1] + button.getHeight();//被显示的View底部的高度
					// Reached when the keyboard is up and the button already sits above it.
					if (rect.bottom > buttonLayoutHeight) {
						// The listener detaches only if root was never scrolled. After a scroll,
						// this pass keeps the listener so root can still scroll back when the
						// keyboard closes.
						if (root.getScrollY() == 0) {
							// The isAlive check avoids calling remove on an observer that is no
							// longer alive, which ViewTreeObserver rejects.
							if (mListener != null && mTreeObserver.isAlive()) {//键盘弹出  判断被显示的View是否已经在可视区域了  这个时候键盘的展出的
								mTreeObserver.removeOnGlobalLayoutListener(this);
							}
							// After this point no later layout pass scrolls root, even if the
							// keyboard or the layout changes.
							mListener = null;
						}
					} else {
						// Example: visible bottom 1000, button bottom 1150, density 2. That gives
						// 1150 − 1000 + 40 = 190 px of scroll.
						mButtonHeight = buttonLayoutHeight - rect.bottom + dpToPx(20);
						Log.e("软键盘", "onGlobalLayout:   = " + mButtonHeight);
						// 利用布局滚动条,滑动被遮挡的View
						root.scrollTo(0, mButtonHeight);
					}
				} else {
					// Runs on any pass where the gap is 100 px or less, returning root to its
					// unscrolled position.
					root.scrollTo(0, 0);//键盘关闭的时候root移动回原地
				}
			}
		};
		mTreeObserver = root.getViewTreeObserver();
		mTreeObserver.addOnGlobalLayoutListener(mListener);
	}

	/**
	 * Rounds to the nearest pixel; 20 dp at density 3 gives 60.
	 */
	private int dpToPx(int dp) {
		float density = getResources().getDisplayMetrics().density;
		return Math.round(dp * density);
	}
}
