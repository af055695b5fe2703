/*
 * Connects a SecondTabFragmentNew to its inflated layout. The constructor looks up each required
 * view by id and stores it in the fragment's fields. It also wires eleven clickable views so that
 * every tap goes to the fragment's single onViewClicked method, which has to tell them apart by
 * the view it receives. Those clickable views are also held in this object's own fields so unbind
 * can later detach their listeners. unbind clears the fragment's view fields and the listener
 * references, and a second call throws.
 */
package com.obmerel.achat.fragment.second;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmerel.achat.R;
import com.obmerel.achat.ui.layout.PileLayout;

public class SecondTabFragmentNew_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null value here means the bindings
     * were already released and any further unbind call fails.
     */
    private SecondTabFragmentNew target;
    /**
     * Views that received a click listener, kept so unbind can remove each listener; circle,
     * search and scan have no matching field in the fragment and are reachable only through these
     * references.
     */
    private View nearbyClick;
    private View gameClick;
    private View secrityClick;
    private View rankClick;
    private View apprecClick;
    private View taskClick;
    private View videoClick;
    private View readClick;
    private View circleClick;
    private View searchClick;
    private View scanClick;

    /**
     * Every lookup here is required: a missing id, or a view of another class, stops binding with
     * an exception that names the field, so the layout passed in must contain all the listed ids.
     */
    public SecondTabFragmentNew_ViewBinding(final SecondTabFragmentNew target, View view) {
        this.target = target;

        // The quoted text describes the field in the error ButterKnife raises when the id is
        // absent or the view has the wrong class; the class argument is what the view is checked
        // against.
        target.tabFindAvatar = Utils.findRequiredViewAsType(view, R.id.tab_find_avatar, "field 'tabFindAvatar'", ImageView.class);
        target.tabFindReddotone = Utils.findRequiredViewAsType(view, R.id.tab_find_reddotone, "field 'tabFindReddotone'", ImageView.class);
        target.tabFindNearybynewtip = Utils.findRequiredViewAsType(view, R.id.tab_find_nearybynewtip, "field 'tabFindNearybynewtip'", LinearLayout.class);
        target.tabFindReddottwo = Utils.findRequiredViewAsType(view, R.id.tab_find_reddottwo, "field 'tabFindReddottwo'", ImageView.class);
        target.tabFindReddotthree = Utils.findRequiredViewAsType(view, R.id.tab_find_reddotthree, "field 'tabFindReddotthree'", ImageView.class);
        target.tabFindReddotfour = Utils.findRequiredViewAsType(view, R.id.tab_find_reddotfour, "field 'tabFindReddotfour'", ImageView.class);
        target.frizoneMetionmeDot = Utils.findRequiredViewAsType(view, R.id.frizone_metionme_dot, "field 'frizoneMetionmeDot'", TextView.class);
        target.frizoneMetionmeDotadd = Utils.findRequiredViewAsType(view, R.id.frizone_metionme_dotadd, "field 'frizoneMetionmeDotadd'", TextView.class);
        target.tabFindReddotfive = Utils.findRequiredViewAsType(view, R.id.tab_find_reddotfive, "field 'tabFindReddotfive'", ImageView.class);

        // Clickable views are first found as a plain View and then cast for the field, so one
        // object both fills the fragment field and gets the listener; the description names the
        // field and the method so a failure points at either.
        View nearbyView = Utils.findRequiredView(view, R.id.tab_find_nearby, "field 'tabFindNearby' and method 'onViewClicked'");
        target.tabFindNearby = Utils.castView(nearbyView, R.id.tab_find_nearby, "field 'tabFindNearby'", RelativeLayout.class);
        nearbyClick = nearbyView;
        // DebouncingOnClickListener passes a tap on to doClick but drops further taps that arrive
        // before the previous one has finished, so a quick double tap does not run onViewClicked
        // twice.
        nearbyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All clickable views share this one handler; onViewClicked receives the tapped
                // view and must branch on its id.
                target.onViewClicked(v);
            }
        });

        View gameView = Utils.findRequiredView(view, R.id.tab_find_game, "field 'tabFindGame' and method 'onViewClicked'");
        target.tabFindGame = Utils.castView(gameView, R.id.tab_find_game, "field 'tabFindGame'", RelativeLayout.class);
        gameClick = gameView;
        gameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View secrityView = Utils.findRequiredView(view, R.id.tab_find_secrity, "field 'tabFindSecrity' and method 'onViewClicked'");
        target.tabFindSecrity = Utils.castView(secrityView, R.id.tab_find_secrity, "field 'tabFindSecrity'", RelativeLayout.class);
        secrityClick = secrityView;
        secrityView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // This view is bound as PileLayout from the app's ui package, so the element with this id
        // in the layout must be that class or a subclass, or the cast fails.
        target.tabFindrankAvatar = Utils.findRequiredViewAsType(view, R.id.tab_findrank_avatar, "field 'tabFindrankAvatar'", PileLayout.class);

        View rankView = Utils.findRequiredView(view, R.id.tab_find_rank, "field 'tabFindRank' and method 'onViewClicked'");
        target.tabFindRank = Utils.castView(rankView, R.id.tab_find_rank, "field 'tabFindRank'", RelativeLayout.class);
        rankClick = rankView;
        rankView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View apprecView = Utils.findRequiredView(view, R.id.tab_find_apprec, "field 'tabFindApprec' and method 'onViewClicked'");
        target.tabFindApprec = Utils.castView(apprecView, R.id.tab_find_apprec, "field 'tabFindApprec'", RelativeLayout.class);
        apprecClick = apprecView;
        apprecView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View taskView = Utils.findRequiredView(view, R.id.tab_find_task, "field 'tabFindTask' and method 'onViewClicked'");
        target.tabFindTask = Utils.castView(taskView, R.id.tab_find_task, "field 'tabFindTask'", RelativeLayout.class);
        taskClick = taskView;
        taskView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The field names, including the underscore style of tab_find_reddotvideo and the rest,
        // must match the fragment exactly; renaming a field there means changing these assignments
        // too.
        target.minetaskTitle = Utils.findRequiredViewAsType(view, R.id.minetask_title, "field 'minetaskTitle'", TextView.class);
        target.tab_find_reddotvideo = Utils.findRequiredViewAsType(view, R.id.tab_find_reddotvideo, "field 'tab_find_reddotvideo'", ImageView.class);
        target.tab_find_reddotread = Utils.findRequiredViewAsType(view, R.id.tab_find_reddotread, "field 'tab_find_reddotread'", ImageView.class);

        View videoView = Utils.findRequiredView(view, R.id.tab_find_video, "field 'tab_find_video' and method 'onViewClicked'");
        target.tab_find_video = Utils.castView(videoView, R.id.tab_find_video, "field 'tab_find_video'", RelativeLayout.class);
        videoClick = videoView;
        videoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View readView = Utils.findRequiredView(view, R.id.tab_find_read, "field 'tab_find_read' and method 'onViewClicked'");
        target.tab_find_read = Utils.castView(readView, R.id.tab_find_read, "field 'tab_find_read'", RelativeLayout.class);
        readClick = readView;
        readView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Circle, search and scan are looked up only for their click listener, which is why the
        // description lists just the method and no field.
        View circleView = Utils.findRequiredView(view, R.id.tab_find_circle, "method 'onViewClicked'");
        circleClick = circleView;
        circleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View searchView = Utils.findRequiredView(view, R.id.tab_find_search, "method 'onViewClicked'");
        searchClick = searchView;
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View scanView = Utils.findRequiredView(view, R.id.tab_find_scan, "method 'onViewClicked'");
        scanClick = scanView;
        scanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local before this.target is cleared, so the fields below can still
        // be nulled while this object already counts as unbound.
        SecondTabFragmentNew target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping the fragment's references lets the view hierarchy be released even while the
        // fragment object itself stays alive.
        target.tabFindAvatar = null;
        target.tabFindReddotone = null;
        target.tabFindNearybynewtip = null;
        target.tabFindReddottwo = null;
        target.tabFindReddotthree = null;
        target.tabFindReddotfour = null;
        target.frizoneMetionmeDot = null;
        target.frizoneMetionmeDotadd = null;
        target.tabFindReddotfive = null;
        target.tabFindNearby = null;
        target.tabFindGame = null;
        target.tabFindSecrity = null;
        target.tabFindrankAvatar = null;
        target.tabFindRank = null;
        target.tabFindApprec = null;
        target.tabFindTask = null;
        target.minetaskTitle = null;
        target.tab_find_reddotvideo = null;
        target.tab_find_reddotread = null;
        target.tab_find_video = null;
        target.tab_find_read = null;

        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners capture target and would otherwise keep the fragment reachable from the views.
        nearbyClick.setOnClickListener(null);
        nearbyClick = null;
        gameClick.setOnClickListener(null);
        gameClick = null;
        secrityClick.setOnClickListener(null);
        secrityClick = null;
        rankClick.setOnClickListener(null);
        rankClick = null;
        apprecClick.setOnClickListener(null);
        apprecClick = null;
        taskClick.setOnClickListener(null);
        taskClick = null;
        videoClick.setOnClickListener(null);
        videoClick = null;
        readClick.setOnClickListener(null);
        readClick = null;
        circleClick.setOnClickListener(null);
        circleClick = null;
        searchClick.setOnClickListener(null);
        searchClick = null;
        scanClick.setOnClickListener(null);
        scanClick = null;
    }
}
