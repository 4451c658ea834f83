package callback;

/**
 * Deprecated marker interface. See {@link LegacyCallback}.
 */
@Deprecated
interface LegacyCallbackMarker
{}
