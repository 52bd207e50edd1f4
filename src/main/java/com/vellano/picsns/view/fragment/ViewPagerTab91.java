/*
 * Draws a row of equal-width text tabs with a sliding selection background and a small indicator,
 * and turns taps into page changes or a popup. setTitles must run before layout so onMeasure can
 * split the width over up to maxVisibleTabs tabs and place each cell and the indicator under
 * selectedIndex. setScrollOffset then moves the indicator and the horizontal scrollOffset from a
 * pager pixel offset, updateSelectedFromIndicator picks the tab under the indicator, and onDraw
 * colors each character by whether it lies inside the background. scrollOffset, indicatorX and the
 * drawable bounds are shared by the measure, scroll, draw and touch code.
 */
package com.vellano.picsns.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.ArrayMap;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.vellano.picsns.R;
import com.vellano.picsns.util.ColorUtil;
import com.vellano.picsns.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DrawAllocation")
public class ViewPagerTab91 extends View {
    public static int MODE_SCROLLABLE = 1;
    public static int MODE_DEFAULT = 0;

    private int mode = MODE_DEFAULT;

    /**
     * Index of the tab under a finger-down, or -1 when none is pressed; it is stored as a float
     * but compared against int indexes.
     */
    private float pressedIndex = -1f;
    private int selectedIndex = 0;
    private boolean showMarker = false;

    private TextPaint textPaint = new TextPaint();
    private TextPaint highlightPaint = new TextPaint();
    /**
     * Keys are titles with empty values, so duplicate titles collapse here while tabs still gets
     * one cell for each.
     */
    private ArrayMap titleMap = new ArrayMap();
    /**
     * TabCell entries in display order; the position in this list is the tab index used by
     * drawing, selection and touch code.
     */
    private List tabs = new ArrayList();

    private Drawable tabBackground;
    private Drawable highlightDrawable;
    private Drawable dividerDrawable;
    private Drawable indicatorDrawable;
    private Drawable markerDrawable;

    private int tabPadding = 0;

    private TabChangeListener tabListener;
    private PopupWindow popupWindow;

    /**
     * 视图tab最多可见的项数
     */
    private int maxVisibleTabs = 5;
    int textTint;
    int highlightTint;
    private int highlightColor;
    private int textColor;

    private boolean initialized = false;

    private Context context;

    /**
     * Line height from textPaint's font metrics; the vertical layout is measured in multiples of
     * it.
     */
    private int fontHeight;
    private int halfFontHeight;
    private int indicatorY;
    private int indicatorTopOffset;
    private int textBaseline;
    /**
     * Horizontal shift added to every cell's x when drawing and hit-testing; negative values move
     * the tabs left to reveal later ones.
     */
    private int scrollOffset;
    private int indicatorX;
    /**
     * tabWidth divided by the view width, which scales a pager offset into indicator movement.
     */
    private float indicatorRatio;

    /**
     * 每个tab的宽度
     */
    private int tabWidth;

    private int indicatorWidth;

    private int totalWidth;

    private ViewPager viewPager;

    private Rect tempRect = new Rect();
    public ViewPagerTab91(Context context) {
        super(context);
        init(context);
    }

    public ViewPagerTab91(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewPagerTab91(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        Resources res = context.getResources();
        highlightColor = res.getColor(R.color.theme_color);
        highlightTint = ColorUtil.invertColor(highlightColor);
        textColor = res.getColor(R.color.discover_divider);
        textTint = ColorUtil.invertColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.discover_tab_title_size));

