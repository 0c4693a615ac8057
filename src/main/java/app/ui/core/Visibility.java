/*
 * Three visibility states; the declaration order gives the ordinals Visible 0, Invisible 1 and
 * Gone 2.
 */
package app.ui.core;

public enum Visibility {
    Visible,
    Invisible,
    Gone
}
