/*
 * SurfaceView that shows a camera preview. initializeWithCamera takes the camera from the
 * CameraPresenter singleton and registers this view for surface callbacks. surfaceCreated then
 * attaches the surface to the camera and starts the preview. releaseCamera unregisters the view
 * and hands the camera back to the presenter. initializeWithCamera must run before releaseCamera,
 * because releaseCamera reads the holder it sets.
 */
package com.syrino.android.views.ui;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.syrino.android.presenters.camera.CameraPresenter;
import com.syrino.android.presenters.utils.Log;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback
{
	private static String TAG = CameraPreview.class.getSimpleName();

	private SurfaceHolder holder;
	private Camera camera;

	public CameraPreview(Context context)
	{
		super(context, null);
	}

	public CameraPreview(Context context, AttributeSet attrs)
	{
		super(context, attrs, 0);
	}

	public CameraPreview(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void initializeWithCamera()
	{
		camera = CameraPresenter.getInstance().getCamera(this);

		holder = getHolder();
		holder.addCallback(this);

		// Push-buffer surfaces were required for camera preview on early Android versions; later
		// versions set this type automatically and ignore the call.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public void startPreview()
	{
		if(camera != null)
		{
			try
			{
				camera.setPreviewDisplay(getHolder());
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
			camera.startPreview();
		}
	}

	public void releaseCamera()
	{
		holder.removeCallback(this);
		// Once the camera is cleared, a later startPreview call does nothing.
		camera = null;
		CameraPresenter.getInstance().releaseCamera();

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		Log.d(TAG, "enter surfaceCreated");
		// The preview starts only here, once the surface exists, because setPreviewDisplay needs a
		// created surface.
		startPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		Log.d(TAG, "enter surfaceDestroyed");
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder,
							   int format,
							   int width,
							   int height)
	{
		Log.d(TAG, "enter surfaceChanged");
	}


}
