/*
 * Keeps one process-wide list of listeners, each tied to a business code, and passes results to
 * their observers. Callers get the shared object from getInstance and register with addListener.
 * notifyListeners then calls the observer of every listener whose code matches, while
 * notifyPriority reaches only the most recently added listener with code 128. All list changes and
 * notifications lock on the same instance.
 */
package com.vellano.picsns.core.business;

import java.util.Vector;

/**
 * 业务通知.
 *
 */
public class BusinessNotifier {

	/**
	 * 唯一对象.
	 */
	private static volatile BusinessNotifier instance = null;
	
	/**
	 * 监听器数据容器.
	 */
	private Vector<BusinessListener> listeners;
	
	/**
	 * 构造函数.
	 */
	private BusinessNotifier() {
		listeners = new Vector<BusinessListener>();
	}
	
	/**
	 * 获取唯一对象.
	 * @return 唯一对象
	 */
	public static BusinessNotifier getInstance() {
		// Double-checked locking: the volatile field lets this unlocked first check see a fully
		// built object, and the second check inside the lock stops two threads that both saw null
		// from each creating one.
		if (instance == null) {
			synchronized (BusinessNotifier.class) {
				if (instance == null) {
					instance = new BusinessNotifier();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 添加监听器到数组容器中.
	 * @param listener 监听器对象
	 */
	public synchronized void addListener(BusinessListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }

        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

	/**
	 * 从数组容器中删除监听器对象.
	 * @param listener 监听器对象
	 */
    public synchronized void removeListener(BusinessListener listener) {
        if (listener == null) {
            throw new java.lang.NullPointerException();
        }

        listeners.remove(listener);
    }
	
    /**
     * 对业务号的所有监听器发送消息.
     * 
     * @param request 业务号
     * @param obj 业务处理结果
     */
    public final void notifyListeners(final int request, final Object obj) {
		synchronized (this) {
			// Loops over a copy, so an observer that adds or removes listeners from inside
			// onNotify on this thread (the lock is reentrant) cannot disturb the iteration.
			for (BusinessListener listener : new Vector<BusinessListener>(listeners)) {
				if (listener.getBusinessCode() == request) {
					listener.getObserver().onNotify(listener.getBusinessCode(), obj);
				}
			}
		}
	}

    /**
     * 只对业务号为128的监听器中最后一个发送消息.
     * @param obj 业务执行结果
     */
    public final void notifyPriority(final Object obj) {
    	synchronized (this) {
			for (int i = listeners.size() - 1; i >= 0; --i) {
				BusinessListener listener = listeners.get(i);
				if (listener.getBusinessCode() == 128) {
					listener.getObserver().onNotify(listener.getBusinessCode(), obj);
					// Breaking right after the callback keeps the loop from reading the list again
					// after an observer may have changed it.
					break;
				}
			}
		}
	}
}
