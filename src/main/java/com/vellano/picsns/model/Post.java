/*
 * Holds one post: its media URLs, author, counts, comments, likers, tags, mentions and the
 * decorator items placed on its image. The comment and liker mutators skip entries already present
 * by their equals, while addTag and addMention append unconditionally. Tags and mentions share
 * helpers, chosen by a boolean flag, that write or read them as JSON arrays of names. buildJson
 * turns a post's paster decorators plus a label, tag id and stay flag into one JSON object.
 */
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
 * Post model identified by id alone. comments, likeUsers, tags and mentions start empty. decorators
 * is transient, so it is null after Java deserialization until an add method recreates it.
 */
public final class Post implements Serializable {
	private long id;
	private String text;
	private String middleThumbUrl;
	private long createTime;
	private String resourceUrl;
	private String longitude;
	private int commentTotal;
	private int checkStatus;
	private int upvoteCount;
	/**
	 * addComment appends and insertComment prepends, so order depends on which one each caller
	 * uses.
	 */
	private ArrayList<Comment> comments = new ArrayList<Comment>();
	private ArrayList<UserEntry> likeUsers = new ArrayList<UserEntry>();
	private ArrayList<Tag> tags = new ArrayList<Tag>();
	private ArrayList<Tag> mentions = new ArrayList<Tag>();
	private UserInfo author;
	private String smallThumbUrl;
	private String latitude;
	private String bigThumbUrl;

	private transient ArrayList<CanvasItem> decorators = new ArrayList<CanvasItem>();

	private Comment lastComment;
	private boolean upvoted;
	/**
	 * Set only by setCreateTime, from DateUtil's formatting of the same value, so the two stay in
	 * step.
	 */
	private String createTimeText;
	private String localPath;
	private String ruleJson;
	private String pasterIds;
	private String remark;
	private String summary;

	private int resourceVersion;
	private int type;

	private int permission;
	private int commentCount;

	private int width;
	private int height;
	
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

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final long getCreateTime() {
		return createTime;
	}

	public final void setCreateTime(long createTime) {
		this.createTime = createTime;
		this.createTimeText = DateUtil.formatDateTime(createTime);
	}

	public final String getResourceUrl() {
		return resourceUrl;
	}

	public final void setResourceUrl(String resourceUrl) {
		this.resourceUrl = resourceUrl;
	}

	public final int getCheckStatus() {
		return checkStatus;
	}

	public final void setCheckStatus(final int checkStatus) {
		this.checkStatus = checkStatus;
	}

	public final String getLongitude() {
		return longitude;
	}

	public final void setLongitude(final String longitude) {
		this.longitude = longitude;
	}

	public final String getLatitude() {
		return latitude;
	}

	public final void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public final int getCommentTotal() {
		return commentTotal;
	}

	public final void setCommentTotal(final int commentTotal) {
		this.commentTotal = commentTotal;
	}

	public final int getUpvoteCount() {
		return upvoteCount;
	}

	public final void setUpvoteCount(int upvoteCount) {
		this.upvoteCount = upvoteCount;
	}

	public final ArrayList<Comment> getComments() {
		return comments;
	}

	/**
	 * Each item goes through addComment, so duplicates by comment id are skipped, including repeats
	 * within the given list.
	 */
	public final void addComments(ArrayList<Comment> comments) {
		for (Comment item : comments) {
			addComment(item);
		}
	}

	public final void addComment(Comment comment) {
		if (!comments.contains(comment)) {
			comments.add(comment);
		}
	}

	/**
	 * Puts a new comment first. An equal one already present stays where it is.
	 */
	public final void insertComment(Comment comment) {
		if (!comments.contains(comment)) {
			comments.add(0, comment);
		}
	}

	public final void clearComments() {
		if (comments != null) {
			comments.clear();
		}
	}

	public final void addLikeUser(UserEntry sns) {
		if (!likeUsers.contains(sns)) {
			likeUsers.add(sns);
		}
	}

