/*
 * Receives a Result for a finished operation through a single callback method.
 */
package app.async;

public interface ResultCallback<T>
{
    void onResult(Result<T> result);
}
