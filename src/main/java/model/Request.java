package model;

/**
 * Passed to the legacy callbacks; they read no member of it.
 */
public class Request {
}
