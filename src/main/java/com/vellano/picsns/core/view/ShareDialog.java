/*
 * Share sheet with five share targets and a cancel button. bindPhoto or bindWebPage supply content
 * by setting the image URL, resource id and watermark text. setShareContent instead supplies every
 * field and stops later clicks from rebuilding them. A target click builds an intent for
 * DoDownloadPictureService and lets ShareHelper try sharing a local image, starting the service
 * only when that returns false.
 */
package com.vellano.picsns.core.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vellano.picsns.core.view.service.DoDownloadPictureService;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.share.ShareHelper;
import com.vellano.picsns.view.ViewTools;

public final class ShareDialog extends Dialog
{

    public ShareDialog(Context context1)
    {
        super(context1, 2131165194);
        shareTargetUrl = "";
        watermarkText = "";
        shareResourceId = 0L;
        picOrWeb = false;
        infoSet = false;
        // Each target view maps to a share type code passed on to ShareHelper and the service.
        // Cancel and unknown ids map to -1 and only close the dialog.
        clickListener = new android.view.View.OnClickListener() {

            @Override
            public final void onClick(View view)
            {
                int i;
                switch(view.getId())
                {
                case 2131296855:
                    ViewTools.dismissSafely(ShareDialog.this);
                    i = -1;
                    break;
                case 2131296856:
                    i = 5;
                    break;
                case 2131296857:
                    i = 6;
                    break;
                case 2131296858:
                    i = 4;
                    break;
                case 2131296859:
                    i = 3;
                    break;
                case 2131296860:
                    i = 1;
                    break;
                default:
                    i = -1;
                    break;
                }
                if(-1 != i)
                {
                    Intent intent = new Intent(context, DoDownloadPictureService.class);
                    intent.putExtra("extra_share_type", i);
                    intent.putExtra("url", shareUrl);
                    // Without explicit content, each click rebuilds the target URL from the bound
                    // id and share type. A photo share clears title and description and asks for a
                    // watermark; a tag share takes them from ShareHelper.
                    if(!infoSet)
                    {
                        if(picOrWeb)
                        {
                            shareTargetUrl = ShareHelper.buildDetailUrl(shareResourceId, i);
                            shareTitle = null;
                            shareDesc = null;
                            intent.putExtra("watermark", true);
                            intent.putExtra("watermark_text", watermarkText);
                        } else
                        {
                            shareTargetUrl = ShareHelper.buildTagUrl(shareResourceId, i);
                            ShareHelper.getInstance(context);
                            String as[] = ShareHelper.pickShareTexts(picOrWeb);
                            // Title and description change only when at least two texts come back;
                            // otherwise the previous values stay. The second text is a format
                            // string filled with the tag name.
                            if(as != null && as.length > 1)
                            {
                                shareTitle = as[0];
                                shareDesc = String.format(as[1], new Object[] {
                                    watermarkText
                                });
                            }
                        }
                    }
                    intent.putExtra("extra_pic_or_web", picOrWeb);
                    intent.putExtra("extra_title", shareTitle);
                    intent.putExtra("extra_desc", shareDesc);
                    intent.putExtra("extra_target_url", shareTargetUrl);
                    // The service is started only when ShareHelper.shareLocalImage returns false.
                    if(!ShareHelper.getInstance(context).shareLocalImage(context, intent, shareUrl, picOrWeb))
                        context.startService(intent);
                }
                // Also reached for cancel, after dismissSafely, so the dialog always closes.
                dismiss();
            }

        };
        context = context1;
    }

    public final void bindPhoto(Post feedinfomodel)
    {
        // Ignored unless both the post and its author are present. The watermark is the author's
        // nickname behind a fixed prefix.
        if(feedinfomodel != null && feedinfomodel.getAuthor() != null)
        {
            watermarkText = (new StringBuilder(" \uff20 ")).append(feedinfomodel.getAuthor().getNickname()).toString();
            shareUrl = feedinfomodel.getBigThumbUrl();
            shareResourceId = feedinfomodel.getId();
            picOrWeb = true;
        }
    }

    public final void bindWebPage(Tag tag)
    {
        // A null tag leaves the previously bound content in place.
        if(tag != null)
        {
            shareUrl = tag.getIconUrl();
            shareResourceId = tag.getId();
            watermarkText = tag.getName();
            picOrWeb = false;
        }
    }

    public final void setShareContent(String title, String desc, String imageUrl, String targetUrl, boolean picOrWeb)
    {
        // infoSet is never cleared. After this call the bind methods still change the image URL,
        // but clicks no longer rebuild target URL, title or description.
        infoSet = true;
        shareTitle = title;
        shareDesc = desc;
        shareUrl = imageUrl;
        shareTargetUrl = targetUrl;
        this.picOrWeb = picOrWeb;
    }

    @Override
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // All six views share clickListener, which tells them apart by view id.
        setContentView(2130903157);
        option5Button = (TextView)findViewById(2131296856);
        option6Button = (TextView)findViewById(2131296857);
        option4Button = (TextView)findViewById(2131296858);
        option3Button = (TextView)findViewById(2131296859);
        option1Button = (TextView)findViewById(2131296860);
        cancelButton = (TextView)findViewById(2131296855);
        option5Button.setOnClickListener(clickListener);
        option6Button.setOnClickListener(clickListener);
        option4Button.setOnClickListener(clickListener);
        option3Button.setOnClickListener(clickListener);
        option1Button.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    Context context;
    String shareUrl;
    String shareTargetUrl;
    String shareTitle;
    String shareDesc;
    String watermarkText;
    long shareResourceId;
    private TextView option5Button;
    private TextView option6Button;
    private TextView option4Button;
    private TextView option3Button;
    private TextView option1Button;
    private TextView cancelButton;
    boolean picOrWeb;
    boolean infoSet;
    private android.view.View.OnClickListener clickListener;

}
