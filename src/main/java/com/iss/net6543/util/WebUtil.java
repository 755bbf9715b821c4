/*
 * Sends SOAP 1.1 requests in .NET style to WebService.serviceURL and unpacks the replies into
 * lists of BaseModel. Every soapOperate overload follows the same order: check connectivity, build
 * a SoapObject from paired name and value arrays, register base64 marshalling, call the endpoint
 * and return a SoapObject. Each overload returns the string "neterror" when offline and null on
 * any failure. The overloads differ in which byte arrays they attach and in which operation names
 * keep the whole body rather than getResponse. parseStringResult and parseResult then read these
 * objects; the layout that parseResult expects is chosen by the method name the caller passes.
 */
package com.iss.net6543.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebUtil
{
	/**
	 * Prefix for the log lines written by this class.
	 */
	private static String TAG = WebUtil.class.getSimpleName();
	
	/**
	 * Counts a network that is still connecting as connected; a null active NetworkInfo means
	 * there is no network.
	 */
	public static boolean isNetworkConnected(Context context)
	{
	    ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo ni = mgr.getActiveNetworkInfo();

	    return ni != null && ni.isConnectedOrConnecting();		
	}
	
	/**
	 * Returns null without checking the network or calling when both picBack1 and picBack2 are
	 * null. Otherwise it returns "neterror" when offline, the response SoapObject on success, or
	 * null after any exception. Callers must check the type before casting.
	 */
	public static Object soapOperate(Context context, String operationName, String[] parameterNames, String[] parameterValues,byte[] picBack1,byte[] picBack2, byte[] picHead2)
	{
		Object obj = null;
		
		if(picBack1 == null && picBack2 == null){
			obj = null;
		}else if(!isNetworkConnected(context))
		{
			obj = "neterror";
		}
		
		else
		{
			// The timeout is 20 * 1000 = 20000 milliseconds.
			HttpTransportSE ht = new HttpTransportSE(WebService.serviceURL, 20 * 1000);
			ht.debug = true;
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			SoapObject soapObject = null;
            soapObject = new SoapObject(WebService.serviceNameSpace, operationName);
			
	        // Names and values are paired by index, so parameterValues needs at least as many
	        // entries as parameterNames.
	        if(null != parameterNames && null != parameterValues && parameterNames.length != 0 )
	        {
	        	for(int i = 0; i < parameterNames.length; i++)
	        	{
	        		MLog.s(TAG + "--soapGetInfo:"+ operationName + ":" + parameterNames[i]);
	        		soapObject.addProperty(parameterNames[i], parameterValues[i]);
	        	}
	        }
	        // The three arrays are sent under the fixed names picFront, picBack and picHeadOld,
	        // whatever the operation.
	        soapObject.addProperty("picFront", picBack1);
	        soapObject.addProperty("picBack", picBack2);
	        soapObject.addProperty("picHeadOld", picHead2);
	        envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);
            // Registering MarshalBase64 lets the byte[] properties be serialised as base64 text.
            new MarshalBase64().register(envelope);
            try {
            	// The SOAPAction is the namespace with the operation name appended.
            	ht.call(WebService.serviceNameSpace + operationName, envelope);
				// For uploadPicSyj the whole body object is kept, whereas getResponse would return
				// only its first property.
				if (operationName.equals("uploadPicSyj")) {
				 
				 SoapObject object = (SoapObject)envelope.bodyIn;
				 if (object != null)
				 {
				 obj = object;
				 }
				 }else {
				 SoapObject object = (SoapObject) envelope.getResponse();
				 if (object != null) {
				 obj = object;
				 }
				 }
			} catch (IOException e) {
				MLog.e(TAG, "IOException");
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				MLog.e(TAG, "XmlPullParserException");
				e.printStackTrace();
			}catch (Exception e)
			{
				MLog.e(TAG, "Exception");
				e.printStackTrace();
			}
		}
		return obj;
	}

	/**
	 * Same flow and return values as the three-array overload, but the images are sent as image1
	 * and image2. Four operations keep bodyIn instead of getResponse.
	 */
	public static Object soapOperate(Context context, String operationName, String[] parameterNames, String[] parameterValues,byte[] picBack1,byte[] picBack2)
    {
        Object obj = null;
        
        if(picBack1 == null && picBack2 == null){
        	obj = null;
        }else if(!isNetworkConnected(context))
        {
            obj = "neterror";
        }
        
        else
        {
            HttpTransportSE ht = new HttpTransportSE(WebService.serviceURL, 20 * 1000);
            ht.debug = true;
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            SoapObject soapObject = null;
            soapObject = new SoapObject(WebService.serviceNameSpace, operationName);
            
            if(null != parameterNames && null != parameterValues && parameterNames.length != 0 )
            {
                for(int i = 0; i < parameterNames.length; i++)
                {
                    MLog.s(TAG + "--soapGetInfo:"+ operationName + ":" + parameterNames[i]);
                    soapObject.addProperty(parameterNames[i], parameterValues[i]);
                }
            }
            soapObject.addProperty("image1", picBack1);
            soapObject.addProperty("image2", picBack2);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);
            new MarshalBase64().register(envelope);
            try {
                ht.call(WebService.serviceNameSpace + operationName, envelope);
                SoapObject object = null;
                if (operationName.equals("submitCart") || operationName.equals("DeleteCart") || operationName.equals("submitOrderByCart") || operationName.equals("uploadPicAfterSubmitOrder"))
				{
                	object = (SoapObject)envelope.bodyIn;
				}else {
					object = (SoapObject) envelope.getResponse();
				}
                if (object != null)
                {
                 obj = object;
                }
            } catch (IOException e) {
                MLog.e(TAG, "IOException");
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                MLog.e(TAG, "XmlPullParserException");
                e.printStackTrace();
            }catch (Exception e)
            {
                MLog.e(TAG, "Exception");
                e.printStackTrace();
            }
        }
        return obj;
    }
	
	/**
	 * Has no image precondition, so a call is always made when the device is online.
	 */
	public static Object soapOperate(Context context, String operationName, String[] parameterNames, String[] parameterValues)
    {
        Object obj = null;
        
        if(!isNetworkConnected(context))
        {
            obj = "neterror";
        }
        
        else
        {
            HttpTransportSE ht = new HttpTransportSE(WebService.serviceURL, 20 * 1000);
            ht.debug = true;
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            SoapObject soapObject = null;
            soapObject = new SoapObject(WebService.serviceNameSpace, operationName);
            
            if(null != parameterNames && null != parameterValues && parameterNames.length != 0 )
            {
                for(int i = 0; i < parameterNames.length; i++)
                {
                    MLog.s(TAG + "--soapGetInfo:"+ operationName + ":" + parameterNames[i]);
                    soapObject.addProperty(parameterNames[i], parameterValues[i]);
                }
            }
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);
            new MarshalBase64().register(envelope);
            try {
                ht.call(WebService.serviceNameSpace + operationName, envelope);
                SoapObject object =null;
                // Six operations read the whole body; every other operation reads getResponse.
                if (operationName.equals("submitCart") || operationName.equals("DeleteCart") || operationName.equals("submitOrderByCart") || 
                		operationName.equals("uploadPicAfterSubmitOrder")||operationName.equals("getCartCount")
                		||operationName.equals("SubmitInfo")){
                	object=(SoapObject)envelope.bodyIn;
                }else {
                	 object = (SoapObject) envelope.getResponse();
                }
                if (object != null)
                {
                 obj = object;
                }
            } catch (IOException e) {
                MLog.e(TAG, "IOException");
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                MLog.e(TAG, "XmlPullParserException");
                e.printStackTrace();
            }catch (Exception e)
            {
                MLog.e(TAG, "Exception");
                e.printStackTrace();
            }
        }
        return obj;
    }
	
	
	/**
	 * 返回的是单个String类型
	 * @param object
	 * @return
	 */
	public static String parseStringResult(Object object)
	{
		// Reads the first property of a reply as text; a null reply or "anyType{}" gives "".
		// Passing the "neterror" string would fail the SoapObject cast.
		String result = "";
		if(null == object)
			return result;
		
		SoapObject soapObject = (SoapObject) object;
		result = soapObject.getProperty(0).toString();
		if(result.equals("anyType{}"))
			result = "";
		System.out.println("parseStringResult : "+result);
		return result; 
	}
	
	/**
	 * Builds one clazz instance per row with newInstance, so clazz needs an accessible no-argument
	 * constructor, and fills it through addValues. methodname selects where the rows sit in the
	 * tree. The method is synchronized on the class, so calls from different threads run one at a
	 * time.
	 */
	public static synchronized ArrayList<BaseModel> parseResult(Object result, Class<? extends BaseModel> clazz,String methodname)
    {
        // Only reflection exceptions are caught below, so a non-SoapObject result such as
        // "neterror" throws from this cast.
        SoapObject  object = (SoapObject) result;
        ArrayList<BaseModel> array = new ArrayList<BaseModel>();
        
        if(object != null){
        	try
        	{
        		BaseModel bm = null;
        		int count = object.getPropertyCount();
        		//根据服务器返回的不同情况确定切割的方案
        		if(methodname.equals("getCartList") || methodname.equals("getMyCouponList"))
        		{
        			// For the cart and coupon lists the rows are at object[1][0][j]; fewer than
        			// two properties, or an empty second property, gives an empty list.
        			if(count < 2)
        				return array;
        			object = (SoapObject)object.getProperty(1);
        			if(object.getPropertyCount() == 0)
        				return array;
                        object = (SoapObject) object.getProperty(0);
        			count = object.getPropertyCount();
                    MLog.s(count+"");
                    MLog.s(""+object);
                    for(int j = 0; j<count;j++){
        				SoapObject object2 = (SoapObject)object.getProperty(j);
        				bm = clazz.newInstance();
        				bm.addValues(object2,bm);
        				array.add(bm);
        			}
        		}else if(methodname.equals("2"))
        		{
        			// Each direct property, which need not be a SoapObject, is passed to addValues
        			// as one row.
        			for(int j = 0; j<count;j++){
        				Object object2 = object.getProperty(j);
        				bm = clazz.newInstance();
        				bm.addValues(object2,bm);
        				array.add(bm);
        			}
        			
        		}
        		else if(methodname.equals("3"))
                {
        		    // Yields at most one model, taken from object[1][0][0].
        		    if(count >= 2)
        		    {
        		        SoapObject object3 = (SoapObject)object.getProperty(1);
        		        int count2 = object3.getPropertyCount();
        		        System.out.println(count2);
        		        if(count2 != 0){
        		            object3 = (SoapObject)object3.getProperty(0);
        		            object3 = (SoapObject)object3.getProperty(0);
        		            {
        		                SoapObject object2 = object3;
        		                bm = clazz.newInstance();
        		                bm.addValues(object2,bm);
        		                array.add(bm);
        		            }
        		        }
        		    }
        		    
                }
        		else {
        			// Default layout: every direct child is a row.
        			if(object != null)
        			{
        				count = object.getPropertyCount();
        				MLog.s(count+"");
        				MLog.s(""+object);
        				for(int j = 0; j<count;j++){
        					SoapObject object2 = (SoapObject)object.getProperty(j);
        					bm = clazz.newInstance();
        					bm.addValues(object2,bm);
        					array.add(bm);
        				}
        			}
        		}
            }catch (IllegalAccessException e) {
            	// On a reflection failure the rows built so far are still returned.
            	MLog.e(TAG, "parseResult:IllegalAccessException");
            	e.printStackTrace();
            } catch (InstantiationException e) {
            	MLog.e(TAG, "parseResult:InstantiationException");
            	e.printStackTrace();
            }
        }
        
        return array;
    }
}
