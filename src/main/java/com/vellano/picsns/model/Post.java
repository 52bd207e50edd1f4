package com.vellano.picsns.model;

import android.text.TextUtils;

import com.vellano.picsns.core.view.CanvasItem;
import com.vellano.picsns.core.view.PasterItem;
import com.vellano.picsns.util.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Post model identified by id alone. photos, likeUsers, tags and mentions start empty. decorators
 * is transient, so it is null after Java deserialization until an add method recreates it.
 */
public final class Post implements Serializable {
	private long id;
	private String title;
	private String tagLine;
	private long createTime;
	private String content;
	private String location;
	private int photoCount;
	private int pictureCount;
	private int sharedCount;
	private ArrayList<ChatSession> photos = new ArrayList<ChatSession>();
	private ArrayList<UserEntry> likeUsers = new ArrayList<UserEntry>();
	private ArrayList<Tag> tags = new ArrayList<Tag>();
	private ArrayList<Tag> mentions = new ArrayList<Tag>();
	private UserInfo author;
	private String category;
	private String thumbnail;
	private String cover;

	private transient ArrayList<CanvasItem> decorators = new ArrayList<CanvasItem>();

	private ChatSession album;
	private boolean starred;
	private String createTimeText;
	private String source;
	private String sourceUrl;
	private String link;
	private String remark;
	private String summary;

	private int rank;
	private int type;

	private int likeCount;
	private int commentCount;

	private int favorCount;
	private int replyCount;
	
	public Post() {
	}

