/*
 * Orders MentionSpan objects for one Draft: instances come only from forDraft, and each comparison
 * is handed to that Draft's compareSpanStarts.
 */
package com.syrino.android.models.data;

import com.linkedin.android.spyglass.mentions.MentionSpan;

import java.util.Comparator;

final class MentionSpanComparator implements Comparator
{
    private final Draft draft;

    private MentionSpanComparator(final Draft draft)
    {
        this.draft = draft;
    }

    public static Comparator forDraft(final Draft draft)
    {
        return new MentionSpanComparator(draft);
    }

    @Override
    public int compare(final Object o1, final Object o2)
    {
        // Both arguments are cast unchecked, so any argument that is not a MentionSpan throws
        // ClassCastException.
        return this.draft.compareSpanStarts((MentionSpan) o1, (MentionSpan) o2);
    }
}
