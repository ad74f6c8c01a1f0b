/*
 * Hosts a map layer chosen at runtime, Gaode or Google behind the BaseMap type, plus an overlay of
 * controls for panels, map type, markers, sending points and the compass. The constructors build
 * nothing: init must run first, creating the map, inflating the overlay, binding its buttons and
 * wiring their clicks. Button clicks and the public setters forward to mBaseMap, and the lifecycle
 * methods do so only once it exists. Compass readings come in through setOrientation, which
 * updates the compass view and, when auto-rotate is on, turns the map.
 */
package com.ixdaria.map2;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class CustomMapView2 extends FrameLayout {

    private CusButton showLocationBtn,showTypeBtn,pointDeleteBtn,singleDeleteBtn;
    private CusButton sendPointBtn, locationMyBtn, locationDroneBtn;
    private LinearLayout locationLayout, typeLayout;
    private ImageView satelliteBtn, standardBtn,standardNightBtn;
    private BaseMap mBaseMap;
    private CompassView compassBtn;
    /**
     * Fifteen marker drawables handed to the map in init through setPointRes.
     */
    private static final int[] POINT_RES = new int[]{
            R.drawable.ic_map_point_marker1,
            R.drawable.ic_map_point_marker2,
            R.drawable.ic_map_point_marker3,
            R.drawable.ic_map_point_marker4,
            R.drawable.ic_map_point_marker5,
            R.drawable.ic_map_point_marker6,
            R.drawable.ic_map_point_marker7,
            R.drawable.ic_map_point_marker8,
            R.drawable.ic_map_point_marker9,
            R.drawable.ic_map_point_marker10,
            R.drawable.ic_map_point_marker11,
            R.drawable.ic_map_point_marker12,
            R.drawable.ic_map_point_marker13,
            R.drawable.ic_map_point_marker14,
            R.drawable.ic_map_point_marker15
    };

    /**
     * Set only at the end of init, after the map and all overlay views exist; isInit reports it.
     */
    private boolean init = false;

    /**
     * None of the constructors inflates the overlay or creates the map; the view stays empty until
     * init is called.
     */
    public CustomMapView2(@NonNull Context context) {
        super(context);

    }

    public CustomMapView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMapView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Order matters: the map gets this container before the overlay layout is inflated, and the
     * buttons must be bound before initListener and setFullScreen touch them. A FrameLayout draws
     * later children above earlier ones, so anything the map adds here during its init call sits
     * under the overlay.
     */
    public void init(Context context, Location location, boolean isGaode) {
        if (isGaode) {
            mBaseMap = new GaodeMapLayout(context, location);
        } else {
            mBaseMap = new GoogleMapLayout(context, location);
        }
        mBaseMap.init(this);
        mBaseMap.setPointRes(POINT_RES);

        inflate(context, R.layout.map_custom_layout, this);
        showLocationBtn = findViewById(R.id.show_location_btn);
        showTypeBtn = findViewById(R.id.show_type_btn);
        pointDeleteBtn = findViewById(R.id.point_delete_btn);
        singleDeleteBtn = findViewById(R.id.btn_single_point_delete);
        locationLayout = findViewById(R.id.location_layout);
        typeLayout = findViewById(R.id.type_layout);
        standardBtn = findViewById(R.id.standard_btn);
        satelliteBtn = findViewById(R.id.satellite_btn);
        standardNightBtn = findViewById(R.id.standard_night_btn);
        locationMyBtn = findViewById(R.id.location_my_btn);
        locationDroneBtn = findViewById(R.id.location_drone_btn);
        sendPointBtn = findViewById(R.id.send_point_btn);
        compassBtn = findViewById(R.id.compass_btn);

        initListener();
        // Controls start hidden; setFullScreen(true) shows them.
        setFullScreen(false);
        init = true;
    }

    private void initListener() {

        // Opening either panel closes the other, so at most one of the location and type panels is
        // shown; a second click on the same button closes it.
        showLocationBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                typeLayout.setVisibility(GONE);
                if (ViewUtils.isVisible(locationLayout)) {
                    locationLayout.setVisibility(GONE);
                } else {
                    locationLayout.setVisibility(VISIBLE);
                }

            }
        });

        showTypeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                locationLayout.setVisibility(GONE);
                if (ViewUtils.isVisible(typeLayout)) {
                    typeLayout.setVisibility(GONE);
                } else {
                    typeLayout.setVisibility(VISIBLE);
                }
            }
        });

        // Type codes as wired here: 0 standard, 1 satellite, 2 standard night.
        standardBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMapType(0);
            }
        });

        satelliteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMapType(1);
            }
        });

        standardNightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMapType(2);
            }
        });

        locationMyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recentres the map, then closes the location panel.
                mBaseMap.moveMyLocation();
                locationLayout.setVisibility(GONE);
            }
        });

        locationDroneBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseMap.moveDroneLocation();
                locationLayout.setVisibility(GONE);
            }
        });

        pointDeleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseMap.deleteAllMarker();
            }
        });
        singleDeleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseMap.deleteSingleMarker();
            }
        });

        sendPointBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click does nothing; otherwise the listener gets the
                // map's current list of points.
                if (onPointFlyListener == null) {
                    return;
                }

                onPointFlyListener.PointFly(mBaseMap.getLngLats());
            }
        });
        compassBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // CompassView.setAutoRotate does not repaint, so invalidate is needed to swap
                // between the lock and compass bitmaps; the map itself only turns, or resets to 0,
                // on the next setOrientation call.
                compassBtn.setAutoRotate(!compassBtn.isAutoRotate());
                compassBtn.invalidate();
            }
        });
    }

    /**
     * All three highlights are cleared first, so only the chosen button keeps one; a type outside
     * 0 to 2 leaves none highlighted but is still passed to the map.
     */
    private void setMapType(int type) {
        standardBtn.setBackgroundResource(0);
        satelliteBtn.setBackgroundResource(0);
        standardNightBtn.setBackgroundResource(0);

        switch (type){
            case 0:
                standardBtn.setBackgroundResource(R.drawable.draw_map_type_selected);
                break;
            case 1:
                satelliteBtn.setBackgroundResource(R.drawable.draw_map_type_selected);
                break;
            case 2:
                standardNightBtn.setBackgroundResource(R.drawable.draw_map_type_selected);
                break;
        }

        mBaseMap.setMapType(type);

        typeLayout.setVisibility(GONE);
    }


    /**
     * Forwards to the map; mBaseMap is null until init, so this setter and setCurrentLocation must
     * not be called earlier.
     */
    public void setDroneLocation(double lon, double lat, float head) {
        mBaseMap.setDroneLocation(lon, lat, head);
    }

    public void setCurrentLocation(Location location) {
        mBaseMap.setMyLocation(location);
    }

    public boolean isInit() {
        return init;
    }

    /**
     * Toggles only the buttons; the location and type panels keep their visibility.
     */
    public void setFullScreen(boolean full) {
        if (full) {
            ViewUtils.visible(showLocationBtn, showTypeBtn, pointDeleteBtn,singleDeleteBtn, sendPointBtn,compassBtn);
        } else {
            ViewUtils.gone(showLocationBtn, showTypeBtn, pointDeleteBtn,singleDeleteBtn, sendPointBtn,compassBtn);
        }
    }

    /**
     * Last angle actually sent to the map. It starts at 0, so the first reading must differ from 0
     * by more than 2 to turn the map.
     */
    private int lastOrientation;
    /**
     * compassBtn is set only by init, so the null check also keeps mBaseMap from being used before
     * init. With auto-rotate on, the map turns only when the reading moves more than 2 from the
     * last applied value. lastOrientation changes only when a turn is applied, so small steps add
     * up: from 10, readings of 11 and 12 are skipped and 13 is applied. With auto-rotate off, the
     * map is held at 0, which is then the last applied value.
     */
    public void setOrientation(int orientation) {
        if(compassBtn != null && mBaseMap.isMapReady){
            // The compass view gets every reading, while the map only gets those past the
            // threshold.
            compassBtn.setOrientation(orientation);
            if(compassBtn.isAutoRotate()){
                if(Math.abs(orientation - lastOrientation) > 2){
                    mBaseMap.onRotate(orientation);
                    lastOrientation = orientation;
                }
            }else{
                mBaseMap.onRotate(0);
                lastOrientation = 0;
            }
        }
    }

    /**
     * Optional receiver for the send-point button; it may stay null.
     */
    private onPointFlyListener onPointFlyListener;

    public void setOnPointFlyListener(CustomMapView2.onPointFlyListener onPointFlyListener) {
        this.onPointFlyListener = onPointFlyListener;
    }

    public interface onPointFlyListener {
        void PointFly(List<LngLat> lngLats);
    }

    /**
     * Each lifecycle call is ignored before init, while mBaseMap is still null.
     */
    public void onResume() {
        if (mBaseMap != null) {
            mBaseMap.onResume();
        }
    }

    public void onPause() {
        if (mBaseMap != null) {
            mBaseMap.onPause();
        }
    }

    public void onDestroy() {
        if (mBaseMap != null) {
            mBaseMap.onDestroy();
        }
    }

}
