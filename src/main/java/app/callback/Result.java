package app.callback;

/**
 * What Callback.onResult receives.
 */
public class Result {
}
