/*
 * Binds a SearchProfessionFragment to its layout. The list, edit text, cancel icon and search icon
 * are stored in the target's fields, the cancel button also calls close when clicked, and the done
 * button calls done. reset nulls the four fields but leaves both click listeners attached.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class SearchProfessionFragment$$ViewInjector<T extends SearchProfessionFragment>
        implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.profession_listview, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.profession_listview, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.profession_edittext, "field 'mEditText'");
        target.mEditText = finder.castView(view, R.id.profession_edittext, "field 'mEditText'");
        // One lookup serves two bindings: the same cancel_button view is stored as mCancelIcon and
        // given the close listener, which is why the description names both.
        view = finder.findRequiredView(source, R.id.cancel_button, "field 'mCancelIcon' and method 'close'");
        target.mCancelIcon = finder.castView(view, R.id.cancel_button, "field 'mCancelIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View clickedView
            ) {
                target.close();
            }
        });
        view = finder.findRequiredView(source, R.id.search_icon, "field 'mSearchIcon'");
        target.mSearchIcon = finder.castView(view, R.id.search_icon, "field 'mSearchIcon'");
        view = finder.findRequiredView(source, R.id.done_button, "method 'done'");
        // Debounced, so a quick double tap on done does not run the selection and save twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View clickedView
            ) {
                target.done();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mListView = null;
        target.mEditText = null;
        target.mCancelIcon = null;
        target.mSearchIcon = null;
    }
}
