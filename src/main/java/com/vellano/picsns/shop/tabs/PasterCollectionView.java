/*
 * Shows one titled section of pasters as a horizontal pager with three pasters per page. Tapping
 * the title or the next icon opens PasterCollectionActivity. intoType picks the title: 1 and 3 use
 * fixed captions with icons, and 2 uses the category name passed to bindCategory. setIntoType must
 * come before bindCategory, which reads it. Each page keeps its paster sublist as a tag until the
 * pager loads it.
 */
package com.vellano.picsns.shop.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.shop.Paster;
import com.vellano.picsns.util.ScreenUtil;

import java.util.List;

public class PasterCollectionView extends RelativeLayout {
	public PasterCollectionView(Context context) {
		super(context);
		this.context = context;
	}

	public PasterCollectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PasterCollectionView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	Context context;

	private TextView titleView;
	private ImageView iconView;
	PasterViewPager viewPager;
	int intoType;
	int catId;
	String title;
	int pageId = 0;

	public final void setPageId(int pageId) {
		this.pageId = pageId;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.titleView = (TextView) findViewById(R.id.paster_section_title);
		this.viewPager = (PasterViewPager) findViewById(R.id.paster_view_pager);
		this.iconView = (ImageView) findViewById(R.id.paster_next_icon);
		this.titleView.setOnClickListener(new PasterCollectionClickListener(this));
		this.viewPager.setOnTabSelectListener(new PageChangeListener(this));
		this.viewPager.prepare();
		// Makes the pager handle drags even when it holds a single page.
		this.viewPager.enableForceSwipe();
		this.viewPager.setPageListener(new ActionCallbackAdapter(this));
	}

	/**
	 * The analytics label is "new" for type 1, "hot" for type 3, and "1" for any other type.
	 */
	static void submitMoreEvent(PasterCollectionView view) {
		String label = "1";
		if (view.intoType == 1) {
			label = "new";
		} else if (view.intoType == 3) {
			label = "hot";
		}
		HiAnalytics.submitEvent(view.context, "4053100", label);
	}

	int pasterCount;

	public final void setIntoType(int intoType) {
		this.intoType = intoType;
	}

	public final void setList(List<Paster> pasters) {
		bindCategory(-1, "", pasters);
	}

	/**
	 * catId -1, which setList passes, means the section has no category, so openCollection then
	 * sends no catid extra.
	 */
	public final void bindCategory(int catId, String title, List<Paster> pasters) {
		this.catId = catId;
		Drawable drawable = null;
		float tsize = 12;
		// Types 1 and 3 ignore the title argument and use fixed captions at 10sp. Other types stay
		// at 12sp. A type other than 1, 2 or 3 leaves this.title unchanged.
		if (1 == intoType) {
			tsize = 10;
			this.title = "单张上新";
			drawable = getResources().getDrawable(R.drawable.paster_collection_new_icon);
		} else if (3 == intoType) {
			tsize = 10;
			this.title = "最热贴纸";
			drawable = getResources().getDrawable(R.drawable.paster_collection_hot_icon);
		} else if (2 == intoType) {
			if (!TextUtils.isEmpty(title)) {
				// 长于5个字符隔行显示
				if (title.length() > 5) {
					// Example: "ABCDEFGH" becomes "ABCDE\nFGH".
					StringBuilder sb = new StringBuilder(title);
					sb.insert(5, '\n');
					title = sb.toString();
				}
			} else {
				title = "";
			}
			this.title = title;
		}
		this.titleView.setText(this.title);
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tsize);
		if (drawable != null) {
			// Compound drawables need bounds, so the icon is sized to its own minimum size before
			// being placed above the text.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			this.titleView.setCompoundDrawables(null, drawable, null, null);
		}
		addPages(pasters);
		this.iconView.setOnClickListener(new NextPageClickListener(this));
	}

	private void addPages(List<Paster> pasters) {
		int size = pasters.size();
		int spanCount = 3;
		// Example: 7 pasters give ceil(7/3) = 3 pages holding indices 0-2, 3-5 and 6.
		int pageCount = (int) Math.ceil(pasters.size() / (double) spanCount);
		for (int i = 0; i < pageCount; i++) {
			PasterPageView pagerView = new PasterPageView(context);
			pagerView.setItemSize(ScreenUtil.dpToPx(context, 70));
			pagerView.setGrid(spanCount, ScreenUtil.dpToPx(context, 10), 0);
			int fi = i * spanCount;
			int ti = fi + spanCount;
			if (size < ti) {
				ti = size;
			}
			// subList returns views of the caller's list, so that list must not be structurally
			// changed while pages still hold them.
			pagerView.setTag(pasters.subList(fi, ti));
			this.viewPager.addView(pagerView);
		}
	}

	/**
	 * The view's context must be an Activity; the result returns under request code 18.
	 */
	static void openCollection(PasterCollectionView view) {
		Intent intent = new Intent(view.context, PasterCollectionActivity.class);
		if (view.catId != -1) {
			// The id is widened to long, so it is stored as a long extra.
			intent.putExtra("catid", (long) view.catId);
		}
		intent.putExtra("title", view.title);
		intent.putExtra("extra_page_id", view.pageId);
		intent.putExtra("intotype", view.intoType);
		((Activity) view.context).startActivityForResult(intent, 18);
	}
}
