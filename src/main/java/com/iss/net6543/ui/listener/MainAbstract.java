/*
 * Base for background Runnables that report back to an OperateAtionListener on the thread that
 * created them. Each send method posts to a Handler only while the activity is not finishing and
 * the weakly held callback is still alive. It checks the callback again when the posted task runs.
 */
package com.iss.net6543.ui.listener;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;

public abstract class MainAbstract implements Runnable {

    /**
     * Held weakly, so a pending task does not keep the listener reachable. It may be cleared
     * between the send check and the posted run, hence the second check.
     */
    private WeakReference<OperateAtionListener> mCallback;
    private Activity mActivity;
    private Handler mHandler;
    public MainAbstract(OperateAtionListener callback,Activity activity){
        mCallback =  new WeakReference<OperateAtionListener>(callback);
        mActivity = activity;
        // new Handler() binds to the constructing thread's Looper, so the object must be built on
        // the UI thread for callbacks to run there.
        mHandler = new Handler();
    }

    /**
     * Checked only when sending, not when the posted runnable executes.
     */
    public boolean isCloseThread(){
        return mActivity.isFinishing();
    }


    public void sendOnError(final Exception exception,final String message) {
        if(!isCloseThread()&&mCallback.get() !=null&&mHandler!=null){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback.get() != null) {
                        mCallback.get().onError(exception,message);
                    }
                }
            });
        }
    }

    public void sendOnResult(final int style, final int resultInt, final Object objectResult) {
        if(!isCloseThread()&&mCallback.get() !=null&&mHandler!=null){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback.get() != null) {
                        mCallback.get().onResult(style, resultInt, objectResult);
                    }
                }
            });
        }
    }

    public void sendOnNetwork(final Exception exception,final String message) {
        if(!isCloseThread()&&mCallback.get() !=null&&mHandler!=null){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback.get() != null) {
                        mCallback.get().onNetwork(exception,message);
                    }
                }
            });
        }
    }

}
