/*
 * Gathers the shared constants of the business layer: business codes, flag values for message,
 * report, upload and feed types, page sizes, status values and a table of result-code messages.
 * BusinessTask routes each code by its numeric range. Codes below 1000 go to PoWorker, 1001 and
 * 1002 to PoBatchWorker, 2001 and 2002 to PandahomeBatchWorker, and 3001 and 3002 to
 * CostTimeWorker. 7022 to 7045 and 9004 go to PandaHomeWorker, and 8001 to 8005 to
 * LoginComponentWorker, so a new code must sit in the right range. Four static methods choose an
 * older or newer value depending on whether Build.VERSION.SDK_INT is below 14.
 */
package com.vellano.picsns.core.business.server;

import android.os.Build;
import android.util.SparseArray;

public class Constants {

	public static final String EXTRA_MSG_TYPE = "msgtype";

	/**
	 * 数据精度选项: 返回全部数据 
	 */
	public static final int DATA_ACCURACY_LIST = 0;
	
	/**
	 * 数据精度选项: 只返回总的记录数
	 */
	public static final int DATA_ACCURACY_JUST_TOTAL_COUNTS = 1;

	/**
	 * Returns the PO image extension: "jpg" when Build.VERSION.SDK_INT is below 14, else "webp".
	 * For example, API 10 gives "jpg" and API 21 gives "webp". getPoOriginalResType and
	 * getPoThumbResType split on the same level and should stay in step with this method.
	 */
	public static final String getPoFileExt() {
		if (Build.VERSION.SDK_INT < 14) {
			return FILE_TYPE_JPG; 
		} else {
			return FILE_TYPE_WEBP;
		}
	}

	/**
	 * 文件类型: svg
	 */
	public static final String FILE_TYPE_SVG = "svg";

	/**
	 * 文件类型: png
	 */
	public static final String FILE_TYPE_PNG = "png";
	
	/**
	 * 文件类型: jpg
	 */
	public static final String FILE_TYPE_JPG = "jpg";
	
	/**
	 * 文件类型: webp
	 */
	public static final String FILE_TYPE_WEBP = "webp";
	
	/**
	 * Extension for plain text files, in the same lowercase, dot-free form as the other FILE_TYPE
	 * values.
	 */
	public static final String FILE_TYPE_TXT = "txt";
	
	/**
	 * 文件类型: zip
	 */
	public static final String FILE_TYPE_ZIP = "zip";

	/**
	 * Resource package version that getPackageResourceVersion reports below API 14. It is private,
	 * so callers read it only through that method.
	 */
	private static final int RESOURCE_PACKAGE_VERSION_2x = 4;

	/**
	 * Version reported by the same method on API 14 and above.
	 */
	private static final int RESOURCE_PACKAGE_VERSION = 5;
	
	// ----------------------------------- PO业务单号 ----------------------------------------//
	/**
	 * 业务单号: 批量获取Po单条内容详情列表. (<code>0~999<code>为单条po业务号，其他类型为批量业务号 
	 */
	public static final int BUSINESS_CODE_BATCH_PO = 1001;

	/**
	 * 业务单号: 根据临时UserID, 批量获取用户详细信息. 
	 */
	public static final int BUSINESS_CODE_BATCH_USER_INFO_COMPLETE = 1002;

	/**
	 * 批量资源接口 根据分类批量获取贴纸列表.
	 */
	public static final int BUSINESS_CODE_BATCH_PASTER_LIST_4_CATEGORY = 2001;

	/**
	 * 批量资源接口 根据集合批量获取贴纸列表.
	 */
	public static final int BUSINESS_CODE_BATCH_PASTER_LIST_4_COLLECTION = 2002;

	/**
	 * 贴纸列表.
	 */
	public static final int BUSINESS_CODE_PASTER_LIST = 7022;

