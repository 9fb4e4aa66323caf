/*
 * Runs each task's call() on a shared cached thread pool and posts the outcome to the main looper.
 * There the callback gets onError when call() threw, and otherwise onSuccess with the result cast
 * unchecked to T.
 */
package com.nd.android.store.command;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务: call() runs off the main thread; {@link #execute} hands its result or error to a
 * {@link ResultCallback} on the main thread.
 */
public abstract class BackgroundTask {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public BackgroundTask(Context context) {
	}

	public abstract Object call() throws Exception;

	@SuppressWarnings("unchecked")
	public static <T> void execute(final BackgroundTask task, final ResultCallback<T> callback) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Object result = null;
				Exception error = null;
				try {
					result = task.call();
				} catch (Exception e) {
					error = e;
				}
				final Object r = result;
				final Exception e = error;
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						// Aliveness is checked at delivery time, not at submit time, so an
						// activity that began finishing while call() ran gets no callback at all.
						if (callback == null || !callback.isAlive()) {
							return;
						}
						if (e != null) {
							callback.onError(e);
						} else {
							callback.onSuccess((T) r);
						}
					}
				});
			}
		});
	}
}
