/*
 * Shows a map of nearby drugstores alongside a list of the same stores. The map's location layer
 * calls activate, which starts a one-time location fix. onLocationChanged then sets the user and
 * center positions and animates the camera, and when that animation ends, onFinish requests stores
 * around the center. A user drag that ends more than 500 metres from the user's own position
 * requests again for the new center. Each response replaces the list and the store markers, and
 * each marker holds its row index. A marker tap selects the matching row, and a row tap moves the
 * camera to its store.
 */
package com.zennorix.health.ui.tools.fragment;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.zennorix.gout.R;
import com.zennorix.health.base.BaseFragment;
import com.zennorix.health.model.tools.DrugstoreResp;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.tools.adapter.DrugstoreAdapter;
import com.zennorix.health.widget.EmptyLayout;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.LogUtils;

import java.util.List;

public class GuideTypeDrugstoreFragment extends BaseFragment implements AdapterView.OnItemClickListener, AMapLocationListener, AMap.CancelableCallback, AMap.InfoWindowAdapter, AMap.OnCameraChangeListener, AMap.OnMapLoadedListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener, LocationSource {

    @BindView(R.id.error_layout)
    EmptyLayout errorLayour;
    @BindView(R.id.lv_drugstore)
    ListView listView;
    @BindView(R.id.map_drugstore)
    MapView mapView;
    @BindView(R.id.iv_back)
    ImageButton ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.emptyDrugStore)
    TextView emptyDrugStore;
    /**
     * This is taken from the MapView once, in initView.
     */
    private AMap map;

    // 定位监听
    private OnLocationChangedListener locationChangedListener;
    // 地图客户端 
    private AMapLocationClient locationClient;
    // 地图配置
    private AMapLocationClientOption locationOption;

    /**
     * myLatLng is the last located user position. centerLatLng is the point sent with each store
     * request; it is set by the fix and then by every finished camera move.
     */
    private LatLng myLatLng;
    private LatLng centerLatLng;
    /**
     * This is a draggable marker pinned to the screen center, created on the first successful
     * response.
     */
    private Marker centerMarker;
    private DrugstoreAdapter adapter;

    /**
     * This is true only between a map touch and the next finished camera move. Camera moves made
     * by code (location fix, list tap, marker tap) therefore start no new search.
     */
    private boolean userMovedMap = false;

    /**
     * This is the same list instance given to DrugstoreAdapter, so it is cleared and refilled in
     * place and never replaced.
     */
    private List<DrugstoreResp.Drugstore> drugstores = ListUtils.newArrayList();
    /** The store markers of the last result, on screen or not; removeStaleMarkers drops them all. */
    private List<Marker> storeMarkers = ListUtils.newArrayList();
    private ApiCallback<DrugstoreResp> drugstoreCallback = new ApiCallback<DrugstoreResp>() {

        @Override
        public void onSuccess(int statusCode, DrugstoreResp response) {
            super.onSuccess(statusCode, response);
            // Cleared on every response, whether it succeeded or not, and the list told so.
            drugstores.clear();
            adapter.notifyDataSetChanged();
            if (response != null && response.OK()) {
                errorLayour.setErrorType(EmptyLayout.HIDE_LAYOUT);
                // The center marker is added once, on the first OK response, and later responses
                // keep it.
                if (centerMarker == null) {
                    addCenterMarker();
                }

                removeStaleMarkers();

                if (CollectionUtils.isNotEmpty(response.getList())) {

                    // Each marker's index matches the row of the same store, because the list
                    // below is filled from response.getList() in the same order.
                    int i = 0;
                    for (DrugstoreResp.Drugstore drugstore : response.getList()) {
                        addDrugstoreMarker(drugstore, i++);
                    }

                    listView.smoothScrollToPosition(0);
                    drugstores.addAll(response.getList());
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty result shows the empty-store text in place of the list; requestData
                    // switches them back before the next call.
                    emptyDrugStore.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            } else {
                // A null or not-OK response shows the same layout state as a failed call.
                errorLayour.setErrorType(EmptyLayout.NETWORK_LOADING);
            }
        }

        @Override
        public void onFailure(String strResult) {
            super.onFailure(strResult);
            errorLayour.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife.bind must run before mapView.onCreate, since mapView is null until bound,
        // and the map needs onCreate before initView calls getMap.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_drugstore, container, false);
        ButterKnife.bind(this, view);
        mapView.onCreate(savedInstanceState);
        initView(view);
        return view;
    }

    @Override
    public void requestData() {
        emptyDrugStore.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // centerLatLng must already be set, by a location fix or a camera move, or this
        // dereference fails.
        HealthApi.getDrugstores(centerLatLng.latitude, centerLatLng.longitude, drugstoreCallback);
    }

    @Override
    public void initView(View view) {
        errorLayour.setErrorType(EmptyLayout.NETWORK_LOADING);

        if (map == null) {
            map = mapView.getMap();
        }

        MyLocationStyle loactionStyle = new MyLocationStyle();
        loactionStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_my));
        loactionStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        loactionStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        loactionStyle.strokeWidth(0f);// 设置圆形的边框粗细
        map.setMyLocationStyle(loactionStyle);
        // Registering this fragment as the location source makes the map call activate when the
        // location layer is enabled below, and deactivate when it stops.
        map.setLocationSource(this);
        map.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        map.getUiSettings().setZoomControlsEnabled(false);// 取消放大缩小图标
        map.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 定位一次，且将视角移动到地图中心点。

        map.setOnCameraChangeListener(this);
        map.setOnMapLoadedListener(this);
        map.setOnMarkerClickListener(this);
        map.setOnMapTouchListener(this);
        map.setInfoWindowAdapter(this);


        listView.setOnItemClickListener(this);
        adapter = new DrugstoreAdapter(getActivity(), drugstores);
        listView.setAdapter(adapter);

        tvTitle.setText("附近药店");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onMapLoaded() {

    }

    private void addCenterMarker() {
        MarkerOptions options = new MarkerOptions();
        options.draggable(true);
        options.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.location_marker));
        centerMarker = map.addMarker(options);

        // The current camera target is turned into screen pixels and the marker is pinned there,
        // so it stays at the screen center as the map moves.
        Point p = map.getProjection().toScreenLocation(map.getCameraPosition().target);
        centerMarker.setPositionByPixels(p.x, p.y);
        centerMarker.setToTop();
    }


    /**
     * Drops the center marker from 100 pixels above centerLatLng onto it over 1500 ms. Each frame,
     * about every 16 ms, the bounce-eased fraction t blends the raised start with centerLatLng. At
     * t = 0 the marker sits 100 px up, at t = 1 it sits on the center, and values in between swing
     * back and forth as it settles.
     */
    public void animateMarkerBounce(final Marker marker) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final Projection proj = map.getProjection();
        Point startPoint = proj.toScreenLocation(centerLatLng);
        // A negative y offset moves the start point up on the screen.
        startPoint.offset(0, -100);

        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 1500;
        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // The input is elapsed time over duration. For example, after 750 ms the input is
                // 0.5, and the interpolator turns it into the bounced fraction t.
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);
                double lng = t * centerLatLng.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * centerLatLng.latitude + (1 - t)
                        * startLatLng.latitude;

                Point p = map.getProjection().toScreenLocation(new LatLng(lat, lng));
                centerMarker.setPositionByPixels(p.x, p.y);

                // The runnable reposts itself every 16 ms for as long as t stays below 1.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }

        });
    }

    /**
     * The row index is stored as the marker object, and the marker is kept in storeMarkers so the
     * next response can remove it.
     */
    private void addDrugstoreMarker(DrugstoreResp.Drugstore store, int index) {
        MarkerOptions options = new MarkerOptions();
        options.title(store.getStoreName())
                .snippet("电话:" + store.getService())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_drugstore))
                .position(store.getGCJ02LatLng(getActivity()));
        options.draggable(true);

        Marker marker = map.addMarker(options);
        storeMarkers.add(marker);
        marker.setObject(index);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes that arrive after deactivate has cleared the listener are ignored.
        if (locationChangedListener == null || aMapLocation == null) {
            return;
        }
        if (aMapLocation != null
                && aMapLocation.getErrorCode() == 0) {
            myLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // The center is reset to the user position, so both the first request and the 500 m
            // check start from there.
            centerLatLng = myLatLng;
            locationChangedListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
            // The camera moves to zoom 15 with no tilt or bearing over 600 ms; this fragment is
            // the callback, so onFinish triggers the first store request.
            map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(myLatLng, 15f, 0f, 0f)), 600, this);

        } else {
            String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
            LogUtils.log("高德定位：", errText);
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The flag is reset so that the camera move caused by the new fix is not taken for a drag.
        locationChangedListener = onLocationChangedListener;
        userMovedMap = false;
        // The client and its options are built once. deactivate destroys the client and nulls it,
        // so the next activate builds a new one.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getActivity());
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置为低功耗定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            // 只定位一次
            locationOption.setOnceLocation(true);

            locationClient.setLocationOption(locationOption);
        }
        locationClient.startLocation();
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Any touch marks the next finished camera move as made by the user and closes any open
        // info windows.
        userMovedMap = true;
        hideInfoWindows();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Every finished move, whether by the user or by code, updates the request center.
        centerLatLng = cameraPosition.target;

        // The distance is measured in metres from the user's position, not from the previous
        // center. For example, if the center is 400 m away and the user drags it 300 m farther,
        // the distance is 700 and a search runs.
        float distance = AMapUtils.calculateLineDistance(myLatLng, centerLatLng);

        LogUtils.debug("Move distance================>:" + distance);

        if ((distance > 500) && userMovedMap) {
            // After a 300 ms delay, the new request is sent and the list selection is cleared.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestData();

                    adapter.setSelectedPosition(-1);
                    adapter.notifyDataSetInvalidated();
                }
            }, 300L);
        }

        userMovedMap = false;
    }

    @Override
    public void onFinish() {
        // This runs when the camera animation started in onLocationChanged completes; the store
        // request then waits another 600 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData();
            }
        }, 600L);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        userMovedMap = false;
        Object object = marker.getObject();
        // 中心点标记没有绑定列表序号
        if (!(object instanceof Integer)) {
            return false;
        }
        int index = (Integer) object;
        // This selects and scrolls to the row stored on the marker. Returning false leaves the
        // map's default marker-click handling, such as the info window, in place.
        adapter.setSelectedPosition(index);
        adapter.notifyDataSetChanged();
        listView.smoothScrollToPosition(index);

        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        DrugstoreResp.Drugstore store = (DrugstoreResp.Drugstore) adapter.getItem(index);
        adapter.setSelectedPosition(index);
        adapter.notifyDataSetInvalidated();
        if (store != null) {
            // The flag is cleared before the camera move, so the move to the tapped store starts
            // no new search.
            userMovedMap = false;
            hideInfoWindows();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(store.getGCJ02LatLng(getActivity()), 15f, 0f, 0f)), 600L, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    if (centerMarker != null) {

                        // Once the camera has reached the store, the center marker bounces down
                        // onto centerLatLng.
                        animateMarkerBounce(centerMarker);

                        centerMarker.setToTop();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    private void hideInfoWindows() {
        // Only markers currently on screen are checked.
        List<Marker> markers = map.getMapScreenMarkers();

        if (!CollectionUtils.isEmpty(markers)) {
            for (Marker maker : markers) {
                if (maker.isInfoWindowShown()) {
                    maker.hideInfoWindow();
                }
            }
        }
    }

    private void removeStaleMarkers() {
        // All store markers, also those off screen (getMapScreenMarkers has only the visible ones),
        // so none is left with the row index of an older result.
        List<Marker> markers = storeMarkers;

        if (!CollectionUtils.isEmpty(markers)) {
            for (Marker maker : markers) {
                // Keeps the center marker and any marker at the user's position. All other store
                // markers are destroyed.
                if (!maker.getPosition().equals(myLatLng)
                        && (centerMarker == null || !maker
                        .equals(centerMarker))) {
                    maker.destroy();
                }
            }
        }
        // The list is emptied even of markers that were kept, so afterwards it holds only markers
        // added for the newest result.
        storeMarkers.clear();
    }

    /**
     * 监听自定义infowindow窗口的infocontents事件回调
     */
    @Override
    public View getInfoContents(Marker marker) {
        // With this returning null and getInfoWindow returning a view, the map shows the whole
        // custom window built below.
        return null;
    }

    /**
     * 监听自定义infowindow窗口的infowindow事件回调
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // A fresh view is inflated, with no parent, each time the map asks for a window.
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.gd_custom_info_window, null);

        fillInfoWindow(marker, view);
        return view;
    }

    /**
     * 给自定义的View填充数据
     */
    public void fillInfoWindow(Marker marker, View view) {
        // A null title is shown as empty text.
        String title = marker.getTitle();
        TextView titleUi = ((TextView) view.findViewById(R.id.title));
        if (title != null) {
            titleUi.setText(title);

        } else {
            titleUi.setText("");
        }
        String snippet = marker.getSnippet();
        TextView snippetUi = ((TextView) view.findViewById(R.id.desc));

        if (snippetUi != null) {
            snippetUi.setText(snippet);

        } else {
            snippetUi.setText("");

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView needs each of these lifecycle calls forwarded to keep its state and drawing
        // in step with the fragment.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }
}
