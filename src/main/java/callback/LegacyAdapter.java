/*
 * Supplies a no-op onError and reports enabled by default, so subclasses override only what they
 * need.
 */
package callback;

import android.content.Context;

import model.Status;

public abstract class LegacyAdapter extends LegacyCallbackBase implements LegacyCallbackMarker
{
	public void onError(Context context, Status error)
	{}

	public boolean isEnabled()
	{
		return true;
	}
}
