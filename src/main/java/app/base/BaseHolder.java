/*
 * Abstract base giving subclasses one public, mutable int position field.
 */
package app.base;

public abstract class BaseHolder {

    public int position;

}
