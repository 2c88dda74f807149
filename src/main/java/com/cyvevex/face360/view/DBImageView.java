/*
 * Draws one bitmap, centred and scaled, over a frame rectangle, in one of two modes.
 * setImageBitmap takes ownership of the bitmap, recycles the previous one, and computes a frame
 * that reaches cornerRadius past the scaled image on each side. setImageWithOverlay also builds a
 * tinted overlay the size of the scaled image, with a cleared window and a yellow highlight around
 * a given sub-area. onDraw uses the bounds, scale and mode these setters store, so they must run
 * after layout, when getWidth and getHeight are set.
 */
package com.cyvevex.face360.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cyvevex.face360.R;

import unnamed.FilterColorMatrix;
import unnamed.ScreenUtils;

public class DBImageView extends View {
	public static final String TAG = DBImageView.class.getSimpleName();
	private int viewWidth;
	private int viewHeight;
	private Bitmap image;
	private Matrix matrix;
	private Paint imagePaint, overlayPaint, framePaint;
	private Canvas overlayCanvas;
	private boolean roundStroke;
	private Context context;
	private Rect overlaySrcRect;
	private Bitmap overlayBitmap;
	private float scale;
	private Paint clearPaint, highlightPaint;
	private Rect highlightRect;
	private RectF imageBounds;
	/**
	 * 5 when the screen is under 480 pixels wide, else 10; it is also the stroke width of
	 * imagePaint and framePaint, and twice the highlight stroke.
	 */
	private float cornerRadius = 10;

	private int drawMode = 0;// 1-DrawBitmap 2-SetImageWithOverlay 0-normal

	public DBImageView(Context context) {
		super(context);
		this.context = context;
		initPaints();
	}

