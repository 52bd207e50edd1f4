/*
 * Shows the picked image under a GPU filter with a layer of decorators (pasters, tags, subtitles,
 * bubbles) on top, and composites both into saved files. loadImage decodes and shrinks the image,
 * sets ready and clears layoutDone, so the next onLayout sizes previewContainer to the bitmap's
 * aspect ratio; releaseImage clears ready again, so filter and paster actions only show a toast
 * until an image is loaded. Filter choice and the seek bar share gpuFilter: applyFilter swaps it
 * by id and onProgressChanged turns seek bar progress into its intensity. setFilterSeekBar must
 * run before applyFilter, and bindEditor before showTextEditor, since both use those views without
 * null checks.
 */
package com.vellano.picsns.view.po.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.view.BubbleElement;
import com.vellano.picsns.core.view.CanvasItem;
import com.vellano.picsns.core.view.PasterItem;
import com.vellano.picsns.core.view.SubtitleElement;
import com.vellano.picsns.core.view.TagLabelView;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.FileUtil;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.util.PaintUtil;
import com.vellano.picsns.util.TextUtil;
import com.vellano.picsns.util.ToastUtil;
import com.vellano.picsns.util.image.ImageCompressor;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * 预览View,负责预览,贴纸/字幕/标签渲染
 * 
 */
