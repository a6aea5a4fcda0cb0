/*
 * Cleans HTML and shows it in text views. stripInvalidHtml cuts markup down to a small tag
 * whitelist. setHtmlToTextView turns the result into clickable spans, and handleTextViewTouch,
 * reached through the shared LinkTouchListener, sends taps to those spans. URL spans go through
 * handleHtmlUrl, which sends app deep links to AppPresenter behind a loading dialog, mail links to
 * the email sender and anything else to the browser. The deep-link path ends in
 * DismissLoadingAction or LoadingErrorAction calling back into dismissLoading or
 * dismissLoadingAndLog.
 */
package com.syrino.android.models.utils;

import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.Community;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.callbacks.SingleClickListener;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

public class HtmlUtil
{
    public static final String HTML_CONTENT_TYPE  = "text/html";
    public static final String HTML_UTF_ENCODING  = "utf-8";
    public static final String NEWLINE_TAG = "<br>";

    private static final String TAG = HtmlUtil.class.getSimpleName();

    /**
     * Starts empty, so only the tags added in the static block survive Jsoup.clean, and href is
     * the only attribute kept on anchors.
     */
    private static final Whitelist SAFE_WHITELIST = Whitelist.none();

    static
    {
        SAFE_WHITELIST.addTags("strong", "em", "br", "a", "b", "pre");
        SAFE_WHITELIST.addAttributes("a", "href");
    }

    private static final Pattern URL_PATTERN = Pattern.compile(
            "((?:https?:\\/\\/)[A-Za-z0-9\\.\\-]+(?::\\d+)?" +      //domain and port
                    "|(?:www\\.)[A-Za-z0-9\\.\\-]+)" +    //or www without http
                    "((?:\\/[@\\+~%\\/\\.\\w\\-]*)?" +    //next route oriented part of the URL
                    "\\??(?:[\\-\\+=&;%@\\.\\w]*)#?" +      //parameters(?) and fragments(?)
                    "(?:[\\.\\!\\/\\\\\\w]*))?",            //trailing part of the fragment
            Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);

    /**
     * List and paragraph ends become breaks before cleaning, because li and p are not whitelisted
     * and their text would otherwise run together. After cleaning, newlines are dropped, any
     * trailing run of breaks is cut, and removeJunk strips control characters and trims. Example:
     * "<p>Hi</p>" yields "Hi"; null or blank input yields an empty string.
     */
    public static String stripInvalidHtml(String html)
    {
        if (StringUtils.isBlank(html)) { return ""; }
        html = StringUtil.removeJunk(Jsoup.clean(
                html.replace("</li>", " <br/>")
                        .replace("</p>", " <br/> <br/>")
                        .replace("<p>", " <p></p>"),
                SAFE_WHITELIST).replace("\n", "").replaceAll("(^)?(<br\\s*\\/?>\\s*)+$",""));
        return html;
    }

    public static String replaceNewlineWithBreak(String html)
    {
        if (StringUtils.isBlank(html)) { return ""; }
        return html.replaceAll("(\r\n|\n)", " <br/>");
    }

    public static String prefixUrlWithHttp(String url)
    {
        if (StringUtils.isBlank(url)) { return ""; }
        if (!url.startsWith("http://") && !url.startsWith("https://"))
        {
            url = "http://" + url;
        }
        return url;
    }

    public static List<String> findUrlsInString(String text)
    {
        if (StringUtils.isEmpty(text)) { return new ArrayList<>(); }
        Matcher matcher = URL_PATTERN.matcher(text);

        List<String> matches = new ArrayList<>();

        while (matcher.find())
        {
            matches.add(text.substring(matcher.start(0), matcher.end(0)));
        }
        return matches;
    }

    /**
     * Null css or text become empty. A null or empty link color falls back to the default link
     * color resource, masked to its low 24 bits so alpha is dropped, e.g. 0xFF3366CC becomes
     * "#3366CC".
     */
    public static String kajiggerArticle(String css, String linkColor, String text)
    {
        return String.format("<html>" +
                        "<head>" +
                        "<style type=\"text/css\">" +
                        "@font-face {font-family: Lato-Regular; src: url(\"file:///android_asset/fonts/Lato-Regular.ttf\")} " +
                        "html, body { overflow-x: hidden; } " +
                        "body { position: relative; } %s " +
                        "a { color: %s; }" +
                        "</style>" +
                        "</head>" +
                        "<body>%s</body>" +
                        "</html>",
                css == null ? "" : css,
                (StringUtils.isEmpty(linkColor) ? String.format("#%06X", (0xFFFFFF & ViewHelper.getColor(R.color.default_link_color))) : linkColor),
                text == null ? "" : text
        );
    }

