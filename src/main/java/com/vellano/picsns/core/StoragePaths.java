/*
 * Fixed folder layout under one root directory on external storage. ensureDirectories creates any
 * missing folders, and helper methods build file names from the current time. All paths are
 * computed once, when the class loads, from the external storage directory at that moment.
 */
package com.vellano.picsns.core;

import android.os.Environment;

import java.io.File;

public final class StoragePaths {
	public static final String rootDir = Environment.getExternalStorageDirectory() + "/xiutu";
	/**
	 * Media scanners skip folders holding a .nomedia entry; ensureDirectories creates this one as
	 * a directory.
	 */
	public static final String noMediaDir = rootDir + "/.nomedia";
	public static final String cacheDir = rootDir + "/.cache";
	public static final String tempDir = cacheDir + "/temp";
	public static final String sceneCacheDir = cacheDir + "/scene";

	public static final String dataDir = rootDir + "/data";
	public static final String localDataDir = dataDir + "/local";
	public static final String ruleDir = dataDir + "/rule";

	public static final String picDir = rootDir + "/pic";
	public static final String savePicDir = rootDir + "/savePic";

	public static final String editedDir = picDir + "/edited";
	public static final String pasterDir = rootDir + "/paster";

	/**
	 * Unlike the other paths, this one ends with a slash.
	 */
	public static final String updateDir = rootDir + "/update/";
	public static final String downloadDir = rootDir + "/download";

	public static final String crashDir = rootDir + "/crash";

	/**
	 * mkdirs also creates missing parents, so the order of the checks does not matter; editedDir
	 * would create picDir as well. dataDir is created as the parent of ruleDir and localDataDir,
	 * while tempDir and sceneCacheDir are not created here.
	 */
	public static void ensureDirectories() {
		File xiutu = new File(rootDir);
		if (!xiutu.exists()) {
			xiutu.mkdirs();
		}

		File nomedia = new File(noMediaDir);
		if (!nomedia.exists()) {
			nomedia.mkdirs();
		}

		File cache = new File(cacheDir);
		if (!cache.exists()) {
			cache.mkdirs();
		}
		File rule = new File(ruleDir);
		if (!rule.exists()) {
			rule.mkdirs();
		}

		File pic = new File(picDir);
		if (!pic.exists()) {
			pic.mkdirs();
		}

		File savePic = new File(savePicDir);
		if (!savePic.exists()) {
			savePic.mkdirs();
		}

		File edited = new File(editedDir);
		if (!edited.exists()) {
			edited.mkdirs();
		}

		File paster = new File(pasterDir);
		if (!paster.exists()) {
			paster.mkdirs();
		}

		File update = new File(updateDir);
		if (!update.exists()) {
			update.mkdirs();
		}

		File download = new File(downloadDir);
		if (!download.exists()) {
			download.mkdirs();
		}

		File crash = new File(crashDir);
		if (!crash.exists()) {
			crash.mkdirs();
		}

		File localData = new File(localDataDir);
		if (!localData.exists()) {
			localData.mkdirs();
		}

	}

	/**
	 * The name comes from the millisecond clock: a clock of 12345 gives picDir/12345.jpg. Two
	 * calls in the same millisecond give the same path.
	 */
	public static String newPicPath() {
		String fileName = picDir + File.separator;
		fileName += System.currentTimeMillis() + ".jpg";
		return fileName;
	}

	public static String getPicDir() {
		return picDir;
	}

	public static String newPicName() {
		return System.currentTimeMillis() + ".jpg";
	}

	public static String getSavePicDir() {
		return savePicDir;
	}

	/**
	 * Same clock naming with a prefix and no directory, so a clock of 12345 gives
	 * qrcode_12345.jpg.
	 */
	public static String newQrcodeName() {
		StringBuffer sb = new StringBuffer();

		sb.append("qrcode_");
		sb.append(System.currentTimeMillis());
		sb.append(".jpg");
		return sb.toString();
	}

	/**
	 * Directory with a trailing separator, so a file name can be appended directly.
	 */
	public static String getSavePicDirSlash() {
		return savePicDir + File.separator;
	}

}
