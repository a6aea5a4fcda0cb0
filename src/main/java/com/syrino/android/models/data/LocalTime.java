package com.syrino.android.models.data;

import java.io.Serializable;

/**
 * A moment split into the local display parts that TimeKeeper.getLocalTime formats: day of week,
 * short month, day of month, hour and minute, and the AM/PM period. A new instance holds empty
 * strings, so its parts can be compared and joined before a date is set.
 */
public class LocalTime implements Serializable
{
    private final String dayOfWeek;
    private final String shortMonth;
    private final String dayOfMonth;
    private final String hourAndMinute;
    private final String period;

    public LocalTime()
    {
        this("", "", "", "", "");
    }

    public LocalTime(String dayOfWeek, String shortMonth, String dayOfMonth, String hourAndMinute, String period)
    {
        this.dayOfWeek = dayOfWeek;
        this.shortMonth = shortMonth;
        this.dayOfMonth = dayOfMonth;
        this.hourAndMinute = hourAndMinute;
        this.period = period;
    }

    public String getDayOfWeek()
    {
        return dayOfWeek;
    }

    public String getShortMonth()
    {
        return shortMonth;
    }

    public String getDayOfMonth()
    {
        return dayOfMonth;
    }

    public String getHourAndMinute()
    {
        return hourAndMinute;
    }

    public String getPeriod()
    {
        return period;
    }
}
