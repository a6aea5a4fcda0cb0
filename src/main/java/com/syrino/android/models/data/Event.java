/*
 * Event details of a post, built once from PostData. The constructor copies the raw fields and
 * maps the event type string to Type. It then precomputes the display date text, the current
 * user's RSVP and an HTML location block. Getters afterwards return these cached values, while
 * setRespone keeps the yes, maybe and no counts in step with the user's changing answer. Display
 * text for dates comes from LocalTime values obtained from the application's time keeper.
 */
package com.syrino.android.models.data;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.json.data.PostData;
import com.syrino.android.models.utils.HtmlUtil;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class Event implements Serializable
{
	private static final String TAG = Event.class.getSimpleName();

	// ***************** ENUMS ******************
	public enum Type
	{
		LIVE_CHAT,
		GOOGLE_HANGOUT,
		LOCAL_MEETUP
	}

	/**
	 * NORESPONSE means the current user has no entry in their RSVP map.
	 */
	public enum Response
	{
		YES, MAYBE, NO, NORESPONSE
	}

	// ***************** VARIABLES ******************

	private Type         type;
	private String       eventType                 = "";
	private String       timeZone                  = "";
	private boolean      rsvpEnabled;
	private String       startsAt                  = "";
	private String       endsAt                    = "";
	private String       location                  = "";
	private String       street                    = "";
	private String       cityAndZip                = "";
	private String       externalLink              = "";
	private String       externalLinkText          = "";
	private String		   googleHangoutLink 	       = "";
	private String		   liveChatLink 	             = "";
	private int          yesCount;
	private int          maybeCount;
	private int          noCount;
	private Response     response                  = Response.NORESPONSE;
	private LocalTime    startLocalTime            = new LocalTime();
	private LocalTime    endLocalTime              = new LocalTime();
	private String       eventDateAndTime          = "";
	/**
	 * True when start and end fall on a different month or day, which selects the two-date layout
	 * of eventDateAndTime.
	 */
	private boolean      showComplexTimeView       = false;
	private String       fullLocation              = "";

	// ***************** METHODS ******************

	public Event(PostData postData)
	{
		this.eventType = postData.eventType;
		this.rsvpEnabled = postData.rsvpEnabled;
		this.timeZone = postData.timeZone;
		this.startsAt = postData.startsAt;
		this.endsAt = postData.endsAt;
		this.location = postData.location;
		this.street = postData.street;
		this.cityAndZip = postData.cityAndZip;
		this.externalLink = postData.externalEventLink;
		this.externalLinkText = postData.externalEventLinkText;
		this.googleHangoutLink = postData.googleHangoutLink;
		this.liveChatLink = postData.liveChatLink;
		this.yesCount = postData.rsvpYesCount;
		this.maybeCount = postData.rsvpMaybeCount;
		this.noCount = postData.rsvpNoCount;

		if (StringUtils.equalsIgnoreCase(eventType, Type.LIVE_CHAT.toString()))
		{
			this.type = Type.LIVE_CHAT;
		}
		else if (StringUtils.equalsIgnoreCase(eventType, Type.GOOGLE_HANGOUT.toString()))
		{
			this.type = Type.GOOGLE_HANGOUT;
		}
		else
		{
			this.type = Type.LOCAL_MEETUP;
		}

		// Type is set above before these helpers run, since buildFullLocation switches on it; the
		// date helper needs startsAt and endsAt already copied.
		buildEventDateAndTime();
		loadRsvp(postData);
		buildFullLocation();
	}

	public Type getType()
	{
		return this.type;
	}

	public boolean getRsvpEnabled()
	{
		return this.rsvpEnabled;
	}

	/**
	 * Shown when RSVP is enabled or the user already answered, so an earlier answer stays visible
	 * after RSVP is turned off.
	 */
	public boolean shouldDisplayRsvp()
	{
		if (this.rsvpEnabled || this.response != Response.NORESPONSE)
		{
			return true;
		}

		return false;
	}

	public boolean canClickRsvp()
	{
		if (this.rsvpEnabled || this.response != Response.NORESPONSE)
		{
			return true;
		}

		return false;
	}

	public String getTimeZone()
	{
		return timeZone;
	}

	public Response getResponse()
	{
		return response;
	}

	public String getStartAt()
	{
		return this.startsAt;
	}

	public String getEndAt()
	{
		return this.endsAt;
	}

	public String getLiveChatLink()
	{
		return this.liveChatLink;
	}

	/**
	 * Moves one vote from the old bucket to the new one: e.g. going from YES with yesCount 3 to
	 * MAYBE gives yesCount 2 and a maybeCount one higher. Decrements are floored at 0, and
	 * choosing the same answer again leaves the counts unchanged.
	 */
	public void setRespone(Response r)
	{
		switch (response)
		{
			case YES:
				yesCount -= 1;
				if (yesCount < 0) yesCount = 0;
				break;
			case MAYBE:
				maybeCount -= 1;
				if (maybeCount < 0) maybeCount = 0;
				break;
			case NO:
				noCount -= 1;
				if (noCount < 0) noCount = 0;
				break;
			case NORESPONSE:
			default:
				break;
		}

		response = r;
		switch (response)
		{
			case YES:
				yesCount += 1;
				break;
			case MAYBE:
				maybeCount += 1;
				break;
			case NO:
				noCount += 1;
				break;
			case NORESPONSE:
			default:
				break;
		}
	}

	/**
	 * Reads startLocalTime, which the constructor fills before any getter can run.
	 */
	public String getStartMonth()
	{
		return startLocalTime.getShortMonth();
	}

	public String getStartDay()
	{
		return startLocalTime.getDayOfMonth();
	}

	public String getEventDateAndTime()
	{
		return this.eventDateAndTime;
	}

	public boolean shouldShowComplexTimeViewInDetail()
	{
		return showComplexTimeView;
	}

	public String getGoogleHangoutLink()
	{
		return this.googleHangoutLink;
	}

	public LocalTime getStartLocalTime()
	{
		return startLocalTime;
	}

	public LocalTime getEndLocalTime()
	{
		return endLocalTime;
	}

	/**
	 * Weekday, short month and day of the start only, separated by spaces.
	 */
	public String getSimpleEventDate()
	{
		StringBuilder dateBuilder = new StringBuilder();
		dateBuilder.append(startLocalTime.getDayOfWeek());
		dateBuilder.append(" ");
		dateBuilder.append(startLocalTime.getShortMonth());
		dateBuilder.append(" ");
		dateBuilder.append(startLocalTime.getDayOfMonth());

		return dateBuilder.toString();
	}

	/**
	 * The start period is printed only when it differs from the end's, so when both share a period
	 * the text is start time, " - ", end time and one period.
	 */
	public String getSimpleEventTime()
	{
		StringBuilder dateBuilder = new StringBuilder();
		dateBuilder.append(startLocalTime.getHourAndMinute());
		if (!startLocalTime.getPeriod().equals(endLocalTime.getPeriod()))
		{
			dateBuilder.append(" " + startLocalTime.getPeriod());
		}
		dateBuilder.append(" - ");
		dateBuilder.append(endLocalTime.getHourAndMinute());
		dateBuilder.append(" ");
		dateBuilder.append(endLocalTime.getPeriod());
		
		return dateBuilder.toString();
	}

	public void updateGoogleHangoutLink(String url)
	{
		googleHangoutLink = url;
	}

	public String getFullLocation()
	{
		return fullLocation;
	}

	public String getExternalLink()
	{
		return externalLink;
	}

	public String getExternalLinkText()
	{
		return externalLinkText;
	}

	/**
	 * Street and city are joined with a single '+' and no encoding; blank parts still leave the
	 * separator.
	 */
	public String getGoogleMapAddress()
	{
		StringBuilder builder = new StringBuilder();
		builder.append(street);
		builder.append("+");
		builder.append(cityAndZip);
		return builder.toString();
	}

	public int getMaybeCount()
	{
		return maybeCount;
	}

	public int getYesCount()
	{
		return yesCount;
	}

	public int getNoCount()
	{
		return noCount;
	}

	/**
	 * Looks up a localized label; the default branch falls back to the local meetup label.
	 */
	public String getEventTypeName()
	{
		String typeName;
		switch (type)
		{
			case LOCAL_MEETUP:
				typeName = MBApplication.getResource().getString(R.string.local_meetup);
				break;
			case LIVE_CHAT:
				typeName = MBApplication.getResource().getString(R.string.live_chat);
				break;
			case GOOGLE_HANGOUT:
				typeName = MBApplication.getResource().getString(R.string.google_hangout);
				break;
			default:
				typeName = MBApplication.getResource().getString(R.string.local_meetup);
		}

		return typeName;
	}

	/**
	 * Parses both timestamps through the time keeper and caches the text. Same month and day give
	 * the weekday form, which prints one period when both periods match; otherwise each side gets
	 * its own month, day, time and period. Only month name and day are compared, not the year.
	 */
	private void buildEventDateAndTime()
	{
		startLocalTime = MBApplication.getTimeKeeper().getLocalTime(startsAt);
		endLocalTime = MBApplication.getTimeKeeper().getLocalTime(endsAt);
		StringBuilder dateBuilder = new StringBuilder();

		if ((!startLocalTime.getShortMonth().equals(endLocalTime.getShortMonth())) ||
				(!startLocalTime.getDayOfMonth().equals(endLocalTime.getDayOfMonth())))
		{
			this.showComplexTimeView = true;
			dateBuilder.append(startLocalTime.getShortMonth().toUpperCase());
			dateBuilder.append(" ");
			dateBuilder.append(startLocalTime.getDayOfMonth());
			dateBuilder.append(" • ");
			dateBuilder.append(startLocalTime.getHourAndMinute());
			dateBuilder.append(" ");
			dateBuilder.append(startLocalTime.getPeriod());
			dateBuilder.append(" - ");
			dateBuilder.append(endLocalTime.getShortMonth().toUpperCase());
			dateBuilder.append(" ");
			dateBuilder.append(endLocalTime.getDayOfMonth());
			dateBuilder.append(" • ");
			dateBuilder.append(endLocalTime.getHourAndMinute());
			dateBuilder.append(" ");
			dateBuilder.append(endLocalTime.getPeriod());
		}
		else
		{
			this.showComplexTimeView = false;
			dateBuilder.append(startLocalTime.getDayOfWeek().toUpperCase());
			dateBuilder.append(" ");
			dateBuilder.append(startLocalTime.getShortMonth().toUpperCase());
			dateBuilder.append(" ");
			dateBuilder.append(startLocalTime.getDayOfMonth());
			dateBuilder.append(" • ");
			dateBuilder.append(startLocalTime.getHourAndMinute());
			if (!startLocalTime.getPeriod().equals(endLocalTime.getPeriod()))
			{
				dateBuilder.append(" ");
				dateBuilder.append(startLocalTime.getPeriod());
			}
			dateBuilder.append(" - ");
			dateBuilder.append(endLocalTime.getHourAndMinute());
			dateBuilder.append(" ");
			dateBuilder.append(endLocalTime.getPeriod());
		}

		this.eventDateAndTime = dateBuilder.toString();
	}

	/**
	 * Looks up the post id in the current user's RSVP map. Any stored value other than YES or
	 * MAYBE, matched case-insensitively, reads as NO, and a missing key reads as NORESPONSE.
	 */
	private void loadRsvp(PostData postData)
	{
		Map<Long, String> rsvps = AppModel.getInstance().getUser().getUserData().rsvpsMap;

		if (rsvps.containsKey(postData.id))
		{
			String rsvpString = rsvps.get(postData.id);
			if (StringUtils.equalsIgnoreCase(rsvpString, Response.YES.toString()))
			{
				response = Response.YES;
			}
			else if (StringUtils.equalsIgnoreCase(rsvpString, Response.MAYBE.toString()))
			{
				response = Response.MAYBE;
			}
			else
			{
				response = Response.NO;
			}
		}
		else
		{
			response = Response.NORESPONSE;
		}
	}

	/**
	 * When location, street and city are all blank, fullLocation keeps its empty default. Only
	 * LOCAL_MEETUP builds the block: a bold location line, then street and city on separate HTML
	 * lines. Other types store an empty string.
	 */
	private void buildFullLocation()
	{
		if (StringUtils.isBlank(location) && StringUtils.isBlank(street) && StringUtils.isBlank(cityAndZip))
		{
			return;
		}

		StringBuilder builder = new StringBuilder();
		switch (type)
		{
			case LOCAL_MEETUP:
				builder.append(HtmlUtil.boldText(location));
				builder.append("<br>");
				builder.append(street);
				builder.append("<br>");
				builder.append(cityAndZip);
				break;
			default:
				break;
		}

		fullLocation = builder.toString();
	}
}
