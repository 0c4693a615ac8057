/*
 * Abstract base for modifier elements that adds nothing to ModifierElement's defaults.
 */
package app.ui.core;

public abstract class BaseModifierElement implements ModifierElement {
}
