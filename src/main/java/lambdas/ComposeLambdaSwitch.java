/*
 * Provides one two-argument composable lambda type whose body is picked by switchId, with a case
 * for each of 0 to 16 and a default for anything else. Every branch starts with the same skip test
 * on the changed flags. Cases 0, 1, 2, 11, 13 and 14 then wrap the content call in a replaceable
 * group, using a second key and an empty group when content is null; the rest call content
 * directly. invoke always returns Unit.
 */
package lambdas;

import functions.Function2;

import internal.ComposableContent;

import lang.Unit;

import runtime.Composer;
import runtime.EmojiInitializer;

// Bits 0b1011 equal to 2 mean the arguments are unchanged, so the group may be skipped.
public final class ComposeLambdaSwitch extends ComposableContent implements Function2 {
    /**
     * Fixed at construction and read on every invoke to choose the branch; values outside 0 to 16
     * fall to the default branch.
     */
    public final int switchId;
    /**
     * May be null only for the group-wrapped ids 0, 1, 2, 11, 13 and 14; every other id calls it
     * without a check and would throw a NullPointerException.
     */
    public final Function2 content;

    public ComposeLambdaSwitch(Function2 content, int switchId) {
        // Passes 2, the same count as the parameters invoke takes.
        super(2);
        this.switchId = switchId;
        this.content = content;
    }

    public ComposeLambdaSwitch(Function2 content, int changed, int switchId) {
        super(2);
        this.switchId = switchId;
        this.content = content;
    }

