package tasks;

/**
 * Work to run once a {@link Task} has finished, producing the next result.
 */
public interface Continuation<TResult, TContinuationResult>
{
	/**
	 * @param task the finished {@link Task}
	 * @return the continuation result of type {@code TContinuationResult}
	 */
	TContinuationResult then(Task<TResult> task);
}
