/*
 * Declares a loader that delivers a typed result through a callback on a given executor.
 */
package app.async;

import java.util.concurrent.Executor;

public interface AsyncLoader
{
    <T> void load(Class<T> type, Executor executor, ResultCallback<? super T> callback);
}
