package tasks;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Static helpers for creating {@link Task}s.
 */
public final class Tasks
{
	/**
	 * Runs {@code callback} on {@code executor}; the returned {@link Task} is completed with its
	 * result or with the exception it throws.
	 */
	public static <TResult> Task<TResult> callAsync(
			Executor executor, Callable<TResult> callback)
	{
		Preconditions.checkNotNull(executor, "Executor must not be null");
		Preconditions.checkNotNull(callback, "Callback must not be null");

		// The task is returned at once and completes later on the executor's thread, or inline if
		// the executor runs work synchronously.
		CompletableTask<TResult> source = new CompletableTask<>();
		executor.execute(new CallableRunnable<>(source, callback));
		return source;
	}

}
