/*
 * Declares PopupBase, an empty abstract class with no members.
 */
package Popups;

public abstract class PopupBase {}
