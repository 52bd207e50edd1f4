/*
 * Hosts the tab pages of the main screen: it creates each page on first use and fans activity
 * lifecycle calls and business events out to all of them. Pages live in a map keyed by tab key.
 * showPage and switchPage create a missing page through createPage and then address pages by key,
 * and the "po" tag never gets a page. The constructors register eight BusinessListeners whose
 * notifications reach onNotify and from there every page's onTabEvent; onDestroy removes them
 * again. Touches and the back key are intercepted to close the soft keyboard and the emoji input.
 */
package com.vellano.picsns.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.vellano.picsns.PoMainActivity;
import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessListener;
import com.vellano.picsns.core.business.BusinessNotifier;
import com.vellano.picsns.core.business.EventListener;
import com.vellano.picsns.core.view.smiley.SmileyInput;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.view.discover.DiscoverView;
import com.vellano.picsns.view.feeds.FeedView;
import com.vellano.picsns.view.me.MeView;
import com.vellano.picsns.view.message.MessageView;

import java.util.HashMap;
import java.util.Set;

public class PoViewContainer extends RelativeLayout implements EventListener, TabPage {

    private BusinessListener feedNotifier;
    private BusinessListener commentNotifier;
    private BusinessListener likeNotifier;
    private BusinessListener followNotifier;
    private BusinessListener atNotifier;
    private BusinessListener messageNotifier;
    private BusinessListener chatNotifier;
    private BusinessListener systemNotifier;

    private ContainerListener containerListener;
    /**
     * Pages by tab key; addPage keeps the first page given for each key.
     */
    private HashMap<String, TabPage> pages;

