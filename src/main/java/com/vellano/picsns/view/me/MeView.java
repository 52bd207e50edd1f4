/*
 * Profile tab page that hosts a ProfileView list under a header bar showing the user's name and a
 * status button. inflate adds the page to a PoViewContainer and loads the logged-in user.
 * ProfileView reports each loaded UserInfo back through onResult and its scroll events through
 * onScroll, which fades the header bar in as the list moves. TabPage callbacks show, hide, refresh
 * and scroll the page, and switch between a logged-out title bar and the loaded profile. A
 * RepeatingTimer is created once a container listener is set, and setData starts it only while a
 * user is logged in.
 */
package com.vellano.picsns.view.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.view.smiley.view.EmojiTextView;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.ActivityTransitionUtil;
import com.vellano.picsns.util.RepeatingTimer;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.view.ContainerListener;
import com.vellano.picsns.view.PoViewContainer;
import com.vellano.picsns.view.ResultCallback;
import com.vellano.picsns.view.TabPage;
import com.vellano.picsns.view.buddy.AddBuddyShowActivity;
import com.vellano.picsns.view.me.setting.PoSettingActivity;

public class MeView extends RelativeLayout implements View.OnClickListener, AbsListView.OnScrollListener, TabPage, ResultCallback {
    private ProfileView profileView;
    private ResultCallback listener;
    private View titleBar;
    private RepeatingTimer popupHelper;
    private View headerBar;
    private EmojiTextView nameView;
    private TextView statusText;
    /**
     * Time of the last click that opened a screen; it starts at 0, so the first click always
     * passes the 500 ms check.
     */
    private long lastClickTime = 0;

    /**
     * Shows the loaded user's nickname and forwards the user to listener. For the logged-in user
     * the status view shows only a background drawable with no text; for anyone else it shows a
     * text resource on a transparent background (color 0).
     */
    @Override
    public final void onResult(Object obj) {
        UserInfo userInfo = (UserInfo) obj;
        this.nameView.setEmojiText(userInfo.getNickname());
        if (this.listener != null) {
            this.listener.onResult(userInfo);
        }
        if (userInfo.getUserId() == SessionPrefs.getUid(getContext())) {
            this.statusText.setBackgroundResource(2130837552);
            this.statusText.setText("");
            return;
        }
        this.statusText.setText(2131099722);
        this.statusText.setBackgroundColor(0);
    }

    public MeView(Context context) {
        super(context);
    }

