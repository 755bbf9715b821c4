/*
 * Formats and reformats dates through SimpleDateFormat patterns: the current time, a given Date, a
 * string parsed and written back in the same pattern, or a string converted from one pattern to
 * another. Each call builds its own formatter with the default locale, so no formatter state is
 * shared between calls. Parse failures are printed, and the methods then return an empty string.
 */
package com.iss.net6543.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间相关方法集合类
 */
public class TimeRender{

     /** 
      * 获取当前时间
      * @param format
      *            例如：yyyy-MM-dd HH:mm:ss或yyyy-MM-dd
      * @return 返回正则化后的时间
      */
     public static String getDateFormat(String format) {
          SimpleDateFormat formatBuilder = new SimpleDateFormat(format);
          return formatBuilder.format(new Date());
     }
     
     
   //获取当前日期
     public static String getDate(String format) {
    	 // Delegates to getDateFormat(String) and formats the current time.
    	 return getDateFormat(format);
     }

     /** 
      * 返回正则化后的时间
      * @param date
      *            需要规划化的时间
      * @param Format
      *            例如：yyyy-MM-dd HH:mm:ss或yyyy-MM-dd
      * @return 返回正则化后的时间
      */
     public static String getDateFormat(String Format, Date date) {
          SimpleDateFormat formatBuilder = new SimpleDateFormat(Format);
          return formatBuilder.format(date);
     }

     /** 
      * 返回正则化后的时间
      * @param Format    例如：yyyy-MM-dd HH:mm:ss或yyyy-MM-dd
      * @param strDate   需要正则化的时间字符串
      * @return 返回正则化后的时间
      */
     public static String getDateFormat(String Format, String strDate) {
          if (strDate.equals(""))
               return "";
          // Turning "T" into a space lets a value like "yyyy-MM-ddTHH:mm:ss" parse with the
          // pattern "yyyy-MM-dd HH:mm:ss". Because parse(String) may stop before the end of the
          // text, a date-only pattern keeps just the leading date part.
          strDate = strDate.replace("T", " ");
          SimpleDateFormat formatBuilder = new SimpleDateFormat(Format);
          String strtime = "";
          try {
               Date strtodate = formatBuilder.parse(strDate);
               strtime = formatBuilder.format(strtodate);
          } catch (Exception e) {
        	  e.printStackTrace();
          }
          return strtime;
     }
     
     
     /** 
      * 按给定格式解析时间字符串
      * @param Format    例如：yyyy-MM-dd HH:mm:ss或yyyy-MM-dd
      * @param strDate   需要解析的时间字符串
      * @return 始终返回空字符串
      */
      public static String getDateFormat1(String Format, String strDate) {
           if (strDate.equals(""))
                return "";
           SimpleDateFormat formatBuilder = new SimpleDateFormat(Format);
           String strtime = "";
           try {
                formatBuilder.parse(strDate).toString();
           } catch (Exception e) {
         	  e.printStackTrace();
           }
           return strtime;
      }
     
     /**
      * Parses dateIn with inFomat and formats the result with outFomat; an empty input or a
      * ParseException gives "".
      */
     public static String castString2DateS(String dateIn,String inFomat,String outFomat){
		 String timeStringResult="";
		 if (dateIn.equals("")){return timeStringResult;}
		 System.out.println(dateIn);
		 SimpleDateFormat formatBuilder = new SimpleDateFormat(inFomat);
		 try{
			  // Only the first 10 characters are parsed, which fits a date-only inFomat such as
			  // yyyy-MM-dd; Math.min keeps the substring in range for shorter input.
			  Date date=formatBuilder.parse(dateIn.substring(0,Math.min(10,dateIn.length())));
			  System.out.println(date);
			  formatBuilder=new SimpleDateFormat(outFomat);
			  timeStringResult=formatBuilder.format(date);
			  System.out.println(timeStringResult);
		 }catch (ParseException e){
			 e.printStackTrace();
		 }
		 
		 return timeStringResult;
		 
	}
}
