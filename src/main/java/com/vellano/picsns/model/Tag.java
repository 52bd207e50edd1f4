package com.vellano.picsns.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 标签: a plain tag or an activity tag (tagtype 2, which the tag page calls a user tag), with its
 * counts, icon, texts, sticker categories and the posts and edit icons the server lists with it.
 * Two tags are equal when their names are.
 */
public class Tag implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	private String iconUrl;
	private String description;
	private String formattedDesc;
	private boolean locked;
	private boolean activityTag;
	private boolean followed;
	private int postCount;
	private int userCount;
	private int position;
	private int contentVersion;
	private int activeTagType;
	private String cateIds;
	private ArrayList<Tag> similarTags = new ArrayList<Tag>();
	private ArrayList<EditIcon> editIcons = new ArrayList<EditIcon>();
	private ArrayList<Post> posts = new ArrayList<Post>();

	public Tag() {
	}

	public Tag(String name) {
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The description with its linked parts marked in braces.
	 */
	public String getFormattedDesc() {
		return formattedDesc;
	}

	public void setFormattedDesc(String formattedDesc) {
		this.formattedDesc = formattedDesc;
	}

	/**
	 * A locked (limited) tag takes no new posts.
	 */
	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * An activity tag (tagtype 2, sent as the post's activetags); any other is a plain tag.
	 */
	public boolean isActivityTag() {
		return activityTag;
	}

	public void setActivityTag(boolean activityTag) {
		this.activityTag = activityTag;
	}

	/**
	 * The same flag as isActivityTag: the tag page shows its head and ranking and asks with
	 * searchtype/tagtype 2 for it.
	 */
	public boolean isUserTag() {
		return activityTag;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}

	public int getPostCount() {
		return postCount;
	}

	public void setPostCount(int postCount) {
		this.postCount = postCount;
	}

	public int getUserCount() {
		return userCount;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setContentVersion(int contentVersion) {
		this.contentVersion = contentVersion;
	}

	public int getActiveTagType() {
		return activeTagType;
	}

	public void setActiveTagType(int activeTagType) {
		this.activeTagType = activeTagType;
	}

	/**
	 * The sticker categories of the tag, as the server writes them (e.g. "[3,5]").
	 */
	public String getCateIds() {
		return cateIds;
	}

	public void setCateIds(String cateIds) {
		this.cateIds = cateIds;
	}

	public void addSimilarTag(Tag tag) {
		similarTags.add(tag);
	}

	public void addEditIcon(EditIcon icon) {
		editIcons.add(icon);
	}

	/**
	 * The first edit icon, shown as the tag's cover; null when there is none.
	 */
	public EditIcon getCover() {
		return editIcons.isEmpty() ? null : editIcons.get(0);
	}

	public void addPost(Post post) {
		posts.add(post);
	}

	public ArrayList<Post> getPosts() {
		return posts;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Tag)) {
			return false;
		}
		String other = ((Tag) o).name;
		return name == null ? other == null : name.equals(other);
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}
}
