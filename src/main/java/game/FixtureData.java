/*
 * Empty marker type; Net attaches an instance as user data to post fixtures only.
 */
package game;

public class FixtureData {}