public class PoEditPreviewView extends RelativeLayout implements
        SeekBar.OnSeekBarChangeListener {

    /**
     * Both names get FileUtil's suffix once, when the class is loaded, and are reused for every
     * save: the composite thumbnail and the filtered capture are written under these names in the
     * folder TextUtil.getPoFilePath gives for a timestamp.
     */
    public final static String thumbnailName = "src_thumbnail" + FileUtil.getUniqueSuffix();
    public final static String originalName = "src_filter" + FileUtil.getUniqueSuffix();

    private TextView hintView;

    /** GPU滤镜相关 */
    private GPUImageView gpuImageView;
    private SeekBar filterSeekBar;
    private GPUImageFilter gpuFilter;
    
    /**
     * The downscaled image on show; onLayout sizes the container from it, the capture methods use
     * its size, and PoEditView.exportPreview reads it directly.
     */
    public Bitmap previewBitmap;
    
    /**
     * True from a successful loadImage until releaseImage; PoEditView checks it before running any
     * of its tab actions.
     */
    public boolean ready = false;
    /**
     * Cleared by loadImage so that onLayout sizes the container once for each new image.
     */
    private boolean layoutDone = false;

    /**
     * Id of the filter last asked for through applyFilter; it starts at 0, so asking for id 0
     * before any other choice creates no filter and only hides the seek bar.
     */
    private int filterId = 0;

    FrameLayout previewContainer;
    DecoratorsRenderer decorators;
    
    /** 文字编辑部分 */
    EditText editText;
    RelativeLayout editContainer;
    PreviewHandler previewHandler;
    final TextWatcher textWatcher = new PreviewTextWatcher(this);
    /**
     * Set by showTextEditor to a TextInputListener bound to the edited decorator, and cleared by
     * clearTextCallback.
     */
    TextChangeCallback textCallback;

    public PoEditPreviewView(Context context) {
        super(context);
    }

    public PoEditPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PoEditPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The handler is built here, so postRefresh and onLayout can only be used after inflation
        // has finished.
        previewHandler = new PreviewHandler(this);
        previewContainer = (FrameLayout) findViewById(R.id.preview_container);
        gpuImageView = (GPUImageView) findViewById(R.id.gpu_image);
        decorators = (DecoratorsRenderer) findViewById(R.id.decorators);
        decorators.setHost(this);
        // CENTER_INSIDE keeps the whole image visible inside the GPU view without cropping it.
        gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        hintView = (TextView) findViewById(R.id.preview_hint);
        hintView.setOnClickListener(new CopyClickListener(this));
    }

    /**
     * 加载图片文件，生成预览图
     * 
     * @param path 图片文件路径
     */
    public final void loadImage(String path) {
        // The old image is released whether or not the new decode succeeds, so a failed load
        // leaves no preview and shows the hint.
        Bitmap bitmap = BitmapUtils.loadImageUri(path);
        releaseImage();

        hintView.setVisibility(View.GONE);
        if (BitmapUtils.isValidBitmap(bitmap)) {
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
            final int max = Math.max(height, width);

            // 图片的长宽不能超过1080
            final int limit = 1080;

            // Example: a 4000x3000 image gives max 4000 and scale 1080/4000 = 0.27, so the copy is
            // 1080x810; an image whose longer side is 1080 or less is kept as decoded.
            if (max > limit) {
                float scale = limit * 1f / max;
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);

                Bitmap m = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);

                // createBitmap can hand back the source itself, so the source is recycled only
                // when a separate copy was made.
                if (m != bitmap) {
                    bitmap.recycle();
                }

                bitmap = m;
            }

            // Checked again because the scaled copy has replaced the decoded bitmap.
            if (BitmapUtils.isValidBitmap(bitmap)) {
                previewBitmap = bitmap;
                gpuImageView.setVisibility(View.VISIBLE);
                gpuImageView.setImage(previewBitmap);

                // Clearing layoutDone and requesting layout makes onLayout size the container for
                // this bitmap.
                layoutDone = false;
                ready = true;

                requestLayout();
                return;
            }
        }
        // Reached when decoding or scaling gives no valid bitmap: the GPU view keeps its space but
        // is hidden, the hint shows, and ready stays false from releaseImage.
        gpuImageView.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.VISIBLE);
    }

    /**
     * 应用GPU滤镜效果
     */
    public final void applyFilter(LabelEditData data) {
        
        if (!ready) {
            showSelectImageToast();
            return;
        }

        if (data == null) {
            return;
        }

        // 根据数据,切换滤镜模板
        if (data.filterId != filterId) {
            // When FilterPresets returns null the current filter stays, but filterId still moves
            // to the new id, so asking for that id again goes to the branches below.
            GPUImageFilter filter = FilterPresets.createFilter(getContext(), data.filterId);
            if (filter != null) {
                gpuFilter = filter;
                gpuImageView.setFilter(gpuFilter);

                // 对于可以自定义的效果进行调整
                if (gpuFilter.isAdjustable()) {
                    // Intensity is a fraction and the bar position is that fraction times 100,
                    // e.g. 0.75 becomes 75; onProgressChanged does the reverse.
                    int progress = (int) (gpuFilter.getIntensity() * 100);
                    filterSeekBar.setProgress(progress);
                    filterSeekBar.setVisibility(View.VISIBLE);
                } else {
                    filterSeekBar.setVisibility(View.INVISIBLE);
                }
            }
            filterId = data.filterId;
        } else if (gpuFilter != null && gpuFilter.isAdjustable()) {
            int progress = (int) (gpuFilter.getIntensity() * 100);
            filterSeekBar.setProgress(progress);
            filterSeekBar.setVisibility(View.VISIBLE);
        } else {
            filterSeekBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 添加/替换贴纸,水印等效果
     */
    public final void applyEffect(LabelEditData data, boolean isPaster) {
        // Only paster effects need a loaded image; other effects reach the decorator layer even
        // when ready is false.
        if (isPaster && !ready) {
            showSelectImageToast();
            return;
        }
        decorators.addDecorator(new PasterItem(getContext(), data));
        HiAnalytics.submitEvent(getContext(), "4034090");

    }

    /**
     * 设置Decorator文本内容
     */
    public final void setDecoratorText(CanvasItem item, String content) {
        if (item != null) {
            // A null item is ignored; otherwise the content goes to the item and the layer redraws
            // through postInvalidate, which may be called off the UI thread.
            item.get(content);
            decorators.postInvalidate();
        }
    }

    /**
     * 添加一个文字标签/字幕/气泡等Decorator
     */
    public final CanvasItem createDecorator(CanvasItem item, String content, LabelEditData data) {
        // An existing item is returned as it is; only a null item leads to creation, with the
        // class picked by data.itemType (4 tag, 5 subtitle, 3 bubble).
        if (item == null) {
            // Null content becomes an empty string before it reaches the new item.
            if (TextUtils.isEmpty(content)) {
                content = "";
            }
            if (data.itemType == 4) {
                item = new TagLabelView(getContext(), content, data);
            } else if (data.itemType == 5) {
                item = new SubtitleElement(getContext(), content, data);
            } else if (data.itemType == 3) {
                item = new BubbleElement(getContext(), content, data);
            }
            decorators.addDecorator(item);
        }
        return item;
    }

    /**
     * 提示没有选择原图
     */
    public final void showSelectImageToast() {
        ToastUtil.makeText(getContext(), "请选择原图").show();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Sizing runs once per image, and only while an image is loaded.
        if (layoutDone) {
            return;
        }

        if (!ready) {
            return;
        }

        // Width is fitted first and height follows the ratio, with integer division. Example: a
        // 1080x810 bitmap in a 720x1000 view gives 720x540; an 810x1080 bitmap in a 720x800 view
        // gives 720x960, taller than 800, so it becomes 600x800.
        layoutDone = true;
        LayoutParams pl = (LayoutParams) previewContainer.getLayoutParams();
        int bitmapWidth = previewBitmap.getWidth();
        int bitmapHeight = previewBitmap.getHeight();
        int width = getWidth();
        int height = getHeight();
        pl.width = width;
        pl.height = bitmapHeight * width / bitmapWidth;
        if (pl.height > height) {
            pl.width = pl.width * height / pl.height;
            pl.height = height;
        }
        previewContainer.setLayoutParams(pl);

        // For one phone model string the params are applied again from a runnable posted on the
        // container rather than at once.
        String model = NetworkUtil.getPhoneModel();
        if (!TextUtils.isEmpty(model) && model.contains("SCH-N719")) {
            previewContainer.postDelayed(new LayoutParamsRunnable(this, pl), 0);
        } else {
            previewContainer.setLayoutParams(pl);
        }
        
        // The RelayoutRunnable goes through the handler, so it runs only after this layout pass
        // has returned.
        previewHandler.post(new RelayoutRunnable(this));
    }

    /**
     * 释放图片资源
     */
    public final void releaseImage() {
        // ready goes false first, so tab actions and onLayout no longer treat the bitmap as
        // usable; then the GPU view's image is dropped and the bitmap recycled.
        ready = false;
        gpuImageView.getGPUImage().deleteImage();
        BitmapUtils.recycleIfValid(previewBitmap);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching frees both the image and the decorator layer.
        releaseImage();
        decorators.release();
    }

    /**
     * 设置滤镜调节条
     */
    public final void setFilterSeekBar(SeekBar view) {
        this.filterSeekBar = view;
        // The bar starts hidden; applyFilter and updateFilterSeekBar show it only for adjustable
        // filters.
        filterSeekBar.setVisibility(View.INVISIBLE);
        filterSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * 编辑文字
     * 
     * @param content 添加的文字内容
     * @param item Decorator
     */
    public final void showTextEditor(String content, CanvasItem item, LabelEditData data) {
        // editText comes from bindEditor, which has to have run first.
        editText.requestFocus();
        editText.setClickable(true);
        item = createDecorator(item, content, data);
        // textCallback is null while setText runs below and is set only afterwards, so anything
        // reading it during that call sees no listener.
        textCallback = null;

        //添加对应效果的内容
        if (!TextUtils.isEmpty(content)) {
            // Prefilled text is cut to at most 15 characters, e.g. a 20-character string keeps its
            // first 15, and the cursor goes to its end; empty content leaves the box as it is.
            content = content.substring(0, Math.min(15, content.length()));
            editText.setText(content);
            editText.setSelection(content.length());
        }

        textCallback = new TextInputListener(this, item, data);

        IntentHelper.showKeyboard(editText);
    }

    /**
     * 延时刷新预览图
     */
    public final void postRefresh(int width, int height) {
        // The message carries the size in arg1 and arg2 under what = 1 and reaches PreviewHandler
        // after 100 ms.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = width;
        msg.arg2 = height;
        previewHandler.sendMessageDelayed(msg, 100);
    }

    public final void clearTextCallback() {
        textCallback = null;
    }

    /**
     * 绑定文本输入框，编辑View
     */
    public final void bindEditor(EditText editText,
            RelativeLayout container, KeyboardRelativeLayout layout) {
        this.editText = editText;
        this.editContainer = container;

        // The shared textWatcher, an editor-action listener and a keyboard listener on the layout
        // all report back to this view.
        this.editText.addTextChangedListener(textWatcher);
        this.editText.setOnEditorActionListener(new EditorActionListener(this));
        layout.setKeyboardListener(new SlideCallback(this));
    }

    /**
     * 隐藏键盘
     */
    public final void hideKeyboard() {
        IntentHelper.hideKeyboard(editText);
    }

    /**
     * 合成绘图缩略图
     * @return 文件路径
     */
    public final String saveComposite(Bitmap bitmap, long timestamp) {
        // Fits into a 640x640 box and writes to the timestamp's folder; the bitmap passed in is
        // recycled by renderComposite, so the caller must not use it afterwards.
        return renderComposite(bitmap, 640, 640, timestamp, true);
    }

    /**
     * 按比例缩放后合成原图与装饰层并保存
     * 
     * @param saveToTempDir 如果true，保存到临时文件夹；否则保存到相册
     * @return 文件路径
     */
    private String renderComposite(Bitmap bitmap, int maxWidth, int maxHeight,
            long timestamp, boolean saveToTempDir) {

        // Output size follows the decorator layer, not the bitmap, and the smaller ratio fits it
        // inside the box. Example: a 720x540 layer in 640x640 gives ratios 0.889 and 1.185, so
        // 0.889 and a 640x480 result.
        int srcWidth = decorators.getWidth();
        int srcHeight = decorators.getHeight();

        float widthRatio = maxWidth * 1f / srcWidth;
        float heightRatio = maxHeight * 1f / srcHeight;

        float ratio;
        if (widthRatio < heightRatio) {
            ratio = widthRatio;
        } else {
            ratio = heightRatio;
        }

        // Casting truncates, so a side can come out one pixel short of the box.
        int destWidth = (int) (srcWidth * ratio);
        int destHeight = (int) (srcHeight * ratio);

        // 合成增加装饰元素的图片
        Bitmap target = Bitmap.createBitmap(destWidth, destHeight,
                Bitmap.Config.ARGB_8888);
        // The canvas draws straight into target, which is the bitmap written out below.
        Canvas canvas = new Canvas(target);
        Rect dest = new Rect(0, 0, destWidth, destHeight);

        // decorator生成Bitmap
        Bitmap bitmap2 = decorators.renderBitmap();

        // 绘制原图和装饰层
        canvas.drawBitmap(bitmap, (Rect) null, dest, PaintUtil.getDitherPaint());
        // Both layers are stretched onto the whole dest rect, so image and decorators share one
        // frame whatever their own sizes; the decorator layer is drawn second, on top.
        canvas.drawBitmap(bitmap2, (Rect) null, dest, PaintUtil.getDitherPaint());

        String path;
        // True writes a compressed copy as thumbnailName in the timestamp's folder; false saves a
        // PNG named after the timestamp into the picture directory and returns the path that save
        // gives.
        if (saveToTempDir) {
            path = TextUtil.getPoFilePath(timestamp) + File.separator + thumbnailName;
            ImageCompressor.saveCompressed(target, path);
        } else {
            path = BitmapUtils.saveBitmapToAlbum(getContext(), target,
                    StoragePaths.getPicDir(), timestamp + ".png");
        }

        // All three bitmaps, the caller's included, are recycled before returning; only the path
        // outlives the call.
        BitmapUtils.recycleIfValid(bitmap);
        BitmapUtils.recycleIfValid(bitmap2);
        BitmapUtils.recycleIfValid(target);

        return path;
    }

    /**
     * 捕获当前GPU滤镜效果
     */
    public final Bitmap captureFilteredBitmap(long timestamp) {
        Bitmap bitmap = null;
        try {
            // The GPU view is captured at previewBitmap's size and a compressed copy saved as
            // originalName; when the capture is interrupted the stack trace is printed and null is
            // returned. Needs a loaded image.
            bitmap = gpuImageView.capture(previewBitmap.getWidth(),
                    previewBitmap.getHeight());
            
            ImageCompressor.saveCompressed(bitmap, TextUtil.getPoFilePath(timestamp) + File.separator + originalName);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 保存合成后的图片
     */
    public final String getRenderedPath(long timestamp) {
        // The decorator layer does the saving; this view only passes on the timestamp.
        return decorators.save(timestamp);
    }

    public final int getBitmapWidth() {
        // Returns 0 when no bitmap has been set.
        if (previewBitmap != null) {
            return previewBitmap.getWidth();
        } else {
            return 0;
        }
    }

    public final int getBitmapHeight() {
        if (previewBitmap != null) {
            return previewBitmap.getHeight();
        } else {
            return 0;
        }
    }

    public final DecoratorsRenderer getDecoratorsRenderer() {
        return decorators;
    }

    /** 滤镜拖动 */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // Progress is divided by 100 to give the intensity, e.g. 40 gives 0.4; the GPU view
        // re-renders even when no filter is set.
        if (gpuFilter != null) {
            gpuFilter.setIntensity((progress / 100f));
        }
        gpuImageView.requestRender();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public final int getFilterId() {
        return filterId;
    }

    public final void updateFilterSeekBar() {
        // Only shows or hides the bar; unlike applyFilter it leaves the bar position alone.
        if (gpuFilter != null && gpuFilter.isAdjustable()) {
            filterSeekBar.setVisibility(View.VISIBLE);
        } else {
            filterSeekBar.setVisibility(View.INVISIBLE);
        }
    }

    public final boolean isFilterAdjustable() {
        // True unless FilterPresets.isPassThrough reports the current filter, which may be null,
        // as a pass-through.
        boolean flag = !FilterPresets.isPassThrough(gpuFilter);
        return flag;
    }

    /**
     * 合成单个图片并保存到相册
     * 
     * @return 是否成功
     */
    public final boolean exportComposite() {
        // The current time is the timestamp, and so the name of the saved PNG.
        final long now = System.currentTimeMillis();
        boolean ret = false;
        try {
            // Full-size capture of the filtered image, composited into a 1080x1080 box and saved
            // to the album; success needs a valid capture and a non-empty path, and an
            // interruption leaves it false.
            Bitmap bmp = gpuImageView.capture(previewBitmap.getWidth(), previewBitmap.getHeight());
            // 记录生成的大图
            if (BitmapUtils.isValidBitmap(bmp)) {
                String path = renderComposite(bmp, 1080, 1080, now, false);
                if (!TextUtils.isEmpty(path)) {
                    ret = true;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return ret;
    }

}
