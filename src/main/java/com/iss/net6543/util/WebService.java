/*
 * Wraps each operation of a SOAP web service as a static, blocking Java method, plus one plain
 * HTTP image download. Every SOAP method follows the same path: it builds a SoapObject named after
 * the operation in serviceNameSpace and adds the caller's values as named properties. It wraps
 * that in a SOAP 1.1 envelope in .NET mode with MarshalBase64 registered, then posts it with
 * HttpTransportSE to serviceURL, using namespace plus operation name as the SOAP action. The reply
 * becomes a String, a List of DBModel through Regulation, or bytes through Base64. Each call makes
 * its own envelope and transport, so the methods share only the static configuration strings and
 * need no call order. Most methods return a per-method sentinel ("-2", null or "") instead of
 * throwing.
 */
package com.iss.net6543.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebService {
	/**
	 * Namespace of every request element and the prefix of most SOAP actions. It is public and not
	 * final, so reassigning it changes all later calls except those that build the action from a
	 * literal prefix.
	 */
	public static String serviceNameSpace = "http://tempuri.org/";	//wsdl文件中的命名空间	
	
	 /**
	  * Site root. serviceURL is derived from it once, when the class is initialised, while
	  * downLoadPic prepends it on every call. Reassigning it later therefore moves image downloads
	  * but not SOAP calls.
	  */
	 public static String designURLTitle = "https://www.webshop.example/";//定义网站路径
	 /**
	  * Endpoint that each HttpTransportSE in this class posts to. It is computed a single time
	  * from the site root above and then only changes if assigned directly.
	  */
	 public static String serviceURL = designURLTitle+"Service1.asmx";//wsdl文件的访问路径
	
	/**
	 * Operation names for the methods below. A method sends its name both as the request element
	 * and, after serviceNameSpace, as the SOAP action, so a value here must match the server's
	 * operation exactly.
	 */
	private static String methodName_LoginCheck = "loginCheck";
	private static String methodName_OrderSubmit = "submitOrderP4E";
	private static String methodName_FeedBack = "feedBack";
	private static String methodName_Popularity = "getPopularity";
	private static String methodName_GetProductInfo = "getProductInfo";
	private static String methodName_GetStyleCategory = "getStyleCategoryEP4";
	private static String methodName_GetProType = "getProType";
	private static String methodName_GetImage = "getImage";
	private static String methodName_UpdatePrice = "updatePrice";
	private static String methodName_GetOrderInfoV427 = "queryOrderInfoP4";
	private static String methodName_UpLoadImage = "uploadImage";
	private static String methodName_GetQuertOrderDetail = "queryOrderDetailP4E";
	private static String methodName_GetHistoryImage = "getHistoryImg";
	private static String methodName_GetBarcodeQuery = "barCodeQuery";
	private static String methodName_GetBarcodeQueryIndex = "barCodeQueryIndex";
	private static String METHODNAME_GETDOWNQUERYFABRIC = "queryFabric";
	private static String methodName_GetContact = "getContact";
	private static String methodName_GetHeightImage="getHeightImage";
	private static String METHODNAME_GETLOGINTIME = "getLastLoginTime";//最后登录时间
	private static String methodName_GetJumpToFabric = "jumpToFabric";//跳转到面料详细页面（不在购物车里）
	//会员储值卡接口
	private static String METHODNAME_GETCARDAMOUNT = "getCardAmount";//查询卡内金额
	private static String METHODNAME_QUERYRECHARGE = "queryRecharge";//查询充值
	private static String METHODNAME_QUERYEXPENSE = "queryExpense";//消费记录查询
	private static String METHODNAME_QUERYACCOUNT = "queryAccount";//查询个人信息
	private static String METHODNAME_MODIFYLOGINACCOUNT = "modifyLoginAccount";//重置密码
	private static String METHODNAME_ACCOUNTLOGIN = "accountLogin";//账户登录
	private static String METHODNAME_XMSERVER = "getXMService";//定制服务
	private static String METHODNAME_ADVERTISING = "getIndexPicJumpData";//首页滚动广告滚动函数
	private static String METHODNAME_DESIGN_THINKING="downDesignContentIOS";//设计理念
	private static String IRONING_SERVICE = "getMTService";//熨烫服务请求
	private static String PROMOTIONLIST = "getPromotionList";//获取促销信息列表
	private static String PROMOTIONLIST_DETAIL = "getPromotionDetailList";//获取促销信息详细
	private static String METHODNAME_GETVERIFYCODE = "getVerifyCode";//获取验证码

	//会员折扣判断
	private static String METHODNAME_VIP_YOUHUI_JUDGE = "checkCardInfo";//判断卡状态和优惠 
	private static String METHODNAME_QUERYBYPROTYPEANDCONDITION = "queryByProductType";//提供手机版使用的，根据条件和产品分类查询
	private static String METHODNAME_QUERYBYFABRICANDCONDITION = "queryByCondition";//根据条件查询
	
	
	//用户重置密码
	private static String methodName_PasswordCng = "recoveredPassword";//手机重置密码
	//用户修改密码
	private static String METHODNAME_CHANGEPASS = "passwordCng";//修改密码
	//用户注册
	private static String methodName_UserRegist = "registGetCoupon";//用户注册

	static final String METHODNAME_ORDERQUERY = "checkOrderPhoto";
	static final String METHODNAME_UPDATEAPK = "getNewApkInfo";

	static final String METHODNAME_REPHOTOGRAPH = "rePhotoGraph";//已对图再次上传
	public  static final int COMMON_DATA_FIELD = 11;

	/**
	 * Public operation names that callers can pass to getRequsDataDown and its _F and _S twins,
	 * which send whatever name they receive.
	 */
	public final static String METHODNAME_REQUSCOMMOM_DATA = "getCommom_Data";	//请求通用数据
	public final static String METHODNAME_REQUSDATE_ITEM_MAIN = "getDate_item_main";//请求商品超市数据
	public final static String METHODNAME_REQUSDATE_ITEM_MAIN_F = "getMasterCateData";//请求商品大类数据
	public final static String METHODNAME_REQUSDATE_ITEM_MAIN_S = "getServerItemMainDataS";//请求商品小类数据
	public final static String METHODNAME_REQUSNEWS_INFO = "getNews_info";//请求今日要闻数据
	public static final int FIELD_DOWNSTYLEPARTICULAR=11 ;
	public static final String STRNAME_DOWNSTYLEPARTICULAR="downStyleParticularEP4";

	//设置日志打印标签
	private static String tag=WebService.class.getSimpleName()+"--";
	
/**
 * 根据条件查询
 * @param mm
 * @param queryContidtionFlag
 * @param queryCondition
 * @param conditionValue
 * @param spreadPattern
 * @param sortord
 * @param showPages
 * @param showCount
 * @return
 */
	public static List<DBModel> queryByCondition(String mm,String queryContidtionFlag,String queryCondition,String conditionValue,String spreadPattern,String sortord,int showPages,int showCount){
		// Stays null unless the reply is parsed, so null covers a transport error, an empty reply
		// and a fault alike; callers cannot tell these cases apart.
		ArrayList<DBModel> list=null;	
		SoapObject request = new SoapObject(serviceNameSpace, METHODNAME_QUERYBYFABRICANDCONDITION);		
		request.addProperty("queryContidtionFlag", queryContidtionFlag);
		request.addProperty("queryCondition", queryCondition);
		request.addProperty("conditionValue", conditionValue);
		request.addProperty("spreadPattern",spreadPattern);
		request.addProperty("sortord",sortord);
		// The paging values go out as ints here, whereas queryByProductType sends properties with
		// the same names as strings.
		request.addProperty("showPages", showPages);
		request.addProperty("showCount", showCount);
		
		// SOAP 1.1 envelope; dotNet mode makes ksoap2 write parameters the way a .NET ASMX service
		// reads them.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		// Registers base64 marshalling. It only has an effect when a byte[] property is sent, as
		// in updataOrderImage and rePhotoGraph.
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		// Keeps the raw request and response XML on the transport in requestDump and responseDump.
		ht.debug=true;
		
		try {
			// Blocking network round trip, so on Android it has to run off the main thread. A
			// transport or XML parse error ends the method with null.
			ht.call(serviceNameSpace + METHODNAME_QUERYBYFABRICANDCONDITION, envelope);//调用webservice
			
		} catch (IOException | XmlPullParserException e) {
			return list;
		}
		try {
			// getResponse throws SoapFault when the server replies with a fault; the catch-all
			// below turns that, and any exception raised while Regulation builds rows, into a null
			// result.
			if (envelope.getResponse() != null){	
				// Rows are built by Regulation.getArrayListData from the whole envelope, not just
				// from bodyIn.
				list = Regulation.getArrayListData(envelope);
			} else{ 
				System.out.println("服务器返回数据为空");
			}
		} catch (Exception e) {
		}
        return list;
	}	
	/**
	 * 提供手机版使用的，根据条件和产品分类查询
	 * @param productTypeId
	 * @param queryContidtionFlag
	 * @param queryCondition
	 * @param conditionValue
	 * @param spreadPattern
	 * @param sortord
	 * @param showPages
	 * @param showCount
	 * @return  ArrayList<DBModel>
	 */

	public static List<DBModel> queryByProductType(String productTypeId,String queryContidtionFlag,String queryCondition,String conditionValue,String spreadPattern,String sortord,String showPages,String showCount){
		// Same flow as queryByCondition, keyed by productTypeId and with paging passed as strings.
		// An empty reply returns null without the log line the other method prints.
		ArrayList<DBModel> list=null;	
		SoapObject request = new SoapObject(serviceNameSpace, METHODNAME_QUERYBYPROTYPEANDCONDITION);		
		request.addProperty("productTypeId", productTypeId);
		request.addProperty("queryContidtionFlag", queryContidtionFlag);
		request.addProperty("queryCondition", queryCondition);
		request.addProperty("conditionValue", conditionValue);
		request.addProperty("spreadPattern",spreadPattern);
		request.addProperty("sortord",sortord);
		request.addProperty("showPages", showPages);
		request.addProperty("showCount", showCount);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
		
		try {
			ht.call(serviceNameSpace + METHODNAME_QUERYBYPROTYPEANDCONDITION, envelope);//调用webservice
			
		} catch (IOException | XmlPullParserException e) {
			return list;
		}
		try {
			if (envelope.getResponse() != null){	
				list = Regulation.getArrayListData(envelope);
			}
		} catch (Exception e) {
		}
        return list;
	}	


	/**
	 * 会员折扣申请判断
	 * @param cardNo
	 * @param cardPassword
	 * @param cardType
	 * @return 卡号对应折扣
	 */
	public static String checkCardInfo(String cardNo,String cardPassword,String cardType){
		// Returns the server's first result value as text for the card number, password and type
		// sent under the names cardCode, cardPass and cardType.
		SoapObject request = new SoapObject(serviceNameSpace, METHODNAME_VIP_YOUHUI_JUDGE);//定义一个SoapObject对象  
		
		request.addProperty("cardCode", cardNo);
		request.addProperty("cardPass", cardPassword);
		request.addProperty("cardType", cardType);		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
			
		// "-2" is the failure sentinel, returned on a transport error, on an empty reply and on a
		// SOAP fault. A server that really answers "-2" is therefore indistinguishable from a
		// failure.
		String regist_result = "-2";
		
		try {
			ht.call(serviceNameSpace + METHODNAME_VIP_YOUHUI_JUDGE, envelope);//调用webservice
			
		} catch (IOException e) {
			
			return regist_result;
		} catch (XmlPullParserException e) {
			return regist_result;
		} 
		try{
			if (envelope.getResponse() != null){	
				// bodyIn is the response wrapper element; its child at position 0 is the
				// operation's result value.
				SoapObject result = (SoapObject)envelope.bodyIn;	
				regist_result = result.getProperty(0).toString();
				// ksoap2 prints an empty result element as anyType{}, so an empty answer is
				// returned as "" instead of that text.
				if (regist_result.equals("anyType{}")){
					regist_result = "";
				}
			}
			else regist_result = "-2";	
		}
		catch(org.ksoap2.SoapFault u) {
			regist_result = "-2";		
		}
	
		return regist_result;
	}
	/**
	 * 
	 * @param memberId
	 * @param password
	 * @param verifyCode
	 * @return
	 */
	public static String regist(String memberId,String password,String verifyCode){
		// Sends memberId, password and verifyCode to the registGetCoupon operation. userRegist
		// calls the same operation without a code and reports failures differently.
		SoapObject request = new SoapObject(serviceNameSpace, methodName_UserRegist);//定义一个SoapObject对象  
		
		request.addProperty("memberId", memberId);
		request.addProperty("password", password);
		request.addProperty("verifyCode", verifyCode);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
			
		// Same sentinel rule as checkCardInfo: "-2" for a transport error, an empty reply or a
		// fault, and "" for an empty result element.
		String regist_result = "-2";
		
		try {
			ht.call(serviceNameSpace + methodName_UserRegist, envelope);//调用webservice
			
		} catch (IOException e) {
			
			return regist_result;
		} catch (XmlPullParserException e) {
			return regist_result;
		} 
		try{
			if (envelope.getResponse() != null){	
				SoapObject result = (SoapObject)envelope.bodyIn;	
				regist_result = result.getProperty(0).toString();
				if (regist_result.equals("anyType{}")){
					regist_result = "";
				}
			}
			else regist_result = "-2";	
		}
		catch(org.ksoap2.SoapFault u) {
			regist_result = "-2";		
		}
	
		return regist_result;
	}
	/**
	 * 重置密码
	 * @param phoneNum
	 * @param verifyCode
	 * @param newPassword
	 * @return
	 */
	public static String recoveredPassword(String phoneNum,String verifyCode,String newPassword){
		// Sends phoneNum, verifyCode and newPassword to recoveredPassword. The reply is handled
		// exactly as in checkCardInfo, so every failure yields "-2".
		SoapObject request = new SoapObject(serviceNameSpace, methodName_PasswordCng);//定义一个SoapObject对象  
		
		request.addProperty("phoneNum", phoneNum);
		request.addProperty("verifyCode", verifyCode);
		request.addProperty("newPassword", newPassword);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
			
		String passwordcng_result = "-2";
		
		try {
			ht.call(serviceNameSpace + methodName_PasswordCng, envelope);//调用webservice
			
		} catch (IOException e) {
			
			return passwordcng_result;
		} catch (XmlPullParserException e) {
			return passwordcng_result;
		} 
		try{
			if (envelope.getResponse() != null){	
				SoapObject result = (SoapObject)envelope.bodyIn;	
				passwordcng_result = result.getProperty(0).toString();
				if (passwordcng_result.equals("anyType{}")){
					passwordcng_result = "";
				}
			}
			else passwordcng_result = "-2";	
		}
		catch(org.ksoap2.SoapFault u) {
			passwordcng_result = "-2";		
		}
	
		return passwordcng_result;
	}
	/**
	 * 获取验证码
	 * @param phoneNum
	 * @param verifyType
	 * @return
	 */
	public static String getVerifyCode(String phoneNum,String verifyType){
		// Sends phoneNum and verifyType to getVerifyCode and returns the first result value. "-2"
		// is returned on a transport error, an empty reply or a fault.
		SoapObject request = new SoapObject(serviceNameSpace, METHODNAME_GETVERIFYCODE);//定义一个SoapObject对象  
		
		request.addProperty("phoneNum", phoneNum);
		request.addProperty("verifyType", verifyType);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
			
		String regist_result = "-2";
		
		try {
			ht.call(serviceNameSpace + METHODNAME_GETVERIFYCODE, envelope);//调用webservice
			
		} catch (IOException e) {
			
			return regist_result;
		} catch (XmlPullParserException e) {
			return regist_result;
		} 
		try{
			if (envelope.getResponse() != null){	
				SoapObject result = (SoapObject)envelope.bodyIn;	
				regist_result = result.getProperty(0).toString();
				if (regist_result.equals("anyType{}")){
					regist_result = "";
				}
			}
			else regist_result = "-2";	
		}
		catch(org.ksoap2.SoapFault u) {
			regist_result = "-2";		
		}
	
		return regist_result;
	}
	/**
	 * 用户注册
	 * @param memberId
	 * @param password
	 * @return
	 */
	public static String userRegist(String memberId,String password){
		// Starts as null, and unlike regist there is no else branch for an empty reply. An empty
		// reply therefore returns null, while transport errors and faults return "-2".
		String regist_result = null;
		
		SoapObject request = new SoapObject(serviceNameSpace, methodName_UserRegist);//定义一个SoapObject对象  
		
		request.addProperty("memberId", memberId);
		request.addProperty("password", password);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
		
		try {
			ht.call(serviceNameSpace + methodName_UserRegist, envelope);//调用webservice
			
		} catch (IOException e) {
			
			return "-2";
		} catch (XmlPullParserException e) {
			return "-2";
		} 
		
		try{
			if (envelope.getResponse() != null){	
				SoapObject result = (SoapObject)envelope.bodyIn;	
				regist_result = result.getProperty(0).toString();
				if (regist_result.equals("anyType{}")){
					regist_result = "";
				}
			}
		}
		catch(org.ksoap2.SoapFault u) {
			regist_result = "-2";		
		}
	
		return regist_result;
	}
	/**
	 * 用户登录
	 * @param memberId
	 * @param password
	 * @return
	 */
	public static String loginCheck(String memberId,String password){
		// Sends memberId and password to loginCheck and returns the first result value as text. An
		// empty element becomes "", and a transport error, empty reply or fault becomes "-2".
		SoapObject request = new SoapObject(serviceNameSpace, methodName_LoginCheck);//定义一个SoapObject对象  
		
		request.addProperty("memberId", memberId);
		request.addProperty("password", password);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
			
		String login_result = "-2";
		
		try {
			ht.call(serviceNameSpace + methodName_LoginCheck, envelope);//调用webservice
			
		} catch (IOException e) {
			
			return login_result;
		} catch (XmlPullParserException e) {
			return login_result;
		} 
		try{
			if (envelope.getResponse() != null){	
				SoapObject result = (SoapObject)envelope.bodyIn;	
				login_result = result.getProperty(0).toString();
				if (login_result.equals("anyType{}")){
					login_result = "";
				}
			}
			else login_result = "-2";	
		}
		catch(org.ksoap2.SoapFault u) {
			login_result = "-2";		
		}
	
		return login_result;
	}
	
	/**
	 * 用户修改密码
	 * @param memberId
	 * @param oldPassword
	 * @param newPassword
	 * @return
	 */
	public static String passwordCng(String memberId,String oldPassword,String newPassword){
		// Starts as null with no else branch, as in userRegist. An empty reply yields null, and
		// only transport errors and faults yield "-2".
		String passwordcng_result = null;
		
		SoapObject request = new SoapObject(serviceNameSpace, METHODNAME_CHANGEPASS);//定义一个SoapObject对象  
		
		request.addProperty("memberId", memberId);
		request.addProperty("oldPassword", oldPassword);
		request.addProperty("newPassword", newPassword);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
		
		try {
			ht.call(serviceNameSpace + METHODNAME_CHANGEPASS, envelope);//调用webservice
			
		} catch (IOException e) {
			
			return "-2";
		} catch (XmlPullParserException e) {
			return "-2";
		} 
		
		try{
			if (envelope.getResponse() != null){	
				SoapObject result = (SoapObject)envelope.bodyIn;	
				passwordcng_result = result.getProperty(0).toString();
				if (passwordcng_result.equals("anyType{}")){
					passwordcng_result = "";
				}
			}
		}
		catch(org.ksoap2.SoapFault u) {
			passwordcng_result = "-2";		
		}
	
		return passwordcng_result;
	}
	
	/**
	 * 提交订单
	 * @param memberAutoId
	 * @param orderInfo
	 * @return
	 */
	public static String submitOrder(String memberAutoId,String orderInfo){
		
		// Sends memberAutoId and the already-built orderInfo text to submitOrderP4E. Both
		// transport and parse errors return "-2", but only the parse error is logged.
		SoapObject request = new SoapObject(serviceNameSpace, methodName_OrderSubmit);	
		
		request.addProperty("memberAutoId", memberAutoId);
		request.addProperty("orderInfo", orderInfo);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		// The only transport in this class built with a timeout, 10000 ms. A slow submission fails
		// with "-2" after about ten seconds instead of waiting on the default.
		HttpTransportSE ht = new HttpTransportSE(serviceURL,10000);	
		ht.debug=true;
			
		String submitorder_result = "-2";		
		try {
			ht.call(serviceNameSpace + methodName_OrderSubmit, envelope);//调用webservice
		} catch (IOException e) {
			return submitorder_result;
		} catch (XmlPullParserException e) {
			System.out.println("submitOrder网络连接失败1!");
			return "-2";
		}
		try{
			if (envelope.getResponse() != null){	
				SoapObject result = (SoapObject)envelope.bodyIn;	
				submitorder_result = result.getProperty(0).toString();
				if (submitorder_result.equals("anyType{}")){
					submitorder_result = "";
				}
			}
			else submitorder_result = "-2";		
		}
		catch(org.ksoap2.SoapFault u) {
			submitorder_result = "-2";		
		}
	
		return submitorder_result;
	}
	
	
	/**
	 * 反馈
	 * @param memberAutoId
	 * @param backSort
	 * @param backContent
	 * @param contactInfo
	 * @return
	 */
	public static String feedBack(String memberAutoId,int backSort,String backContent,String contactInfo){
		// backSort goes out as an int property and the other three as strings. Failures give "-2"
		// as in checkCardInfo, and an empty result element gives "".
		SoapObject request = new SoapObject(serviceNameSpace, methodName_FeedBack);//定义一个SoapObject对象  
		
		request.addProperty("memberAutoId", memberAutoId);
		request.addProperty("backSort", backSort);
		request.addProperty("backContent", backContent);
		request.addProperty("contactInfo", contactInfo);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
			
		String feedback_result = "-2";
		
		try {
			ht.call(serviceNameSpace + methodName_FeedBack, envelope);//调用webservice
		} catch (IOException e) {			
			return feedback_result;
		} catch (XmlPullParserException e) {
			return feedback_result;
		}
		
		try{
			if (envelope.getResponse() != null){	
				SoapObject result = (SoapObject)envelope.bodyIn;	
				feedback_result = result.getProperty(0).toString();
				if (feedback_result.equals("anyType{}")){
					feedback_result = "";
				}
			}
			else feedback_result = "-2";	
		}
		catch(org.ksoap2.SoapFault u) {
			feedback_result = "-2";		
		}
	
		return feedback_result;
	}
	
	/**
	 * 人气
	 * @param fabricId
	 * @return
	 */
	public static String popularityNum(int fabricId){
		// Sends a single int fabricId to getPopularity and returns the first result value as text.
		// A transport error, empty reply or fault gives "-2".
		SoapObject request = new SoapObject(serviceNameSpace, methodName_Popularity);//定义一个SoapObject对象  
		
		request.addProperty("fabricId", fabricId);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
			
		String feedback_result = "-2";
		
		try {
			ht.call(serviceNameSpace + methodName_Popularity, envelope);//调用webservice
		} catch (IOException e) {			
			return feedback_result;
		} catch (XmlPullParserException e) {
			return feedback_result;
		}
		
		try{
			if (envelope.getResponse() != null){	
				SoapObject result = (SoapObject)envelope.bodyIn;	
				feedback_result = result.getProperty(0).toString();
				if (feedback_result.equals("anyType{}")){
					feedback_result = "";
				}
			}
			else feedback_result = "-2";	
		}
		catch(org.ksoap2.SoapFault u) {
			feedback_result = "-2";		
		}
	
		return feedback_result;
	}
	/**
	 * 获取面料信息
	 * @param productType
	 * @param spreadPattern
	 * @param sortord
	 * @param showPages
	 * @param showCount
	 * @return
	 */
	public static List<DBModel> getProductInfo(int productType,String spreadPattern,String sortord,int showPages,int showCount){
		// Sends the product type and paging values as ints and the two ordering values as strings.
		// The reply is parsed into rows as in queryByCondition, with null on any failure.
		ArrayList<DBModel> list=null;	
		SoapObject request = new SoapObject(serviceNameSpace, methodName_GetProductInfo);		
		request.addProperty("productType", productType);
		request.addProperty("spreadPattern", spreadPattern);
		request.addProperty("sortord", sortord);
		request.addProperty("showPages", showPages);
		request.addProperty("showCount", showCount);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
		
		try {
			ht.call(serviceNameSpace + methodName_GetProductInfo, envelope);//调用webservice
			
		} catch (IOException | XmlPullParserException e) {
			return list;
		}
		try {
			if (envelope.getResponse() != null){	
				list = Regulation.getArrayListData(envelope);
			}
		} catch (Exception e) {
		}
        return list;
	}	
	/**
	 * 获取最新或者促销的产品类别
	 * @return
	 */
	public static List<DBModel> getProType(){
		// Sends the operation with no parameters at all. The reply rows are parsed as in
		// queryByCondition, and null stands for any failure.
		ArrayList<DBModel> list=null;	
		SoapObject request = new SoapObject(serviceNameSpace, methodName_GetProType);		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
		
		try {
			ht.call(serviceNameSpace + methodName_GetProType, envelope);//调用webservice
			
		} catch (IOException | XmlPullParserException e) {
			return list;
		}
		try {
			if (envelope.getResponse() != null){	
				list = Regulation.getArrayListData(envelope);
			}
		} catch (Exception e) {
		}
        return list;
	}	
	/**
	 * 获取商标类别信息
	 * @param fabricId
	 * @param productType
	 * @return
	 */
	public static List<DBModel> getStyleCategory(int fabricId,int productType){
		ArrayList<DBModel> list=null;	
		// Logs both ids before the call, e.g. "WebService--getStyleCategory:12===2" for fabricId
		// 12 and productType 2.
		System.out.println(tag+"getStyleCategory:"+fabricId+"==="+productType);
		SoapObject request = new SoapObject(serviceNameSpace, methodName_GetStyleCategory);		
		request.addProperty("fabricId", fabricId);
		request.addProperty("productType", productType);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
		
		try {
			ht.call(serviceNameSpace + methodName_GetStyleCategory, envelope);//调用webservice
			
		} catch (IOException | XmlPullParserException e) {
			return list;
		}
		try {
			if (envelope.getResponse() != null){	
				list = Regulation.getArrayListData(envelope);
			}
		} catch (Exception e) {
		}
        return list;
	}	
	/**
	 * 获取购物车里面面料的信息
	 * @param proIdStr
	 * @return
	 */
	public static List<DBModel> getShoppingCarInfo(String proIdStr) {
		ArrayList<DBModel> list=null;	
		// Calls the updatePrice operation with proIdStr. After the call only a SoapFault is
		// caught, so any unchecked exception thrown while Regulation builds rows reaches the
		// caller instead of becoming null.
		SoapObject request = new SoapObject(serviceNameSpace, methodName_UpdatePrice);		
		request.addProperty("proIdStr", proIdStr);		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;		
		try {
			ht.call(serviceNameSpace + methodName_UpdatePrice, envelope);//调用webservice			
		} catch (XmlPullParserException | IOException e) {
			return list;
		}
		try {
			if (envelope.getResponse() != null){	
				list = Regulation.getArrayListData(envelope);
			}
		}catch (SoapFault e) {
		}
        return list;
	}	
	/**
	 * 获取当前月份的订单查询
	 * @param memberAutoId
	 * @param month
	 * @return
	 */
	public static List<DBModel> getOrderQuery(String memberAutoId,int month){
		ArrayList<DBModel> list=null;	
		// Sends memberAutoId as a string and month as an int. Rows come from Regulation, and null
		// stands for a transport error, an empty reply or any exception during parsing.
		SoapObject request = new SoapObject(serviceNameSpace, methodName_GetOrderInfoV427);		
		request.addProperty("memberAutoId", memberAutoId);
		request.addProperty("month", month);
		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
		
		try {
			ht.call(serviceNameSpace + methodName_GetOrderInfoV427, envelope);//调用webservice
			
		} catch (IOException | XmlPullParserException e) {
			return list;
		}
		try {
			if (envelope.getResponse() != null){	
				list = Regulation.getArrayListData(envelope);
			}
		} catch (Exception e) {
		}
        return list;
	}	
	
	/**
	 * 获取订单详细信息列表
	 * @param orderAutoId
	 * @return
	 */
	public static List<DBModel> getOrderQueryDetail(int orderAutoId){
		ArrayList<DBModel> list=null;	
		System.out.println(orderAutoId+"===getOrderQueryDetail");
		SoapObject request = new SoapObject(serviceNameSpace, methodName_GetQuertOrderDetail);		
		// The server reads the id under the snake_case name order_auto_id, unlike the camelCase
		// property names used elsewhere.
		request.addProperty("order_auto_id", orderAutoId);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
		
		try {
			ht.call(serviceNameSpace + methodName_GetQuertOrderDetail, envelope);//调用webservice
			
		} catch (IOException | XmlPullParserException e) {
			return list;
		}
		try {
			if (envelope.getResponse() != null){	
				list = Regulation.getArrayListData(envelope);
			}
		} catch (Exception e) {
		}
        return list;
	}	
	
	
	/**
	 * 获取图片
	 * @param imageName
	 * @param imgFlag
	 * @return
	 */
	public static byte[] getImage(String imageName,String imgFlag) {		
		// Logs the image name and flag before the call, e.g. "WebService--getImage: a.jpg--1".
		MLog.s(new StringBuilder(tag).append("getImage: ").append(imageName).append("--").append(imgFlag).toString());
		// Stays null unless the base64 text decodes; decode either returns a full array or throws,
		// so a partial result is never stored.
		byte[] login_result = null;
		SoapObject request = new SoapObject(serviceNameSpace, methodName_GetImage);		
		request.addProperty("imageName", imageName);
		request.addProperty("imgFlag", imgFlag);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
			
		String inputString;
		
		// Call and decode share one try block. An IOException returns null, and it also covers a
		// SoapFault from getResponse because ksoap2's SoapFault is an IOException. A parse error
		// is logged and leaves null, and any other failure, such as a bad cast or invalid base64,
		// is ignored and also leaves null.
		try {
			ht.call(serviceNameSpace + methodName_GetImage, envelope);//调用webservice
			if (envelope.getResponse() != null){	
				SoapObject result = (SoapObject)envelope.bodyIn;	
				inputString  =result.getProperty(0).toString();
				// The first result value is base64 text; every 4 characters decode to 3 bytes, so
				// 4,000 characters yield about 3,000 bytes of image data.
				login_result = Base64.decode(inputString, Base64.DEFAULT);	
			}		
		} catch (IOException e) { //网络出错
			return null;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}  catch (Exception e) { //UI不处理
		}	
		return login_result;
	}	
	/**
	 * 已经对图再次上传
	 * @param filename
	 * @param image
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public static String updataOrderImage(String filename,byte[] image) throws IOException, XmlPullParserException{
		// Unlike most methods here, this one lets IOException, XmlPullParserException and a
		// SoapFault from getResponse reach the caller, so callers handle network failure
		// themselves.
		SoapObject soapObject = new SoapObject(serviceNameSpace, methodName_UpLoadImage);
		soapObject.addProperty("filename", filename);
		// The raw bytes are sent as base64 text through the MarshalBase64 registration below; that
		// registration has to happen before the call for a byte[] property to be serialised.
		soapObject.addProperty("image", image);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet=true;
		envelope.setOutputSoapObject(soapObject);
		
		new MarshalBase64().register(envelope);
		
		// This transport is left in its default mode, without the debug dumps the other methods
		// enable.
		HttpTransportSE httpTranstation = new HttpTransportSE(serviceURL);
				
		httpTranstation.call( serviceNameSpace+methodName_UpLoadImage, envelope);
		String s;
		if (envelope.getResponse() != null){	
			SoapObject result = (SoapObject)envelope.bodyIn;
			// Reads the result child by its element name, uploadImageResult, rather than by
			// position 0.
			String aa = result.getProperty("uploadImageResult").toString();
			if (aa.equals("anyType{}")) aa = "";
			s = aa.toString();			
		}else{
			// An empty reply returns this fixed literal rather than null or "", which callers must
			// keep in mind when comparing results.
			s = "adfad";
		}
		return s;		
	}
	/**
	 * 获取历史图片
	 * @param productType
	 * @param fabricId
	 * @return
	 */
	public static byte[] getHistoryImage(int productType,int fabricId){
		// Returns null on a transport error, a parse error, a fault or an empty reply; otherwise
		// returns the decoded bytes of the first result value.
		byte[] login_result = null;
		
		SoapObject request = new SoapObject(serviceNameSpace, methodName_GetHistoryImage);		
		request.addProperty("productType", productType);
		request.addProperty("fabricId", fabricId);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
			
		try {
			ht.call(serviceNameSpace + methodName_GetHistoryImage, envelope);
		} catch (IOException e) {			
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		
		try{
			if (envelope.getResponse() != null){	
				SoapObject result = (SoapObject)envelope.bodyIn;	
				String an = result.getProperty(0).toString();
				// Base64.DEFAULT tolerates line breaks inside the text. Invalid base64 raises
				// IllegalArgumentException, which this catch for SoapFault does not cover.
				login_result = Base64.decode(an, Base64.DEFAULT);		
			}

		}
		catch(org.ksoap2.SoapFault u) {
			login_result = null;		
		}
	
		return login_result;
	}

	/**
	 * 获取由方法名指定的数据
	 * @param methodName 方法名
	 *  
	 * @return 
	 *  包含指定数据的ArrayList<DBModel>，在出错情况下返回null
	 */
	public static ArrayList<DBModel> getRequsDataDown(String methodName){
		ArrayList<DBModel> list=null;
		// The action prefix is a literal equal to serviceNameSpace's initial value, not the field
		// itself. Reassigning serviceNameSpace changes the request element's namespace but not
		// this action.
		String SOAP_ACTION = "http://tempuri.org/" + methodName;	//设置SOAP服务地址	
		// No parameters are added, so the operation name alone decides which data comes back;
		// passing METHODNAME_REQUSNEWS_INFO, for example, calls getNews_info.
		SoapObject request = new SoapObject(serviceNameSpace, methodName);//定义一个SoapObject对象  	
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
		
		try {
			ht.call(SOAP_ACTION, envelope);//调用webservice
		} catch (IOException e) {
			System.out.println("getRequestInfo网络连接失败2!");
			e.printStackTrace();
			return list;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return list;
		}
		try{
			// Only a SoapFault is caught here; it is printed and the method returns null, the same
			// value as for an empty reply.
			if (envelope.getResponse() != null){	 	
				list = Regulation.getArrayListData(envelope);
			}
		} catch(org.ksoap2.SoapFault u) {
			u.printStackTrace();
		}
	
		return list;
	}
	
	public static ArrayList<DBModel> getRequsDataDown_F(String methodName){
		
		// Same flow as getRequsDataDown, including the literal action prefix. The caller's
		// operation name, such as METHODNAME_REQUSDATE_ITEM_MAIN_F, decides what comes back.
		ArrayList<DBModel> list=null;
		
		String SOAP_ACTION = "http://tempuri.org/" + methodName;	//设置SOAP服务地址	
			
		SoapObject request = new SoapObject(serviceNameSpace, methodName);//定义一个SoapObject对象  
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
		
		try {
			ht.call(SOAP_ACTION, envelope);//调用webservice
		} catch (IOException e) {
			System.out.println("getRequestInfo网络连接失败2!");
			
			e.printStackTrace();
			return list;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return list;
		}
		
		try{

			if (envelope.getResponse() != null){	 	
				
				list = Regulation.getArrayListData(envelope);
			}
		}
		catch(org.ksoap2.SoapFault u) {
			u.printStackTrace();
		}
	
		return list;
	}
	
	public static ArrayList<DBModel> getRequsDataDown_S(String methodName){
		
		// Same flow again, used with names such as METHODNAME_REQUSDATE_ITEM_MAIN_S; transport
		// errors print the same message as the other two variants.
		ArrayList<DBModel> list=null;
		
		String SOAP_ACTION = "http://tempuri.org/" + methodName;	//设置SOAP服务地址	
			
		SoapObject request = new SoapObject(serviceNameSpace, methodName);//定义一个SoapObject对象  
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
		
		try {
			ht.call(SOAP_ACTION, envelope);//调用webservice
		} catch (IOException e) {
			System.out.println("getRequestInfo网络连接失败2!");
			
			e.printStackTrace();
			return list;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return list;
		}
		
		try{

			if (envelope.getResponse() != null){	 	
				
				list = Regulation.getArrayListData(envelope);
			}
		}
		catch(org.ksoap2.SoapFault u) {
			u.printStackTrace();
		}
	
		return list;
	}
/**
 *获取横机风格数据信息
 * @param productType:产品分类(2:横机;1:经编)
 * @param fabricId:产品编号
 * @param fabTypeAutoId
 * @return 包含指定数据的ArrayList<DBModel>，在出错情况下返回null
 */
	
	public static  ArrayList<DBModel> getDownStyleParticular(int productType,int fabricId,int fabTypeAutoId){
		
		// Null on a transport error, a parse error, an empty reply (which is logged) or any
		// exception while rows are built.
		ArrayList<DBModel> list=null;
		
		System.out.println("getDownStyleParticular:"+productType+";"+fabricId+";"+fabTypeAutoId);
			
		// Operation name taken from the public constant STRNAME_DOWNSTYLEPARTICULAR, so code
		// elsewhere can refer to the same name.
		SoapObject request = new SoapObject(serviceNameSpace, STRNAME_DOWNSTYLEPARTICULAR);//定义一个SoapObject对象  
		
		request.addProperty("productType", productType);
		request.addProperty("fabricId", fabricId);
		request.addProperty("fabTypeAutoId", fabTypeAutoId);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
		
		try {
			ht.call(serviceNameSpace+STRNAME_DOWNSTYLEPARTICULAR, envelope);//调用webservice
		} catch (IOException e) {
			e.printStackTrace();
			return list;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return list;
		}
		
		try{
			if (envelope.getResponse() != null){	 	
				list = Regulation.getArrayListData(envelope);
			} else{
				System.out.println("服务器返回数据为空");
			}
		}catch (Exception e) {
		}
		return list;
	}
	/**
	 * 根据面料编号查询面料
	 * @param fabricNo
	 * @param spreadPattern
	 * @param sortord
	 * @param showPages
	 * @param showCount
	 * @return ArrayList<DBModel>
	 */
	public static List<DBModel> getDownqueryFabric(String fabricNo,
			String spreadPattern,String sortord,int showPages,int showCount){
		// Searches by fabricNo with the same ordering and paging properties as getProductInfo. The
		// reply is parsed by getArrayListData, and null stands for any failure.
		ArrayList<DBModel> list=null;
		SoapObject request = new SoapObject(serviceNameSpace, METHODNAME_GETDOWNQUERYFABRIC);//定义一个SoapObject对象  
		request.addProperty("fabricNo", fabricNo);
		request.addProperty("spreadPattern", spreadPattern);
		request.addProperty("sortord", sortord);	
		request.addProperty("showPages", showPages);
		request.addProperty("showCount", showCount);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
		
        try {
			ht.call(serviceNameSpace+METHODNAME_GETDOWNQUERYFABRIC, envelope);//调用webservice			
		} catch (IOException | XmlPullParserException e) {			
			return list;
		}        
		try {
			if (envelope.getResponse() != null){	 		
				list = Regulation.getArrayListData(envelope);
			}
		} catch (Exception e) {}
        return list;
		
	}
	/**
	 * 条形码扫描查询
	 * @param barCode
	 * @param barType
	 * @param id
	 * @return
	 */
	public static ArrayList<DBModel> getBarcodeQuery(String barCode,String barType,int id){
		// Logs the barcode, its type and the category id, e.g. "A123 ; EAN;2", before sending
		// them.
		ArrayList<DBModel> list=null;
		System.out.println(barCode+" ; "+barType+";"+id);
		SoapObject request = new SoapObject(serviceNameSpace, methodName_GetBarcodeQuery);		
		request.addProperty("barCode", barCode);
		request.addProperty("barType", barType);
		request.addProperty("prodCateId", id);		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;		
		try {
			ht.call(serviceNameSpace + methodName_GetBarcodeQuery, envelope);//调用webservice			
		} catch (IOException | XmlPullParserException e) {			
			return list;
		}catch (Exception e) {
			return list;
		}
		try {
			if (envelope.getResponse() != null){
				System.out.println("条形码搜索服务器返回数据不为空");
				// Parses with Regulation.getStringListData rather than getArrayListData, as
				// updateApkFile and getBarcodeQueryIndex also do.
				list = Regulation.getStringListData(envelope);				
			}
		}catch (Exception e) {}
        return list;
	}	
	
	/**
	 * 获取横机图片
	 * @param imageTypeName
	 * @param imageAddress
	 * @return
	 */
	public static byte[] getHighSettingImage(int imageTypeName,String imageAddress) {	
		
		byte[] image_result = null;
		
		// Returns null on a transport error, a parse error, a fault or an empty reply; otherwise
		// returns the decoded bytes of the first result value.
		SoapObject request = new SoapObject(serviceNameSpace, methodName_GetHeightImage);		
		// The int argument is sent as productType and the string argument as fabricId, the same
		// property names getHistoryImage uses.
		request.addProperty("productType", imageTypeName);
		request.addProperty("fabricId", imageAddress);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
		 
		try {
			ht.call(serviceNameSpace + methodName_GetHeightImage, envelope);//调用webservice
		} catch (IOException e) {
			
			return null;
		} catch (XmlPullParserException e) {
			return null;
		} 
		try{
			if (envelope.getResponse() != null){	
				SoapObject result = (SoapObject)envelope.bodyIn;	
				image_result = Base64.decode(result.getProperty(0).toString(), Base64.DEFAULT);		
			}
		}
		catch(org.ksoap2.SoapFault u) {
			image_result = null;		
		}
	
		return image_result;
	}
	
	 /**
     * @param productType
     * @param fabricId
     * @return 获取条形码扫描到商品面料页面一览服务器返回数据
     * 
     */
    public static List<DBModel> jumpToFabric(int productType,int fabricId){
    	// Sends productType and fabricId to jumpToFabric. Each failure path prints a short tag
    	// ("io", "xml", "exception") and returns null.
    	ArrayList<DBModel> list=null;
    	System.out.println("to jmump");
    	SoapObject request = new SoapObject(serviceNameSpace,methodName_GetJumpToFabric );
    	request.addProperty("productType", productType);
    	request.addProperty("fabricId", fabricId);

    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    	envelope.dotNet=true;
    	envelope.setOutputSoapObject(request);
    	new MarshalBase64().register(envelope);
    	HttpTransportSE  ht = new HttpTransportSE(serviceURL);
    	ht.debug=true;
    	try{
    		ht.call(serviceNameSpace + methodName_GetJumpToFabric , envelope);//调用webservice
    		
    	}catch(IOException e){
    		System.out.println("io");
    		return list;
    	}catch (XmlPullParserException e) {
    		System.out.println("xml");
    		return list;
    	}
    	try {
    		if (envelope.getResponse() != null){ 	
    			System.out.println("条形码扫描跳转到商品面料一览服务器返回数据不为空");
    			list = Regulation.getArrayListData(envelope);
    		}else{
    			System.out.println("服务器返回数据为空");
    		}
    	}catch (Exception e) {
    		System.out.println("exception");
    	}
    	return list;	
    }
	/**
	 * 根据会员编号获取最后登录时间
	 * @param memberAutoId
	 * @return  该会员的最后登录时间
	 */
	public static List<DBModel> getLastLoginTime(String memberAutoId){
		// Returns the reply as DBModel rows from Regulation, not as a single value; null stands
		// for a transport error, an empty reply or any parsing exception.
		ArrayList<DBModel> list=null;
			SoapObject request = new SoapObject(serviceNameSpace, METHODNAME_GETLOGINTIME);		
			request.addProperty("memberAutoId", memberAutoId);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
			envelope.dotNet=true;
			envelope.setOutputSoapObject(request);
			
			new MarshalBase64().register(envelope);
			HttpTransportSE ht = new HttpTransportSE(serviceURL);		
			ht.debug=true;
			
			try {
				ht.call(serviceNameSpace + METHODNAME_GETLOGINTIME, envelope);//调用webservice
				
			} catch (IOException | XmlPullParserException e) {
				return list;
			}
			try {			
				if (envelope.getResponse() != null){	
					list = Regulation.getArrayListData(envelope);
				}
			} catch (Exception e) {
			}
	        return list;	
	}
	/**
	 * 联系人信息管理相关
	 * @param memberAutoId
	 * @return
	 */
	public static String getContact(String memberAutoId){
		String login_result = null;
		// Uses the literal action prefix, as getRequsDataDown does, and sends the operation
		// without any properties.
		String SOAP_ACTION = "http://tempuri.org/" + methodName_GetContact;	//设置SOAP服务地址	

		SoapObject request = new SoapObject(serviceNameSpace, methodName_GetContact);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
		try {
			ht.call(SOAP_ACTION, envelope);//调用webservice
		} catch (IOException e1) {
			System.out.println("getContact网络连接失败2!");
			return "-2";
		} catch (XmlPullParserException e1) {
			System.out.println("getContact网络连接失败1!");
			return "-2";
		}	
		try{
		// Three outcomes besides a value: "-2" for transport errors and faults, null for an empty
		// reply, and "" for an empty result element.
		if (envelope.getResponse() != null){	
			SoapObject result = (SoapObject)envelope.bodyIn;	
			login_result = result.getProperty(0).toString();
			if (login_result.equals("anyType{}")){
				login_result = "";
			}
		}else login_result = null;
		}
		catch(org.ksoap2.SoapFault u) {
			System.out.println("网络连接失败3!");
			 login_result = "-2";		
		}	
			
		return login_result;
	}	
	/**
	 * 得到某个赋值
	 * @param sop
	 * @param id
	 * @return
	 */
	public static String getReturnColum(SoapObject sop,int id){
		// Reads one positional child of a SoapObject already received. For id 2 it returns the
		// third child's text, or "" when that is anyType{}. It also returns "" when the index is
		// out of range or sop is null, because every exception is caught.
		String returnValue="";
		try{
			returnValue=sop.getProperty(id).toString();
			
			// Maps the empty-element text to "", as the single-value methods do.
			if(returnValue.equals("anyType{}")) {
				returnValue="";
			}
			System.out.println("returnValue="+returnValue);
		}catch(Exception e){
			System.out.println("解析数据报错，错误信息:"+e.getMessage());
		}
		return returnValue;
	}
/**
 * 手机版本更新
 * @param platformFlag
 * @return
 */
public static ArrayList<DBModel> updateApkFile(String platformFlag){
		
		ArrayList<DBModel> list=null;	
		// The operation name is written as a literal here and in the action below; both must
		// change together.
		SoapObject request = new SoapObject(serviceNameSpace, "getNewApkInfo");		
		request.addProperty("platformFlag", platformFlag);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
			
		try {
			ht.call(serviceNameSpace+"getNewApkInfo", envelope);//调用webservice
		} catch (IOException e) {
			e.printStackTrace();
			return list;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return list;
		}
		
		try{

			if (envelope.getResponse() != null){	 	
				// Rows come from getStringListData; unlike most list methods here, any exception
				// is printed before null is returned.
				list = Regulation.getStringListData(envelope);
			}
		}
		catch(Exception u) {
			u.printStackTrace();
		}
	
		return list;
	
	}

	/**
	 * 已对图照片查询判断
	 * @param memberAutoId
	 * @return
	 */
	public static String orderQuery(String memberAutoId){
		// Starts as null with no else branch: an empty reply yields null, while transport errors
		// and faults yield "-2".
		String regist_result = null;
		
		SoapObject request = new SoapObject(serviceNameSpace, METHODNAME_ORDERQUERY);//定义一个SoapObject对象  
		
		request.addProperty("memberAutoId", memberAutoId);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
	
		try {
			ht.call(serviceNameSpace + METHODNAME_ORDERQUERY, envelope);//调用webservice
			
		} catch (IOException e) {
			
			return "-2";
		} catch (XmlPullParserException e) {
			return "-2";
		} 
		
		try{
			if (envelope.getResponse() != null){	
				SoapObject result = (SoapObject)envelope.bodyIn;	
				regist_result = result.getProperty(0).toString();
				if (regist_result.equals("anyType{}")){
					regist_result = "";
				}			
			}
		}
		catch(org.ksoap2.SoapFault u) {
			regist_result = "-2";		
		}

		return regist_result;
	}
	/**
	 * 已经对图再次上传
	 * @param orderAutoId
	 * @param filename1
	 * @param filename2
	 * @param image1
	 * @param image2
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public static String rePhotoGraph(String orderAutoId,String filename1,String filename2,byte[] image1,byte[] image2) throws IOException, XmlPullParserException{
		// Logs the order id and both file names before building the request.
		System.out.println(orderAutoId+"--"+filename1+" -- "+filename2);
		SoapObject soapObject = new SoapObject(serviceNameSpace, METHODNAME_REPHOTOGRAPH);
		soapObject.addProperty("orderAutoId", orderAutoId);
		soapObject.addProperty("filename1", filename1);
		// A missing second file name goes out as the literal text "(null)", so the server always
		// receives a filename2 property.
		if (filename2==null) {soapObject.addProperty("filename2", "(null)");}else {soapObject.addProperty("filename2", filename2);}
		soapObject.addProperty("image1", image1);
		// A missing second image is sent as an empty string instead of bytes, so image2 is always
		// present. A non-null array is base64-encoded through MarshalBase64.
		if (image2==null) {soapObject.addProperty("image2","");} else soapObject.addProperty("image2", image2);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet=true;
		envelope.setOutputSoapObject(soapObject);
		
		new MarshalBase64().register(envelope);
		
		HttpTransportSE httpTranstation = new HttpTransportSE(serviceURL);
				
		httpTranstation.call( serviceNameSpace+METHODNAME_REPHOTOGRAPH, envelope);
		String s;
		if (envelope.getResponse() != null){	
			SoapObject result = (SoapObject)envelope.bodyIn;
			// Reads the result child by its element name, rePhotoGraphResult. As in
			// updataOrderImage, an empty reply yields the same fixed literal and network errors
			// propagate to the caller.
			String aa = result.getProperty("rePhotoGraphResult").toString();
			if (aa.equals("anyType{}")) aa = "";
			s = aa.toString();			
		}else{
			s = "adfad";
		}
		return s;		
	}
	/**
	 * 查询卡内金额
	 * @param cardCode
	 * @param cardPass
	 * @return
	 */
	public static String getCardAmount(String cardCode,String cardPass){
		// Null on every failure path: transport or parse error, empty reply or fault. "" is
		// returned only for an empty result element.
		String accountRechargeResult = null;		
		SoapObject request = new SoapObject(serviceNameSpace, METHODNAME_GETCARDAMOUNT);		
		request.addProperty("cardCode", cardCode);
		request.addProperty("cardPass", cardPass);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
		try {
			ht.call(serviceNameSpace + METHODNAME_GETCARDAMOUNT, envelope);//调用webservice
		} catch (XmlPullParserException e1) {
			return accountRechargeResult;			
		} catch (IOException e1) {
		
			return accountRechargeResult;
		}	
		try{
		if (envelope.getResponse() != null){	
			SoapObject result = (SoapObject)envelope.bodyIn;	
			accountRechargeResult = result.getProperty(0).toString();
			if (accountRechargeResult.equals("anyType{}")){
				accountRechargeResult = "";
			}
		}else return null;
		}
		catch(org.ksoap2.SoapFault u) {
			 return null;	
		}
			
		return accountRechargeResult;
	}	
	/**
	 * 会员在线充值
	 * @param memberAutoId
	 * @param cardCode
	 * @param cardPassword
	 * @return
	 */
	public static String setAccountRecharge(String memberAutoId, String cardCode, String cardPassword){
		String setAccountRechargeResult = null;		
		// The operation name is a literal used for both the request element and the SOAP action.
		// Failures give null, as in getCardAmount.
		SoapObject request = new SoapObject(serviceNameSpace, "accountRecharge");		
		request.addProperty("memberAutoId", memberAutoId);
		request.addProperty("cardCode", cardCode);
		request.addProperty("cardPassword", cardPassword);		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
		try {
			ht.call(serviceNameSpace + "accountRecharge", envelope);//调用webservice
		} catch (XmlPullParserException e1) {
			return setAccountRechargeResult;			
		} catch (IOException e1) {
		
			return setAccountRechargeResult;
		}	
		try{
		if (envelope.getResponse() != null){	
			SoapObject result = (SoapObject)envelope.bodyIn;	
			setAccountRechargeResult = result.getProperty(0).toString();
			if (setAccountRechargeResult.equals("anyType{}")){
				setAccountRechargeResult = "";
			}
		}else return null;
		}
		catch(org.ksoap2.SoapFault u) {
			 return null;	
		}
			
		return setAccountRechargeResult;
	}
	
	/**
	 * 查询充值
	 * @param memberAutoId
	 * @param month
	 * @return
	 */
	public static List<DBModel> queryRecharge(String memberAutoId,int month){
		// Sends memberAutoId and month and returns the rows; a non-empty reply is logged before
		// parsing, and null stands for any failure.
		ArrayList<DBModel> list=null;		
		SoapObject request = new SoapObject(serviceNameSpace, METHODNAME_QUERYRECHARGE);		
		request.addProperty("memberAutoId", memberAutoId);
		request.addProperty("month", month);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;		
		try {
			ht.call(serviceNameSpace + METHODNAME_QUERYRECHARGE, envelope);//调用webservice			
		} catch (IOException | XmlPullParserException e) {
			return list;
		}
		try {			
			if (envelope.getResponse() != null){	
				System.out.println("服务器返回数据不为空");
				list = Regulation.getArrayListData(envelope);
			}
		} catch (Exception e) {}
        return list;	
	}
	
	/**
	 * 消费记录查询
	 * @param memberAutoId
	 * @param month
	 * @return
	 */
	public static List<DBModel> queryExpense(String memberAutoId,int month){
		// Same request shape as queryRecharge with a different operation, returning rows or null
		// on any failure.
		ArrayList<DBModel> list=null;		
		SoapObject request = new SoapObject(serviceNameSpace, METHODNAME_QUERYEXPENSE);		
		request.addProperty("memberAutoId", memberAutoId);
		request.addProperty("month", month);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;		
		try {
			ht.call(serviceNameSpace + METHODNAME_QUERYEXPENSE, envelope);//调用webservice			
		} catch (IOException | XmlPullParserException e) {
			return list;
		}
		try {			
			if (envelope.getResponse() != null){	
				list = Regulation.getArrayListData(envelope);
			}
		} catch (Exception e) {}
        return list;	
	}
	/**
	 * 查询账户信息
	 * @param memberAutoId
	 * @return
	 */
	public static String queryAccount(String memberAutoId){
		// Returns the first result value as text; null for a transport or parse error, an empty
		// reply or a fault, and "" for an empty element.
		String accountLogin = null;			
		SoapObject request = new SoapObject(serviceNameSpace, METHODNAME_QUERYACCOUNT);		
		request.addProperty("memberAutoId", memberAutoId);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
		try {
			ht.call(serviceNameSpace + METHODNAME_QUERYACCOUNT, envelope);//调用webservice
		} catch (XmlPullParserException e1) {
			return accountLogin;			
		} catch (IOException e1) {			
			return accountLogin;
		}	
		try{
		if (envelope.getResponse() != null){	
			SoapObject result = (SoapObject)envelope.bodyIn;	
			accountLogin = result.getProperty(0).toString();
			if (accountLogin.equals("anyType{}")){
				accountLogin = "";
			}
		}else return null;
		}
		catch(org.ksoap2.SoapFault u) {
			 return null;	
		}		
		return accountLogin;
	}
	
	/**
	 * 修改登录密码
	 * @param memberAutoId
	 * @return
	 */
	public static String modifyLoginAccount(String memberAutoId){
		// Sends only memberAutoId. Null stands for any failure, and "" for an empty result
		// element.
		String accountLogin = null;
		
		SoapObject request = new SoapObject(serviceNameSpace, METHODNAME_MODIFYLOGINACCOUNT);		
		request.addProperty("memberAutoId", memberAutoId);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
		try {
			ht.call(serviceNameSpace + METHODNAME_MODIFYLOGINACCOUNT, envelope);//调用webservice
		} catch (XmlPullParserException e1) {
			return accountLogin;			
		} catch (IOException e1) {
			return accountLogin;
		}	
		try{
		if (envelope.getResponse() != null){	
			SoapObject result = (SoapObject)envelope.bodyIn;	
			accountLogin = result.getProperty(0).toString();
			if (accountLogin.equals("anyType{}")){
				accountLogin = "";
			}
		}else return null;
		}
		catch(org.ksoap2.SoapFault u) {
			 return null;	
		}
		
		return accountLogin;
	}
	/**
	 * 账户登录
	 * @param memberAutoId
	 * @param accountPwd
	 * @return
	 */
	public static String accountLogin(String memberAutoId,String accountPwd){
		// Sends memberAutoId and accountPwd. Null stands for any failure, and "" for an empty
		// result element, as in queryAccount.
		String accountLogin = null;
		SoapObject request = new SoapObject(serviceNameSpace, METHODNAME_ACCOUNTLOGIN);		
		request.addProperty("memberAutoId", memberAutoId);
		request.addProperty("accountPwd",accountPwd);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
		try {
			ht.call(serviceNameSpace + METHODNAME_ACCOUNTLOGIN, envelope);//调用webservice
		} catch (XmlPullParserException e1) {
			return accountLogin;			
		} catch (IOException e1) {
			return accountLogin;
		}		
		try{
		if (envelope.getResponse() != null){	
			SoapObject result = (SoapObject)envelope.bodyIn;	
			accountLogin = result.getProperty(0).toString();
			if (accountLogin.equals("anyType{}")){
				accountLogin = "";
			}
		}else return null;
		}
		catch(org.ksoap2.SoapFault u) {
			return null;	
		}	
		return accountLogin;
	}
	
	/**
	 * 定制服务服务器返回信息
	 * @return
	 */
	public static ArrayList<DBModel> getXMService(){
		// Sends the operation with no parameters and returns the rows, or null on any failure.
		ArrayList<DBModel> list=null;		
		SoapObject request = new SoapObject(serviceNameSpace,METHODNAME_XMSERVER );
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;		
		try {
			ht.call(serviceNameSpace + METHODNAME_XMSERVER, envelope);//调用webservice			
		} catch (IOException | XmlPullParserException e) {
			return list;
		}
		try {			
			if (envelope.getResponse() != null){	
				list = Regulation.getArrayListData(envelope);
			}
		} catch (Exception e) {}
        return list;	
				
	}
	
	/**
	 * 熨烫Service
	 * @param fabricNumber
	 * @param styleNumber
	 * @return
	 */
	public static ArrayList<DBModel> getMTService(String fabricNumber, String styleNumber){
		ArrayList<DBModel> list=null;		
		// Property names here are upper-case, FABRIC_ID and FAB_TYPE_AUTO_ID, and must stay so to
		// match the server's parameters.
		SoapObject request = new SoapObject(serviceNameSpace, IRONING_SERVICE);	
		request.addProperty("FABRIC_ID",fabricNumber);
		request.addProperty("FAB_TYPE_AUTO_ID",styleNumber);		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;		
		try {
			ht.call(serviceNameSpace + IRONING_SERVICE, envelope);//调用webservice			
		} catch (IOException | XmlPullParserException e) {
			return list;
		}
		try{
			if (envelope.getResponse() != null){	
				list = Regulation.getArrayListData(envelope);
			}else {
				System.out.println("服务器返回数据为空");
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
        return list;	
	}
	/**
	 * 点击图片小图处获取图片的大图
	 */
	public static ArrayList<DBModel> getIndexPicJumpData(String picAutoID){
		// Sends the picture id under the name strPicAutoID and returns rows, or null on any
		// failure.
		ArrayList<DBModel> list=null;
		SoapObject request = new SoapObject(serviceNameSpace,METHODNAME_ADVERTISING);
		request.addProperty("strPicAutoID",picAutoID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;		
		try {
			ht.call(serviceNameSpace + METHODNAME_ADVERTISING, envelope);//调用webservice			
		} catch (IOException | XmlPullParserException e) {
			return list;
		}
		try{
			if (envelope.getResponse() != null){	
				list = Regulation.getArrayListData(envelope);
			}
		}catch (Exception e) {
		}
        return list;	
	}
	
	/**
	 * 点击菜单处的设计理念
	 */
	//prodCateId:产品分类(2:横机;1:经编), goodId:产品编号
	public static List<DBModel> getDesignThinking(String prodCateId, String goodId){

		// Returns rows parsed from the reply, or null on a transport error, an empty reply or any
		// parsing exception.
		ArrayList<DBModel> list=null;
		SoapObject request = new SoapObject(serviceNameSpace,METHODNAME_DESIGN_THINKING);
		request.addProperty("prodCateId",prodCateId);
		request.addProperty("goodId",goodId);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;		
		try {
			ht.call(serviceNameSpace + METHODNAME_DESIGN_THINKING, envelope);//调用webservice			
		} catch (IOException | XmlPullParserException e) {
			return list;
		}
		try{
			if (envelope.getResponse() != null){	
				list = Regulation.getArrayListData(envelope);
			}
		}catch (Exception e) {
		}
        return list;	}
	//获取促销信息列表
	public static ArrayList<DBModel> getPromotionList(){
		// Sends the operation with no parameters. Transport, parse and row-building exceptions are
		// all printed, and each leaves the result null.
		ArrayList<DBModel> list = null;
		SoapObject request = new SoapObject(serviceNameSpace,PROMOTIONLIST);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);
		ht.debug = true;
		try {		
			ht.call(serviceNameSpace+PROMOTIONLIST, envelope);
		} catch (IOException e) {		
			e.printStackTrace();
			return list;
		} catch (XmlPullParserException e) {
			
			e.printStackTrace();
			return list;
		}
		try{
			if(envelope.getResponse()!=null){
				list = Regulation.getArrayListData(envelope);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return list;
	}
	//获取促销详细信息
		public static ArrayList<DBModel> getPromotionDetailList(String promotionsID){
			ArrayList<DBModel> list = null;
			System.out.println(tag+"--getPromotionDetailList:promotionsID = "+promotionsID);
			SoapObject request = new SoapObject(serviceNameSpace,PROMOTIONLIST_DETAIL);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// Adding the property after the envelope is constructed still works because the
			// envelope is only given this request object on the next lines, before the call.
			request.addProperty("pmid",promotionsID);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			new MarshalBase64().register(envelope);
			HttpTransportSE ht = new HttpTransportSE(serviceURL);
			ht.debug = true;
			try {		
				ht.call(serviceNameSpace+PROMOTIONLIST_DETAIL, envelope);
			} catch (IOException e) {		
				e.printStackTrace();
				return list;
			} catch (XmlPullParserException e) {
				
				e.printStackTrace();
				return list;
			}
			try{
				if(envelope.getResponse()!=null){
					list = Regulation.getArrayListData(envelope);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			return list;
		}
	//条形码扫描查询
	public static ArrayList<DBModel> getBarcodeQueryIndex(String barCode,String barType,int id){
		// Null on any failure during the call; a non-empty reply is parsed by getStringListData,
		// and an empty reply is logged and gives null.
		ArrayList<DBModel> list=null;
		SoapObject request = new SoapObject(serviceNameSpace, methodName_GetBarcodeQueryIndex);		
		request.addProperty("barCode", barCode);
		request.addProperty("barType", barType);
		// prodCateId is sent as 0 in every call, unlike getBarcodeQuery, which passes its id
		// argument.
		request.addProperty("prodCateId", 0);		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;		
		try {
			ht.call(serviceNameSpace + methodName_GetBarcodeQueryIndex, envelope);//调用webservice			
		} catch (IOException e) {		
			e.printStackTrace();
			return list;
		} catch (XmlPullParserException e) {
			
			e.printStackTrace();
			return list;
		}catch(Exception e){
			e.printStackTrace();
			return list;
		}
		try {
			if (envelope.getResponse() != null){
				System.out.println("条形码搜索服务器返回数据不为空");
				list = Regulation.getStringListData(envelope);				
			}else{
				System.out.println("条形码搜索服务器返回数据为空");
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
        return list;
		
	}
	
/**
 * Sends memberId and actCode to actCheck under a literal operation name. Null stands for any
 * failure, and "" for an empty result element.
 */
public static String setActCheck(String memberId, String actCode) {//活动校验接口
		
		String setActCheckResult = null;		
		SoapObject request = new SoapObject(serviceNameSpace, "actCheck");		
		request.addProperty("memberId", memberId);
		request.addProperty("actCode", actCode);		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
		try {
			ht.call(serviceNameSpace + "actCheck", envelope);//调用webservice
		} catch (XmlPullParserException e1) {
			return setActCheckResult;			
		} catch (IOException e1) {		
			return setActCheckResult;
		}	
		try{
		if (envelope.getResponse() != null){	
			SoapObject result = (SoapObject)envelope.bodyIn;	
			setActCheckResult = result.getProperty(0).toString();
			if (setActCheckResult.equals("anyType{}")){
				setActCheckResult = "";
			}
		}else return null;
		}
		catch(org.ksoap2.SoapFault u) {
			 return null;	
		}
			
		return setActCheckResult;
	}
	
		/**
		* 根据条件查询
		* @param productTypeId
		* @param queryContidtionFlag
		* @param queryCondition
		* @param conditionValue
		* @param spreadPattern
		* @param sortord
		* @param showPages
		* @param showCount
		* @return ArrayList<DBModel>
		*/
	public static List<DBModel> queryByProductTypeNew(String productTypeId,String queryContidtionFlag,String queryCondition,String conditionValue,String spreadPattern,String sortord,String showPages,String showCount){
			// Calls queryByProductTypeP1 with the same properties as queryByProductType plus
			// conditionValueType.
			SoapObject request = new SoapObject(serviceNameSpace, "queryByProductTypeP1");	
			String type = "jg,mlcz,mltx,mlzd,mlhx,shjj";
			// conditionValue must be non-null because equals is called on it. When it is empty,
			// conditionValueType is sent empty too; otherwise the fixed comma-separated list above
			// is sent.
			if(conditionValue.equals("")){
				type="";
			}
			System.out.println(productTypeId+"-productTypeId--\n"+queryContidtionFlag+"--queryContidtionFlag--\n"+queryCondition+"--queryCondition--\n"+conditionValue+"--conditionValue--内容\n"+type+"--type\n"+spreadPattern+"-spreadPattern-\n"+sortord+"-sortord-\n"+showPages+"-showPages-\n"+showCount+"-showCount-\n");
			request.addProperty("productTypeId", productTypeId);
			request.addProperty("queryContidtionFlag", queryContidtionFlag);
			request.addProperty("queryCondition", queryCondition);
			request.addProperty("conditionValue", conditionValue);
			request.addProperty("conditionValueType", type);
			request.addProperty("spreadPattern",spreadPattern);
			request.addProperty("sortord",sortord);
			request.addProperty("showPages", showPages);
			request.addProperty("showCount", showCount);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
			envelope.dotNet=true;
			envelope.setOutputSoapObject(request);
			
			new MarshalBase64().register(envelope);
			HttpTransportSE ht = new HttpTransportSE(serviceURL);		
			ht.debug=true;
			ArrayList<DBModel> list=null;
			try {
				ht.call(serviceNameSpace + "queryByProductTypeP1", envelope);//调用webservice				
			} catch (IOException | XmlPullParserException e) {
				return list;
			}
			try {
				if (envelope.getResponse() != null){	
					list = Regulation.getArrayListData(envelope);			
				} 
			} catch (Exception e) {
			}
	        return list;
		}
	/**
	 * Sends productType and fabricId to getFabricImages and logs both first. Null stands for a
	 * transport error, a parse error, an empty reply or a fault.
	 */
	public static ArrayList<DBModel> getAcc(String productTypeId,String fabricid){
		ArrayList<DBModel> list=null;
		System.out.println(tag+"--getAcc:productTypeId = "+productTypeId+";fabricid = "+fabricid);
		String methodName="getFabricImages";
		SoapObject request = new SoapObject(serviceNameSpace, methodName);//定义一个SoapObject对象  
		request.addProperty("productType", productTypeId);
		request.addProperty("fabricId", fabricid);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
		
		try {
			ht.call(serviceNameSpace+methodName, envelope);//调用webservice
		} catch (IOException e) {
			System.out.println("getRequestInfo网络连接失败2!");
			
			e.printStackTrace();
			return list;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return list;
		}
		
		try{

			if (envelope.getResponse() != null){	 	
				
				// Uses the Regulation overload that also receives the operation name, unlike the
				// other list methods, which pass only the envelope.
				list = Regulation.getArrayListData(envelope, methodName);
				
			}
		}
		catch(org.ksoap2.SoapFault u) {
			u.printStackTrace();
		}
	
		return list;
		
	}
	
	/**
	 * Downloads an image over plain HTTP GET and decodes it, downsampled so its width is near the
	 * requested width.
	 */
	public static Bitmap downLoadPic(String url,int width){
		// Stays null unless the server answers 200 and the stream decodes. The outer Throwable
		// catch swallows every other outcome, including OutOfMemoryError.
		Bitmap bitmap = null;
		// Requests a garbage collection before a possibly large bitmap is allocated; the VM is
		// free to ignore the request.
		System.gc();
		// url is a path relative to designURLTitle, so "img/a.jpg" is fetched from the site root
		// followed by img/a.jpg.
		HttpGet httpRequest=new HttpGet(designURLTitle+url);
		MLog.s(new StringBuilder(designURLTitle).append(url).toString());
		HttpClient httpclient = new DefaultHttpClient(); 
		try{
			try{
			HttpResponse response=httpclient.execute(httpRequest);
			HttpEntity entity = response.getEntity();
			// Any status other than 200 skips decoding and returns null, while the client is still
			// shut down in finally.
			if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
				// Buffers the whole body in memory so the content can be read twice: once for the
				// size and once for the pixels.
				BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(entity);
				InputStream is = bufferedHttpEntity.getContent();    		
	    		BitmapFactory.Options opts = new BitmapFactory.Options();
	    		// First pass: with inJustDecodeBounds set, decodeStream fills opts.outWidth and
	    		// opts.outHeight without allocating pixels and returns null.
	    		opts.inJustDecodeBounds = true;
	    		// 获取这个图片的宽和高
	    		bitmap = BitmapFactory.decodeStream(is, null, opts); //此时返回bm为空
	    		// 计算缩放比
	    		int scale = (int) (opts.outWidth / width);
	    		// The factor comes from integer division: 1200 px for width 300 gives 4, and for
	    		// width 500 gives 2 (2.4 truncated). An image narrower than width gives 0, clamped
	    		// here to 1 for no downsampling. A width of 0 throws ArithmeticException, which
	    		// the Throwable catch turns into null.
	    		if (scale <= 0) {
	    			scale = 1;
	    		}
	    		// Must be cleared before the second pass, or decodeStream would again return only
	    		// the bounds.
	    		opts.inJustDecodeBounds = false;
	    		// The decoder keeps one pixel in scale along each axis, so a factor of 4 cuts
	    		// memory by 16; Android may round a factor that is not a power of two down to one.
	    		opts.inSampleSize = scale;
	    		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
	    		opts.inPurgeable = true; //同时设置才会有效
	    		opts.inInputShareable = true; //当系统内存不够时候图片自动被回收
	    		// Second pass decodes from a fresh stream of the buffered entity, because the
	    		// first stream was already consumed.
	    		bitmap = BitmapFactory.decodeStream(bufferedHttpEntity.getContent(), null, opts);
	    		is.close();
				}
			} 
		 catch (ClientProtocolException e) {	
				e.printStackTrace();
			} catch (IOException e) {	
				e.printStackTrace();
			} finally {
				// Releases the client's connections in finally, whether the request succeeded,
				// failed or threw.
				httpclient.getConnectionManager().shutdown();
			}
		} catch (Throwable e) {
		}
		return bitmap;	
	}
	/**
	 * 新查询创建一个方法
	 * @param productType
	 * @param cardCode
	 * @param cardPass
	 * @return
	 */
	public static  ArrayList<DBModel> checkCardInfoNew(String productType,String cardCode,String cardPass){
		// Sends productType, cardCode and cardPass to checkCardInfoNew and returns rows instead of
		// the single text value checkCardInfo gives.
		ArrayList<DBModel> list=null;
		System.out.println("new method:"+productType+"=="+cardCode);
		// The operation name is a local literal used for both the request element and the action.
		String methodName="checkCardInfoNew";
		SoapObject request = new SoapObject(serviceNameSpace, methodName);
		request.addProperty("productType", productType);
		request.addProperty("cardCode", cardCode);
		request.addProperty("cardPass", cardPass);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
		
		try {
			ht.call(serviceNameSpace + methodName, envelope);//调用webservice
		} catch (IOException e) {	
			e.printStackTrace();
			return list;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return list;
		}
		
		try{
			if (envelope.getResponse() != null){	
				list = Regulation.getArrayListData(envelope);
			}
		}catch(org.ksoap2.SoapFault u) {
			u.printStackTrace();
		}
	
		return list;
	}
	
	public static String getMailVerifyCode(String email,String pwd,String verifyType){
		String methodName="getMailVerifyCode";
		// Starts as "", which is also what every failure returns, so an empty answer, a transport
		// error, a parse error and a fault all look the same to callers.
		String result="";
		SoapObject request = new SoapObject(serviceNameSpace, methodName);
		request.addProperty("email", email);
		request.addProperty("pwd", pwd);
		request.addProperty("verifyType", verifyType);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
		
		try {
			// Call and reply handling share one try. A SoapFault from getResponse is an
			// IOException in ksoap2, so it lands in the first catch and leaves the result "".
			ht.call(serviceNameSpace + methodName, envelope);//调用webservice
			if (envelope.getResponse() != null){	
				SoapObject result2 = (SoapObject)envelope.bodyIn;	
				result = result2.getProperty(0).toString();
				if (result.equals("anyType{}")){
					result = "";
				}
			}
		} catch (IOException e) {	
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}	
		return result;
	}
	
	/**
	 * Sends the operation with no parameters and returns the first result value, or "" for an
	 * empty element and for every failure, as in getMailVerifyCode.
	 */
	public static String getRegConfig(){
		String methodName="getRegConfig";
		String result="";
		SoapObject request = new SoapObject(serviceNameSpace, methodName);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		new MarshalBase64().register(envelope);
		HttpTransportSE ht = new HttpTransportSE(serviceURL);		
		ht.debug=true;
		
		try {
			// A fault thrown by getResponse is caught as an IOException below and leaves the
			// result "".
			ht.call(serviceNameSpace + methodName, envelope);//调用webservice
			if (envelope.getResponse() != null){
				SoapObject result2 = (SoapObject)envelope.bodyIn;	
				result = result2.getProperty(0).toString();
				if (result.equals("anyType{}")){
					result = "";
				}
			}
		}catch (IOException e) {	
			e.printStackTrace();
		}catch (XmlPullParserException e) {
			e.printStackTrace();
		}	
		return result;
	}
}
