/*
 * Drives the chair-scanning flow with Robolectric, from the home screen's scan button through the
 * capture activity into the package screen, payment and licence pages, the shortcut for a chair
 * already running an order, and the status page for chairs that cannot be used. Each test logs in
 * and grants the camera permission first. Screens whose content comes from the server are polled
 * with waitFor until the expected text or view appears. The helpers plan and row come from
 * Screens. startPreview and qrFrame give the scanner an opened camera and a frame it can decode.
 */
package com.milalor.android.scanner;

import static com.milalor.android.TestSupport.shows;
import static com.milalor.android.TestSupport.waitFor;
import static com.milalor.android.TestSupport.next;
import static com.milalor.android.scanner.Screens.plan;
import static com.milalor.android.scanner.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.milalor.android.R;
import com.milalor.android.TestSupport;
import com.milalor.android.ui.activity.home.HomeActivity;
import com.milalor.android.ui.activity.home.index.scanner.ChairStatusActivity;
import com.milalor.android.ui.activity.home.index.scanner.MassagePlanActivity;
import com.milalor.android.ui.activity.home.index.scanner.MassagingActivity;
import com.milalor.android.ui.activity.home.index.scanner.PayActivty;
import com.milalor.android.ui.bean.home.index.scanner.PackageEntity;
import com.milalor.android.utils.zxing.android.scanner.CaptureActivity;
import com.milalor.android.widget.activity.BaseWebActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import server.ApiServer;

