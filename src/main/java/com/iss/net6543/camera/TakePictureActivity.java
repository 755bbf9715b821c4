/*
 * Runs a full-screen camera screen that shoots one or two photos, rotates and shrinks each one,
 * writes it as a JPEG to external storage or the app files directory, and records the paths in the
 * local TAKEIMAGE_PIC table. The SurfaceHolder callbacks open and release the Camera. The shutter
 * button or the camera key triggers takePicture, and TakePictureCallback keeps the decoded frame
 * in bitmap_picture until the user saves or retakes it. saveImage_file reports through mHandler,
 * whose success case counts saves in image_time_notes and calls saveDataSqlite after the last
 * photo of the mode. saveDataSqlite stores the paths and moves to the next screen. showStart
 * selects mode 1 (two shots with guide overlays and TakePicSensor) or mode 2 (one shot, overlays
 * hidden).
 */
package com.iss.net6543.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.SubmitOrder;
import com.iss.net6543.ui.products.LookPhotos;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.FileTodo;
import com.iss.net6543.util.PicDispose;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Acts as its own SurfaceHolder callback, so opening and releasing the camera follows the lifetime
 * of the preview surface rather than the activity lifecycle.
 */
@SuppressWarnings("deprecation")
public class TakePictureActivity extends Activity implements SurfaceHolder.Callback, Camera.ErrorCallback {
    private Context mContext;
    private Camera mCamera;
    /**
     * Whether startPreview has been called since the last stop; surfaceChanged starts a preview
     * only when this is false.
     */
    private boolean mPreviewRunning;
    private ImageView myCollimation;
    private Button imgBut_photo_view, imgBut_repeat,
            imgBut_finish;
    /**
     * Flipped on each handled camera-key press: false means a shot was just requested, true means
     * the press restarted the preview.
     */
    private boolean select_shutter = true;
    private SurfaceHolder surfaceHolder;
    private Bitmap bitmap_picture, _bitmap;
    private LinearLayout picterLinearLayout;
    /**
     * Number of photos written successfully in this session; the handler treats 1 as the first
     * photo and 2 as the second.
     */
    private int image_time_notes = 0;
    /**
     * Message codes that saveImage_file posts to mHandler, for success and for failure.
     */
    private final int GET_PHOTOF_ICON = 1;
    private final int GET_PHOTOF_BAD = 2;
    private FrameLayout frameLayout_linehz, framelayout_linesz;
    /**
     * Absolute paths of the saved photos; saveDataSqlite stores both in mode 1 and only
     * photo_img_two in mode 2.
     */
    private String photo_img_one, photo_img_two;
    private TextView picterTextView;
    private SurfaceView mySurfaceView;
    /**
     * Target file of the latest save; the handler reads its path after a success.
     */
    private File myCaptureFile;
    Drawable photo_st, photo_st2;
    private TakePicSensor mTakePicSensor;
    private Handler mHandler;
    /**
     * bel_takePic is true while a new shot may be taken and is cleared once a shot is taken or the
     * session's last photo is saved. bel_takePicc gates the hardware shutter key, and this class
     * only ever clears it.
     */
    public boolean bel_takePic = true, bel_takePicc = false;
    /**
     * Intent flags: the first marks a launch from the order flow, which picks the mode and ends at
     * SubmitOrder; the second marks re-edit mode, which overwrites stored photos.
     */
    private boolean mGetCameraParameters, mGetCameraParametersShow;
    private final String GET_TAKEPIC_PARAMETERS = "GET_TAKEPIC_PARAMETERS", GET_TAKEPIC_SHOW = "GET_TAKEPIC_SHOW";
    /**
     * Stored paths in re-edit mode and the count of saves made against them, used to pick which
     * stored path the next save overwrites.
     */
    private String str_repase[] = null;
    private int repase_count = 0;

