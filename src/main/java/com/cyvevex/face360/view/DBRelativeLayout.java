/*
 * Draws its children rotated by angleRotation degrees about the layout's centre. Each draw
 * captures the inverse of the canvas matrix, and touch dispatch maps every event through it, so
 * children get coordinates in their own unrotated frame. Touch mapping therefore uses the
 * transform of the latest draw, and the identity matrix before the first one.
 */
package com.cyvevex.face360.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class DBRelativeLayout extends RelativeLayout {
	public static final String TAG = DBRelativeLayout.class.getSimpleName();
	private float angleRotation;

	private float[] pointBuffer = new float[2];
	private Matrix inverseMatrix = new Matrix();
	private Matrix canvasMatrix = new Matrix();

	public DBRelativeLayout(Context context) {
		super(context);
		init();
	}

	public DBRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DBRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// ViewGroups default to skipping their own drawing, and this clears that flag.
		setWillNotDraw(false);

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.save();
		canvas.rotate(angleRotation, getWidth() / 2, getHeight() / 2);
		canvasMatrix = canvas.getMatrix();
		// The inverse is taken from the full canvas matrix at this point, after the rotation is
		// applied, so dispatchTouchEvent undoes the same transform.
		canvasMatrix.invert(inverseMatrix);
		super.dispatchDraw(canvas);
		canvas.restore();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The buffer is reused to avoid allocating on every event. mapPoints overwrites it in
		// place.
		float[] points = pointBuffer;
		points[0] = ev.getX();
		points[1] = ev.getY();

		inverseMatrix.mapPoints(points);
		// Modifies the event object itself before passing it on to the children.
		ev.setLocation(points[0], points[1]);

		return super.dispatchTouchEvent(ev);
	}

	public float getAngleRotation() {
		return angleRotation;
	}

	public void setAngleRotation(float angleRotation) {
		this.angleRotation = angleRotation;
		invalidate();
	}

}
