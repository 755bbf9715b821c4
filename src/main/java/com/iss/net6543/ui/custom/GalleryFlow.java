package com.iss.net6543.ui.custom;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

import com.iss.net6543.commont.MainService;

/**
 * Cover-flow gallery: items beside the centre turn about their vertical axis and recede. The limits are
 * MainService.mMaxRotationAngle and mMaxZoom_suit, which ProgramsHome sets from the screen height.
 */
public class GalleryFlow extends Gallery {
	private Camera mCamera = new Camera();

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int maxAngle = MainService.mMaxRotationAngle;
		int maxZoom = MainService.mMaxZoom_suit;
		int center = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
		int childCenter = child.getLeft() + child.getWidth() / 2;
		int angle = 0;
		if (child.getWidth() > 0) {
			angle = (int) ((float) (center - childCenter) / child.getWidth() * maxAngle);
			angle = Math.max(-maxAngle, Math.min(maxAngle, angle));
		}
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		// The centre item keeps its size; an item turned by the full angle recedes by -maxZoom.
		mCamera.save();
		mCamera.translate(0, 0, -maxZoom * Math.abs(angle) / (float) maxAngle);
		mCamera.rotateY(angle);
		Matrix matrix = t.getMatrix();
		mCamera.getMatrix(matrix);
		mCamera.restore();
		matrix.preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
		matrix.postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
		return true;
	}
}
