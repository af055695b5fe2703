package com.obmerel.achat.common;

import android.widget.Toast;

import com.obmerel.achat.utils.ToastUtil;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's fragments: a Fragmentation SupportFragment (lazy init in onLazyInitView,
 * host activity in _mActivity) with the toast helper the pages use.
 */
public abstract class BaseMainFragment extends SupportFragment {

    public void showToastMsg(String msg) {
        ToastUtil.showCenterConnerBlackToast(_mActivity, Toast.LENGTH_SHORT, msg);
    }
}
