// Stands in for Fragmentation's fragment transactions (me.yokeyword.fragmentation): loads, finds, shows
// and hides fragments through an androidx FragmentManager, each added under its class name as tag.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

class SupportHelper {
    static void loadRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment f = (Fragment) fragments[i];
            ft.add(containerId, f, f.getClass().getName());
            if (i != showPosition) ft.hide(f);
        }
        ft.commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T find(FragmentManager fm, Class<T> cls) {
        return (T) fm.findFragmentByTag(cls.getName());
    }

    static void showHide(ISupportFragment show, ISupportFragment hide) {
        Fragment s = (Fragment) show;
        FragmentManager fm = s.getFragmentManager();
        if (fm == null) return;
        FragmentTransaction ft = fm.beginTransaction().show(s);
        // A null hide leaves the other fragments as they are here, while Fragmentation then hides
        // every other fragment of the same manager.
        if (hide != null && hide != show) ft.hide((Fragment) hide);
        ft.commitAllowingStateLoss();
    }
}
