/*
 * A concrete er3 whose protected constructor passes null for both parent arguments.
 */
package unnamed;

public final class EmptyCallbackBase
extends er3
{
	protected EmptyCallbackBase()
	{
		super(null, null);
	}
}
