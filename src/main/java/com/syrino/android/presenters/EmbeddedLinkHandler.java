/*
 * Binds a draft post and a one-argument action. A resolved link then arrives as a URL string plus
 * its EmbeddedLinkData and is passed, together with them, to AppPresenter.onEmbeddedLinkResolved.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.data.DraftPost;
import com.syrino.android.models.json.data.EmbeddedLinkData;

import rx.functions.Action1;
import rx.functions.Action2;

final class EmbeddedLinkHandler implements Action2<String, EmbeddedLinkData>
{
    private final DraftPost post;
    private final Action1   action;

    private EmbeddedLinkHandler(DraftPost post, Action1 action)
    {
        this.post = post;
        this.action = action;
    }

    public static Action2<String, EmbeddedLinkData> create(DraftPost post, Action1 action)
    {
        return new EmbeddedLinkHandler(post, action);
    }

    @Override
    public void call(String url, EmbeddedLinkData linkData)
    {
        // The URL comes before the link data, in the same order that call receives them.
        AppPresenter.onEmbeddedLinkResolved(post, action, url, linkData);
    }
}