    /**
     * requestWindowFeature must come before setContentView, which Android requires. The two intent
     * flags are read before initData because initData branches on them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 减帧空间
        Window myWindow = this.getWindow();
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        myWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.take_picture);
        mGetCameraParameters = getIntent().getBooleanExtra(
                GET_TAKEPIC_PARAMETERS, false);
        mGetCameraParametersShow = getIntent().getBooleanExtra(
                GET_TAKEPIC_SHOW, false);
        setHandler();
        initData();
    }

    @SuppressLint("NewApi")
    private void initData() {
        mContext = this;
        photo_st = getApplicationContext().getResources().getDrawable(
                R.drawable.photo_st);
        photo_st2 = getApplicationContext().getResources().getDrawable(
                R.drawable.photo_st_2);
        myCollimation = (ImageView) findViewById(R.id.Collimation);
        frameLayout_linehz = (FrameLayout) findViewById(R.id.android_frameLayout_linehz);
        framelayout_linesz = (FrameLayout) findViewById(R.id.framelayout_linesz);

        imgBut_repeat = (Button) findViewById(R.id.imgBut_repeat);
        imgBut_finish = (Button) findViewById(R.id.imgBut_finish);
        imgBut_photo_view = (Button) findViewById(R.id.imgBut_photo_view);
        picterTextView = (TextView) findViewById(R.id.picterTextView);
        picterLinearLayout = (LinearLayout) findViewById(R.id.picterLinearLayout);

        // The imgBut_repeat listener saves the held frame and the imgBut_finish listener discards
        // it for a retake, as myButOnClickListener shows. Both buttons stay hidden until a shot is
        // taken.
        imgBut_photo_view.setOnClickListener(new imgBut_photo_b());
        imgBut_repeat.setVisibility(View.INVISIBLE);
        imgBut_finish.setVisibility(View.INVISIBLE);
        imgBut_repeat.setOnClickListener(new myButOnClickListener());
        imgBut_finish.setOnClickListener(new myButOnClickListener());

        // The collimation image starts as photo_st and switches to photo_st2 after a successful
        // save in mode 1.
        myCollimation.setBackgroundDrawable(photo_st);

        // 获取照相的类型
        mySurfaceView = (SurfaceView) this.findViewById(R.id.surface_camera);
        surfaceHolder = mySurfaceView.getHolder();
        // Older platforms need push buffers for a surface that shows a camera preview.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Registering this activity makes surfaceCreated open the camera, so the camera is not
        // opened here.
        surfaceHolder.addCallback(this);
        // Defaults to 0 when the extra is absent, a value that matches neither mode, so neither
        // the label nor the overlays change and no sensor is created.
        showStart = this.getIntent().getExtras().getInt("PhotoTypeSelect", 0);
        // Re-edit mode splits the COMMON_TEXT that saveDataSqlite stored for this mode on ";" into
        // the one or two paths that saveImage_file overwrites.
        String setCOMMON_CATEGORY = showStart == 1 ? "TAKE_PIC_ADD_ZC" : "TAKE_PIC_ADD_GG";
        if (mGetCameraParametersShow) {//再次改单
            String getTakeIMG_SQL = "select COMMON_TEXT from TAKEIMAGE_PIC where COMMON_CATEGORY ='"
                    + setCOMMON_CATEGORY
                    + "' and MEMBER_AUTO_ID = '"
                    + Constant.login_MemberId + "'";// 注册用户
            String v_img_string = DBAdapter.doQuery_String(getTakeIMG_SQL, getApplicationContext());
            // For example, a stored text "a.jpg;b.jpg" gives two paths, one for each shot of mode
            // 1.
            str_repase = v_img_string.split(";");
        }
        // When launched from the order flow, the mode comes from Constant.TAKEPICRESTARTSECOND
        // instead of the extra: non-null gives mode 1 and null gives mode 2. The re-edit category
        // above was chosen from the extra before this override.
        if (mGetCameraParameters) {
            String getStringInfo = Constant.TAKEPICRESTARTSECOND;
            if (getStringInfo != null)
                showStart = 1;
            else if (getStringInfo == null) {
                showStart = 2;
            }
        }
        // Only mode 1 attaches TakePicSensor to the shutter button, which is why onDestroy
        // unregisters it only in this mode.
        if (showStart == 1) {
            imgBut_photo_view.setText("拍摄");
            mTakePicSensor = new TakePicSensor(mContext, imgBut_photo_view, this);
        } else if (showStart == 2) {
            imgBut_photo_view.setText("拍摄尺寸调节表");
            myCollimation.setVisibility(View.GONE);
            frameLayout_linehz.setVisibility(View.GONE);
            framelayout_linesz.setVisibility(View.GONE);
        }
    }

    /**
     * Created from onCreate, so the no-argument Handler is bound to the main thread and its cases
     * may touch views. saveImage_file reports through it instead of changing this state itself.
     */
    private void setHandler() {
        mHandler = new Handler() {
            @SuppressWarnings("deprecation")
            @SuppressLint("NewApi")
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // After each successful save, mode 1 restarts the preview for the next shot
                    // and swaps the collimation image.
                    case GET_PHOTOF_ICON:
                        if (showStart == 1) {
                            mCamera.startPreview();
                            bel_takePic = true;
                            imgBut_photo_view.setVisibility(View.VISIBLE);
                            imgBut_repeat.setClickable(true);
                            imgBut_finish.setClickable(true);
                            myCollimation.setBackgroundDrawable(photo_st2);
                        }
                        // After the first photo, its path is kept and the save guard is re-armed;
                        // mode 1 shows the guides again for the second shot.
                        if (image_time_notes == 1) {
                            photo_img_one = myCaptureFile.toString();
                            isDownButton = true;
                            picterLinearLayout.setVisibility(View.INVISIBLE);
                            if (showStart == 1) {
                                frameLayout_linehz.setVisibility(View.VISIBLE);
                                framelayout_linesz.setVisibility(View.VISIBLE);
                            }
                        }
                        // The second photo of mode 1, or the first photo of mode 2, ends the
                        // session: the shutter is hidden and the paths are stored. In mode 2 with
                        // image_time_notes at 1, both this block and the one above run, so
                        // photo_img_one and photo_img_two hold the same path.
                        if (image_time_notes == 2 || showStart == 2) {
                            bel_takePic = false;
                            repase_count = 0;
                            imgBut_photo_view.setVisibility(View.INVISIBLE);
                            photo_img_two = myCaptureFile.toString();
                            saveDataSqlite(showStart);
                        }
                        break;
                    // A failed save returns to the pre-shot state: the frame is dropped and the
                    // preview is restarted so the user can shoot again.
                    case GET_PHOTOF_BAD:
                        imgBut_photo_view.setVisibility(View.VISIBLE);
                        imgBut_repeat.setVisibility(View.INVISIBLE);
                        imgBut_finish.setVisibility(View.INVISIBLE);
                        imgBut_repeat.setClickable(true);
                        imgBut_finish.setClickable(true);
                        picterLinearLayout.setVisibility(View.INVISIBLE);
                        Toast.makeText(TakePictureActivity.this, "保存失败,请重试！",
                                Toast.LENGTH_SHORT).show();
                        // The failed save gives back the re-edit path it took, so the retry
                        // overwrites the same one.
                        repase_count--;
                        if (bitmap_picture != null) {
                            bitmap_picture.recycle();
                            bitmap_picture = null;
                        }
                        bel_takePic = true;
                        mCamera.startPreview();
                        mPreviewRunning = true;
                        isDownButton = true;
                        if (showStart == 1) {
                            frameLayout_linehz.setVisibility(View.VISIBLE);
                            framelayout_linesz.setVisibility(View.VISIBLE);
                        }
                        break;

                }
            }
        };
    }

    /**
     * Stores the photo paths for the current member under the mode's category, then leaves the
     * screen, so photo_img_one and photo_img_two must already be set. Mode 1 joins both paths with
     * ";", giving for example "/x/1.jpg;/x/2.jpg", and mode 2 stores one path. The same value is
     * also set on DataSheetOrderdetField.
     */
    private void saveDataSqlite(int showStart) {
        String setCOMMON_CATEGORY = "";
        if (showStart == 1) {// 轴测
            setCOMMON_CATEGORY = "TAKE_PIC_ADD_ZC";
            DataSheetOrderdetField.setPic_add(photo_img_one + ";" + photo_img_two);
        } else if (showStart == 2) {// 工程
            setCOMMON_CATEGORY = "TAKE_PIC_ADD_GG";
            DataSheetOrderdetField.setPic_add(photo_img_two);
        }
        String setCommonText = "";
        String sql_up = "select COMMON_TEXT from TAKEIMAGE_PIC where COMMON_CATEGORY ='"
                + setCOMMON_CATEGORY
                + "' and MEMBER_AUTO_ID = '"
                + Constant.login_MemberId + "'";
        sql_up = DBAdapter.doQuery_String(sql_up, getApplicationContext());
        // This is true only when the lookup returned an empty string, meaning there is no row yet
        // for this category and member, so a row is inserted. Otherwise the existing row's text is
        // replaced, so repeated sessions update the row instead of adding new ones.
        if ("".endsWith(sql_up) && sql_up.length() < 1) {
            setCommonText = "insert into TAKEIMAGE_PIC(COMMON_CATEGORY,COMMON_TEXT,MEMBER_AUTO_ID,DELETE_FLAG,VERSION,REMARK,CREATOR,CREATE_DATE,UPDATOR,UPDATE_DATE) values('"
                    + setCOMMON_CATEGORY
                    + "','"
                    + DataSheetOrderdetField.getPic_add()
                    + "','"
                    + Constant.login_MemberId
                    + "','0','1','0','dev01','0','0','0')";
        } else {
            setCommonText = "update TAKEIMAGE_PIC set COMMON_TEXT='"
                    + DataSheetOrderdetField.getPic_add()
                    + "' where COMMON_CATEGORY='" + setCOMMON_CATEGORY + "' and MEMBER_AUTO_ID = '" + Constant.login_MemberId + "'";
        }
        DBAdapter.doUpdate(setCommonText, getApplicationContext());
        MainService.MTEST_BACK = true;
        // Re-edit mode simply finishes back to its caller. The plain flow forwards its own intent,
        // extras included, to LookPhotos. The order flow opens SubmitOrder with
        // GET_SUBMITORDER_PARAMETERS set.
        if (!mGetCameraParameters) {
            if (mGetCameraParametersShow) {
                finish();
            } else {
                Intent intent = this.getIntent();
                intent.setClass(TakePictureActivity.this, LookPhotos.class);
                startActivity(intent);
                finish();
            }
        } else {
            Intent intent = new Intent(TakePictureActivity.this,
                    SubmitOrder.class);
            intent.putExtra("GET_SUBMITORDER_PARAMETERS", true);
            startActivity(intent);
            finish();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = true;
        // A press is handled only while bel_takePicc is true, and each handled press clears it
        // again. select_shutter alternates: the first press focuses and shoots, the next restarts
        // the preview.
        if (keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {// 镜头按键
            if (bel_takePicc) {
                if (mCamera != null) {
                    if (event.getRepeatCount() == 0) {
                        select_shutter = (select_shutter ? false : true);
                        if (select_shutter) {
                            mCamera.startPreview();
                            mPreviewRunning = true;
                            imgBut_photo_view.setVisibility(View.VISIBLE);
                            imgBut_repeat.setVisibility(View.INVISIBLE);
                            imgBut_finish.setVisibility(View.INVISIBLE);
                        } else {
                            // The picture itself is taken in AutoFocusCallback and only if
                            // focusing succeeds. The save and retake buttons appear right away,
                            // but saving does nothing until TakePictureCallback fills
                            // bitmap_picture.
                            AutoFocusCallback mAutoFocusCallback = new AutoFocusCallback();
                            mCamera.autoFocus(mAutoFocusCallback);
                            imgBut_photo_view.setVisibility(View.INVISIBLE);
                            imgBut_repeat.setVisibility(View.VISIBLE);
                            imgBut_finish.setVisibility(View.VISIBLE);
                            bel_takePic = false;
                        }
                    }
                }
                bel_takePicc = false;
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            try {
                showTips();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Other keys keep the default behaviour and return its result.
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    /**
     * Writes the held frame to a JPEG file chosen by storage state and mode, then reports the
     * result through mHandler. The save and retake buttons are disabled first, so no second action
     * starts while the file is written. Both bitmaps are recycled in finally whether or not the
     * write worked, so a retry after failure needs a new shot.
     */
    private void saveImage_file(Bitmap bitmap) {
        picterTextView.setText("正在保存，请稍候...");
        picterLinearLayout.setVisibility(View.VISIBLE);
        imgBut_repeat.setVisibility(View.INVISIBLE);
        imgBut_finish.setVisibility(View.INVISIBLE);
        imgBut_repeat.setClickable(false);
        imgBut_finish.setClickable(false);
        // 保存图片
        boolean exists = existSDcard();
        String pathPhone = "";
        // With external storage mounted, the photo folder is created under its root; otherwise it
        // is created under getFilesDir.
        if (exists) {
            pathPhone = Environment.getExternalStorageDirectory().toString();
            File file = new File(pathPhone);
            if (file.canRead()) {
                File iamge_file = new File(pathPhone + Constant.PHONE_IMAGE_URL);
                if (!iamge_file.exists()) {
                    iamge_file.mkdirs();
                }
            }

            // In re-edit mode a stored pair is overwritten in order: repase_count 1 takes the
            // first path and 2 the second. A single stored path is reused for every save.
            if (mGetCameraParametersShow) {
                if (str_repase != null) {
                    if (str_repase.length == 2) {
                        repase_count++;
                        if (repase_count == 1) {
                            myCaptureFile = new File(str_repase[0]);
                        } else if (repase_count == 2) {
                            myCaptureFile = new File(str_repase[1]);
                        }
                    } else if (str_repase.length == 1) {

                        myCaptureFile = new File(str_repase[0]);
                    }
                } else {
                    myCaptureFile = new File(pathPhone + Constant.PHONE_IMAGE_URL
                            + System.currentTimeMillis() + ".jpg");
                }

            } else {
                // New photos are named by the current time in milliseconds plus ".jpg".
                myCaptureFile = new File(pathPhone + Constant.PHONE_IMAGE_URL
                        + System.currentTimeMillis() + ".jpg");
            }
        } else {
            File dirPath = new File(getFilesDir().getPath() + Constant.PHONE_IMAGE_URL);
            if (!dirPath.exists()) {
                dirPath.mkdirs();
            }

            if (mGetCameraParametersShow) {
                if (str_repase != null) {
                    // In this branch only a stored pair is reused; a single stored path falls to
                    // the else below and gets a new time-named file.
                    if (str_repase.length > 1) {
                        if (str_repase.length == 2) {
                            repase_count++;
                            if (repase_count == 1) {
                                myCaptureFile = new File(str_repase[0]);
                            } else if (repase_count == 2) {
                                myCaptureFile = new File(str_repase[1]);
                            }
                        } else if (str_repase.length == 1) {
                            myCaptureFile = new File(str_repase[0]);
                        }
                    } else {// 没有拍摄第二次图片返回就进行拍摄调节尺寸表的
                        myCaptureFile = new File(getFilesDir().getPath() + Constant.PHONE_IMAGE_URL
                                + System.currentTimeMillis() + ".jpg");
                    }
                } else {
                    myCaptureFile = new File(getFilesDir().getPath() + Constant.PHONE_IMAGE_URL
                            + System.currentTimeMillis() + ".jpg");
                }
            } else {
                myCaptureFile = new File(getFilesDir().getPath() + Constant.PHONE_IMAGE_URL
                        + System.currentTimeMillis() + ".jpg");
            }
        }
        try {
            FileTodo.getInstance().appendError(this.getApplicationContext(), "2222saving \n");
            FileOutputStream fis = new FileOutputStream(myCaptureFile);
            // imageZoom consumes the bitmap passed in, because setBitmapRotate recycles it after
            // rotating.
            _bitmap = imageZoom(bitmap);
            _bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fis);
            fis.flush();
            fis.close();
            // A finishing activity gets no message, so the handler never updates views or restarts
            // a released camera, and the photo count stays as it was.
            if (!this.isFinishing()) {
                image_time_notes = image_time_notes + 1;
                mHandler.sendEmptyMessage(GET_PHOTOF_ICON);
            }
            FileTodo.getInstance().appendError(this.getApplicationContext(), "1111save end \n");
        } catch (Exception e) {
            FileTodo.getInstance().appendError(this.getApplicationContext(), "1111save error\n");
            e.printStackTrace();
            mPreviewRunning = false;
            if (!this.isFinishing()) {
                mHandler.sendEmptyMessage(GET_PHOTOF_BAD);
            }
        } catch (Error e) {
            FileTodo.getInstance().appendError(this.getApplicationContext(), "save error\n");
            e.printStackTrace();
        } finally {
            if (bitmap_picture != null) {
                bitmap_picture.recycle();
                bitmap_picture = null;
            }
            if (_bitmap != null) {
                _bitmap.recycle();
                _bitmap = null;
            }
        }
    }

    /**
     * Rotates the frame by 90 degrees, encodes it as a quality-100 JPEG in memory to measure it,
     * and halves both width and height when the result is above 200 KB. The size is whole
     * kilobytes from integer division: 205,000 bytes gives 200, which is not above the limit,
     * while 300,000 bytes gives 292, so a 2448x3264 frame becomes 1224x1632. Only one halving is
     * applied, whatever the size. Returns null for null input.
     */
    private Bitmap imageZoom(Bitmap _bitmap2) {
        if (_bitmap2 == null) {
            return null;
        }
        _bitmap2 = setBitmapRotate(_bitmap2, 90);
        // 图片允许最大空间 单位：KB
        double maxSize = 200.00;
        // 将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        _bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        // 将字节换成KB
        double mid = b.length / 1024;
        // 判断bitmap占用空间是否大于允许最大空间 如果大于则压缩 小于则不压缩
        if (mid > maxSize) {
            // 宽和高各缩小一半
            _bitmap2 = zoomImage(_bitmap2, _bitmap2.getWidth() / 2,
                    _bitmap2.getHeight() / 2);
        }

        try {
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return _bitmap2;
    }

    /**
     * Scales by newWidth/width and newHeight/height with filtering on; for example, going from
     * 2448 to 1224 is a factor of 0.5. Returns null if createBitmap throws, and bgimage is left
     * unrecycled.
     */
    private Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                    (int) height, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Confirming sets result code 1 with RESULT_OK false in the extras and finishes; cancelling
     * only dismisses the dialog.
     */
    private void showTips() {// 退出拍照提示框
        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("退出拍照")
                .setMessage("是否退出拍照?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int which) {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("RESULT_OK", false);
                        setResult(1, mIntent);
                        finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        alertDialog.show();
    }

    // 当SurfaceView实例化以及Surface的size或format改变时，调用surfaceChanged()方法。比如旋转了手机，则用户的SurfaceView可以立即根据Surface的尺寸改变预览界面
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Starts only a preview that is not already running, so repeated size changes do not
        // restart it.
        if (!mPreviewRunning && mCamera != null) {
            mCamera.startPreview();
            mPreviewRunning = true;
        }
    }

    // 当SurfaceView由其他界面回到当前界面时，调用surfaceCreated()方法
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // surfaceDestroyed sets mCamera to null, so coming back to the screen reopens the camera
        // here.
        if (mCamera == null) {
            startCamera();
        }
    }

    /**
     * Camera.open takes the default back-facing camera. If opening or setup throws, a toast is
     * shown and the screen closes.
     */
    private void startCamera() {
        try {
            mCamera = Camera.open();
            resetCamera();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "打开摄像头错误,请从新打开", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    // 当SurfaceView销毁时，调用surfaceDestroyed()方法
    @Override
    public void surfaceDestroyed(SurfaceHolder device) {
        // The camera is released while the surface is gone. onDestroy checks mCamera for null, so
        // the camera is not released twice.
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    // 当发生错误时，回调
    @Override
    public void onError(int error, Camera camera) {
        // Only a dead media server closes the screen; every other error code is ignored.
        if (error == Camera.CAMERA_ERROR_SERVER_DIED) {
            finish();
        }
    }

    /**
     * Flash is turned on where the camera has it, and JPEG quality is set to 80. The
     * "orientation" value is forced to portrait after the branch whatever the device orientation
     * is. If setParameters or setPreviewDisplay fails, no preview is started, and mPreviewRunning
     * stays false so surfaceChanged tries again.
     */
    private void resetCamera() {
        Camera.Parameters params = this.mCamera.getParameters();
        params.setPictureFormat(PixelFormat.JPEG);
        // A camera without flash lists no flash modes and refuses any.
        if (params.getSupportedFlashModes() != null
                && params.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_ON)) {
            params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
        }
        // Build.VERSION.SDK is the API level as a string. From level 8 the preview is turned
        // through setDisplayOrientation; below that, through camera parameter strings.
        if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
            setDisplayOrientation(mCamera, 90);
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                params.set("orientation", "portrait");
                params.set("rotation", 90);
            }
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.set("orientation", "landscape");
                params.set("rotation", 90);
            }
        }
        params.set("orientation", "portrait");
        params.set("jpeg-quality", 80);
        try {
            this.mCamera.setParameters(params);
            this.mCamera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            mPreviewRunning = false;
            Toast.makeText(this, "设置摄像头错误", Toast.LENGTH_LONG).show();
            e.printStackTrace();
            return;
        } catch (Exception e) {
            mPreviewRunning = false;
            Toast.makeText(this, "设置摄像头错误", Toast.LENGTH_LONG).show();
            e.printStackTrace();
            return;
        }
        mCamera.startPreview();
        mPreviewRunning = true;
    }

    //设置拍摄方向
    protected void setDisplayOrientation(Camera camera, int angle) {
        Method downPolymorphic;
        try {
            downPolymorphic = camera.getClass().getMethod(
                    "setDisplayOrientation", new Class[]{int.class});
            if (downPolymorphic != null)
                downPolymorphic.invoke(camera, new Object[]{angle});
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * True only for read-write mounted storage (MEDIA_MOUNTED), not for storage mounted read-only.
     */
    private boolean existSDcard() {// 判断SD卡是不是存在
        return Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Stops one frame from being saved twice by fast taps. It is cleared when a save starts and
     * set again after the first photo is stored or after a failed save.
     */
    private boolean isDownButton = true;

    /**
     * Stops the preview so the captured frame stays on screen, and keeps the decoded frame in
     * bitmap_picture for saving. A null jpeg changes nothing.
     */
    private final class TakePictureCallback implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] jpeg, Camera camera) {// 这里可以处理jpeg图片
            if (jpeg != null) {
                camera.stopPreview();
                mPreviewRunning = false;
                bitmap_picture = PicDispose.getSurfaceBitmap(jpeg);
                if (bitmap_picture != null) {
                    picterLinearLayout.setVisibility(View.INVISIBLE);
                    imgBut_repeat.setVisibility(View.VISIBLE);
                    imgBut_finish.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Used only on the camera-key path; when focusing fails, no picture is taken.
     */
    public final class AutoFocusCallback implements
            android.hardware.Camera.AutoFocusCallback {
        @Override
        public void onAutoFocus(boolean focused, Camera camera) {// 到达焦距后,自动拍照
            if (focused) {
                mCamera.takePicture(null, null, new TakePictureCallback());
            }
        }
    };

    /**
     * Returns a rotated copy and recycles any non-null input in every case, so callers must not
     * use bitmapOrg afterwards. Returns null if createBitmap fails.
     */
    public Bitmap setBitmapRotate(Bitmap bitmapOrg, float rotate) {
        Matrix matrix = new Matrix();
        matrix.setRotate(rotate);
        Bitmap resizedBitmap = null;
        try {
            resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0,
                    bitmapOrg.getWidth(), bitmapOrg.getHeight(), matrix, true);
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmapOrg != null) {
            bitmapOrg.recycle();
        }
        return resizedBitmap;
    }

    /**
     * If takePicture throws, the UI stays unchanged. Otherwise the shutter is hidden, both flags
     * are cleared and the save and retake buttons are shown before the frame arrives.
     */
    private class imgBut_photo_b implements View.OnClickListener {// 开始拍照
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.imgBut_photo_view) {
                try {
                    mCamera.takePicture(null, null, new TakePictureCallback());
                } catch (Exception e) {
                    e.printStackTrace();

                    return;
                }
                imgBut_photo_view.setVisibility(View.GONE);
                bel_takePic = false;
                bel_takePicc = false;
                if (showStart == 1) {
                    frameLayout_linehz.setVisibility(View.INVISIBLE);
                    framelayout_linesz.setVisibility(View.INVISIBLE);
                }
                imgBut_repeat.setVisibility(View.VISIBLE);
                imgBut_finish.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Set in initData and read throughout the class; 0 matches neither mode.
     */
    private int showStart = 0;// 1为拍摄；2为拍摄尺寸调节表

    /**
     * The imgBut_repeat case saves the held frame, guarded by isDownButton. The imgBut_finish case
     * discards the frame, shows the guides again in mode 1 and restarts the preview for another
     * shot.
     */
    private final class myButOnClickListener implements View.OnClickListener {// 照完后点击不同的按钮触发不同的事件
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgBut_repeat:
                    // Does nothing until a frame has been decoded, which covers taps made right
                    // after the shutter.
                    if (bitmap_picture != null) {// 保存图片
                        if (isDownButton) {// 為了防止快速點擊連續產生兩張圖片和用戶體驗，特做此修改
                            isDownButton = false;
                            saveImage_file(bitmap_picture);
                        }
                    }
                    break;
                case R.id.imgBut_finish:// 重新拍摄
                    imgBut_repeat.setVisibility(View.INVISIBLE);
                    imgBut_finish.setVisibility(View.INVISIBLE);
                    imgBut_repeat.setClickable(true);
                    imgBut_finish.setClickable(true);
                    if (showStart == 1) {
                        frameLayout_linehz.setVisibility(View.VISIBLE);
                        framelayout_linesz.setVisibility(View.VISIBLE);
                    }
                    bel_takePic = true;
                    if (bitmap_picture != null) {
                        bitmap_picture.recycle();
                        bitmap_picture = null;
                    }
                    mCamera.startPreview();
                    mPreviewRunning = true;
                    imgBut_photo_view.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Releases what the activity holds: the sensor listener in mode 1, both bitmaps, and the
     * camera after stopping its preview and cancelling any pending focus. mHandler is nulled last;
     * saveImage_file checks isFinishing before it posts.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (showStart == 1) {
            mTakePicSensor.unregisterListener();
        }
        if (_bitmap != null) {
            _bitmap.recycle();
            _bitmap = null;
        }
        if (bitmap_picture != null) {
            bitmap_picture.recycle();
            bitmap_picture = null;
        }
        if (mCamera != null) {
            mCamera.stopPreview();
            mPreviewRunning = false;
            mCamera.cancelAutoFocus();
            mCamera.release();
            mCamera = null;
        }
        mTakePicSensor = null;
        mHandler = null;
    }

    /**
     * Deletes the image files named in this member's ORDER_DET rows. The pic_add values are joined
     * and split on ";", so rows "a.jpg;b.jpg" and "c.jpg" give three paths, each removed on its
     * own thread. Returns true whenever the joined text is non-empty, without waiting for the
     * deletions, and false when it is empty, for example when there are no rows.
     */
    public boolean deteleImageG() {// 删除图片
        String SqlImage_add = "select pic_add from ORDER_DET where member_auto_id = '"
                + Constant.login_MemberId + "'";
        ArrayList<DBModel> arrayImageAdd = DBAdapter.doQuery_array(
                SqlImage_add, null, getApplicationContext());
        String str_image = "";
        if (arrayImageAdd != null) {
            for (int i = 0; i < arrayImageAdd.size(); i++) {
                if (i == (arrayImageAdd.size() - 1)) {
                    str_image += arrayImageAdd.get(i).getItem1();
                } else {
                    str_image += arrayImageAdd.get(i).getItem1() + ";";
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
                new Thread() {
                    public void run() {
                        Boolean bl = deleteFileImage(imageUlr);

                    }
                }.start();
            }
            if (array_img != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes the given path if it exists. With external storage mounted, the storage root must
     * also be readable or nothing is deleted; without mounted storage the path is tried directly.
     * True means the file existed when checked.
     */
    private boolean deleteFileImage(String urlFile) {
        boolean exists = existSDcard();
        String pathPhone = "";
        if (exists) {
            pathPhone = Environment.getExternalStorageDirectory().toString();
            File file = new File(pathPhone);
            if (file.canRead()) {
                File iamge_file = new File(urlFile);
                if (iamge_file.exists()) {
                    try {
                        iamge_file.delete();
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
        } else {
            File iamge_file = new File(urlFile);
            if (iamge_file.exists()) {
                try {
                    iamge_file.delete();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
