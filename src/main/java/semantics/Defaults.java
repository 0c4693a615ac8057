/*
 * Shared Key constants, built once from the ids 29 and 28.
 */
package semantics;

import keys.Key;

public abstract class Defaults
{
    public static final Key primaryKey = new Key(29);
    public static final Key secondaryKey = new Key(28);
}
