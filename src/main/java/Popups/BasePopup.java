/*
 * Declares an empty abstract class with no fields or methods.
 */
package Popups;

public abstract class BasePopup  {
}
