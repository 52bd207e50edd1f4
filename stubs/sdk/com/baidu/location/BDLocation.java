package com.baidu.location;

import java.util.List;

/**
 * Stand-in for the Baidu location SDK's fix: position, how it was found and the places near it.
 */
public class BDLocation {
	public static final int TypeGpsLocation = 1;
	public static final int TypeNetWorkLocation = 2;
	public static final int TypeNone = 0;

	private final int locType;
	private final double latitude;
	private final double longitude;
	private final List<Poi> poiList;

	public BDLocation(int locType, double latitude, double longitude, List<Poi> poiList) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.poiList = poiList;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public List<Poi> getPoiList() {
		return poiList;
	}
}
