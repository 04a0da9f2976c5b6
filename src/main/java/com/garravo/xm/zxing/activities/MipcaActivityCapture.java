/*
 * Runs a camera QR scanner and routes each decoded text to a book-verification, class-join,
 * resource, login or web screen. onResume registers the surface callback, and surfaceCreated or
 * the permission grant then opens the camera through CameraManager and creates a
 * CaptureActivityHandler that decodes frames and calls handleDecode. Images picked from the album
 * are decoded on a worker thread and take the same handleDecode path. handleDecode chooses a
 * branch by the text's prefix, and most branches post a form tagged with this activity, so
 * onDestroy can cancel them. onPause tears down the handler, the beep player and the camera
 * driver, and onResume rebuilds them.
 */
package com.garravo.xm.zxing.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garravo.xm.AppConfig;
import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.MyTest;
import com.garravo.xm.bean.ScanQrCodeResource;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.bean.greendao.MyTestStatu;
import com.garravo.xm.bean.student.SChapterContent;
import com.garravo.xm.ui.AfterVerfyNotMatchActivity;
import com.garravo.xm.ui.AudioPlayerActivity;
import com.garravo.xm.ui.BaseActivity;
import com.garravo.xm.ui.JoinClassNoMessage;
import com.garravo.xm.ui.LocalReadFileActivity;
import com.garravo.xm.ui.OldPlayVideoActivity;
import com.garravo.xm.ui.PDFViewActivity;
import com.garravo.xm.ui.ResourceTransforActivity;
import com.garravo.xm.ui.ScanCodeLoginActivity;
import com.garravo.xm.ui.WebDetailActivity;
import com.garravo.xm.ui.sclasspage.SClassSpaceAty;
import com.garravo.xm.ui.teacher.JoinClassActivity;
import com.garravo.xm.util.DialogHelp;
import com.garravo.xm.util.DownLoadUtil;
import com.garravo.xm.util.FileUtil;
import com.garravo.xm.util.PhotoAlbumUtil;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TDevice;
import com.garravo.xm.util.TLog;
import com.garravo.xm.util.UIHelper;
import com.garravo.xm.zxing.camera.CameraManager;
import com.garravo.xm.zxing.decoding.CaptureActivityHandler;
import com.garravo.xm.zxing.decoding.InactivityTimer;
import com.garravo.xm.zxing.view.ViewfinderView;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.greendao.async.AsyncSession;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * This activity opens the camera and does the actual scanning on a background
 * thread. It draws a viewfinder to help the user place the barcode correctly,
 * and then handles the decoded content when a scan is successful.
 */
