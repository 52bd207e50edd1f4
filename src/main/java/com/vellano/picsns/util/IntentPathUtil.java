/*
 * Resolves a picked image's file path from an Intent's data Uri: file Uris give their path
 * directly, and others are looked up in the MediaStore data column through the content resolver.
 */
package com.vellano.picsns.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;

/**
 * 照片路径读取工具类
 */
public final class IntentPathUtil {
    /**
     * 读取照片路径
     * @param context 上下文
     * @param intent Intent携带的数据
     * @return 图片路径
     */
    public static String getImagePath(Context context, Intent intent) {
        String picPath = "";
        // A null intent or a null Uri returns the empty string.
        if (null == intent) { 
            return picPath; 
        }
        Uri uri = intent.getData();
        if (null == uri) {
        	return picPath ; 
         }
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_FILE.equals(scheme)) { 
        	picPath = uri.getPath(); 
        } else { 
        	Cursor cursor = null;
        	try {
        		String[] selectParams = new String[] {Media.DATA};
				// Only the first row is read. Any exception, such as a null cursor, is printed and
				// leaves the path empty, and an opened cursor is closed in finally.
				cursor = context.getContentResolver().query(uri, selectParams, null, null, null);
				cursor.moveToFirst();
				picPath = cursor.getString(cursor.getColumnIndex(selectParams[0]));
            	String msg = "照片路径：" + picPath;
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(cursor != null){
					cursor.close();
				}
			}
        }
        return picPath;
    }
}
