/*
 * Wraps the Baidu location client as a lazily created singleton. Construction registers the inner
 * listener and applies the options, and start begins or restarts locating. Each result updates the
 * public coordinates and address and is passed to the registered callback. stop shuts down the
 * client and clears the singleton, so the next getInstance builds a new one.
 */
package com.milalor.android.utils.helper;

import android.app.Activity;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;

/**
 * 百度地图助手
 */
public class LocationHelper {
	private static LocationHelper instance;
	private LocationClient client;
	private LocationReceiver receiver = new LocationReceiver();
	public double longitude;
	public double latitude;
	private String address  ;//全地址
	LocationCallback listener;

	private LocationHelper(Context context) {
		// The context is cast to Activity to reach its Application, so passing any other Context
		// type throws ClassCastException.
		client = new LocationClient(((Activity) context).getApplication()) ;
		client.registerLocationListener(receiver);
		initLocationOptions();
	}

	/**
	 * The context is used only on the first call; later calls return the existing instance
	 * whatever they pass.
	 */
	public static LocationHelper getInstance(Context context) {
		if (instance == null) {
			instance = new LocationHelper(context);
		}
		return instance;
	}

	public LocationHelper start() {
		// Stopping a running client first makes each call restart locating rather than being
		// ignored.
		if (client.isStarted()) {
			client.stop();
		}
		client.start();
		return instance;
	}

	public void stop() {
		if (client.isStarted()) {
			client.stop();
		}
		// This object cannot be used after stop because client is null; callers must get a new
		// instance through getInstance.
		client = null;
		this.receiver = null;
		instance = null;
	}

	public void setLocationCallback(LocationCallback listener) {
		this.listener = listener;
	}

	private void initLocationOptions()

	{
		// The scan span of 1000 * 60 * 60 ms equals 3,600,000 ms, so a new fix is requested once
		// an hour.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// 设置定位模式：高精度
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 设置返回经纬度坐标类型
		option.setCoorType("bd09ll");
		// 设置发起定位请求的间隔，单位ms
		option.setScanSpan(1000 * 60 * 60);
		option.setIsNeedAddress(true);// 设置需要地址信息
		option.setNeedDeviceDirect(true);// 设置需要设备方向结果
		client.setLocOption(option);
	}

	/* 接收定位结果的回调 */
	public interface LocationCallback {
		public void onLocationReceived(double longitude, double latitude,String address);
	}

	private class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				longitude = location.getLongitude();
				latitude = location.getLatitude();
				address = location.getAddrStr();
				if (location != null) {
					MyLocationData locData = new MyLocationData.Builder()
							.accuracy(location.getRadius())
							// 此处设置开发者获取到的方向信息，顺时针0-360
							.direction(100).latitude(location.getLatitude())
							.longitude(location.getLongitude()).build();
					LogUtils.logInfo("XU", "获取请求数据 ："+" ="+address );
					// The callback is optional; without one, results still update the public
					// fields.
					if (listener != null) {
						listener.onLocationReceived(longitude,latitude,address);
					}
				}
			}
		}
	}
}