    /**
     * Sets the same two fields as the constructors above.
     */
    public ComposeLambdaSwitch(Function2 content, Object owner, Function2 other, EmojiInitializer emojiInitializer, int changed, int switchId) {
        super(2);
        this.switchId = switchId;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        Number number = (Number) changedObj;

        switch (switchId) {
            case 0: {
                // The mask keeps bit values 1, 2 and 8; for example changed 6 masks to 2 and may
                // skip, while changed 3 masks to 3 and always composes. Because && short-circuits,
                // isSkipping is only asked when the masked value is 2.
                if ((number.intValue() & 11) == 2 && composer.isSkipping()) {
                    // On this path neither content nor any replace group is touched.
                    composer.skipToGroupEnding();
                } else {
                    // Read into a local once so the null test and the call below use the same
                    // reference.
                    Function2 content = this.content;
                    if (content != null) {
                        // The non-null and null branches open groups under different keys, so
                        // switching content between null and non-null is seen as a different group
                        // rather than an update of the same one.
                        composer.startReplaceGroup(523816782);
                        // Passes 0 as the inner changed value, not the value received here.
                        content.invoke(composer, 0);
                        // Every start has a matching end on both branches, which keeps groups
                        // balanced whichever branch runs.
                        composer.endReplaceGroup(false);
                    } else {
                        // An empty group is still opened and closed when content is null, keeping
                        // one group at this spot either way.
                        composer.startReplaceGroup(523817035);
                        composer.endReplaceGroup(false);
                    }
                }
                break;
            }
            case 1: {
                if ((number.intValue() & 11) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnding();
                } else {
                    Function2 content = this.content;
                    if (content != null) {
                        composer.startReplaceGroup(1746569724);
                        content.invoke(composer, 0);
                        composer.endReplaceGroup(false);
                    } else {
                        composer.startReplaceGroup(1746569796);
                        composer.endReplaceGroup(false);
                    }
                }
                break;
            }
            case 2: {
                if ((number.intValue() & 11) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnding();
                } else {
                    Function2 content = this.content;
                    if (content != null) {
                        composer.startReplaceGroup(1746572102);
                        content.invoke(composer, 0);
                        composer.endReplaceGroup(false);
                    } else {
                        composer.startReplaceGroup(1746572173);
                        composer.endReplaceGroup(false);
                    }
                }
                break;
            }
            case 3: {
                if ((number.intValue() & 11) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnding();
                } else {
                    // This is the direct form shared by ids 3 to 10, 12, 15, 16 and default:
                    // content is called with a boxed 0, with no group and no null check.
                    Integer integer = 0;
                    this.content.invoke(composer, integer);
                }
                break;
            }
            case 4: {
                if ((number.intValue() & 11) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnding();
                } else {
                    Integer integer = 0;
                    this.content.invoke(composer, integer);
                }
                break;
            }
            case 5: {
                if ((number.intValue() & 11) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnding();
                } else {
                    Integer integer = 0;
                    this.content.invoke(composer, integer);
                }
                break;
            }
            case 6: {
                if ((number.intValue() & 11) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnding();
                } else {
                    Integer integer = 0;
                    this.content.invoke(composer, integer);
                }
                break;
            }
            case 7: {
                if ((number.intValue() & 11) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnding();
                } else {
                    Integer integer = 0;
                    this.content.invoke(composer, integer);
                }
                break;
            }
            case 8: {
                if ((number.intValue() & 11) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnding();
                } else {
                    Integer integer = 0;
                    this.content.invoke(composer, integer);
                }
                break;
            }
            case 9: {
                if ((number.intValue() & 11) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnding();
                } else {
                    Integer integer = 0;
                    this.content.invoke(composer, integer);
                }
                break;
            }
            case 10: {
                if ((number.intValue() & 11) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnding();
                } else {
                    Integer integer = 0;
                    this.content.invoke(composer, integer);
                }
                break;
            }
            // Case 11 returns to the group-wrapped form of cases 0 to 2, only with its own pair of
            // keys; cases 13 and 14 do the same.
            case 11: {
                if ((number.intValue() & 11) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnding();
                } else {
                    Function2 content = this.content;
                    if (content != null) {
                        composer.startReplaceGroup(1698437728);
                        content.invoke(composer, 0);
                        composer.endReplaceGroup(false);
                    } else {
                        composer.startReplaceGroup(1698437981);
                        composer.endReplaceGroup(false);
                    }
                }
                break;
            }
            // Case 12 is the direct form again, so content must be non-null here.
            case 12: {
                if ((number.intValue() & 11) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnding();
                } else {
                    Integer integer = 0;
                    this.content.invoke(composer, integer);
                }
                break;
            }
            case 13: {
                if ((number.intValue() & 11) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnding();
                } else {
                    Function2 content = this.content;
                    if (content != null) {
                        // As in every wrapped case, the null-branch key below is a different,
                        // larger number than this one.
                        composer.startReplaceGroup(-211245774);
                        content.invoke(composer, 0);
                        composer.endReplaceGroup(false);
                    } else {
                        composer.startReplaceGroup(-211245702);
                        composer.endReplaceGroup(false);
                    }
                }
                break;
            }
            case 14: {
                if ((number.intValue() & 11) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnding();
                } else {
                    Function2 content = this.content;
                    if (content != null) {
                        composer.startReplaceGroup(-211243219);
                        content.invoke(composer, 0);
                        composer.endReplaceGroup(false);
                    } else {
                        composer.startReplaceGroup(-211243148);
                        composer.endReplaceGroup(false);
                    }
                }
                break;
            }
            case 15: {
                if ((number.intValue() & 11) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnding();
                } else {
                    Integer integer = 0;
                    this.content.invoke(composer, integer);
                }
                break;
            }
            case 16: {
                if ((number.intValue() & 11) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnding();
                } else {
                    Integer integer = 0;
                    this.content.invoke(composer, integer);
                }
                break;
            }
            // Any switchId below 0 or above 16 lands here and behaves exactly like the direct-form
            // cases.
            default: {
                if ((number.intValue() & 11) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnding();
                } else {
                    Integer integer = 0;
                    this.content.invoke(composer, integer);
                }
                break;
            }
        }
        // Returned on every path, whether the body was skipped, wrapped or called directly.
        return Unit.INSTANCE;
    }
}
