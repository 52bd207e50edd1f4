/*
 * Downloads a URL to a local path and returns that path, or null when the download fails. An
 * existing non-empty file at the path counts as already downloaded and is returned without any
 * network access. Otherwise the response body is streamed to the file in 2 KB chunks and gunzipped
 * when the server reports gzip content encoding.
 */
package com.vellano.picsns.core.net;

import com.vellano.picsns.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

/**
 * 通用下载文件。下载失败返回null
 */
public final class FileDownloader {
	public static String downloadFile(String url, String filePath) {
		InputStream inputStream = null;
		OutputStream fileOutputStream = null;
		File file = null;
		try {
			file = new File(filePath);
			if (file.exists() && file.length() > 0) { // 文件已存在且非空，直接返回
				return filePath;
			}
			URLConnection urlConnection = new URL(url).openConnection();
			urlConnection.setConnectTimeout(8000);
			urlConnection.setReadTimeout(8000);
			urlConnection
					.setRequestProperty("User-Agent",
							"Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
			inputStream = urlConnection.getInputStream();
			// Reached only after the early return above, so a missing or empty file is written
			// from the start.
			if (!file.exists() || file.length() == 0) { // 文件不存在或为空，直接下载
				if (urlConnection.getContentEncoding() != null
						&& urlConnection.getContentEncoding().equalsIgnoreCase(
								"gzip")) {
					inputStream = new GZIPInputStream(
							urlConnection.getInputStream()); // 解压gzip数据
				}
				byte[] buffer = new byte[2048];
				fileOutputStream = new FileOutputStream(file);
				int value = -1;
				while ((value = inputStream.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, value);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Removes a partial file so that a later call does not take it for a finished download
			// through the non-empty check.
			if (file != null && file.exists()) {
				FileUtil.deleteFile(file.getAbsolutePath());
			}
			// The null return is how callers learn that the download failed.
			filePath = null;
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
				if (fileOutputStream != null)
					fileOutputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return filePath;
	}
}
