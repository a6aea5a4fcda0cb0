/*
 * Pages through members matching the current mention keywords, ten per request, and lists them so
 * that a tap inserts a mention into the linked edit text. Setting new keywords empties the list
 * and resets paging. Each fetch remembers the keywords it was sent with, and a response is applied
 * only if those still match, so late replies to an older query are dropped. After each applied
 * page the whole item list goes to the caller's callback, and the query that last returned an
 * empty page is recorded.
 */
package com.syrino.android.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.syrino.android.R;
import com.syrino.android.models.data.Member;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomEditText;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import rx.functions.Action1;

public class MentionMemberAdapter
        extends PaginatedRecyclerViewAdapter<Member, MentionMemberAdapter.ViewHolder>
{
    private static final String logTag = MentionMemberAdapter.class.getSimpleName();

    private MBFragment fragment;
    /**
     * Starts empty, so a fetch made before setKeywords sends an empty keyword string.
     */
    private String keywords = "";
    private Action1<List<Member>> resultCallback;
    /**
     * Keywords of the last applied response whose page was empty; set back to null after any
     * non-empty page.
     */
    private String lastNoResultKeywords;
    private CustomEditText editText;

    public MentionMemberAdapter(MBFragment fragment, CustomEditText editText)
    {
        this.fragment = fragment;
        this.editText = editText;
    }

    // API

    public void setKeywords(String keywords, Action1<List<Member>> resultCallback)
    {
        // Items are cleared and paging reset before notifying, so the list shows empty at once;
        // the new callback receives results applied after this call.
        this.keywords = keywords;
        mItems.clear();
        reset();
        notifyDataSetChanged();
        this.resultCallback = resultCallback;
    }

    public String getLastNoResultKeywords()
    {
        return lastNoResultKeywords;
    }

    // OVERRIDE

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mention_member_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindPaginatedViewHolder(ViewHolder holder, final int position)
    {
        final Member member = mItems.get(position);

        holder.avatarImageview.load(member.getAvatarUrl());
        holder.nameTextView.setText(member.getName());
        holder.itemView.setOnClickListener(v -> insertMentionOnClick(member, v));
    }

    void insertMentionOnClick(Member member, View v)
    {
        editText.insertMention(member);
    }

    @Override
    protected int getNumberPerPageForFetch()
    {
        return 10;
    }

    @Override
    protected void fetchMoreItems()
    {
        // Snapshot of the keywords at request time, compared with the live field when the reply
        // arrives.
        final String requestKeywords = keywords;
        NetworkPresenter.getMembersForMention(
                fragment,
                getPage(),
                getNumberPerPageForFetch(),
                keywords,
                memberList -> handleSearchResults(requestKeywords, memberList),
                error -> handleFetchError(error));
    }

    void handleFetchError(CommandError error)
    {
        onFetchFail(error);
    }

    /**
     * Passes the live keywords as the request keywords, so the match check in handleSearchResults
     * always succeeds on this path.
     */
    void handleFetchedList(List<Member> memberList)
    {
        handleSearchResults(keywords, memberList);
    }

    private void handleSearchResults(String requestKeywords, List<Member> memberList)
    {
        // Typing "an" then "ann" sends two requests; if the "an" reply arrives after
        // setKeywords("ann"), StringUtils.equals is false and that reply is ignored.
        if (StringUtils.equals(requestKeywords, keywords))
        {
            onFetchSuccess(memberList);
            resultCallback.call(getItems());

            // Any empty page counts, including one that ends a query whose earlier pages had
            // results.
            if (memberList.isEmpty())
            {
                lastNoResultKeywords = requestKeywords;
            }
            else
            {
                lastNoResultKeywords = null;
            }
        }
    }

    public class ViewHolder extends PaginatedRecyclerViewAdapter.ViewHolder
    {
        public final CustomTextView nameTextView;
        public final AsyncCircularImageView avatarImageview;
        public final RelativeLayout         contentLayout;
        public final ProgressBar            spinner;

        public ViewHolder(View view)
        {
            super(view);
            nameTextView = (CustomTextView) view.findViewById(R.id.name_text_view);
            avatarImageview = (AsyncCircularImageView) view.findViewById(R.id.avatar_image_view);
            contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);

            spinner = (ProgressBar) view.findViewById(R.id.progress_bar);
            // Tinted once when the holder is created; getLoadingView and getContentView hand the
            // spinner and the content layout to the paginated base class.
            ColorPainter.paintLoadingProgressBar(spinner, R.color.grey_4);
        }

        @Override
        public View getLoadingView()
        {
            return spinner;
        }

        @Override
        public View getContentView()
        {
            return contentLayout;
        }
    }
}
