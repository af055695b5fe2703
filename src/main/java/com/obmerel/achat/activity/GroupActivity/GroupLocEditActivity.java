/*
 * Lets the user pick a place for a group from points of interest near the device's current
 * position, or pick no place, and sends the choice back over EventBus. initData shows a loading
 * popup and starts a single AMap location fix. The location callback passes the coordinates to
 * addNearbyFence, which asks the GeoFenceClient for nearby POI fences. The fence result is relayed
 * through handler, which fills the list adapter and closes the popup; location and fence failures
 * close it too. Header and row taps update the shared groupLoc, groupLat, groupLng and isChanged
 * fields, which the confirm button reads.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.adapter.GroupLocEditAdapter;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.RefreshGroupEditInfo;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered as the fence client's listener in initData, so onGeoFenceCreateFinished receives the
 * result of the search started by addNearbyFence.
 */
public class GroupLocEditActivity extends BaseActivity implements GeoFenceListener {

    @BindView(R.id.mainbody_container)
    LinearLayout mainbodyContainer;
    @BindView(R.id.grouploc_edit_sure)
    RelativeLayout grouplocEditSure;
    @BindView(R.id.grouploc_edit_sure_tv)
    TextView grouplocEditSureTv;
    @BindView(R.id.rv_grouploc_edit)
    RecyclerView rvGrouplocEdit;

    //加载框
    private BasePopupView loadingPopup;
    private LoadProPopup lpp;
    /**
     * Selected place name, first read from the "groupLoc" extra; the literal string "null" means
     * no place is shown, and "" is used when a tapped fence has no POI name.
     */
    private String groupLoc = "";
    /**
     * Coordinates of the chosen POI; they stay 0.0 until a row with a named POI is tapped, and are
     * reset to 0.0 when the tapped row has no POI or name.
     */
    private double groupLat = 0.0;
    private double groupLng = 0.0;

    //定位初始化
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    //围栏初始化
    private GeoFenceClient fenceClient = null;
    private int activatesAction = 1;
    /**
     * Action string handed to createPendingIntent for this client's fence broadcasts.
     */
    static final String GEOFENCE_BROADCAST_ACTION = "com.obmerel.achat.nearby";
    /**
     * Fences are appended here on each successful creation callback, and this list is handed to
     * the adapter as its data.
     */
    private List<GeoFence> fenceList = new ArrayList<GeoFence>();

    //编辑判断
    private int isChanged = 0;

    private GroupLocEditAdapter groupLocEditAdapter;


