/*
 * Parses one management request from XML text into fields read through getters. parseFromXML
 * clears the previous result, parses with the JDK DOM parser, checks the root, then reads ID and
 * Action and the single optional FB or Connection child. Every failure becomes an XMLException
 * whose message says what was wrong. The ID is taken before the Action check, and id is not
 * cleared at the start, so getID keeps a value for the response even when parsing fails.
 */
package fb.xml.mgt;

import fb.xml.XMLException;

import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <code>FBMRequest</code> is a management request: an action with at most one FB or Connection element.
 */
public class FBMRequest
{
	/**
	 * The seven accepted Action values; matching is exact and case-sensitive.
	 */
	private static final List<String> ACTIONS = Arrays.asList("CREATE", "DELETE", "START", "STOP", "KILL", "RESET", "WRITE");

	/**
	 * Starts as -1 and keeps the previous ID when a parse fails before the root is read.
	 */
	private String id = "-1";
	private String action;
	private String element;
	private String name;
	private String type;
	private String source;
	private String destination;

	/**
	 * Sets the ID of this request.
	 */
	public void setID(String id)
	{
		this.id = id;
	}

	/**
	 * Returns the ID of this request.
	 */
	public String getID()
	{
		return id;
	}

	/**
	 * Returns the action of this request.
	 */
	public String getAction()
	{
		return action;
	}

	/**
	 * Returns the name of the request's element, "FB" or "Connection", or <code>null</code> if it has none.
	 */
	public String getElement()
	{
		return element;
	}

	/**
	 * Returns the FB element's Name.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Returns the FB element's Type.
	 */
	public String getType()
	{
		return type;
	}

	/**
	 * Returns the Connection element's Source.
	 */
	public String getSource()
	{
		return source;
	}

	/**
	 * Returns the Connection element's Destination.
	 */
	public String getDestination()
	{
		return destination;
	}

	/**
	 * Reads this request from <code>&lt;Request ID Action&gt;</code> XML.
	 */
	public void parseFromXML(String xml) throws XMLException
	{
		// Clears the previous result so that a failed parse leaves no stale element or attributes;
		// id is not cleared here.
		action = element = name = type = source = destination = null;
		Element root;
		try
		{
			DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// DefaultHandler ignores recoverable errors and rethrows fatal ones as SAXException,
			// caught below.
			db.setErrorHandler(new DefaultHandler());
			root = db.parse(new InputSource(new StringReader(xml))).getDocumentElement();
		}
		catch (ParserConfigurationException | SAXException | IOException e)
		{
			// String.valueOf turns a null message into the text "null", so the XMLException always
			// has a message.
			throw new XMLException(String.valueOf(e.getMessage()));
		}
		if (!root.getTagName().equals("Request"))
			throw new XMLException("Request expected");
		// A missing attribute reads as the empty string, so a Request with no Action fails the
		// check below with "Unknown Request.Action ".
		id = root.getAttribute("ID");
		action = root.getAttribute("Action");
		// The ID is read first, so that a response to an unknown action carries it.
		if (!ACTIONS.contains(action))
			throw new XMLException("Unknown Request.Action " + action);
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
		{
			// Text, comments and whitespace between tags are skipped; only child elements count.
			if (!(n instanceof Element))
				continue;
			Element e = (Element)n;
			// A second child element fails even when the first was valid, for example two FB
			// children.
			if (element != null)
				throw new XMLException("More than one element in Request");
			element = e.getTagName();
			if (element.equals("FB"))
			{
				name = e.getAttribute("Name");
				type = e.getAttribute("Type");
			}
			else if (element.equals("Connection"))
			{
				source = e.getAttribute("Source");
				destination = e.getAttribute("Destination");
			}
			else
				throw new XMLException("Unknown element " + element);
		}
	}
}