	/**
	 * 贴纸教程接口 .
	 */
	public static final int BUSINESS_CODE_PASTER_EXAMPLE = 7023;

	
	/**
	 * Resource type values for messages. 1, 2 and 4 are distinct bits, so any combination fits in
	 * one int without overlap.
	 */
	public static final int MESSAGE_RESTYPE_PO = 1;
	public static final int MESSAGE_RESTYPE_USER = 2;
	public static final int MESSAGE_RESTYPE_TOPIC = 4;
	
	/**
	 * Each message type is a single bit (1, 2, 4, 8, 0x10 = 16, 0x20 = 32), so a set of types fits
	 * in one int; for example, COMMENT | FOCUS = 6.
	 */
	public static final int MESSAGE_TYPE_PRAISE = 1;
	public static final int MESSAGE_TYPE_COMMENT = 2;
	public static final int MESSAGE_TYPE_FOCUS = 4;
	public static final int MESSAGE_TYPE_GLOBAL_NOTICE = 8;
	public static final int MESSAGE_TYPE_PERSON_NOTICE = 0x10;
	public static final int MESSAGE_TYPE_COMMENT_REPLY = 0x20;
	/**
	 * 贴纸分类列表.
	 */
	public static final int BUSINESS_CODE_PASTER_CATEGORY_LIST = 7024;

	/**
	 * 贴纸收藏 .
	 */
	public static final int BUSINESS_CODE_PASTER_FAV = 7026;

	/**
	 * 取消收藏贴纸 .
	 */
	public static final int BUSINESS_CODE_PASTER_DELETE_FAV = 7027;
	
	/**
	 * 获取某模块的贴纸推荐列表接口  
	 */
	public static final int BUSINESS_CODE_PASTER_HOT = 7029;
	
	/**
	 * 请求指定vid的貼紙信息
	 */
	public static final int BUSINESS_CODE_PASTER_IS_FAVORITE = 7030;
	
	/**
	 * 请求最新貼紙
	 */
	public static final int BUSINESS_CODE_PASTER_NEWEST = 7031;
	
	/**
	 * 带数目的批量贴纸接口
	 */
	public static final int BUSINESS_CODE_PASTER_LIST_WITH_NUM = 7043;
	
	/**
	 * 老推荐位贴纸列表，按号段选取
	 */
	public static final int BUSINESS_CODE_PASTER_LATEST_LIST = 7044;
	
	/**
	 * 新推荐位贴纸列表，按时间顺序
	 */
	public static final int BUSINESS_CODE_PASTER_SELECTION_LATEST_LIST = 7045;
	
	/**
	 * 文件下载.
	 */
	public static final int BUSINESS_CODE_DOWNLOAD_FILE = 3001;

	
	/**
	 * Batch download code. Like 3001 it lies between 3000 and 4000, so BusinessTask hands it to
	 * CostTimeWorker.
	 */
	public static final int BUSINESS_CODE_DOWNLOAD_FILE_BATCH = 3002;

	/**
	 * 广告列表接口
	 */
	public static final int BUSINESS_CODE_AD_LIST = 9004;
	
	/**
	 * 业务单号: 检索某一方案的Po单列表.
	 */
	public static final int BUSINESS_CODE_TAG_PO_LIST = 14;

	/**
	 *在首页，根据标记获取po列表.
	 */
	public static final int BUSINESS_CODE_RELATE_TAG = 58;
	/**
	 * 业务单号: 标记po单列表.
	 */
	public static final int BUSINESS_CODE_TAGINFO_BY_PASTERS = 69;

	/**
	 * 业务单号: 官方po单列表.
	 */
	public static final int BUSINESS_CODE_OFFICAL_PO_LIST = 70;
	
	/**
	 * 业务单号: 获取PO单信息的排行.
	 */
	public static final int BUSINESS_CODE_PO_RANK_LIST = 53;

	/**
	 * 业务单号: 删除po.
	 */
	public static final int BUSINESS_CODE_DELETE_PO = 17;

	/**
	 * 业务单号: PO评论列表.
	 */
	public static final int BUSINESS_CODE_PO_COMMENT_LIST = 21;

