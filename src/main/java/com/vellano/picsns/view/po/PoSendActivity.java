/*
 * Prepares a photo post. It takes the Post from the intent, closing at once if it is absent, shows
 * the post's thumbnail, and lets the user write a caption, add tags through a selector limited to
 * three, and set the share and anonymous check boxes. On start it requests the current user's
 * info, restores a matching draft, starts location updates and loads the existing and
 * sticker-derived tags; both server replies arrive in onResult. A draft is one '|'-separated
 * string keyed by the "tasktodo" extra. It is written by saveDraft when leaving via back, and read
 * in onCreate. Adding tags hides the anonymous box and its companion view.
 */
package com.vellano.picsns.view.po;

import com.vellano.login.helper.TaskExecutor;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.db.ConfigDBUtil;
import com.vellano.picsns.core.view.smiley.SmileyInput;
import com.vellano.picsns.core.view.smiley.view.EmojiEditText;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.PrefsManager;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.util.ToastUtil;
import com.vellano.picsns.view.feeds.TagSelectActivity;
import com.vellano.picsns.view.po.edit.PoEditPreviewView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class PoSendActivity extends HiActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener,
		BusinessCallback {

	private static final int REQUEST_CODE_FOR_CHOOSE_TAG = 19;

	Post feed;
	boolean hasFilter;
	String feedId;

	String photoPath;
	String photoName;
	String photoDir;
	private ImageView previewImage;

	EmojiEditText contentEditText;

	private BusinessRequest bizRequest;

	/**
	 * Checked against the number of tag views in onClick, before the selector is opened.
	 */
	private int maxTags = 3;

	View cancelView;
	
	TextView titleView;

	LinearLayout tagContainer;

	private String draftKey;

	CheckBox anonymousCheckBox;
	CheckBox shareCheckBox;

	SmileyInput smileyInput;

    LocationClient locationClient;
    PoLocationListener locationListener = new PoLocationListener(this);

    boolean tagsPreloaded=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pai_send);
		// Any Throwable raised while reading the extras is swallowed. A missing or unreadable feed
		// is then caught by the null check below.
		try {
			feed = (Post) this.getIntent().getSerializableExtra("extra_feed");
			hasFilter = this.getIntent().getBooleanExtra("extra_has_filter", false);
			draftKey = this.getIntent().getStringExtra("tasktodo");
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}

		// Returning here stops setup before any request or view wiring, so all later code can rely
		// on feed being non-null.
		if (feed == null) {
			finish();
			return;
		}

		// init Data
		photoDir = feed.getLocalPath();
		feedId = feed.getRuleJson();
		
		SessionPrefs.getUidString(this);

		// send current user info request;
		bizRequest = BusinessRequest.create(Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO,
				this);
		bizRequest.callback = this;
		BusinessManager.getInstance().sendRequest(bizRequest);

		previewImage = (ImageView) this.findViewById(R.id.pai_string_preview);// 图片预览
		titleView = (TextView) this.findViewById(R.id.title);
		cancelView = this.findViewById(R.id.cancel);
        tagContainer = (LinearLayout) this.findViewById(R.id.tag_container);
        
        // The back arrow saves the draft before closing, the same as the system back key when no
        // smiley panel is open.
        this.findViewById(R.id.back).setOnClickListener(new SendBackClickListener(this));
        this.findViewById(R.id.text_tag_button).setOnClickListener(this); 
        previewImage.setOnClickListener(new PoEmptyClickListener(this));
        cancelView.setOnClickListener(new PoSendClickListener(this));
        
        smileyInput = (SmileyInput) this.findViewById(R.id.smiley_input);
        
        contentEditText = (EmojiEditText) this.findViewById(R.id.bottom_centent); 
        
        anonymousCheckBox = (CheckBox) this.findViewById(R.id.anonymous);

        shareCheckBox = (CheckBox) this.findViewById(R.id.share_qzone);
        this.findViewById(2131296511).setOnClickListener(new PoCheckboxToggleListener(this));
        this.findViewById(2131296512).setOnClickListener(new PoFlagToggleListener(this));

        smileyInput.setReadyListener(new PoSmileyInputListener(this));
        smileyInput.setSendListener(new PoSmileyCloseListener(this));
        contentEditText.setOnClickListener(new PoSmileyHideListener(this));
        contentEditText.addTextChangedListener(new PoTextCountWatcher(this));

        // A draft is only restored when the intent names a draft key and the stored draft starts
        // with that same key. Otherwise the post keeps its own text and tags.
        if (!TextUtils.isEmpty(draftKey)) {
            String editInfo = PrefsManager.getInstance(this.getApplicationContext()).getEditInfo();
            if (!TextUtils.isEmpty(editInfo)) {
                // split keeps empty fields, and the last two are always "0" or "1". The caption
                // may itself contain the separator, so tags and flags are read from the end.
                String[] cache = editInfo.split("\\|", -1);
                // Five fields is the minimum: key, caption, tags, share and anonymous. For
                // example, "k|a|b|[]|1|0" has n = 6, so the caption is cache[1..3) rejoined as
                // "a|b", with tags "[]", share "1" and anonymous "0".
                if (cache != null && cache.length >= 5) {
                    if (draftKey.equals(cache[0])) {
                        int n = cache.length;
                        String title = TextUtils.join("|", Arrays.copyOfRange(cache, 1, n - 3)); // 标题内容
                        String tags = cache[n - 3]; // tags
                        String share = cache[n - 2]; // share
                        String anonymous = cache[n - 1]; // anonymous 
                        // The restored values go into the feed and check boxes before loadTags()
                        // runs at the end of onCreate.
                        feed.setText(title);
                        feed.parseTags(tags,true);
                        shareCheckBox.setChecked("1".equals(share));
                        anonymousCheckBox.setChecked("1".equals(anonymous));
                        if (!TextUtils.isEmpty(title)) {
                            contentEditText.setText(title);
                            // Places the cursor after the restored caption.
                            contentEditText.setSelection(title.length());
                        }
                    }
                }
            }
        }
        ImageLoader.getInstance().displayImage("file://" + photoDir + File.separator+PoEditPreviewView.thumbnailName, previewImage);
        
        locationClient = new LocationClient(this); 
        locationClient.registerLocationListener(locationListener);
        // GPS and the coordinate type are set before start(). Results go to locationListener, and
        // the client is stopped in onDestroy.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); 			// 打开gps
        option.setCoorType("bd09ll"); 		// 设置坐标类型
        locationClient.setLocOption(option);
        locationClient.start();

        this.loadTags();
	}

    /**
     * Writes key|caption|tagsJson|share|anonymous, with each flag as "1" or "0". The caption is
     * written as typed, which is why onCreate rebuilds it from every field between the key and the
     * last three. Nothing is saved without a draft key.
     */
    final void saveDraft() {
        if (!TextUtils.isEmpty(draftKey)) {
            StringBuilder sb = new StringBuilder();
            sb.append(draftKey).append("|");
            sb.append(contentEditText.getText().toString()).append("|");
            sb.append(feed.toTagsJson(true)).append("|");
            sb.append(shareCheckBox.isChecked()?"1":"0").append("|");
            sb.append(anonymousCheckBox.isChecked()?"1":"0");
            PrefsManager.getInstance(this.getApplicationContext()).setEditInfo(sb.toString());
            sb.delete(0, sb.length());
        }
        
    }

    // Runs the share task in the background when sharing is ticked.
    void shareIfChecked() {
        if (shareCheckBox.isChecked()) {
            TaskExecutor.executeCached(new PoShareTask(this));
        }
    }
    
    /**
     * Adds views for the post's existing tags and requests the tags of its sticker ids.
     */
    private void loadTags() {
        // 初始化已有标签
        ArrayList<Tag> preTags = feed.getMentions();
        // Preloaded tags hide the anonymous box and its companion view, and set tagsPreloaded.
        if (preTags != null && preTags.size() > 0) {
            for (Tag tag : preTags) {
                this.addTagView(tag);
            }
            anonymousCheckBox.setVisibility(View.INVISIBLE);
            this.findViewById(2131296512).setVisibility(View.INVISIBLE);
            this.tagsPreloaded=true;
        }
        
        // The paster ids are sent as "tiezhiids"; reply 69 merges their tags in.
        if (!TextUtils.isEmpty(feed.getPasterIds())) {
            BusinessRequest request = BusinessRequest.create(69, this); 
            request.requestData.put("tiezhiids", feed.getPasterIds());
            BusinessManager.getInstance().sendRequest(request);
        }

    }
    
    
    @Override
    protected void onPause() {
        super.onPause(); 
        // Stores an intent back to this screen through ConfigDBUtil while paused. onDestroy
        // deletes it again.
        ConfigDBUtil.saveOrUpdatePoProcessTopIntent(this, new Intent(this, PoSendActivity.class));
    }
	
    @Override
    protected void onResume() {
        super.onResume(); 
    }

	@Override
	protected void onDestroy() {
        ConfigDBUtil.delPoProcessTopIntent(this);
        if (locationClient!=null) {
            locationClient.stop();
        }
        
        // Clears the callback and marks the user-info request as not executable, so the pending
        // request no longer refers to this activity.
        if (this.bizRequest != null) {
        	this.bizRequest.callback = null;
        	this.bizRequest.executable = false;
        }
        super.onDestroy();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.text_tag_button) {
	        // Once there are three tag views, a toast is shown instead of opening the selector.
	        if (tagContainer.getChildCount()>=maxTags) {
	            ToastUtil.makeText(this.getBaseContext(), this.getString(R.string.tag_limit_tips)).show(); 
	        } else {
	            Intent intent = new Intent(this, TagSelectActivity.class);
	            intent.putExtra("extra_feed", feed);
	            this.startActivityForResult(intent, REQUEST_CODE_FOR_CHOOSE_TAG); 
	        }
		}
	}
	
	@Override
	public void finish() { 
		IntentHelper.hideKeyboard(contentEditText);
		super.finish(); 
	}
 

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data is only read for a RESULT_OK reply to the tag request. The chosen tag is appended
		// to the feed's mentions and shown, and the anonymous option is hidden.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_FOR_CHOOSE_TAG) {
		    final Tag tag = (Tag) data
					.getSerializableExtra("extra_data");
			if (tag != null) {
			    feed.getMentions().add(tag);
			    
				this.addTagView(tag);
				
				setTagsVisible(false);
			}

		}
	}

    void setTagsVisible(boolean visible) {
        if (visible) { 
            // Showing the option again unchecks anonymous, so an earlier choice is not kept when
            // it reappears. Each branch only acts on an actual visibility change.
            if (anonymousCheckBox.getVisibility()==View.INVISIBLE) {
                anonymousCheckBox.setVisibility(View.VISIBLE);
                this.findViewById(2131296512).setVisibility(View.VISIBLE);
                anonymousCheckBox.setChecked(false);
            }
        } else {
            if (anonymousCheckBox.getVisibility()==View.VISIBLE) {
                anonymousCheckBox.setVisibility(View.INVISIBLE);
                this.findViewById(2131296512).setVisibility(View.INVISIBLE);
            }
        }
    }

    private void addTagView(final Tag tag) {
        View tagView = View.inflate(this, R.layout.item_pai_tag_select_added, null);
        TextView nameTxt = (TextView) tagView.findViewById(R.id.pai_added_tag_name);
        View remove = tagView.findViewById(R.id.pai_added_tag_remove);
        
        nameTxt.setText(tag.getName());
        remove.setOnClickListener(new PoPicRemoveListener(this, tagView,tag));
        
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(-2, -2);
        // Each tag after the first gets a 10 dp left margin. -2 is WRAP_CONTENT in both
        // directions.
        if (tagContainer.getChildCount()>0) {
            lp.leftMargin = ScreenUtil.dpToPx(this, 10.0F);
        }
        tagContainer.addView(tagView, lp);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the smiley panel. Only when hideInput() returns false is the draft
        // saved and the screen left.
        if (!smileyInput.hideInput()) {
            saveDraft();
            super.onBackPressed();
        }
    }
    
	@Override
	public final void onResult(BusinessResult result) {
		switch (result.businessCode) {
		case Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO: { 
            ServerResponse response = (ServerResponse) result.data;
            // The first returned item is taken as the current user and saved to the session.
            if (response != null && response.items.size() != 0) {
                UserInfo user = (UserInfo) response.items.get(0);
                if (user != null) {
                    SessionPrefs.saveUser(this, user); 
                }
            }
			break;
		}
		
		case Constants.BUSINESS_CODE_TAGINFO_BY_PASTERS: { 
		    ServerResponse response = (ServerResponse) result.data;
		    if (response == null || response.items.size()==0) {
		      //没有获取到信息
		    } else {
		    	// Tags already in the mentions list, as judged by contains(), are skipped, so a
		    	// tag the post already has gets no second view.
		    	ArrayList<Tag> tags = (ArrayList<Tag>) response.items;
		        for (final Tag tag : tags) {
		        	if (!feed.getMentions().contains(tag)) {
			            feed.getMentions().add(tag);
			            this.addTagView(tag);
		        	}
		        }
		        if (anonymousCheckBox.getVisibility()==View.VISIBLE) {
		            anonymousCheckBox.setVisibility(View.INVISIBLE);
		            this.findViewById(2131296512).setVisibility(View.INVISIBLE);
		        }
		    }
		    break;
		}
		}
	}
}
