/*
 * Lets the user pick a nearby place name from one location request, or type their own, and hands
 * the choice back to the caller. onCreate injects the views, wires the list and header, registers
 * a LocationReceiver and starts the LocationClient. That receiver fills the shared adapter and
 * stops the client when a non-null location arrives. Both a list tap and a search-button press
 * with non-empty text end in returnResult.
 */
package com.vellano.picsns.lbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.layout_location)
public class LocationActivity extends HiActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	@ViewInject(R.id.headerView)
	private HeaderView headerView;
	@ViewInject(R.id.poiList)
	private ListView listView;
	@ViewInject(R.id.empty_view)
	View emptyView;
	@ViewInject(R.id.searchInput)
	EditText searchInput;

	/**
	 * Shared with LocationReceiver, which clears and refills it with place names.
	 */
	ArrayAdapter adapter;

	LocationClient locationClient;

	LocationReceiver locationListener = new LocationReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The @ViewInject fields stay null until this runs, so it must come before any view is
		// touched.
		ViewUtils.inject(this);

		// A textViewResourceId of 0 means the whole listitem_text layout is used as the TextView.
		adapter = new ArrayAdapter(this, R.layout.listitem_text, 0);
		listView.setAdapter(adapter);
		// Shown until the receiver adds names; the receiver replaces its text when no place list
		// comes back.
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(this);

		headerView.setLeftIcon(R.drawable.header_arrow_normal);
		headerView.setTitle(getString(R.string.browse_location));
		headerView.setHeaderClickListener(new HeaderActionListener(this));

		// 初始化位置获取
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener); // 注册监听函数

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setIsNeedAddress(true);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	protected void onDestroy() {
		// 停止位置获取
		locationClient.stop();

		adapter.setNotifyOnChange(false);
		adapter.clear();
		super.onDestroy();
	}

	@OnClick(R.id.searchBtn)
	@Override
	public void onClick(View v) {
		String text = searchInput.getText().toString();

		// Whitespace-only text is not empty and is returned unchanged.
		if (TextUtils.isEmpty(text)) {
			ToastUtil.makeText(this, getString(R.string.input_correct_location))
					.show();

		} else {
			returnResult(text);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Items are the Strings the receiver added, so the cast holds.
		returnResult((String) adapter.getItem(position));
	}

	private void returnResult(String result) {
		IntentHelper.hideKeyboard(searchInput);
		final Intent intent = new Intent();
		intent.putExtra("extra_data", result);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
