/*
 * Lets the user edit a group's introduction and hands the new text on through EventBus. initView
 * binds the views, fills the input from the "groupIntro" intent extra and adds a watcher that
 * updates a length counter and the isCanPost flag after each edit. The finish button acts only
 * when isCanPost is 1, which happens when the text differs from the starting value or, with no
 * starting value, is non-empty. Posting sends a RefreshGroupEditInfo of type 2 with the text and
 * closes the screen; backing out sends nothing.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.RefreshGroupEditInfo;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
import com.obmerel.achat.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

public class GroupIntroEditActivity extends BaseActivity {
    @BindView(R.id.mainbody_container)
    LinearLayout mainbodyContainer;
    @BindView( R.id.edittxt_finish )
    RelativeLayout edittxtFinish;
    @BindView( R.id.edittxt_finish_txt )
    TextView edittxtFinishTxt;
    @BindView(R.id.groupintro_edit_input)
    EditText groupintroEditInput;
    @BindView( R.id.groupintro_txtnum )
    TextView groupintroTxtnum;

    /**
     * Loading popup content and the XPopup view built around it in initView; it is set not to
     * close on a tap outside.
     */
    private LoadProPopup lpp;
    private BasePopupView loadingPopup;
    /**
     * 1 when the current text may be submitted, 0 otherwise; only the text watcher changes it, and
     * it stays 0 until the first edit because the input is filled before the watcher is added.
     */
    private int isCanPost = 0;

    @Override
    public void setRes() {
        // Stores the layout resource id in the inherited res field.
        res = R.layout.activity_groupintro_edit;
    }

    @Override
    public void initView() {
        // Must come first: every view field used below is null until this assigns it.
        ButterKnife.bind( this );
        // Pushes the container below the status bar, lets the layout adjust for the soft keyboard,
        // and sets a white status bar with dark icons.
        mImmersionBar
                .titleBarMarginTop( mainbodyContainer )
                .keyboardEnable( true )
                .statusBarColor( android.R.color.white )
                .statusBarDarkFont( true )
                .init();

        setToolbar();

        //初始化loading弹出菜单
        lpp = new LoadProPopup(this);
        loadingPopup = new XPopup.Builder(this)
                .dismissOnTouchOutside( false )
                .popupAnimation( PopupAnimation.NoAnimation )
                .asCustom(lpp);

        //初始化
        groupintroEditInput.setText( getIntent().getStringExtra( "groupIntro" ) );
        // The counter shows the extra's length out of 500, e.g. an intro of "Hello" gives "5/500";
        // with no extra it shows "0/500".
        if( getIntent().getStringExtra( "groupIntro" ) != null ){
            groupintroTxtnum.setText( getIntent().getStringExtra( "groupIntro" ).length() + "/500" );
        }else{
            groupintroTxtnum.setText( "0/500" );
        }

        //设置监听
        groupintroEditInput.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after every edit; the prefilled text never passes through here
                // because it was set before this listener was added.
                groupintroTxtnum.setText( s.toString().length() + "/500" );
                if( getIntent().getStringExtra( "groupIntro" ) != null ){
                    // Typing back to the exact original disables posting again: with "abc" as the
                    // extra, "abcd" gives 1 and blue text, then deleting the "d" gives 0 and grey.
                    if( getIntent().getStringExtra( "groupIntro" ).equals( s.toString() )){
                        isCanPost = 0;
                        edittxtFinishTxt.setTextColor(Color.parseColor("#C9C9C9"));
                    }else{
                        isCanPost = 1;
                        edittxtFinishTxt.setTextColor(Color.parseColor("#004CFF"));
                    }
                }else{
                    // With no original intro, any non-empty text can be posted, and clearing the
                    // field disables it again.
                    if( s.toString().length() > 0 ){
                        isCanPost = 1;
                        edittxtFinishTxt.setTextColor(Color.parseColor("#004CFF"));
                    }else{
                        isCanPost = 0;
                        edittxtFinishTxt.setTextColor(Color.parseColor("#C9C9C9"));
                    }
                }
            }
        } );

        edittxtFinish.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps while isCanPost is 0 are ignored, so unchanged or empty input never sends
                // an event.
                if( isCanPost == 1 ){
                    postEditGroupIntro();
                }
            }
        } );

        //请求焦点
        groupintroEditInput.requestFocus();
        CommonUtils.showSoftInputAdd( this,groupintroEditInput );

    }

    @Override
    public void initData() {
    }

    /**********toobar设置start*********/
    private void setToolbar() {
        //设置Material Design风格的toolbar
        Toolbar toolbar = findViewById( io.rong.imkit.R.id.tv_bar_toolbar );
        // The toolbar id comes from the io.rong.imkit resources; if the layout lacks it, no action
        // bar is set and the navigation click is not wired.
        if (toolbar != null) {
            toolbar.setTitle( "" );
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back navigation leaves without posting, so the edit is dropped.
                    onBackPressed();
                }
            } );
        }
    }
    /**********toobar设置end*********/

    /**********作用方法start*********/
    private void postEditGroupIntro(){
        RefreshGroupEditInfo rgei = new RefreshGroupEditInfo();
        // The event carries type 2 and the raw text, which can be empty when an original intro
        // existed and was cleared, since that still differs from the original.
        rgei.setType( 2 );
        rgei.setContent( groupintroEditInput.getText().toString() );
        // The text is handed on only through this EventBus event; no activity result is set before
        // finishing.
        EventBus.getDefault().post( rgei );
        GroupIntroEditActivity.this.finish();


    }
    /**********作用方法end*********/
}
