package callback;

import android.content.Context;

import model.Request;
import model.Result;

/**
 * Base class with an empty default for {@link #onResult(Context, Result, Request)}.
 */
public abstract class LegacyCallbackBase implements LegacyMarker
{

	/**
	 * Does nothing unless overridden, so subclasses may ignore results.
	 */
	public void onResult(Context context, Result result, Request request)
	{}

}
