/*
 * Holds one Serializer, built at class load from Json.instance and 1.
 */
package semantics;

import json.Json;

import app.glance.update.Serializer;

public final class DefaultHolder
{
    public static final Serializer serializer;
    
    static {
        serializer = new Serializer(Json.instance, 1);
    }
}
