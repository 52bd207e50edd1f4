/*
 * download returns nothing and ignores autoRename, while xUtils returns a handler that can cancel
 * the download and, with autoRename, names the file from the response. The callback gets only
 * success or failure, with no start or progress calls.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for xUtils 2 (not served by any registry): downloads a URL to a file on a background
 * thread and tells the callback on the main thread. With autoResume an existing partial file is
 * continued with a Range request.
 */
public class HttpUtils {
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void download(final String url, final String target, final boolean autoResume,
			final boolean autoRename, final RequestCallBack<File> callback) {
		EXECUTOR.execute(new Runnable() {
			public void run() {
				final File file = new File(target);
				try {
					int status = fetch(url, file, autoResume);
					deliver(callback, new ResponseInfo<File>(file, status), null);
				} catch (HttpException e) {
					deliver(callback, null, e);
				}
			}
		});
	}

	private static int fetch(String url, File file, boolean autoResume) throws HttpException {
		HttpURLConnection conn = null;
		try {
			long start = autoResume && file.exists() ? file.length() : 0;
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (start > 0) {
				conn.setRequestProperty("Range", "bytes=" + start + "-");
			}
			int status = conn.getResponseCode();
			if (status >= 300) {
				throw new HttpException(status + " " + conn.getResponseMessage());
			}
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			boolean append = start > 0 && status == HttpURLConnection.HTTP_PARTIAL;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file, append);
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return status;
		} catch (IOException e) {
			throw new HttpException(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void deliver(final RequestCallBack<File> callback, final ResponseInfo<File> info,
			final HttpException error) {
		if (callback == null) {
			return;
		}
		handler.post(new Runnable() {
			public void run() {
				if (error == null) {
					callback.onSuccess(info);
				} else {
					callback.onFailure(error, error.getMessage());
				}
			}
		});
	}
}
