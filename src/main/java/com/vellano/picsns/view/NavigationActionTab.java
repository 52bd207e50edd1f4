/*
 * Draws a bottom tab bar of equal-width cells and turns touches into tab-selection callbacks.
 * setTabs stores the texts and icon ids and requests layout; onLayout then splits the width into
 * one Rect per tab, which both onDraw and findTabIndex read. onTouch maps a tap whose down and up
 * positions fall on the same tab, notifies the TabSelectListener, and either selects the tab or
 * hands the click to recordTouch. recordTouch detects quick repeated taps on one tab under
 * syncLock. Icons are decoded once per resource id and kept in the shared ReferenceCache.
 */
package com.vellano.picsns.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vellano.picsns.R;
import com.vellano.picsns.core.cache.CacheValue;
import com.vellano.picsns.core.cache.ReferenceCache;
import com.vellano.picsns.core.cache.bitmap.BitmapValue;
import com.vellano.picsns.util.PaintUtil;
import com.vellano.picsns.util.ScreenUtil;

import java.util.ArrayList;

public class NavigationActionTab extends View implements View.OnTouchListener {
    /**
     * Largest gap in milliseconds between two clicks on the same tab for recordTouch to treat them
     * as a double tap.
     */
    private static final long MAX_CLICK_INTERVAL = 500;
    private static final int MODE_ONE = 1;
    private static final int MODE_TWO = 2;
    private static final int MESSAGE_TAB = 3;
    private Paint paint;
    /**
     * Starts as MODE_TWO, which stacks the icon above the text; setModeOne switches to icon and
     * text side by side.
     */
    private int mode = 2;
    private int tabCount = 0;
    private int currentTab = 0;
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.RED;
    private String[] tabTexts = null;
    private int[] iconNormalIds = null;
    private int[] iconSelectedIds = null;
    private Rect[] tabRects;
    private int downX, downY;
    private Rect textRect;
    /**
     * Height of one line of text, taken from the font metrics of the initial 13sp paint and used
     * to stack icon and text vertically.
     */
    private int textHeight;
    /**
     * One red-dot flag per tab slot, indexed like the tabs; showBadge sets only MESSAGE_TAB, and a
     * tap on a tab clears that tab's flag.
     */
    private boolean[] badges = new boolean[5];
    private float badgeRadius = 0f;
    private int iconPadding = 0;
    private TabSelectListener listener;

    private boolean allowReselect;
    /**
     * Guards touchHistory together with the tracking and listener check in recordTouch.
     */
    private Object syncLock = new Object();
    private boolean tracking = false;
    /**
     * Recent clicks, oldest first, for double-tap detection; recordTouch keeps at most two
     * entries, because with two it either clears the list or drops the oldest before adding.
     */
    private ArrayList<TabClick> touchHistory;

    public NavigationActionTab(Context context) {
        super(context);
        initView();
    }

