/*
 * Declares an empty generic class with type parameter D and no members.
 */
package generic;

public class Holder<D> {
}
