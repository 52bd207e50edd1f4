/*
 * Filter that returns the adapter's current items unchanged without using the constraint;
 * publishing notifies the adapter as changed when there is at least one item and as invalidated
 * when the list is empty.
 */
package com.vellano.picsns.shop;

import android.widget.Filter;

final class PasterResultFilter extends Filter {
    final PasterResultAdapter adapter;

    PasterResultFilter(PasterResultAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        results.values = adapter.items.toArray();
        results.count = adapter.items.size();

        return results;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
