package com.vellano.picsns.view.discover.view;

import android.database.DataSetObserver;

/**
 * Updates the layout's item count when the adapter changes and always ends with refreshLayout.
 */
final class WaterfallDataObserver extends DataSetObserver {
	final WaterfallFlowLayout layout;


	WaterfallDataObserver(
			final WaterfallFlowLayout layout) {
		this.layout = layout;
	}


	@Override
	public void onChanged() {
		layout.dataChanged = true;
		// A null adapter or an empty one sets itemCount to 0.
		if (layout.adapter !=null&&layout.adapter.getCount() != 0) {
			int position = layout.oldItemCount;
            ((WaterfallFlowLayout) layout).itemCount = layout.adapter.getCount();

			// Items were appended in load mode 1: keep the current layout.
			if(((WaterfallFlowLayout) layout).itemCount>position&&layout.loadMode==1){
				// For example, oldItemCount 20 and a new count of 30 in mode 1 clear dataChanged.
				layout.dataChanged = false;
			}
		} else {
			
				((WaterfallFlowLayout) layout).itemCount = 0;
		}

		// resetOnDataChange overrides the append case and forces a full reset.
		if (layout.resetOnDataChange) {
			// Refresh the list
			layout.dataChanged = true;
			layout.resetLayoutState();
		}
		layout.refreshLayout();

	}

	@Override
	public void onInvalidated() {
		// Data is invalid so we should reset our state
		((WaterfallFlowLayout) layout).itemCount = 0;
		layout.dataChanged = true;
		layout.refreshLayout();
	}
}
