/*
 * Pager for the active tags. setItems copies the list and creates one page per three items, and
 * loadPage binds a page when the lazy pager asks for it. With more than one page, a touch first
 * stops the parent from intercepting. The first move then decides whether the gesture is
 * horizontal, and vertical gestures are handed back to the parent.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.view.fragment.LazyViewPager;

import java.util.ArrayList;

public class DiscoverFeaturedSpecialActiveViewPager extends LazyViewPager {
	
	private ArrayList items;
	private int downX;
	private int downY;
	private int deltaX;
	private int deltaY;
	private int touchSlop;
	private boolean horizontalSwipe;
	private double angleTan;
	private int swipeState;

	public DiscoverFeaturedSpecialActiveViewPager(Context context) {
		super(context);
		init();
	}
	
	public DiscoverFeaturedSpecialActiveViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		items = new ArrayList(10);
		items.trimToSize();
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		// About 0.577; a first move whose deltaX / deltaY is below it lies within 30 degrees of
		// vertical.
		angleTan = Math.tan(Math.toRadians(30));
	}

	@Override
	protected final boolean loadPage(int pageIndex) {
		if(pageIndex>=getChildCount()) {
			return false;
		}
		final DiscoverFeaturedSpecialActivePageView pageView = 
				(DiscoverFeaturedSpecialActivePageView) getChildAt(pageIndex);
		// Page 1 binds items 3, 4 and 5; positions past the end pass null, which hides that cell.
		int index = pageIndex * 3;
		return pageView.bindItems(items.size()>index?(Tag) items.get(index):null,
				items.size()>index+1?(Tag) items.get(index+1):null,
						items.size()>index+2?(Tag) items.get(index+2):null);
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // The height matches one page cell: the given width minus padding and two 10 dp gaps,
        // divided by three. The width is always the screen width.
        int height =  (size-getPaddingLeft()
                -getPaddingRight()-ScreenUtil.dpToPx(getContext(),10f)*2)/3;
        int width = ScreenUtil.getScreenWidth(getContext());
        setMeasuredDimension(width,height);
    }

    final void setItems(ArrayList items) {
		this.items.clear();
		this.items.addAll(items);
		this.removeAllViews();
		this.clearPages();
		// Example: 7 items give (7 - 1) / 3 + 1 = 3 pages; an empty list gives 1 page, because -1
		// / 3 is 0 in Java.
		int pageCount = (items.size()-1)/3 + 1;
		for (int i = 0; i < pageCount; i++) {
			addView(new DiscoverFeaturedSpecialActivePageView(getContext()));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if(getChildCount()>1) {
				getParent().requestDisallowInterceptTouchEvent(true);
				
				downX = (int) ev.getX();
				downY = (int) ev.getY();
				swipeState = 0;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			if(getChildCount()>1) {
				int newX = (int) ev.getX();
				int newY = (int) ev.getY();
				
				deltaX = Math.abs(newX - downX);
				deltaY = Math.abs(newY - downY);
				// A move past the touch slop on either axis is taken from the children, so this
				// view handles it.
				if (deltaX > touchSlop || deltaY > touchSlop) {
					return true;
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handle = true;
		
		if(getChildCount()>1) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				return handle;
				
			case MotionEvent.ACTION_MOVE:
				int newX = (int) ev.getX();
				int newY = (int) ev.getY();
				
				deltaX = Math.abs(newX - downX);
				deltaY = Math.abs(newY - downY);
				horizontalSwipe = true;
				// Example: deltaX 10 and deltaY 30 give 0.33, so the gesture counts as vertical
				// and the parent may intercept; deltaY 0 gives infinity, which counts as
				// horizontal. Only the first move can clear horizontalSwipe, and later moves set
				// it to true.
				if(swipeState==0 && deltaX / (deltaY * 1.0) < angleTan) {
					horizontalSwipe = false;
				}
				getParent().requestDisallowInterceptTouchEvent(horizontalSwipe);
				swipeState = 2;
				break;
				
			case MotionEvent.ACTION_UP:
				getParent().requestDisallowInterceptTouchEvent(horizontalSwipe);
				break;
			}
		}
		// When the gesture is not horizontal, the pager does not consume it.
		handle = horizontalSwipe ? super.onTouchEvent(ev) : false;

		return handle;
	}

}
