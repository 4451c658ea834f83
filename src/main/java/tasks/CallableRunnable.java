package tasks;

import java.util.concurrent.Callable;

/**
 * Runs a {@link Callable} and completes a task with its result or exception.
 */
final class CallableRunnable<TResult> implements Runnable
{
	/**
	 * The task completed with the outcome of the callable.
	 */
	private final CompletableTask<TResult> source;

	/**
	 * The work to run.
	 */
	private final Callable<TResult> callable;

	CallableRunnable(CompletableTask<TResult> source, Callable<TResult> callable)
	{
		this.source = source;
		this.callable = callable;
	}

	@Override
	public final void run()
	{
		// Any Exception from the callable, checked or not, completes the source exceptionally.
		// Errors propagate to the executor.
		try {
			TResult result = callable.call();

			source.setResult(result);
		} catch (Exception e) {
			source.setException(e);
		}
	}
}
