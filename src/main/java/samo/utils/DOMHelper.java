package samo.utils;

import java.io.Reader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * <p>Titre: class DOMHelper</p>
 * <p>Description: Apuluokka XML:n jäsentämiseen Document rakenteeksi</p>
 */
public class DOMHelper  {
	private DocumentBuilderFactory dbFactory = null;
	private DocumentBuilder dBuilder = null;
	/**
	 * Konstruktori 
	 * luo nimiavaruudet huomioivan jäsentimen
	 */
	public DOMHelper () throws ParserConfigurationException {
		dbFactory = DocumentBuilderFactory.newInstance();
		// Namespace awareness affects how element names are matched by later lookups.
		dbFactory.setNamespaceAware(true);
		// ulkoisia entiteettejä ja DTD:itä ei ladata
		dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// This is a Xerces feature name; if the parser does not support it, setFeature throws
		// ParserConfigurationException.
		dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		dbFactory.setExpandEntityReferences(false);
		dBuilder = dbFactory.newDocumentBuilder();
	}
	/**
	 * Palauttaa solmun tekstisisällön trimmattuna,
	 * tai null jos tekstiä ei ole
	 * @param elementNode Node
	 * @return String
	 */
	public static String getTextContent(Node elementNode) {

		if(elementNode == null) return null;

		// A text node is trimmed and returned as is, and it can be "".
		if(elementNode.getNodeType() == Node.TEXT_NODE) {
			return elementNode.getNodeValue().trim();
		}

		String textContent = "";
		NodeList childNodeList = elementNode.getChildNodes();
		for(int i = 0; i < childNodeList.getLength(); i++) {
			Node childNode = childNodeList.item(i);
			
			// Only direct text children count; text inside nested elements and CDATA sections is
			// skipped.
			if(childNode.getNodeType() == Node.TEXT_NODE) {
				String s = childNode.getNodeValue();
				textContent = textContent + s;
			}
		}
		
		// All-whitespace or empty content gives null, never "".
		return (textContent.trim().length() == 0 ) ? null : textContent.trim(); // if all whitespace 
	}

	/**
	 * Jäsentää readerin sisällön Document rakenteeksi
	 * @param reader Reader
	 * @throws DOMHelperException
	 * @return Document, tai null jos reader on null
	 */
	public Document getDocument(Reader reader) throws DOMHelperException {
		if(reader == null) return null;
		try {
			InputSource inputSource = new InputSource(reader);
			// The builder is shared by calls on this instance and is not thread-safe.
			Document doc = dBuilder.parse(inputSource);
			return doc;
		}
		catch (Exception e) {
			// The cause is flattened into the message.
			throw new DOMHelperException(e.toString() + " " + e.getMessage());
		}
	}
}