    public PoViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initNotifiers();
    }

    public PoViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifiers();
    }

    public PoViewContainer(Context context) {
        super(context);
        initNotifiers();
    }

    private void initNotifiers() {
        pages = new HashMap<String, TabPage>(4);
        pages.clear();

        // Each listener subscribes to one event flag and forwards to onNotify here. All eight must
        // be removed again in onDestroy.
        feedNotifier = new BusinessListener(64, this);
        commentNotifier = new BusinessListener(4, this);
        likeNotifier = new BusinessListener(8, this);
        followNotifier = new BusinessListener(16, this);
        atNotifier = new BusinessListener(32, this);
        messageNotifier = new BusinessListener(1, this);
        chatNotifier = new BusinessListener(2, this);
        systemNotifier = new BusinessListener(128, this);

        BusinessNotifier.getInstance().addListener(feedNotifier);
        BusinessNotifier.getInstance().addListener(commentNotifier);
        BusinessNotifier.getInstance().addListener(likeNotifier);
        BusinessNotifier.getInstance().addListener(followNotifier);
        BusinessNotifier.getInstance().addListener(atNotifier);
        BusinessNotifier.getInstance().addListener(messageNotifier);
        BusinessNotifier.getInstance().addListener(chatNotifier);
        BusinessNotifier.getInstance().addListener(systemNotifier);
    }

    @Override
    public final void setContainerListener(ContainerListener listener) {
        this.containerListener = listener;
    }

    /**
     * A page gets the container listener that is set when it is added, so setContainerListener has
     * to come first. A page whose key is already present is ignored and gets no listener.
     */
    public final void addPage(TabPage page) {
        if (!pages.containsKey(page.getTabKey())) {
            page.setContainerListener(containerListener);
            pages.put(page.getTabKey(), page);
        }
    }

    /**
     * The "po" tab has no page here, and a null tag reaches tag.equals in createPage. keySet is a
     * live view, so a page that createPage registers under the tag is included in the loop. The
     * matching page receives the data and every other page gets onHide.
     */
    public final void showPage(String tag, Object data) {
        if ("po".equals(tag))
            return;

        Set<String> pageKeys = pages.keySet();
        if (!pageKeys.contains(tag)) {
            createPage(tag);
        }

        for (String key : pageKeys) {
            TabPage page = pages.get(key);
            if (tag.equals(key)) {
                page.setData(data);
            } else {
                page.onHide();
            }
        }
    }

    public final TabPage getPage(String tag) {
        if ((tag != null) && !"po".equals(tag)
                && pages.keySet().contains(tag)) {
            return pages.get(tag);
        } else {
            return null;
        }
    }

    /**
     * Only a page that already existed is sent onSelected; one created by this call is not. Unlike
     * showPage, this method hides no other page.
     */
    public final void switchPage(String tag) {
        if ("po".equals(tag))
            return;

        Set<String> pageKeys = pages.keySet();
        boolean needCreate = false;
        if (!pageKeys.contains(tag)) {
            needCreate = true;
            createPage(tag);
        }

        for (String key : pageKeys) {
            TabPage page = pages.get(key);
            if (tag.equals(key)) {
                if (!needCreate) {
                    page.onSelected();
                }
                break;
            }
        }
    }

    /**
     * An unknown tag creates nothing. Each branch hands this container to the page's static
     * factory.
     */
    private void createPage(String tag) {
        if (tag.equals("discover")) {
            DiscoverView.inflateInto(getContext(), this);
        } else if (tag.equals("me")) {
            MeView.inflate(getContext(), this);
        } else if (tag.equals("message")) {
            MessageView.addMessageView(getContext(), this);
        } else if (tag.equals("po_list")) {
            FeedView.addFeedView(getContext(), this);
        }
    }

    @Override
    public final void setData(Object data) {
    }

    /**
     * On a touch down while the input method is accepting text, the keyboard and emoji input are
     * closed and the gesture is intercepted, so children do not receive it. Otherwise the case
     * falls through to default and the normal interception applies.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                InputMethodManager inputMgr =
                        (InputMethodManager) getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                if (inputMgr.isAcceptingText()) {
                    inputMgr.hideSoftInputFromWindow(getWindowToken(), 0);
                    hideKeyboard();
                    result = true;
                    break;
                }
            default:
                result = super.onInterceptTouchEvent(event);
                break;
        }
        return result;
    }

    /**
     * The context has to be a PoMainActivity. The input's text is copied to the static draftText
     * before the field is cleared.
     */
    public final void hideKeyboard() {
        SmileyInput tabEmotion =
                (SmileyInput) ((PoMainActivity) getContext()).findViewById(R.id.emotion_picker_tab);
        tabEmotion.hideInput();
        EditText tabInput = (EditText) ((PoMainActivity) getContext()).findViewById(R.id.tab_input);
        PoMainActivity.draftText = tabInput.getText().toString();
        tabInput.setText("");
        tabInput.setHint("");
        tabInput.clearFocus();
        IntentHelper.hideKeyboard(tabInput);
    }

    /**
     * This runs before the input method sees the key, so the back key can also close the emoji
     * picker and the tab input. Tracking starts on the first, non-repeated back down, and a
     * matching uncanceled up hides the keyboard. The event is always passed on to super
     * afterwards, so normal back handling continues.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if ((PoMainActivity) getContext() == null) {
            return super.dispatchKeyEventPreIme(event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            KeyEvent.DispatcherState state = getKeyDispatcherState();
            if (state != null) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    state.startTracking(event, this);
                } else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()
                        && state.isTracking(event)) {
                    hideKeyboard();
                }
            }
        }

        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * Null until the feed page has been created and registered under "po_list".
     */
    public final FeedView getFeedView() {
        return (FeedView) pages.get("po_list");
    }

    /*-----------------------------Override TabPage interface------------------------------*/

    @Override
    public final void onStart() {
        // Lifecycle calls go to every created page in the map's iteration order, which a HashMap
        // does not fix.
        for (TabPage page : pages.values()) {
            page.onStart();
        }
    }

    @Override
    public final void onResume() {
        for (TabPage page : pages.values()) {
            page.onResume();
        }
    }

    @Override
    public final void onPause() {
        for (TabPage page : pages.values()) {
            page.onPause();
        }
    }

    @Override
    public final void onStop() {
        for (TabPage page : pages.values()) {
            page.onStop();
        }
    }

    @Override
    public final void onDestroy() {
        // Pages are destroyed first, then all eight listeners registered in initNotifiers are
        // removed.
        for (TabPage page : pages.values()) {
            page.onDestroy();
        }
        BusinessNotifier.getInstance().removeListener(feedNotifier);
        BusinessNotifier.getInstance().removeListener(commentNotifier);
        BusinessNotifier.getInstance().removeListener(likeNotifier);
        BusinessNotifier.getInstance().removeListener(messageNotifier);
        BusinessNotifier.getInstance().removeListener(chatNotifier);
        BusinessNotifier.getInstance().removeListener(followNotifier);
        BusinessNotifier.getInstance().removeListener(atNotifier);
        BusinessNotifier.getInstance().removeListener(systemNotifier);
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final String getTabKey() {
        // The container itself has no tab key of its own.
        return "";
    }

    @Override
    public final void onShow() {
        for (TabPage page : pages.values()) {
            page.onShow();
        }
    }

    @Override
    public final void onSelected() {
    }

    @Override
    public final void onNotify(int type, Object arg) {
        // Every page receives every event type, so each page has to filter by type itself.
        for (TabPage page : pages.values()) {
            page.onTabEvent(type, arg);
        }
    }

    @Override
    public final void onTabEvent(int type, Object arg) {
    }

    @Override
    public final void onRefresh() {
        Set<String> pageKeys = pages.keySet();
        for (String key : pageKeys) {
            TabPage page = pages.get(key);
            if (null != page) {
                page.onRefresh();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every page receives every result; request codes are not routed to a single page.
        Set<String> pageKeys = pages.keySet();
        for (String key : pageKeys) {
            TabPage page = pages.get(key);
            if (null != page) {
                page.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
