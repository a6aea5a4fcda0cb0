/*
 * Keeps an estimate of server time and turns server timestamps into display strings. The current
 * time is the last server time plus the monotonic clock time that has passed since the base mark.
 * Server strings are parsed and formatted as UTC without a zone suffix. Display strings use the
 * device zone captured at construction. Each thread gets its own clone of each shared-pattern
 * format, except the five parts built by getLocalTime, which run under one lock.
 */
package com.syrino.android.presenters.time;

import android.os.SystemClock;

import com.syrino.android.models.data.LocalTime;
import com.syrino.android.presenters.utils.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

public class TimeKeeper
{
    /**
     * Server clock reading that is valid at baseElapsedMillis; volatile so a value set on one
     * thread is seen by readers on others.
     */
    private volatile long serverTimeMillis;
    /**
     * SystemClock.elapsedRealtime reading taken as the base; that clock is monotonic, so changes
     * to the user's wall clock do not shift the computed time.
     */
    private volatile long baseElapsedMillis;

    private final DateFormat serverDateFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss" );
    /**
     * SimpleDateFormat keeps mutable parse state, so each thread lazily clones the template and
     * caches the clone here; the same pattern applies to the other cache fields.
     */
    private final ThreadLocal< DateFormat > serverDateFormatCache = new ThreadLocal<>();
    private final DateFormat localDateFormat = DateFormat.getDateInstance( DateFormat.LONG );
    private final ThreadLocal< DateFormat > localDateFormatCache = new ThreadLocal<>();
    private final DateFormat shortDayDateFormat = new SimpleDateFormat( "EE, MMM d" );
    private final ThreadLocal< DateFormat > shortDayDateFormatCache = new ThreadLocal<>();

    /**
     * These five formats use the default zone and are shared across threads, so they are touched
     * only inside the synchronized block in getLocalTime.
     */
    private final DateFormat dayOfWeekFormat = new SimpleDateFormat( "EE" );
    private final DateFormat monthFormat = new SimpleDateFormat( "MMM" );
    private final DateFormat dayOfMonthFormat = new SimpleDateFormat( "d" );
    private final DateFormat hourMinuteFormat = new SimpleDateFormat( "h:mm" );
    private final DateFormat amPmFormat = new SimpleDateFormat( "a" );

    public TimeKeeper()
    {
        // Server timestamps carry no zone, so they are read and written as UTC; the clones made
        // later keep this zone.
        serverDateFormat.setTimeZone( TimeZone.getTimeZone( "UTC" ) );
        localDateFormat.setTimeZone( Calendar.getInstance().getTimeZone() );
        shortDayDateFormat.setTimeZone( Calendar.getInstance().getTimeZone() );
    }

    public Date getCurrentDate()
    {
        return new Date( getCurrentTimeInMillis() );
    }

    public long getCurrentTimeInMillis()
    {
        // Example: server time set to 1,000,000 at the base mark; 5,000 ms of elapsed realtime
        // later this returns 1,005,000.
        return serverTimeMillis + getElapsedTimeInMillis();
    }

    public long getCurrentTimeInSeconds()
    {
        // Integer division truncates, so 1,999 ms gives 1 s.
        return getCurrentTimeInMillis() / 1000L;
    }

    public long getElapsedTimeInMillis()
    {
        return SystemClock.elapsedRealtime() - baseElapsedMillis;
    }

    public long getElapsedTimeInSeconds()
    {
        return getElapsedTimeInMillis() / 1000L;
    }

    public boolean isDateExpired( Date date )
    {
        // A null date never counts as expired, and a date exactly equal to now is not expired.
        return ( date != null ) &&
               ( date.getTime() < getCurrentTimeInMillis() );
    }

    public void setServerTimeInMillis( long serverTimeMillis )
    {
        this.serverTimeMillis = serverTimeMillis;
    }

    public void setServerTimeInDate( String dateFormatted )
    {
        Date parsedDate = parseDate( dateFormatted );
        // A blank or unparsable string sets the server time to epoch 0, because parseDate falls
        // back to that value.
        setServerTimeInMillis( parsedDate.getTime() );
    }

    public void saveLocalStartTime()
    {
        // Only moves the base mark; callers pair it with setServerTimeInMillis so the two describe
        // the same instant.
        baseElapsedMillis = SystemClock.elapsedRealtime();
    }

    public void setSimpleServerTime( long serverTimeMillis )
    {
        // Sets the base mark and the server time together, so elapsed time restarts from zero.
        baseElapsedMillis = SystemClock.elapsedRealtime();
        this.serverTimeMillis = serverTimeMillis;
    }

    public Date serverTimeToLocalTime( Date serverTime )
    {
        return new Date( serverTimeToLocalTime( serverTime.getTime() ) );
    }

    public long serverTimeToLocalTime( long serverTimeInMillis )
    {
        // Adds the time elapsed since the base mark to the given instant; no zone offset is
        // applied.
        return serverTimeInMillis + getElapsedTimeInMillis();
    }

    public String formatDate( Date date )
    {
        DateFormat dateFormat = serverDateFormatCache.get();
        if( dateFormat == null )
        {
            dateFormat = (DateFormat) serverDateFormat.clone();
            serverDateFormatCache.set( dateFormat );
        }

        return dateFormat.format( date );
    }

