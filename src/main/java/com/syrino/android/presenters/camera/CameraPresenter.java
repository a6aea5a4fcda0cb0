package com.syrino.android.presenters.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import com.syrino.android.contexts.MBApplication;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.ui.CameraPreview;

import rx.functions.Action1;

/**
 * Holds the one open device camera. It starts on the front camera when there is one, shows its
 * preview upright in a CameraPreview, switches between front and back, and hands taken pictures
 * on as upright bitmaps.
 */
public class CameraPresenter
{
    private static final String TAG = CameraPresenter.class.getSimpleName();

    /**
     * Width and height limit of a taken picture.
     */
    private static final int MAX_PICTURE_SIZE = 1000;

    private static CameraPresenter instance;

    private Camera camera;
    private CameraPreview preview;
    private int cameraId = -1;

    private CameraPresenter()
    {
    }

    public static synchronized CameraPresenter getInstance()
    {
        if (instance == null) instance = new CameraPresenter();
        return instance;
    }

    public boolean isCamAvailable()
    {
        return Camera.getNumberOfCameras() > 0;
    }

    public boolean canSwitchCams()
    {
        return Camera.getNumberOfCameras() > 1;
    }

    /**
     * Opens the current camera unless it is open, and keeps preview as the view it shows in.
     * Returns null when there is no camera or it cannot be opened (e.g. another app holds it).
     */
    public Camera getCamera(CameraPreview preview)
    {
        this.preview = preview;
        if (camera == null && isCamAvailable())
        {
            if (cameraId < 0) cameraId = findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
            try
            {
                camera = Camera.open(cameraId);
                camera.setDisplayOrientation(getPreviewRotation());
            }
            catch (RuntimeException e)
            {
                Log.e(TAG, "cannot open camera " + cameraId + ": " + e.getMessage());
                camera = null;
            }
        }
        return camera;
    }

    /**
     * Closes the camera and forgets the preview view.
     */
    public void releaseCamera()
    {
        preview = null;
        if (camera != null)
        {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Moves to the next camera and shows its preview in the current preview view.
     */
    public void switchCams()
    {
        if (!canSwitchCams()) return;
        CameraPreview shownIn = preview;
        releaseCamera();
        cameraId = (Math.max(cameraId, 0) + 1) % Camera.getNumberOfCameras();
        if (shownIn != null)
        {
            // Gives the view the newly opened camera, then starts its preview there.
            shownIn.initializeWithCamera();
            shownIn.startPreview();
        }
    }

    /**
     * Takes a picture with the open camera and hands it to onPicture, upright, mirrored like the
     * preview for a front camera, and scaled down to fit MAX_PICTURE_SIZE. The preview stops.
     */
    public void takePicture(Action1<Bitmap> onPicture)
    {
        if (camera == null) return;
        final int rotation = getPictureRotation();
        final boolean mirror = getInfo().facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        camera.takePicture(null, null, (data, cam) -> onPicture.call(decodePicture(data, rotation, mirror)));
    }

    private static Bitmap decodePicture(byte[] data, int rotation, boolean mirror)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_PICTURE_SIZE)
        {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null || (rotation == 0 && !mirror)) return bitmap;

        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        if (mirror) matrix.postScale(-1, 1);
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (turned != bitmap) bitmap.recycle();
        return turned;
    }

    private static int findCamera(int facing)
    {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++)
        {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) return id;
        }
        return 0;
    }

    private Camera.CameraInfo getInfo()
    {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info;
    }

    /**
     * The screen's rotation from its natural orientation, in degrees.
     */
    private static int getDisplayDegrees()
    {
        WindowManager windowManager = (WindowManager) MBApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation())
        {
            case Surface.ROTATION_90: return 90;
            case Surface.ROTATION_180: return 180;
            case Surface.ROTATION_270: return 270;
            default: return 0;
        }
    }

    /**
     * Clockwise turn that shows the preview upright; a front camera's preview is already mirrored.
     */
    private int getPreviewRotation()
    {
        Camera.CameraInfo info = getInfo();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
        {
            return (360 - (info.orientation + getDisplayDegrees()) % 360) % 360;
        }
        return (info.orientation - getDisplayDegrees() + 360) % 360;
    }

    /**
     * Clockwise turn that makes the sensor's picture upright.
     */
    private int getPictureRotation()
    {
        Camera.CameraInfo info = getInfo();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
        {
            return (info.orientation + getDisplayDegrees()) % 360;
        }
        return (info.orientation - getDisplayDegrees() + 360) % 360;
    }
}
