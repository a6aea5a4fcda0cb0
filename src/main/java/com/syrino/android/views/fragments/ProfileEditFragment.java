/*
 * Lets the signed-in user edit their profile. It fills the form from the shared UserConfig, and
 * save copies the trimmed text back into that config. save then uploads any new avatar, cover
 * photo or changed introduction, and updates the user once the uploads have reported. A
 * pending-upload counter and a save generation number decide when the final update runs and which
 * callbacks still count. The background darkens with the scroll position through a
 * ViewTreeObserver listener that is removed along with the view.
 */
package com.syrino.android.views.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.Topic;
import com.syrino.android.models.data.UserConfig;
import com.syrino.android.models.utils.HtmlUtil;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.dialogs.CoverPhotoDialog;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.populators.GeneralViewPopulator;
import com.syrino.android.views.populators.TagPopulator;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.AsyncImageView;
import com.syrino.android.views.ui.CustomEditText;
import com.syrino.android.views.utils.ViewHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apmem.tools.layouts.FlowLayout;

import rx.functions.Action0;
import rx.functions.Action1;

public class ProfileEditFragment extends MBFragment {
    private static final String logTag = ProfileEditFragment.class.getSimpleName();
    private View rootView;

    @InjectView(R.id.avatar_image_view) AsyncCircularImageView mAvatarImageView;
    @InjectView(R.id.profession_tag_layout) View mProfessionView;
    @InjectView(R.id.fill_profession_textview) View mFillProfessionView;
    @InjectView(R.id.first_name_edittext) CustomEditText mFirstNameEditText;
    @InjectView(R.id.last_name_edittext) CustomEditText mLastNameEditText;
    @InjectView(R.id.location_edittext) CustomEditText mLocEditText;
    @InjectView(R.id.tagline_edittext) CustomEditText mTagLineEditText;
    @InjectView(R.id.topics_layout) FlowLayout mTopicsLayout;
    @InjectView(R.id.intro_edittext) CustomEditText mIntroEditText;
    @InjectView(R.id.bg_imageview) AsyncImageView mBgImageView;
    @InjectView(R.id.fill_website_textview) CustomEditText mWebSiteEditText;
    @InjectView(R.id.bg_scroll_view) ScrollView mScrollView;

