/*
 * Defines a generated message type with four fields and one shared default instance, which the
 * static block registers with pl8. D answers the parent's numbered requests.
 */
package unnamed;

public final class GeneratedMessageData
extends pl8 implements an8
{
	private static final GeneratedMessageData DEFAULT_INSTANCE;
	private int bitField;
	private gk8 extraBytes;
	private int count;
	private gk8 valueBytes;

	static
	{
		GeneratedMessageData data = new GeneratedMessageData();
		DEFAULT_INSTANCE = data;
		pl8.x(GeneratedMessageData.class, data);
	}

	{
		// Both byte fields start as the gk8.v constant rather than null.
		gk8 data = gk8.v;
		this.valueBytes = data;
		this.extraBytes = data;
	}

	@Override
	public final Object D(int i, Object object, Object object2)
	{
		// The request number is shifted down by one. For example, i = 4 becomes case 3 and returns
		// a fresh instance. i = 2, or any number outside 1 to 6, returns null.
		int j = i - 1;
		
		switch (j)
		{
			default:
			return null;
			case 0:
			return (byte) 1;
			case 2:
			Object[] objects = {"", "", "", ""};
			return pl8.w(DEFAULT_INSTANCE, "", objects);
			case 3:
			return new GeneratedMessageData();
			case 4:
			return new vp8(null);
			case 5:
			return DEFAULT_INSTANCE;
		}
	}
	
	public static GeneratedMessageData getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}
}