    public Date parseDate( String dateFormatted )
    {
        Date date;

        // Blank input, like a parse failure below, yields epoch 0 instead of throwing.
        if( StringUtils.isBlank( dateFormatted ) )
        {
            date = new Date( 0 );
        }
        else
        {
            DateFormat dateFormat = serverDateFormatCache.get();
            if( dateFormat == null )
            {
                dateFormat = (DateFormat) serverDateFormat.clone();
                serverDateFormatCache.set( dateFormat );
            }

            try
            {
                date = dateFormat.parse( dateFormatted );
            }
            catch( ParseException e )
            {
                Log.w( TimeKeeper.class.getSimpleName(), e );

                date = new Date( 0 );
            }
        }

        return date;
    }

    public String getCurrentServerTimeString()
    {
        return formatDate( new Date( getCurrentTimeInMillis() ) );
    }

    public String getRelativeDeltaForDisplay( String dateFormatted )
    {
        return getRelativeDeltaForDisplay( dateFormatted, false );
    }

    public String getRelativeDeltaForDisplay( String dateFormatted, boolean fullUnitName )
    {
        long dateInMillis = parseDate( dateFormatted ).getTime();
        long dateInSeconds = dateInMillis / 1000L;
        // A future date gives a negative delta, and that falls into "just now".
        long deltaSeconds = getCurrentTimeInSeconds() - dateInSeconds;

        String deltaString;
        // Examples: 600 s gives ceil(10) = "10 min ago"; 3,000 s gives "an hour ago"; 7,200 s
        // gives "2 hrs ago"; 200,000 s gives ceil(2.31) = "3 days ago"; 1,000,000 s gives
        // ceil(1.65) = "2 wks ago".
        if( deltaSeconds < 45L )
        {
            deltaString = "just now";
        }
        else if( deltaSeconds < 90L )
        {
            deltaString = "a minute ago";
        }
        else if( deltaSeconds < 2700L )
        {
            String count = formatCount( (long) Math.ceil( deltaSeconds / 60.0 ), fullUnitName );
            deltaString = fullUnitName ? count + " minutes ago" : count + " min ago";
        }
        else if( deltaSeconds < 5400L )
        {
            deltaString = "an hour ago";
        }
        else if( deltaSeconds < 79200L )
        {
            String count = formatCount( (long) Math.ceil( deltaSeconds / 3600.0 ), fullUnitName );
            deltaString = fullUnitName ? count + " hours ago" : count + " hrs ago";
        }
        else if( deltaSeconds < 129600L )
        {
            deltaString = "a day ago";
        }
        else if( deltaSeconds < 518400L )
        {
            deltaString = formatCount( (long) Math.ceil( deltaSeconds / 86400.0 ), fullUnitName ) + " days ago";
        }
        else if( deltaSeconds < 691200L )
        {
            deltaString = "a week ago";
        }
        else if( deltaSeconds < 2160000L )
        {
            String count = formatCount( (long) Math.ceil( deltaSeconds / 604800.0 ), fullUnitName );
            deltaString = fullUnitName ? count + " weeks ago" : count + " wks ago";
        }
        else
        {
            // From 36,000 min (2,160,000 s) up to 45 days (3,888,000 s) the text reads "a month
            // ago"; older dates show as a long local date, as do unparsable inputs, which parse to
            // epoch 0.
            deltaString = deltaSeconds < 3888000L ? "a month ago" : formatLocalDate( dateInMillis );
        }

        return deltaString;
    }

    public String convertServerDateToLocalDate( String serverDate )
    {
        Date date = parseDate( serverDate );
        return formatLocalDate( date.getTime() );
    }

    public String convertServerDateToSimpleLocalDate( String serverDate )
    {
        Date date = parseDate( serverDate );
        return formatShortDayDate( date.getTime() );
    }

    public LocalTime getLocalTime( String serverDate )
    {
        // Parsed as UTC, then split into parts with the default-zone formats below.
        long dateInLocalMillis = parseDate( serverDate ).getTime();
        // Locking on one of the five formats guards all five, because this block is the only code
        // that uses them.
        synchronized( dayOfWeekFormat )
        {
            String dayOfWeek = dayOfWeekFormat.format( dateInLocalMillis );
            String month = monthFormat.format( dateInLocalMillis );
            String day = dayOfMonthFormat.format( dateInLocalMillis );
            String hoursAndMinutes = hourMinuteFormat.format( dateInLocalMillis );
            String amOrPm = amPmFormat.format( dateInLocalMillis );
            return new LocalTime( dayOfWeek, month, day, hoursAndMinutes, amOrPm );
        }
    }

    private String formatLocalDate( long localTimeInMillis )
    {
        DateFormat dateFormat = localDateFormatCache.get();
        if( dateFormat == null )
        {
            dateFormat = (DateFormat) localDateFormat.clone();
            localDateFormatCache.set( dateFormat );
        }

        return dateFormat.format( new Date( localTimeInMillis ) );
    }

    private String formatShortDayDate( long localTimeInMillis )
    {
        DateFormat dateFormat = shortDayDateFormatCache.get();
        if( dateFormat == null )
        {
            dateFormat = (DateFormat) shortDayDateFormat.clone();
            shortDayDateFormatCache.set( dateFormat );
        }

        return dateFormat.format( new Date( localTimeInMillis ) );
    }

    private String formatCount( long count, boolean fullUnitName )
    {
        // Both branches produce the same decimal digits, so the flag changes only the unit text
        // chosen by the caller.
        return ( fullUnitName
                 ? Long.toString( count )
                 : Long.toString( count ) );
    }

}