        // getFontMetricsInt returns the recommended line spacing, which drives the baseline,
        // indicator and hit-box heights.
        fontHeight = textPaint.getFontMetricsInt(null);
        halfFontHeight = fontHeight / 2;

        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(highlightColor);
        highlightPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.discover_tab_title_highlight_size));

        dividerDrawable = context.getResources().getDrawable(R.drawable.shape_bg_divider_line_light_mode);
        indicatorDrawable = context.getResources().getDrawable(R.drawable.shape_bg_divider_indicator_light_mode);
        markerDrawable = context.getResources().getDrawable(R.drawable.ic_action_marker);

        this.context = context;

        indicatorTopOffset = ScreenUtil.dpToPx(this.context, 32f);
        tabBackground = context.getResources().getDrawable(R.drawable.shape_bg_divider_line_light_mode);
        // Loading a color resource as a drawable yields a solid fill for the pressed highlight.
        highlightDrawable = context.getResources().getDrawable(R.color.tab_light_press);
        tabPadding = ScreenUtil.dpToPx(this.context, 4f);
    }

    /**
     * 设置tab标签
     *
     * @param titles 每一个标签项的title
     */
    public final void setTitles(String[] titles) {
        // Cells are appended without clearing, so a second call adds to the existing tabs; an
        // empty array adds nothing, and onMeasure then returns early.
        int size = titles.length;

        for (int i = 0; i < size; i++) {
            titleMap.put(titles[i], "");
            TabCell tabCell = new TabCell(this);
            tabCell.title = titles[i];
            tabCell.titleWidth = textPaint.measureText(tabCell.title);
            // Provisional width only; onMeasure replaces it with the equal tab width.
            tabCell.tabWidth = textPaint.measureText(tabCell.title);
            tabs.add(tabCell);
        }
        // 如果selectedIndex为-1，则默认选择中间的位置
        if (selectedIndex == -1) {
            // Middle tab: 5 titles give index 2, and 4 titles give index 1.
            selectedIndex = (size - 1) / 2;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count = tabs.size();
        // With no tabs the geometry fields stay unset, and onDraw also returns early.
        if (count <= 0) {
            return;
        }

        int maxVisibleCount = Math.min(count, maxVisibleTabs);

        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // Equal width for the visible tabs, e.g. 1080 px over min(7, 5) gives 216, so totalWidth
        // is 1512.
        tabWidth = w / maxVisibleCount;

        totalWidth = tabWidth * count;

        // Only the first measure sets the starting scroll; later measures keep whatever
        // scrollOffset holds.
        if (!initialized) {
            initialized = true;
            // 选中项超出可见范围时，滚动使其显示在最后一个可见位置
            if (selectedIndex > maxVisibleTabs - 1) {
                // A negative shift that puts the selected tab in the last visible slot, e.g.
                // selected 6 with 5 visible at width 216 gives -432.
                scrollOffset = (maxVisibleTabs - 1 - selectedIndex) * tabWidth;
            }
        }


        // onMeasureHeight centers a block 2.5 font heights tall; e.g. height 120 with font 40
        // gives top 10, baseline 70 and indicatorY 90.
        textBaseline = onMeasureHeight(h) + fontHeight + halfFontHeight;

        indicatorY = textBaseline + halfFontHeight;

        // interval is the remainder of the integer division above, so it is smaller than
        // maxVisibleCount; e.g. 1082 over 5 gives 2, and 2/5 in integer math makes inset 0.
        int interval = w - tabWidth * maxVisibleCount;
        float inset = interval / maxVisibleCount;

        for (int i = 0; i < count; i++) {
            TabCell cell = (TabCell) tabs.get(i);
            cell.tabWidth = tabWidth;
            float tabOffset = i * (tabWidth + inset);
            // cell.tabWidth now equals tabWidth, so tabLeft is i tab widths (plus inset), and
            // titleX centers the measured title in the cell.
            cell.tabLeft = tabOffset + (tabWidth - cell.tabWidth) / 2f;
            cell.tabCenter = cell.tabLeft + cell.tabWidth / 2f;
            cell.baseline = textBaseline;
            cell.titleX = cell.tabLeft + (tabWidth / 2) - (cell.titleWidth / 2f);
        }
        indicatorWidth = tabWidth;
        // An offset equal to the view width moves the indicator one tabWidth, e.g. 216/1080 gives
        // 0.2.
        indicatorRatio = tabWidth / (float) w;

        // The divider fills the lower half of the indicator's height across the full width.
        dividerDrawable.setBounds(0, indicatorY + indicatorDrawable.getIntrinsicHeight() / 2,
                w, indicatorY + indicatorDrawable.getIntrinsicHeight());
        // 指示器初始位置对齐选中的tab
        indicatorX = (int) (((TabCell) tabs.get(selectedIndex)).tabCenter - (indicatorWidth / 2)) + scrollOffset;
        // The indicator is a 20 px strip centered on the selected cell, and the same indicatorX
        // anchors the full-width tab background.
        indicatorDrawable.setBounds(indicatorX + indicatorWidth / 2 - 10, indicatorY,
                indicatorX + indicatorWidth / 2 + 10, indicatorY + indicatorDrawable.getIntrinsicHeight());

        // tab背景
        tabBackground.setBounds(
                indicatorX,
                indicatorY - indicatorTopOffset,
                indicatorX + indicatorWidth,
                indicatorY + indicatorDrawable.getIntrinsicHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int count = tabs.size();

        if (count <= 0) {
            return;
        }

        // 绘制选中tab的背景
        tabBackground.draw(canvas);

        // 选中背景所占的区域
        Rect indicatorBound = tabBackground.getBounds();
        // The background is drawn before this loop so titles paint over it; its bounds decide
        // which characters get highlightPaint.
        for (int i = 0; i < count; i++) {
            TabCell tabCell = (TabCell) tabs.get(i);
            // 绘制pressed状态下突出显示效果
            if (i == pressedIndex && selectedIndex != (int) (pressedIndex)) {
                // The highlight uses the pressed cell's position, shifted by scrollOffset like the
                // background; pressing the already selected tab draws nothing extra.
                TabCell selectedCell = (TabCell) tabs.get((int) pressedIndex);
                int left = (int) (selectedCell.tabCenter - (indicatorWidth / 2)) + scrollOffset;
                highlightDrawable.setBounds(left, indicatorY - indicatorTopOffset,
                        indicatorWidth + left, indicatorY + indicatorDrawable.getIntrinsicHeight());
                highlightDrawable.draw(canvas);
            }

            // 逐个绘制标题字符
            char[] chars = tabCell.title.toCharArray();
            float preX = tabCell.titleX + scrollOffset;
            for (int j = 0; j < chars.length; j++) {
                char ch = chars[j];
                // Each character advances by its own textPaint width, so highlighted characters
                // keep normal spacing even though highlightPaint has its own text size; this value
                // is the character's right edge.
                float charCharacterLength = preX + textPaint.measureText(ch + "");
                // A zero-width probe at the character's right edge, 5 px below the baseline; a
                // character is highlighted once this probe is inside the background, so the color
                // changes letter by letter as the background slides.
                tempRect.left = (int) charCharacterLength;
                tempRect.top = (int) tabCell.baseline;
                tempRect.right = (int) charCharacterLength;
                tempRect.bottom = (int) (tabCell.baseline + 5);

                // 位于选中背景内的字符高亮显示
                if (indicatorBound.contains(tempRect)) {
                    canvas.drawText(ch + "", preX, tabCell.baseline, highlightPaint);
                } else {
                    canvas.drawText(ch + "", preX, tabCell.baseline, textPaint);
                }

                // 在最后一个字符后绘制图标
                if (j == chars.length - 1 && tabCell.icon != null) {
                    int iconWidth = tabCell.icon.getIntrinsicWidth();
                    int iconHeight = tabCell.icon.getIntrinsicHeight();
                    // The icon overlaps the end of the title by tabPadding, and its center sits
                    // about one font height above the baseline.
                    int left = (int) charCharacterLength - tabPadding;
                    int divideTop = (int) (tabCell.baseline) - fontHeight - iconHeight / 2 + tabPadding / 2;
                    tabCell.icon.setBounds(left, divideTop, iconWidth + left, iconHeight + divideTop);
                    tabCell.icon.draw(canvas);
                }

                preX = charCharacterLength;
            }

            if (showMarker) {
                if (i == selectedIndex) {
                    // The marker is placed left of the selected cell by the title-size dimension
                    // and is vertically centered 8 px above textBaseline.
                    int left = (int) tabCell.tabLeft - context.getResources().getDimensionPixelSize(R.dimen.discover_tab_title_size);
                    int top = textBaseline - (markerDrawable.getIntrinsicHeight() / 2) - 8;

                    markerDrawable.setBounds(left, top,
                            left + markerDrawable.getIntrinsicWidth(), top + markerDrawable.getIntrinsicHeight());
                    markerDrawable.draw(canvas);
                }
            }
        }

    }


    /**
     * Top margin that centers a block of 2.5 font heights; it is negative when the view is shorter
     * than that.
     */
    private int onMeasureHeight(int height) {
        return (height - (fontHeight * 2 + halfFontHeight)) / 2;
    }

    /**
     * 设置滚动移动的像素值
     *
     * @param offset offset
     */
    public final void setScrollOffset(int offset) {
        // Scale the pager offset into indicator pixels, e.g. ratio 0.2 turns 2160 into 432, which
        // is two tabs of 216.
        int x = (int) (offset * indicatorRatio);
        // This local totalWidth is the visible width, while this.totalWidth is the full content
        // width from onMeasure.
        int totalWidth = getWidth();

        if (tabs.size() > maxVisibleTabs) {
            // 预留两个tab的宽度
            if (maxVisibleTabs > 2) {
                // With more tabs than fit, the last two visible slots are kept free, e.g. 1080
                // becomes 648.
                totalWidth -= tabWidth * 2;
            }
        }

        int right = x + tabWidth;
        // Scroll only when the content is wider than that and the indicator's right edge reaches
        // it; otherwise the row stays unscrolled and the indicator follows x.
        if (this.totalWidth > totalWidth && right >= totalWidth) {
            // 执行滚动
            int base = totalWidth - tabWidth;
            // Mid-range: scroll so the indicator's right edge sits at the visible limit; e.g. with
            // 7 tabs, x 600 gives right 816, scrollOffset -168, value 168 and indicatorX 480.
            if (right <= this.totalWidth - tabWidth * 2) {
                scrollOffset = totalWidth - right;
                int value = scrollOffset * -1 % tabWidth;
                if (value >= tabWidth / 2) {
                    indicatorX = tabWidth - value + base;
                } else {
                    indicatorX = value + base;
                }
            } else {
                // Near the end: pin the row fully scrolled (-432 for 7 tabs of 216) and let the
                // indicator move on from base.
                scrollOffset = maxVisibleTabs * tabWidth - this.totalWidth;
                indicatorX = right - (this.totalWidth - tabWidth * 2) + base;
            }
        } else {
            scrollOffset = 0;
            indicatorX = x;
        }

        // Both bounds are rebuilt from indicatorX, so onDraw and updateSelectedFromIndicator see
        // the new position after invalidate.
        indicatorDrawable.setBounds(indicatorX + indicatorWidth / 2 - 10, indicatorY,
                indicatorX + indicatorWidth / 2 + 10, indicatorY + indicatorDrawable.getIntrinsicHeight());

        tabBackground.setBounds(
                indicatorX,
                indicatorY - indicatorTopOffset,
                indicatorX + indicatorWidth,
                indicatorY + indicatorDrawable.getIntrinsicHeight());

        invalidate();
    }

    /**
     * 根据指示器的位置, 调整当前选中的tab
     */
    public final void updateSelectedFromIndicator() {
        // Copy the indicator bounds and test at their vertical middle; the first tab whose
        // on-screen center falls inside the 20 px strip becomes selected, and if none does, the
        // selection stays.
        Rect boundRect = indicatorDrawable.getBounds();
        Rect bounds = new Rect(boundRect.left, boundRect.top, boundRect.right, boundRect.bottom);
        int y = bounds.top + (bounds.bottom - bounds.top) / 2;
        for (int i = 0; i < tabs.size(); i++) {
            TabCell tabCell = (TabCell) tabs.get(i);
            if (bounds.contains((int) (tabCell.tabCenter) + scrollOffset, y)) {
                selectedIndex = i;
                invalidate();
                if (tabListener != null) {
                    TabChangeListener listener = tabListener;
                    int index = selectedIndex;
                }
                break;
            }
        }
    }

    public final String getSelectedTitle() {
        // Returns null when selectedIndex is out of range, e.g. before setTitles.
        return tabs != null && selectedIndex >= 0 && selectedIndex < tabs.size() ? ((TabCell) tabs.get(selectedIndex)).title : null;
    }

    public final void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Only up opens the popup or switches page; cancel just clears the press.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The tab is looked up at the release point, so releasing over a different tab than
            // the pressed one acts on the tab under the finger.
            TabCell tabCell = getTabAt(event);
            if (tabCell != null && action == MotionEvent.ACTION_UP) {
                if (tabs.indexOf(tabCell) == selectedIndex) {
                    if (popupWindow != null) {
                        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
                        popupWindow.setFocusable(true);
                        // 以指示器为中心
                        int xOffset = indicatorX + (indicatorWidth / 2) - (popupWindow.getWidth() / 2);
                        // Clamp negative offsets to 0 so the popup is not shifted left past this
                        // view's left edge.
                        xOffset = xOffset < 0 ? 0 : xOffset;
                        popupWindow.showAsDropDown(this, xOffset, this.getTop());
                        popupWindow.update();
                    }
                } else {
                    // 切换到对应的页面
                    if (viewPager != null) {
                        viewPager.setCurrentPage(tabs.indexOf(tabCell));
                    }
                }
            }

            pressedIndex = -1f;
            invalidate();
        } else if (action == MotionEvent.ACTION_DOWN) {
            TabCell tabCell = getTabAt(event);
            if (tabCell != null) {
                pressedIndex = tabs.indexOf(tabCell);
                invalidate();
            }
        }
        // Returning true for every action, including ACTION_DOWN, keeps the later move, up and
        // cancel events coming to this view.
        return true;
    }

    private TabCell getTabAt(MotionEvent event) {
        int x = Math.round(event.getX());
        int y = Math.round(event.getY());
        for (int i = 0; i < tabs.size(); i++) {
            TabCell tabCell = (TabCell) tabs.get(i);
            // The hit box spans the cell's width shifted by scrollOffset, from 1.5 font heights
            // above the baseline to half a font height below; the first match wins, and null means
            // no tab was hit.
            Rect rectF = new Rect((int) (tabCell.tabWidth * i) + scrollOffset,
                    (int) (tabCell.baseline - fontHeight - halfFontHeight),
                    (int) (tabCell.tabWidth * (i + 1)) + scrollOffset,
                    (int) (tabCell.baseline + halfFontHeight));
            if (rectF.contains(x, y)) {
                return tabCell;
            }

        }
        return null;
    }

}