	/**
	 * 业务单号: 发表评论.
	 */
	public static final int BUSINESS_CODE_POST_COMMENT = 22;

	/**
	 * 业务单号: 删除评论.
	 */
	public static final int BUSINESS_CODE_DELETE_COMMENT = 23;

	/**
	 * 业务单号: PO点赞用户列表.
	 */
	public static final int BUSINESS_CODE_PO_LIKE_USER_LIST = 24;

	/**
	 * 业务单号: PO点赞.
	 */
	public static final int BUSINESS_CODE_PO_LIKE = 25;

	/**
	 * 业务单号: 举报.
	 */
	public static final int BUSINESS_CODE_REPORT = 26;

	/**
	 * 一个用户或者一个话题最新更新包含数据的PO数量，以实现增量更新.
	 */
	public static final int BUSINESS_CODE_PO_LATEST_LIST = 43;

	/**
	 * 业务单号: 根据话题和关注的topic以及资源的时间戳，返回较新的资源列表.
	 */
	public static final int BUSINESS_CODE_TOPIC_FEEDS_LIST = 15;

	/**
	 * 业务单号: 话题PO.
	 */
	public static final int BUSINESS_CODE_TOPIC_PO = 16;

	/**
	 * 业务单号: 关注话题列表（话题列表页面).
	 */
	public static final int BUSINESS_CODE_TOPIC_TOPIC_LIST = 2;

	/**
	 * 业务单号: 获取主题详情的主题列表.
	 */
	public static final int BUSINESS_CODE_TOPIC_TOPIC_PO_LIST = 13;

	/**
	 * 业务单号: 获取个人详情的资源列表
	 */
	public static final int BUSINESS_CODE_TOPIC_USER_PO_LIST = 12;

	/**
	 * 业务单号: 资源跳转
	 */
	public static final int BUSINESS_CODE_TOPIC_RES_REDIRECT = 19;

	/**
	 * 生成或修订PO单.
	 */
	public static final int BUSINESS_CODE_ADD_OR_REMOVE_PO = 59;

	/**
	 * 获取全局文件配置
	 */
	public static final int BUSINESS_CODE_GET_CONFIG = 60;
	
	/**
	 * 也就是贴纸分类接口.
	 */
	public static final int BUSINESS_CODE_TOPIC_CAT = 1;

	/**
	 * 业务单号: 创建主题.
	 */
	public static final int BUSINESS_CODE_TOPIC_CREATE_TOPIC = 4;

	/**
	 * 业务单号: 标记有冲突的时间戳和需要pandahome执行的业务码，此业务号在前端发起请求时无用.
	 */
	public static final int BUSINESS_CODE_TOPIC_CONTACTS_IDENTITY = 7;

	/**
	 * 业务单号: 关注或反关注标记.
	 */
	public static final int BUSINESS_CODE_TOPIC_FOLLOW_UN = 9;

	/**
	 * 业务单号: 获取关注用户或关注话题列表，此业务号对应接口兼顾一些兼容性处理，前端发起接口请求无用.
	 */
	public static final int BUSINESS_CODE_TOPIC_FOLLOW_UN_LIST = 8;

	/**
	 * 业务单号: 获取主题详情
	 */
	public static final int BUSINESS_CODE_TOPIC_INFO = 34;

	/**
	 * 业务单号: 主题关键字搜索.
	 */
	public static final int BUSINESS_CODE_TOPIC_SEARCH_TOPIC = 3;

	/**
	 * 业务单号: 个人中心的用户详情信息
	 */
	public static final int BUSINESS_CODE_TOPIC_USER_INFO_DETAIL_91 = 30;

	/**
	 * 业务单号: 上传资源.
	 */
	public static final int BUSINESS_CODE_TOPIC_UPLOAD_RES = 18;

	/**
	 * 业务单号: 话题首页的Po等资源详情列表.
	 */
	public static final int BUSINESS_CODE_TOPIC_SEARCH_RESOURCE = 20;

