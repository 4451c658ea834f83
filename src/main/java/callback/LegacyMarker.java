package callback;

/**
 * Deprecated marker interface. See {@link LegacyCallbackBase}.
 */
@Deprecated
interface LegacyMarker
{}
