/*
 * Deprecated contract with one hook for a result and its request, and one for an error status.
 */
package callback;

import android.content.Context;

import model.Request;
import model.Result;
import model.Status;

@Deprecated
public interface LegacyCallback extends LegacyMarker, LegacyCallbackMarker {

    void onResult(Context context, Result result, Request request);

    void onError(Context context, Status status);

}