	/**
	 * 业务单号: 文件外链下载接口
	 */
	public static final int BUSINESS_CODE_GLOBAL_CFG = 32;

	/**
	 * 业务单号: 批量检测用户的关注关系
	 */
	public static final int BUSINESS_CODE_EEARCH_USERS = 6;

	/**
	 * 获取单个PO的详细信息
	 */
	public static final int BUSINESS_CODE_TOPIC_PO_DETAIL = 11;

	/**
	 * 号码验证短信验证码
	 */
	public static final int BUSINESS_CODE_SMS_VALIDATE_CODE = 36;

	/**
	 * 绑定第三方账号（新浪、腾讯等微博分享平台）
	 */
	public static final int BUSINESS_CODE_USER_BIND = 28;

	/**
	 * 消息
	 */
	public static final int BUSINESS_CODE_MESSAGE = 27;

	/**
	 * 获取PO单信息的排行封面推荐.
	 */
	public static final int BUSINESS_CODE_PO_RANK_COVER = 54;
	
	
	/**
	 * 业务单号: 获取活动PO标记信息 
	 */
	public static final int BUSINESS_CODE_ACTIVE_TAGINFO_DETAIL = 46;
	
	/**
	 * 活动PO的标记信息
	 */
	public static final int BUSINESS_CODE_ACTIVE_TAGINFO_LIST = 44;
	
	/**
	 * 标记有关的Po列表
	 */
	public static final int BUSINESS_CODE_TAGINFO_SEARCH_LIST = 45;
	
	/**
	 * 自动登录
	 */
	public static final int BUSINESS_CODE_LOGINSDK_AUTO_LOGIN = 8001;
	/**
	 * 获取当前用户的用户信息
	 */
	public static final int BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO = 8002;
	/**
	 * 退出登陆
	 */
	public static final int BUSINESS_CODE_LOGINSDK_LOG_OUT = 8003;
	/**
	 * 上传用户的设备ID
	 */
	public static final int BUSINESS_CODE_LOGINSDK_UPLOAD_DEVICE_ID = 8004;

	/**
	 * Like the LoginSDK codes 8001 to 8004, it falls between 8000 and 9000 and is routed to
	 * LoginComponentWorker.
	 */
	public static final int BUSINESS_CODE_LOGINSDK_UPDATE_USER_INFO = 8005;

	/**
	 * 收藏的PO列表
	 */
	public static final int BUSINESS_CODE_COLLECTION_PO_LIST = 47;
	
	/**
	 * Result code for a successful login API call; CODE_LOGIN_FAILURE further down is 8.
	 */
	public static final int CODE_LOGIN_API_SUCCESS = 0;

	/**
	 * 用户相关性标识最大数量（面向所有接口，重要）.
	 */
	public static final int USER_RELATIONSHIP_IDENTIFY_MAX_COUNTS = 50;
	
	
	/**
	 * 话题关注.
	 */
	public static final int TOPIC_TYPE_FOLLOW = 1;
	
	/**
	 * 话题创建.
	 */
	public static final int TOPIC_TYPE_CREATE = 2;
	
	/**
	 * 推荐话题.
	 */
	public static final int TOPIC_TYPE_RERECOMMENT_LIKELY = 4;
	
	/**
	 * 热门话题.
	 */
	public static final int TOPIC_TYPE_HOT = 8;
	
	/**
	 * 原图为Jpeg.
	 */
	public static final int UPLOAD_RES_TYPE_ORIGINAL_JPEG = 1;
	
	/**
	 * 原图为Png.
	 */
	public static final int UPLOAD_RES_TYPE_ORIGINAL_PNG = 2;

	/**
	 * WebP original type, 0x800 = 2048. The JPEG and PNG originals are 1 and 2, and
	 * getPoOriginalResType returns this value on API 14 and above.
	 */
	public static final int UPLOAD_RES_TYPE_ORIGINAL_WEBP = 0x800;
	
	/**
	 * 大缩略图.
	 */
	public static final int UPLOAD_RES_TYPE_THUMBNAIL_BIG_JPG = 0x4;