	public Post(long id) {
		this.id = id;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final ArrayList<UserEntry> getLikeUsers() {
		return likeUsers;
	}

	public final long getId() {
		return id;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final long getCreateTime() {
		return createTime;
	}

	/**
	 * Also refreshes the display text, so createTime and createTimeText agree only when set
	 * through here.
	 */
	public final void setCreateTime(long createTime) {
		this.createTime = createTime;
		this.createTimeText = DateUtil.formatDateTime(createTime);
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final int getPictureCount() {
		return pictureCount;
	}

	public final void setPictureCount(final int pictureCount) {
		this.pictureCount = pictureCount;
	}

	public final String getLocation() {
		return location;
	}

	public final void setLocation(final String location) {
		this.location = location;
	}

	public final String getThumbnail() {
		return thumbnail;
	}

	public final void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public final int getPhotoCount() {
		return photoCount;
	}

	public final void setPhotoCount(final int photoCount) {
		this.photoCount = photoCount;
	}

	public final int getSharedCount() {
		return sharedCount;
	}

	public final void setSharedCount(int sharedCount) {
		this.sharedCount = sharedCount;
	}

	public final ArrayList<ChatSession> getPhotos() {
		return photos;
	}

	/**
	 * Each item goes through addPhoto, so duplicates by session id are skipped, including repeats
	 * within the given list.
	 */
	public final void addPhotos(ArrayList<ChatSession> photos) {
		for (ChatSession item : photos) {
			addPhoto(item);
		}
	}

	public final void addPhoto(ChatSession photo) {
		if (!photos.contains(photo)) {
			photos.add(photo);
		}
	}

	/**
	 * Puts a new photo first. An equal one already present stays where it is.
	 */
	public final void insertPhoto(ChatSession photo) {
		if (!photos.contains(photo)) {
			photos.add(0, photo);
		}
	}

	public final void clearPhotos() {
		if (photos != null) {
			photos.clear();
		}
	}

	public final void addLikeUser(UserEntry sns) {
		if (!likeUsers.contains(sns)) {
			likeUsers.add(sns);
		}
	}

	/**
	 * Adds at the front unless already present. On an empty list this is the same as addLikeUser.
	 */
	public final void addLikeUserFirst(UserEntry sns) {
		if (likeUsers.size() <= 0) {
			addLikeUser(sns);
		} else {
			if (!likeUsers.contains(sns)) {
				likeUsers.add(0, sns);
			}
		}
	}

	/**
	 * Removes only the first entry with this user id. Every entry must hold a user, because
	 * getUser() is dereferenced.
	 */
	public final void removeLikeUser(long userId) {
		UserEntry sns = null;
		for (UserEntry item : likeUsers) {
			if (item.getUser().getUserId() == userId) {
				sns = item;
				break;
			}
		}

		if (sns != null) {
			likeUsers.remove(sns);
		}
	}

	/**
	 * Unlike parseTags, addMention and addTag add duplicates as well.
	 */
	public final void addMention(Tag mention) {
		mentions.add(mention);
	}

	public final ArrayList<Tag> getMentions() {
		return mentions;
	}

	public final void addTag(Tag tag) {
		tags.add(tag);
	}

	public final UserInfo getAuthor() {
		return author;
	}

	public final void setAuthor(UserInfo author) {
		this.author = author;
	}

	public final String getCover() {
		return cover;
	}

	public final void setCover(String cover) {
		this.cover = cover;
	}

	public final String getCategory() {
		return category;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final boolean isStarred() {
		return starred;
	}

	public final void setStarred(boolean starred) {
		this.starred = starred;
	}

	public final boolean containsLikeUser(long id) {
		if (likeUsers != null) {
			for (UserEntry entry : likeUsers) {
				if (entry.getUser().getUserId() == id) {
					return true;
				}
			}
		}
		return false;
	}

	public final int getFavorCount() {
		return favorCount;
	}

	public final void setFavorCount(int favorCount) {
		this.favorCount = favorCount;
	}

	public final int getReplyCount() {
		return replyCount;
	}

	public final void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	@Override
	public final boolean equals(Object o) {
		return (o instanceof Post) && ((Post) o).id == id;
	}

	@Override
	public final int hashCode() {
		return (int) (id ^ (id >>> 32));
	}

	public final void clearDecorators() {
		if (decorators != null) {
			decorators.clear();
		}
	}

	public final void addDecorators(ArrayList<CanvasItem> list) {
		if (decorators == null) {
			decorators = new ArrayList<CanvasItem>();
		}
		decorators.addAll(list);
	}

	public final void addDecorator(CanvasItem item) {
		if (decorators == null) {
			decorators = new ArrayList<CanvasItem>();
		}
		decorators.add(item);
	}

	/**
	 * Returns the live list, which is null after deserialization until something is added.
	 */
	public final ArrayList<CanvasItem> getDecorators() {
		return decorators;
	}

	public final void setAlbum(ChatSession album) {
		this.album = album;
	}

	public final String getSource() {
		return source;
	}

	public final void setSource(String source) {
		this.source = source;
	}

	public final String getSourceUrl() {
		return sourceUrl;
	}

	public final void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public final int getRank() {
		return rank;
	}

	public final void setRank(int rank) {
		this.rank = rank;
	}

	public final int getLikeCount() {
		return likeCount;
	}

	public final void setLikeCount(final int likeCount) {
		this.likeCount = likeCount;
	}

	public final String getLink() {
		return link;
	}

	public final void setLink(String link) {
		this.link = link;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * Builds the array text by hand, with no escaping. For example, names a and b give ["a","b"].
	 * Blank names are skipped, and if none remain the result is "" rather than "[]".
	 */
	public final String buildTagString(boolean isMention) {
		ArrayList<Tag> tags = this.tags;
		if (isMention) {
			tags = this.mentions;
		}
		if (tags == null || tags.size() == 0) {
			return "";
		}

		StringBuffer sb = new StringBuffer("");
		for (int i = 0; i < tags.size(); i++) {
			final Tag tag = tags.get(i);
			if (!TextUtils.isEmpty(tag.getName())) {
				// The first name opens the bracket and later names are comma-joined.
				if (sb.toString().contains("[")) {
					sb.append(",\"").append(tag.getName()).append("\"");
				} else {
					sb.append("[\"").append(tag.getName()).append("\"");
				}
			}
		}
		if (sb.length() > 0) {
			sb.append("]");
		}
		return sb.toString();
	}

	/**
	 * Same selection as buildTagString, written as objects, e.g. [{"name":"a"}]. Returns "" when
	 * no non-empty name remains or on a JSON error.
	 */
	public final String toTagsJson(boolean isMention) {
		ArrayList<Tag> tags = this.tags;
		if (isMention) {
			tags = this.mentions;
		}
		if (tags == null || tags.size() == 0) {
			return "";
		}

		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray();
			for (int i = 0; i < tags.size(); i++) {
				final Tag tag = tags.get(i);
				if (!TextUtils.isEmpty(tag.getName())) {
					JSONObject item = new JSONObject();
					item.put("name", tag.getName());
					jsonArray.put(item);
				}
			}

			if (jsonArray.length() == 0) {
				return "";
			}

			return jsonArray.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Appends to the chosen list instead of replacing it, skipping tags already present by Tag
	 * equality. An element without "name" becomes a tag with an empty name. On a parse error, tags
	 * read before it stay added.
	 */
	public final void parseTags(String json, boolean isMention) {
		if (!TextUtils.isEmpty(json)) {
			ArrayList<Tag> tags = this.tags;
			if (isMention) {
				tags = this.mentions;
			}
			try {
				final JSONArray jsonArray = new JSONArray(json);
				for (int i = 0; i < jsonArray.length(); i++) {
					final JSONObject o = jsonArray.optJSONObject(i);
					Tag tag = new Tag();
					tag.setActivityTag(isMention);
					tag.setName(o.optString("name", ""));
					if (!tags.contains(tag)) {
						tags.add(tag);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public final void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getTagLine() {
		return tagLine;
	}

	public final void setTagLine(String tagLine) {
		this.tagLine = tagLine;
	}

	/**
	 * Uses the post's own id as the tag id, with no label and track set to false.
	 */
	public final String toJson() {
		return Post.buildJson(this, null, id, false);
	}

	/**
	 * Tag id and track are always written, and the label only when non-empty. With no post or no
	 * decorators that is the whole result, e.g. {"COPY_PASTER_TAG_ID":7,"COPY_PASTER_STAY":false}.
	 * Any exception returns null instead of text.
	 */
	public static String buildJson(Post post, String label, long tagId,
			boolean track) {
		JSONObject object = new JSONObject();

		try {
			if (!TextUtils.isEmpty(label)) {
				object.put("COPY_PASTER_NAME", label);
			}
			object.put("COPY_PASTER_TAG_ID", tagId);
			object.put("COPY_PASTER_STAY", track);

			if (post == null) {
				return object.toString();
			}

			List<CanvasItem> decorations = post.decorators;
			if (decorations == null || decorations.size() == 0) {
				return object.toString();
			}
			JSONArray array = new JSONArray();

			for (CanvasItem item : decorations) {
				// Only PasterItem decorators are written. Other CanvasItem types are dropped.
				if (item instanceof PasterItem) {
					JSONObject decoration = new JSONObject();
					final PasterItem paster = (PasterItem) item;
					if (!TextUtils.isEmpty(paster.href)) {
						decoration.put("COPY_PASTER_HREF", paster.href);
					}
					if (!TextUtils.isEmpty(paster.zip)) {
						decoration.put("COPY_PASTER_ZIP", paster.zip);
					}
					decoration.put("COPY_PASTER_ID", paster.layer);
					array.put(decoration);
				}
			}

			// The decorators key is omitted when no PasterItem was found.
			if (array.length() > 0) {
				object.put("COPY_PASTER_DECORATORS", array);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return object.toString();
	}
}