    public MeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Looks up the child views once the layout is inflated, so the fields below are set before the
     * TabPage and scroll callbacks use them. The title gets a 41 dp top margin, and the title bar
     * is made visible straight away when nobody is logged in.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.profileView = (ProfileView) findViewById(2131296863);
        this.profileView.setScrollListener((AbsListView.OnScrollListener) this);
        this.titleBar = findViewById(2131296868);
        TextView textView = (TextView) this.titleBar.findViewById(2131296915);
        textView.setText(2131099781);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.topMargin = ScreenUtil.dpToPx(getContext(), 41.0f);
        this.titleBar.findViewById(2131296916).setOnClickListener(new MeViewClickListener(this));
        if (SessionPrefs.isLoggedOut(getContext())) {
            updateTitleBar(0);
        }
        this.profileView.setInfoListener((ResultCallback) this);
        this.headerBar = findViewById(2131296864);
        // The header bar starts fully transparent; onScroll raises its alpha as the list scrolls.
        this.headerBar.setBackgroundColor(0);
        this.nameView = (EmojiTextView) this.headerBar.findViewById(2131296866);
        this.statusText = (TextView) this.headerBar.findViewById(2131296867);
        // The header's add button and the status text share onClick, which tells them apart by
        // view id.
        this.headerBar.findViewById(2131296865).setOnClickListener(this);
        this.statusText.setOnClickListener(this);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResume() {
        if (this.profileView != null) {
            this.profileView.refresh();
        }
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onStop() {
    }

    /**
     * Stops the repeating timer if one exists and cancels ProfileView's pending requests.
     */
    @Override
    public final void onDestroy() {
        if (this.popupHelper != null) {
            this.popupHelper.cancel();
        }
        this.profileView.cancelRequests();
    }

    @Override
    public final void onShow() {
    }

    /**
     * Shows the page and records a page-view event. The timer starts only if a container listener
     * created it and a user is logged in.
     */
    @Override
    public final void setData(Object obj) {
        if (this.popupHelper != null && !SessionPrefs.isLoggedOut(getContext())) {
            this.popupHelper.start();
        }
        setVisibility(0);
        HiAnalytics.submitEvent(getContext(), "1001100", "wo");
    }

    /**
     * Uses INVISIBLE (4), so the page keeps its layout space while hidden.
     */
    @Override
    public final void onHide() {
        setVisibility(4);
    }

    @Override
    public final void onSelected() {
        this.profileView.resetListPosition();
    }

    @Override
    public final String getTabKey() {
        return "me";
    }

    /**
     * Event 128 carries an Integer list index. -1, or a page that is not VISIBLE (0), leaves the
     * list where it is; other event codes are ignored.
     */
    @Override
    public final void onTabEvent(int i, Object obj) {
        switch (i) {
            case 128:
                int intValue = ((Integer) obj).intValue();
                if (intValue != -1 && getVisibility() == 0) {
                    this.profileView.scrollToIndex(intValue);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * The timer needs an Activity, so a view whose context is not one gets no timer and every
     * timer call in this class is skipped.
     */
    @Override
    public final void setContainerListener(ContainerListener containerListener) {
        if (getContext() instanceof Activity) {
            this.popupHelper = RepeatingTimer.create((Activity) getContext(), containerListener);
        }
    }

    /**
     * When logged out, shows the title bar, blanks the name and clears ProfileView. When logged
     * in, hides the title bar (GONE, 8), marks the timer stopped and reloads the profile for the
     * stored user id.
     */
    @Override
    public final void onRefresh() {
        if (SessionPrefs.isLoggedOut(getContext())) {
            updateTitleBar(0);
            if (this.profileView != null) {
                this.nameView.setText("");
                this.profileView.clearUser();
                return;
            }
            return;
        }
        updateTitleBar(8);
        if (this.popupHelper != null) {
            this.popupHelper.markStopped();
        }
        if (this.profileView != null) {
            this.profileView.loadUser(SessionPrefs.getUid(getContext()));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        this.profileView.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Inflates the page layout into the container, finds the MeView in it by id, sizes it to
     * MATCH_PARENT (-1) both ways, registers it as a page and starts loading the logged-in user's
     * profile.
     */
    public static void inflate(Context context, PoViewContainer poViewContainer) {
        View.inflate(context, 2130903158, poViewContainer);
        MeView meView = (MeView) poViewContainer.findViewById(2131296862);
        meView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        poViewContainer.addPage(meView);
        ((ProfileView) meView.findViewById(2131296863)).loadUser(SessionPrefs.getUid(context));
    }

    public final void stopPopup() {
        if (this.popupHelper != null) {
            this.popupHelper.stop();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks on any other view leave intent null and open nothing.
        Intent intent = null;
        switch (view.getId()) {
            case 2131296865:
                HiAnalytics.submitEvent(getContext(), "5003100", "tj");
                intent = new Intent(getContext(), AddBuddyShowActivity.class);
                break;
            case 2131296867:
                HiAnalytics.submitEvent(getContext(), "5003100", "sz");
                intent = new Intent(getContext(), PoSettingActivity.class);
                break;
        }
        // ignore clicks that come within 500 ms of the previous one
        if (intent != null && System.currentTimeMillis() - this.lastClickTime >= 500) {
            // The time is stored only when a screen is opened, so ignored clicks do not extend the
            // 500 ms window.
            this.lastClickTime = System.currentTimeMillis();
            ActivityTransitionUtil.startActivityWithTransition((Activity) getContext(), intent, 1);
        }
    }

    public final void setListener(ResultCallback resultCallback) {
        this.listener = resultCallback;
    }

    /**
     * Fades the header bar in by how far the list's header view has scrolled off the top. With a
     * header 200 px high and its top at -100, the ratio is 0.5, giving alpha (int) 127.5 = 127.
     * Any ratio above 0.95, including one above 1, counts as fully opaque.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        float alpha = 1.0f;
        View headerView = this.profileView.getHeaderView();
        if (headerView != null && headerView.getHeight() != 0) {
            float abs = (((float) Math.abs(headerView.getTop())) * 1.0f) / ((float) headerView.getHeight());
            if (((double) abs) > 0.95d) {
                abs = 1.0f;
            }
            // From the third item on, the ratio is ignored and alpha stays 1, so at item 2 the bar
            // turns opaque; beyond item 2 the color is left as it was.
            if (firstVisibleItem <= 1) {
                alpha = abs;
            }
            if (firstVisibleItem <= 2) {
                this.headerBar.setBackgroundColor(Color.argb((int) (255.0f * alpha), 54, 54, 58));
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    /**
     * Takes a View visibility constant. VISIBLE (0) also puts a top drawable on the title text;
     * any other value removes its drawables.
     */
    private void updateTitleBar(int i) {
        this.titleBar.setVisibility(i);
        if (i == 0) {
            ((TextView) this.titleBar.findViewById(2131296915)).setCompoundDrawablesWithIntrinsicBounds(0, 2130837696, 0, 0);
            return;
        }
        ((TextView) this.titleBar.findViewById(2131296915)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
}
