/*
 * Builds the XML reply to a management request from an ID and an optional failure reason, written
 * as attributes of one empty Response element.
 */
package fb.xml.mgt;

/**
 * <code>FBMResponse</code> is the response to a management request: its ID and, on failure, the Reason.
 */
public class FBMResponse
{
	private String id = "";
	private String reason;

	/**
	 * Sets the ID of the request answered.
	 */
	public void setID(String id)
	{
		this.id = id;
	}

	/**
	 * Sets the reason of a failure.
	 */
	public void setReason(String reason)
	{
		this.reason = reason;
	}

	/**
	 * Returns the response as <code>&lt;Response ID="1"/&gt;</code>, with a Reason attribute on failure.
	 */
	public String toXMLString()
	{
		// ID 7 with reason "X" gives <Response ID="7" Reason="X"/>; a null reason leaves out the
		// attribute.
		return "<Response ID=\"" + id + "\"" + ((reason == null) ? "" : " Reason=\"" + reason + "\"") + "/>";
	}
}
