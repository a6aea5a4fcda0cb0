/*
 * Builds Retrofit service proxies over a configured OkHttp client and runs each command's Rx
 * observable on a bounded thread pool, delivering results on the Android main thread. Every
 * Retrofit failure passes through buildCommandError, which turns it into a CommandError carrying
 * the HTTP status, a code and a localized message. dispatchError then routes that error to one of
 * several outcomes: a retry, a maintenance screen, a membership or session-expired dialog, or the
 * caller's error handler. Callers must call getInstance first, then initialize (or
 * initializeWithMockServer), before using getCommandService or asyncExecute, because those read
 * the static instance, service and executor. When an expected result list is set, asyncExecute
 * switches to a synchronous test mode that asserts the emitted items instead of calling the
 * handlers.
 */
package com.syrino.android.presenters.network;

import android.content.Intent;

import com.facebook.stetho.okhttp.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.Community;
import com.syrino.android.models.json.data.MaintenanceMessageData;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.callbacks.MBAction1;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.dialogs.LargeAlertDialog;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.fragments.ErrorFragment;
import com.syrino.android.views.fragments.IntroVideoFragment;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.fragments.MainFragment;
import com.syrino.android.views.fragments.OnBoardingSearchCommunityFragment;
import com.syrino.android.views.fragments.SelectCommunityFragment;
import com.syrino.android.views.fragments.SignInFragment;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedInput;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.observers.TestSubscriber;
import rx.schedulers.Schedulers;

/**
 * The implementation of SyriNo protocol.
 *
 */
public class CommandExecutor<T>
{
    /**
     * Lazily created singleton; asyncExecute reads its expectedResult, so it must exist before any
     * command runs.
     */
    private static CommandExecutor instance = null;

    /**
     * Null until initialize or initializeWithMockServer builds it from the shared RestAdapter.
     */
    private static CommandService commandService = null;
    private static final String tag = CommandExecutor.class.getSimpleName();

    /**
     * Holds at most 10 waiting tasks. With the pool's 5 core and 128 maximum threads, 20
     * simultaneous commands run 5 on core threads, queue 10, and start 5 extra threads. Tasks
     * beyond 128 running and 10 queued are rejected by the pool.
     */
    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>(10);
    private static final ThreadFactory threadFactory = new ThreadFactory()
    {
        // Shared across every thread the pool creates, so names stay unique for the process
        // lifetime.
        private final AtomicInteger threadCounter = new AtomicInteger(0);
        @Override
        public Thread newThread(Runnable runnable)
        {
            // Threads are numbered from 1 in creation order, e.g. "SyriNo #1", "SyriNo
            // #2".
            return new Thread(runnable,"SyriNo #" + threadCounter.incrementAndGet());
        }
    };
    /**
     * Created only by initialize; asyncExecute schedules subscriptions on it.
     */
    private static Executor executor = null;

    private RestAdapter restAdapter;

    public static CommandExecutor getInstance()
    {
        if(instance == null)
        {
            instance = new CommandExecutor();
        }

        return instance;
    }

    private List<T> expectedResult = null;

    /**
     * initialize the API communication layer
     */
    public void initialize()
    {
        // Threads above the 5 core threads are discarded after 1 second idle.
        executor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS,
            taskQueue, threadFactory);

        final OkHttpClient client = new OkHttpClient();
        client.networkInterceptors().add(new CustomInterceptor());

        if(MBApplication.getConfig().isDebug())
        {
            client.networkInterceptors().add(new StethoInterceptor());

        }

        // A 10 * 1024 * 1024 = 10,485,760 byte HTTP cache in the app cache directory; if it cannot
        // be created, the error is logged and the client works uncached.
        try
        {
            Cache cache = new Cache(MBApplication.getContext().getCacheDir(),
                10 * 1024 * 1024);
            client.setCache(cache);
        }
        catch(Exception exp)
        {
            Log.e(tag, "Unable to set http cache", exp);
        }

