/*
 * Holds fixed configuration strings, plus mutable static fields that screens read and write
 * directly for login state, the chosen order, retaken photos, the shopping cart and the current
 * style. Nothing here synchronises or saves the mutable fields, so every caller in the process
 * shares one copy.
 */
package com.iss.net6543.commont;

import com.iss.net6543.util.DBModel;

/**
 * 全局常量与登录、订单的共享状态。
 */
public class Constant {

	/** 登录状态：1已登录，0未登录 */
	public static int IF_ENTER = 0;
	/** 会员ID */
	public static String login_MemberId = "";
	/** 登录用户名 */
	public static String showName = "";
	/** 启动数据已下载完成 */
	public static boolean downLoad_Status = false;

	/** 订单查询期间：0本月，1其他 */
	public static int MONTH = 0;
	/** 选中订单的主键，-1表示未选 */
	public static int ORD_DET_AUTO_ID = -1;
	/** 选中订单的订单号 */
	public static String ORDER_ID = "";
	/** 重拍照片的订单ID */
	public static String SETORDERAUTOID = "";
	/** 重拍的第一、第二张照片 */
	public static String TAKEPICRESTARTFIRST = "";
	public static String TAKEPICRESTARTSECOND = "";
	/** 购物车中点击的订单及其位置 */
	public static DBModel SHOPCAR_GIVE_ORDER = null;
	/**
	 * Starts at -1 alongside a null SHOPCAR_GIVE_ORDER, before any cart row is recorded.
	 */
	public static int SHOPCAR_ITEM = -1;

	/** 当前款式图片的相对路径、款式与价格 */
	public static String urlPath = "";
	/**
	 * Pattern and price belong to the same style as urlPath.
	 */
	public static String pattern = "";
	public static String price = "";

	/** 款式图片的网站目录，urlPath接在其后 */
	public static String domainName = "http://www.webshop.example/Upload/FabricTypePic/";
	/** 分享链接，后接"keyword=..." */
	public static final String ShareUrl = "http://m.shirtshop.example/FabricList.aspx?";
	/** 分享文字，后接链接 */
	public static final String TEXT_SHARE = "我在定制衬衫看中了这款衬衫，快来看看：";

	/** 面料类别版本标志的参数名（1新版，2旧版） */
	public static final String ATTACH_FLAG_PARAME = "ATTACH_FLAG";
	/** 试衣人姓名（保存在loginparam中的键） */
	public static final String SYRXM = "syrxm";
	/** 多个季节之间的分隔符 */
	public static final String SYS_AT = "@";
	/** 浏览记录与收藏的最多条数 */
	public static final int HISTORY_COUNT = 20;
	/** 验证码类型：注册、找回密码 */
	public static final String TYPE_REGIST = "0";
	public static final String TYPE_FOGETPASS = "1";
	/** 检查新版本时的平台标志 */
	public static final String PAD_UPDATE_APK = "android";

	/** 存储目录下的相对文件夹 */
	public static final String PHONE_URL = "exampleshop/cache/";
	/**
	 * Both caches are subfolders of PHONE_URL, e.g. FILE_NAME_PICTURE resolves to
	 * "exampleshop/cache/picture/"; the log folder sits beside cache, not inside it.
	 */
	public static final String FILE_NAME_PICTURE = PHONE_URL + "picture/";
	public static final String FILE_NAME_PIC_FABIRC = PHONE_URL + "fabric/";
	public static final String FILE_NAME_LOG = "exampleshop/log/";
	/** 订单照片目录，接在存储根目录（无结尾分隔符）之后 */
	public static final String PHONE_IMAGE_URL = "/exampleshop/photo/";

	/**
	 * Date-only, date-and-time, and a compact stamp of 14 digits with no separators.
	 */
	public static final String TIME_FORMAT_X = "yyyy-MM-dd";
	public static final String TIME_FORMAT_Y = "yyyy-MM-dd HH:mm:ss";
	public static final String TIME_FORMAT_Z = "yyyyMMddHHmmss";
}
