package samo.utils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <p>Titre : Konffi</p>
 * <p>Description : Lukee järjestelmän konfiguraation XML-tiedostosta:
 * indeksin ja FDG:n sijainnit ja portit, ontologian ja stoppilistan
 * osoitteet sekä ominaisuuksien painoarvot.</p>
 */
public class Config {

	/**
	 * DOM rakenne systeemin konffauksesta
	 */
	private Document systemConfig;

	/**
	 * Indeksin portti
	 */
	private int indexPort;
	/**
	 * Indeksin sijainti
	 */
	private String indexLocation;

	/**
	 * Indeksin käyttäjänimi
	 */
	private String indexUserName = null;
	/**
	 * Indeksin salasana
	 */
	private String indexUserPassword = null;

	/**
	 * ontologian osoite 
	 */
	private URL ontologyLocation;



	/**
	 * fdg portti
	 */
	private int fdgPort;
	/**
	 * fdg sijainti
	 */
	private String fdgLocation;

	/**
	 * Ominaisuuksien painoarvot; avaimena nimiavaruus ja ominaisuuden nimi yhdistettyinä
	 */
	private Map weightsForProperties;

	/**
	 * Stoppilistan osoite 
	 */
	private URL stopWordListURL;





	/**
	 * Konstruktori, joka lukee konfiguraation DOM rakenteeksi ja asettaa
	 * sen perusteella kenttien arvot.
	 * 
	 * @param configSystemURL URL
	 */
	public Config(URL configSystemURL) throws Exception {
		InputStream configSystemInputStream = configSystemURL.openStream();
		InputStreamReader configSystemInputStreamReader = new  InputStreamReader(configSystemInputStream);
		systemConfig = new DOMHelper().getDocument(configSystemInputStreamReader);
		// Order matters only for which error surfaces first; any failure from these setters is
		// rewrapped with its message.
		try {
			setIndexAttributes();
			setFDGAttributes();
			setOntologyLocation();
			setStopWordListURL();
			setPropertyMap();
		} catch (Exception e) {
			throw new ConfigException("Config file is corrupt." + e.toString() + " " + e.getMessage());
		}
	}

	// indeksin sijainti, portti ja tunnukset
	private void setIndexAttributes() throws Exception {
		// Takes the first location inside the first db element; a missing element gives a
		// NullPointerException, wrapped by the constructor as ConfigException.
		Element indexElement =(Element) ((Element) systemConfig.getElementsByTagName("db").item(0))
			.getElementsByTagName("location").item(0);
		String s = indexElement.getAttribute("port");
		// A missing port attribute gives "", which throws NumberFormatException.
		indexPort = new Integer(s).intValue();
		// getTextContent returns null for empty text, so an empty location throws
		// NullPointerException here.
		indexLocation =  DOMHelper.getTextContent(indexElement).trim();
		// tunnukset ovat valinnaisia
		NodeList users = systemConfig.getElementsByTagName("user");
		// Credentials are optional; without a user element both fields stay null.
		if(users == null || users.getLength() == 0) {
			return;
		} else {
			Element userElement = (Element)users.item(0);
			indexUserName =  userElement.getAttribute("name").trim();
			indexUserPassword = userElement.getAttribute("password").trim();
		}

	}


	/**
	 * Set Fdg 
	 */
	private void setFDGAttributes() throws Exception {
		// Same lookup as for the index, but under the fdg element; there are no credentials here.
		Element fdgElement =(Element) ((Element) systemConfig.getElementsByTagName("fdg").item(0))
			.getElementsByTagName("location").item(0);
		String s = fdgElement.getAttribute("port");
		fdgPort = new Integer(s).intValue();
		fdgLocation =  DOMHelper.getTextContent(fdgElement).trim();
	}
   
	// sama ontologialle 
	private void setOntologyLocation() throws Exception {
		NodeList ontologyLocationList =  systemConfig.getElementsByTagName("ontologyLocation");
		if(ontologyLocationList == null) {
			ontologyLocation = null;
			return;
		}
		if(ontologyLocationList.getLength() == 0) {
			ontologyLocation = null;
			return;
		}
		Element ontologyElement =(Element) ontologyLocationList.item(0);
		// A present but empty element makes getTextContent return null, and new URL(null) throws
		// MalformedURLException.
		ontologyLocation = new URL(DOMHelper.getTextContent(ontologyElement).trim());
	}

