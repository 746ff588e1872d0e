/*
 * Holds four static int codes, unset through third, valued 0 to 3.
 */
package meld;

abstract class Stage {
    static int unset = 0;
    static int first = 1;
    static int second = 2;
    static int third = 3;
}
