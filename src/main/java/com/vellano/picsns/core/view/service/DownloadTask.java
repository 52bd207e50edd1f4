package com.vellano.picsns.core.view.service;

/**
 * 下载任务
 * 
 */
final class DownloadTask {
	/** 是否开始 */
	boolean started;
	/** 分享类型 */
	int shareType;
	/** 图片地址 */
	String url;
	/** 缓存Key */
	String cacheKey;
	/** 缓存路径 */
	String cachePath;
	/** 本地路径 */
	String localPath;
	/** 是否加水印 */
	boolean watermark;
	/** 水印 */
	String watermarkText;
	/** 文件名 */
	String fileName;
	/** 目标地址 */
	String targetUrl;
	/** Title */
	String title;
	/** 描述 */
	String description;
	/** 图片或网页 */
	boolean picOrWeb;
	final DoDownloadPictureService service;

	DownloadTask(DoDownloadPictureService service) {
		this.service = service;
		started = false;
	}
}
