/*
 * Keeps posts saved on the device in the po_feed_local table and loads their scenes for preview.
 * Each static method opens its own FeedDatabase and closes it in a finally block, so no connection
 * is shared between calls. saveFeed inserts a post, and loadFeeds reads every row newest first
 * into posts with id -100, deleting rows whose image file is gone. hasFeed and deleteFeed look up
 * or remove rows by local path. As a scene task, loadScenes parses the stored rule JSON of such a
 * post.
 */
package com.vellano.picsns.core;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;

import com.vellano.picsns.core.db.FeedDatabase;
import com.vellano.picsns.core.view.PoPreviewView;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.PasterSceneParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public final class FeedLocalStore extends SceneLoadTask {
	public FeedLocalStore(Handler handler, Post feed, PoPreviewView previewView, ReentrantLock lock) {
		super(handler, feed, previewView, lock);
	}

	@Override
	protected final ArrayList loadScenes() {
		// -100 marks a post stored locally
		if (scene.getId() != -100L) {
			return null;
		}
		return PasterSceneParser.parseString(previewView.getContext(), scene.getRuleJson(), scene);
	}

	/**
	 * Returns true only if the insert reports success; an exception is logged and gives false.
	 * Both file extensions are fixed to jpg, an empty paster id list is stored as an empty string,
	 * and the time column gets the current clock, which loadFeeds sorts on and reads back as the
	 * create time.
	 */
	public static boolean saveFeed(Context context, Post feed) {
		boolean success = false;
		FeedDatabase database = null;
		try {
			database = new FeedDatabase(context);
			String sql = "insert into po_feed_local(local_path,po_content,po_rule_json,po_pic_ext,po_big_thumb_ext,po_permission,po_time,po_tags,po_act_tags,po_width,po_height,po_longitude,po_latitude,paster_ids) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			// Values must follow the column order. loadFeeds reads them back with the same mapping.
			success = database.execSQL(
					sql,
					new Object[] { feed.getLocalPath(), feed.getText(), feed.getRuleJson(), "jpg", "jpg", feed.getPermission(),
							System.currentTimeMillis(), feed.toTagsJson(false), feed.toTagsJson(true), feed.getWidth(),
							feed.getHeight(), feed.getLongitude(), feed.getLatitude(),
							TextUtils.isEmpty(feed.getPasterIds()) ? "" : feed.getPasterIds() });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
				database = null;
			}
		}
		return success;
	}

	/**
	 * Returns the stored posts newest first, an empty list for an empty table, or null when the
	 * query gives no cursor or anything throws. When a user is signed in, each post gets a new
	 * UserInfo built from that user as its author.
	 */
	public static ArrayList loadFeeds(Context context) {
		FeedDatabase database = null;
		try {
			database = new FeedDatabase(context);
			String query = "select * from po_feed_local order by po_time desc";
			Cursor c = database.query(query);
			if (c == null) {
				return null;
			}
			ArrayList arrayList = new ArrayList();
			String localPath;
			Post feed;
			String tagsJson;
			// Created only when a missing file is found; being a set, it also drops duplicate
			// paths.
			HashSet<String> deletePathSet = null;
			UserInfo user = IntentHelper.getCurrentUser(context);
			while (c.moveToNext()) {
				localPath = c.getString(c.getColumnIndex(FeedDatabase.COL_LOCAL_PATH));
				// A row whose image file no longer exists is skipped and its path kept for
				// deletion after the cursor has been read.
				if (!new File(localPath).exists()) {
					if (deletePathSet == null) {
						deletePathSet = new HashSet<String>();
					}
					deletePathSet.add(localPath);
					continue;
				}
				feed = new Post();
				feed.setId(-100L);
				feed.setLocalPath(localPath);
				if (user != null) {
					feed.setAuthor(new UserInfo(user));
				}
				feed.setText(c.getString(c.getColumnIndex("po_content")));
				feed.setRuleJson(c.getString(c.getColumnIndex("po_rule_json")));
				feed.setPermission(c.getInt(c.getColumnIndex("po_permission")));
				feed.setCreateTime(c.getLong(c.getColumnIndex("po_time")));
				feed.setWidth(c.getInt(c.getColumnIndex("po_width")));
				feed.setHeight(c.getInt(c.getColumnIndex("po_height")));
				feed.setLongitude(c.getString(c.getColumnIndex("po_longitude")));
				feed.setLatitude(c.getString(c.getColumnIndex("po_latitude")));
				feed.setPasterIds(c.getString(c.getColumnIndex("paster_ids")));
				tagsJson = c.getString(c.getColumnIndex("po_tags"));
				// Plain tags and activity tags sit in separate columns; the boolean passed to
				// parseTags picks the kind, matching the flag given to toTagsJson in saveFeed.
				if (!TextUtils.isEmpty(tagsJson)) {
					feed.parseTags(tagsJson, false);
				}
				tagsJson = c.getString(c.getColumnIndex(FeedDatabase.COL_ACT_TAGS));
				if (!TextUtils.isEmpty(tagsJson)) {
					feed.parseTags(tagsJson, true);
				}
				arrayList.add(feed);
			}
			// The cursor is closed before the batch delete, so reading is finished before any rows
			// are removed.
			c.close();
			if (deletePathSet != null && deletePathSet.size() > 0) {
				// need to delete
				String pathList[] = new String[deletePathSet.size()];
				Iterator<String> iterator = deletePathSet.iterator();
				int i = 0;
				String deletePath;
				while (iterator.hasNext()) {
					deletePath = iterator.next();
					// Each single quote is doubled, the SQL escape inside a literal: a path a'b
					// becomes 'a''b'.
					pathList[i++] = "delete from po_feed_local where local_path = '" + deletePath.replace("'", "''") + "'";
				}
				database.execBatchSQL(pathList, false);
				deletePathSet.clear();
			}
			// An exception anywhere above returns null rather than a partial list, and the finally
			// block still closes the database.
			return arrayList;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
				database = null;
			}
		}
		return null;
	}

	/**
	 * True when at least one row has exactly this path; false on a null cursor or any error.
	 * String.valueOf turns a null path into the text null, so null input is looked up as that
	 * text.
	 */
	public static boolean hasFeed(Context context, String localPath) {
		FeedDatabase database = null;
		Cursor c = null;
		boolean hasFeed = false;
		try {
			database = new FeedDatabase(context);
			String query = "select * from po_feed_local where local_path='" + String.valueOf(localPath).replace("'", "''") + "'";
			c = database.query(query);
			if (c == null) {
				return hasFeed;
			}
			if (c.getCount() > 0) {
				hasFeed = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
				c = null;
			}
			if (database != null) {
				database.close();
				database = null;
			}
		}
		return hasFeed;
	}

	/**
	 * Removes every row with this path. Errors are only logged, so the caller gets no result
	 * either way.
	 */
	public static void deleteFeed(Context context, String localPath) {
		FeedDatabase database = null;
		try {
			database = new FeedDatabase(context);
			database.execSQL("delete from po_feed_local where local_path = '" + String.valueOf(localPath).replace("'", "''") + "'");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
				database = null;
			}
		}
	}
}