public class MipcaActivityCapture extends BaseActivity implements
        SurfaceHolder.Callback, EasyPermissions.PermissionCallbacks,
        View.OnClickListener {

    private static final int CAMERA_PERM = 1;
    private ViewfinderView viewfinderView;

    private SurfaceView surfaceView;

    private TextView tvAlbum;

    public static final String BUNDLE_KEY_ID = "BUNDLE_KEY_ID";
    /**
     * Decode handler created in initCamera and set to null in onPause; while it is null, nothing
     * decodes camera frames and joinClassVerify cannot schedule a preview restart.
     */
    private CaptureActivityHandler handler;

    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
     * the camera right away and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Both reset to null in each onResume before being handed to the CaptureActivityHandler
     * constructor.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    /**
     * Beep player built by initBeepSound and released in onPause; it stays null when the beep is
     * off or its resource fails to load.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Cleared in onResume when the ringer mode is not normal, which stops both the player's
     * creation and the beep.
     */
    private boolean playBeep;
    private boolean vibrate;

    /**
     * Volume for both channels of the beep player, a tenth of full scale on the music stream.
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Vibration length in milliseconds for each successful decode.
     */
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Holder of the preview surface, refreshed in each onResume; onPermissionsGranted opens the
     * camera on it.
     */
    private SurfaceHolder surfaceHolder;

    private ImageView ivBack;
    private TextView tvUseCode;
    private String mClassId = "";
    /**
     * Replaced by the AR resource list of each successful verify response; every entry is handed
     * to DownLoadUtil.downLoadAr.
     */
    private List<MyTest.ArResBean> resultList = new ArrayList<>();

    /**
     * Starts the scanner without a TYPE extra, so initBundle leaves type at 0 and no bottom hint
     * is shown.
     */
    public static void show(Context context){
        Intent intent = new Intent(context, MipcaActivityCapture.class);
        context.startActivity(intent);
    }


    /**
     * Starts the scanner with a mode read by initBundle: type 1 shows the textbook verification
     * hint, and type 2 shows the enter-a-code button with an empty hint.
     */
    public static void showWithType(Context context,int type, boolean isFromHomePage){
        Intent intent = new Intent(context, MipcaActivityCapture.class);
        intent.putExtra("TYPE",type);
        intent.putExtra("FROM_HOME",isFromHomePage);
        context.startActivity(intent);
    }
    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {  // OnCompletionListener音频文件播放完毕时的监听器。
        // Rewinds after each playback so that the next mediaPlayer.start() in
        // playBeepSoundAndVibrate replays the sound from its start.
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_capture;
    }

    private int type;
    private boolean isFromHomePage;
    /**
     * Reads the launch extras; a missing extra falls back to type 0 and isFromHomePage false, and
     * a null bundle leaves both fields at those defaults.
     */
    @Override
    protected boolean initBundle(Bundle bundle) {
        if (bundle != null){
            type = bundle.getInt("TYPE",0);
            isFromHomePage = bundle.getBoolean("FROM_HOME",false);
        }
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {

        // Turns on the translucent status flag so the camera preview can reach under the status
        // bar.
        setTranslucentStatus(true);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvAlbum = (TextView) findViewById(R.id.tv_album);
        // The back button only finishes the activity; onPause then releases the camera.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // CameraManager is initialised with the application context, and the CameraManager.get()
        // calls in initCamera and onPause rely on it.
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        tvUseCode = (TextView) findViewById(R.id.tv_use_code);
        // Needs tvUseCode and viewfinderView to be bound first, since it sets the button's
        // visibility and the hint text.
        setBottomTextAndViewFromType(type);
        tvUseCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinClassWithCode();
            }
        });
        // Starts as false so the first onResume registers the surface callback rather than opening
        // a camera on a surface that does not exist yet.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        // Asks for the camera permission if it is missing; when it is already held, this does
        // nothing, and the camera opens from the surface callback instead.
        cameraTask();
        tvAlbum.setOnClickListener(this);
        // Sets result code 3 for the caller now, so it is returned even if the user backs out
        // without scanning; onResume sets it again.
        setResult(3);
    }

    /**
     * OR-ing the flag in turns it on and AND-ing with its complement turns only that bit off; the
     * changed attributes take effect only through setAttributes.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Type 2 alone makes the enter-a-code button visible. Types 0 and 2 clear the hint and type 1
     * sets the verification instruction; any other value leaves the viewfinder's hint as it was.
     */
    private void setBottomTextAndViewFromType(int type) {
        if (type == 2){
            tvUseCode.setVisibility(View.VISIBLE);
        }else {
            tvUseCode.setVisibility(View.GONE);
        }
        switch (type) {
            case 0:
                viewfinderView.setBottomText("");
                break;
            case 1:
                viewfinderView.setBottomText("将教材背面的二维码放入框内，即可验证教材真伪，并获得教材配套资源");
                break;
            case 2:
                viewfinderView.setBottomText("");
                break;
        }
    }

    /**
     * Moves to typed class-code entry and closes the scanner, so going back from the join screen
     * skips it.
     */
    private void joinClassWithCode() {
        Intent intent = new Intent(this, JoinClassActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * With the permission held, this method does nothing. Otherwise EasyPermissions shows the
     * rationale and requests the camera, and the answer arrives through
     * onRequestPermissionsResult.
     */
    @AfterPermissionGranted(CAMERA_PERM)
    private void cameraTask() {
        String[] perms = {Manifest.permission.CAMERA};

        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission

        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.str_request_camera_message),
                    CAMERA_PERM, perms);
        }
    }

    /**
     * Cancels every pending form post tagged with this activity: the resource lookup, book
     * verification, class join and book recovery all use tag(this).
     */
    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_album) {
            // Opens the gallery picker; request code 2000 is the one case that onActivityResult
            // handles.
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            i.setType("image/*");
            startActivityForResult(i, 2000);

        }

    }

    /**
     * Teardown order: stop the decode handler first so no frame is processed after the camera
     * closes, then release the beep player, then close the camera driver. Nulling the handler lets
     * the next initCamera build a new one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }

        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Removes any book-recovery wait dialog left open while the activity is hidden.
        hideWaitDialog();
        CameraManager.get().closeDriver();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a second surfaceCreated from opening the camera twice while hasSurface
        // is already set.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    /**
     * Clearing the flag makes the next onResume wait for a fresh surfaceCreated before opening the
     * camera.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;

    }

    /**
     * Exposed so the viewfinder view can be reached from outside this activity.
     */
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null between onPause and the next successful initCamera.
     */
    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by EasyPermissions after a grant; it opens the camera on the holder that onResume
     * stored.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (perms != null) {
            initCamera(surfaceHolder);
        } else {
            displayFrameworkBugMessageAndExit();
            finish();
        }

    }

    /**
     * Only shows the permission error toast; both callers finish the activity themselves
     * afterwards.
     */
    private void displayFrameworkBugMessageAndExit() {
        Toast.makeText(MipcaActivityCapture.this, R.string.permissions_error, Toast.LENGTH_LONG).show();
    }

    /**
     * A denied camera permission ends the scanner, since it cannot work without the camera.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        displayFrameworkBugMessageAndExit();
        finish();
    }


    /**
     * openExcel, openWord and openPpt all build the same VIEW intent on a file Uri and differ only
     * in the MIME type that picks the viewing app.
     */
    public void openExcel(String path) {
        Intent intent = new Intent(
                "android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        Uri uri = Uri.fromFile(new File(path));
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        startActivity(intent);
    }

    public void openWord(String path) {
        Intent intent = new Intent(
                "android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        Uri uri = Uri.fromFile(new File(path));
        intent.setDataAndType(uri, "application/msword");
        startActivity(intent);
    }

    public void openPpt(String path) {
        Intent intent = new Intent(
                "android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        Uri uri = Uri.fromFile(new File(path));
        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        startActivity(intent);
    }

    /**
     * photo_path is written by onActivityResult on the main thread and read by the decode worker
     * thread that it starts.
     */
    private Cursor mCursor;
    private String photo_path;

    /**
     * Results other than RESULT_OK are ignored, so a cancelled pick leaves the scanner running.
     * Only request code 2000, the album pick, is handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {

            case 2000:
                // Asks the media provider for the picked image's file path column.
                String[] proj = {MediaStore.Images.Media.DATA};

                // 好像是android多媒体数据库的封装接口，具体的看Android文档
                Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
                // 按我个人理解 这个是获得用户选择的图片的索引值
                if (cursor.moveToFirst()) {
                    // 最后根据索引值获取图片路径
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    photo_path = cursor.getString(column_index);
                    // When the provider holds no path in the DATA column, PhotoAlbumUtil.getPath
                    // resolves it from the content Uri instead.
                    if (photo_path == null) {
                        photo_path = PhotoAlbumUtil.getPath(getApplicationContext(), data.getData());
                        Log.i("123path  Utils", photo_path);
                    }
                    Log.i("123path", photo_path);

                }
                // If the cursor had no rows, photo_path keeps its previous value and that value is
                // the one scanned.
                cursor.close();
                // 在后台线程中识别图片里的二维码
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Decoding a full image is kept off the main thread; a result is passed to
                        // handleDecode with a null bitmap, as no camera frame exists.
                        Result result = PhotoAlbumUtil.scanningImage(photo_path);
                        if (result == null) {
                            // A worker thread has no Looper of its own, so one is prepared here
                            // for the toast; Looper.loop then keeps this thread alive to serve it.
                            Looper.prepare();
                            AppContext.showToast("未发现二维码");
                            Looper.loop();
                        } else {
                            handleDecode(result, null);
                        }
                    }
                }).start();
                break;
        }
    }

    /**
     * Rebuilds per-visit state torn down by onPause: the result code, the surface holder, the
     * camera (at once or from surfaceCreated), the beep player and the vibrate flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setResult(3);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();
        // The surface already exists when the activity returns without it being destroyed, so no
        // surfaceCreated will arrive and the camera must be opened here.
        if (hasSurface) {

            initCamera(surfaceHolder);
        } else {

            surfaceHolder.addCallback(this);
            // Push-buffer type is the setting this camera preview path asks for on the holder.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(MipcaActivityCapture.AUDIO_SERVICE);
        // In silent or vibrate ringer modes the beep is turned off for this visit, while vibration
        // stays on.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Must follow the playBeep decision, since initBeepSound builds a player only when
        // playBeep is true.
        initBeepSound();
        vibrate = true;


    }

    /**
     * If the driver fails to open, the method returns without a handler, so no frames are decoded
     * until a later call succeeds. An existing handler is kept, so only the first success after
     * onPause creates one.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);

        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(MipcaActivityCapture.this,
                    decodeFormats, characterSet);
        }
    }

    private void initBeepSound() {
        // Builds the player only once per visit; onPause releases it and sets it to null, which
        // allows the next onResume to build it again.
        if (playBeep && mediaPlayer == null) {
            // The volume on STREAM_SYSTEM is not adjustable, and users found it
            // too loud,
            // so we now play on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            // Reads the beep from a raw resource through its descriptor, offset and length,
            // because the resource lives inside the package file and has no path of its own.
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.qr_sacn);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                // A synchronous prepare means start() can be called right away on a decode.
                mediaPlayer.prepare();
            } catch (IOException e) {
                // On a load failure the player is set to null, so playBeepSoundAndVibrate skips
                // the beep but still vibrates.
                mediaPlayer = null;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passing the result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied and re-runs the annotated cameraTask.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * A valid barcode has been found, so give an indication of success and show
     * the results.
     *
     * @param obj     The contents of the barcode.
     * @param barcode A greyscale bitmap of the camera data which was decoded.
     */
    public void handleDecode(Result obj, Bitmap barcode) {
        // Notifies the inactivity timer and gives the beep and vibration before any branching, so
        // even an empty result produces them.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        String resultString = obj.getText();

        TLog.log("resultString:" + resultString);
        // An empty or null text only shows a scan-failed toast, and the activity stays open.
        if (resultString == null || resultString.equals("")) {
            AppContext.showToast("验证码扫描失败!");
        } else {
            // Branch order matters: a text is tested against the book prefixes, then CLASS, then
            // the app's base URL, then LOGIN, then generic http, then DZXY, and the first match
            // wins. A base-URL link is therefore looked up as a resource and is never shown as a
            // plain web page.
            if (resultString.startsWith("ZC") || resultString.startsWith("BY") || resultString.startsWith("zc")
                    || resultString.startsWith("by") || resultString.startsWith("JD")) {
                verify(resultString);

            } else if (resultString.startsWith("CLASS")) {
                TLog.log("111111111111111111111111111" + AppContext.getInstance().getLoginUser().getNumber()   + AppContext.getInstance().getLoginUser().getRealName());
                // Joining by scan requires the logged-in user to have both a number and a real
                // name; otherwise JoinClassNoMessage gets the code with mode 1, presumably to
                // collect them first.
                if (!StringUtils.isEmpty(AppContext.getInstance().getLoginUser().getNumber()) && !StringUtils.isEmpty(AppContext.getInstance().getLoginUser().getRealName())) {
                    TLog.log("111111111111JoinClass");
                    joinClassVerify(resultString);
                } else {
                    TLog.log("222222222222JoinClass");
                    JoinClassNoMessage.show(MipcaActivityCapture.this,resultString,1);
                    finish();
                }


            } else if (isBaseUrl(resultString)) {
                // The resource lookup posts the session token, user id and app version to the
                // scanned URL itself.
                Map<String,String> params = new HashMap<String,String>();
                params.put("token", AppContext.getInstance().getLoginToken());
                params.put("uid", AppContext.getInstance().getLoginUid());
                params.put("version", TDevice.getVersionName());
                OkHttpUtils.post().params(params).url(resultString).tag(this).build().execute(new com.zhy.http.okhttp.callback.Callback<ResultBean<ScanQrCodeResource>>() {


                    @Override
                    public ResultBean<ScanQrCodeResource> parseNetworkResponse(Response response,int id) throws Exception {
                        Type type = new TypeToken<ResultBean<ScanQrCodeResource>>() {}.getType();
                        ResultBean<ScanQrCodeResource> bean = AppContext.createGson().fromJson(response.body().string(),type);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppContext.showToast(R.string.footer_type_net_error);
                        finish();
                    }

                    @Override
                    public void onResponse(ResultBean<ScanQrCodeResource> response,int id) {

                        // Chooses a viewer by res_type: 2 video and 1 audio; 5 opens in
                        // WebDetailActivity, 9 in PDFViewActivity, and 4, 6 and 7 in
                        // LocalReadFileActivity. Each viewer call is followed by finish. Types not
                        // listed leave the scanner open without any message.
                        if (response != null && response.isSuccess()) {
                            //1.音频，2.视频，3.链接，9PDF文件，4.Word文档，5.Excel,文件，6.PPT文件，7文本
                            TLog.log("Res_Type:"+response.getData().getRes_type());
                              if (response.getData().getRes_type() == 2) { // 视频
                                Intent intent = new Intent(MipcaActivityCapture.this, OldPlayVideoActivity.class);
                                intent.putExtra("URL",response.getData().getRes_url());
                                startActivity(intent);
                                finish();
                            } else if (response.getData().getRes_type() == 1) { // 音频
                                SChapterContent chapterContent = new SChapterContent();
                                chapterContent.setRes_name(response.getData().getRes_name());
                                chapterContent.setRes_url(response.getData().getRes_url());
                                AudioPlayerActivity.showing(MipcaActivityCapture.this, chapterContent);

                                finish();
                            } else if (response.getData().getRes_type() == 5) { // Excel文件
                                WebDetailActivity.show(MipcaActivityCapture.this, false, response.getData().getRes_url(),response.getData().getMatchPicName(), response.getData().getResourceId(),"1");

                                finish();
                            } else if (response.getData().getRes_type() == 9) { //PDF文件
                                // The local cache path joins AR_SAVE_ASSETS_PATH, the resource id
                                // and the file format that FileUtil takes from res_url, so a given
                                // resource always maps to the same file name.
                                PDFViewActivity.show(MipcaActivityCapture.this,response.getData().getRes_url(), ""+response.getData().getMatchPicName(),AppConfig.AR_SAVE_ASSETS_PATH+response.getData().getResourceId()+ FileUtil.getFileFormat(response.getData().getRes_url()),"1",response.getData().getResourceId(),false);
                                finish();
                            } else if (response.getData().getRes_type() == 4) { //word文件
                                LocalReadFileActivity.show(MipcaActivityCapture.this,response.getData().getRes_url(), ""+response.getData().getMatchPicName(),AppConfig.AR_SAVE_ASSETS_PATH+response.getData().getResourceId()+ FileUtil.getFileFormat(response.getData().getRes_url()),"2",response.getData().getResourceId(),false);
                                finish();
                            } else if (response.getData().getRes_type() == 6) { //PPT文件
                                LocalReadFileActivity.show(MipcaActivityCapture.this,response.getData().getRes_url(), ""+response.getData().getMatchPicName(),AppConfig.AR_SAVE_ASSETS_PATH+response.getData().getResourceId()+ FileUtil.getFileFormat(response.getData().getRes_url()),"2",response.getData().getResourceId(),false);
                                finish();
                            } else if (response.getData().getRes_type() == 7) { //文本文件
                                LocalReadFileActivity.show(MipcaActivityCapture.this,response.getData().getRes_url(), ""+response.getData().getMatchPicName(),AppConfig.AR_SAVE_ASSETS_PATH+response.getData().getResourceId()+ FileUtil.getFileFormat(response.getData().getRes_url()),"2",response.getData().getResourceId(),false);
                                finish();
                            }
                        }else if (response == null) {
                            // A null parsed body is handled like a network failure: a toast, then
                            // finish.
                            onError(null, null, id);
                        }else{
                            // Code -6 logs the user out and opens the login screen; any other
                            // failure shows the server message. Both close the scanner.
                            if (response.getCode() == -6) {
                                AppContext.getInstance().Logout();
                                UIHelper.showLoginActivity(MipcaActivityCapture.this);
                                finish();
                            } else {
                                AppContext.showToast(response.getMsg());
                                finish();
                            }
                        }
                    }
                });
            } else if (resultString.startsWith("LOGIN")) {  //扫码登录
                // Login codes hand the whole scanned text to ScanCodeLoginActivity.
                ScanCodeLoginActivity.show(this, resultString);
                finish();
            } else if (resultString.startsWith("http")||resultString.startsWith("https")) {  //无logo的网页链接
                // Links outside the app's server open in the web view titled with the web-page
                // label, and the remaining arguments are an empty id and "0".
                WebDetailActivity.show(this, false, resultString, "网页", "", "0");
                finish();
            } else if (resultString.startsWith("DZXY")) {//电子校园
                ResourceTransforActivity.show(this, resultString);
                finish();
            } else {
                // 处理普通辅材扫码
                Intent intent = new Intent(this, AfterVerfyNotMatchActivity.class);
                // Any unmatched text goes to AfterVerfyNotMatchActivity under the "content" extra.
                intent.putExtra("content", resultString);
                startActivity(intent);
                finish();

            }
        }
    }

    /**
     * Both the raw prefix test and the parsed comparison must pass. A string that only extends the
     * base host name with extra characters passes the prefix test, but its parsed host differs.
     * Uri.getPort returns -1 when no port is written, so an explicit default port does not match
     * an implicit one. Host and scheme are compared without regard to case.
     */
    private static boolean isBaseUrl(String url) {
        if (!url.startsWith(Constants.BASE_URL)) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(Constants.BASE_URL);
        return target.getHost() != null && base.getHost() != null
                && target.getHost().equalsIgnoreCase(base.getHost())
                && target.getPort() == base.getPort()
                && target.getScheme() != null
                && target.getScheme().equalsIgnoreCase(base.getScheme());
    }

    private void playBeepSoundAndVibrate() {
        // The beep needs both the flag and a loaded player; vibration depends only on vibrate,
        // which onResume always sets to true.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(this.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Posts the scanned book code to Resource/bookVerifyV2 along with the session and the fixed
     * sysModel and showType values of "1". Handling depends on the response code: 200 is success,
     * 239 offers recovery, -6 forces login, and anything else shows the message.
     */
    public void verify(String s) {

        String mUrl = AppContext.getInstance().getBaseURL() + "Resource/bookVerifyV2";
        Map<String, String> params = new HashMap<String, String>();
        params.put("qrCode", s);
        params.put("uid",AppContext.getInstance().getLoginUid());
        params.put("token",AppContext.getInstance().getLoginToken());
        params.put("sysModel", "1");
        params.put("showType", "1");
        OkHttpUtils.post().params(params).url(mUrl).tag(this).build().execute(new com.zhy.http.okhttp.callback.Callback<ResultBean<MyTest>>() {
            @Override
            public ResultBean<MyTest> parseNetworkResponse(Response response, int id) throws Exception {
                Type type = new TypeToken<ResultBean<MyTest>>() {
                }.getType();
                // The logging line reads bean.getMsg(), so a body that parses to null throws here
                // and the library's error path is taken instead of onResponse.
                ResultBean<MyTest> bean = AppContext.createGson().fromJson(response.body().string(), type);
                Log.i("selfTest", "==============" + bean.getMsg());

                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Unlike the other failure paths, this toast does not finish, so the user can scan
                // again.
                AppContext.showToast("连接超时,请重试");
            }

            @Override
            public void onResponse(final ResultBean<MyTest> response, int id) {
                if (response != null) {
                    if (response.getCode() == 200) {
                        // Every AR resource returned is sent to DownLoadUtil.downLoadAr with the
                        // current user id and "0".
                        resultList = response.getData().getArRes();
                        if (resultList != null && resultList.size() > 0) {
                            for (int i = 0; i < resultList.size(); i++) {
                                Log.i("resltdata", resultList + "==============:url:" + resultList.get(i).getMatchPicUrl());
                                String loginUid = AppContext.getInstance().getLoginUid();
                                // 下载ar资源
                                DownLoadUtil.downLoadAr(resultList.get(i), loginUid, "0");
                            }
                        }
                        final List<MyTest.SelfTestListBean> selfTestList = response.getData().getSelfTestList();
                        final List<MyTestStatu> myTestStatuList = new ArrayList<MyTestStatu>();
                        // The self-test questions are turned into MyTestStatu rows inside a
                        // greenDAO async transaction, so the database work runs off the main
                        // thread while the activity finishes.
                        if (selfTestList != null && selfTestList.size() > 0) {
                            AsyncSession asyncSession = AppContext.getInstance().getDaoSession().startAsyncSession();
                            asyncSession.runInTx(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < selfTestList.size(); i++) {
                                        MyTestStatu myTestStatu = new MyTestStatu();
                                        myTestStatu.setUid(AppContext.getInstance().getLoginUid());
                                        myTestStatu.setAnalyse(selfTestList.get(i).getAnalyse());
                                        myTestStatu.setCatalogId(selfTestList.get(i).getBelongChapter());
                                        myTestStatu.setCorrectAnswer(selfTestList.get(i).getCorrectAnswer());
                                        myTestStatu.setTextbookId(selfTestList.get(i).getTextbookId());
                                        myTestStatu.setTSubject(selfTestList.get(i).gettSubject());
                                        // Every row starts as fresh progress: status and source
                                        // "0", no selected answer, a time of "0" and not
                                        // collected.
                                        myTestStatu.setStatu("0");
                                        myTestStatu.setIsFrom("0");
                                        myTestStatu.setTId(""+selfTestList.get(i).getId());
                                        // The answer list is stored as a JSON string, because the
                                        // row keeps it in a single text field.
                                        String s1 = AppContext.createGson().toJson(selfTestList.get(i).getAnswerList());
                                        myTestStatu.setAnswerList(s1);
                                        myTestStatu.setTitle(selfTestList.get(i).getTitle());
                                        myTestStatu.setSelectAnswer("");
                                        myTestStatu.setCurrentTime("0");
                                        myTestStatu.setIsCollect(false);
                                        myTestStatu.setSort(selfTestList.get(i).getSort());
                                        // Joins the question id and the user id as text; for
                                        // example id 12 and uid "7" give "127".
                                        myTestStatu.setTIdAndUid(selfTestList.get(i).getId()+AppContext.getInstance().getLoginUid());
                                        myTestStatuList.add(myTestStatu);
                                    }
                                    // insertOrReplaceInTx writes the whole list in one transaction
                                    // and replaces any row whose key already exists, so scanning
                                    // the same book again does not fail on duplicates.
                                    AppContext.getInstance().getDaoSession().getMyTestStatuDao().insertOrReplaceInTx(myTestStatuList);

                                }
                            });
                        }
                        AppContext.showToast(response.getMsg());
                        // finish runs right after the transaction is queued, without waiting for
                        // the inserts to complete.
                        finish();

                    } else if(response.getCode() == 239){
                        // Code 239 keeps the scanner open and asks whether to recover the book,
                        // using the book code from the response.
                        showFindBookDialog(response.getData().getBook_code());

                    }else {
                        if (response.getCode() == -6) {
                            AppContext.getInstance().Logout();
                            UIHelper.showLoginActivity(MipcaActivityCapture.this);
                            finish();
                        } else {
                            AppContext.showToast(response.getMsg());
                            finish();
                        }
                    }

                } else {
                    // A null response reuses the error toast and keeps the activity open.
                    onError(null, null, 0);
                }
            }

        });
    }


    /**
     * 扫码加入班级
     *
     * @param s1 扫描得到的班级码
     */
    private void joinClassVerify(String s1) {

        // Posts the scanned CLASS text unchanged as the class number to Class/joinClass, with type
        // "1" and the session.
        Map<String, String> params = new HashMap<>();
        params.put("number", s1);
        params.put("type", "1");
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("token", AppContext.getInstance().getLoginToken());
        String joinWithCode = AppContext.getInstance().getBaseURL() + "Class/joinClass";
        OkHttpUtils.post()
                .url(joinWithCode)
                .params(params)
                .tag(this)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<ResultBean<ClassInfo>>() {

                    @Override
                    public ResultBean<ClassInfo> parseNetworkResponse(Response response,int id) throws Exception {
                        ResultBean<ClassInfo> bean = AppContext.createGson().fromJson(response.body().string(),
                                new TypeToken<ResultBean<ClassInfo>>() {
                                }.getType());
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure leaves the activity open, but it does not restart the
                        // preview.
                        AppContext.showToast(R.string.state_network_error);
                    }

                    @Override
                    public void onResponse(ResultBean<ClassInfo> response, int id) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                // 跳转到班级空间页面
                                SClassSpaceAty.show(MipcaActivityCapture.this,response.getData(),0);
                                AppContext.showToast(response.getMsg());
                                finish();
                            } else {
                                if (response.getCode() == -6) {
                                    AppContext.getInstance().Logout();
                                    UIHelper.showLoginActivity(MipcaActivityCapture.this);
                                }else {
                                    // Failed joins restart the preview after 1500 ms so scanning
                                    // resumes, and the activity stays open. Code -6 instead sends
                                    // the user to login without finishing.
                                    // Without a handler (camera not open, or paused) the next
                                    // resume starts the preview.
                                    if (handler != null) {
                                        handler.sendEmptyMessageDelayed(R.id.restart_preview, 1500);
                                    }
                                    AppContext.showToast(response.getMsg());
                                }
                            }
                        } else {
                            // A null response reuses the network-error toast and does not restart
                            // the preview.
                            onError(null, null, id);
                        }
                    }
                });
    }


    /**
     * 询问是否恢复图书的弹窗
     *
     * @param id 要恢复的图书编号
     */

    private void showFindBookDialog(final String id) {
        // Builds a confirm dialog from a custom layout; OK starts recoverBook, and Cancel
        // dismisses the dialog and closes the scanner.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);// 构建一个AlertDialog
        // .Builder
        View customview = View.inflate(this, R.layout.custom_delectdialog, null);// 获得布局
        TextView textView = (TextView) customview.findViewById(R.id.tv_context);// 布局中的TextView
        textView.setText("是否恢复图书？");
        builder.setView(customview);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
        //必须放在dialog.show()之后，否则就没用了，因为getWindow()为空
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();    //修改Dialog大小
        // Both sizes come from the screen width: on a 1080-pixel-wide display the dialog is 918 by
        // 486 pixels.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        lp.height = (int) (width * 0.45);
        lp.width = (int) (width * 0.85);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setAttributes(lp);
        // A transparent window background lets the custom layout's own shape show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);//*key*这句很重要
        // 处理确定按钮
        customview.findViewById(R.id.tv_ok).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The dialog is dismissed first, and recovery then shows its own wait
                        // dialog while the request runs.
                        recoverBook(id);
                    }
                });
        // 处理取消按钮
        customview.findViewById(R.id.tv_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });


    }

    /**
     * Posts the book code as "books" to Book/resumeBook and shows a non-cancellable wait dialog;
     * every outcome hides the dialog and closes the scanner.
     */
    private void recoverBook(final String id) {
        showWaitDialog();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("books", id);
        String url = AppContext.getInstance().getBaseURL() + "Book/resumeBook";

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.params(params)
                .tag(this)
                .url(url)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<ResultBean>() {

                    @Override
                    public ResultBean parseNetworkResponse(Response response,int id) throws Exception {
                        ResultBean bean = AppContext.createGson().fromJson(response.body().string(),
                                new TypeToken<ResultBean>() {
                                }.getType());
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure hides the wait dialog, closes the scanner and shows the
                        // recovery-failed toast; onResponse calls it for null bodies and unknown
                        // codes.
                        hideWaitDialog();
                        finish();
                        AppContext.showToast(R.string.book_recover_failed);
                    }

                    @Override
                    public void onResponse(ResultBean response,int id) {
                        hideWaitDialog();
                        if (response != null) {
                            // 200 means recovered. -6 goes to login without the explicit Logout
                            // that verify does. Any other code takes the failure path.
                            switch (response.getCode()) {
                                case 200:
                                    finish();
                                    AppContext.showToast(R.string.book_recover_success);
                                    break;
                                case -6:
                                    UIHelper.showLoginActivity(MipcaActivityCapture.this);
                                    finish();
                                    break;
                                default:
                                    onError(null, null, 0);
                                    break;
                            }
                        } else {
                            onError(null, null, 0);
                        }
                    }
                });
    }
    /**
     * The overloads pass a string resource id down to the message form; the default message is the
     * loading string.
     */
    @Override
    public ProgressDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {

        return showWaitDialog(getString(resid));
    }

    @Override
    public ProgressDialog showWaitDialog(String message) {
        // The dialog is shown only while the activity is visible, and null is returned otherwise;
        // callers here ignore the return value.
        if (_isVisible) {
            // One dialog is created lazily and reused, and each later call only swaps its message.
            if (_waitDialog == null) {
                _waitDialog = DialogHelp.getWaitDialog(this, message);
                // Back presses and outside touches cannot dismiss it, so it stays until the
                // request callback hides it.
                _waitDialog.setCancelable(false);
                _waitDialog.setCanceledOnTouchOutside(false);
            }
            if (_waitDialog != null) {
                _waitDialog.setMessage(message);
                _waitDialog.show();
            }

            return _waitDialog;
        }
        return null;
    }
}
