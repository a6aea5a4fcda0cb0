/*
 * Decides when a feed card counts as seen and batches those post ids for upload.
 * setImpressionForCard marks a card's start or end time from its position, and
 * addImpressionForCard queues the id once the card's delta reaches the configured transition time.
 * Two executors flush the queue and clear the logged ids on timers. Those executor threads share
 * both maps with callers, so every access to them is synchronized. resume starts the timers, and
 * pause stops them and does one last flush.
 */
package com.syrino.android.presenters.impressions;

import android.view.View;

import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.data.Post;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Handles collection and queueing of impressions. The logic of handling impressions lives here.
 * Every postcard that is now presented will have it's id recorded with the timestamp that it was added clientside.
 * An impression is only qualified if the value of the timestamp has changed over a fixed amount time (set in client configs)
 */
public class ImpressionsTracker
{
    private static ImpressionsTracker instance    = null;
    private static String             TAG         = ImpressionsTracker.class.getSimpleName();

    /**
     * Ids already queued in the current reset window. Key and value are both the post id, so it
     * acts as a set that keeps a post from being queued twice until resetLoggedPosts clears it.
     */
    private Map<Long, Long>           loggedPostIds;
    /**
     * Ids waiting to be sent. Entries leave only when the send callback removes them, so ids that
     * were never confirmed go out again on the next flush.
     */
    private Map<Long, Long>           pendingImpressions;
    private ScheduledExecutorService  recordExecutor;
    private ScheduledExecutorService  resetExecutor;

    private ImpressionsTracker()
    {
        pendingImpressions = new HashMap<>();
        loggedPostIds = new HashMap<>();
    }

    private void flushImpressions()
    {
        ArrayList<Long> impressions;
        // Copies the ids under the lock so the network call runs without holding it. Ids added
        // after the copy stay pending for the next flush.
        synchronized (this)
        {
            if (pendingImpressions.isEmpty()) {return;}
            impressions = new ArrayList<>(pendingImpressions.keySet());
        }
        Analytics.sendImpressions(impressions, RemoveSentImpressionsAction.create(this, impressions));
    }

    final synchronized void removeSentImpressions(ArrayList<Long> impressionsSent, Object response)
    {
        // Removes only the ids in this batch, so ids added while the request was in flight stay
        // pending.
        for (long impressionsSentId : impressionsSent)
        {
            pendingImpressions.remove(impressionsSentId);
        }
    }

    private void stopExecutors()
    {
        if (recordExecutor != null) { recordExecutor.shutdownNow();}
        if (resetExecutor != null) { resetExecutor.shutdownNow();}
    }

    public void pause()
    {
        stopExecutors();
        flushImpressions();
    }

    public void resume()
    {
        if (!AppModel.getInstance().getAppConfig().isEmpty() && !AppModel.getInstance().getAppConfig().impressionData.isEmpty())
        {
            Log.d(TAG, "start scheduling impressions tracker");
            stopExecutors();

            recordExecutor = Executors.newScheduledThreadPool(1);
            // An initial delay of 0 flushes straight away, then waits recordInterval milliseconds
            // after each run ends; for example, 30000 gives a flush about every 30 s.
            recordExecutor.scheduleWithFixedDelay(FlushImpressionsTask.create(this), 0, AppModel.getInstance().getAppConfig().impressionData.recordInterval, TimeUnit.MILLISECONDS);

            resetExecutor = Executors.newScheduledThreadPool(1);
            // This task also runs at once, so every resume clears the logged ids, and it runs
            // again every 60 minutes after that.
            resetExecutor.scheduleWithFixedDelay(ResetLoggedPostsTask.create(this), 0, 60, TimeUnit.MINUTES);
        }
    }

    final void onRecordTick()
    {
        flushImpressions();
    }

    final synchronized void resetLoggedPosts()
    {
        loggedPostIds.clear();
    }

    public static ImpressionsTracker getInstance() {
        if (instance == null) instance = new ImpressionsTracker();
        return instance;
    }

    public void setImpressionForCard(FeedCard feedCard, View v, boolean directionDown, int listHeight)
    {
        if (AppModel.getInstance().getAppConfig().impressionData.isEmpty()) {return;}
        if (feedCard.getPost().getType() == Post.Type.PROMPT) {return;}
        double hiddenPercentage = AppModel.getInstance().getAppConfig().impressionData.hiddenPercentage;
        double visiblePercentage = AppModel.getInstance().getAppConfig().impressionData.visiblePercentage;
        // Pixel limits come from the config percentages. For example, listHeight 1000 with
        // hiddenPercentage 20 gives viewableBounds (int)(1000 - 200) = 800, and visiblePercentage
        // 50 gives fillBounds (int)(1.0 - 500) = -499.
        int viewableBounds = (int) (listHeight - (hiddenPercentage/100*listHeight));
        int fillBounds = (int) (1.0 - (visiblePercentage/100*listHeight));
        int t = v.getTop();
        int b = v.getBottom();
        long now = MBApplication.getTimeKeeper().getCurrentTimeInMillis();
        if (directionDown)
        {
            if (t > fillBounds) //Bounds in which view started transition
            {
                if (b < viewableBounds)
                {
                    feedCard.setStartImpressionTime(now);
                }
                else
                {
                    feedCard.setEndImpression();
                }
            }
        }
        else//Scrolling up
        {
            if (t < fillBounds)
            {
                feedCard.setEndImpression();
            }
            else
            {
                if (b < viewableBounds)
                {
                    feedCard.setStartImpressionTime(now);
                }
            }
        }
        // Runs on every call, even when neither a start nor an end was set, so a card that has
        // already been timed long enough is queued here.
        addImpressionForCard(feedCard);
    }

    public synchronized void addImpressionForCard(FeedCard feedCard)
    {
        if (AppModel.getInstance().getAppConfig().impressionData.isEmpty()) {return;}
        // For example, with transitionTime 1000 and a delta of 1200 the id is queued, and later
        // calls for that post do nothing until the next reset.
        if (feedCard.getImpressionDelta() >= AppModel.getInstance().getAppConfig().impressionData.transitionTime)
        {
            if (!loggedPostIds.containsKey(feedCard.getPostId()))
            {
                pendingImpressions.put(feedCard.getPostId(),feedCard.getPostId());
                loggedPostIds.put(feedCard.getPostId(),feedCard.getPostId());
            }
        }
    }
}
