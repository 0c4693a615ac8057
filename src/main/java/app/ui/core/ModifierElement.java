/*
 * Subtype of ModifierDelegate that adds no members; BackgroundModifier and BaseModifierElement
 * implement it.
 */
package app.ui.core;

public interface ModifierElement extends ModifierDelegate {
}
