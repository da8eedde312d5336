/*
 * Feeds hand-built camera preview frames to Scan through the camera shadow. A uniform frame must
 * leave the activity open, and a frame carrying a QR code must finish it with the decoded text.
 * Without the camera permission, Scan only asks for it.
 */
package earn.free.bitcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Scan: reads a QR code from a camera preview frame and returns its text.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Test
    public void readsAQrCodeFrameAndReturnsItsText() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Scan scan = Robolectric.buildActivity(Scan.class).setup().get();
        Camera.Size size = scan.camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;

        // NV21 layout: one luminance byte per pixel plus half as many chroma bytes, so a 640 by
        // 480 preview takes 307200 + 153600 = 460800 bytes.
        byte[] blank = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(blank, (byte) 128);
        // A copy goes in because the same array is reused as frame below.
        shadowOf(scan.camera).invokePreviewCallback(blank.clone());
        assertFalse(scan.isFinishing());

        BitMatrix m = new QRCodeWriter().encode("bitcoin:1BoatSLRHtKNngkdXEeobR76b53LETtpyT", BarcodeFormat.QR_CODE, 400, 400);
        byte[] frame = blank;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Only the luminance plane is rewritten, with dark modules at 0 and the rest at
                // 255; the chroma stays at 128, and a preview smaller than 400 in either direction
                // would crop the code.
                frame[y * w + x] = (x < 400 && y < 400 && m.get(x, y)) ? 0 : (byte) 255;
            }
        }
        shadowOf(scan.camera).invokePreviewCallback(frame);
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("bitcoin:1BoatSLRHtKNngkdXEeobR76b53LETtpyT", shadowOf(scan).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void withoutPermissionItAsksForTheCamera() {
        Scan scan = Robolectric.buildActivity(Scan.class).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(scan).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(null, scan.camera);
    }
}
