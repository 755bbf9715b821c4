/*
 * Submits the logged-in member's pending local orders and their photos to a web service, showing
 * one of three panels: in progress, failed or succeeded. In the normal mode, init reads the
 * ORDER_DET rows with DELETE_FLAG "0" on a worker thread and checks the photos of the last row. It
 * uploads them through getDataImage1, then runs submitOrderThread, which races the order upload
 * against a 15-second timer and sends one result code to the handler built by isSubmit. On
 * success, that handler clears local photo rows, files and order rows. When the
 * GET_SUBMITORDER_PARAMETERS extra is true, the activity instead resends one or two photos for an
 * existing order through reStartTakePic, using names kept in static Constant fields, and mHandler
 * shows the result. The worker threads touch views only by posting to handler or mHandler, and
 * getImage must fill mpic_fir and mpic_sec before getDataImage1 reads them.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.WebService;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.xmlpull.v1.XmlPullParserException;

public class SubmitOrder extends Activity {
    /**
     * The three panels below are switched so that exactly one is visible at a time: submit_layout
     * while working, submit_fail_layout on failure, submit_success_layout on success.
     */
    private RelativeLayout submit_layout;
    private RelativeLayout submit_fail_layout;
    private ImageView progressBar;
    private RelativeLayout submit_success_layout;
    private Button sumit_go;
    private Button lookorder;
    private Handler handler;
    /**
     * One-slot holders for the first and second photo file names chosen by getImage. A slot holds
     * "error" when the file can't be read, and stays null when there is no second photo.
     */
    private String[] mpic_fir;
    private String[] mpic_sec;
    /**
     * Number of pending ORDER_DET rows for the member, written by both getCount and getImage.
     */
    private int count = 0;
    private String submit_result = "";
    private String result = "";
    private Button fail_Back = null;
    private Button fail_ReTest = null;
    private String imageName = "";
    /**
     * Directory prefix of local photos plus Constant.PHONE_IMAGE_URL, set once in onCreate; bare
     * file names are appended to it to build full paths.
     */
    private String imagefile;
    private boolean msdexsit = false;
    private TextView submitOrder_text;
    private Handler mHandler;
    /**
     * Intent extra key; when true, the activity runs in photo-resubmit mode instead of submitting
     * orders.
     */
    private final String GET_SUBMITORDER_PARAMETERS = "GET_SUBMITORDER_PARAMETERS";
    private boolean mGetSubmitParameters;
    private final int mGetShoopCarCount = 1;
    private final int mGetShoopCarCountS = 2;
    /**
     * Full local paths of the first and second photo in resubmit mode, split from
     * DataSheetOrderdetField.getPic_add; the second stays null when only one path exists.
     */
    private String takePicFirst = null;
    private String takePicSecond = null;
    private String mReturn = "";
    /**
     * Set true when submitOrderThread starts and false once either its upload thread or its timer
     * finishes.
     */
    private boolean mbool=true;
    /**
     * Read from the "online" extra; when true, submitFailedModAccount tells the server to change
     * the member's login state after each result.
     */
    private boolean monline_bool=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.senddingdan);
        {
            submit_layout = (RelativeLayout) findViewById(R.id.submit_order);
            submit_fail_layout = (RelativeLayout) findViewById(R.id.submit_fail);
            progressBar = (ImageView) findViewById(R.id.progressBar);
            submit_success_layout = (RelativeLayout) findViewById(R.id.submitsuccess_Layout);

            // Start with only the in-progress panel shown; the handlers switch panels later.
            submit_layout.setVisibility(View.VISIBLE);
            submit_fail_layout.setVisibility(View.GONE);
            submit_success_layout.setVisibility(View.GONE);

            sumit_go = (Button) findViewById(R.id.sumit_go);
            // Both success buttons stay unclickable until handler case 0 enables them after a
            // successful submit.
            sumit_go.setClickable(false);
            lookorder = (Button) findViewById(R.id.lookorder);
            lookorder.setClickable(false);
            // Leaving the success screen finishes every activity tracked in
            // MainService.allActivity, as well as this one.
            sumit_go.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    clearStackOfActivity();
                }
            });
            lookorder.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // OrdersManager is started before the tracked stack is finished, so the user
                    // lands on the order list.
                    Intent intent = new Intent();
                    intent.setClass(SubmitOrder.this, OrdersManager.class);
                    startActivity(intent);
                    clearStackOfActivity();
                }
            });
            // Photos live under the external storage root when it is mounted, otherwise under the
            // app's private files directory.
            if (existSDcard()) {
                imagefile = Environment.getExternalStorageDirectory()
                        .toString() + Constant.PHONE_IMAGE_URL;
            } else {
                imagefile = getFilesDir().getPath() + Constant.PHONE_IMAGE_URL;
            }
        }
        // getExtras() is used without a null check, so the launching intent must carry extras.
        monline_bool=this.getIntent().getExtras().getBoolean("online");
        fail_Back = (Button) findViewById(R.id.submitfail_Back);
        fail_ReTest = (Button) findViewById(R.id.submitfail_ReTest);
        submitOrder_text = (TextView) findViewById(R.id.submitOrder_text);
        Intent intent_ = getIntent();
        mGetSubmitParameters = intent_.getBooleanExtra(
                GET_SUBMITORDER_PARAMETERS, false);
        if (mGetSubmitParameters) {
            lookorder.setVisibility(View.GONE);
            // pic_add holds one or two paths separated by ";". For example, "d/x.jpg;d/y.jpg"
            // gives takePicFirst "d/x.jpg" and takePicSecond "d/y.jpg".
            String[] takePic = DataSheetOrderdetField.getPic_add().split(";");
            if (takePic.length == 1) {
                takePicFirst = takePic[0];
            } else if (takePic.length > 1) {
                takePicFirst = takePic[0];
                takePicSecond = takePic[1];
                // The static name is filled only while it is an empty string, so a name kept from
                // an earlier attempt is reused. The substring starts at the last "/" and that
                // slash is then removed, so "d/y.jpg" becomes "y.jpg".
                if (Constant.TAKEPICRESTARTSECOND != null
                        && Constant.TAKEPICRESTARTSECOND.equals("")) {
                    Constant.TAKEPICRESTARTSECOND = takePicSecond.substring(
                            takePicSecond.lastIndexOf("/")).replace("/", "");
                }
            }

            // Same rule for the first photo: "d/x.jpg" gives "x.jpg" when TAKEPICRESTARTFIRST is
            // currently "".
            if (Constant.TAKEPICRESTARTFIRST != null
                    && Constant.TAKEPICRESTARTFIRST.equals("")) {
                Constant.TAKEPICRESTARTFIRST = takePicFirst.substring(
                        takePicFirst.lastIndexOf("/")).replace("/", "");
            }
        }
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Back is swallowed while the submit is in progress, so the user can't leave
            // mid-upload. On the failure or success panel it closes the whole tracked stack
            // instead.
            if (submit_layout.getVisibility() == View.VISIBLE) {
                System.out.println("onkeydown");
                return true;
            } else {
                clearStackOfActivity();
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    void init() {
        // Normal mode only; resubmit mode skips the order upload and uses reStartTakePic below.
        if (mGetSubmitParameters != true) {
            // The handler must exist before the worker thread starts, because that thread sends
            // and posts to it.
            isSubmit();// 处理handler 传递信息
            count = getCount(Constant.login_MemberId);
            new Thread() {
                public void run() {
                    try {
                        // getImage returns "true" when the needed photos are readable, "2" for a
                        // row whose IS_OLD_CUSTOM is not "0", and "error" otherwise. A failed
                        // query or an empty result makes it throw, which is reported as -2.
                        imageName = getImage(Constant.login_MemberId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(-2);
                        return;
                    }
                    // Photos go first; the order data is sent only when every photo upload
                    // succeeded.
                    if (imageName.equals("true")) {
                        boolean imageflag = getDataImage1(imageName);
                        if (imageflag) {
                            // Text changes are posted to the UI thread because this worker thread
                            // may not touch views.
                            handler.post(new Runnable() {

                                public void run() {
                                    submitOrder_text.setText("正在提交订单数据...");
                                }
                            });
                            submitOrderThread();
                        } else {
                            handler.sendEmptyMessage(-2);
                        }
                    } else if (imageName.equals("2")) {
                        // Result "2" skips the photo upload entirely and sends the order data
                        // straight away.
                        handler.post(new Runnable() {

                            public void run() {
                                submitOrder_text.setText("正在提交订单数据...");
                            }
                        });
                        submitOrderThread();
                    } else {
                        // Any other result, such as "error" for an unreadable photo, shows the
                        // failure panel through code 1.
                        System.out.println("没有查询到当前帐号所拍摄的照片!");
                        // 提交失败界面
                        handler.sendEmptyMessage(1);
                    }

                };
            }.start();
        }
        // 加载动画
        {
            // The drawable is decoded only to learn its size, so the spinner rotates around half
            // its width and height. It turns 0 to 360 degrees in 2500 ms at constant speed and
            // repeats forever.
            Bitmap bitmapOrg = BitmapFactory
                    .decodeResource(getResources(),
                            R.drawable.sending_progressbar);
            int pivotX = bitmapOrg.getWidth() / 2;
            int pivotY = bitmapOrg.getHeight() / 2;
            float fromDegrees = 0f;
            float toDegrees = 360f;
            Animation anim = null;
            anim = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
            LinearInterpolator lir = new LinearInterpolator();
            anim.setInterpolator(lir);
            anim.setDuration(2500);
            anim.setRepeatCount(Animation.INFINITE);
            progressBar.startAnimation(anim);
        }
        if (mGetSubmitParameters) {
            // reStartTakePic starts before mHandler is assigned below; its thread sleeps 3 seconds
            // before sending, which gives this method time to create the handler.
            reStartTakePic();
            mHandler = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // arg1 1 means the photos were accepted. The three statics are reset to "" so
                    // that the next resubmit derives fresh names in onCreate.
                    if (msg.arg1 == 1) {
                        if (mGetSubmitParameters) {
                            Constant.TAKEPICRESTARTFIRST = "";
                            Constant.TAKEPICRESTARTSECOND = "";
                            Constant.SETORDERAUTOID = "";
                            submit_layout.setVisibility(View.GONE);
                            submit_fail_layout.setVisibility(View.GONE);
                            submit_success_layout.setVisibility(View.VISIBLE);
                        }

                    } else if (msg.arg1 == 2) {
                        // arg1 2 is a failure; Retry shows the progress panel again and resends
                        // the same photos with the same names.
                        if (mGetSubmitParameters) {
                            submit_fail_layout = (RelativeLayout) findViewById(R.id.submit_fail);
                            submit_layout.setVisibility(View.GONE);
                            submit_fail_layout.setVisibility(View.VISIBLE);
                            submit_success_layout.setVisibility(View.GONE);
                            fail_Back.setOnClickListener(new View.OnClickListener() {

                                public void onClick(View arg0) {
                                    SubmitOrder.this.finish();
                                }
                            });
                            fail_ReTest.setOnClickListener(new View.OnClickListener() {

                                public void onClick(View arg0) {
                                    submit_fail_layout = (RelativeLayout) findViewById(R.id.submit_fail);
                                    submit_layout.setVisibility(View.VISIBLE);
                                    submit_fail_layout.setVisibility(View.GONE);
                                    submit_success_layout
                                            .setVisibility(View.GONE);
                                    reStartTakePic();
                                }
                            });
                        }
                    }

                }
            };
        }
    }

    public void reStartTakePic() {
        new Thread() {
            public void run() {
                try {
                    // Waits 3 seconds before calling the web service.
                    Thread.sleep(3000);// 延迟3秒后提交
                    mReturn = restartTakePic();
                    Message me = new Message();
                    // Null, "", "1", "2", "3" and "-1" mean failure (arg1 2), and "0" means
                    // success (arg1 1). Any other string leaves arg1 at 0, which mHandler acts on
                    // in neither branch.
                    if (mReturn == null || "".equals(mReturn)
                            || "1".equals(mReturn) || "2".equals(mReturn)
                            || "3".equals(mReturn) || "-1".equals(mReturn)) {
                        me.arg1 = 2;
                    } else if (mReturn != null
                            && mReturn.length() > 0 && "0".equals(mReturn)) {
                        me.arg1 = 1;
                    }
                    // The message is sent only when the sleep is not interrupted; an interrupt
                    // ends the thread with no message.
                    mHandler.sendMessage(me);
                } catch (InterruptedException e) {
                }
            };
        }.start();
    }

    /* 重新提交照片 */
    private String restartTakePic() {
        String mReturn = "";
        try {
            // The first photo is sent as the file's raw bytes, while the second is decoded and
            // re-encoded as JPEG by parseByte. An IO or XML parsing error is printed and returns
            // "", which reStartTakePic treats as failure.
            mReturn = WebService.rePhotoGraph(Constant.SETORDERAUTOID,
                    Constant.TAKEPICRESTARTFIRST,
                    Constant.TAKEPICRESTARTSECOND, getImageToByte(takePicFirst),
                    parseByte(takePicSecond));
        } catch (IOException e) {
            System.out.println("字节流转化错误");
        } catch (XmlPullParserException e) {
            System.out.println("XML解析错误");
        }
        return mReturn;
    }

    /* 读取需要发送的图片文件的字节 */
    private byte[] getImageToByte(String _imgName) {
        // Returns null when the name is null, the path is not an existing regular file, or opening
        // or reading fails.
        byte[] bt = null;
        if (_imgName != null) {
            File file = new File(_imgName);
            if (file.exists() && file.isFile()) {
                InputStream is = null;
                try {
                    is = new FileInputStream(_imgName);
                    // The buffer is sized from available() and filled by a single read call.
                    bt = new byte[is.available()];
                    is.read(bt);
                    is.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bt;
    }

    /**
     * Returns null for a null path or an image that can't be decoded; otherwise the JPEG bytes of
     * the decoded bitmap, at quality 85.
     */
    public byte[] parseByte(String url) {
        byte[] bytes = null;
        if (url == null) {
            return bytes;
        }
        Bitmap bitmap = getDataImage(url);
        if (bitmap == null) {
            return bytes;
        }
        bytes = Bitmap2Bytes(bitmap);
        if (bytes == null) {
            return bytes;
        }
        return bytes;

    }

    /**
     * Returns null when the path is missing, is not a regular file, or can't be decoded. A failing
     * close is ignored once decoding is done.
     */
    private Bitmap getDataImage(String url) {
        Bitmap bitmap = null;
        File file = new File(url);
        try {
            if (file.exists() && file.isFile()) {
                BufferedInputStream bos = null;
                bos = new BufferedInputStream(new FileInputStream(file));

                bitmap = BitmapFactory.decodeStream(bos);
                try {
                    bos.close();
                } catch (IOException e) {
                }

            } else {
                bitmap = null;
            }

        } catch (FileNotFoundException e) {
            // The stack trace is printed only when MainService.MTEST_BACK is set.
            if (MainService.MTEST_BACK) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    // 得到数据条数
    private int getCount(String loginId) {
        // Counts only the member's pending rows, those with DELETE_FLAG "0".
        String SQL_PIC;
        ArrayList<DBModel> imageadd1 = null;
        SQL_PIC = "select PIC_ADD ,IS_OLD_CUSTOM from ORDER_DET where MEMBER_AUTO_ID=\""
                + loginId + "\" and DELETE_FLAG=\"0\"";
        try {
            imageadd1 = DBAdapter.doQuery_array(SQL_PIC, null,
                    getApplicationContext());
        } catch (Exception e) {
        }
        // A query that throws leaves the list null, so this size() call then fails.
        count = imageadd1.size();
        return count;
    }

    String getImage(String loginId) {
        String image_Name = "true";
        String SQL_PIC;
        ArrayList<DBModel> imageadd1 = null;
        SQL_PIC = "select PIC_ADD ,IS_OLD_CUSTOM from ORDER_DET where MEMBER_AUTO_ID=\""
                + loginId + "\" and DELETE_FLAG=\"0\"";
        try {
            imageadd1 = DBAdapter.doQuery_array(SQL_PIC, null,
                    getApplicationContext());
        } catch (Exception e) {

        }
        // The same query as getCount; the row count also selects the last pending row below.
        count = imageadd1.size();
        DBModel pic_add = new DBModel();
        mpic_fir = new String[1];
        mpic_sec = new String[1];
        // Records whether the card is mounted; imagefile itself was already fixed in onCreate.
        if (existSDcard()) {
            msdexsit = true;
        } else {
            msdexsit = false;
        }

        {
            // Only the last pending row is checked. With no rows, index -1 throws, and init
            // reports that as -2.
            pic_add = imageadd1.get(count - 1);
            // Item 1 is IS_OLD_CUSTOM. Any value other than "0" returns "2" and leaves both photo
            // slots null.
            if (!pic_add.getItem(1)
                    .equals("0")) {
                image_Name = "2";
            }
            else {
                // Item 0 is PIC_ADD, and each photo keeps only its last path segment. For example,
                // "d/a.jpg;d/b.jpg" gives "a.jpg" and "b.jpg", each checked for read access under
                // imagefile.
                String[] ImagURLInfo = pic_add.getItem(0).toString()
                        .split(";");
                // 获取第一张照片的名字
                String[] ImagURLOne = ImagURLInfo[0].split("/");
                String aa1 = ImagURLOne[ImagURLOne.length - 1];

                if (canReadFile(imagefile + aa1)) {
                    mpic_fir[0] = aa1;
                } else {
                    mpic_fir[0] = "error";
                    image_Name = "error";
                }
                // With a single path, mpic_sec[0] stays null, which getDataImage1 treats as the
                // one-photo case.
                if (ImagURLInfo.length > 1) { // 获取第二张图片的名字
                    String[] ImagURLTwo = ImagURLInfo[1].split("/");
                    String aa2 = ImagURLTwo[ImagURLTwo.length - 1];

                    if (canReadFile(imagefile + aa2)) {
                        mpic_sec[0] = aa2;
                    } else {
                        mpic_sec[0] = "error";
                        image_Name = "error";
                    }
                }
            }
        }
        return image_Name;
    }

    void isSubmit() {
        // Created on the UI thread, so handleMessage runs there and may change views. init
        // replaces it with a new instance on every retry.
        handler = new Handler() {

            public void handleMessage(Message msg) {
                // Runs for every result code, success included, before the panel changes.
                submitFailedModAccount();
                switch (msg.what) {
                    // -2 (local photo or upload errors), -1, and 1 (server codes or missing
                    // photos) share the failure panel. Its Retry calls init again, which
                    // re-uploads the photos as well.
                    case -2:
                    case -1:
                    case 1:
                        // 提交失败界面
                        submit_layout.setVisibility(View.GONE);
                        submit_fail_layout.setVisibility(View.VISIBLE);
                        submit_success_layout.setVisibility(View.GONE);
                        fail_Back.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View arg0) {
                                SubmitOrder.this.finish();
                            }
                        });
                        fail_ReTest.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View arg0) {
                                submit_layout.setVisibility(View.VISIBLE);
                                submit_fail_layout.setVisibility(View.GONE);
                                submit_success_layout.setVisibility(View.GONE);
                                init();
                            }
                        });
                        break;
                    // -3 comes from the 15-second timer in submitOrderThread; it shows a timeout
                    // toast and the same retryable failure panel.
                    case -3:
                        Toast.makeText(SubmitOrder.this, "网络超时，请重试！",
                                Toast.LENGTH_LONG).show();
                        // 提交失败界面
                        submit_layout.setVisibility(View.GONE);
                        submit_fail_layout.setVisibility(View.VISIBLE);
                        submit_success_layout.setVisibility(View.GONE);
                        fail_Back.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View arg0) {
                                SubmitOrder.this.finish();
                            }
                        });
                        fail_ReTest.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View arg0) {
                                submit_layout.setVisibility(View.VISIBLE);
                                submit_fail_layout.setVisibility(View.GONE);
                                submit_success_layout.setVisibility(View.GONE);
                                init();
                            }
                        });
                        break;
                    // Any reply not mapped to -2, -1, 1 or 2 arrives here as 0 and counts as
                    // success.
                    case 0:
                        submit_layout.setVisibility(View.GONE);
                        submit_fail_layout.setVisibility(View.GONE);
                        submit_success_layout.setVisibility(View.VISIBLE);
                        sumit_go.setClickable(true);
                        lookorder.setClickable(true);
                        // Clears the member's photo records in TAKEIMAGE_PIC for the three photo
                        // categories.
                        DBAdapter
                                .doUpdate(
                                        "delete from TAKEIMAGE_PIC where (COMMON_CATEGORY ='TAKE_PIC_ADD_ZC' or COMMON_CATEGORY ='TAKE_PIC_ADD_GG') and MEMBER_AUTO_ID = '"
                                                + Constant.login_MemberId + "'",
                                        getApplicationContext());
                        DBAdapter
                                .doUpdate(
                                        "delete from TAKEIMAGE_PIC where COMMON_CATEGORY ='TAKE_PIC_HIGH' and MEMBER_AUTO_ID = '"
                                                + Constant.login_MemberId + "'",
                                        getApplicationContext());
                        // deteleImageG must read ORDER_DET paths before modifyLocalDb deletes
                        // those rows.
                        deteleImageG();
                        modifyLocalDb();
                        break;
                    case 2:
                        // Code 2 is a failure without retry: the Retry button is hidden and only
                        // Back remains, with a toast asking the user to check the voucher.
                        submit_fail_layout = (RelativeLayout) findViewById(R.id.submit_fail);
                        submit_layout.setVisibility(View.GONE);
                        submit_fail_layout.setVisibility(View.VISIBLE);
                        submit_success_layout.setVisibility(View.GONE);
                        fail_ReTest.setVisibility(View.GONE);
                        fail_Back.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View arg0) {
                                SubmitOrder.this.finish();
                            }
                        });
                        Toast.makeText(SubmitOrder.this,
                                "提交失败，订购券是否有效，请确认。", Toast.LENGTH_LONG)
                                .show();
                        break;

                    default:
                        // 提交失败界面
                        submit_layout.setVisibility(View.GONE);
                        submit_fail_layout.setVisibility(View.VISIBLE);
                        submit_success_layout.setVisibility(View.GONE);
                        fail_Back.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View arg0) {
                                SubmitOrder.this.finish();
                            }
                        });
                        fail_ReTest.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View arg0) {
                                submit_layout.setVisibility(View.VISIBLE);
                                submit_fail_layout.setVisibility(View.GONE);
                                submit_success_layout.setVisibility(View.GONE);
                                init();
                            }
                        });
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    protected void modifyLocalDb() {
        // Reads every order row of the member, whatever its DELETE_FLAG.
        String invalid_SQL = " select ORD_DET_AUTO_ID,DELETE_FLAG from ORDER_DET where MEMBER_AUTO_ID=\""
                + Constant.login_MemberId + "\"";
        List<DBModel> list = new ArrayList<DBModel>();
        list = DBAdapter.doQuery_array(invalid_SQL, null,
                getApplicationContext());
        if (list != null) {
            int size = list.size();
            // With a single row, it is only flagged as submitted ("1") when still pending.
            if (size == 1) {
                if (list.get(0).getItem2().equals("0")) {
                    String update_SQL1 = "update ORDER_DET set DELETE_FLAG=\"1\" where MEMBER_AUTO_ID=\""
                            + Constant.login_MemberId + "\"";
                    DBAdapter.doUpdate(update_SQL1, getApplicationContext());
                }
            } else {
                // With several rows, only the last row the query returns survives, flagged "1".
                // For [A:"1", B:"0", C:"0"], the purge removes A, C is set to "1", and the final
                // delete removes B. An empty list makes get(0) throw.
                if (list.get(0).getItem2().equals("1")) {
                    String delelte_SQL1 = "delete from ORDER_DET where MEMBER_AUTO_ID=\""
                            + Constant.login_MemberId
                            + "\" and DELETE_FLAG=\"1\"";
                    DBAdapter.create_deteleTable(delelte_SQL1, getApplicationContext());
                }
                String update_SQL1 = "update ORDER_DET set DELETE_FLAG=\"1\" where MEMBER_AUTO_ID=\""
                        + Constant.login_MemberId
                        + "\" and ORD_DET_AUTO_ID="
                        + Integer.parseInt(list.get(size - 1).getItem1());
                DBAdapter.doUpdate(update_SQL1, getApplicationContext());
                String delelte_SQL1 = "delete from ORDER_DET where MEMBER_AUTO_ID=\""
                        + Constant.login_MemberId
                        + "\" and DELETE_FLAG=\"0\"";
                DBAdapter.create_deteleTable(delelte_SQL1, getApplicationContext());
            }
        }
    }

    /**
     * 跳转页面时finish所有Activity
     */
    private void clearStackOfActivity() {
        // The length is read once, then each tracked activity is finished before the list is
        // cleared and this activity finishes.
        for (int i = 0, length = MainService.allActivity.size(); i < length; i++) {
            MainService.allActivity.get(i).finish();
        }
        MainService.allActivity.clear();
        finish();
    }

    /**
     * 提交图片到服务器
     */
    public boolean submitOrderImage(String imageName, byte[] imageBuffer) {
        // Any exception from the web call counts as failure.
        try {
            result = new String(WebService.updataOrderImage(imageName,
                    imageBuffer));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        boolean falg;
        // Only the reply "0" counts as success; "1" and every other reply return false.
        if (result.equals("0")) {
            falg = true;
        } else if (result.equals("1")) {
            falg = false;
        } else {
            falg = false;// 暂定
        }
        return falg;

    }
    //提交结束后修改账户登录状态
    private void submitFailedModAccount() {
        // Does nothing unless the activity was opened with "online" true. The web call runs on its
        // own thread because this is called from the UI-thread handler.
        if(monline_bool){
            new Thread(){
                public void run(){
                    System.out.println("---账户登录状态---"+monline_bool);
                    WebService.modifyLoginAccount(Constant.login_MemberId);
                }
            }.start();
        }
    }
    /**
     * Reports one result per submit by racing the upload thread against a 15-second timer on a
     * per-attempt flag. Whichever thread clears the flag first sends its message, and the other then sends
     * nothing. If the timer wins, the user sees the timeout screen (-3) even if the server answers
     * later. The while loop runs at most once because the first pass clears the flag.
     */
    public void submitOrderThread() {
        // Marks a submit as running; the upload thread and the timer each set it false when they
        // finish.
        mbool=true;
        final AtomicBoolean pending = new AtomicBoolean(true);
        Thread th=new Thread(){
            public void run(){
                while(pending.get()){
                    String submit_result = submitOrder();// 调用web方法
                    Message send_message = new Message();
                    // "-2", "-1", "1" and "2" pass through as message codes, and any other reply,
                    // including unexpected text, becomes 0, which is success.
                    if (submit_result.equals("-2")) {
                        send_message.what = -2;
                    } else if (submit_result.equals("-1")) {
                        send_message.what = -1;
                    } else if (submit_result.equals("1")) {
                        send_message.what = 1;
                    } else if (submit_result.equals("2")) {
                        send_message.what = 2;
                    } else {
                        send_message.what = 0;
                    }
                    // The result is dropped when the timer has already cleared the flag, so no second
                    // screen change follows the timeout.
                    if(pending.compareAndSet(true, false))handler.sendEmptyMessage(send_message.what);
                    mbool=false;
                }
                super.run();
            }
        };
        Thread th_1=new Thread(){
            public void run(){
                try {
                    // Waits 15000 ms, then reports a timeout only if the upload thread has not
                    // claimed the flag first.
                    Thread.sleep(15000);//15秒钟的超时
                    if(pending.compareAndSet(true, false)){
                        mbool=false;
                       Message msg=new Message();
                       msg.what=-3;
                       handler.sendEmptyMessage(msg.what);
                    }
                } catch (InterruptedException e) {
                    // An interrupt is handled like an elapsed timeout.
                    if(pending.compareAndSet(true, false)){
                        mbool=false;
                        Message msg=new Message();
                        msg.what=-3;
                        handler.sendEmptyMessage(msg.what);
                    }
                }
                super.run();
            }
        };
        // Both threads start together; the start order does not matter, because the compareAndSet
        // on the shared flag decides which one reports.
        th.start();
        th_1.start();
        
        
    }
    String submitOrder() {
        String SQL;
        // Selects 31 columns in a fixed order; the server reads fields by this position, with
        // PIC_ADD at index 15.
        SQL = "select TYPE_AUTO_ID,PRO_TYPE,PRO_NO,GOOD_NO,FABRIC_NO,BX, COMMIT_COUNT,PRICE,XK_CHAR,XK_FONT, LK_CHAR, LK_FONT,PEP, DET_ADD, MOBILE, PIC_ADD,HEIGHT,IS_HIGH_GET,HG_LK,HG_XK,YOUHUI_TYPE, YOUHUI_CARDNUM, BALANCE ,IS_XM_SERVICE, XM_CATEGORY, XM_DET, XM_PRICE,IS_MT_SERVICE,MT_PRICE,USER_REMARK,IS_OLD_CUSTOM from ORDER_DET where MEMBER_AUTO_ID=\""
                + Constant.login_MemberId + "\"and DELETE_FLAG=\"0\"";

        // Runs on the submit thread, so a slow query counts against the 15-second timer.
        ArrayList<DBModel> orderInfo = DBAdapter.doQuery_array(SQL, null,
                getApplicationContext());
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < orderInfo.size(); i++) {
            DBModel orderInfoTemp = orderInfo.get(i);

            StringBuilder sb1 = new StringBuilder();
            String info = new String();
            // Builds one comma-separated record per row. Column 0 gets no leading comma and each
            // later column gets one, so a row v0..v30 becomes "v0,v1,...,v30".
            for (int j = 0; j < 31; j++) {
                info = orderInfoTemp.getItem(j).toString();
                if (j == 0) {
                    sb1.append("");
                } else if (j == 15) { // 查找本地路径
                    if (existSDcard()) {
                        msdexsit = true;
                        String imagefile = Environment.getExternalStorageDirectory()
                                .toString() + Constant.PHONE_IMAGE_URL;
                        // Every occurrence of the local photo directory is removed from PIC_ADD,
                        // so the server gets bare names such as "a.jpg;b.jpg".
                        info = info.replace(imagefile, "");
                        sb1.append(",");
                    } else {
                        info = info.replace(getFilesDir().getPath()
                                + Constant.PHONE_IMAGE_URL, "");
                        sb1.append(",");
                        msdexsit = false;
                    }
                } else {

                    sb1.append(",");
                }

                sb1.append(info);
            }

            if (orderInfo.size() == 0) {

                sb.append(sb1);
            } else if (i != (orderInfo.size() - 1)) {
                // Records are joined with "^" and the last one has no separator, so two rows give
                // "r1^r2".
                sb.append(sb1 + "^");
            } else {
                sb.append("" + sb1);
            }
            System.out.println("转换后的数据 ============" + sb1.toString());
            System.out.println("----所有商品信息为:" + sb);
        }

        System.out.println(Constant.login_MemberId);
        System.out.println("所有信息后为:::::::::::" + sb);
        // Sends the member id and the joined records; the reply is stored in submit_result and
        // mapped to a code by submitOrderThread.
        String submitOrder_result = WebService.submitOrder(
                Constant.login_MemberId, sb.toString());
        submit_result = submitOrder_result;
        System.out.println(submitOrder_result);
        return submit_result;
    }

    private boolean getDataImage1(String takeImgName1) {
        boolean result = false;

        // The two-photo case needs both slots set. It is reached only after getImage returned
        // "true", so neither slot holds "error" here.
        if (mpic_fir[0] != null && mpic_fir[0] != "" && mpic_sec[0] != null
                && mpic_sec[0] != "") {

            handler.post(new Runnable() {

                public void run() {
                    submitOrder_text.setText("正在提交正面照片...");
                }
            });
            File file1 = new File(imagefile + mpic_fir[0]);
            if (file1.exists() && file1.isFile()) {
                byte[] dd1 = null;
                InputStream is;
                String imageName;
                try {
                    is = new FileInputStream(imagefile + mpic_fir[0]);

                    // Both photos are read as raw bytes, with the buffer sized from available()
                    // and filled by one read.
                    dd1 = new byte[is.available()];

                    is.read(dd1);
                    is.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageName = mpic_fir[0];
                // The second photo is sent only after the first upload succeeds, and result
                // becomes true only when both uploads succeed.
                if (submitOrderImage(imageName, dd1)) {
                    handler.post(new Runnable() {

                        public void run() {
                            submitOrder_text.setText("正在提交侧面照片...");
                        }
                    });
                    File file2 = new File(imagefile + mpic_sec[0]);
                    if (file2.exists() && file2.isFile()) {
                        byte[] dd2 = null;
                        InputStream is2;
                        String imageName1;
                        try {
                            is2 = new FileInputStream(imagefile + mpic_sec[0]);
                            dd2 = new byte[is2.available()];
                            is2.read(dd2);
                            is2.close();

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The second photo is uploaded under the first 17 characters of its file
                        // name; a shorter name makes substring throw.
                        imageName1 = mpic_sec[0].substring(0, 17);
                        if (submitOrderImage(imageName1, dd2)) {
                            result = true;
                        }
                    }

                }
            }
        } else if (mpic_fir[0] != null && mpic_fir[0] != ""
                && (mpic_sec[0] == null || mpic_sec[0] == "")) {
            // The one-photo case is labelled as the spec sheet. The file is decoded and re-encoded
            // as JPEG at quality 85 rather than sent raw; a failed decode gives null bytes.
            handler.post(new Runnable() {

                public void run() {
                    submitOrder_text.setText("正在提交规格表...");
                }
            });
            File file1 = new File(imagefile + mpic_fir[0]);
            if (file1.exists() && file1.isFile()) {
                Bitmap bp2 = BitmapFactory.decodeFile(imagefile + mpic_fir[0]);
                byte[] dd = Bitmap2Bytes(bp2);
                if (submitOrderImage(mpic_fir[0], dd)) {
                    result = true;
                }

            }
        }
        // False when any upload fails, a file is missing, or neither case applies.
        return result;

    }

    /**
     * True only when File.canRead allows reading the path; the file's contents are not checked.
     */
    public boolean canReadFile(String imageName) {
        File file1 = new File(imageName);
        boolean readable;
        if (file1.canRead()) {
            readable = true;
        } else {
            System.out.println("不能读取该文件1!");
            readable = false;
        }
        return readable;
    }

    // 判断SD卡是否存在
    public boolean existSDcard() {
        // True only when the external storage state is MEDIA_MOUNTED; other states, such as
        // read-only, count as absent.
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }

    private byte[] Bitmap2Bytes(Bitmap bm) {
        byte[] bs = null;
        if (bm != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 85; returns null for a null bitmap or when compress reports failure.
            boolean convertFlag = bm.compress(Bitmap.CompressFormat.JPEG, 85,
                    baos);
            if (convertFlag)
                bs = baos.toByteArray();
        }

        return bs;
    }

    private boolean deteleImageG() {
        // Takes PIC_ADD from every order row of the member, pending or not.
        String SqlImage = "select pic_add from ORDER_DET where member_auto_id = '"
                + Constant.login_MemberId + "'";
        ArrayList<DBModel> arrayImageAdd = DBAdapter.doQuery_array(SqlImage,
                null, getApplicationContext());
        String str_image = "";
        if (arrayImageAdd != null) {
            for (int i = 0; i < arrayImageAdd.size(); i++) {
                // Joins the rows with ";" so the later split yields each photo path. For example,
                // rows "p1;p2" and "p3" give "p1;p2;p3", which means three deletions.
                if (i == arrayImageAdd.size() - 1) {
                    str_image = str_image
                            + arrayImageAdd.get(i).getItem1();
                } else {
                    str_image = str_image
                            + arrayImageAdd.get(i).getItem1()
                            + ";";
                }
            }
        }
        if (str_image.length() > 0) {
            String[] str_array = str_image.split(";");
            ArrayList<String> array_img = new ArrayList<String>();
            for (String str_second : str_array) {
                array_img.add(str_second);
            }
            for (int i = 0; i < array_img.size(); i++) {
                final String imageUlr = array_img.get(i).toString();
                // Each file is deleted on its own thread; the method does not wait, and the
                // results are ignored.
                new Thread() {
                    public void run() {
                        Boolean del = deleteFileImage(imageUlr);
                        if (del) {

                        }
                    };
                }.start();
            }
            // Returns true when at least one path was found, even before any deletion finishes.
            if (array_img != null) {
                return true;
            }
        }
        return false;
    }

    private boolean deleteFileImage(String urlFile) {

        boolean deleted = true;
        File fileDirSD = null;
        File fileDir = null;
        // With a mounted card, the file is deleted only when "/sdcard" itself is readable;
        // otherwise the path is deleted directly.
        if (existSDcard()) {
            fileDirSD = new File("/sdcard");
            if (fileDirSD.canRead()) {
                File file = new File(urlFile);
                if (file.exists()) { // 判断文件是否存在
                    try {
                        // The boolean from delete is not checked, so true is returned once the
                        // call has been made.
                        file.delete();
                        return deleted;
                    } catch (Exception e) {
                        deleted = false;
                        return deleted;
                    }
                }
            }
        } else {
            fileDir = new File(urlFile);
            if (fileDir.exists()) { // 判断文件是否存在
                try {
                    fileDir.delete();
                    {
                        return deleted;
                    }
                } catch (Exception e) {
                    deleted = false;
                    return deleted;
                }
            }
        }

        // Reached when the file does not exist, or when "/sdcard" is not readable.
        return false;
    }

}
