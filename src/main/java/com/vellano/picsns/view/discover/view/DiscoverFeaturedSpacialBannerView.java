/*
 * Shows a banner whose height keeps a 1920:980 ratio to the screen width and hands the loading to
 * a background BannerAdLoadTask. load clears the children and starts that task at most once per
 * instance, and whether start was called before it picks the position id. Every touch also asks
 * the parent not to intercept, so the banner keeps its own gestures.
 */
package com.vellano.picsns.view.discover.view;

import com.vellano.login.helper.TaskExecutor;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.core.UrlJumpHelper;
import com.vellano.picsns.util.ScreenUtil;

public class DiscoverFeaturedSpacialBannerView extends LinearLayout {
    /**
     * Reference width and height; only their ratio is used, to scale the banner height to the
     * screen.
     */
    public final int width;
    public final int height;
    UrlJumpHelper bannerController;
    boolean started;
    private boolean loaded;

    public DiscoverFeaturedSpacialBannerView(Context context) {
        super(context);
        this.width = 1920;
        this.height = 980;
        this.started = false;
        this.loaded = false;
    }

    public DiscoverFeaturedSpacialBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.width = 1920;
        this.height = 980;
        this.started = false;
        this.loaded = false;
    }

    public DiscoverFeaturedSpacialBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.width = 1920;
        this.height = 980;
        this.started = false;
        this.loaded = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.bannerController = new UrlJumpHelper();
    }


    public final void start() {
        if(!started) {
            started = true;
        }
    }

    /** 加载广告 */
    public final void load() {
        if(loaded) {
            return;
        }
        // Set before the work starts, so any later call, such as from another refresh, returns at
        // once.
        loaded = true;
        removeAllViews();
        // 默认banner
        final String positionId = started ? "22" : "14";
        final int width = ScreenUtil.getScreenWidth(getContext());
        // Example: a 1080 px wide screen gives 1080 * 980 / 1920 = 551 px, with integer division
        // dropping the fraction.
        final int height = width * this.height /this.width;
        final ImageLoader imageLoader = ImageLoader.getInstance();
        // Initialised here only when nothing has done so yet, using the builder's defaults.
        if(!imageLoader.isInited()) {
			final Context context = getContext().getApplicationContext();
            imageLoader.init(new ImageLoaderConfiguration.Builder(context).build());
        }
        TaskExecutor.executeCached(new BannerAdLoadTask(this, positionId, width, height, imageLoader));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 拦截父View事件
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
