package com.syrino.android.presenters.asset;

import android.graphics.Bitmap;
import android.os.Environment;

import com.syrino.android.presenters.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes images to the device's shared (external) storage.
 */
public class AssetWriter
{
    private static final String TAG = AssetWriter.class.getSimpleName();

    private AssetWriter()
    {
    }

    /**
     * True when the shared storage is mounted and this app may write to it.
     */
    public static boolean hasDeviceStorage()
    {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().canWrite();
    }

    /**
     * Saves the bitmap as a JPEG at absolutePath, creating its folders, and replaces any file
     * there. Returns false when the file could not be written.
     */
    public static boolean saveBmpToDeviceStorage(Bitmap bmp, String absolutePath)
    {
        File file = new File(absolutePath);
        File folder = file.getParentFile();
        if (folder != null && !folder.isDirectory() && !folder.mkdirs())
        {
            Log.e(TAG, "cannot create " + folder);
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file))
        {
            return bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        catch (IOException e)
        {
            Log.e(TAG, "cannot write " + absolutePath + ": " + e.getMessage());
            return false;
        }
    }
}
