package com.syrino.android.views.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.syrino.android.presenters.utils.Log;

import java.io.IOException;

/**
 * TextureView that plays one video through a MediaPlayer. play() may come before the video is
 * prepared or the surface exists; playback then starts as soon as both are ready.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener
{
    private static final String TAG = TextureVideoView.class.getSimpleName();

    public enum ScaleType
    {
        /** Fills the view, keeping the video's aspect ratio and cutting the overflow evenly. */
        CENTER_CROP
    }

    public interface MediaPlayerListener
    {
        void onVideoPrepared();

        void onVideoEnd();
    }

    private MediaPlayer mediaPlayer;
    private ScaleType scaleType;
    private MediaPlayerListener listener;
    private float videoWidth;
    private float videoHeight;
    private boolean prepared;
    private boolean surfaceAvailable;
    private boolean playRequested;
    private Surface videoSurface;

    public TextureVideoView(Context context)
    {
        super(context);
        setSurfaceTextureListener(this);
    }

    public TextureVideoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setSurfaceTextureListener(this);
    }

    public void setScaleType(ScaleType scaleType)
    {
        this.scaleType = scaleType;
        updateTextureViewSize();
    }

    public void setListener(MediaPlayerListener listener)
    {
        this.listener = listener;
    }

    /**
     * Starts preparing the video in the background with a new player.
     */
    public void setDataSource(Context context, Uri uri)
    {
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnVideoSizeChangedListener(this::onVideoSizeChanged);
        mediaPlayer.setOnPreparedListener(this::onPrepared);
        mediaPlayer.setOnCompletionListener(this::onCompletion);
        try
        {
            mediaPlayer.setDataSource(context, uri);
        }
        catch (IOException e)
        {
            Log.w(TAG, e);
            return;
        }
        if (surfaceAvailable)
        {
            mediaPlayer.setSurface(videoSurface);
        }
        mediaPlayer.prepareAsync();
    }

    public void play()
    {
        playRequested = true;
        startIfReady();
    }

    public void pause()
    {
        playRequested = false;
        if (prepared && mediaPlayer.isPlaying())
        {
            mediaPlayer.pause();
        }
    }

    /**
     * Stops playback and rewinds, so a later play() starts the video from the beginning.
     */
    public void stop()
    {
        playRequested = false;
        if (prepared)
        {
            if (mediaPlayer.isPlaying())
            {
                mediaPlayer.pause();
            }
            mediaPlayer.seekTo(0);
        }
    }

    /**
     * Fits the video into the view by the scale type. Without a scale type, or while the video
     * or the view has no size yet, the video is stretched to the view.
     */
    public void updateTextureViewSize()
    {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        Matrix matrix = new Matrix();
        if (scaleType == ScaleType.CENTER_CROP && videoWidth > 0 && videoHeight > 0 && viewWidth > 0 && viewHeight > 0)
        {
            // The texture is first stretched to the view; the larger of the two stretch ratios
            // is undone on its axis, so the video keeps its aspect and covers the view.
            float ratioX = videoWidth / viewWidth;
            float ratioY = videoHeight / viewHeight;
            float scaleX = ratioX > ratioY ? ratioX / ratioY : 1f;
            float scaleY = ratioX > ratioY ? 1f : ratioY / ratioX;
            matrix.setScale(scaleX, scaleY, viewWidth / 2, viewHeight / 2);
        }
        setTransform(matrix);
    }

    private void startIfReady()
    {
        if (playRequested && prepared && surfaceAvailable && !mediaPlayer.isPlaying())
        {
            mediaPlayer.start();
        }
    }

    private void releasePlayer()
    {
        if (mediaPlayer != null)
        {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    private void onVideoSizeChanged(MediaPlayer mp, int width, int height)
    {
        videoWidth = width;
        videoHeight = height;
        updateTextureViewSize();
    }

    private void onPrepared(MediaPlayer mp)
    {
        prepared = true;
        if (listener != null)
        {
            listener.onVideoPrepared();
        }
        startIfReady();
    }

    private void onCompletion(MediaPlayer mp)
    {
        if (listener != null)
        {
            listener.onVideoEnd();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
    {
        surfaceAvailable = true;
        videoSurface = new Surface(surface);
        if (mediaPlayer != null)
        {
            mediaPlayer.setSurface(videoSurface);
        }
        updateTextureViewSize();
        startIfReady();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
    {
        updateTextureViewSize();
    }

    /**
     * The view left the window: the player goes with its surface.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
    {
        surfaceAvailable = false;
        releasePlayer();
        if (videoSurface != null)
        {
            videoSurface.release();
            videoSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface)
    {
    }
}
