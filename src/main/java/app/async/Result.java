/*
 * A generic interface that declares no members at all.
 */
package app.async;

public interface Result<T>
{
}
