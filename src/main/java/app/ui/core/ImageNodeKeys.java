/*
 * Holds six keys, each created once when the class loads and paired with the matching KeyDefaults
 * entry as its default. Five are StaticLocal; modifierKeyChain is the only DynamicLocal.
 */
package app.ui.core;

import runtime.DynamicLocal;
import runtime.EqualityPolicy;
import runtime.StaticLocal;

public abstract class ImageNodeKeys {
    public static final StaticLocal colorKey;
    public static final StaticLocal alphaKey;
    public static final DynamicLocal modifierKeyChain;
    public static final StaticLocal scaleKey;
    public static final StaticLocal sizeKey;
    public static final StaticLocal alignmentKey;

    static {
        KeyDefaults colorDefault = KeyDefaults.colorDefault;
        colorKey = new StaticLocal(colorDefault);
        KeyDefaults alphaDefault = KeyDefaults.alphaDefault;
        alphaKey = new StaticLocal(alphaDefault);
        KeyDefaults modifierChainDefault = KeyDefaults.modifierChainDefault;
        EqualityPolicy policy = EqualityPolicy.DEFAULT;
        // Only this key also takes an EqualityPolicy, here EqualityPolicy.DEFAULT, next to its
        // default.
        modifierKeyChain = new DynamicLocal(policy, modifierChainDefault);
        KeyDefaults scaleDefault = KeyDefaults.scaleDefault;
        scaleKey = new StaticLocal(scaleDefault);
        KeyDefaults sizeDefault = KeyDefaults.sizeDefault;
        sizeKey = new StaticLocal(sizeDefault);
        KeyDefaults alignmentDefault = KeyDefaults.alignmentDefault;
        alignmentKey = new StaticLocal(alignmentDefault);
    }
}
