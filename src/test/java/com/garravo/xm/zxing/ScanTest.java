package com.garravo.xm.zxing;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.garravo.xm.AppConfig;
import com.garravo.xm.AppContext;
import com.garravo.xm.AppTest;
import com.garravo.xm.R;
import com.garravo.xm.bean.User;
import com.garravo.xm.bean.greendao.MyTestStatu;
import com.garravo.xm.fragment.bookshelf.BookShelfFragment;
import com.garravo.xm.fragment.bookshelf.BookShelfTest;
import com.garravo.xm.greendao.MyTestStatuDao;
import com.garravo.xm.zxing.activities.MipcaActivityCapture;
import com.garravo.xm.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import stubserver.BookApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J25 and J26: the scanner, opened from the shelf's add tile, logged in, against stubs/server.
 * The host has no camera frames and no gallery, so the tests hand the scanner what they would:
 * a camera preview frame (NV21 of a QR code that ZXing core encodes) to the preview callback that
 * the scanner's CameraManager set, or a QR picture picked in the album (the tv_album path, through
 * the gallery's content provider and PhotoAlbumUtil).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends AppTest {

    /** The gallery's media provider: a picked picture's row carries its file path. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private BookShelfFragment shelf;

    /**
     * Opens the shelf and taps its add tile; the scanner opens with the camera allowed (and the
     * host's media player knows the beep, R.raw.qr_sacn).
     */
    private MipcaActivityCapture openScanner() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shelf = BookShelfTest.openShelf();
        BookShelfTest.clickCell(shelf, shelf.mAdapter.getItemCount() - 1);
        Intent intent = shadowOf(shelf.getActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(MipcaActivityCapture.class, intent).setup().get();
    }

    private static BitMatrix qr(String text, int width, int height) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
    }

    /** Camera path: the preview surface appears, the camera opens and sends one frame showing the code. */
    private static void scanWithCamera(MipcaActivityCapture scanner, String text) throws Exception {
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        Field f = CameraManager.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(CameraManager.get());
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix m = qr(text, size.width, size.height);
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                nv21[y * size.width + x] = m.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(camera).invokePreviewCallback(nv21);
    }

    /** Album path: the user taps 相册 and picks a picture of the code. */
    private static void pickFromAlbum(MipcaActivityCapture scanner, String text) throws Exception {
        BitMatrix m = qr(text, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        File file = new File(scanner.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = file.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        scanner.findViewById(R.id.tv_album).performClick();
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
    }

    /** The host runs FileDownloader's download service when the app binds it, as Android would. */
    private static void runDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent)
                .create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
    }

    @Test
    public void scannedTextbookCodeAddsTheBookToTheShelf() throws Exception {
        User u = logIn("13800006101", false);
        runDownloadService();
        MipcaActivityCapture scanner = openScanner();
        pickFromAlbum(scanner, "ZC1001");
        waitFor("the verification", scanner::isFinishing);
        assertEquals("验证成功，教材已加入书架", lastToast());
        waitFor("the self-test questions", () -> questions(u).size() == 2);
        assertEquals("第一单元", questions(u).get(0).getCatalogId());
        assertEquals("ChunAr.jpg", AppContext.getInstance().getDaoSession().getDownLoadArResourceDao().loadAll().get(0).getPicName());
        waitFor("the AR bundle", () -> new File(AppConfig.AR_SAVE_ASSETS_PATH + "chunar.assetbundle").isFile());

        BookShelfTest.returnToShelf(shelf);
        assertEquals(List.of("语文 七年级上册"), BookShelfTest.shelfTexts(shelf));
    }

    private static List<MyTestStatu> questions(User u) {
        return AppContext.getInstance().getDaoSession().getMyTestStatuDao().queryBuilder()
                .where(MyTestStatuDao.Properties.Uid.eq(u.getUid())).list();
    }
}
