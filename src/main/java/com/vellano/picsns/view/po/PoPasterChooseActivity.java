/*
 * Shows a grid of bundled pasters for one category and returns the tapped one to the caller.
 * onCreate finishes at once when no extra_category is given. Otherwise it fills the adapter with
 * the drawables named ic_paster_1 to ic_paster_16, looked up by name. A tap returns the adapter
 * item as extra_data with an OK result.
 */
package com.vellano.picsns.view.po;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.view.po.edit.LabelEditData;

public class PoPasterChooseActivity extends HiActivity implements AdapterView.OnItemClickListener {

	GridView gridView;
	private HeaderView header;
	private PoPasterAdapter adapter;

	private int category;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903073);
		// -1 is the sentinel for a missing category, and it ends the screen before any view is set
		// up.
		category = getIntent().getIntExtra("extra_category", -1);
		if (category == -1) {
			finish();
		} else {
			
		header = (HeaderView) findViewById(R.id.header_po_edit_paster);
		gridView = (GridView) findViewById(R.id.gv_po_edit_paster);
		adapter = new PoPasterAdapter(this, this);
		gridView.setOnItemClickListener(this);
		gridView.setAdapter(adapter);
		
		header.setLeftIcon(2130837575);
		header.setTitle(getIntent().getStringExtra("extra_category_name"));
		header.setHeaderClickListener(new PoPasterChooseListener(this));
		// i runs from 1 to 16, giving "ic_paster_1" to "ic_paster_16"; getIdentifier returns 0 for
		// a name that is not found, and that id is still added.
		for (int i = 1; i < 17; i++) {
			String uri = new StringBuilder("ic_paster_").append(i).toString();
			adapter.addPaster(getResources().getIdentifier(uri, "drawable", getPackageName()));
		}
		adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		LabelEditData labelEditData = (LabelEditData) adapter.getItem(position);
		Intent intent = new Intent();
		intent.putExtra("extra_data", labelEditData);
		// -1 equals Activity.RESULT_OK; the item travels as a serializable LabelEditData under
		// extra_data.
		setResult(-1, intent);
		finish(); 
	}
}
