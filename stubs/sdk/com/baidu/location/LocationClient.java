/*
 * Reads only the device's last known fix, once per start(), and leaves the coordinate type,
 * address and description options unused; it reports the device's own coordinates unconverted,
 * where the Baidu SDK gives them in the requested coordinate type.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (a device service): start() takes the device's
 * last known position (GPS first, then network) and, when asked for, the places the Geocoder
 * names there, and hands them to the listeners on the main thread.
 */
public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (started) {
					BDLocation location = locate();
					for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
						listener.onReceiveLocation(location);
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	private BDLocation locate() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location position = null;
		int type = BDLocation.TypeNone;
		try {
			if (option.openGps) {
				position = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				type = BDLocation.TypeGpsLocation;
			}
			if (position == null) {
				position = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				type = BDLocation.TypeNetWorkLocation;
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		if (position == null) {
			return new BDLocation(BDLocation.TypeNone, 0, 0, null);
		}
		List<Poi> pois = null;
		if (option.needPoiList) {
			pois = new ArrayList<Poi>();
			try {
				List<Address> addresses = new Geocoder(context).getFromLocation(position.getLatitude(), position.getLongitude(), 10);
				for (int i = 0; addresses != null && i < addresses.size(); i++) {
					pois.add(new Poi(addresses.get(i).getFeatureName()));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return new BDLocation(type, position.getLatitude(), position.getLongitude(), pois);
	}
}
