/*
 * Remembers a WidgetIds holder inside a Composer group and invalidates the scopes recorded on it
 * when its block is replaced.
 */
package app.persistent

import C.Composer
import C.ComposerScope
import C.EmptyMarker
import v3.ComposableContent

val EMPTY = BitmapNode(0, LongArray(0), arrayOfNulls(0))

fun shiftBits(value: Int, slot: Int): Int {
    // slot is reduced mod 10, so the shift for a non-negative slot runs from 1 to 28; for example,
    // value 2 with slot 13 gives a shift of 10 and a result of 2048.
    return (value) shl ((slot % 10) * 3 + 1)
}

fun rememberLambda(composer: Composer, key: Int, block: ComposableContent?): WidgetIds {
    composer.startGroup(key.rotateLeft(1))
    val remembered = composer.rememberedValue()
    val lambda: WidgetIds
    // The first composition stores a new tracked holder; later compositions reuse it and only swap
    // the block.
    if (remembered === EmptyMarker.EMPTY) {
        lambda = WidgetIds(key, true, block)
        composer.updateRememberedValue(lambda)
    } else {
        lambda = remembered as WidgetIds
        if (lambda.block != block) {
            // unset is 0 only when a block was already present, so assigning the first block
            // invalidates nothing.
            val unset = if (lambda.block != null) 0 else 1
            lambda.block = block
            // a replaced block invalidates every scope that read the old one
            if (unset == 0 && lambda.tracked) {
                val scope = lambda.scope
                if (scope != null) {
                    scope.collection?.invalidate(scope, null)
                    lambda.scope = null
                }
                val scopes =
                    lambda.scopes
                if (scopes != null) {
                    val size: Int = scopes.size
                    for (index in 0 until size) {
                        val entry = scopes[index] as ComposerScope
                        entry.collection?.invalidate(entry, null)
                    }
                    // Clearing the list means each recorded scope is invalidated only once per
                    // replacement.
                    scopes.clear()
                }
            }
        }
    }
    composer.endGroup(false)
    return lambda
}

fun isValid(scope: ComposerScope?, other: ComposerScope): Boolean {
    // True when there is no scope, when the scope is inactive, or when it equals other or shares
    // its anchor.
    return scope == null || (scope is ComposerScope && (!scope.isActive() || scope == other || scope.anchor == other.anchor))
}
