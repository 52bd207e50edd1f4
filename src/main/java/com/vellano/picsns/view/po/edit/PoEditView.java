/*
 * Hosts the edit screen's tab bar and sliding tool panel, and passes tab and item taps to the
 * activity and the preview. onFinishInflate sets up four tabs, selects tab 1, and loads the paster
 * list, or, for the ACTION_ORIGIN_COPY action, hides the panel and loads nothing. onTabSelected
 * checks that the activity is clickable and the preview ready, then saves, swaps the panel between
 * paster and filter lists with a hide-then-show animation, or opens the activity menu. The context
 * has to be a PoEditActivity, and setPreview supplies the preview the tabs read.
 */
package com.vellano.picsns.view.po.edit;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.sdk.stat.event.AnalyticsTracker;
import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.ActivityHandler;
import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.view.OnViewPairListener;
import com.vellano.picsns.core.view.PoHorizontalScollView;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.FileUtil;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.view.NavigationActionTab;
import com.vellano.picsns.view.TabSelectListener;
import com.vellano.picsns.view.po.PoEditActivity;

import java.util.ArrayList;

/**
 * 编辑页布局，编辑工具面板分页
 * 
 */
public class PoEditView extends RelativeLayout implements 
        OnViewPairListener, TabSelectListener {
    
    /**
     * Wraps the activity; SaveCallback posts through it.
     */
    ActivityHandler helper;
    private PoEditPreviewView previewView;

    private NavigationActionTab tabBar;
    PoHorizontalScollView scrollView;
    private EditToolAdapter adapter;
    /**
     * Backs the adapter; loadTab and reloadItems change it in place and then notify the adapter.
     */
    private ArrayList items;

    PoEditActivity activity;

    /**
     * Which list the panel holds (1 pasters, 2 filters); it starts at 0 with nothing loaded, and
     * loadTab does nothing when asked for the value it already has.
     */
    private int currentTab;

    View panel;
    View hintView;
    Animation showAnim;
    private Animation hideAnim;
    private boolean busy = false;

    public PoEditView(Context context) {
        super(context);
        initAnimations(context);
    }

    public PoEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations(context);
    }

    private void initAnimations(Context context) {
        showAnim = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
        hideAnim = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
        // The cast makes this view usable only inside a PoEditActivity; any other context throws
        // ClassCastException.
        activity = (PoEditActivity) context;
        helper = new ActivityHandler(activity);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        panel = findViewById(R.id.panel_layer);
        hintView = findViewById(R.id.recommend_view_hint);
        tabBar = (NavigationActionTab) findViewById(R.id.tab_bar);
        scrollView = (PoHorizontalScollView) findViewById(R.id.scroll_view);
        tabBar.setListener(this);
        // Tab order save, paster, filter, emotion matches the icon arrays and the cases of
        // onTabSelected.
        tabBar.setTabs(getContext().getResources().getStringArray(R.array.pic_edit_tabs),
                new int[] { R.drawable.icon_save_h, R.drawable.icon_paster_h,
                        R.drawable.icon_filter_h, R.drawable.icon_emotion_h },
                new int[] { R.drawable.icon_save, R.drawable.icon_paster,
                        R.drawable.icon_filter, R.drawable.icon_emotion });
        tabBar.setModeOne();
        tabBar.setIconPadding(ScreenUtil.dpToPx(getContext(), 3.0F));
        tabBar.setLargeText();
        tabBar.enableReselect();
        tabBar.setSelectedColor(getResources().getColor(R.color.plaza_item_name));

        // 初始化编辑工具的滚动显示列表
        if (adapter == null) {
            // items and adapter are created together here, and loadTab uses both without checking
            // for null.
            items = new ArrayList();
            adapter = new EditToolAdapter(this, items);
            scrollView.setAdapter(adapter);
        }

        scrollView.setItemSelectedListener(this);

        tabBar.setCurrentTab(1);

        // ACTION_ORIGIN_COPY时隐藏面板
        if (!"ACTION_ORIGIN_COPY".equalsIgnoreCase(activity.action)) {
            loadTab(1);
        } else {
            panel.setVisibility(View.INVISIBLE);
            loadTab(0);
        }
    }

    public final PoEditActivity getActivity() {
        return (PoEditActivity) getContext();
    }

    /**
     * 切换Tab时更新List内容
     */
    @Override
    public final void onTabSelected(int tabIndex, Object data) {
        // Every tab action is ignored while the activity says it is not clickable.
        if (!((PoEditActivity) getContext()).isClickable()) {
            return;
        }
        // ready needs both a preview set through setPreview and an image loaded in it.
        boolean ready = previewView != null && previewView.ready;
        switch (tabIndex) {

        // 保存
            case 0:
                if (!ready) {
                    previewView.showSelectImageToast();
                } else {
                    activity.showWaitDialog();
                    // hideAnim is shared by several cases, so it is cancelled and given this
                    // case's listener before each start; a hidden panel goes straight to
                    // exportPreview.
                    if (panel.getVisibility() == View.VISIBLE) {
                        hideAnim.cancel();
                        panel.clearAnimation();
                        hideAnim.setAnimationListener(new HidePanelExportListener(this));
                        panel.startAnimation(hideAnim);
                    } else {
                        exportPreview();
                    }
                    HiAnalytics.submitEvent(getContext(), "4024100", "cj");
                }
                break;

            // 推荐
            case 1:
                if (!ready) {
                    previewView.showSelectImageToast();
                } else {
                    // The panel is switched only when the tab bar's current tab differs from the
                    // tapped one.
                    if (tabBar.getCurrentTab() != tabIndex) {
                        switchPanel(1);
                        HiAnalytics.submitEvent(getContext(), "4024100", "tz");

                        AnalyticsTracker.trackEvent(getContext(),  
                                SessionPrefs.getToken(), 41040201, null, null, 0);
                    }
                }
                break;

            // 滤镜
            case 2:
                if (!ready) {
                    previewView.showSelectImageToast();
                } else {
                    if (tabBar.getCurrentTab() != tabIndex) {
                        switchPanel(2);
                        HiAnalytics.submitEvent(getContext(), "4024100", "lj");
                        HiAnalytics.submitEvent(getContext(), "4019100", "lj");
                    }
                }
                break;
                
            // 表情
            case 3:
                if (!ready) {
                    previewView.showSelectImageToast();
                } else {
                    // A visible panel first slides out with HidePanelMenuListener attached; a
                    // hidden one opens the menu at once.
                    if (panel.getVisibility() == View.VISIBLE) {
                        hideAnim.cancel();
                        hideAnim.setAnimationListener(new HidePanelMenuListener(this));
                        panel.startAnimation(hideAnim);
                    } else {
                        activity.showMenu();
                    }
                    HiAnalytics.submitEvent(getContext(), "4024100", "bq");
                }
                break;

            default:
                break;
        }
    }

    /**
     * 导出预览图
     */
    public final void exportPreview() {
        // Saves previewBitmap to a new picture path in the background; on completion SaveCallback
        // posts an ImageLoadRunnable that hands the file to IntentHelper.startCrop. The wait
        // dialog is dismissed here only on the invalid-bitmap path.
        activity.showWaitDialog();

        final String file = StoragePaths.newPicPath();
        if (!BitmapUtils.isValidBitmap(previewView.previewBitmap)) {
            previewView.showSelectImageToast();
            activity.dismissWaitDialog();
        } else {
            BitmapUtils.saveBitmapAsync(previewView.previewBitmap, file, new SaveCallback(this, file));
        }
    }

    /**
     * 切换面板内容
     * 
     * @param index 要加载的Tab
     */
    private void switchPanel(final int index) {
        // A hidden panel is shown, filled and then slid in; a visible one slides out first, and
        // SwitchPanelListener gets the index to go on with.
        if (panel.getVisibility() == View.INVISIBLE) {
            panel.setVisibility(View.VISIBLE);
            loadTab(index);
            panel.startAnimation(showAnim);
        } else {
            hideAnim.setAnimationListener(new SwitchPanelListener(this, index));
            panel.startAnimation(hideAnim);
        }
    }

    /**
     * 加载数据类型
     * 
     * @param type 贴纸1/滤镜2
     */
    public final void loadTab(int type) {
        // Types other than 1 and 2 still clear the list and set currentTab, leaving the panel
        // empty.
        if (type != currentTab) {
            items.clear();

            // 根据类型加载相关的内容
            switch (type) {

                // 贴纸推荐
                case 1:
                    // No paster is highlighted; the list is built from the activity's paster URL
                    // and the hint is hidden.
                    adapter.setSelectedPosition(-1);
                    items.addAll(ItemListBuilder.buildItems(getContext(),
                            ((PoEditActivity) getContext()).getPasterUrl()));
                    hintView.setVisibility(View.INVISIBLE);
                    break;

                // 滤镜效果
                case 2:
                    // The preview's filter id is used directly as the list position to highlight.
                    adapter.setSelectedPosition(previewView.getFilterId());
                    ArrayList target = items;
                    Context context = getContext();
                    ArrayList filters = new ArrayList();
                    Resources resources = context.getResources();
                    // Three parallel string arrays give each filter's name, id and drawable name;
                    // entry i of each describes the same filter, so ids and icons must be at least
                    // as long as names.
                    String[] names = resources.getStringArray(2131427331);
                    String[] ids = resources.getStringArray(2131427332);
                    String[] icons = resources.getStringArray(2131427333);
                    // 根据资源数组生成滤镜列表
                    for (int i = 0; i < names.length; i++) {
                        PreviewItem filter = new PreviewItem();
                        filter.type = 2;
                        filter.label = names[i];
                        // getIdentifier returns 0 when the package has no drawable of that name.
                        filter.iconRes = resources.getIdentifier(icons[i], "drawable", context.getPackageName());
                        // Each id string must be an integer, or parseInt throws.
                        filter.filterId = Integer.parseInt(ids[i]);
                        filters.add(filter);
                    }
                    target.addAll(filters);
                    // Opening the filter list shows or hides the seek bar to match the current
                    // filter.
                    previewView.updateFilterSeekBar();
                    break;

                default:
                    break;
            }

            currentTab = type;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onTabReselected(Object data) {
    }

    @Override
    public final void onTabChanged(Object data) {
    }

    /**
     * 点击编辑工具项
     */
    @Override
    public final void onPair(View oldView, View newView) {
        // Item taps are ignored while the activity says it is not clickable.
        if (!((PoEditActivity)getContext()).isClickable()) {
            return;
        }
        // Each item view carries its LabelEditData as its tag; a view without one is ignored.
        LabelEditData data = (LabelEditData) newView.getTag();
        if (data != null) {
            if (data.type == 2) {
                HiAnalytics.submitEvent(getContext(), "4040100");
            }

            // The data itself picks the action, given the context and this view.
            data.execute(getContext(), this);

            // On the filter tab the previous view goes back to the normal icon and text colour and
            // the new one is highlighted; views lacking these children are skipped.
            if (tabBar.getCurrentTab() == 2) {
                if (oldView != null) {
                    View dlicon = oldView.findViewById(R.id.filter_download_icon);
                    TextView tv = (TextView) oldView.findViewById(R.id.label);
                    if (dlicon != null) {
                        dlicon.setBackgroundResource(R.drawable.selector_btn_pic_edit_download);
                    }
                    if (tv != null) {
                        tv.setTextColor(getResources().getColor(R.color.main_font));
                    }
                }
                View dlicon = newView.findViewById(R.id.filter_download_icon);
                TextView tv = (TextView) newView.findViewById(R.id.label);
                if (dlicon != null) {
                    dlicon.setBackgroundResource(R.drawable.selector_btn_pic_edit_download_h);
                }
                if (tv != null) {
                    tv.setTextColor(getResources().getColor(R.color.plaza_item_name));
                }
            }
        }
    }

    /**
     * 设置预览View，并从原始图生成预览图
     *
     * @param view 预览
     * @param path 原始图路径
     */
    public final void setPreview(PoEditPreviewView view, String path,
            boolean deleteSource) {
        if (view == null) {
            return;
        }
        
        // A different preview has its predecessor's image released first; the same preview just
        // reloads.
        if (previewView == null || previewView != view) {
            if (previewView != null) {
                previewView.releaseImage();
                previewView = null;
            }
            previewView = view;
        }
        
        // loadImage decodes synchronously, so the source file can be deleted right after it.
        previewView.loadImage(path);

        if (deleteSource) {
            FileUtil.deleteFile(path);
        }
    }

    public final boolean isBusy() {
        return busy;
    }

    public final void setBusy(boolean flag) {
        busy = flag;
    }

    final PoEditPreviewView getPreview() {
        return previewView;
    }

    public final void reloadItems() {
        // Does nothing before onFinishInflate has made the list; otherwise it rebuilds the paster
        // list in place whatever tab is current.
        if (items == null || adapter == null) {
            return;
        }
        items.clear();
        items.addAll(ItemListBuilder.buildItems(getContext(), ((PoEditActivity)getContext()).getPasterUrl()));
        adapter.notifyDataSetChanged();
    }

    public final void showPanel() {
        // The panel appears without animation; loadTab(1) does nothing if pasters are already
        // loaded.
        panel.setVisibility(View.VISIBLE);
        loadTab(1);
    }

}