    public NavigationActionTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        Resources resources = getResources();
        normalColor = resources.getColor(R.color.body_text_dark_gray);
        selectedColor = resources.getColor(R.color.com_red);
        textRect = new Rect();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(ScreenUtil.spToPx(getContext(), 13.0F));
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ceil of descent minus ascent gives the full glyph height, e.g. an ascent of -30.5 and a
        // descent of 8.2 give 39.
        textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        badgeRadius = ScreenUtil.dpToPx(getContext(), 4.0F);
        touchHistory = new ArrayList<TabClick>();
        // The view is its own touch listener, so onTouch sees every event.
        setOnTouchListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // With no tabs there are no rects to build; onDraw returns early on the same check.
        if (tabCount == 0) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Integer division: 1082 pixels over 5 tabs gives 216 each, and the last 2 pixels belong
        // to no tab, so findTabIndex returns -1 there.
        int tabWidth = width / tabCount;
        // Rects are reallocated only when the tab count changes; otherwise they are reused and
        // just repositioned.
        if (tabRects == null || tabRects.length != tabCount) {
            tabRects = new Rect[tabCount];
            for (int i = 0; i < tabCount; i++) {
                tabRects[i] = new Rect();
            }
        }
        for (int i = 0; i < tabCount; i++) {
            int startX = tabWidth * i;
            tabRects[i].left = startX;
            tabRects[i].top = 0;
            tabRects[i].right = startX + tabWidth;
            tabRects[i].bottom = height;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (tabCount == 0) {
            return;
        }
        for (int i = 0; i < tabRects.length; i++) {
            Rect rect = tabRects[i];
            String text = tabTexts[i];
            // The current tab gets its selected icon and every other tab its normal icon.
            Bitmap bitmap = getIconBitmap(i);
            boolean hasBadge = badges[i];
            if (i == currentTab) {
                paint.setColor(selectedColor);
            } else {
                paint.setColor(normalColor);
            }

            // In stacked mode, textRect becomes the icon's bounds, or a zero-width marker when
            // there is no icon, so the text and the badge can be placed relative to it.
            if (mode == MODE_TWO) {
                // 如果没有tabText
                if (TextUtils.isEmpty(text)) {
                    if (bitmap != null) {
                        textRect.left = rect.centerX() - bitmap.getWidth() / 2;
                        textRect.top = rect.centerY() - bitmap.getHeight() / 2;
                        textRect.right = textRect.left + bitmap.getWidth();
                        textRect.bottom = textRect.top + bitmap.getHeight();
                        canvas.drawBitmap(bitmap, null, textRect, PaintUtil.getDitherPaint());
                    }
                } else {
                    if (bitmap != null) {
                        // Centers the icon, padding and text as one block: with height 150, icon
                        // 60, padding 6 and text 40, the icon starts at 22 and the text baseline
                        // lands at 82 + 6 + 40 = 128.
                        textRect.top = (rect.height() - (bitmap.getHeight() + iconPadding + textHeight))
                                / 2;
                        textRect.left = rect.centerX() - bitmap.getWidth() / 2;
                        textRect.right = textRect.left + bitmap.getWidth();
                        textRect.bottom = textRect.top + bitmap.getHeight();
                        canvas.drawBitmap(bitmap, null, textRect, PaintUtil.getDitherPaint());
                    } else {
                        // Without an icon, the marker's bottom sits iconPadding higher, so adding
                        // iconPadding back in drawText puts the baseline at (height - textHeight)
                        // / 2 + textHeight and the text is centered.
                        int top = (rect.height() - textHeight) / 2 - iconPadding;
                        textRect.set(rect.centerX(), top, rect.centerX(), top);
                    }
                    int textWidth = (int) paint.measureText(text);
                    canvas.drawText(text, rect.left + (rect.width() - textWidth) / 2,
                            textRect.bottom + iconPadding + textHeight, paint);
                }
                // draw badge
                if (hasBadge) {
                    Paint disPaint = PaintUtil.getDitherPaint();
                    disPaint.setColor(0xffff0000);
                    int xOffset = ScreenUtil.dpToPx(getContext(), 2.0F);
                    // Puts the dot at the icon's top-right corner, but never nearer the view's top
                    // than 2dp plus the radius, so the circle is not clipped.
                    int yOffset = (int) Math.max(textRect.top - badgeRadius, badgeRadius + xOffset);

                    canvas.drawCircle(textRect.right + badgeRadius - xOffset, yOffset, badgeRadius,
                            disPaint);
                }
            } else {
                // In side-by-side mode, icon, padding and text are centered as one row, and
                // textRect.right marks where the text begins once iconPadding is added.
                int textWidth = (int) paint.measureText(text);
                if (bitmap != null) {
                    textRect.left = rect.left
                            + (rect.width() - (bitmap.getWidth() + iconPadding + textWidth)) / 2;
                    textRect.top = (rect.height() - bitmap.getHeight()) / 2;
                    textRect.right = textRect.left + bitmap.getWidth();
                    textRect.bottom = textRect.top + bitmap.getHeight();
                    canvas.drawBitmap(bitmap, null, textRect, PaintUtil.getDitherPaint());
                } else {
                    // With no icon, right is placed iconPadding before the centered text start,
                    // and the drawText call adds that padding back.
                    textRect.right = rect.left + (rect.width() - textWidth) / 2 - iconPadding;
                }
                // The baseline sits half the text height below the center, raised by 2dp.
                int baseLine =
                        rect.centerY() + textHeight / 2 - ScreenUtil.dpToPx(getContext(), 2.0F);
                canvas.drawText(text, textRect.right + iconPadding, baseLine, paint);
            }
        }
    }

