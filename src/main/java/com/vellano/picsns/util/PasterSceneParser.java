/*
 * Turns a scene description, read from a file or given as a string, into a list of sticker views
 * sorted by ViewOrderComparator. parseFile only reads text and hands it to parseString, which
 * chooses between an object wrapping a PacketScene array and a bare array, takes the first scene
 * and passes it to parseScene. parseScene builds one EmptyPaster for Main, a PasterItem for each
 * Tags entry and a TagLabelView for each Label entry, filling the last two through
 * parseAttributes. The Post passed through every step is also written to: it receives the resource
 * version and the Main summary.
 */
package com.vellano.picsns.util;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.core.view.EmptyPaster;
import com.vellano.picsns.core.view.PasterItem;
import com.vellano.picsns.core.view.StickerBase;
import com.vellano.picsns.core.view.TagLabelView;
import com.vellano.picsns.model.Post;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贴图场景描述文件解析
 */
public final class PasterSceneParser {
	
	/**
	 * Shared comparator with no fields, reused by every sort.
	 */
	private static Comparator comparator = new ViewOrderComparator();

    public static ArrayList parseFile(Context context, File descriptorFile, Post currentPaster) {
        StringBuffer descriptorBuffer = new StringBuffer();
        InputStreamReader isr = null;
        BufferedReader reader = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(descriptorFile);
            isr = new InputStreamReader(fis);
            reader = new BufferedReader(isr);
            String line = "";
            // Lines are joined without separators, so line breaks between JSON tokens simply
            // vanish.
            while ((line = reader.readLine()) != null) {
            	descriptorBuffer.append(line);
            }
        } catch (IOException e) {
            // A read failure still passes on whatever was read; a missing file yields empty
            // content, for which parseString returns null.
            e.printStackTrace();
        } finally {
        	try {
    			if (reader != null)
    				reader.close();
    			if (isr != null)
    				isr.close();
    			if (fis != null)
    				fis.close();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
        }
        return parseString(context, descriptorBuffer.toString(), currentPaster);
    }
	
