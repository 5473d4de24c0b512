/*
 * Shows an editable text item whose contents live on the native side, reached through a Text peer.
 * The constructor creates the peer with type code 9 and stores the handle returned by init as this
 * item's native ID. Every method then passes that ID back to the peer, so the peer and the ID must
 * stay paired for the item's lifetime.
 */
package javax.microedition.lcdui;

public class TextField extends Item
{
	public static final int ANY = 0;
	public static final int EMAILADDR = 1;
	public static final int NUMERIC = 2;
	public static final int PHONENUMBER = 3;
	public static final int URL = 4;
	public static final int PASSWORD = 65536;
	public static final int CONSTRAINT_MASK = 65535;
	private final int TEXTFIELD_TYPE = 9;
	private Text peer = null;
	
	public TextField(String label, String text, int maxSize, int constraints)
	{
		// The peer must exist before init is called, because init's return value becomes the ID
		// that every later call relies on.
		peer = new Text(TEXTFIELD_TYPE, this);
		setNativeID(peer.init(label, text, maxSize, constraints));
	}
	
	public String getString()
	{
		String s = peer.getString(getNativeID());
		// A null from the peer is turned into an empty string, so callers never receive null.
		if (s == null)
		    s = "";
		return s;
	}
	public void setString(String s)
	{
		peer.setString(getNativeID(), s);
	}
	public int getChars(char[] data)
	{
		return peer.getChars(getNativeID(), data);
	}
	public void setChars(char[] data, int offset, int length)
	{
		peer.setChars(getNativeID(), data, offset, length);
	}
	public void insert(String src, int position)
	{
		peer.insert(getNativeID(), src, position);
	}
	public void insert(char[] data, int offset, int length, int position)
	{
		peer.insert(getNativeID(), data, offset, length, position);
	}
	public void delete(int offset, int length)
	{
		peer.delete(getNativeID(), offset, length);
	}
	public int getMaxSize()
	{
		return peer.getMaxSize(getNativeID());
	}
	public int setMaxSize(int maxSize)
	{
		return peer.setMaxSize(getNativeID(), maxSize);
	}
	public int size()
	{
		return peer.size(getNativeID());
	}
	public int getCaretPosition()
	{
		return peer.getCaretPosition(getNativeID());
	}
	public void setConstraints(int constraints)
	{
		// Unlike the other forwarding methods, this one also hands the item itself to the peer.
		peer.setConstraints(getNativeID(), constraints, this);
	}
	public int getConstraints()
	{
		return peer.getConstraints(getNativeID());
	}
}
