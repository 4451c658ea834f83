package tasks;

/**
 * Unchecked wrapper for an exception thrown from a {@link Continuation}; when the cause is an
 * {@link Exception}, the cause is reported as the failure instead of this wrapper.
 */
public class TaskException extends RuntimeException
{
	/**
	 * Wrap checked exceptions in this to throw them from Continuation.then.
	 */
	public TaskException(Throwable throwable)
	{
		super(throwable);
	}
}
