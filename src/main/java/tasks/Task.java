package tasks;

import java.util.concurrent.Executor;

/**
 * An asynchronous operation that can be chained with further work.
 */
public abstract class Task<TResult>
{
	/**
	 * Runs the given {@link Continuation} on the given {@link Executor} once this {@link Task}
	 * has finished.
	 *
	 * @param executor             the {@link Executor} to run the {@code continuation} on
	 * @param continuation         the continuation to run on completion of this {@link Task}
	 * @param <TContinuationResult> the type of the result of {@code continuation}
	 * @return a {@link Task} completed with the result of the {@code continuation}
	 */
	public abstract
	<TContinuationResult> Task<TContinuationResult>
	continueWith(Executor executor, Continuation<TResult, TContinuationResult> continuation);

	/**
	 * @return the result of this {@link Task}.
	 */
	public abstract TResult getResult();

	/**
	 * @return {@code true} if this {@link Task} has been cancelled, {@code false} otherwise.
	 */
	public abstract boolean isCanceled();

	/**
	 * @return {@code true} if this {@link Task} has completed, {@code false} otherwise.
	 */
	public abstract boolean isComplete();
}
