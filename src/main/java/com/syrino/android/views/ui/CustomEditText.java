package com.syrino.android.views.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.syrino.android.models.data.Member;
import com.syrino.android.models.json.data.MemberData;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import rx.functions.Action1;

/**
 * Edit text in the app's fonts that holds member mentions (Spyglass), reports taps on a mention
 * and can load a post's HTML text back with its mentions.
 */
public class CustomEditText extends MentionsEditText
{
    private Action1<MentionSpan> onMentionClickAction;

    public CustomEditText(Context context)
    {
        super(context);
        CustomTextView.applyFont(this);
    }

    public CustomEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        CustomTextView.applyFont(this);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        CustomTextView.applyFont(this);
    }

    /**
     * The action gets the mention span under the finger when a tap on it ends.
     */
    public void setOnMetionClickAction(Action1<MentionSpan> action)
    {
        onMentionClickAction = action;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        MentionSpan touched = getTouchedSpan(event);
        boolean handled = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && touched != null && onMentionClickAction != null)
        {
            onMentionClickAction.call(touched);
        }
        return handled;
    }

    /**
     * Replaces the content with post text as Draft stores it: line breaks as br tags and each
     * member mention as an anchor of class bell-mention whose data-user-id is the member id. The
     * anchors become mention spans again, so the mentions survive another save.
     */
    public void setMentionText(String text)
    {
        setText("");
        appendMentionNodes(Jsoup.parseBodyFragment(text.replaceAll(" ?<br\\s*/?>", "\n")).body());
    }

    private void appendMentionNodes(Element parent)
    {
        for (Node node : parent.childNodes())
        {
            if (node instanceof TextNode)
            {
                getText().append(((TextNode) node).getWholeText());
            }
            else if (node instanceof Element)
            {
                Element element = (Element) node;
                if (element.hasClass("bell-mention"))
                {
                    MemberData data = new MemberData();
                    data.id = Long.parseLong(element.attr("data-user-id"));
                    data.firstName = StringUtils.substringBefore(element.text(), " ");
                    data.lastName = StringUtils.substringAfter(element.text(), " ");
                    setSelection(length());
                    insertMentionWithoutToken(new Member(data));
                }
                else
                {
                    appendMentionNodes(element);
                }
            }
        }
    }
}
