/*
 * Holds a single integer constant SIZE, set to eight.
 */
package app.template;

public abstract class Sizes {
    
    public static final int SIZE = 8;

    public Sizes() {
    }
}
