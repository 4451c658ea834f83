package tasks;

/**
 * Runs the continuation of a {@link ContinueWithListener} with a completed task.
 */
final class ContinueRunnable<TResult, TContinuationResult> implements Runnable
{

	/**
	 * The listener holding the continuation and its completion source.
	 */
	private final ContinueWithListener<TResult, TContinuationResult> owner;

	/**
	 * The given {@link Task} to run the continuation with.
	 */
	private final Task<TResult> task;

	ContinueRunnable(
			ContinueWithListener<TResult, TContinuationResult> listener,
			Task<TResult> task)
	{
		owner = listener;
		this.task = task;
	}

	/**
	 * Cancels the completion source if the task was cancelled; otherwise runs the continuation
	 * and completes the source with its result, or with the exception it threw. For a
	 * {@link TaskException}, an {@link Exception} cause is reported in place of the wrapper.
	 */
	@Override
	public final void run()
	{
		// If the task gets cancelled, do the same for our wrapped completion source.
		if (task.isCanceled()) {
			// Cancellation wins: the continuation is not called, so it never sees a cancelled
			// task.
			owner.completionSource.cancel();
			return;
		}

		TContinuationResult result;
		try {
			result = owner.continuation.then(task);
		} catch (TaskException wrapper) {
			// Unwraps exceptions that were wrapped to escape then(). A cause that is not an
			// Exception, such as an Error, stays wrapped.
			if (wrapper.getCause() instanceof Exception) {
				Exception cause = (Exception) wrapper.getCause();
				owner.completionSource.setException(cause);
			} else {
				owner.completionSource.setException(wrapper);
			}
			return;
		} catch (Exception cause) {
			owner.completionSource.setException(cause);
			return;
		}

		// Mark the result for the completion source.
		owner.completionSource.setResult(result);
	}
}
