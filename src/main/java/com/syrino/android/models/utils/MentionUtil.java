/*
 * Turns a member mention link and its label into a Member mentionable, and collects member ids
 * from the mention spans in an editable.
 */
package com.syrino.android.models.utils;

import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.mentions.MentionsEditable;
import com.syrino.android.models.data.Member;
import com.syrino.android.models.json.data.MemberData;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MentionUtil
{
    private static final Pattern MENTION_PATTERN = Pattern.compile("mightybell:\\/\\/spaces\\/(\\d+)\\/members\\/(\\d+)");

    public static Mentionable convertLinkToMention(String url, String label)
    {
        Mentionable member;
        // URLs without "members/" give a Member built from empty data.
        if(url.contains("members/"))
        {
            MemberData data = new MemberData();
            Matcher matcher = MENTION_PATTERN.matcher(url);
            // Group 1 holds the space id and is not used; group 2 is parsed as the member id.
            // Without a match, the id keeps its default.
            if(matcher.find())
            {
                matcher.group(1);
                data.id = Long.parseLong(matcher.group(2));
            }

            // Splits on single spaces; "Ann Marie Lee" gives first name "Ann" and last name
            // "Marie", and later words are dropped.
            String[] split = label.split(" ");

            data.firstName = split[0];
            if(split.length > 1)
            {
                data.lastName = split[1];
            }
            member = new Member(data);
        }
        else
        {
            member = new Member(new MemberData());
        }

        return member;
    }

    public static List<Long> getMentionMemberIdsFromMentionsText(MentionsEditable editable)
    {
        List<Long> memberIds = new ArrayList<>();
        List<MentionSpan> spans = editable.getMentionSpans();

        for (MentionSpan span : spans)
        {
            // Mentions that are not Member instances are skipped; ids follow the span order from
            // getMentionSpans.
            if (span.getMention() instanceof Member)
            {
                memberIds.add(((Member)span.getMention()).getMemberId());
            }
        }

        return memberIds;
    }
}
