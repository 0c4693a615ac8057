/*
 * Captures the arguments of one of two composable render calls so they can be run later as a
 * two-argument lambda with a fresh composer. switchId 0 forwards them to
 * CommonUtils.renderDetailCard with target cast to EngineContext. Any other id forwards them to
 * EmojiInitCallback.renderContent with target cast to Modifier. Both branches derive the changed
 * flags from flagsOne rather than from the incoming value.
 */
package lambdas;

import app.util.CommonUtils;

import engine.EngineContext;

import functions.Function2;

import internal.ComposableContent;

import lang.Unit;

import layout.EmojiInitCallback;

import app.ui.core.Modifier;

import runtime.ComposeFlags;
import runtime.Composer;
import runtime.EmojiInitializer;

public final class ComposeLambdaWithArgs extends ComposableContent implements Function2 {
    public final int switchId;
    /**
     * Its runtime type must match switchId, EngineContext for 0 and Modifier otherwise, or the
     * cast in invoke throws ClassCastException.
     */
    public final Object target;
    public final EmojiInitializer content;
    public final int intArgOne;
    public final int intArgTwo;
    public final Function2 lambdaOne;
    public final Function2 lambdaTwo;
    public final Function2 lambdaThree;
    public final int flagsOne;
    public final int flagsTwo;

    public ComposeLambdaWithArgs(Object target, EmojiInitializer content, int intArgOne, int intArgTwo, Function2 lambdaOne, Function2 lambdaTwo, Function2 lambdaThree, int flagsOne, int flagsTwo, int switchId) {
        super(2);
        this.switchId = switchId;
        this.target = target;
        this.content = content;
        this.intArgOne = intArgOne;
        this.intArgTwo = intArgTwo;
        this.lambdaOne = lambdaOne;
        this.lambdaTwo = lambdaTwo;
        this.lambdaThree = lambdaThree;
        this.flagsOne = flagsOne;
        this.flagsTwo = flagsTwo;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.switchId) {
            case 0: {
                Composer composer = (Composer) composerObj;
                ((Number) changedObj).intValue();
                // Bit value 1 is forced on before updateFlags; for example flagsOne 6 becomes 7
                // and flagsOne 7 stays 7.
                int changed = ComposeFlags.updateFlags(this.flagsOne | 1);
                Function2 lambdaOne = this.lambdaOne;
                int flagsTwo = this.flagsTwo;
                // Argument order is target, content, both ints, the three lambdas, composer, the
                // derived flags, and flagsTwo as given.
                CommonUtils.renderDetailCard((EngineContext) this.target, this.content, this.intArgOne, this.intArgTwo, lambdaOne, this.lambdaTwo, this.lambdaThree, composer, changed, flagsTwo);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObj;
                ((Number) changedObj).intValue();
                int changed = ComposeFlags.updateFlags(this.flagsOne | 1);
                Function2 lambdaOne = this.lambdaOne;
                int flagsTwo = this.flagsTwo;
                // Same argument order as case 0; only the callee and the target's cast differ.
                EmojiInitCallback.renderContent((Modifier) this.target, this.content, this.intArgOne, this.intArgTwo, lambdaOne, this.lambdaTwo, this.lambdaThree, composer, changed, flagsTwo);
                return Unit.INSTANCE;
            }
        }
    }
}
