/*
 * Lets the user pick a profession by typing. Each text change clears the list and requests
 * matching professions 100 at a time, and a loading footer row asks for the next page when the
 * list renders it. Picking a row, or pressing done with text that is non-empty or matches a loaded
 * title, writes the choice into the user's config. It then either sends the user update to the
 * server behind a loading dialog or, when mSaveOnServer is off, just goes back. page, hasMore,
 * isLoading and professions are shared by the text watcher, the network callbacks and the adapter,
 * which reads them on every render.
 */
package com.syrino.android.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.Prompt;
import com.syrino.android.models.json.data.ListData;
import com.syrino.android.models.json.data.ProfessionData;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.ui.CustomEditText;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;

import java.util.ArrayList;
import java.util.List;

public class SearchProfessionFragment extends PromptFragment
{
    private static final String TAG = SearchProfessionFragment.class.getSimpleName();

    private View rootView;

    @InjectView(R.id.profession_listview)
    ListView mListView;

    @InjectView(R.id.profession_edittext)
    CustomEditText mEditText;

    @InjectView(R.id.cancel_button)
    ImageView mCancelIcon;

    @InjectView(R.id.search_icon)
    ImageView mSearchIcon;

    /**
     * Every page loaded for the current text, in arrival order; cleared on each text change.
     */
    private List<ProfessionData> professions = new ArrayList<ProfessionData>();
    private ProfessionAdapter adapter;
    private boolean isSaving = false;
    /**
     * Page numbers start at 1 once loading begins: the first fetch, whether from the text watcher
     * or the footer, runs with page 1.
     */
    private int page = 0;
    /**
     * Starts true, so the empty list shows only the footer; rendering it raises page from 0 to 1
     * and fetches with whatever text is in the box.
     */
    private boolean hasMore = true;
    /**
     * Set while a request is in flight, so that rendering the footer again does not start a second
     * request for the next page.
     */
    private boolean isLoading = false;
    private String query = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.search_profession_fragment, container, false);
        ButterKnife.inject(this, rootView);

        adapter = new ProfessionAdapter();
        mListView.setAdapter(adapter);
        mEditText.addTextChangedListener(textWatcher);

        ColorPainter.paint(mCancelIcon, R.color.grey_7);
        ColorPainter.paint(mSearchIcon, R.color.grey_4);

        Analytics.sendGAScreen("Profession Picker");

        return rootView;
    }

    @Override
    public View getView()
    {
        return rootView;
    }

    // ----------------------------------
    // Network
    // ----------------------------------

    private void fetchProfessions(String query)
    {
        isLoading = true;
        // The query is captured in both lambdas, so each reply can be checked against the text box
        // when it arrives.
        NetworkPresenter.getProfessions(this, page, 100, query, listData -> onProfessionsLoaded(query, listData), error -> onProfessionsFailed(query, error));
    }

    void onProfessionsLoaded(String query, ListData listData)
    {
        appendProfessions(listData.items, query);
    }

    void onProfessionsFailed(String query, CommandError error)
    {
        onFetchFailed(error, query);
    }

    // ----------------------------------
    // Helpers
    // ----------------------------------

    private void appendProfessions(List<ProfessionData> data, String query)
    {
        // Ignore results for a query that is no longer in the search box
        if (!mEditText.getText().toString().trim().equals(query)) return;
        // A page shorter than the page size of 100 is taken as the last one. For example, 100 rows
        // keep the footer, which fetches the next page when shown, while 37 rows or a null list
        // remove it.
        if (data == null || data.size() < 100)
            hasMore = false;
        else
            hasMore = true;

        if (data != null && !data.isEmpty())
        {
            professions.addAll(data);
        }
        adapter.notifyDataSetChanged();
        isLoading = false;
    }

    private void onFetchFailed(CommandError error, String query)
    {
        Log.e(TAG, "fetch professions failed");
        // A failure for text no longer in the box is ignored, leaving isLoading to be cleared by
        // the request made for the current text.
        if (!mEditText.getText().toString().trim().equals(query)) return;
        isLoading = false;
    }

    void onProfessionSelected(View view)
    {
        // The tag is the Holder set in getView; the footer row never gets this listener, so its
        // null tag is not read here.
        ProfessionAdapter.Holder holder = (ProfessionAdapter.Holder) view.getTag();
        selectProfession(holder.profession);
    }

    private void selectProfession(ProfessionData profession)
    {
        // Exactly one of professionId and customProfession is set, so choosing a listed profession
        // clears any custom title.
        AppModel.getInstance().getUser().getConfig().professionId = profession.id;
        AppModel.getInstance().getUser().getConfig().customProfession = null;
        saveProfessionTitle(profession.title);
    }

    private void selectCustomProfession(String title)
    {
        AppModel.getInstance().getUser().getConfig().professionId = null;
        AppModel.getInstance().getUser().getConfig().customProfession = title;
        saveProfessionTitle(title);
    }

    private void saveProfessionTitle(String title)
    {
        AppModel.getInstance().getUser().getConfig().setProfessionTitle(title);
        // mSaveOnServer comes from PromptFragment; when it is off, the choice stays in the local
        // config only and the screen closes at once.
        if (mSaveOnServer)
        {
            // isSaving drops repeat selections while an update is in flight, so only one loading
            // dialog and one request exist at a time.
            if (!isSaving)
            {
                isSaving = true;
                LoadingDialog.show(getActivity());
                AppPresenter.updateUser(this, () -> onProfessionSaved(), error -> onSaveFailed(error));
            }
        }
        else
        {
            close();
        }
    }

    /*package*/ final void onProfessionSaved()
    {
        LoadingDialog.close();
        isSaving = false;
        // When mPrompt is set, the prompt moves on to its profile display type before the screen
        // closes.
        if (mPrompt != null)
            mPrompt.updateType(Prompt.Type.PROFILE_DISPLAY);
        close();
    }

    void onSaveFailed(CommandError error)
    {
        LoadingDialog.close();
        isSaving = false;
        Log.d(TAG, "update profession failed");
        // The screen stays open after a failure, and isSaving is already cleared, so the user can
        // pick again and retry.
        MBApplication.getMainActivity().showDialog(new ErrorDialog(error.getMessage()));
    }

    private TextWatcher textWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){}

        @Override
        public void afterTextChanged(Editable s)
        {
            // Each edit restarts paging at page 1 with an empty list, so the new text's results
            // start from scratch.
            page = 1;
            professions.clear();
            mListView.setAdapter(adapter);
            fetchProfessions(mEditText.getText().toString().trim());
        }
    };

    /**
     * One listener is shared by all item rows; the clicked row is passed in, and its tag
     * identifies the profession.
     */
    private View.OnClickListener itemClickListener = view -> onProfessionSelected(view);

    private class ProfessionAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            // One extra row for the loading footer while more pages may follow
            return hasMore ? professions.size() + 1 : professions.size();
        }

        public ProfessionData getProfession(int position)
        {
            return professions.get(position);
        }

        @Override
        public Object getItem(int position)
        {
            return getProfession(position);
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view;
            Holder holder;

            LayoutInflater inflater = (LayoutInflater) MBApplication.getMainActivity().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);

            // The last position is the footer only while hasMore is true. The footer is inflated
            // anew each time and fetches page + 1 unless a request is already running.
            if (hasMore && position == getCount() - 1)
            {
                view = inflater.inflate(R.layout.profession_list_item_loading, parent, false);

                ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
                ColorPainter.paintLoadingProgressBar(progressBar, R.color.grey_7);

                if (!isLoading)
                {
                    page += 1;
                    fetchProfessions(mEditText.getText().toString().trim());
                }

                // A null tag marks the footer, so the branch below never reuses it as an item row.
                view.setTag(null);
            }
            else
            {
                if (convertView != null && convertView.getTag() != null)
                {
                    view = convertView;
                    holder = (Holder) convertView.getTag();
                }
                else
                {
                    view = inflater.inflate(R.layout.profession_list_item, parent, false);
                    holder = new Holder();
                    holder.professionTextView = (CustomTextView) view.findViewById(R.id.profession_textview);
                    view.setTag(holder);
                }

                ProfessionData profession = getProfession(position);
                holder.professionTextView.setText(profession.title);
                holder.profession = profession;

                view.setOnClickListener(itemClickListener);
            }
            return view;
        }

        public class Holder
        {
            public CustomTextView professionTextView;
            public ProfessionData profession;
        }
    }

    // ----------------------------------
    // Events
    // ----------------------------------

    @OnClick(R.id.cancel_button)
    protected void close()
    {
        // Closing goes through the activity's back handling, the same route as the system back
        // button.
        MBApplication.getMainActivity().onBackPressed();
    }

    @OnClick(R.id.done_button)
    protected void done()
    {
        String title = mEditText.getText().toString().trim();
        // Matching is exact and case-sensitive against the loaded titles only, and the first match
        // wins: typing Nurse picks a listed Nurse, while nurse becomes a custom profession.
        for(ProfessionData profession : professions)
        {
            if (profession.title.equals(title))
            {
                selectProfession(profession);
                return;
            }
        }

        // Text that is empty after trimming does nothing, so pressing done on a blank box leaves
        // the screen open.
        if (!title.isEmpty())
        {
            selectCustomProfession(title);
        }
    }
}
