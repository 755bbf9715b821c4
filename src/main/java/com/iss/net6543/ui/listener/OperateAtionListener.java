/*
 * Callback contract for background work: a result tagged by style, or a network or data error.
 */
package com.iss.net6543.ui.listener;

public interface OperateAtionListener {
    public void onResult(int style,int resultInt,Object objectResult);//返回信息
    public void onNetwork(Exception exception,String message);//网络问题
    public void onError(Exception exception,String message);//数据异常
}
