/*
 * Lays out six topic tiles, one large and five small, and fills them from an active-tag list
 * result. The constructors add six DiscoverFeaturedActiveImageView children, onMeasure sizes the
 * view from its width, and onLayout measures and places each child. onResult fills the tiles from
 * the response. When a cached result is empty, it sends a network request with this view as
 * callback, so the answer arrives in onResult again.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.ScreenUtil;

import java.util.ArrayList;

public class DiscoverFeaturedSpacialActiveGridView extends RelativeLayout implements BusinessCallback {

    private DiscoverFeaturedActiveImageView[] activeImages;
    private int spacing;
    private BusinessRequest request;

    public DiscoverFeaturedSpacialActiveGridView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initViews();
    }

    public DiscoverFeaturedSpacialActiveGridView(Context context,
            AttributeSet attr) {
        super(context, attr);
        initViews();
    }

    private void initViews() {
        // Gap of 5 dp between tiles, converted to pixels once.
        this.spacing = ScreenUtil.dpToPx(this.getContext(), 5F);
        this.activeImages = new DiscoverFeaturedActiveImageView[6];
        // Child order fixes position: index 0 is the large tile, and onLayout derives later tiles
        // from earlier ones.
        for (int i = 0; i < 6; i ++) {
            this.activeImages[i] = new DiscoverFeaturedActiveImageView(this.getContext());
            this.addView(this.activeImages[i], i);
        }
    }

    /**
     * 排版
     */
    @Override
    protected void onLayout(final boolean changed, final int l, final int t,
            final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        
        // Children are measured here rather than in onMeasure, using exact sizes taken from each
        // tile's rectangle.
        final int width = (r - l) - this.getPaddingLeft() - this.getPaddingRight();
        final int height = (b - t) - this.getPaddingBottom() - this.getPaddingTop();
        final int childCount = this.getChildCount();
        final int paddingTop = this.getPaddingTop();
        final int itemW = (width - this.spacing) * 1 / 3;
        final int itemH = (height - this.spacing) * 1 / 3;
        final Rect rect = new Rect();
        
        // rect carries over between iterations, so tiles 1, 2, 4 and 5 depend on the tile before
        // them. Example with padding 10, spacing 10 and a 280 by 280 content area: item size 90;
        // tile 0 spans 10..190 both ways, tile 1 is 200..290 by 10..95, tile 2 is 200..290 by
        // 105..190, tile 3 is 10..95 by 200..290, tile 4 is 105..190 by 200..290, and tile 5 is
        // 200..290 by 200..290.
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            if (i == 0) {
                rect.left = this.getPaddingLeft();
                rect.top = paddingTop;
                rect.right = rect.left + itemW * 2;
                rect.bottom = rect.top + itemH * 2;
            } else if (i == 1) {
                rect.left = rect.right + this.spacing;
                rect.right = this.getPaddingLeft() + width;
                rect.bottom = rect.top + itemH - this.spacing / 2;
            } else if (i == 2) {
                rect.offsetTo(rect.left, rect.bottom + this.spacing);
            } else if (i == 3) {
                rect.left = this.getPaddingLeft();
                rect.top = paddingTop + itemH * 2 + this.spacing;
                rect.right = rect.left + itemW - this.spacing / 2;
                rect.bottom = this.getPaddingTop() + height;
            } else if (i == 4) {
                rect.offsetTo(rect.right + this.spacing, rect.top);
            } else if (i == 5) {
                rect.left = rect.right + this.spacing;
                rect.right = this.getPaddingLeft() + width;
            }
            child.measure(MeasureSpec.makeMeasureSpec(rect.width(), MeasureSpec.EXACTLY), 
                    MeasureSpec.makeMeasureSpec(rect.height(), MeasureSpec.EXACTLY));
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored: height is the width minus horizontal padding plus vertical
        // padding, which keeps the content area square. Example: width 300 with padding 10 on
        // every side gives height 300 and content 280 by 280.
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = measureWidth - this.getPaddingLeft() - this.getPaddingRight() + this.getPaddingBottom() + this.getPaddingTop();
        this.setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    public final void onResult(final BusinessResult result) {
        // Results with other business codes are ignored.
        if (result.businessCode == Constants.BUSINESS_CODE_ACTIVE_TAGINFO_LIST) {
            final ServerResponse response = (ServerResponse) result.data;
            if (response != null && response.items.size() > 0) {
                ArrayList items = response.items;
                if (this.activeImages != null) {
                    // At most six tiles are updated, and the tile at index 5 is given a tag with
                    // id -1, the 'more topics' tile, instead of a list item.
                    for (int i = 0, size = Math.min(6, items.size() + 1); i < size; i ++) {
                        if (this.activeImages[i] != null) { 
                            if (i == 5) {
                                Tag more = new Tag();
                                more.setId(-1);
                                this.activeImages[i].setData(more);
                            } 
                            else if (i < items.size()) {
                                Tag tag = (Tag) items.get(i);
                                this.activeImages[i].setData(tag);
                            }
                        }
                    }
                }
            } 
            // 如果从本地缓存拿不到数据
            // 那么从网络获取
            else {
                // Only an empty cached result sends the network request; an empty result that is
                // not from cache changes nothing.
                if (result.fromCache) {
                    // The request is created once and reused for later attempts.
                    if (this.request == null) {
                        this.request = BusinessRequest.create(Constants.BUSINESS_CODE_ACTIVE_TAGINFO_LIST, this);
                    }

                    this.request.requestData.put("sort", "2");
                    this.request.requestData.put("ptype", "2");
                    this.request.requestData.put("defaulticon", "0");
                    this.request.requestData.put("pocount", "0");
                    this.request.requestData.put("idxbegin", "0");
                    this.request.requestData.put("idxend", "4");
                    this.request.requestData.put("maxtuversion", Constants.getPackageResourceVersion());

                    this.request.callback = this;
                    this.request.cacheFirst = true;
                    this.request.useLocalCache = false;

                    BusinessManager.getInstance().sendRequest(this.request);
                }
            }
        }
    }

}
