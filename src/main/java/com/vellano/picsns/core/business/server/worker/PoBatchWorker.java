/*
 * Runs multi-step server operations, choosing the step sequence by business code: run reflects
 * onto a private serverApi_<code> method, which chains calls on a shared PoWorker or
 * LoginComponentWorker. serverApi_1001 publishes a local draft directory in this order: upload the
 * original image, write the scene JSON with the returned resource into scene.json, zip the
 * directory, upload the zip, upload the thumbnail, send the publish request, move the draft under
 * the returned poid and fetch the published post. Each stage broadcasts progress for the draft
 * path, and each failure broadcasts state false, which also clears PoMainActivity.pendingText.
 * serverApi_1002 uploads an avatar if needed and then updates the user profile.
 */
package com.vellano.picsns.core.business.server.worker;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.vellano.picsns.PoMainActivity;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.core.FeedLocalStore;
import com.vellano.picsns.model.PoResource;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.FileUtil;
import com.vellano.picsns.view.po.edit.PoEditPreviewView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoBatchWorker extends AbstractWorker {
	
	/**
	 * Only the two-argument constructor creates these two workers; with the one-argument
	 * constructor both stay null, so the serverApi methods need the two-argument form.
	 */
	private PoWorker mPoWorker;
	private LoginComponentWorker mLoginComWorker;
	
	PoBatchWorker(Context context) {
		super(context);
	}
	
	public PoBatchWorker(Context context, int businessCode) {
		super(context, businessCode);
		mPoWorker = new PoWorker(context);
		mLoginComWorker = new LoginComponentWorker(context);
	}
	
	/**
	 * Forwards the same cache settings to mPoWorker so its upload and detail calls cache like this
	 * worker; the null check covers the one-argument constructor.
	 */
	@Override
	public void setBusinessCacheLocal(boolean mNeedCache, boolean mIsLocal,
			long mCacheTimeInterval, boolean needLocal) {
		super.setBusinessCacheLocal(mNeedCache, mIsLocal, mCacheTimeInterval, needLocal);
		if (mPoWorker != null)
			mPoWorker.setBusinessCacheLocal(mNeedCache, mIsLocal, mCacheTimeInterval, needLocal);
	}
		
	@Override
	public ServerResponse run(HashMap reqHashMap) {	
		return invokeTargetMethod(reqHashMap);
	}
	
	// Dispatches to the private serverApi_<businessCode> method by reflection
	private ServerResponse invokeTargetMethod(HashMap reqHashMap){
		try {
			// getDeclaredMethod finds only methods declared on this class, so business code 1001
			// resolves to serverApi_1001 and an unknown code ends in NoSuchMethodException.
			Method m = getClass().getDeclaredMethod("serverApi_" + this.mBusinessCode, HashMap.class);
			if (m!=null) {
				m.setAccessible(true);
				return (ServerResponse)m.invoke(this, reqHashMap);
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		// Null is returned when no method matches or the target method itself threw.
		return null;
	}
	
	/**
	 * Expects "path" (a draft directory known to FeedLocalStore) and "scene" (a JSON array whose
	 * first element has a "Main" object), plus optional tags, limit, topicid, content, activetags,
	 * longitude, latitude and tiezhiids. Every failure returns an empty ServerResponse; success
	 * returns the post-detail response.
	 */
	private ServerResponse serverApi_1001(HashMap reqeustHashMap) {
		ServerResponse response;
		HashMap paramsHashMap = new HashMap();
		String path = (String) reqeustHashMap.get("path");
		// An unknown draft returns before any broadcast, so pendingText is left untouched.
		if (!FeedLocalStore.hasFeed(mContext, path)) {
			HiAnalytics.submitEvent(mContext, "4047090", "1");
			response = new ServerResponse();
			return response;
		};
		// pendingText stays set to this path while publishing; only a false-state broadcast clears
		// it.
		PoMainActivity.pendingText = path;
		sendPoStateBroadcast(path, true, 0);
		response = null;
		{
			paramsHashMap.clear();
			try {
				// The whole original image is read into memory, so running out of memory is caught
				// and reported as a failed publish.
				paramsHashMap.put("data", FileUtil.readFile(path + File.separator + PoEditPreviewView.originalName));
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				sendPoStateBroadcast(path, false, 0);
				HiAnalytics.submitEvent(mContext, "4047090", "2");
				response = new ServerResponse();
				return response;
			}
			paramsHashMap.put("uid", SessionPrefs.getUidString(mContext));
			paramsHashMap.put("restype", Constants.getPoOriginalResType());
			
			// The image resolution is sent only on API level 14 and above.
			if (Build.VERSION.SDK_INT >= 14) {
				paramsHashMap.put("webpresolution", 
						BitmapUtils.getImageSizeString(path + File.separator + PoEditPreviewView.originalName));
			}
			
			if (reqeustHashMap.get("tags") != null) {
				paramsHashMap.put("tags", reqeustHashMap.get("tags"));
			}
			
			paramsHashMap.put("fileext", Constants.getPoFileExt());
			// Every upload must return a response with at least one item; item 0 is taken as the
			// uploaded PoResource.
			Object obj = mPoWorker.run(Constants.BUSINESS_CODE_TOPIC_UPLOAD_RES, paramsHashMap);
			if (obj == null) {
				sendPoStateBroadcast(path, false, 0);
				HiAnalytics.submitEvent(mContext, "4047090", "3");
				response = new ServerResponse();
				return response;
			};
			ServerResponse sr = (ServerResponse) obj;
			if (sr.items.size() == 0) {
				sendPoStateBroadcast(path, false, 0);
				HiAnalytics.submitEvent(mContext, "4047090", "4");
				response = new ServerResponse();
				return response;
			}
			PoResource imageResource = (PoResource) sr.items.get(0);
			sendPoStateBroadcast(path, true, 25);
			String packetResPath = null;
			String scene = (String) reqeustHashMap.get("scene");
			
			
			try {
				// Main receives ID and href, and midHref or minHref only when the upload returned
				// them; the array is then wrapped as {"PacketScene": [...],
				// "CompatibleMinVersion": ...}.
				JSONArray packetScene = new JSONArray(scene);
				JSONObject objj = packetScene.getJSONObject(0).getJSONObject("Main");
				objj.put("ID", imageResource.resourceId);
				objj.put("href", imageResource.resourceUrl);
				if (!TextUtils.isEmpty(imageResource.middleResourceUrl)) {
					objj.put("midHref", imageResource.middleResourceUrl);
				};
				if (!TextUtils.isEmpty(imageResource.smallResourceUrl)) {
					objj.put("minHref", imageResource.smallResourceUrl);
				}
				JSONObject zzzjsons = new JSONObject();
				zzzjsons.put("PacketScene", packetScene);
				zzzjsons.put("CompatibleMinVersion", Constants.getPackageResourceVersion());
				try {
					packetResPath = new String(zzzjsons.toString().getBytes() , "UTF-8");
				} catch (UnsupportedEncodingException e) {
					packetResPath = zzzjsons.toString();
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				sendPoStateBroadcast(path, false, 0);
				HiAnalytics.submitEvent(mContext, "4047090", "5");
				response = new ServerResponse();
				return response;
			};
								
			// scene.json is written inside the draft directory so it is packed into the zip below
			// and later copied with the draft; write errors are only logged and publishing
			// continues.
			String jsonScenePath = path + File.separator + "scene.json";
			try {
				File file = new File(jsonScenePath);
				if (file != null) {
					File pf = file.getParentFile();
					if(!pf.exists())
						pf.mkdirs();
				}
				if(!file.exists()){
					if (!file.createNewFile()) {
						//创建文件失败
					};
					file = new File(jsonScenePath);
				}

				FileWriter fileW = new FileWriter(file,false);
				try {
					if (packetResPath != null && !"".equals(packetResPath)) {
						fileW.write(packetResPath);
						fileW.flush();
					}
				} finally {
					fileW.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The zip is named after the image resource id, so resourceId 5821 gives
			// ruleDir/5821.zip.
			String fpath = StoragePaths.ruleDir + File.separator + "%s.zip";
			String zipPath = String.format(fpath, imageResource.resourceId);
			FileOutputStream out = null;
			ZipOutputStream zos = null;
			BufferedInputStream bi = null;
			try {
				out = new FileOutputStream(zipPath);
				zos = new ZipOutputStream(out);
				zos.setMethod(ZipOutputStream.DEFLATED);
				// Bytes pass through bo into zos, so bo must be flushed before the next
				// putNextEntry or buffered bytes would land in the wrong entry.
				BufferedOutputStream bo = new BufferedOutputStream(zos);
				File[] ff = new File(path).listFiles();
				byte[] buffer = new byte[1024];
				for (File file : ff) {
					// Any file whose name contains the original or thumbnail name is left out,
					// since those images are uploaded on their own.
					if(!TextUtils.isEmpty(file.getName())&&!file.getName().contains(PoEditPreviewView.originalName)&&
							!file.getName().contains(PoEditPreviewView.thumbnailName)
							){
						bi = new BufferedInputStream(new FileInputStream(file));
						zos.putNextEntry(new ZipEntry(file.getName()));
						int b;
						for (b = bi.read(buffer); b != -1; b = bi.read(buffer)) {
							bo.write(buffer, 0, b);
						}
						bo.flush();
						bi.close();
					}
				}
				// Closing bo also closes zos and out; the finally block closes the streams again
				// to cover early exits on exceptions.
				bo.close();
				zos.close();
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				sendPoStateBroadcast(path, false, 0);
				HiAnalytics.submitEvent(mContext, "4047090", "6");
				response = new ServerResponse();
				return response;
			} catch (IOException e) {
				e.printStackTrace();
				sendPoStateBroadcast(path, false, 0);
				HiAnalytics.submitEvent(mContext, "4047090", "7");
				response = new ServerResponse();
				return response;
			} finally {
				FileUtil.close(bi);
				FileUtil.close(zos);
				FileUtil.close(out);
			};
			
			// The zip is uploaded only if it exists on disk.
			File zipFile = new File(zipPath);
			if (!zipFile.exists()) {
				sendPoStateBroadcast(path, false, 0);
				HiAnalytics.submitEvent(mContext, "4047090", "8");
				response = new ServerResponse();
				return response;
			} else {
				paramsHashMap.clear();
				paramsHashMap.put("uid", SessionPrefs.getUidString(mContext));
				paramsHashMap.put("restype", Constants.UPLOAD_RES_TYPE_PO_RESOURCE_ZIP);
				
				
				try {
					paramsHashMap.put("data", FileUtil.readFile(zipPath));
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					sendPoStateBroadcast(path, false, 0);
					HiAnalytics.submitEvent(mContext, "4047090", "9");
					response = new ServerResponse();
					return response;
				}
				paramsHashMap.put("fileext", Constants.FILE_TYPE_ZIP);
				obj = mPoWorker.run(Constants.BUSINESS_CODE_TOPIC_UPLOAD_RES, paramsHashMap);
				if (obj == null) {
					// The temporary zip is deleted as soon as the upload call returns, whether it
					// succeeded or not.
					zipFile.delete();
					sendPoStateBroadcast(path, false, 0);
					HiAnalytics.submitEvent(mContext, "4047090", "10");
					response = new ServerResponse();
					return response;
				};
				sr = (ServerResponse) obj;
				if (sr.items.size() == 0) {
					zipFile.delete();
					sendPoStateBroadcast(path, false, 0);
					HiAnalytics.submitEvent(mContext, "4047090", "11");
					response = new ServerResponse();
					return response;
				};
				
				zipFile.delete();
				PoResource zipResource = (PoResource) sr.items.get(0);
				sendPoStateBroadcast(path, true, 50);
				{		
					// Third upload: the thumbnail, sent with its own resource type.
					paramsHashMap.clear();
					try {
						paramsHashMap.put("data", FileUtil.readFile(path + File.separator + PoEditPreviewView.thumbnailName));
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						sendPoStateBroadcast(path, false, 0);
						HiAnalytics.submitEvent(mContext, "4047090", "12");
						response = new ServerResponse();
						return response;
					}
					paramsHashMap.put("uid", SessionPrefs.getUidString(mContext));
					paramsHashMap.put("restype", Constants.getPoThumbResType());
					
					if (Build.VERSION.SDK_INT >= 14) {
						paramsHashMap.put("webpresolution", 
								BitmapUtils.getImageSizeString(path + File.separator + PoEditPreviewView.thumbnailName));
					}
					
					paramsHashMap.put("fileext", Constants.getPoFileExt());
					obj = mPoWorker.run(Constants.BUSINESS_CODE_TOPIC_UPLOAD_RES, paramsHashMap);
					if (obj == null) {
						sendPoStateBroadcast(path, false, 0);
						HiAnalytics.submitEvent(mContext, "4047090", "13");
						response = new ServerResponse();
						return response;
					};
					sr = (ServerResponse) obj;
					if (sr.items.size() == 0) {
						sendPoStateBroadcast(path, false, 0);
						HiAnalytics.submitEvent(mContext, "4047090", "14");
						response = new ServerResponse();
						return response;
					};
					PoResource thumbResource = (PoResource) sr.items.get(0);
					sendPoStateBroadcast(path, true, 75);
					
					paramsHashMap.clear();
					// The publish request combines the zip URL, the thumbnail URL and the original
					// image's size; "limit" is always copied even when absent, while other
					// optional fields are copied only when present.
					paramsHashMap.put("createuserid", SessionPrefs.getUidString(mContext));
					paramsHashMap.put("resourceurl", zipResource.resourceUrl);
					paramsHashMap.put("resourceversion", Constants.getPackageResourceVersion());
					paramsHashMap.put("previewurl", thumbResource.resourceUrl);
					paramsHashMap.put("size", BitmapUtils.getImageSizeString(path + File.separator + PoEditPreviewView.originalName));
					paramsHashMap.put("limit", reqeustHashMap.get("limit"));
					if (reqeustHashMap.get("topicid") != null) {
						paramsHashMap.put("topicid", reqeustHashMap.get("topicid"));
					}
					if (reqeustHashMap.get("content") != null) {
						paramsHashMap.put("content", reqeustHashMap.get("content"));
					}
					if (reqeustHashMap.get("tags") != null) {
						paramsHashMap.put("tags", reqeustHashMap.get("tags"));
					}
					if (reqeustHashMap.get("activetags") != null) {
						paramsHashMap.put("activetags", reqeustHashMap.get("activetags"));
					}
					if (reqeustHashMap.get("longitude") != null) {
						paramsHashMap.put("longitude", reqeustHashMap.get("longitude"));
					}
					if (reqeustHashMap.get("latitude") != null) {
						paramsHashMap.put("latitude", reqeustHashMap.get("latitude"));
					}
					if(reqeustHashMap.get("tiezhiids") != null)
					{
						paramsHashMap.put("tiezhiids", reqeustHashMap.get("tiezhiids"));
						String ti = "接口发送贴纸id:"+reqeustHashMap.get("tiezhiids");
					}
					obj = mPoWorker.run(16, paramsHashMap);
					if (obj == null) {
						sendPoStateBroadcast(path, false, 0);
						HiAnalytics.submitEvent(mContext, "4047090", "15");
						response = new ServerResponse();
						return response;
					}
					sr = (ServerResponse) obj;
					if (sr.items.size() == 0) {
						sendPoStateBroadcast(path, false, 0);
						HiAnalytics.submitEvent(mContext, "4047090", "16");
						response = new ServerResponse();
						return response;
					}
					// Item 0 of the publish reply is a JSON string; a missing poid becomes 0 and a
					// missing action becomes an empty string.
					sendPoStateBroadcast(path, true, 85);
					String action = null;
					long poid = 0;
					try {
						JSONObject po = new JSONObject((String) sr.items.get(0));
						// If the reply does not parse, the publish is reported as failed and the
						// draft is kept.
						poid = po.optLong("poid", 0);
						action = po.optString("action");
					} catch (JSONException e) {
						e.printStackTrace();
						sendPoStateBroadcast(path, false, 0);
						HiAnalytics.submitEvent(mContext, "4047090", "16");
						response = new ServerResponse();
						return response;
					}
					
					// The draft is copied to ruleDir/<poid> before it is deleted and its store
					// entry removed, so poid 734 gives ruleDir/734; reversing this order would
					// lose the files.
					String rulePath = StoragePaths.ruleDir + File.separator + poid;
					FileUtil.copyDirectory(path, rulePath);
					if(!TextUtils.isEmpty(path))
						FileUtil.deleteFile(new File(path)) ;//删除编辑图片的源文件
					FeedLocalStore.deleteFeed(mContext, path);//更新数据
					
					paramsHashMap.clear();
					
					// 获取发布成功的Po
					{										
						paramsHashMap.clear();
						paramsHashMap.put("myuid", SessionPrefs.getUidString(mContext));
						// Fetches the new post with up to 3 comments and 15 upvotes.
						paramsHashMap.put("poid", poid);
						paramsHashMap.put("commentcount", 3);
						paramsHashMap.put("upvotecount", 15);
						sendPoStateBroadcast(path, true, 90);
						response = mPoWorker.run(Constants.BUSINESS_CODE_TOPIC_PO_DETAIL, paramsHashMap);
						// The returned Post is given the draft path, the rule JSON and the
						// server's action string as its remark.
						if(response != null && response.items.size()>0)
						{
							((Post)response.items.get(0)).setLocalPath(path);
							((Post)response.items.get(0)).setRuleJson(packetResPath);
							((Post)response.items.get(0)).setRemark(action);
						}
					}
					// Progress 100 is broadcast even when the detail fetch returned nothing, so
					// the response returned below can then be null or empty.
					sendPoStateBroadcast(path, true, 100);
					paramsHashMap.clear();
				}
			}
		}
		
		return response;
	}
	
	/**
	 * Expects userid, nickname, faceicon, signature, mail, birthday, sex, province and city; only
	 * a failed avatar upload is reported here, with result code -1.
	 */
	private ServerResponse serverApi_1002(HashMap reqeustHashMap) {
		HashMap pHashMap = new HashMap();
		String faceicon = (String) reqeustHashMap.get("faceicon");
		ServerResponse response= new ServerResponse();
        if (faceicon != null && !faceicon.equals("") && !faceicon.startsWith("http")) {// 上传头像图片
                pHashMap.put("uid", reqeustHashMap.get("userid"));
                pHashMap.put("restype", Constants.UPLOAD_RES_TYPE_USER_HEADER);
                pHashMap.put("data", faceicon);
                pHashMap.put("fileext", Constants.FILE_TYPE_JPG);
                Object obj = mPoWorker.run(Constants.BUSINESS_CODE_TOPIC_UPLOAD_RES, pHashMap);
                if (obj == null) {
                        response.setResultCode(-1);
                        response.setResultMessage("上传头像失败");
                        return response;
                }
                ServerResponse response1 = (ServerResponse) obj;
                if (response1.items.size() == 0) {
                        response.setResultCode(-1);
                        response.setResultMessage("上传头像失败");
                        return response;
                }
                // The uploaded resource URL replaces the raw value before the profile update.
                faceicon = ((PoResource) response1.items.get(0)).resourceUrl;
        }
        pHashMap.clear();
        pHashMap.put("userid", reqeustHashMap.get("userid"));
        pHashMap.put("nickname", reqeustHashMap.get("nickname"));
        pHashMap.put("faceicon", faceicon);
        pHashMap.put("signature", reqeustHashMap.get("signature"));
        pHashMap.put("mail", reqeustHashMap.get("mail"));
        pHashMap.put("birthday", reqeustHashMap.get("birthday"));
        // "sex" must be an Integer or absent, otherwise the cast throws.
        pHashMap.put("sex", (Integer) reqeustHashMap.get("sex"));
        pHashMap.put("province", reqeustHashMap.get("province"));
        pHashMap.put("city", reqeustHashMap.get("city"));
        // The profile update's response is returned as is, replacing the default response.
        response = mLoginComWorker.run(Constants.BUSINESS_CODE_LOGINSDK_UPDATE_USER_INFO, pHashMap);
		return response;
	}

	/**
	 * Failures are always sent with progress 0; state false also clears pendingText so no publish
	 * is shown as pending.
	 */
	private void sendPoStateBroadcast(String localPrefix, boolean state, int progress) {
		if (!state) {
			PoMainActivity.pendingText = null;
		}
		Intent i = new Intent("com.baidu.po_ACTION_UPLOAD_PO_STATE");
		i.putExtra("extra_local_path", localPrefix);
		i.putExtra("extra_progress", progress);
		i.putExtra("extra_state", state);
		mContext.sendBroadcast(i);
	}
	
	/**
	 * This worker does no request of its own: run dispatches to the serverApi methods, so doWork
	 * and getUrl return null and initProtocol does nothing.
	 */
	@Override
	protected ServerResponse doWork(HashMap paramsHashMap, String businessName) {
		return null;
	}
	
	@Override
	protected void initProtocol(String businessName) {
	}

	@Override
	public String getUrl() {
		return null;
	}

	@Override
	protected boolean needEncrypt() {
		return false;
	}
}
