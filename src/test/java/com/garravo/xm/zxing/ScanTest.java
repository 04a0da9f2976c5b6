/*
 * Robolectric tests that drive the QR scanner the way a logged-in user reaches it, by tapping the
 * shelf's add tile, and check where each scanned code leads: toasts, dialogs, started screens,
 * local greenDAO rows and the stub server's records. Each test logs in first, then openScanner
 * builds the scanner activity, then scanWithCamera or pickFromAlbum feeds it a code that
 * QRCodeWriter encodes. openScanner stores the shelf fragment in a field so a test can return to
 * it afterwards. The static Gallery.path must be set before Gallery is registered, because every
 * gallery query answers with that path.
 */
package com.garravo.xm.zxing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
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
import com.garravo.xm.ui.AfterVerfyNotMatchActivity;
import com.garravo.xm.ui.JoinClassNoMessage;
import com.garravo.xm.ui.MainScreenTest;
import com.garravo.xm.ui.ResourceTransforActivity;
import com.garravo.xm.ui.ScanCodeLoginActivity;
import com.garravo.xm.ui.WebDetailActivity;
import com.garravo.xm.ui.sclasspage.SClassSpaceAty;
import com.garravo.xm.zxing.activities.MipcaActivityCapture;
import com.garravo.xm.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.BookApi;
import stubserver.ClassApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scanner, opened from the start (logged in) through the shelf tab's add tile, against
 * stubs/server.
 * The host has no camera frames and no gallery, so the tests hand the scanner what they would:
 * a camera preview frame (NV21 of a QR code that ZXing core encodes) to the preview callback that
 * the scanner's CameraManager set, or a QR picture picked in the album (the tv_album path, through
 * the gallery's content provider and PhotoAlbumUtil). The first test below takes the album path,
 * the others the camera path.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends AppTest {

    /** The gallery's media provider: a picked picture's row carries its file path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance from its class, so a value can
         * only reach it through shared state; pickFromAlbum sets it.
         */
        static String path;

        @Override
        public boolean onCreate() {
            // Nothing to prepare: every answer is built from path when queried.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever the URI, projection or selection, the cursor has one row with a single DATA
            // column holding path, so any picked image id resolves to the same file.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // One fixed type for every URI, matching the PNG that pickFromAlbum writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider only serves reads: inserts return null, and deletes and updates report
            // zero rows.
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

    /**
     * Set by openScanner; the album test returns to this same fragment afterwards to read the
     * shelf titles.
     */
    private BookShelfFragment shelf;

    /**
     * Opens the shelf and taps its add tile; the scanner opens with the camera allowed (and the
     * host's media player knows the beep, R.raw.qr_sacn).
     */
    private MipcaActivityCapture openScanner() {
        // Gives every media source a 200 ms duration and no preparation delay, so the scanner's
        // beep player can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // Granted before the scanner is built, so its camera permission check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shelf = BookShelfTest.openShelf(startApp());
        // The add tile is the shelf's last cell; with three items that is index 2.
        BookShelfTest.clickCell(shelf, shelf.mAdapter.getItemCount() - 1);
        Intent intent = shadowOf(shelf.getActivity()).getNextStartedActivity();
        // The tap only records the intent on the shadow activity, so the scanner is built from it
        // by hand; setup() takes it through create, start and resume.
        return Robolectric.buildActivity(MipcaActivityCapture.class, intent).setup().get();
    }

    private static BitMatrix qr(String text, int width, int height) throws Exception {
        // The UTF-8 hint keeps non-ASCII text, such as the plain-text code in
        // eachKindOfCodeOpensItsScreen, intact in the encoded matrix.
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
    }

    /**
     * Camera path: the preview surface appears, the camera opens and delivers frames of the code
     * to the one-shot preview callback whenever the scanner asks for one (it asks again after a
     * frame it could not read), upright and upside down in turn, as a hand-held camera does.
     */
    private static void scanWithCamera(MipcaActivityCapture scanner, String text) throws Exception {
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            // Robolectric never creates a real surface, so each registered callback is told
            // directly that one exists.
            cb.surfaceCreated(holder);
        }
        // The opened Camera is private to the CameraManager singleton; it is read by reflection so
        // its shadow can deliver frames and its preview size can set the frame size.
        Field f = CameraManager.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(CameraManager.get());
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix m = qr(text, size.width, size.height);
        // An NV21 frame is a width*height luminance plane followed by interleaved chroma at a
        // quarter of that per channel; at 640x480 that is 307200 + 153600 = 460800 bytes.
        byte[][] frames = new byte[2][size.width * size.height * 3 / 2];
        for (byte[] frame : frames) {
            // 128 is neutral chroma, so the image has no colour; the loop below overwrites the
            // luminance plane.
            Arrays.fill(frame, (byte) 128);
        }
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Row-major luminance: a dark module becomes 0 and a light one 255.
                frames[0][y * size.width + x] = m.get(x, y) ? 0 : (byte) 255;
                // Reading the matrix from the opposite corner yields the same code rotated 180
                // degrees.
                frames[1][y * size.width + x] = m.get(size.width - 1 - x, size.height - 1 - y) ? 0 : (byte) 255;
            }
        }
        // Ten frames alternate upright and rotated, so whichever orientation the scanner reads
        // gets several chances.
        for (int i = 0; i < 10; i++) {
            // Hands the frame to whatever preview callback was last registered on the camera.
            shadowOf(camera).invokePreviewCallback(frames[i % 2]);
            // A one-shot callback is used up by its frame.
            camera.setOneShotPreviewCallback(null);
            // The pause gives work running off the main looper time to post its result before
            // idle() runs the queued messages.
            Thread.sleep(50);
            idle();
        }
    }

    /** Album path: the user taps 相册 and picks a picture of the code. */
    private static void pickFromAlbum(MipcaActivityCapture scanner, String text) throws Exception {
        BitMatrix m = qr(text, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Opaque black for dark modules, opaque white for light ones.
                bitmap.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        File file = new File(scanner.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and the pixels survive
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set before registration so the provider's first query already returns this file.
        Gallery.path = file.getPath();
        // Registered under the "media" authority that MediaStore content URIs use, so the
        // scanner's lookup of the picked image reaches Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        scanner.findViewById(R.id.tv_album).performClick();
        // The click only records a pick request; the test answers it with RESULT_OK and an image
        // URI with id 1, which Gallery ignores.
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
    }

    /** Album path. */
    @Test
    public void scannedTextbookCodeAddsTheBookToTheShelf() throws Exception {
        User u = logIn("13800006101", false);
        runDownloadService();
        MipcaActivityCapture scanner = openScanner();
        pickFromAlbum(scanner, "ZC1001");
        // The scanner finishing marks the end of the verification.
        waitFor("the verification", scanner::isFinishing);
        assertEquals("验证成功，教材已加入书架", lastToast());
        // questions reads the local self-test rows for this user's uid; the scan should add two.
        waitFor("the self-test questions", () -> questions(u).size() == 2);
        assertEquals("第一单元", questions(u).get(0).getCatalogId());
        assertEquals("ChunAr.jpg", AppContext.getInstance().getDaoSession().getDownLoadArResourceDao().loadAll().get(0).getPicName());
        waitFor("the AR bundle", () -> new File(AppConfig.AR_SAVE_ASSETS_PATH + "chunar.assetbundle").isFile());

        // Back on the fragment saved by openScanner, the shelf should list only the verified book.
        BookShelfTest.returnToShelf(shelf);
        assertEquals(List.of("语文 七年级上册"), BookShelfTest.shelfTexts(shelf));
    }

    @Test
    public void bookInTheRecycleBinIsOfferedForRestore() throws Exception {
        User u = logIn("13800006102", false);
        // The book is verified from another device and then removed, so it is in the recycle bin
        // when scanned.
        BookShelfTest.otherPhone(u, "Resource/bookVerifyV2", "qrCode", "ZC1002");
        BookShelfTest.otherPhone(u, "Book/removeBook", "books", "1002");
        MipcaActivityCapture scanner = openScanner();
        scanWithCamera(scanner, "ZC1002");
        waitFor("the restore question", () -> ShadowDialog.getLatestDialog() != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否恢复图书？", ((TextView) ask.findViewById(R.id.tv_context)).getText().toString());
        ask.findViewById(R.id.tv_ok).performClick();
        waitFor("the restore", scanner::isFinishing);
        assertEquals(scanner.getString(R.string.book_recover_success), lastToast());
        // Restoring must not count as a second verification; the one from the other device is all
        // the server has.
        assertEquals(1, server.api(BookApi.class).verifiedCount(u.getUid()));
    }

    @Test
    public void unknownTextbookCodeShowsTheServersAnswer() throws Exception {
        User u = logIn("13800006103", false);
        MipcaActivityCapture scanner = openScanner();
        scanWithCamera(scanner, "ZC9999");
        waitFor("the answer", scanner::isFinishing);
        assertEquals("未找到该教材，请扫描教材背面的验证码", lastToast());
        // The stub server records no verification for a code it does not know.
        assertEquals(0, server.api(BookApi.class).verifiedCount(u.getUid()));
    }

    /** Scans text with the camera in a new scanner and returns the screen the scanner opened. */
    private Intent scanned(String text) throws Exception {
        MipcaActivityCapture scanner = openScanner();
        scanWithCamera(scanner, text);
        waitFor("the scanner to route " + text, scanner::isFinishing);
        // The screen the scanner started before finishing, or null if it started none.
        return shadowOf(scanner).getNextStartedActivity();
    }

    @Test
    public void eachKindOfCodeOpensItsScreen() throws Exception {
        logIn("13800006104", false);
        // A resource link on the stub server opens the web screen at the file URL the server maps
        // that rid to.
        Intent web = scanned(server.url() + "api/Resource/qrResource?rid=3002");
        assertEquals(WebDetailActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "files/books/youlishu.html", web.getStringExtra(WebDetailActivity.BUNDLE_KEY_URL));

        // Any other web URL opens the same screen under a fixed title.
        Intent page = scanned("https://www.example.com/news/1.html");
        assertEquals(WebDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("网页", page.getStringExtra(WebDetailActivity.BUNDLE_KEY_TITLE));

        // Text that is neither a link nor a known code goes to the not-matched screen, which shows
        // it unchanged.
        Intent other = scanned("练习册 P12 答案");
        assertEquals(AfterVerfyNotMatchActivity.class.getName(), other.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(AfterVerfyNotMatchActivity.class, other).setup().get();
        assertEquals("练习册 P12 答案", ((TextView) shown.findViewById(R.id.verify_content)).getText().toString());
    }

    @Test
    public void logInCodeConfirmsTheWebLogIn() throws Exception {
        User u = logIn("13800006105", false);
        // The code comes from the stub server, so the scan refers to a login it is waiting for.
        String code = server.api(BookApi.class).newLoginCode();
        Intent intent = scanned(code);
        assertEquals(ScanCodeLoginActivity.class.getName(), intent.getComponent().getClassName());
        Activity confirm = Robolectric.buildActivity(ScanCodeLoginActivity.class, intent).setup().get();
        confirm.findViewById(R.id.btn_confirm).performClick();
        waitFor("the confirmation", confirm::isFinishing);
        // Confirming ties that login code to this user's uid on the server.
        assertEquals(u.getUid(), server.api(BookApi.class).loginOf(code));
    }

    @Test
    public void eCampusCodeConnectsThatScreen() throws Exception {
        User u = logIn("13800006106", false);
        Intent intent = scanned("DZXY0815");
        assertEquals(ResourceTransforActivity.class.getName(), intent.getComponent().getClassName());
        Activity transfer = Robolectric.buildActivity(ResourceTransforActivity.class, intent).setup().get();
        TextView answer = transfer.findViewById(R.id.tv_context);
        // Waits until the transfer screen reports the connection, which includes the four digits
        // after the code's letters.
        waitFor("the answer", () -> answer.getText().toString().startsWith("已连接电子校园屏幕 0815"));
        assertEquals(u.getUid(), server.api(BookApi.class).screenUser("DZXY0815"));
    }

    /**
     * A class's QR code: a user without student number and real name is asked for them first;
     * with them, Class/joinClass adds the user to the class and its class space opens.
     */
    @Test
    public void classCodeJoinsTheClass() throws Exception {
        User teacher = logIn("13800006108", true);
        // The teacher creates the class from another device; the class number is the text the
        // student scans.
        BookShelfTest.otherPhone(teacher, "Class/createClass", "className", "七年级一班", "courseName", "语文");
        ClassApi.Clazz c = server.api(ClassApi.class).teacherClasses(teacher.getUid()).get(0);
        User u = logIn("13800006107", false);
        Intent ask = scanned(c.number);
        assertEquals(JoinClassNoMessage.class.getName(), ask.getComponent().getClassName());
        assertEquals(c.number, ask.getStringExtra("code"));

        // The profile changes both on the server and in the locally saved user, so app and server
        // agree before the second scan.
        BookShelfTest.otherPhone(u, "Member/update_userinfo", "number", "20240001", "realName", "李雷");
        u.setNumber("20240001");
        u.setRealName("李雷");
        AppContext.getInstance().saveUserInfo(u);
        Intent space = scanned(c.number);
        assertEquals(SClassSpaceAty.class.getName(), space.getComponent().getClassName());
        assertEquals("加入班级成功", lastToast());
        assertTrue(server.api(ClassApi.class).isStudent(c.classId, u.getUid()));

        // the same code picked from the album: refused, and the scanner stays open
        MipcaActivityCapture scanner = openScanner();
        pickFromAlbum(scanner, c.number);
        waitFor("the refusal", () -> "您已加入该班级".equals(lastToast()));
        // Running queued work after the toast lets any pending finish happen before the scanner is
        // checked as still open.
        idle();
        assertFalse(scanner.isFinishing());
    }

    private static List<MyTestStatu> questions(User u) {
        // Filters the greenDAO self-test rows by uid, so only this user's rows are counted.
        return AppContext.getInstance().getDaoSession().getMyTestStatuDao().queryBuilder()
                .where(MyTestStatuDao.Properties.Uid.eq(u.getUid())).list();
    }
}
