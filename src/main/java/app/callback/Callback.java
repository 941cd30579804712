/*
 * Receives an operation's outcome as a value, an error or a Result, plus a completion signal.
 */
package app.callback;

public interface Callback<T> {
    void onSuccess(T arg);
    void onError(Throwable arg);
    void onResult(Result arg);
    void onComplete();
}