    public static String boldText(String text)
    {
        return String.format("<b>%s</b>", text);
    }

    public static void setHtmlToTextView(CustomTextView textView, String text)
    {
        setHtmlToTextView(textView, text, null);
    }

    public static void setHtmlToTextView(CustomTextView textView, String text, OnClickListener clickListener)
    {
        setHtmlToTextView(textView, text, clickListener, false);
    }

    public static void setHtmlToTextView(CustomTextView textView, String text, OnClickListener clickListener, boolean whiteLinks)
    {
        setHtmlToTextView(textView, text, clickListener, whiteLinks, true);
    }

    /**
     * Each stretch of text outside a URL link gets a span that forwards taps to clickListener and
     * draws like plain text. Each URL link is swapped for a span that opens it. Example: "Hi <a
     * href="x">site</a> bye" gives listener spans over "Hi " and " bye" and a URL span over
     * "site".
     */
    public static void setHtmlToTextView(CustomTextView textView, String text,
                                         OnClickListener clickListener,
                                         boolean whiteLinks,
                                         boolean shouldHandleTouches)
    {
        // The touch listener consumes every event, so normal view clicks stop firing; the listener
        // spans over non-URL text keep clickListener reachable.
        if (shouldHandleTouches)
        {
            textView.setOnTouchListener(LinkTouchListener.getInstance());
        }

        String contentWithNoInvalidTags = HtmlUtil.stripInvalidHtml(text);
        Spanned spanned = Html.fromHtml(contentWithNoInvalidTags);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(spanned);
        int startOfNonUrlSpan = 0;
        for (URLSpan span : spannableString.getSpans(0, spanned.length(), URLSpan.class))
        {
            // A URL span that starts before the previous one's end fails the range check and keeps
            // its original URLSpan.
            if(isValidRange(spannableString, startOfNonUrlSpan, spannableString.getSpanStart(span)))
            {
                spannableString.setSpan(createLinkSpan(clickListener, textView),
                        startOfNonUrlSpan,
                        spannableString.getSpanStart(span),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The end is read before replaceUrlSpan removes the span, because getSpanEnd
                // returns -1 for a detached span.
                startOfNonUrlSpan = spannableString.getSpanEnd(span); //update to point to end of the URLSpan
                replaceUrlSpan(spannableString, span, textView);
            }
            else
            {
                startOfNonUrlSpan = spannableString.getSpanEnd(span);
            }
        }
        //if content at end of field and immediately following last linked string, which isn't blank, set that to highlighted with linkSpan
        if(isValidRange(spannableString, startOfNonUrlSpan, spannableString.length()))
            spannableString.setSpan(createLinkSpan(clickListener, textView), startOfNonUrlSpan, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);

        // The link color shows only on URL spans, since listener spans paint in the text color. An
        // empty current community leaves the color unchanged.
        if (whiteLinks)
        {
            textView.setLinkTextColor(ViewHelper.getColor(R.color.white_alpha60));
        }
        else
        {
            Community currentNetwork = AppModel.getInstance().getCommunities().getCurrentCommunity();

            if (!currentNetwork.isEmpty())
            {
                textView.setLinkTextColor(ViewHelper.parseColor(currentNetwork.getLinkColor()));
            }
        }
    }

    /**
     * Converts the touch to text coordinates by removing padding and adding scroll, then finds the
     * character offset under it. The first clickable span there fires, but only on ACTION_UP.
     * Touches past the last character or off any span do nothing, and every event is reported as
     * consumed.
     */
    static boolean handleTextViewTouch(View v, MotionEvent event)
    {
        int action = event.getAction();

        CustomTextView textView = (CustomTextView) v;

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN)
        {
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();

            x += textView.getScrollX();
            y += textView.getScrollY();

            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            if (layout.getOffsetForHorizontal(line, x) < textView.getText().length())
            {
                int off = layout.getOffsetForHorizontal(line, x);
                ClickableSpan[] link = getSpansOfType(textView, off, off, ClickableSpan.class);

                if (link == null || link.length == 0)
                {
                    return true;
                }
                if (action == MotionEvent.ACTION_UP)
                {
                    link[0].onClick(textView);
                }
            }
        }
        return true;
    }