    public final void setListener(TabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A tap counts only when down and up fall in the same tab; a drag that crosses tabs is
     * ignored. Every counted tap fires onTabReselected with the tab tag, also for index -1 with
     * the empty tag. Selection happens only for a tab that is not current, or for any tab once
     * reselect is enabled. The "po" tab and a tab with neither text nor icon are never selected,
     * and such taps go to recordTouch instead.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_UP:
                int index = findTabIndex(x, y);// 根据x/y坐标进行判断当前点击的是哪个tab
                int downIndex = findTabIndex(downX, downY);
                boolean processed = false;
                if (downIndex == index) {
                    Object tag = getTabTag(index);
                    if (listener != null) {
                        listener.onTabReselected(tag);
                    }
                    // 点击到tab，并且允许重复选中或者不是当前已经选中的tab
                    if (index != -1
                            && (allowReselect || index != currentTab)) {
                        // 触发监听事件
                        if (listener != null) {
                            listener.onTabSelected(index, getTabTag(index));
                        }
                        // 特殊处理
                        if (!"po".equals(tag)
                                && index >= 0
                                && index < tabCount
                                && (!TextUtils.isEmpty(tabTexts[index])
                                        || getIconBitmap(index) != null)) {
                            // setCurrentTab also records the touch, so a tap that selects a tab
                            // still starts the double-tap history.
                            setCurrentTab(index);
                            processed = true;
                        }
                    }
                    // Taps that did not change the selection, such as a repeat tap on the current
                    // tab, are recorded for double-tap detection.
                    if (!processed) {
                        recordTouch(index, System.currentTimeMillis());
                    }
                    // The index >= 0 test keeps -1 from indexing the badges array.
                    if (index >= 0 && badges[index]) {
                        badges[index] = false;
                    }
                }
                break;
            default:
                break;
        }
        // 本控制项不想让父view处理事件
        return true;
    }

    /**
     * Nothing is recorded unless enableTracking was called and a listener is set. A click on a tab
     * other than the last entry's restarts the history. With two entries for the same tab, a new
     * click within 500 ms of the last one fires onTabChanged and restarts the history; otherwise
     * the oldest entry is dropped. Example: tab 1 is selected at t=0 (recorded), tapped again at
     * 300 (two entries), then tapped at 600, which is 300 ms after the last entry, so onTabChanged
     * fires.
     */
    private void recordTouch(int index, long time) {
        synchronized (syncLock) {
            if (!tracking || listener == null) {
                return;
            }
            TabClick click = new TabClick(this, index, time);
            int size = touchHistory.size();
            if (size > 0) {
                // 如果本次点击tab不等于最后一次点击的tab，则清空touchHistory
                if (index != touchHistory.get(size - 1).getIndex()) {
                    touchHistory.clear();
                } else if (size > 1) {
                    // 如果最近两次点击在同一个tab，并且时间间隔小于...，那就是双击
                    if (click.getTime() - touchHistory.get(size - 1).getTime() < MAX_CLICK_INTERVAL) {
                        listener.onTabChanged(getTabTag(index));// 双击的时候触发事件onTabChanged
                        touchHistory.clear();
                    } else {
                        touchHistory.remove(0);
                    }
                }
            }
            touchHistory.add(click);
        }
    }

    // 根据tab序号返回对应的tag
    protected Object getTabTag(int index) {
        // These fixed tags are the keys PoViewContainer.createPage recognises, with "po" skipped
        // there; any index outside 0 to 4, including -1, gives the empty string.
        String tag = "";
        switch (index) {
            case 0:
                tag = "discover";
                break;
            case 1:
                tag = "po_list";
                break;
            case 2:
                tag = "po";
                break;
            case 3:
                tag = "message";
                break;
            case 4:
                tag = "me";
                break;
        }
        return tag;
    }

    /**
     * Scans the layout rects in order and returns -1 when the point is in no tab, such as outside
     * the view or in the pixels left over from the width division.
     */
    private int findTabIndex(int x, int y) {
        for (int i = 0; i < tabRects.length; i++) {
            if (tabRects[i].contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The index is not range-checked; invalidate redraws the bar so the new tab takes the selected
     * color and icon.
     */
    public final void setCurrentTab(int index) {
        this.currentTab = index;
        recordTouch(index, System.currentTimeMillis());
        invalidate();
    }

    public final int getCurrentTab() {
        return this.currentTab;
    }

    /**
     * iconSelectedIds is the same array as iconNormalIds when setTabs received no selected icons.
     */
    private Bitmap getIconBitmap(int index) {
        if (index == currentTab) {
            return loadBitmap(iconSelectedIds[index]);
        }
        return loadBitmap(iconNormalIds[index]);
    }

    /**
     * Id 0 means no icon. The cache is keyed by the id as text, so decoded icons are shared across
     * instances. A failed decode returns null and caches nothing, so it is tried again on the next
     * draw.
     */
    private Bitmap loadBitmap(int resId) {
        Bitmap result = null;
        if (resId == 0) {
            return result;
        } else {
            CacheValue cacheValue = ReferenceCache.getInstance().get(String.valueOf(resId));
            if (cacheValue == null) {
                Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), resId);
                if (bmp == null) {
                    return null;
                }
                cacheValue = new BitmapValue(String.valueOf(resId), bmp);
                ReferenceCache.getInstance().put(cacheValue);
            }
            result = (Bitmap) cacheValue.getValue();
        }
        return result;
    }

    /*
     * ---------------- public functions--------------
     */

    public final void setModeOne() {
        // Does not invalidate, so the new mode shows at the next draw.
        this.mode = NavigationActionTab.MODE_ONE;
    }

    /**
     * Texts and normal icons are required, and a null selected array reuses the normal icons. The
     * length check passes when the two icon arrays together hold twice as many entries as there
     * are texts, e.g. 5 texts with 5 and 5 icons. requestLayout lets onLayout rebuild the rects
     * that onDraw indexes by tab.
     */
    public final void setTabs(String[] tabText, int[] iconNormalArray, int[] iconSelectedArray) {
        if (tabText == null || iconNormalArray == null) {
            throw new IllegalArgumentException("tabText and iconNormalArray can't be null");
        }
        if (iconSelectedArray == null) {
            iconSelectedArray = iconNormalArray;
        }
        if (tabText.length - iconNormalArray.length - iconSelectedArray.length != -tabText.length) {
            throw new IllegalArgumentException(
                    "tabText's length suppose to equal iconArray's length");
        }

        tabCount = tabText.length;
        tabTexts = tabText;
        iconNormalIds = iconNormalArray;
        iconSelectedIds = iconSelectedArray;
        requestLayout();
        invalidate();
    }

    public final void setSelectedColor(int color) {
        this.selectedColor = color;
    }

    public final void setIconPadding(int padding) {
        this.iconPadding = padding;
    }

    /**
     * Changes only the paint's text size, to 14sp, and does not invalidate.
     */
    public final void setLargeText() {
        paint.setTextSize(ScreenUtil.spToPx(getContext(), 14.0F));
    }

    public final void enableReselect() {
        allowReselect = true;
    }

    public final void enableTracking() {
        tracking = true;
    }

    /**
     * With five badge slots, the bound check passes for MESSAGE_TAB 3; the bar is redrawn only
     * when the flag actually changes.
     */
    public final void showBadge() {
        // 只有消息模块是有提示红点的
        if (MESSAGE_TAB < badges.length - 1 && !badges[MESSAGE_TAB]) {
            badges[MESSAGE_TAB] = true;
            invalidate();
        }
    }

    public final void hideBadge() {
        if (MESSAGE_TAB < badges.length - 1 && badges[MESSAGE_TAB]) {
            badges[MESSAGE_TAB] = false;
            invalidate();
        }
    }
}