    /**
     * Set by save and cleared when the save succeeds or fails. While it is set, further taps on
     * Save are ignored.
     */
    private boolean saving = false;
    /**
     * Counts the uploads of the current save that are still outstanding. Each finished upload
     * decrements it, and the one that brings it to zero or below triggers updateUser.
     */
    private int pendingUploads = 0;
    /**
     * Identifies the latest save, so callbacks from an earlier save are ignored.
     */
    private int saveGeneration = 0;
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    /**
     * Lowest background alpha. The scroll listener never goes below it and caps the alpha at 200.
     */
    private int minScrollAlpha = 100;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.profile_edit_fragment, container, false);
        ButterKnife.inject(this, rootView);

        UserConfig config = AppModel.getInstance().getUser().getConfig();
        String profession = "";
        // A profession object without a title is treated like no profession, leaving the blank
        // string.
        if (config.profession != null && config.profession.title != null){
            profession = config.profession.title;
        }
        String loc = config.location;

        String tagLine = config.shortBio;
        String intro = AppModel.getInstance().getUser().getIntroduction();
        List<Topic> topics = AppModel.getInstance().getUser().getFollowedTopicsList();

        // A blank profession shows the fill-in prompt instead of an empty tag. Otherwise the tag
        // is populated and the prompt is removed.
        if (StringUtils.isBlank(profession)) {
            ViewHelper.showViews(mFillProfessionView);
            ViewHelper.removeViews(mProfessionView);
        } else {
            ViewHelper.showViews(mProfessionView);
            ViewHelper.removeViews(mFillProfessionView);
            TagPopulator.populate(mProfessionView, getResources(), profession, true, false, 0, R.dimen.pixel_18dp);
        }

        config.loadBgImage(mBgImageView);
        // Half alpha keeps the cover image dimmed behind the form.
        mBgImageView.setAlpha(0.5f);

        // A picked bitmap that has not been saved yet takes priority over the stored avatar URL. A
        // recycled bitmap can't be drawn, so in that case the URL is used instead.
        if(config.avatarBmp != null && !config.avatarBmp.isRecycled()){
            mAvatarImageView.setImageBitmap(config.avatarBmp);
        } else {
            mAvatarImageView.load(config.avatarUrl);
        }

        mFirstNameEditText.setText(config.firstName);
        mLastNameEditText.setText(config.lastName);
        mLocEditText.setText(loc);
        mTagLineEditText.setText(tagLine);
        mIntroEditText.setText(intro);
        GeneralViewPopulator.popuateTopicsLayout(mTopicsLayout, topics, true);
        mWebSiteEditText.setText(config.websiteLink);

        // Background darkens with scrolling, clamped between minScrollAlpha and 200
        mScrollView.setBackgroundColor(Color.argb(minScrollAlpha, 0, 0, 0));
        scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = mScrollView.getScrollY();
                // For scrollY 50 the alpha is max(100, 50) = 100. For 150 it is 150. For 350 it is
                // min(350, 200) = 200.
                mScrollView.setBackgroundColor(Color.argb(Math.min(Math.max(minScrollAlpha, scrollY), 200), 0, 0, 0));
            }
        };
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

        Analytics.sendGAScreen("Profile Editor");

        return rootView;
    }

    @Override
    public void onDestroyView(){
        // The observer must still be alive before the listener can be removed from it. The null
        // checks cover a view that was never fully created.
        if(mScrollView != null && scrollListener != null && mScrollView.getViewTreeObserver().isAlive()){
            mScrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        scrollListener = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Drops the picked bitmaps so a later editor neither shows nor uploads them. This happens
        // whether or not they were saved.
        AppModel.getInstance().getUser().getConfig().avatarBmp = null;
        AppModel.getInstance().getUser().getConfig().bgImageBmp = null;
    }

    @Override
    public View getView(){
        // Returns the layout inflated in onCreateView rather than the base implementation's
        // result.
        return rootView;
    }

    @OnClick(R.id.cancel_button)
    protected void close(){
        MBApplication.getMainActivity().hideKeyboard();
        MBApplication.getMainActivity().onBackPressed();
    }

    @OnClick(R.id.save_button)
    protected void save(){
        // Guards against a second save while one is in progress. saving is reset only by the
        // success or failure callbacks.
        if(saving){
            return;
        }
        MBApplication.getMainActivity().hideKeyboard();
        saving = true;

        UserConfig config = AppModel.getInstance().getUser().getConfig();
        config.firstName = mFirstNameEditText.getText().toString().trim();
        config.lastName = mLastNameEditText.getText().toString().trim();
        config.location = mLocEditText.getText().toString().trim();
        config.shortBio = mTagLineEditText.getText().toString().trim();
        // The config is changed in place before any upload starts, so these edits stay in memory
        // even if the save later fails.
        config.websiteLink = HtmlUtil.prefixUrlWithHttp(mWebSiteEditText.getText().toString().trim());

        LoadingDialog.show(getActivity());

        String intro = mIntroEditText.getText().toString().trim();

        // Count the uploads that must finish before the user itself is updated
        pendingUploads = 0;
        if(config.avatarBmp != null){
            pendingUploads++;
        }
        if(config.bgImageBmp != null){
            pendingUploads++;
        }
        // Only an introduction that differs from the stored one is posted. For example, a new
        // avatar plus a changed introduction, with no cover photo, gives pendingUploads 2.
        if(!intro.equals(AppModel.getInstance().getUser().getIntroduction())){
            pendingUploads++;
        }

        // Each save gets a new number. A callback whose captured number is no longer current
        // belongs to an earlier save and is dropped.
        final int generation = ++saveGeneration;
        Action0 done = () -> { if(generation == saveGeneration) onUploadDone.call(); };
        Action1<CommandError> error = e -> { if(generation == saveGeneration) onUploadError.call(e); };

        if(pendingUploads == 0){
            // With nothing to upload, onUploadFinished takes pendingUploads from 0 to -1. That
            // still passes the <= 0 test, so the save goes straight to updateUser.
            onUploadDone.call();
        }else{
            if(config.avatarBmp != null){
                AppPresenter.uploadAvatarImage(this, done, error);
            }
            if(config.bgImageBmp != null){
                AppPresenter.uploadCoverPhoto(this, done, error);
            }
            // These checks repeat the ones used for counting, so each upload started here matches
            // one increment.
            if(!intro.equals(AppModel.getInstance().getUser().getIntroduction())){
                AppPresenter.postIntroduction(this, intro, done, error);
            }
        }
    }

    final void onUploadFinished(){
        pendingUploads--;
        if(pendingUploads <= 0){
            AppPresenter.updateUser(this, () -> onSaveSuccess(), e -> onSaveFailed(e));
        }
    }

    /**
     * Field initializers run at construction, so this is set before any save can call it.
     */
    private Action0 onUploadDone = () -> onUploadFinished();

    final void onSaveSuccess(){
        saving = false;
        LoadingDialog.close();
        // Closing hides the keyboard and leaves the editor through the activity's back handling.
        close();
    }

    final void onSaveFailed(CommandError e){
        saving = false;
        LoadingDialog.close();
        MBApplication.getMainActivity().showDialog(new ErrorDialog(e.getMessage()));
    }

    /**
     * Every upload failure in a save goes through onIntroPostFailed, whichever upload failed. It
     * ends the save and shows the error message.
     */
    private Action1<CommandError> onUploadError = e -> onIntroPostFailed(e);

    void onIntroPostFailed(CommandError e){
        // Clearing saving lets the user tap Save again. That bumps saveGeneration, so callbacks
        // from the failed save that arrive afterwards are ignored.
        saving = false;
        LoadingDialog.close();
        Log.d(logTag, "post intro failed");
        MBApplication.getMainActivity().showDialog(new ErrorDialog(e.getMessage()));
    }

    @OnClick({R.id.fill_profession_textview, R.id.profession_tag_layout})
    protected void addProfession(){
        SearchProfessionFragment fragment = new SearchProfessionFragment();
        // The picker gets a false save-on-server flag, and this editor's save sends the profile
        // afterwards.
        fragment.setSaveOnServer(false);
        MBApplication.getMainActivity().showFragment(fragment);
    }

    @OnClick({R.id.plus_image_view, R.id.avatar_image_view})
    protected void editAvatar(){
        AvatarCameraFragment fragment = new AvatarCameraFragment();
        // Like the profession picker, the camera screen gets a false save-on-server flag. save
        // later uploads config.avatarBmp when it is set.
        fragment.setSaveOnServer(false);
        MBApplication.getMainActivity().showFragment(fragment);
    }

    @OnClick({R.id.cover_photo_textview, R.id.cover_photo_plus_image_view})
    protected void changeCoverPhoto(){
        CoverPhotoDialog dialog = new CoverPhotoDialog();
        // When the dialog closes, the cover image is reloaded from the config. The dialog's Intent
        // is not read.
        dialog.setOnDismissListener(data -> reloadBgImage(data));
        MBApplication.getMainActivity().showDialog(dialog);
    }

    void reloadBgImage(Intent data){
        // Loads from the shared config, so it shows whatever cover image the dialog left there.
        AppModel.getInstance().getUser().getConfig().loadBgImage(mBgImageView);
    }
}