	public DBImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaints();
	}

	public DBImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPaints();
	}

	private void initPaints() {
		// Casts the context to Activity, so the view must be created with an Activity context.
		int[] size = ScreenUtils.getScreenSize((Activity) context);
		int screenWidth = 0;
		if (size != null && size.length == 2) {
			screenWidth = size[0];
		}
		cornerRadius = 10;
		if (screenWidth < 480) {
			cornerRadius = 5;
		}
		imagePaint = new Paint();
		imagePaint.setAntiAlias(true);
		imagePaint.setColor(Color.BLACK);
		imagePaint.setStyle(Style.STROKE);
		imagePaint.setStrokeWidth(cornerRadius);
		imagePaint.setDither(true);

		overlayPaint = new Paint();
		overlayPaint.setAntiAlias(true);
		overlayPaint.setColor(context.getResources().getColor(R.color.blue_light));
		overlayPaint.setStyle(Style.FILL);
		overlayPaint.setDither(true);
		overlayPaint.setAlpha(50);

		framePaint = new Paint();
		framePaint.setAntiAlias(true);
		framePaint.setDither(true);
		framePaint.setStyle(Style.FILL);
		framePaint.setStrokeWidth(cornerRadius);
		framePaint.setColor(context.getResources().getColor(R.color.blue_light));

		clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// With a transparent source, SRC_OUT writes zero alpha, so drawing with this paint erases
		// the overlay pixels under the shape.
		clearPaint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.SRC_OUT));
		clearPaint.setColor(Color.TRANSPARENT);

		highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		highlightPaint.setDither(true);
		highlightPaint.setStyle(Style.STROKE);
		highlightPaint.setStrokeWidth(cornerRadius / 2);
		highlightPaint.setColor(Color.YELLOW);

		highlightRect = new Rect();
		imageBounds = new RectF();
		overlaySrcRect = new Rect();
		matrix = new Matrix();
	}

	/**
	 * Also recycles the bitmap the caller passed in, so the caller must not use it afterwards.
	 */
	public void recycleBitmaps() {
		if (image != null) {
			image.recycle();
			image = null;
		}
		if (overlayBitmap != null) {
			overlayBitmap.recycle();
			overlayBitmap = null;
		}
	}

	public void setImageBitmap(Bitmap bm, float sc) {

		if (bm == null) {
			Exception e = new Exception(TAG
					+ " setImageBitmap: mImgBitmap can not null");
			e.printStackTrace();
			return;
		}
		// Takes ownership: the previous bitmap is recycled before the new one is stored.
		if (image != null) {
			image.recycle();
			image = null;
		}
		image = bm;
		viewWidth = getWidth();
		viewHeight = getHeight();
		scale = sc;
		// The frame is the scaled image grown by cornerRadius on each side. A 200x100 bitmap at
		// scale 2 in a 600x400 view with radius 10 gives left (600-400)/2-10=90, top
		// (400-200)/2-10=90, right 90+400+20=510 and bottom 90+200+20=310.
		int left = (int) ((viewWidth - bm.getWidth() * scale) / 2f - cornerRadius);
		int top = (int) ((viewHeight - bm.getHeight() * scale) / 2f - cornerRadius);

		imageBounds.left = left;
		imageBounds.top = top;

		imageBounds.right = (int) (imageBounds.left + bm.getWidth() * scale + cornerRadius * 2);
		imageBounds.bottom = (int) (imageBounds.top + bm.getHeight() * scale + cornerRadius * 2);

		// Mode 1 fills the frame, which shows as a solid border cornerRadius wide around the image
		// drawn on top of it.
		drawMode = 1;
		framePaint.setStyle(Style.FILL);

		invalidate();
	}

	public void setImageWithOverlay(Bitmap bm, float bitmapWidth,
			float bitmapHeight, float top, float sc) {
		if (bm == null) {
			Exception e = new Exception(TAG
					+ " setImageBitmap: mImgBitmap can not null");
			e.printStackTrace();
			return;
		}
		if (image != null) {
			image.recycle();
			image = null;
		}
		image = bm;
		viewWidth = getWidth();
		viewHeight = getHeight();
		scale = sc;

		// Here the bounds match the scaled image exactly, with no frame margin, because the
		// overlay bitmap is stretched into them.
		int left = (int) ((viewWidth - bm.getWidth() * scale) / 2f);
		int topTmp = (int) ((viewHeight - bm.getHeight() * scale) / 2f);
		imageBounds.left = left;
		imageBounds.top = topTmp;

		imageBounds.right = (int) (imageBounds.left + bm.getWidth() * scale);
		imageBounds.bottom = (int) (imageBounds.top + bm.getHeight() * scale);

		// The highlight is centred horizontally on the image and starts top source pixels down,
		// both scaled. For a 200-wide bitmap, bitmapWidth 100, scale 2 and image left 100, left is
		// 100+(400-200)/2=200 and right is 400.
		highlightRect.left = (int) (left + (bm.getWidth() * scale - bitmapWidth
				* scale) / 2f);
		highlightRect.top = (int) (topTmp + top * scale);
		highlightRect.right = (int) (highlightRect.left + bitmapWidth * scale);
		highlightRect.bottom = (int) (highlightRect.top + bitmapHeight * scale);

		// The same rectangle as the highlight, but measured from the overlay bitmap, whose origin
		// is the scaled image's top-left corner.
		overlaySrcRect.left = (int) ((bm.getWidth() * scale - bitmapWidth
				* scale) / 2f);
		overlaySrcRect.top = (int) (top * scale);
		overlaySrcRect.right = (int) (overlaySrcRect.left + bitmapWidth * scale);
		overlaySrcRect.bottom = (int) (overlaySrcRect.top + bitmapHeight * scale);

		if (overlayBitmap != null) {
			overlayBitmap.recycle();
		}
		// Sized to the scaled image, so overlaySrcRect coordinates map one to one onto it.
		overlayBitmap = Bitmap.createBitmap((int) (bm.getWidth() * scale),
				(int) (bm.getHeight() * scale), Config.ARGB_8888);
		overlayCanvas = new Canvas(overlayBitmap);
		// Fills the whole overlay with overlayPaint's translucent tint, set to alpha 50.
		overlayCanvas.drawPaint(overlayPaint);

		drawMode = 2;
		// Stroke style turns the frame into an outline instead of a filled backing.
		framePaint.setStyle(Style.STROKE);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (image != null) {

			if (roundStroke) {
				canvas.drawRoundRect(imageBounds, cornerRadius, cornerRadius,
						framePaint);
			} else {
				canvas.drawRect(imageBounds, framePaint);
			}

			// Centres the unscaled bitmap, then scales it about its own centre so it stays
			// centred. A 200x100 bitmap in a 600x400 view moves to (200, 150), is scaled by 2
			// about (300, 200), and covers 100..500 by 100..300.
			matrix.reset();
			int x = (viewWidth - image.getWidth()) / 2;
			int y = (viewHeight - image.getHeight()) / 2;
			int x1 = image.getWidth() / 2 + x;
			int y1 = image.getHeight() / 2 + y;
			matrix.setTranslate(x, y);
			matrix.postScale(scale, scale, x1, y1);
			canvas.drawBitmap(image, matrix, imagePaint);
			if (drawMode == 2) {
				if (overlayCanvas != null) {
					// The clear is drawn onto the overlay bitmap itself, so the window stays
					// cleared after the first draw.
					overlayCanvas.drawRect(overlaySrcRect, clearPaint);
				}
				if (overlayBitmap != null) {
					// A null source rect draws the whole overlay stretched into imageBounds, which
					// in this mode equal its size.
					canvas.drawBitmap(overlayBitmap, null, imageBounds, null);
				}
				canvas.drawRect(highlightRect, highlightPaint);
			}
		}
	}

	public void setColorMatrixFilter(ColorMatrixColorFilter filter) {

		// The filter goes on imagePaint, which draws the bitmap, so it recolors the image, not
		// the frame.
		imagePaint.setColorFilter(filter);
		invalidate();
	}

	public void setColorMatrixFilter(FilterColorMatrix colorMatrix) {
		imagePaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		invalidate();
	}

	public void setRoundStroke(boolean roundStroke) {
		this.roundStroke = roundStroke;
		// Round frames are outlined and square frames filled; a later setImageBitmap or
		// setImageWithOverlay sets the style again by mode.
		if (roundStroke) {
			framePaint.setStyle(Style.STROKE);
		} else {
			framePaint.setStyle(Style.FILL);
		}
		invalidate();
	}

	public void setStrokeBackground(float width) {
		framePaint.setStrokeWidth(width);
		invalidate();
	}

	public void setStrokeColor(int color) {
		framePaint.setColor(color);
		invalidate();
	}
}
