/*
 * Collects title, content, button texts and listeners through chained setters, then create builds
 * a StyledDialog from the styled_dialog layout. create sizes the root to 90% of the screen width
 * and swaps the two buttons on SDK 14 and later. It hides each part whose value is null: a button
 * without text, the content text and the custom-view container. Buttons get a click listener only
 * when one was given.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.util.ScreenUtil;

public final class DialogBuilder {

    /**
     * Builder state read by create; calling create again builds a new dialog from the same values.
     */
    protected Context context;

    protected CharSequence title;
    protected CharSequence content;
    protected CharSequence positiveText;
    protected CharSequence negativeText;
    protected View customView;
    protected DialogInterface.OnClickListener positiveListener;
    protected DialogInterface.OnClickListener negativeListener;
    protected Drawable icon;

    protected boolean cancelable = true;
    protected boolean canceledOnTouchOutside = true;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public DialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public DialogBuilder removeCustomView() {
        this.customView = null;
        return this;
    }

    public DialogBuilder setPositiveButton(CharSequence title, DialogInterface.OnClickListener listener) {
        this.positiveText = title;
        this.positiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(CharSequence title, DialogInterface.OnClickListener listener) {
        this.negativeText = title;
        this.negativeListener = listener;
        return this;
    }

    public StyledDialog create() {
        final StyledDialog dialog = new StyledDialog(context);
        Window win = dialog.getWindow();
        
        win.setWindowAnimations(R.style.Animation_StyledDialog);
        
        dialog.setContentView(R.layout.styled_dialog);
        ViewGroup rootView = (ViewGroup) dialog.findViewById(R.id.root);
        // E.g. a 1080-px-wide screen gives a 972-px root; its height wraps the content.
        int targetW = (int) (ScreenUtil.getScreenWidth(context) * 0.9F);
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(targetW, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(params);
        
        TextView titleView = (TextView) rootView.findViewById(R.id.title);
        // The icon goes on the title's left side at its intrinsic size.
        if (icon != null) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
        titleView.setText(title);

        CharSequence postitiveTxt = positiveText;
        CharSequence nagetiveTxt = negativeText;
        DialogInterface.OnClickListener postitiveListener = positiveListener;
        DialogInterface.OnClickListener nagetiveListener = negativeListener;
        
        // API 14+ 交换左右按钮
        if (NetworkUtil.getSdkVersion() >= 14) {
            // From SDK 14 on, the text and listener set as positive drive btnNegative and the
            // negative ones drive btnPositive; e.g. setPositiveButton("OK") and
            // setNegativeButton("Cancel") put Cancel, with its listener, on btnPositive.
            postitiveTxt = negativeText;
            nagetiveTxt = positiveText;
            postitiveListener = negativeListener;
            nagetiveListener = positiveListener;
        }
        
        if (postitiveTxt != null) {
            ((TextView) rootView.findViewById(R.id.btnPositive)).setText(postitiveTxt);
            // Without a listener the button still shows its text, but this builder attaches no
            // click handler to it.
            if (postitiveListener != null) {
                ((TextView) rootView.findViewById(R.id.btnPositive))
                        .setOnClickListener(new PositiveButtonClickListener(this, postitiveListener, dialog));
            }
        } else {
            rootView.findViewById(R.id.btnPositive).setVisibility(View.GONE);
        }
        
        if (nagetiveTxt != null) {
            ((TextView) rootView.findViewById(R.id.btnNegative)).setText(nagetiveTxt);
            if (nagetiveListener != null) {
                ((TextView) rootView.findViewById(R.id.btnNegative))
                        .setOnClickListener(new NegativeButtonClickListener(this, nagetiveListener, dialog));
            }
        } else {
            rootView.findViewById(R.id.btnNegative).setVisibility(View.GONE);
        }
        
        TextView contentView = (TextView) rootView.findViewById(R.id.contentTxt);
        // The scrolling movement method lets long content scroll inside the text view.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (content != null) {
            contentView.setText(content);
        } else {
            contentView.setVisibility(View.GONE);
        }
        
        // The custom view is added at wrap-content size; without one the whole contentLayout is
        // hidden.
        if (customView != null) {
        	LinearLayout contentLayout = (LinearLayout) rootView.findViewById(R.id.contentLayout);
        	contentLayout.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
        	rootView.findViewById(R.id.contentLayout).setVisibility(View.GONE);
        }
        
        // The dialog is returned without being shown.
        return dialog;
    }

}
