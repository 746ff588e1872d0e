/*
 * Declares an empty abstract class with no members to use.
 */
package utility;

public abstract class UtilityMarkerH {}