	/**
	 * WebP big thumbnail type, 0x1000 = 4096. getPoThumbResType returns it on API 14 and above
	 * instead of the JPG thumbnail 0x4. All UPLOAD_RES_TYPE values are distinct bits.
	 */
	public static final int UPLOAD_RES_TYPE_THUMBNAIL_BIG_WEBP = 0x1000;
	
	/**
	 * 话题图标.
	 */
	public static final int UPLOAD_RES_TYPE_TOPIC_ICON = 0x8;
	
	/**
	 * 用户头像.
	 */
	public static final int UPLOAD_RES_TYPE_USER_HEADER = 0x10;
	
	/**
	 * PO规则文本.
	 */
	public static final int UPLOAD_RES_TYPE_PO_RULE_TEXT = 0x20;
	
	/**
	 * PO单的ZIP资源包.
	 */
	public static final int UPLOAD_RES_TYPE_PO_RESOURCE_ZIP = 0x40;

	/**
	 * 话题类别: 最新图片id.
	 */
	public static final int FEED_TYPE_USER_PO = 1;
	/**
	 * 话题类别: 关注用户PO单ID.
	 */
	public static final int FEED_TYPE_USER_FOLLOWED = 2;
	/**
	 * 话题类别: 关注话题PO单ID.
	 */
	public static final int FEED_TYPE_TOPIC_FOLLOWED = 4;

	/**
	 * Follow target types: topic is 1 and user is 2. FOLLOW_TYPE_FOLLOW and FOLLOW_TYPE_FOLLOWED
	 * below reuse the same numbers with a different meaning, so the value alone does not show
	 * which set it belongs to.
	 */
	public static final int FOLLOW_TYPE_TOPIC = 1;
	public static final int FOLLOW_TYPE_USER = 2;
	
	/**
	 * 关注列表（我关注的）.
	 */
	public static final int FOLLOW_TYPE_FOLLOW = 1;
	
	/**
	 * 被关注列表（别人关注的）.
	 */
	public static final int FOLLOW_TYPE_FOLLOWED = 2;
	
	/**
	 * 关注: 用于标记.
	 */
	public static final int FOLLOW_ACTION_FOLLOW = 1;
	
	/**
	 * 反关注: 用于反关注.
	 */
	public static final int FOLLOW_ACTION_UNFOLLOW = 2;

    /**
     * Report type flags built by shifting: FEED is 1, TOPIC is 1 << 1 = 2, USER is 1 << 2 = 4 and
     * COMMENT is 1 << 3 = 8.
     */
    public static final int REPORT_TYPE_FEED = 1;
    public static final int REPORT_TYPE_TOPIC = 1 << 1;
    public static final int REPORT_TYPE_USER = 1 << 2;
    public static final int REPORT_TYPE_COMMENT = 1 << 3;

    /**
	 * 贴纸收藏类型--贴纸分类.
	 */
	public static final int PASTER_FAV_TYPE_PASTER_CATEGORY = 1;

	/**
	 * 贴纸收藏类型--单个贴纸.
	 */
	public static final int PASTER_FAV_TYPE_PASTER_SINGLE = 2;

	/**
	 * 关注用户.
	 */
	public static final int SEARCH_USER_TYPE_FOLLOW = 1;
	/**
	 * 未关注用户.
	 */
	public static final int SEARCH_USER_TYPE_UNFOLLOW = 2;
	
	/**
	 * 点赞: 用于标记.
	 */
	public static final int LIKE_TYPE_LIKE = 1;
	
	/**
	 * 反赞: 用于反赞.
	 */
	public static final int LIKE_TYPE_UNLIKE = 2;
	
	/**
	 * AD列表位置.
	 */
	public static final int AD_BANNER_LIST_POSITION = 14;

    /**
     * 正常： 审核ok.
     */
    public final static int PO_CHECK_STATUS_OK = 0;
    
    /**
     * 待审核.
     */
    public final static int PO_CHECK_STATUS_TO_BE_CHECKED = 1;
    
