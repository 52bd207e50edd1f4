/*
 * Collects the title and option rows through addItem, then lays them out once in onCreate. Each
 * option's text is the key into both the ordered list and the listener map, so equal texts
 * collapse into one row. Items added after onCreate are not shown.
 */
package com.vellano.picsns.view.me.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellano.picsns.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Dialog that lists multiple options below a title
 */

public class OptionListDialog extends Dialog {
    private LinearLayout itemContainer;
    private ArrayList items = new ArrayList();
    private Map listeners = new ArrayMap();
    private TextView titleView;
    private View.OnClickListener clickListener;
    /**
     * Instance initializers run after the super constructor, so getContext() is usable here.
     */
    private String title = getContext().getString(R.string.dialog_title);;

    public OptionListDialog(Context context) {
        super(context, R.style.style_dialog_transparent);
        clickListener = new OptionDialogDismissListener(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dg_option_list);
        titleView = (TextView) findViewById(R.id.title);
        // Title clicks go to clickListener, which is an OptionDialogDismissListener unless
        // replaced.
        titleView.setOnClickListener(clickListener);
        titleView.setText(title);
        itemContainer = (LinearLayout) findViewById(R.id.items_container);
        for (int i = 0; i < items.size(); i++) {
            String text = (String) items.get(i);
            View view = getLayoutInflater().inflate(R.layout.dg_option_item, null);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.lly_content);
            TextView itemText = (TextView) view.findViewById(R.id.item);
            // Each row after the first takes the divider from its own inflated layout, so dividers
            // sit only between rows.
            if(i>0){
                View line = view.findViewById(R.id.line);
                // Views are detached from the inflated parent first, because a view that still has
                // a parent cannot be added elsewhere.
                layout.removeView(line);
                itemContainer.addView(line);
            }
            itemText.setText(text);
            // An item added without a listener gets null here and has no click handler.
            itemText.setOnClickListener((View.OnClickListener) listeners.get(text));
            layout.removeView(itemText);
            itemContainer.addView(itemText);
        }
        System.gc();
    }

    public final void addItem(String item, View.OnClickListener onClickListener) {
        // With i fixed at -2, every non-empty item takes the append branch. For example, adding A,
        // B, then A again yields B, A.
        int i = -2;
        if (!TextUtils.isEmpty(item)) {
            if (i == -1) {
                title = item;
                clickListener = onClickListener;
            } else {
                // Removing first keeps texts unique. Re-adding with a null listener also drops the
                // earlier listener.
                items.remove(item);
                listeners.remove(item);
                int j = items.size();
                if (i != -2 && i <= j && i >= 0) {
                    items.add(i, item);
                    if (onClickListener != null) {
                        listeners.put(item, onClickListener);
                    }
                } else {
                    items.add(item);
                    if (onClickListener != null) {
                        listeners.put(item, onClickListener);
                    }
                }
            }
        }
    }

    public final void setDefaultButtonListener(View.OnClickListener clickListener) {
        // The cancel text is added like any option, so it is the last row only if nothing is added
        // after it.
        addItem(getContext().getString(R.string.dialog_cancel), clickListener);
    }
}
