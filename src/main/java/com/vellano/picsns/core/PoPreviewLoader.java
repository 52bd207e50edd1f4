/*
 * Main-thread singleton that loads post previews on a pool of three threads taking tasks in FIFO
 * order. display records which view a post is shown in. It then either draws the post's already
 * loaded decorators at once, or queues a scene task built with the main-thread handler and the
 * lock for that post id. Posts with id -100 get the local-store task; all others get the generic
 * one.
 */
package com.vellano.picsns.core;

import android.os.Handler;
import android.os.Looper;

import com.vellano.picsns.core.view.PoPreviewView;
import com.vellano.picsns.model.Post;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

public class PoPreviewLoader {
	private static PoPreviewLoader instance;
	public static final QueueProcessingType defaultQueueType = QueueProcessingType.FIFO;
	/**
	 * Maps each post id to the id of the last view passed to display; a later display of the same
	 * post overwrites the entry.
	 */
	private final Map viewIdMap = Collections.synchronizedMap(new HashMap());
	/**
	 * One lock per post id, shared by every task for that post; each lock is held weakly, so
	 * an unused lock can be dropped and replaced by a new one.
	 */
	private final Map lockMap = new HashMap();

	private Handler handler;
	private Executor executor;

	private PoPreviewLoader() {
		// The Handler created next binds to the calling thread's looper, so building the loader
		// elsewhere would deliver posted results to the wrong thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException("instance me in main thread");
		}
		handler = new Handler();
		executor = DefaultConfigurationFactory.createExecutor(3, 3, defaultQueueType);
	}

	/**
	 * Returns the stored lock while it is still reachable. Otherwise it creates a new lock and
	 * overwrites the entry; for example, id 7 whose lock was collected gets a fresh lock under key
	 * 7.
	 */
	private ReentrantLock getLockFor(long id) {
		WeakReference ref = (WeakReference) lockMap.get(id);
		ReentrantLock lock = ref == null ? null : (ReentrantLock) ref.get();
		if (lock == null) {
			lock = new ReentrantLock();
			lockMap.put(id, new WeakReference(lock));
		}
		return lock;
	}

	public static PoPreviewLoader getInstance() {
		// Locking on the class stops two threads from both seeing null and building two instances.
		synchronized (PoPreviewLoader.class) {
			if (instance == null) {
				instance = new PoPreviewLoader();
			}
			return instance;
		}
	}

	public final void removeViewId(Post feed) {
		viewIdMap.remove(feed.getId());
	}

	public final int getViewId(Post feed) {
		return (Integer) viewIdMap.get(feed.getId());
	}

	public final void display(Post feed, PoPreviewView previewView) {
		viewIdMap.put(feed.getId(), previewView.getId());
		if (feed.getDecorators() != null && feed.getDecorators().size() > 0) {
			// 该图已加载过，不必处理
			SceneLoadTask.showPreview(feed.getDecorators(), feed, previewView);
			// No task is queued in this branch, so the entry added above is removed straight away.
			removeViewId(feed);
		} else {
			SceneLoadTask sceneTask;
			// -100 marks a post stored locally
			if (feed.getId() == -100L) {
				sceneTask = new FeedLocalStore(handler, feed, previewView, getLockFor(feed.getId()));
			} else {
				sceneTask = new SceneLoadTask(handler, feed, previewView, getLockFor(feed.getId()));
			}
			executor.execute(sceneTask);
		}

	}
}
