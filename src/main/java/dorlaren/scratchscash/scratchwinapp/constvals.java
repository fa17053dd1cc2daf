/*
 * Declares an empty class with no fields, methods or constructors.
 */
package dorlaren.scratchscash.scratchwinapp;

public class constvals {
}
