/*
 * An Element implementation that adds no members of its own.
 */
package semantics;

public final class NoOpCallback implements Element
{
}
