/*
 * Wraps a native ticker through an integer handle that Ticker0 returns and that the other native
 * methods take.
 */
package javax.microedition.lcdui;

public class Ticker
{
	private int tickerID = 0;

	native int Ticker0(String str);

	native void setString0(int i, String str);

	native String getString0(int i);

	public Ticker(String str)
	{
		synchronized(this)
		{
			if(str == null)
		    	throw new NullPointerException();
		    else
		    	tickerID = Ticker0(str);
		}
	}

	public void setString(String str)
	{
		synchronized(this)
		{
			if(str == null)
		    	throw new NullPointerException();
		    else
		    	setString0(tickerID, str);
		}
	}

	public String getString()
	{
		// A handle of zero means no native ticker exists, so null is returned without a native
		// call.
		return tickerID != 0 ? getString0(tickerID) : null;
	}
	
	int getTickerID()
	{
		return tickerID;
	}
}
