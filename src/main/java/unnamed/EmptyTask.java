/*
 * A Runnable that keeps a target and a tag but does nothing when run, so scheduling it has no
 * effect.
 */
package unnamed;

public final class EmptyTask
implements Runnable
{
	public final String tag;
	public final bt3 target;

	public EmptyTask(bt3 target, String tag, long key, long when)
	{
		this.target = target;
		this.tag = tag;
	}

	@Override
	public final void run()
	{

	}
}
