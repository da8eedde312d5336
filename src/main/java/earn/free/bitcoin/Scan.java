/*
 * QR scanner: it opens the camera once both the permission and the activity's resume allow it, and
 * shows the preview on the SurfaceView once its surface exists. Each preview frame is handed to
 * ZXing's QRCodeReader. The first decoded text is returned to the caller as extra "result" with
 * RESULT_OK, and the activity finishes. onPause releases the camera, and onResume opens it again.
 */
package earn.free.bitcoin;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Reads a QR code from the camera preview and returns its text as extra "result".
 */
public class Scan extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	/**
	 * Null whenever the camera is not held: before the first start and after each onPause.
	 */
	Camera camera;
	SurfaceHolder holder;
	/**
	 * Tracks whether the surface exists, because the preview can start only once both the camera
	 * and the surface are ready, in either order.
	 */
	boolean surfaceReady;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan);

		holder = ((SurfaceView) findViewById(R.id.preview)).getHolder();
		holder.addCallback(this);

		LinearLayout back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// Request code 1 is not checked in onRequestPermissionsResult; any grant starts the
		// camera.
		if (!hasCameraPermission()) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (hasCameraPermission()) {
			startCamera();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// The callback is removed before release, so no frame is delivered to this activity
			// for a released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A denial leaves the camera closed; onResume then finds no permission and also does
		// nothing.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			startCamera();
		}
	}

	boolean hasCameraPermission() {
		return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
	}

	// The grant result and onResume can both start the camera; it is opened once.
	void startCamera() {
		if (camera == null) {
			camera = Camera.open();
			camera.setPreviewCallback(this);
			// If the surface is not created yet, surfaceCreated starts the preview later.
			if (surfaceReady) {
				startPreview();
			}
		}
	}

	void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
			// If setPreviewDisplay throws, the preview is not started and no error is shown.
			camera.startPreview();
		} catch (IOException e) {
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		surfaceReady = true;
		// Covers a camera opened before the surface existed.
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// The preview is not stopped here; onPause releases the camera.
		surfaceReady = false;
	}

	/**
	 * Each preview frame (NV21) is decoded in full; frames without a readable code are skipped.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Reads the first width × height bytes of each frame, the brightness plane in NV21, over
		// the whole frame (left 0, top 0, full size) without mirroring. For example, a 640 × 480
		// preview gives 307200 brightness bytes.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
		try {
			// The camera was opened from the main thread, so frames and this decode run there. A
			// frame with no readable code throws ReaderException and is dropped.
			Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
			setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
			// Only the first decoded frame sets the result.
			finish();
		} catch (ReaderException e) {
		}
	}
}
