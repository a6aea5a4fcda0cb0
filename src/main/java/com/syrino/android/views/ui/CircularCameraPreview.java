/*
 * Camera preview covered by a coloured mask with a transparent circle cut into it, so only a round
 * area of the preview shows. initializeWithCamera sets up the camera through the parent class. It
 * then builds the mask with generateAvatarCameraOverlay, sized from the parent's layout params,
 * and adds it to the parent as a new view's background; the parent must be a FrameLayout.
 */
package com.syrino.android.views.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.syrino.android.contexts.MBApplication;

public class CircularCameraPreview extends CameraPreview {

	private static float defaultOverlaySize = 50.0f;
	
	public CircularCameraPreview(Context context) {
		super(context);
	}

	public CircularCameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularCameraPreview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void initializeWithCamera(int colorId)
	{
		super.initializeWithCamera();
		FrameLayout parent = (FrameLayout)this.getParent();
		View renderView = new View(getContext());
		Bitmap renderOverlay = generateAvatarCameraOverlay(parent, colorId);
		renderView.setBackground(new BitmapDrawable(this.getResources(), renderOverlay));
		
		// The mask view is added after the preview, so the frame draws it on top.
		parent.addView(renderView);
	}
	
	public Bitmap generateAvatarCameraOverlay(FrameLayout frame, int colorId)
	{
		float radius = (frame.getLayoutParams().width) / 2.0f;
		int maskWidth = frame.getLayoutParams().width;
		int maskHeight = frame.getLayoutParams().height;
		
		// MATCH_PARENT and WRAP_CONTENT are negative, so a side set that way falls back to 50
		// pixels, and the radius falls back to 25 when the width does.
		if((int)radius <= 0)
		{
			radius = defaultOverlaySize / 2.0f;
		}

		if(maskWidth <= 0)
		{
			maskWidth = (int)defaultOverlaySize;
		}
		if(maskHeight <= 0)
		{
			maskHeight = (int)defaultOverlaySize;
		}
	
		//the screen bitmap
		Bitmap screenBitmap = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
		Canvas screenCanvas = new Canvas(screenBitmap);
		screenCanvas.drawColor(MBApplication.getResource().getColor(colorId));
	
		//the mask
		Bitmap overlayBitmap = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
		Canvas overlayCanvas = new Canvas(overlayBitmap);
		Paint paint = new Paint();
		
		overlayCanvas.drawBitmap(screenBitmap, 0, 0, paint);
	
		// Clear the avatar frame
		paint.setAntiAlias(true);
		// CLEAR zeroes the pixels under the circle, making them transparent. The circle is centred
		// at (radius, radius) with a diameter equal to the width, so a 200-wide frame gets a hole
		// centred at (100,100).
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		overlayCanvas.drawCircle(radius, radius, radius, paint);
		
		return overlayBitmap;
	}
}
