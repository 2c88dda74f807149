/*
 * Overlays a camera-style frame: everything outside a photo rectangle is dimmed, and the part of
 * the photo outside an inner face rectangle is tinted. Both rectangles are outlined, or in
 * tap-to-take mode the whole frame is dimmed under a prompt. setFrameSize centres the frame in the
 * view. onDraw recomputes the photo rectangle centred in the frame and the face rectangle inside
 * it on every pass, so the size setters take effect on the next draw. Touches go to a scale
 * detector, which ScaleListener turns into zoomListener calls, and a gesture detector, which
 * TapListener turns into clickListener calls. Tap-to-take mode takes precedence over face drawing.
 */
package com.cyvevex.face360.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.cyvevex.face360.R;

import unnamed.ScreenUtils;

public class DBMaskFaceImageView extends View {
	public static final String TAG = DBMaskFaceImageView.class.getSimpleName();
	private Context context;
	private Paint maskPaint;
	private Paint highlightPaint;
	private Paint borderPaint;
	private Paint faceStrokePaint;
	private Paint textPaint;
	/**
	 * Given in dp, and init converts it in place to pixels.
	 */
	public int textMargin = 15;
	private Rect textBounds;
	private Typeface typeface;
	private String tapText;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Face rectangle size in pixels, 375 x 375 until setRealFaceSize changes it.
	 */
	private float realFaceWidth = 375;
	private float realFaceHeight = 375;
	/**
	 * stop removes every callback and message queued on this handler.
	 */
	private Handler handler = new Handler();

	private Rect faceRect;
	private Rect photoRect;
	private Rect frameRect;

	/**
	 * Photo rectangle size in pixels, 600 x 600 by default.
	 */
	private float photoWidth = 600;
	private float photoHeight = 600;
	private float frameWidth;
	private float frameHeight;

	private boolean allowDrawFace = false;

	/**
	 * Pixels between the photo's bottom edge and the prompt's baseline.
	 */
	private int textOffsetY = 100;
	private boolean activeTouchToTake = false;
	private float paddingTop;

	protected boolean stopped;

	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;
	/**
	 * Field initialisers run before the constructor body, so these listeners already exist when
	 * init builds the detectors around them.
	 */
	private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleListener(this);
	private final GestureDetector.SimpleOnGestureListener gestureListener = new TapListener(this);
	/**
	 * Package-private so that TapListener and ScaleListener can read them.
	 */
	OnClickListener clickListener;
	ZoomListener zoomListener;

	public DBMaskFaceImageView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public DBMaskFaceImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public DBMaskFaceImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		int[] w_h = ScreenUtils.getScreenSize((Activity) context);
		screenWidth = w_h[0];
		screenHeight = w_h[1];
		maskPaint = new Paint();
		maskPaint.setAntiAlias(true);
		maskPaint.setDither(true);
		maskPaint.setStyle(Paint.Style.FILL);
		maskPaint.setColor(Color.BLACK);
		// An alpha of 153 out of 255 gives about 60% black.
		maskPaint.setAlpha(153);

		highlightPaint = new Paint();
		highlightPaint.setAntiAlias(true);
		highlightPaint.setDither(true);
		highlightPaint.setStyle(Paint.Style.FILL);
		highlightPaint.setColor(context.getResources().getColor(R.color.blue_light));
		highlightPaint.setAlpha(59);

		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setDither(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(5);
		borderPaint.setColor(context.getResources().getColor(R.color.blue_light));

		faceStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		faceStrokePaint.setDither(true);
		faceStrokePaint.setStyle(Paint.Style.STROKE);
		faceStrokePaint.setStrokeWidth(5);
		faceStrokePaint.setColor(Color.YELLOW);

		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/mvboli.ttf");
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setDither(true);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(Color.WHITE);
		textPaint.setTypeface(typeface);
		textPaint.setTextSize(ScreenUtils.convertDpToPixel(context, 18));
		tapText = context.getString(R.string.tap_to_take);
		faceRect = new Rect();
		frameRect = new Rect();
		photoRect = new Rect();
		textBounds = new Rect();
		// The prompt is measured once, because tapText does not change after init.
		textPaint.getTextBounds(tapText, 0, tapText.length(), textBounds);
		textMargin = (int) ScreenUtils.convertDpToPixel(context, textMargin);
		// Checks the second screen dimension and halves both stroke widths to 2.5 px when it is
		// below 480.
		if (w_h[1] < 480) {
			faceStrokePaint.setStrokeWidth(2.5f);
			borderPaint.setStrokeWidth(2.5f);
		}
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
		gestureDetector = new GestureDetector(context, gestureListener);
	}

