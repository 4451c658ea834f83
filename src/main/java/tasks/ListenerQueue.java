package tasks;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Queue of {@link OnCompleteListener}s that are fired in the order they were added.
 */
final class ListenerQueue<TResult>
{

	/**
	 * Lock guarding the queue and the working flag.
	 */
	private final Object lock = new Object();

	/**
	 * Queue of listeners, created on the first add.
	 */
	private Queue<OnCompleteListener<TResult>> listeners;

	/**
	 * Whether a drain is currently in progress.
	 */
	private boolean working;

	/**
	 * Fires and removes every queued listener with the given task, on the calling thread, until
	 * the queue is empty. Does nothing if nothing was queued yet or a drain is already running.
	 *
	 * @param task the Task.
	 */
	public final void drain(Task<TResult> task)
	{
		OnCompleteListener<TResult> listener;

		synchronized (lock) {
			if (listeners == null || working) {
				return;
			}
			// Only one thread drains at a time. A concurrent call returns at once and leaves the
			// remaining listeners to the running drain.
			working = true;
		}

		// Listeners fire outside the lock, so one that calls add does not block. The listener it
		// adds is fired by this same loop.
		while (true) {
			synchronized (lock) {
				listener = listeners.poll();
				if (listener == null) {
					// Clearing working under the same lock as poll means an add after this point
					// is fired only by a later drain call.
					working = false;
					return;
				}
			}
			// Fire the listener outside the lock.
			listener.onComplete(task);
		}
	}

	/**
	 * Adds a listener to the queue.
	 *
	 * @throws NullPointerException if the listener is null.
	 */
	public final void add(OnCompleteListener<TResult> listener)
	{
		synchronized (lock) {
			if (listeners == null) {
				// Created on the first add; until then drain does nothing.
				listeners = new ArrayDeque<>();
			}
			// Add onCompleteListener to the queue of listeners to be fired.
			listeners.add(listener);
		}
	}
}