        // Read, connect and write timeouts are all 60 seconds.
        client.setReadTimeout(60, TimeUnit.SECONDS);

        client.setConnectTimeout(60, TimeUnit.SECONDS);

        client.setWriteTimeout(60, TimeUnit.SECONDS);

        // The error handler replaces every RetrofitError with the CommandError from
        // convertRetrofitError, so subscribers' onError always receives that converted throwable.
        RestAdapter.Builder builder = new RestAdapter.Builder()
            .setEndpoint(MBApplication.getConfig().getServerUrl()).setClient(
                new OkClient(client)).setErrorHandler(
                CommandExecutor::convertRetrofitError);

        if(MBApplication.getConfig().isDebug())
        {
            builder = builder.setLogLevel(RestAdapter.LogLevel.FULL);
        }

        restAdapter = builder.build();

        commandService = restAdapter.create(CommandService.class);
    }

    public void initializeWithMockServer(Client mockClient)
    {
        // The mock setup skips OkHttp, the cache and the timeouts, always logs in full, and does
        // not create the executor.
        restAdapter = new RestAdapter.Builder().setClient(mockClient)
            .setEndpoint(MBApplication.getConfig().getServerUrl()).setLogLevel(
                RestAdapter.LogLevel.FULL).setErrorHandler(
                CommandExecutor::convertRetrofitErrorForMock).build();

        commandService = restAdapter.create(CommandService.class);

    }

    /**
     * A non-null list switches asyncExecute to the TestSubscriber path; passing null restores
     * normal execution.
     */
    public void setExpectedResult(List<T> result)
    {
        expectedResult = result;
    }

    /**
     * convert retrofit error to more readable command error
     */
    private static Throwable buildCommandError(RetrofitError error)
    {
        Throwable rt;

        Log.d(CommandExecutor.class.getSimpleName(), "enter handleError " +
            "RetrofitError kind = " + error.getKind()+"  detail: " + error.getMessage());

        // A response means the server answered with an error status. Without one, the failure
        // happened in transport or conversion.
        if(error.getResponse() != null)
        {
            int status = error.getResponse().getStatus();


            // The named status constants are tested before the generic ranges, so a status
            // matching one of them gets its own message rather than try_again_later.
            if(status == HttpStatus.UNAUTHORIZED)
            {
                rt = new CommandError(status, CommandError.Code.AUTHENTICATION_FAIL, MBApplication.getResource().getString(R.string.authentication_fail));
                //logout
            }
            else if (status == HttpStatus.NOT_ACCEPTABLE)
            {
                rt = new CommandError(status, CommandError.Code.DETECTED_HACK, MBApplication.getResource().getString(R.string.account_disabled));
                //account disabled
            }
            else if(status == HttpStatus.BAD_REQUEST)
            {
                rt = new CommandError(status, CommandError.Code.GENERIC_CLIENT_ERROR, MBApplication.getResource().getString(R.string.request_fail));
                //request error
            }
            else if(status == HttpStatus.NOT_FOUND)
            {
                rt = new CommandError(status, CommandError.Code.GENERIC_SERVER_ERROR, MBApplication.getResource().getString(R.string.item_not_exist));
                //not found
            }
            else if(status == HttpStatus.TOO_OFTEN)
            {
                rt = new CommandError(status, CommandError.Code.GENERIC_CLIENT_ERROR, MBApplication.getResource().getString(R.string.post_too_often));
                //posting too often
            }
            else if(status == HttpStatus.UNPROCESSABLE)
            {
                // The user sees the server's own text here; it is an empty string when the body
                // cannot be read or parsed.
                rt = new CommandError(status, CommandError.Code.GENERIC_SERVER_ERROR, readErrorMessage(error.getResponse().getBody()));
            }
            else if(status == HttpStatus.INTERNAL_SERVER_ERROR)
            {
                rt = new CommandError(status, CommandError.Code.GENERIC_SERVER_ERROR, MBApplication.getResource().getString(R.string.server_error));
                //internal server error
            }
            else if(status >= 400 && status < 500)
            {
                rt = new CommandError(status, CommandError.Code.GENERIC_CLIENT_ERROR, MBApplication.getResource().getString(R.string.try_again_later));
                //last 4xx error
            }
            else if(status > 500 && status <= 599)
            {
                rt = new CommandError(status, CommandError.Code.GENERIC_SERVER_ERROR, MBApplication.getResource().getString(R.string.try_again_later));
                //5xx server side error
            }
            else
            {
                rt = new CommandError(status, CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.try_again_later));
                //unknown error
            }
        }
        else
        {
            // NETWORK failures get NETWORK_ERROR and all other responseless failures get
            // BAD_RESPONSE; both show connection_error.
            if(error.getKind() == RetrofitError.Kind.NETWORK)
            {
                rt = new CommandError(CommandError.Code.NETWORK_ERROR, MBApplication.getResource().getString(R.string.connection_error));
                //Network error
            }
            else
            {
                rt = new CommandError(CommandError.Code.BAD_RESPONSE, MBApplication.getResource().getString(R.string.connection_error));
                //unexpected error
            }
        }

        return rt;
    }

    /**
     * Each adapter kind has its own handler method; all three currently delegate to
     * buildCommandError unchanged.
     */
    static Throwable convertRetrofitError(RetrofitError error)
    {
        return buildCommandError(error);
    }

    static Throwable convertRetrofitErrorForMock(RetrofitError error)
    {
        return buildCommandError(error);
    }

    /**
     * read the response body from server for HTTP 422 error
     * the body is a JSON object whose "error" field holds the message
     */
    private static String readErrorMessage(TypedInput body)
    {
        // Returns "" when reading fails, when the body is not JSON, or when the "error" key is
        // missing, since getString throws JSONException in that case.
        String rt = "";
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                body.in()));
            StringBuilder out = new StringBuilder();
            String line;
            // Lines are rejoined with the platform separator; the trailing separator is whitespace
            // and does not affect JSON parsing.
            String newLine = System.getProperty("line.separator");
            while((line = reader.readLine()) != null)
            {
                out.append(line);
                out.append(newLine);
            }
            JSONObject jsonObject = new JSONObject(out.toString());
            rt = jsonObject.getString("error");
        }
        catch(IOException exp)
        {
            Log.e(tag, "Unable to READ error response body", exp);
        }
        catch(JSONException exp)
        {
            Log.e(tag, "Unable to PARSE error response body", exp);
        }
        return rt;
    }

    /**
     * get the commandService used to construct the command
     */
    public static CommandService getCommandService()
    {
        return commandService;
    }

    /**
     * @param endpoint the url of the command
     */
    public static DynamicCommandService getDynamicCommandService(
        String endpoint)
    {
        // Delegates with isUseGson false, so the adapter keeps Retrofit's default converter.
        return getDynamicCommandService(endpoint, false);
    }

    /**
     * @param endpoint the url of the command
     * @param isUseGson whether use GSON other then java json construction
     */
    public static DynamicCommandService getDynamicCommandService(
        String endpoint, boolean isUseGson)
    {
        // Builds a fresh adapter on every call without setting a client, so none of the
        // interceptors, cache or timeouts from initialize apply.
        RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(
            endpoint).setErrorHandler(CommandExecutor::convertRetrofitErrorForDynamic);
        if(MBApplication.getConfig().isDebug())
        {
            builder = builder.setLogLevel(RestAdapter.LogLevel.FULL);
        }
        if(isUseGson)
        {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            builder = builder.setConverter(new GsonConverter(gson));
        }
        RestAdapter restAdapter = builder.build();

        return restAdapter.create(DynamicCommandService.class);
    }

    static Throwable convertRetrofitErrorForDynamic(RetrofitError error)
    {
        return buildCommandError(error);
    }


    /**
     * In test mode, this blocks the calling thread until the source terminates and throws if the
     * emitted items differ from expectedResult. In that mode neither handler is called. Otherwise,
     * it subscribes asynchronously and returns at once.
     */
    public static <T> void asyncExecute(
        final SubscriptionHandler actionFragment, Command action,
        final Action1<? super T> successHandler,
        final Action1<CommandError> dispatchErrorHandler)
    {
        if(instance.expectedResult != null)
        {
            TestSubscriber<T> testSubscriber = new TestSubscriber<>();
            action.getSource().subscribe(testSubscriber);

            testSubscriber.awaitTerminalEvent();

            testSubscriber.assertReceivedOnNext(instance.expectedResult);

        }
        else
        {

            Observable<T> source = action.getSource();
            if(actionFragment != null)
            {
                // Binds the source to the fragment's lifecycle so emissions stop reaching it once
                // it is gone.
                source = AppObservable.bindFragment(actionFragment, source);
            }
            // Subscription work runs on the pool, while both success and error callbacks run on
            // the main thread. Errors go through handleCommandError rather than straight to
            // dispatchErrorHandler.
            Subscription subscription = source.subscribeOn(Schedulers.from(executor))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    successHandler, throwable -> handleCommandError(actionFragment, action,
                        successHandler, dispatchErrorHandler, throwable));

            if(actionFragment != null)
            {
                // Registered with the handler so the subscription can be released with the
                // fragment.
                actionFragment.addSubscription(subscription);
            }
        }
    }

    static void handleCommandError(SubscriptionHandler actionFragment,
        Command action, Action1 successHandler, Action1 dispatchErrorHandler,
        Throwable throwable)
    {
        dispatchError(throwable, actionFragment, action, successHandler,
            dispatchErrorHandler);
    }

    private static <T> void dispatchError(Throwable reason,
        SubscriptionHandler actionFragment, Command action,
        Action1<? super T> successHandler,
        Action1<CommandError> dispatchErrorHandler)
    {
        // Only CommandError instances reach any handler; other throwables are logged and the
        // caller receives no callback.
        if(reason instanceof CommandError)
        {
            CommandError error = ((CommandError) reason);
            Log.d(CommandExecutor.class.getSimpleName(),
                "Command error code = "+error.getCode()+"  message = "+error.getMessage());
            // Low-priority commands bypass retry, maintenance and dialog handling entirely; the
            // caller always gets the error.
            if(action.getPriority() == Command.Priority.LOW)
            {
                dispatchErrorHandler.call(error);
                return;
            }

            // retry type 1 with error code 1: authentication failed, run the retry source
            if(action.needRetry() && action.getRetryType() == Command.RETRY_WHEN_UNAUZ &&
                error.getCode() == CommandError.Code.AUTHENTICATION_FAIL)
            {
                // The retry sends the command's retry source with the same success and error
                // handlers, so the caller sees only the retry's outcome.
                Command<T> retryAction = new Command<>();
                retryAction.send(actionFragment, action.getRetrySource(),
                    successHandler, dispatchErrorHandler);
            }
            else
            {
                if(error.getStatus() == 503)
                {
                    showMaintenanceMessage(actionFragment);
                }
                else if(error.getStatus() == 402)
                {
                    showMembershipDialog(error, dispatchErrorHandler);
                }
                else
                {
                    // A 401 with a stored, non-blank token shows the session-expired dialog. With
                    // no token, the error goes to the caller's handler instead.
                    if(StringUtils.isNotBlank(
                        AppModel.getInstance().getUserToken())
                        && error.getStatus() == 401)
                    {
                        showSessionExpiredDialog();
                    }
                    else
                    {
                        dispatchErrorHandler.call(error);
                    }
                }
            }
        }
        else
        {
            Log.w(CommandExecutor.class.getSimpleName(), reason);
        }
    }

    private static void showSessionExpiredDialog()
    {
        Community activeCommunity =
            AppModel.getInstance().getCommunities().getCurrentCommunity();
        LargeAlertDialog dialog = new LargeAlertDialog().setLogoUrl(
            activeCommunity.getLogoUrl()).setAlertTitle(
            MBApplication.getResource().getString(R.string.session_expire_title))
                        .setAlertDescription(
                            MBApplication.getResource().getString(R.string.session_expire_description))
                        .setSingleActionText(
                            MBApplication.getResource().getString(R.string.sign_in).toUpperCase());
        // The single button only dismisses the dialog; the dismiss listener then signs out. Any
        // way of dismissing the dialog therefore signs the user out.
        dialog.setSingleAction(() -> dismissDialog(dialog));
        dialog.setOnDismissListener(CommandExecutor::signOutFromIntent);

        MBApplication.getMainActivity().showDialog(dialog);
    }

    static void dismissDialog(LargeAlertDialog dialog)
    {
        dialog.dismiss();
    }

    /**
     * The Intent argument is ignored; the parameter exists only so the method reference fits the
     * dismiss listener.
     */
    static void signOutFromIntent(Intent intent)
    {
        signOutAndShowLogin();
    }

    private static void signOutAndShowLogin()
    {
        // In multi-community mode, the current community is removed before cleanup, so the
        // emptiness check below reflects the remaining communities.
        if(MBApplication.getConfig().supportMultipleCommunities())
        {
            AppModel.getInstance().getCommunities().removeCommunity(
                AppModel.getInstance().getCommunities().getCurrentCommunity().getId());
        }

        SocketHandler.getInstance().unSubscribeAll();
        AppModel.getInstance().cleanUpWhenSignOut();
        // Single-community mode always returns to sign-in. In multi-community mode, the user goes
        // to onboarding search when no community remains, otherwise to the community picker.
        if(!MBApplication.getConfig().supportMultipleCommunities())
        {
            MBApplication.getMainActivity().showFragment(
                new SignInFragment(true), false, true);
        }
        else if(AppModel.getInstance().getCommunities().isCommunitiesEmpty())
        {
            MBApplication.getMainActivity().showFragment(
                new OnBoardingSearchCommunityFragment(), false, true);
        }
        else
        {
            MBApplication.getMainActivity().showFragment(new SelectCommunityFragment(), false, true);
        }

    }

    private static void showMembershipDialog(CommandError error,
        Action1<CommandError> dispatchErrorHandler)
    {
        Community activeCommunity =
            AppModel.getInstance().getCommunities().getCurrentCommunity();
        // Without an active community there is nothing to show in the dialog, so the error goes to
        // the caller's handler.
        if(!activeCommunity.isEmpty())
        {
            LargeAlertDialog dialog = new LargeAlertDialog().setLogoUrl(
                activeCommunity.getLogoUrl()).setTitle(
                activeCommunity.getName()).setAlertTitle(
                MBApplication.getResource().getString(R.string.trouble_with_membership))
                                        .setAlertDescription(
                                            MBApplication.getResource().getString(R.string.memebership_payment_description))
                                        .setLeftActionText(
                                            MBApplication.getResource().getString(R.string.back))
                                        .setRightActionText(
                                            MBApplication.getResource().getString(R.string.go_to_account).toUpperCase())
                                        .setRightAction(
                                            () -> openPaymentPage(activeCommunity));

            MBApplication.getMainActivity().showDialog(dialog);
        }
        else
        {
            dispatchErrorHandler.call(error);
        }
    }

    static void openPaymentPage(Community community)
    {
        MBApplication.getMainActivity().openUrlInBrowser(
            community.getData().communityLink);
    }

    private static void showMaintenanceMessage(SubscriptionHandler actionFragment)
    {
        // The maintenance URL comes from preferences; an empty value skips the network fetch and
        // shows the default message.
        final String maintenanceServerAbsolutePath = MBApplication.getPrefs().getString("pref_maintenance_url", "");
        if(!maintenanceServerAbsolutePath.isEmpty())
        {
            // The value is split at its last slash into a base address and a final path segment.
            // For a value ending in .../status/message, the address is everything before the final
            // slash and the relative path is "message".
            final int separatePos = maintenanceServerAbsolutePath.lastIndexOf("/");
            String address = maintenanceServerAbsolutePath.substring(0, separatePos);
            final String relativePath = maintenanceServerAbsolutePath.substring(separatePos + 1);

            Observable<MaintenanceMessageData> command = getDynamicCommandService(address).getMaintenanceMessage(relativePath);

            final Action1<MaintenanceMessageData> successCallback = CommandExecutor::onMaintenanceMessageSuccess;

            // The message fetch is itself a Command, so its failures also pass through
            // dispatchError.
            new Command<MaintenanceMessageData>().send(
                actionFragment, command, successCallback, CommandExecutor::onMaintenanceMessageFailure);
        }
        else
        {
            showMaintenanceError((String) null);
        }
    }

    /**
     * this callback is called when the maintenance server return the maintenance message
     */
    static void onMaintenanceMessageSuccess(
        MaintenanceMessageData maintenanceMessageData)
    {
        Log.d(tag, "get external server maintenance message success" +
            "  message = "+maintenanceMessageData.message);

        showMaintenanceError(maintenanceMessageData.message);

    }

    static void onMaintenanceMessageFailure(
        Object result)
    {
        Log.d(tag, "get external server maintenance message fail");

        // Any failure to fetch the message falls back to the default maintenance text.
        showMaintenanceError((String) null);
    }

    private static void showMaintenanceError(String message)
    {
        // A null or empty message is replaced by the maintenace_message resource.
        message = (message == null || message.isEmpty()) ? MBApplication.getResource().getString(R.string.maintenace_message) : message;
        // The error screen's try-again button reloads the app configuration through loadAppConfig.
        MBAction1<MBFragment> action = CommandExecutor::loadAppConfig;
        ErrorFragment fragment = ErrorFragment.newInstance(message,
            MBApplication.getResource().getString(R.string.try_again), action);
        MBApplication.getMainActivity().showFragment(fragment, false, true);
        // Closes any loading dialog left open, such as one shown by a previous try-again attempt.
        LoadingDialog.close();
    }

    /**
     * a dynamic loaded app configuration
     */
    static void loadAppConfig(MBFragment loadFragment)
    {
        // The loading dialog opened here is closed by both outcome callbacks, onAppConfigLoaded
        // and showErrorDialog.
        LoadingDialog.show(loadFragment.getActivity());
        AppPresenter.fetchAppConfig(loadFragment,
                CommandExecutor::onAppConfigLoaded,
                CommandExecutor::showErrorDialog);
    }

    static void onAppConfigLoaded(Boolean isSignedIn)
    {
        LoadingDialog.close();
        // Signed-in users go to MainFragment and others to IntroVideoFragment; GCM is initialized
        // after either screen is shown.
        if(isSignedIn)
        {
            MBApplication.getMainActivity().showFragment(
                new MainFragment(), true, true);
        }
        else
        {
            MBApplication.getMainActivity().showFragment(
                new IntroVideoFragment(), false, true);
        }
        MBApplication.getMainActivity().initializeGCM();
    }

    /**
     * Called when the config reload fails; it closes the loading dialog and leaves the user on the
     * current screen with an error dialog.
     */
    static void showErrorDialog(CommandError error)
    {
        LoadingDialog.close();
        ErrorDialog errorDialog = new ErrorDialog(
            error.getMessage());

        MBApplication.getMainActivity().showDialog(
            errorDialog);
    }
}