/** Scanning a chair's QR code, its packages and the chair status page. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Before
    public void logIn() throws Exception {
        // Runs before every test, so each test starts logged in against the server that
        // TestSupport.server() returns.
        TestSupport.login(TestSupport.server(), "13800138071");
        // The permission is granted up front so any camera permission check in the scanner finds
        // it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void scannedCodeOpensTheChairsPackages() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.activity_index_scan_layout).performClick();
        // The scanner is started for a result; this intent is kept so the capture's answer can
        // later be delivered back to home with receiveResult.
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();

        // The fake surface never reports its own creation, so startPreview fires surfaceCreated
        // itself and then reads back the camera the scanner opened.
        Camera camera = startPreview(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame is width*height luma bytes plus half as many chroma bytes; a 640x480
        // preview, for example, gives 307200 + 153600 = 460800 bytes. This all-zero frame holds no
        // code.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertFalse("a frame without a code waits for the next", capture.isFinishing());
        // This frame does carry a code, and decoding it finishes the capture with RESULT_OK.
        shadowOf(camera).invokePreviewCallback(qrFrame("MLL-CHAIR-1001", size.width, size.height));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());

        // Hands the capture's result intent to home as onActivityResult would, which should open
        // the package screen with the scanned text in "result".
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        MassagePlanActivity plan = next(home, MassagePlanActivity.class);
        assertEquals("MLL-CHAIR-1001", plan.getIntent().getStringExtra("result"));
        // The package names arrive from the server, so the test polls rather than asserting at
        // once.
        waitFor(() -> shows(plan, "全身舒缓 30分钟"));
    }

    @Test
    public void packagesOpenPaymentAndTheLicence() {
        MassagePlanActivity plan = plan("MLL-CHAIR-1001");
        // Row 2 is the third data row; once it exists the list has been filled, so the text checks
        // below do not race the load.
        waitFor(() -> row(plan, 2) != null);
        assertTrue(shows(plan, "肩颈放松 15分钟") && shows(plan, "按摩时长45分钟") && shows(plan, "18"));

        // Row 1 is the second data row, at adapter position 2 after the header, and clicking it
        // starts PayActivty with the package's extras.
        row(plan, 1).performClick();
        Intent pay = shadowOf(plan).getNextStartedActivity();
        assertEquals(PayActivty.class.getName(), pay.getComponent().getClassName());
        assertEquals("P1001-30", pay.getStringExtra("priceId"));
        // A delta of 0 makes the float comparison exact.
        assertEquals(1800f, pay.getFloatExtra("money", 0), 0);
        assertEquals(30, pay.getIntExtra("time", 0));
        assertEquals("全身舒缓 30分钟", pay.getStringExtra("name"));
        assertEquals("A1001", pay.getStringExtra("armchairid"));
        assertEquals("S001", pay.getStringExtra("storeid"));

        // The explanation text opens the licence in BaseWebActivity, passing a local asset URL in
        // "local".
        plan.findViewById(R.id.mTxtexplain).performClick();
        Intent licence = shadowOf(plan).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), licence.getComponent().getClassName());
        assertEquals("file:///android_asset/license.html", licence.getStringExtra("local"));
    }

    @Test
    public void chairWithMyRunningOrderGoesStraightToTheMassage() throws Exception {
        // Pays for the 15-minute package on chair A1001 from the balance, so this user has a
        // running order before the code is scanned.
        TestSupport.get("uxPay/getPayStartArmchair?ifUseBalances=1&useCouponsId=0&payType=1"
                + "&armchairId=A1001&storeId=S001&priceId=P1001-15");
        MassagePlanActivity plan = plan("MLL-CHAIR-1001");
        // The package screen finishes itself instead of staying to list packages.
        waitFor(() -> plan.isFinishing());
        MassagingActivity massaging = next(plan, MassagingActivity.class);
        waitFor(() -> shows(massaging, "米乐人民广场店"));
        assertTrue(shows(massaging, "肩颈放松 15分钟"));
    }

    @Test
    public void aChairWithoutPackagesOffersAnotherAndOtherFailuresShowAMessage() {
        MassagePlanActivity plan = plan("MLL-CHAIR-1001");
        waitFor(() -> row(plan, 2) != null);
        // An empty priceList is fed straight into showPackage to take the no-package path, which
        // must raise an alert dialog.
        plan.showPackage(new Gson().fromJson("{priceList:[]}", PackageEntity.class));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // The login is gone (the stand-in forgot it): not a chair code, so the message shows.
        ApiServer.start(ApiServer.DEFAULT_PORT).reset();
        // With the login gone, the same chair code is refused.
        MassagePlanActivity refused = plan("MLL-CHAIR-1001");
        waitFor(() -> shows(refused, refused.getString(R.string.str_chair_status10)));
        // The refusal leaves the screen open instead of moving on to the status page.
        assertFalse(refused.isFinishing());
    }

    /** The stand-in's codes: unknown -1, busy -414, maintenance -411, fault -416, no price -412. */
    @Test
    public void unusableChairsOpenTheStatusPageAndScanAgainGoesHomeToTheScanner() {
        // Each case holds the scanned code, the CHAIR_STATUS_CODE extra it must produce, and a
        // text the status page must show.
        String[][] cases = {
                {"NO-SUCH-CHAIR", "-1", "订单无效"},
                {"MLL-CHAIR-1003", "-414", RuntimeEnvironment.getApplication().getString(R.string.str_chair_status04)},
                {"MLL-CHAIR-1004", "-411", RuntimeEnvironment.getApplication().getString(R.string.str_chair_status01)},
                {"MLL-CHAIR-1005", "-416", RuntimeEnvironment.getApplication().getString(R.string.str_chair_status06)},
                {"MLL-CHAIR-1007", "-412", RuntimeEnvironment.getApplication().getString(R.string.str_chair_status02)},
        };
        // Holds the last case's status page for the scan-again check after the loop.
        ChairStatusActivity status = null;
        for (String[] c : cases) {
            MassagePlanActivity plan = plan(c[0]);
            // peek leaves the started intent queued, so it can still be taken after the code
            // check.
            waitFor(() -> shadowOf(plan).peekNextStartedActivity() != null);
            Intent intent = shadowOf(plan).peekNextStartedActivity();
            // The default of 0 fails the check when the extra is missing, and c[0] names the
            // failing case.
            assertEquals(c[0], Integer.parseInt(c[1]), intent.getIntExtra("CHAIR_STATUS_CODE", 0));
            status = next(plan, ChairStatusActivity.class);
            // On failure, the message lists every text on the status page.
            assertTrue(c[0] + " " + TestSupport.texts(status), shows(status, c[2]));
            assertTrue(c[0], status.findViewById(R.id.tvScanAgain).isShown());
        }

        // A running home screen is needed to receive the scan-again intent through newIntent.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        status.findViewById(R.id.tvScanAgain).performClick();
        Intent again = shadowOf(status).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), again.getComponent().getClassName());
        home.newIntent(again);
        // The home screen starts the scanner in answer to the intent, so the test waits for that
        // start.
        TestSupport.waitFor(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
        assertEquals(CaptureActivity.class.getName(),
                shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the preview surface and returns the camera the scanner opened on it. */
    private static Camera startPreview(CaptureActivity capture) {
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Only the callbacks the scanner registered on the fake holder are run.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Reads the scanner's private field "camera" by reflection.
        return ReflectionHelpers.getField(capture, "camera");
    }

    /** An NV21 preview frame showing the text as a QR code: black modules are dark luminance. */
    private static byte[] qrFrame(String text, int width, int height) throws Exception {
        // The code is encoded at the full preview size, so its modules are scaled to fill the
        // frame.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 is neutral chroma for the UV half; the luma plane is overwritten below.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Luma sits at y*width+x; dark modules get 0 and light ones get 255, stored as the
                // signed byte -1.
                frame[y * width + x] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        return frame;
    }
}