	/**
	 * An empty list goes through addLikeUser, which is the same as inserting at 0; otherwise a new
	 * liker goes to the front and an existing one keeps its place.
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
	 * Finds the first entry whose user has this id and removes that entry; any later entry with
	 * the same id stays. Each entry needs a non-null user, or getUser() fails here.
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
	 * No duplicate check here, unlike parseTags, so the same mention can be added twice.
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

	public final String getBigThumbUrl() {
		return bigThumbUrl;
	}

	public final void setBigThumbUrl(String bigThumbUrl) {
		this.bigThumbUrl = bigThumbUrl;
	}

	public final String getSmallThumbUrl() {
		return smallThumbUrl;
	}

	public final void setSmallThumbUrl(String smallThumbUrl) {
		this.smallThumbUrl = smallThumbUrl;
	}

	public final boolean isUpvoted() {
		return upvoted;
	}

	public final void setUpvoted(boolean upvoted) {
		this.upvoted = upvoted;
	}

	/**
	 * Matches on the wrapped user's id rather than UserEntry equality; the null check guards only
	 * the list, not each entry's user.
	 */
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

	public final int getWidth() {
		return width;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final int getHeight() {
		return height;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	@Override
	public final boolean equals(Object o) {
		return (o instanceof Post) && ((Post) o).id == id;
	}

	@Override
	public final int hashCode() {
		// Same fold as Long.hashCode, so equal ids give equal hashes. Example: id 0x100000001
		// gives 0x100000001 ^ 1 = 0x100000000, whose low 32 bits are 0.
		return (int) (id ^ (id >>> 32));
	}

	public final void clearDecorators() {
		if (decorators != null) {
			decorators.clear();
		}
	}

	/**
	 * list must be non-null, since addAll throws on null.
	 */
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

	public final ArrayList<CanvasItem> getDecorators() {
		return decorators;
	}

	public final void setLastComment(Comment lastComment) {
		this.lastComment = lastComment;
	}

	public final String getLocalPath() {
		return localPath;
	}

	public final void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public final String getRuleJson() {
		return ruleJson;
	}

	public final void setRuleJson(String ruleJson) {
		this.ruleJson = ruleJson;
	}

	public final int getResourceVersion() {
		return resourceVersion;
	}

	public final void setResourceVersion(int resourceVersion) {
		this.resourceVersion = resourceVersion;
	}

	public final int getPermission() {
		return permission;
	}

	public final void setPermission(final int permission) {
		this.permission = permission;
	}

	public final String getPasterIds() {
		return pasterIds;
	}

	public final void setPasterIds(String pasterIds) {
		this.pasterIds = pasterIds;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * Writes the array text by hand from non-empty names: the first one opens it with [ and each
	 * later one adds a comma. Example: names a, empty, b give ["a","b"]. An empty list, or one
	 * with only empty names, gives "".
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
	 * Unlike buildTagString, each name is wrapped in an object, e.g. [{"name":"a"},{"name":"b"}].
	 * An empty list, all-empty names or a JSONException all give "".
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
	 * Reads an array of objects in the form toTagsJson writes. Each name not already present by
	 * Tag's equals is appended to tags or mentions, with each Tag flagged by isMention. Null or
	 * empty json does nothing; text that fails to parse as an array adds nothing.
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
					// A missing name becomes "", which this method keeps but buildTagString and
					// toTagsJson skip.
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

	public final String getMiddleThumbUrl() {
		return middleThumbUrl;
	}

	public final void setMiddleThumbUrl(String middleThumbUrl) {
		this.middleThumbUrl = middleThumbUrl;
	}

	public final String toJson() {
		// Uses the post's own id as the tag id, no label and false for the stay flag.
		return Post.buildJson(this, null, id, false);
	}

	/**
	 * COPY_PASTER_TAG_ID and COPY_PASTER_STAY are written on every successful call, the name only
	 * for a non-empty label. Each PasterItem decorator becomes an object holding its layer, plus
	 * its href and zip when non-empty; other CanvasItem kinds are left out. Any exception prints
	 * its trace and returns null.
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
			// A null list, as after deserialization, and an empty one both give the header-only
			// object.
			if (decorations == null || decorations.size() == 0) {
				return object.toString();
			}
			JSONArray array = new JSONArray();

			for (CanvasItem item : decorations) {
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

			// When no decorator is a PasterItem the key is omitted rather than written as an empty
			// array.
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