	public void stop() {
		stopped = true;
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * No invalidate here, so the new size shows on the next draw.
	 */
	public void setPhotoSize(float width, float height) {
		photoWidth = width;
		photoHeight = height;
	}

	public void setRealFaceSize(float width, float height) {
		realFaceWidth = width;
		realFaceHeight = height;
	}

	/**
	 * Uses the view's current width and height, which are 0 before layout, so call this after the
	 * view is laid out. Example: a 1080 x 1920 view with a 720 x 720 frame gives left 180 and top
	 * 600.
	 */
	public void setFrameSize(float width, float height) {
		frameWidth = width;
		frameHeight = height;
		frameRect.left = (int) ((getWidth() - width) / 2);
		frameRect.top = (int) ((getHeight() - height) / 2);
		frameRect.right = (int) (frameRect.left + width);
		frameRect.bottom = (int) (frameRect.top + height);
		invalidate();
	}

	public float getRealFaceHeight() {
		return realFaceHeight;
	}

	public float getRealFaceWidth() {
		return realFaceWidth;
	}

	public Rect getRectFace() {
		return faceRect;
	}

	/**
	 * The photo's vertical offset within the frame, which is the same offset onDraw uses. It does
	 * not depend on the paddingTop field.
	 */
	public float getRectPaddingTop() {
		return (frameHeight - photoHeight) / 2;
	}

	public Rect getRectPhoto() {
		return photoRect;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		// Example: frame left 180, width 720, photo 600 gives photo left 180 + 60 = 240.
		photoRect.left = (int) (frameRect.left + (frameWidth - photoWidth) / 2);
		photoRect.top = (int) (frameRect.top + (frameHeight - photoHeight) / 2);
		photoRect.right = (int) (photoRect.left + photoWidth);
		photoRect.bottom = (int) (photoRect.top + photoHeight);

		// The face is centred horizontally, but vertically it sits paddingTop below the photo top.
		// (600 - 375) / 2 = 112.5 is truncated to a whole pixel when cast.
		faceRect.left = (int) (photoRect.left + (photoWidth - realFaceWidth) / 2);
		faceRect.top = (int) (photoRect.top + paddingTop);
		faceRect.right = (int) (faceRect.left + realFaceWidth);
		faceRect.bottom = (int) (faceRect.top + realFaceHeight);

		// Centres the prompt across the photo, textOffsetY below it; the integer divisions happen
		// before the float cast.
		float textX = (float) (photoRect.left + photoRect.width() / 2 - textBounds.width() / 2);
		float textY = (float) (photoRect.top + photoRect.height() + textOffsetY);
		// drawTouch to take border
		if (activeTouchToTake) {
			canvas.drawRect(frameRect, maskPaint);
			canvas.save();
			canvas.rotate(0, textX, textY);
			canvas.drawText(tapText, textX, textY, textPaint);
			canvas.restore();
		} else {
			if (allowDrawFace) {
				// Four bands, above, left, right and below the photo, dim the rest of the screen.
				// They use the screen size, not the view size.
				canvas.drawRect(0f, 0f, screenWidth, photoRect.top, maskPaint);
				canvas.drawRect(0, photoRect.top, photoRect.left, photoRect.bottom, maskPaint);
				canvas.drawRect(photoRect.right, photoRect.top, screenWidth, photoRect.bottom, maskPaint);
				canvas.drawRect(0, photoRect.bottom, screenWidth, screenHeight, maskPaint);

				// Four strips tint the photo around the face and leave the face area clear.
				canvas.drawRect(photoRect.left, photoRect.top, photoRect.right, faceRect.top, highlightPaint);
				canvas.drawRect(photoRect.left, faceRect.top, faceRect.left, faceRect.bottom, highlightPaint);
				canvas.drawRect(faceRect.right, faceRect.top, photoRect.right, faceRect.bottom, highlightPaint);
				canvas.drawRect(photoRect.left, faceRect.bottom, photoRect.right, photoRect.bottom, highlightPaint);
				canvas.drawRect(photoRect, borderPaint);
				canvas.drawRect(faceRect, faceStrokePaint);
			} else {
				// With neither mode on, only the frame is dimmed.
				canvas.drawRect(frameRect, maskPaint);
			}
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The scale detector sees every event first. The gesture detector call sits left of || so
		// that it is never short-circuited.
		boolean gestureDetected = scaleDetector.onTouchEvent(event);
		gestureDetected = gestureDetector.onTouchEvent(event) || gestureDetected;
		return gestureDetected || super.onTouchEvent(event);
	}

	public void setActiveTouchToTake(boolean activeTouchToTake) {
		this.activeTouchToTake = activeTouchToTake;
		invalidate();
	}

	public void setAllowDrawFace(boolean allowDrawFace) {
		this.allowDrawFace = allowDrawFace;
		invalidate();
	}

	@Override
	public void setOnClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setOnZoomListener(ZoomListener zoomListener) {
		this.zoomListener = zoomListener;
	}

	/**
	 * No invalidate, so the offset is used on the next draw.
	 */
	public void setPaddingTop(float top) {
		paddingTop = top;
	}
}
