/*
 * Holds a shared, mutable empty-string default text value.
 */
package app.status;

public class Defaults {

    public static String emptyText = "";
}
