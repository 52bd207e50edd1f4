/*
 * Shows one topic tile: a tag's cover image and name or, for a tag with id -1, a fixed "more
 * topics" tile with a local drawable. setData chooses the image URL and passes it to bindData,
 * which picks between the local drawable, ImageLoader and a default image. Clicks open either the
 * topic activity list or the tag's detail page.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.display.DisplayOptions;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.ClickUtil;
import com.vellano.picsns.util.ImageUrlUtils;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.view.discover.PoActListActivity;

public class DiscoverFeaturedActiveImageView extends RelativeLayout implements View.OnClickListener {

    private ImageView image;
    private TextView title;
    private Tag model;
    
    public DiscoverFeaturedActiveImageView(Context context,
            AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);    
        this.initViews();
    }

    public DiscoverFeaturedActiveImageView(Context context, AttributeSet attr) {
        super(context, attr);
        this.initViews();
    }

    public DiscoverFeaturedActiveImageView(Context context) {
        super(context);
        this.initViews();
    }

    /**
     * The layout is inflated into this view itself. setData runs with the model still null during
     * construction, so it does nothing until a caller sets a tag.
     */
    private void initViews() {
        RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.discover_featured_active_image_content, this);
        this.title = (TextView) contentView.findViewById(R.id.discover_featured_active_title);
        this.image = (ImageView) contentView.findViewById(R.id.discover_featured_active_image);
        this.setOnClickListener(this);
        
        this.setData(this.model);
    }

    /**
     * Does nothing until a model is set. Example: a null image URL shows default_head, while any
     * non-null URL, even an empty one, goes to ImageLoader.
     */
    private void bindData(final String titleText, final String imageUrl) {
        if (this.model != null) {
            if (this.image != null) {
                if (this.model.getId() == -1) {
                    this.image.setImageResource(R.drawable.discover_active_mire);
                } 
                else if (imageUrl != null) {
                    ImageLoader.getInstance().displayImage(imageUrl, this.image, DisplayOptions.getFeedOptions());
                }
                else {
                    this.image.setImageResource(R.drawable.default_head);
                }
            }

            // A null or empty name clears the title.
            if (this.title != null) {
                if (this.model.getId() == -1) {
                    this.title.setText("更多话题");
                } else if (!TextUtils.isEmpty(titleText)) {
                    this.title.setText(titleText);
                } else {
                    this.title.setText("");
                }
            }
        }
    }

    /**
     * A null model is ignored, and the previous tag stays shown.
     */
    public final void setData(Tag model) {
        if (model != null) {
            this.model = model;
            if (model.getId() != -1) { 
                // Example: if the cover yields an empty source URL, the icon URL is used instead,
                // and that may itself be null.
                String srcUrl = ImageUrlUtils.getSourceUrl(model.getCover());
                if (TextUtils.isEmpty(srcUrl)) {
                    srcUrl = model.getIconUrl();
                }
                
                this.bindData(model.getName(), srcUrl);
            } 
            else {
                this.bindData(null, null);
            }
        }
    }

    @Override
    public void onClick(final View view) {
        // The checks run in order and stop early: a fast repeated click, then the login
        // requirement, then a missing model.
        if (!ClickUtil.isFastClick() && IntentHelper.ensureLoggedIn(this.getContext()) && this.model != null) {
            if (this.model.getId() == -1) {
                final Intent intent = new Intent(this.getContext(), PoActListActivity.class);
                this.getContext().startActivity(intent);
            } 
            else {
                IntentHelper.startTagDetail(view.getContext(), this.model);
                // The analytics event is sent only for real tags, not for the -1 tile.
                HiAnalytics.submitEvent(view.getContext(), "1010100", "hd");
            }
        }
    }
}
