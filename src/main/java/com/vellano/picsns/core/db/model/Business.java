package com.vellano.picsns.core.db.model;

/**
 * One cached business reply (a row of po_business_local): whose, which code, the request's hash
 * and page, the raw reply and when it was stored.
 */
public class Business {

	public int mId;

	public long mUserId;

	public int mBusinessCode;

	public int mHashCode;

	public int mBeginIdx;

	public int mEndIdx;

	public String mContent;

	public long mBufTime;
}
