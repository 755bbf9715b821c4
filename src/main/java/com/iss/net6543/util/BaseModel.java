/*
 * Abstract base for data models that fill themselves from a SOAP response, an arbitrary object or
 * a database cursor, with helpers that turn missing or placeholder values into empty strings.
 */
package com.iss.net6543.util;

import android.database.Cursor;

import org.ksoap2.serialization.SoapObject;

public abstract class BaseModel {

    public abstract void addValues(SoapObject soapOb,BaseModel base);
    public abstract void addValues(Object object,BaseModel base);
    public abstract void addValues(Cursor cursor,BaseModel base);
    /**
     * Reads a property from the SOAP response; returns "" when it is missing,
     * unreadable or "anyType{}".
     */
    public String checkContent(SoapObject soapOb, String response){
    	String backStr="";
    	try{
    		if(soapOb.hasProperty(response)){
    			backStr=soapOb.getPropertyAsString(response);
    		}else{
    			backStr="";
    		}
    	}catch (NullPointerException e) {
			backStr="";
		}catch(Throwable t){
			
		}
    	// Any other Throwable from the lookup is ignored and backStr stays "", so this reader
    	// never throws to its caller.
    	if(backStr.equals("anyType{}")){
    		backStr="";
    	}
    	return backStr;
    }
    /**
     * Maps the SOAP placeholder "anyType{}" to an empty string.
     */
    public String checkContent( String response){
    	String backStr="";
		backStr=response;
    	if(backStr.equals("anyType{}")){
    		backStr="";
    	}
    	return backStr;
    }

    /**
     * Returns the cursor's text at index, with a NULL column read as "".
     */
    public String isTextIsEmpty(Cursor cursor, int index) {
    	String string = cursor.getString(index);
    	if (string == null) {
			string = "";
		}
        return string;
    }
}
