package com.vellano.picsns.model;

/**
 * 上传资源: a resource the server keeps (code 18 answers with one; code 20 lists them).
 */
public class PoResource {

	public long resourceId;

	public String resourceUrl;

	public String middleResourceUrl;

	public String smallResourceUrl;

	public int resourceType;
}
