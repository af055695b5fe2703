/*
 * Centered loading popup showing "加载中" (loading) by default on the dialog_loadpro layout.
 * setLoadTip replaces the text only if called before the popup is created, because onCreate copies
 * showTip into loadpro_tit once. Afterwards, use getLoadproTit() to change the view directly.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;

public class LoadProPopup extends CenterPopupView {
    private Context mContext;
    private TextView loadpro_tit;
    private String showTip = "加载中";
    public LoadProPopup(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_loadpro;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        loadpro_tit = (TextView) findViewById(R.id.loadpro_tit);
        loadpro_tit.setText(showTip);
    }

    /**
     * These overrides keep CenterPopupView's default limits and animator.
     */
    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }
    
    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }
    

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    /**
     * 接口调用 设置弹窗文本
     * @param text 弹窗文本
     */
    public void setLoadTip(String text){
        this.showTip = text;
    }

    /**
     * 获取弹窗文本控件
     */
    public TextView getLoadproTit(){
        // Returns the view found in onCreate, or null before onCreate has run.
        return this.loadpro_tit;
    }

}