    @Override
    public void setRes() {
        res = R.layout.activity_grouploc_edit;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mImmersionBar.titleBarMarginTop(mainbodyContainer)
                .keyboardEnable(true)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .init();
        setToolbar();

        //加载框
        lpp = new LoadProPopup(this);
        // The popup cannot be dismissed by touching outside, so it stays up until one of the
        // dismiss calls in the location callback or the handler runs.
        loadingPopup = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(lpp);

        //设置RecyclerView Manager
        rvGrouplocEdit.setLayoutManager(new LinearLayoutManager(GroupLocEditActivity.this, RecyclerView.VERTICAL, false));

        //获取数据
        if (getIntent().getStringExtra("groupLoc") != null) {
            groupLoc = getIntent().getStringExtra("groupLoc");
        } else {
            groupLoc = "";
        }

        //添加header
        View headerView = View.inflate(GroupLocEditActivity.this, R.layout.item_grouploc_edit_header, null);
        //关联控件
        RelativeLayout grouploc_edit_nosel = headerView.findViewById(R.id.grouploc_edit_nosel);
        final ImageView grouploc_edit_nosel_iv = headerView.findViewById(R.id.grouploc_edit_nosel_iv);
        //状态初始化
        if (groupLoc.equals("null")) {
            grouploc_edit_nosel_iv.setVisibility(View.VISIBLE);
        } else {
            grouploc_edit_nosel_iv.setVisibility(View.GONE);
        }
        //不显示定位点
        grouploc_edit_nosel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads groupLocEditAdapter at click time, when it has already been
                // assigned further down. Choosing this header sets groupLoc to "null" so the
                // confirm button sends it, clears the adapter's current selection and hides each
                // visible row's check icon.
                isChanged = 1;
                grouplocEditSureTv.setTextColor(Color.parseColor("#004CFF"));
                groupLoc = "null";
                grouploc_edit_nosel_iv.setVisibility(View.VISIBLE);
                groupLocEditAdapter.setCurrSelLoc("");
                if (groupLocEditAdapter != null && !groupLocEditAdapter.getData().isEmpty()) {
                    for (int i = 0; i < groupLocEditAdapter.getData().size(); i++) {
                        // Data index i sits at adapter position i + 1 because the header takes
                        // position 0; getViewByPosition returns null for rows not currently laid
                        // out, and those are skipped.
                        ImageView grouploc_edit_iv = (ImageView) groupLocEditAdapter.getViewByPosition(rvGrouplocEdit, i + 1, R.id.grouploc_edit_iv);
                        if (grouploc_edit_iv != null) {
                            grouploc_edit_iv.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        //设置Adapter
        groupLocEditAdapter = new GroupLocEditAdapter(R.layout.item_grouploc_edit, null, "");
        groupLocEditAdapter.setHasStableIds(true);
        // Adding the header shifts every data row down by one adapter position, which is why the
        // view lookups in both click listeners add 1.
        groupLocEditAdapter.addHeaderView(headerView);
        groupLocEditAdapter.setHeaderAndEmpty(true);
        rvGrouplocEdit.setAdapter(groupLocEditAdapter);
        //设置加载动画
        groupLocEditAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        groupLocEditAdapter.disableLoadMoreIfNotFullPage(rvGrouplocEdit);
        //点击事件
        groupLocEditAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Here position is a data index, so getItem returns the fence directly, while the
                // view lookups below add 1 for the header.
                GeoFence geoFence = (GeoFence) adapter.getItem(position);
                if (geoFence != null) {
                    isChanged = 1;
                    grouplocEditSureTv.setTextColor(Color.parseColor("#004CFF"));
                    //获取地址名称及经纬度
                    if (geoFence.getPoiItem() != null) {
                        if (geoFence.getPoiItem().getPoiName() != null) {
                            groupLoc = geoFence.getPoiItem().getPoiName();
                            groupLat = geoFence.getPoiItem().getLatitude();
                            groupLng = geoFence.getPoiItem().getLongitude();
                        } else {
                            groupLoc = "";
                            groupLat = 0.0;
                            groupLng = 0.0;
                        }
                    } else {
                        groupLoc = "";
                        groupLat = 0.0;
                        groupLng = 0.0;
                    }
                    //更新选中标记
                    groupLocEditAdapter.setCurrSelLoc(groupLoc);
                    if (grouploc_edit_nosel_iv != null) {
                        grouploc_edit_nosel_iv.setVisibility(View.GONE);
                    }
                    // Every visible row's check icon is hidden first and then only the tapped
                    // row's is shown, so at most one visible row is marked.
                    if (groupLocEditAdapter != null && !groupLocEditAdapter.getData().isEmpty()) {
                        for (int i = 0; i < groupLocEditAdapter.getData().size(); i++) {
                            ImageView grouploc_edit_iv = (ImageView) groupLocEditAdapter.getViewByPosition(rvGrouplocEdit, i + 1, R.id.grouploc_edit_iv);
                            if (grouploc_edit_iv != null) {
                                grouploc_edit_iv.setVisibility(View.GONE);
                            }
                        }
                    }
                    ImageView grouploc_edit_iv = (ImageView) adapter.getViewByPosition(rvGrouplocEdit, position + 1, R.id.grouploc_edit_iv);
                    if (grouploc_edit_iv != null) {
                        grouploc_edit_iv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //确定选择地址
        grouplocEditSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is posted and the screen stays open until a header or row tap has set
                // isChanged.
                if (isChanged == 1) {
                    RefreshGroupEditInfo refreshGroupEditInfo = new RefreshGroupEditInfo();
                    // Type 0 carries groupLoc as content plus the chosen coordinates; the content
                    // "null" stands for no place.
                    refreshGroupEditInfo.setType(0);
                    refreshGroupEditInfo.setContent(groupLoc);
                    refreshGroupEditInfo.setAttachLat(groupLat);
                    refreshGroupEditInfo.setAttachLng(groupLng);
                    // The event is posted before finish, so subscribers receive the choice as this
                    // activity closes.
                    EventBus.getDefault().post(refreshGroupEditInfo);
                    finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        //启动加载框
        if (loadingPopup != null) {
            // The popup is dismissed when the fences load, or when location or fence creation
            // fails.
            loadingPopup.show();
        }
        //定位初始化
        initLocation();
        // startLocation uses the client built by initLocation, so these two calls must stay in
        // this order.
        startLocation();
        //围栏初始化
        fenceClient = new GeoFenceClient(getApplicationContext());
        fenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
        fenceClient.setGeoFenceListener(GroupLocEditActivity.this);
        fenceClient.setActivateAction(7);

    }

    private void setToolbar() {
        // The toolbar id comes from the io.rong.imkit resource class; if the layout lacks it,
        // neither an action bar nor back navigation is set up.
        Toolbar toolbar = findViewById(io.rong.imkit.R.id.tv_bar_toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroyLocation nulls the client after releasing it, so calling it again is a no-op;
        // removeGeoFence then drops the fences this client added.
        destroyLocation();
        if (fenceClient != null) {
            fenceClient.removeGeoFence();
        }
    }


    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
    }


    /**
     * Builds options for one high-accuracy fix that waits for the latest result, with address
     * lookup, a 30000 ms network timeout, cache and Wi-Fi scan on and sensors off.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(true);//设置是否等待wifi刷新
        // setLocationProtocol is a static call, so the HTTP choice is not stored in mOption but
        // set on the class.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言
        return mOption;
    }


    /**
     * Requires initLocation to have run; locationOption is applied again before starting,
     * replacing any option set on the client in between.
     */
    private void startLocation() {
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * Needs a non-null client, so it cannot run after destroyLocation.
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }


    private void destroyLocation() {
        if (null != locationClient) {
            //释放定位客户端
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Longitude comes first here, but DPoint takes latitude first, so the arguments are reordered:
     * addNearbyFence(121.5, 31.2) centers the search at latitude 31.2, longitude 121.5. The same
     * pipe-separated category list is passed as both keyword and POI type, with radius 5000, and
     * customID is returned in onGeoFenceCreateFinished.
     */
    private void addNearbyFence(double longitude, double latitude) {
        DPoint centerPoint = new DPoint(latitude, longitude);
        float radius = 5000f;
        int repeatTime = 1000;
        String customID = "发帖选择地理位置";
        String keyword = "银行|住宅区|楼宇|学校|商场|服务区|娱乐场所|运动场馆|汽车维修|餐饮服务";
        String poiType = "银行|住宅区|楼宇|学校|商场|服务区|娱乐场所|运动场馆|汽车维修|餐饮服务";
        fenceClient.addGeoFence(keyword, poiType, centerPoint, radius, repeatTime, customID);
    }



    //定位回调
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                StringBuffer resultData = new StringBuffer();
                // Error code 0 means success. Any other code shows a toast and closes the loading
                // popup.
                if (aMapLocation.getErrorCode() == 0) {
                    // Longitude is passed before latitude to match addNearbyFence's parameter
                    // order.
                    addNearbyFence(aMapLocation.getLongitude(), aMapLocation.getLatitude());
                } else {
                    showToastMsg("定位失败");
                    if (loadingPopup != null) {
                        loadingPopup.dismiss();
                    }
                }
            } else {
                showToastMsg("定位失败");
                if (loadingPopup != null) {
                    loadingPopup.dismiss();
                }
            }
        }
    };

    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId) {

        // A success message carries customId in obj with what 0; a failure carries the error code
        // in arg1 with what 1.
        Message msg = Message.obtain();
        if (errorCode == GeoFence.ADDGEOFENCE_SUCCESS) {
            // fenceList is filled before the message is sent and given to the adapter when the
            // handler runs.
            fenceList.addAll(geoFenceList);
            msg.obj = customId;
            msg.what = 0;
        } else {
            msg.arg1 = errorCode;
            msg.what = 1;
        }
        handler.sendMessage(msg);
    }

    /**
     * Created during construction without a Looper argument, so it is bound to the thread that
     * builds the activity and handleMessage runs there, where the adapter and popup calls are
     * made.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    StringBuffer sb = new StringBuffer();
                    sb.append("添加围栏成功");
                    String customId = (String) msg.obj;
                    if (!TextUtils.isEmpty(customId)) {
                        sb.append("customId: ").append(customId);
                    }

                    // The adapter receives fenceList itself, so its rows are the fences collected
                    // so far.
                    groupLocEditAdapter.setNewData(fenceList);

                    //关闭加载框
                    if (loadingPopup != null) {
                        loadingPopup.dismiss();
                    }

                    break;
                case 1:
                    int errorCode = msg.arg1;
                    // The toast shows the raw error code returned by the fence client.
                    Toast.makeText(getApplicationContext(), "添加围栏失败 " + errorCode,
                            Toast.LENGTH_SHORT).show();
                    if (loadingPopup != null) {
                        loadingPopup.dismiss();
                    }
                    break;


            }
        }
    };
}