    /**
     * 解析描述文件
     * @param context 上下文
     * @param content 描述文件
     * @param currentPaster 贴图底版
     * @return 返回场景的贴图素材对象集合
     */
	public static ArrayList parseString(Context context, String content, Post currentPaster) {
		// Returns null for empty content, for content without a first scene object, or when both
		// parse attempts fail. Otherwise it returns a list, which may be empty.
		ArrayList itemViews = null;
		if (!TextUtils.isEmpty(content)) {
			String trimmed = content.trim();
			try {
				JSONArray scene;
				// A plain substring test chooses the format, so any content mentioning
				// PacketScene, even inside a value, is parsed as a wrapping object.
				if (trimmed.contains("PacketScene")) {
                    JSONObject root = new JSONObject(trimmed);
                    if (!root.isNull("CompatibleMinVersion")) {
                        // The version is truncated into the resource version, e.g. "2.7" becomes 2.
                        try {
                            currentPaster.setResourceVersion((int) Float.parseFloat(root.getString("CompatibleMinVersion")));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    scene = root.isNull("PacketScene")? null : root.getJSONArray("PacketScene");
                } else {
                	scene = new JSONArray(trimmed);
                }
				// Only the first scene is used; any further entries in the array are ignored.
				JSONObject firstScene = scene != null ? scene.optJSONObject(0) : null;
				if (firstScene != null) {
					itemViews = parseScene(context, firstScene, currentPaster);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Fallback for a bare scene object: for example, {"Main":{...}} fails as an array
				// and is parsed here as the scene itself, using the untrimmed content.
				try {
					JSONObject scene = new JSONObject(content);
					itemViews = parseScene(context, scene, currentPaster);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
		return itemViews;
	}
	
	/**
	 * 解析场景内容
	 * @param context 上下文
	 * @param scene 场景内容
	 * @param currentPaster 贴图底版
	 * @return 返回场景的贴图素材对象集合
	 */
	private static ArrayList parseScene(Context context,JSONObject scene, Post currentPaster) {
		ArrayList itemViews = new ArrayList();
		// Each section below has its own try, so a bad entry ends only its own section, and items
		// added before the failure are kept.
		if (!scene.isNull("Main")) {
			try {
				JSONObject mainObject = scene.getJSONObject("Main");
				EmptyPaster paster = new EmptyPaster(context);
				// ID defaults to -1 when it is missing or not a number.
				paster.layer = mainObject.optInt("ID", -1);
				paster.tag = mainObject.optString(ImageUrlUtils.getImageKey(context),"");
				// The tag comes from the key ImageUrlUtils picks for this context, falling back to
				// href; the post's summary is set even when both are empty.
				if (TextUtils.isEmpty(paster.tag)) {
					paster.tag = mainObject.optString("href","");
				}
				currentPaster.setSummary(paster.tag);
				paster.matrixValues = TextUtil.parsePointF(mainObject.optString(
						"MainImageSize",""));
                itemViews.add(paster);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (!scene.isNull("Tags")) {
			try {
				JSONArray paByteArray = scene.getJSONArray("Tags");
				for (int i = 0; i < paByteArray.length(); i++) {
					JSONObject pasterObject = paByteArray.getJSONObject(i);
					PasterItem paster = new PasterItem(context);
					parseAttributes(pasterObject, paster, currentPaster);
					itemViews.add(paster);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (!scene.isNull("Label")) {
			try {
				JSONArray paByteArray = scene.getJSONArray("Label");
				for (int i = 0; i < paByteArray.length(); i++) {
					JSONObject labelObject = paByteArray.getJSONObject(i);
					TagLabelView paster = new TagLabelView(context);
                    parseAttributes(labelObject, paster, currentPaster);
					if (!labelObject.isNull("Label_Position")) {
                        String position_str = labelObject.getString("Label_Position");
                        // When parsePointF returns null, nodePosition becomes null.
                        float[] pointF = TextUtil.parsePointF(position_str);
						paster.nodePosition = pointF != null ? new PointF(pointF[0], pointF[1]) : null;
                        paster.loadStyleResources();
					} else {
                        // Without Label_Position, the label anchors to the raw, unscaled Rect: its
                        // left edge when flipped, otherwise its right edge, at the vertical
                        // center. flipped was already set by parseAttributes. A label with neither
                        // key throws here, which ends the Label section.
                        String rect_str = labelObject.getString("Rect");
                        RectF rect = TextUtil.parseRectXYWH(rect_str);
                		paster.nodePosition = new PointF(paster.flipped ? rect.left : rect.right,rect.centerY());
                        paster.loadStyleResources();
					}
					itemViews.add(paster);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Collections.sort is stable, so items with equal order keys keep their parse order: Main
		// first, then Tags, then Labels.
		if(itemViews.size() > 0)
		    Collections.sort(itemViews, comparator);
		return itemViews;
	}
	
	/**
	 * Copies each present, non-null field of one entry onto the sticker; absent or JSON-null keys
	 * leave the sticker's own value. Integer.parseInt and Double.parseDouble throw
	 * NumberFormatException, which none of the JSONException handlers catch, so it propagates out
	 * of parseString.
	 */
	private static void parseAttributes(JSONObject labelObject, StickerBase paster, Post currentPaster)
			throws JSONException {
		// isNull guards the key, but optInt still yields 0 for a non-numeric value.
		if (!labelObject.isNull("ID"))
			paster.layer = labelObject.optInt("ID");

		// Scale must be read before Rect, because the rectangle below is resized by it.
		if (!labelObject.isNull("Scale")) {
			String scale = labelObject.getString("Scale");
			paster.scale = TextUtil.parsePointF(scale);
		}

		if (!labelObject.isNull("Rect")) {
			String rect_str = labelObject.getString("Rect");
			paster.frame = TextUtil.parseRectXYWH(rect_str);
			if (paster.frame != null) {
				// Example: a frame from 10,20 to 110,70 with scale 0.5,2 has center 60,45 and
				// becomes 35,-5 to 85,95.
				float centerX = paster.frame.centerX();
				float centerY = paster.frame.centerY();
				float paWidth = paster.frame.width() * paster.scale[0];
				float paHeight = paster.frame.height() * paster.scale[1];
				// 以中心点为基准按缩放比例调整区域
				paster.frame.left = centerX - paWidth / 2;
				paster.frame.top = centerY - paHeight / 2;
				paster.frame.right = paster.frame.left + paWidth;
				paster.frame.bottom = paster.frame.top + paHeight;
			}
		}
		if (!labelObject.isNull("Angle")) {
			String angle = labelObject.getString("Angle");
			// Angle is read as radians and stored in degrees; for example, "1.5708" becomes about
			// 90.
			paster.rotation = (float) Math
					.toDegrees(Double.parseDouble(angle));
		}

		if (!labelObject.isNull("href")) {
			paster.tag = labelObject.getString("href");
		}

		if (!labelObject.isNull("ZOrder")) {
			paster.groupId = labelObject.getInt("ZOrder");
		}

		if (!labelObject.isNull("InZipPath")) {
			String filePath = labelObject.getString("InZipPath");
			// With a positive post id, the path resolves under ruleDir/<id>/. Otherwise it
			// resolves under the post's local path. If neither applies, filePath is left unchanged.
			if (currentPaster.getId() > 0) {
				paster.filePath = StoragePaths.ruleDir + File.separator + currentPaster.getId() + File.separator + filePath;
			} else if (!TextUtils.isEmpty(currentPaster.getLocalPath())) {
				paster.filePath = currentPaster.getLocalPath() + File.separator + filePath;
			}
		}

		if (!labelObject.isNull("Text")) {
			paster.text = labelObject.getString("Text");
		}

		if (!labelObject.isNull("Size")) {
			paster.instance = Integer.parseInt(labelObject.getString("Size"));
		}

		if (!labelObject.isNull("MainImageSize")) {
			String matrixStr = labelObject.getString("MainImageSize");
			paster.matrixValues = TextUtil.parsePointF(matrixStr);
		}

		if (!labelObject.isNull("TextRect")) {
			String textRect_stc = labelObject.getString("TextRect");
			paster.textRect = TextUtil.parseRectXYWH(textRect_stc);
		}

		if (!labelObject.isNull("Color")) {
			paster.colorHex = labelObject.getString("Color");
		}

		if (!labelObject.isNull("Alpha")) {
			paster.opacity = Integer.parseInt(labelObject.getString("Alpha"));
		}

		if (!labelObject.isNull("LabelType")) {
			paster.type = labelObject.getInt("LabelType");
		}

		if (!labelObject.isNull("OriginType")) {
			paster.OriginType = labelObject.getInt("OriginType");
		}

		if (!labelObject.isNull("FlipX")) {
			try {
				// Accepts 1 or 0 as numbers, or true and false: getInt fails on a boolean, and the
				// catch reads the value with getBoolean. Any other number means false.
				paster.flipped = labelObject.getInt("FlipX") == 1 ? true
						: false;
			} catch (JSONException e) {
				paster.flipped = labelObject.getBoolean("FlipX");
			}

		}

		if (!labelObject.isNull("FlipY")) {
			try {
				// FlipY follows the same rule and is stored in the selected field.
				paster.selected = labelObject.getInt("FlipY") == 1 ? true
						: false;
			} catch (JSONException e) {
				paster.selected = labelObject.getBoolean("FlipY");
			}
		}
	}
	
}
