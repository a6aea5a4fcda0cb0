/*
 * Holds the editable state of a composed message: text, optional mention spans, one bitmap and one
 * preview link with its fetched data. updateText picks the preview link from the text's URLs and
 * skips those dismissed through removeLink. getFinalText converts the text and member mentions
 * into the HTML string to send, and writes that string back into text. Subclasses extend reset and
 * removeImage for their own fields.
 */
package com.syrino.android.models.data;

import android.graphics.Bitmap;

import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.MentionsEditable;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.json.data.EmbeddedLinkData;
import com.syrino.android.models.utils.HtmlUtil;
import com.syrino.android.models.utils.StringUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public abstract class Draft
{
	/**
	 * When set, getFinalText reads its string and spans in place of text.
	 */
	public MentionsEditable mentionsText;
	public long imageId = 0;
	public Bitmap imageBmp = null;
	public String text = "";
	public String link = "";
	public EmbeddedLinkData linkData = null;

	// URL -> whether the user dismissed it as the preview link
	private final HashMap<String,Boolean> linkUsage = new HashMap<>();

	/**
	 * Drops linkUsage entries for URLs no longer in the text, adds new ones as not dismissed, and
	 * sets link to the first undismissed URL; e.g. URLs a, b with a dismissed gives b. If every
	 * URL is dismissed, link keeps its prior value.
	 */
	public void updateText(String text)
	{
		if (text == null)
		{
			text = "";
		}
		this.text = HtmlUtil.replaceNewlineWithBreak(text).trim();

		List<String> urls = HtmlUtil.findUrlsInString(this.text);

		//Cleanup
		if (urls.isEmpty())
		{
			linkUsage.clear();
			link = "";
		}
		else
		{
			Iterator<Map.Entry<String, Boolean>> iter = linkUsage.entrySet().iterator();
			while (iter.hasNext())
			{
				if (!urls.contains(iter.next().getKey())) iter.remove();
			}

			boolean linkSet = false;
			for (String url : urls)
			{
				if (!linkUsage.containsKey(url)) linkUsage.put(url, false);
				if (!linkSet && !linkUsage.get(url)) //Set the main link to the first one in the text that was not dismissed
				{
					link = url;
					linkSet = true;
				}
			}
		}
	}

	public void reset()
	{
		text = "";
		mentionsText = null;
		link = "";
		imageId = 0;
		removeImage();
		removeLink();
		linkUsage.clear();
	}

	/**
	 * Drops only the image; text and link state stay.
	 */
	public void partialReset()
	{
		removeImage();
	}

	public boolean hasContent()
	{
		return !StringUtils.isEmpty(text) || isImageAvailable() || linkData != null;
	}

	/**
	 * Member spans become mention anchors and other spans stay plain text; e.g. "Hi XY!" with a
	 * member span over 3..5 gives "Hi ", the anchor, then "!". The result overwrites text.
	 */
	public String getFinalText()
	{
		String resultText = text;
		if(mentionsText != null) resultText = mentionsText.toString();

		if (mentionsText != null && mentionsText.getMentionSpans() != null && !mentionsText.getMentionSpans().isEmpty())
		{
			StringBuilder sb = new StringBuilder();
			int communityId = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();
			List<MentionSpan> spans = mentionsText.getMentionSpans();
			// Sorting by start lets the copy cursor move only forward.
			Collections.sort(spans, (span1, span2) -> compareSpanStarts(span1, span2));
			int currentStart = 0;

			for(MentionSpan span : spans)
			{
				if(span.getMention() instanceof Member)
				{
					Member m = (Member)span.getMention();
					int spanStart = mentionsText.getSpanStart(span);
					int spanEnd = mentionsText.getSpanEnd(span);

					if(currentStart < spanStart) sb.append(resultText.substring(currentStart, spanStart));

					sb.append(String.format("<a class='bell-mention' href='syrino://networks/%1$s/members/%2$s' data-user-id='%2$s'>%3$s</a>", communityId, m.getMemberId(), span.getDisplayString()));

					currentStart = spanEnd;
				}
			}

			if(currentStart < resultText.length())
			{
				sb.append(resultText.substring(currentStart));
			}

			text = sb.toString();
		}
		else
		{
			text = resultText;
		}

		text = HtmlUtil.replaceNewlineWithBreak(text);

		// Text that is only the previewed link is sent as empty
		if (linkData != null && StringUtil.removeJunk(text).equals(linkData.url))
		{
			return "";
		}

		return StringUtil.removeJunk(text);
	}

	final int compareSpanStarts(MentionSpan span1, MentionSpan span2)
	{
		return mentionsText.getSpanStart(span1) - mentionsText.getSpanStart(span2);
	}

	public boolean isImageAvailable()
	{
		return (imageBmp != null && !imageBmp.isRecycled());
	}

	public boolean needToFetchLinkData()
	{
		return !StringUtils.isEmpty(link) && (linkData == null);
	}

	public void removeImage()
	{
		if (imageBmp != null)
		{
			imageBmp.recycle();
		}

		imageBmp = null;
	}

	/**
	 * Marking the link dismissed keeps later updateText calls from choosing it again.
	 */
	public void removeLink()
	{
		if (linkUsage.containsKey(link))
		{
			linkUsage.put(link, true);
		}

		link = "";
		linkData = null;
	}
}
