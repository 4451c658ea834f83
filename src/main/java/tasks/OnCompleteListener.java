package tasks;

/**
 * Notified when a Task has completed.
 */
interface OnCompleteListener<TResult>
{
	/**
	 * Called with the completed Task. Completion does not imply success.
	 *
	 * @param task the completed Task.
	 */
	void onComplete(Task<TResult> task);
}
