package tasks;

import java.util.concurrent.Executor;

/**
 * Listener that runs a {@link Continuation} on a given {@link Executor} when a {@link Task} completes.
 */
final class ContinueWithListener<TResult, TContinuationResult> implements OnCompleteListener<TResult>
{

	/**
	 * The {@link Executor} to run the continuation on.
	 */
	private final Executor executor;

	/**
	 * Continuation to run.
	 */
	final Continuation<TResult, TContinuationResult> continuation;

	/**
	 * Task completed with the outcome of the {@link Continuation}.
	 */
	final CompletableTask<TContinuationResult> completionSource;

	public ContinueWithListener(Executor executor,
	                            Continuation<TResult, TContinuationResult> continuation,
	                            CompletableTask<TContinuationResult> completionSource)
	{
		this.executor = executor;
		this.continuation = continuation;
		this.completionSource = completionSource;
	}

	/**
	 * Schedules the continuation for the completed task on the executor.
	 *
	 * @param task the completed {@link Task}.
	 */
	@Override
	public final void onComplete(Task<TResult> task)
	{
		// The continuation is not run by the thread that completed the task. It is handed to the
		// executor and runs wherever that executor runs its work, possibly inline on this thread.
		// Its outcome goes to completionSource.
		executor.execute(new ContinueRunnable<>(this, task));
	}
}