    /**
     * 系统审核通过.
     */
    public final static int PO_CHECK_STATUS_PASS_CHECKED = 2;
    
    /**
     * 系统审核失败.
     */
    public final static int PO_CHECK_STATUS_FAIL_CHECKED = 3;
    
    /**
     * 数据精度选项：返回所有数据.
     */
    public static final int PO_LIST_ACCURACY_ALL = 0;
    
    /**
     * 数据精度选项：只返回缩略图.
     */
    public static final int PO_LIST_ACCURACY_THUMBNAIL_ONLY = 1;
    
    /**
     * Po状态：公开(0).
     */
    public static final int PO_PERMISSION_PUBLIC = 0;
    /**
     * Po状态：私有(1).
     */
    public static final int PO_PERMISSION_PRIVATE = 1;
    /**
     * PO单默认每页数量.
     */
    public static final int POPIC_PAGE_SIZE =20;
    /**
     * 赞默认每页数量.
     */
    public static final int PRAISE_PAGE_SIZE =20;
    /**
     * 关注默认每页数量.
     */
    public static final int FOLLOW_PAGE_SIZE =20;
    /**
     * 非buddy页面的feeds每页数量.
     */
    public static final int FEED_PAGE_SIZE = 49;
    /**
     * buddy页面的feeds每页数量.
     */
    public static final int BUDDY_PAGE_SIZE = 20;
    /**
     * 话题默认每页数量.
     */
    public static final int TOPIC_PAGE_SIZE = 20;
    /**
     * 普通用户.
     */
    public static final int USER_TYPE_ORDINARY = 1;
    
    /**
     * official账号.
     */
    public static final int USER_TYPE_OFFICIAL = 2;
    
    /**
     * 登陆失败的错误码.
     */
    public final static int CODE_LOGIN_FAILURE = 8;
	/**
     * 当前的packageResourceVersion.
     * @return 版本号
     */
    public static final int getPackageResourceVersion() {
    	// Same API 14 split as getPoFileExt, written as a ternary: version 4 below it, 5 from it
    	// on.
    	return Build.VERSION.SDK_INT < 14 ? RESOURCE_PACKAGE_VERSION_2x : RESOURCE_PACKAGE_VERSION;
    }
    
    /**
     * Upload type for the original PO image: 1 (JPEG) below API 14, 0x800 (WebP) otherwise.
     */
    public static final int getPoOriginalResType() {
		if (Build.VERSION.SDK_INT < 14) {
			return UPLOAD_RES_TYPE_ORIGINAL_JPEG;
		} else {
			return UPLOAD_RES_TYPE_ORIGINAL_WEBP;
		}
    }
    
    /**
     * Upload type for the big PO thumbnail: 0x4 (JPG) below API 14, 0x1000 (WebP) otherwise.
     */
    public static final int getPoThumbResType() {
		if (Build.VERSION.SDK_INT < 14) {
			return UPLOAD_RES_TYPE_THUMBNAIL_BIG_JPG;
		} else {
			return UPLOAD_RES_TYPE_THUMBNAIL_BIG_WEBP;
		}

    }

    /**
     * Maps result codes to message text. SparseArray keys on int without boxing, and its get
     * returns null for a code with no entry, so callers need their own fallback text.
     */
    public static final SparseArray<String> RESULT_CODE_MAP = 
            new SparseArray<String>();
    
    static {
        // Five codes, 1011001 through 1011005. Each gives a reason a PO image could not be
        // fetched: an exception, not found, private, under review or taken down.
        RESULT_CODE_MAP.put(1011001, "获取po图失败：发生异常");
        RESULT_CODE_MAP.put(1011002, "获取po图失败：不存在");
        RESULT_CODE_MAP.put(1011003, "获取po图失败：po图私有");
        RESULT_CODE_MAP.put(1011004, "获取po图失败：po图审核中");
        RESULT_CODE_MAP.put(1011005, "获取po图失败：po图已下架");
    }
}
