package com.cyvevex.face360.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import unnamed.IdName;

/**
 * Camera preview surface. It shoots at the camera's largest picture size and writes each JPEG,
 * turned upright for the portrait screen, into the folder set by setPathStoreImage under external
 * storage, then tells the listener.
 */
public class DBCameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PictureCallback {
	public static final String TAG = DBCameraPreview.class.getSimpleName();
	private Camera camera;
	private CameraListener cameraListener;
	private String pathStoreImage;
	private String currentPathSaveFile;
	private boolean supportAutoFocus;
	private boolean frontCamera;
	private String currentFlashMode;
	private int sensorOrientation;

	public DBCameraPreview(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public DBCameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	/**
	 * Takes an opened camera, sets its largest picture size and starts the preview.
	 */
	public void setCamera(Camera camera) {
		this.camera = camera;
		Camera.Parameters params = camera.getParameters();
		Camera.Size largest = null;
		for (Camera.Size size : params.getSupportedPictureSizes()) {
			if (largest == null || size.width * size.height > largest.width * largest.height) {
				largest = size;
			}
		}
		if (largest != null) {
			params.setPictureSize(largest.width, largest.height);
			camera.setParameters(params);
		}
		startPreview();
	}

	/**
	 * Like setCamera, with the preview size nearest to the screen's.
	 */
	public void startCamera(Camera camera, int screenWidth, int screenHeight) {
		Camera.Parameters params = camera.getParameters();
		Camera.Size nearest = null;
		for (Camera.Size size : params.getSupportedPreviewSizes()) {
			if (nearest == null || Math.abs(size.width - screenHeight) + Math.abs(size.height - screenWidth)
					< Math.abs(nearest.width - screenHeight) + Math.abs(nearest.height - screenWidth)) {
				nearest = size;
			}
		}
		if (nearest != null) {
			params.setPreviewSize(nearest.width, nearest.height);
			camera.setParameters(params);
		}
		setCamera(camera);
	}

	public void startPreview() {
		if (camera != null) {
			try {
				camera.setPreviewDisplay(getHolder());
			} catch (IOException e) {
				e.printStackTrace();
			}
			camera.startPreview();
		}
	}

	public void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void takePicture() {
		if (camera != null) {
			if (cameraListener != null) {
				cameraListener.onCaptureStart();
			}
			camera.takePicture(null, null, this);
		}
	}

	/**
	 * Writes the JPEG turned by the sensor's orientation, so a 1024x768 picture of a sensor at 90
	 * degrees is saved 768 wide and 1024 tall; an empty or unreadable picture or a failed write
	 * leaves no path and restarts the preview.
	 */
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		currentPathSaveFile = null;
		if (data != null && data.length > 0) {
			File folder = new File(Environment.getExternalStorageDirectory(), pathStoreImage);
			folder.mkdirs();
			File file = new File(folder, "capture_" + System.currentTimeMillis() + ".jpg");
			try (FileOutputStream out = new FileOutputStream(file)) {
				if (sensorOrientation == 0) {
					out.write(data);
				} else {
					Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
					Matrix matrix = new Matrix();
					matrix.postRotate(sensorOrientation);
					Bitmap upright = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(),
							matrix, true);
					upright.compress(Bitmap.CompressFormat.JPEG, 100, out);
					upright.recycle();
					picture.recycle();
				}
				out.close();
				currentPathSaveFile = file.getAbsolutePath();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (currentPathSaveFile == null) {
			startPreview();
		}
		if (cameraListener != null) {
			cameraListener.onImageSaved();
		}
	}

	public void requestAutoFocus() {
		if (camera != null && supportAutoFocus) {
			camera.autoFocus(null);
		}
	}

	public void zoomIn() {
		zoomBy(1);
	}

	public void zoomOut() {
		zoomBy(-1);
	}

	private void zoomBy(int step) {
		if (camera != null) {
			Camera.Parameters params = camera.getParameters();
			if (params.isZoomSupported()) {
				params.setZoom(Math.max(0, Math.min(params.getMaxZoom(), params.getZoom() + step)));
				camera.setParameters(params);
			}
		}
	}

	public boolean isFlashOnSupported() {
		List<String> modes = getFlashModes();
		return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_ON);
	}

	private List<String> getFlashModes() {
		return camera == null ? null : camera.getParameters().getSupportedFlashModes();
	}

	/**
	 * Applies a mode the camera supports; others are ignored.
	 */
	public void setFlashMode(String flashMode) {
		List<String> modes = getFlashModes();
		if (modes != null && modes.contains(flashMode)) {
			Camera.Parameters params = camera.getParameters();
			params.setFlashMode(flashMode);
			camera.setParameters(params);
			currentFlashMode = flashMode;
		}
	}

	public void setCurrentFlashMode(String flashMode) {
		currentFlashMode = flashMode;
	}

	/**
	 * Moves to the supported mode after the current one and returns it with its index, or null
	 * when the camera has no flash modes.
	 */
	public IdName switchFlashMode() {
		List<String> modes = getFlashModes();
		if (modes == null || modes.isEmpty()) {
			return null;
		}
		int next = (modes.indexOf(currentFlashMode) + 1) % modes.size();
		setFlashMode(modes.get(next));
		return new IdName(next, modes.get(next));
	}

	public Camera.Size getPreviewSize() {
		return camera == null ? null : camera.getParameters().getPreviewSize();
	}

	public int getResW() {
		return camera == null ? 0 : camera.getParameters().getPictureSize().width;
	}

	public int getResH() {
		return camera == null ? 0 : camera.getParameters().getPictureSize().height;
	}

	/**
	 * The frame the photo box is centred in, in photo pixels. The preview fills its view whatever
	 * the frame, so nothing here changes; only the mask draws the boxes.
	 */
	public void setPreviewFrameSize(int width, int height) {
	}

	public String getCurrentPathSaveFile() {
		return currentPathSaveFile;
	}

	public void setPathStoreImage(String pathStoreImage) {
		this.pathStoreImage = pathStoreImage;
	}

	public void setOnCameraListener(CameraListener listener) {
		cameraListener = listener;
	}

	public void setSupportAutoFocus(boolean supportAutoFocus) {
		this.supportAutoFocus = supportAutoFocus;
	}

	public boolean isFrontCamera() {
		return frontCamera;
	}

	/**
	 * Marks the open camera as MainActivity's front (id 1) or back (id 0) one and turns its
	 * preview by that camera's sensor orientation; the front preview is mirrored, so it turns
	 * the other way.
	 */
	public void setFrontCamera(boolean frontCamera) {
		this.frontCamera = frontCamera;
		if (camera != null) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT
					: Camera.CameraInfo.CAMERA_FACING_BACK, info);
			sensorOrientation = info.orientation;
			camera.setDisplayOrientation(frontCamera ? (360 - sensorOrientation) % 360 : sensorOrientation);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