	// sama stoppilistalle
	private void setStopWordListURL() throws Exception {
		NodeList stopListURLList =  systemConfig.getElementsByTagName("stopListLocation");
		if(stopListURLList == null) {
			stopWordListURL = null;
			return;
		}
		if(stopListURLList.getLength() == 0) {
			stopWordListURL = null;
			return;
		}
		Element stopListURLElement =(Element) stopListURLList.item(0);
		// Same rule as for the ontology: an empty element throws, and a missing one leaves the URL
		// null.
		stopWordListURL = new URL(DOMHelper.getTextContent(stopListURLElement).trim());
	}
   
   

	// lukee ominaisuuksien painoarvot namespace-elementeistä
	private void  setPropertyMap() {
		NodeList namespaceNodeList =  systemConfig.getElementsByTagName("namespace");
	  
		if(namespaceNodeList == null) {
			weightsForProperties = null;
			return ;
		}
	  
		// No namespaces leaves the map null, not empty, and callers must check for that.
		if(namespaceNodeList.getLength() == 0) {
			weightsForProperties = null;
			return;
		}
		// TreeMap keeps the keys sorted, so getWantedPropertyNames returns them in sorted order.
		weightsForProperties = new TreeMap();
		for(int i =0;i<namespaceNodeList.getLength();i++) {
			Element namespaceElement =(Element) namespaceNodeList.item(i);
			String namespace = namespaceElement.getAttribute("name").trim();
			NodeList propertyNameList = namespaceElement.getElementsByTagName("property");
			for(int j =0; j<propertyNameList.getLength();j++) {
				Element propertyNameElement =(Element) propertyNameList.item(j);
				// Text is null for an empty property element, so trim throws NullPointerException.
				String propertyName = DOMHelper.getTextContent(propertyNameElement);
				// The key is the namespace and property name concatenated with no separator, e.g.
				// "ns#" + "title" gives "ns#title".
				propertyName = namespace.trim() + propertyName.trim();
				String s = propertyNameElement.getAttribute("weight");
				// A missing or non-numeric weight throws NumberFormatException; this is not caught
				// here but wrapped by the constructor.
				Float weight = new Float(s);
				// A duplicate key keeps the last weight read.
				weightsForProperties.put(propertyName,weight);
			}
		}
	}


	// palauttaa location-elementin porttiarvon
	private int getPortForLocation(Element locationElement) {
		// Same parse as used for the index and fdg ports; nothing calls it.
		String s = locationElement.getAttribute("port");
		return new Integer(s).intValue();
	}

	/**
	 * Index port
	 * @return int
	 */
	public int getIndexPort() {
		return indexPort;
	}
	/**
	 * Index location
	 * @return String
	 */
	public String getIndexLocation() {
		return indexLocation;
	}

	/**
	 * Index user name
	 * @return String
	 */
	public String getIndexUserName() {
		return indexUserName;
	}

	/**
	 * Index user password
	 * @return String
	 */
	public String getIndexUserPassword() {
		return indexUserPassword;
	}

	/**
	 * Paikka, josta ontologia haetaan
	 * @return URL
	 */
	public URL getOntologyLocation() {
		return ontologyLocation;
	}



	/**
	 * Fdg port
	 * @return int
	 */
	public int getFdgPort() {
		return fdgPort;
	}
	/**
	 * Fdg location
	 * @return String
	 */
	public String getFdgLocation() {
		return fdgLocation;
	}

	/**
	 * Palauttaa niiden ominaisuuksien nimet, joille on annettu painoarvo,
	 * tai null jos painoarvoja ei ole
	 * @return List
	 */
	public List getWantedPropertyNames() {
		if(weightsForProperties == null) return null;
		Set wantedPropertyNameSet = weightsForProperties.keySet();
		// Copies the keys, so changes to the returned list do not touch the map.
		return new Vector(wantedPropertyNameSet);
	}

	/**
	 * Palauttaa ominaisuuden painoarvon
	 * @param propertyName String nimiavaruus ja ominaisuuden nimi yhdistettyinä
	 * @return float 
	 * @throws Exception jos ominaisuudella ei ole painoarvoa
	 */ 
	public float getWeightForProperty(String propertyName) throws Exception {
		// Throws NullPointerException when no weights were configured, because the map is null.
		Float f = (Float)weightsForProperties.get(propertyName);
		if(f == null) {
			throw new Exception("No property by name '" + propertyName + "' !!!");
		}
		return f.floatValue();
	}


	/**
	 * Antaa stoppilistan sanat tokenizerina, tai null jos stoppilistaa ei ole
	 * @return StreamStringTokenizer 
	 */
	public StreamStringTokenizer getStopWordList() throws Exception {
		if(stopWordListURL == null) return null;
		InputStream inputStream = stopWordListURL.openStream();
		InputStreamReader stopWordListInputStreamReader = new InputStreamReader(inputStream);
		return new StreamStringTokenizer(stopWordListInputStreamReader);
	}


}
