/*
 * Holds one integer resource identifier, assigned once in a static initializer.
 */
package app.resources;

public final class ResourceIds
{
    public static final int menuLayout;

    static
    {
        menuLayout = 2131230810;
    }
}
