/*
 * Turns the activity's location result into the list of place names the user picks from. A null
 * result, or one that is neither a GPS nor a network fix, submits an analytics event. Any non-null
 * result stops the client. It then either refills the activity's adapter with non-empty POI names
 * or, if no POI list came back, sets the empty view's failure text.
 */
package com.vellano.picsns.lbs;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiAnalytics;

import java.util.List;

public final class LocationReceiver implements BDLocationListener {

	final LocationActivity activity;

	public LocationReceiver(LocationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceiveLocation(BDLocation location) {
		if (null == location) {
			HiAnalytics.submitEvent(activity, "4046090");
		} else {
			Log.d("po", "定位返回码:" + location.getLocType());
			if (location.getLocType() == BDLocation.TypeGpsLocation
					|| location.getLocType() == BDLocation.TypeNetWorkLocation) {
				
			} else {
				HiAnalytics.submitEvent(activity, "4046090");
			}

			// 停止位置获取
			activity.locationClient.stop();

			// 展示位置信息
			if (location.getPoiList() != null) {
				// Notify is off while adding so the list refreshes once, at the explicit call
				// after the loop.
				activity.adapter.setNotifyOnChange(false);
				activity.adapter.clear();

				List<Poi> poiList = location.getPoiList();
				for (int i = 0; i < poiList.size(); i++) {
					final Object obj = poiList.get(i);
					if (obj != null) {
						final Poi poi = (Poi) obj;
						if (!TextUtils.isEmpty(poi.getName())) {
							activity.adapter.add(poi.getName());
						}
					}
				}
				activity.adapter.notifyDataSetChanged();

			} else {
				((TextView) activity.emptyView)
						.setText(R.string.location_failure_empty_text);
			}
		}
	}
}
