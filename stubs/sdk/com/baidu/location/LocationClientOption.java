package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's options; the stand-in client reads whether places are
 * wanted.
 */
public class LocationClientOption {
	boolean openGps;
	String coorType;
	boolean needAddress;
	boolean needLocationDescribe;
	boolean needPoiList;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
		this.needLocationDescribe = needLocationDescribe;
	}

	public void setIsNeedLocationPoiList(boolean needPoiList) {
		this.needPoiList = needPoiList;
	}
}
