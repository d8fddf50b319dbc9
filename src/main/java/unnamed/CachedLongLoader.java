/*
 * Loads a Long once through the reflective method held in the parent's z field, shares that one
 * value across all instances, and passes it to the parent's y object on every call to a.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class CachedLongLoader
extends vq3
{
	public static final Object lock = new Object();
	public static volatile Long cachedValue;

	public CachedLongLoader(hp3 clazz, String fieldName, String desc, vk3 owner, int isStatic, int isAccessor)
	{
		super(clazz, "", "", owner, isStatic, 44);
	}

	@Override
	public final void a() throws IllegalAccessException, InvocationTargetException
	{
		// Double-checked locking: the volatile field lets later calls skip the lock entirely, and
		// the second check inside the lock keeps two racing threads from both invoking the method.
		if (cachedValue == null)
		{
			synchronized (lock)
			{
				if (cachedValue == null)
				{
					cachedValue = (Long) super.z.invoke(null);
				}
			}
		}

		// Handing the value to y is done while holding y's own monitor.
		synchronized (this.y)
		{
			this.y.l0(cachedValue);
		}
	}
}
