/*
 * Wraps an observable request together with a priority and retry bookkeeping, and hands itself to
 * CommandExecutor.asyncExecute to run. send sets no retry type, so needRetry stays false.
 * sendWithRetry stores a second source and a type such as RETRY_WHEN_UNAUZ, and the getters expose
 * these along with the counters.
 */
package com.syrino.android.presenters.network;

import com.syrino.android.presenters.utils.SubscriptionHandler;

import rx.Observable;
import rx.functions.Action1;

public class Command<T>
{
	public static final int RETRY_WHEN_UNAUZ = 1;

	private Observable<T> source;
	private Observable<T> retrySource;

	private int retryLimit = 1; // default is only retry one more time
	private int retryCount = 0;
	private int retryType = 0;

	private Priority priority;

	/**
	 * Commands built without an explicit priority run as NORMAL.
	 */
	public Command(){ priority = Priority.NORMAL; }

	public Command(Priority priority){ this.priority = priority; }

	public void send(SubscriptionHandler handler, Observable<T> source, Action1<? super T> onNext, Action1<CommandError> errorAction)
	{
		this.source = source;
		CommandExecutor.asyncExecute(handler, this, onNext, errorAction);
	}

	public void sendWithRetry(SubscriptionHandler handler, Observable<T> source, Action1<? super T> onNext, Action1<CommandError> errorAction, Observable<T> retrySource, int type)
	{
		this.source = source;
		this.retrySource = retrySource;
		this.retryType = type;
		CommandExecutor.asyncExecute(handler, this, onNext, errorAction);
	}

	/**
	 * With the default limit of 1 and a positive type, the first check is 0 < 1, which is true.
	 * After increaseRetryCount the check is 1 < 1, which is false, so at most one retry is
	 * allowed.
	 */
	public boolean needRetry() { return retryType > 0 && retryCount < retryLimit; }

	public void increaseRetryCount() { ++retryCount; }

	public void setRetryLimit(int limit) { retryLimit = limit; }

	public Observable<T> getSource() { return this.source; }

	public Observable<T> getRetrySource() { return this.retrySource; }

	public int getRetryType() { return retryType; }

	public Priority getPriority() { return priority; }

	public enum Priority
	{
		HIGH,
		NORMAL,
		LOW
	}
}