    /**
     * True only when 0 <= start <= end <= length; e.g. start 7 with end 3 fails.
     */
    private static boolean isValidRange(SpannableStringBuilder spannableString, int startPoint, int endPoint)
    {
        //checking ranges, just to make sure no boundary overlap that would cause an index out of bounds exception
        return endPoint >= startPoint && startPoint <= spannableString.length() && endPoint <= spannableString.length() && startPoint >= 0 && endPoint >= 0;
    }

    /**
     * With a null listener, clicks are ignored; drawing uses the view's current text color without
     * underline.
     */
    private static ClickableSpan createLinkSpan(final OnClickListener clickListener,
                                                final TextView textView)
    {
        return new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                if (clickListener != null)
                {
                    clickListener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                super.updateDrawState(ds);
                ds.setColor(textView.getCurrentTextColor());
                ds.setUnderlineText(false);
            }
        };
    }

    /**
     * Start, end and flags are copied before the URLSpan is removed. A click opens the URL, then
     * stamps a SingleClickListener on the view, if there is one, with the current time.
     */
    private static void replaceUrlSpan(SpannableStringBuilder spannable, final URLSpan span, final CustomTextView textView)
    {
        int start = spannable.getSpanStart(span);
        int end = spannable.getSpanEnd(span);
        int flags = spannable.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan()
        {
            @Override
            public void onClick(View view)
            {
                handleHtmlUrl(span.getURL());
                OnClickListener listener = textView.getOnClickListener();
                if (listener != null && listener instanceof SingleClickListener)
                {
                    ((SingleClickListener) listener)
                            .setLastResponseTime(
                                    MBApplication
                                            .getTimeKeeper()
                                            .getCurrentTimeInMillis());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        spannable.setSpan(clickable, start, end, flags);
        spannable.removeSpan(span);
    }

    /**
     * Returns null unless the text is a SpannedString or a Spannable. handleTextViewTouch treats null like no
     * spans.
     */
    private static <T> T[] getSpansOfType(CustomTextView textView, int start, int end, Class<T> type)
    {
        T[] outSpans;
        if (textView.getText() instanceof SpannedString)
        {
            outSpans = ((SpannedString) textView.getText()).getSpans(start, end, type);
        }
        else if (textView.getText() instanceof SpannableString)
        {
            outSpans = ((SpannableString) textView.getText()).getSpans(start, end, type);
        }
        else if (textView.getText() instanceof Spannable)
        {
            outSpans = ((Spannable) textView.getText()).getSpans(start, end, type);
        }
        else
        {
            return null;
        }
        return outSpans;
    }

    public static void handleHtmlUrl(String currentUrl)
    {
        if (currentUrl.contains(MBApplication.getConfig().getLinkSchemeProtocol()) || currentUrl.contains("syrino://"))
        {
            LoadingDialog.show(MBApplication.getContext());

            AppPresenter.handleDeepLink(null,
                    currentUrl,
                    null,
                    DismissLoadingAction.getInstance(),
                    LoadingErrorAction.getInstance());
        }
        else if(currentUrl.contains("mailto:"))
        {
            String email = currentUrl.substring(currentUrl.indexOf("mailto:")+"mailto:".length());
            MBApplication.getMainActivity().sendEmail(email);
        }
        else
        {
            if(StringUtils.startsWithIgnoreCase(currentUrl, "http://"))
            {
                currentUrl = "http://" + currentUrl.substring("http://".length());
            }

            if(StringUtils.startsWithIgnoreCase(currentUrl, "https://"))
            {
                currentUrl = "https://" + currentUrl.substring("https://".length());
            }

            MBApplication.getMainActivity().openUrlInBrowser(currentUrl);
        }
    }

    static void dismissLoading()
    {
        LoadingDialog.close();
    }

    static void dismissLoadingAndLog(CommandError e)
    {
        LoadingDialog.close();
        Log.w(TAG, e);
    }
}
