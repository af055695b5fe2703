// Stands in for Fragmentation's SupportFragment (me.yokeyword.fragmentation): an androidx Fragment with
// the host activity in _mActivity, onLazyInitView run once when the fragment is first shown, and child
// root fragments loaded, found and shown/hidden.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class SupportFragment extends Fragment implements ISupportFragment {
    protected FragmentActivity _mActivity;
    private boolean lazyInited;
    private Bundle savedState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyInitIfShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) lazyInitIfShown();
    }

    /**
     * Only the hidden state of this fragment and its parents counts here, while Fragmentation also
     * waits for the user-visible hint of ViewPager pages.
     */
    private void lazyInitIfShown() {
        if (lazyInited) return;
        for (Fragment f = this; f != null; f = f.getParentFragment()) if (f.isHidden()) return;
        lazyInited = true;
        onLazyInitView(savedState);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportHelper.loadRoot(getChildFragmentManager(), containerId, 0, toFragment);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        SupportHelper.loadRoot(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        SupportHelper.showHide(showFragment, hideFragment);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportHelper.find(getChildFragmentManager(), fragmentClass);
    }
}
