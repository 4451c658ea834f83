/*
 * A Task completed from inside its package through setResult, setException or cancel, all
 * funnelled into complete. complete records the outcome under lock and then drains the listener
 * queue, and continueWith queues a ContinueWithListener that completes a fresh task, so
 * continuations chain from one task to the next.
 */
package tasks;

import java.util.concurrent.Executor;

/**
 * The {@link Task} this package creates. It completes once, by setResult, setException or
 * cancel; later calls are ignored.
 */
final class CompletableTask<TResult> extends Task<TResult>
{

	/**
	 * Lock guarding the outcome fields.
	 */
	private final Object lock = new Object();

	/**
	 * Listeners fired when this task completes.
	 */
	private final ListenerQueue<TResult> listeners = new ListenerQueue<>();

	private boolean complete;

	private boolean canceled;

	private TResult result;

	private Exception exception;

	/**
	 * Queues the continuation and returns the task it completes. On a task that has already
	 * completed, the queue is drained at once, so a continuation added late still runs.
	 */
	@Override
	public <TContinuationResult> Task<TContinuationResult> continueWith(
			Executor executor, Continuation<TResult, TContinuationResult> continuation)
	{
		CompletableTask<TContinuationResult> next = new CompletableTask<>();
		listeners.add(new ContinueWithListener<>(executor, continuation, next));
		// The listener is added before the check, so a completion happening at the same moment
		// still drains after the listener is queued, either here or in complete.
		if (isComplete()) {
			listeners.drain(this);
		}
		return next;
	}

	/**
	 * @throws TaskException wrapping the failure of a task that completed exceptionally.
	 */
	@Override
	public TResult getResult()
	{
		synchronized (lock) {
			if (exception != null) {
				throw new TaskException(exception);
			}
			// A cancelled task, or one not yet complete, returns null here rather than throwing.
			return result;
		}
	}

	@Override
	public boolean isCanceled()
	{
		synchronized (lock) {
			return canceled;
		}
	}

	@Override
	public boolean isComplete()
	{
		synchronized (lock) {
			return complete;
		}
	}

	void setResult(TResult result)
	{
		complete(result, null, false);
	}

	void setException(Exception exception)
	{
		complete(null, exception, false);
	}

	void cancel()
	{
		complete(null, null, true);
	}

	private void complete(TResult result, Exception exception, boolean canceled)
	{
		synchronized (lock) {
			// First completion wins; a cancel after setResult keeps the result and drains nothing.
			if (complete) {
				return;
			}
			complete = true;
			this.result = result;
			this.exception = exception;
			this.canceled = canceled;
		}
		// Drained outside the lock, so listener code never runs while holding it.
		listeners.drain(this);
	}
}
