package samo.searchGui;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import samo.fdg.SocketFdg;
import samo.indexer.Index;
import samo.searchEngine.Ontology;
import samo.searchEngine.SearchEngine;
import samo.searchEngine.SearchMain;
import samo.utils.Config;

/**
 * <p>Rajapinta</p>
 * <p>Kuvaus: Rajapinta hakusovelluksen 
 * ja graafisen käyttöliittymän välissä. 
 * Määrittää metodin joka kutsuu hakukonetta 
 * ja palauttaa merkkijonot, jotka näytetään käyttäjälle.</p>
 */
public class SearchGui {
	// konfiguraatio
	Config config;
	// hakukoneolio
	SearchEngine searchEngine;
	// FDG-palvelimen osoite
	String fdgLocation;
	// tietokannan käyttäjänimi
	String indexUserName;
	// tietokannan salasana
	String indexUserPassword;
	// tietokannan osoite
	String indexLocation;
	// hakulause
	String hakulause;
	/**
	 * Never read or written.
	 */
	String fault;
	// konfiguraatiotiedoston URL
	URL systemConfigURL;	
	// paikka, jossa ontologia sijaitsee
	URL ontologyLocation;
	// FDG:n portti
	int fdgPort;
	// tietokannan portti
	int indexPort;
	// hakusyvyys
	int syvyys;
	// ominaisuuksien nimet, joille hakukoneeseen asetetaan painoarvot
	List wantedPropertyNames = Collections.synchronizedList(new ArrayList());
	// ominaisuuden painoarvo
	float weightForProperty;



	// Lukee konfiguraation, alustaa hakukoneen ja tekee haun annetulla hakulauseella.
	// Palauttaa löytyneiden resurssien nimet listana.
	public List callEngine(String hakulause, int syvyys) throws Exception {
		// The config path is relative, so it resolves against the process working directory.
		File configSystemFile = new File("samo/test/utils/tst_config.xml");
		// luodaan konfiguraatio tiedostosta
		try {
			systemConfigURL = configSystemFile.toURL();
			config = new Config(systemConfigURL);
		} catch(Exception e) {throw new Exception("configSystem puuttuu"+e.getMessage());}
		// asetetaan konfiguraation arvot kenttiin
		readParameters();
		// luodaan uusi hakukone
		searchEngine = new SearchMain();
		// luodaan uusi ontologia
		Ontology ontologia = new Ontology();
		try {
			// Fails here, wrapped as "ontologia puuttuu", when the config has no ontologyLocation
			// and the URL is null.
			ontologia.OntologyToBeUsed(new InputStreamReader(ontologyLocation.openStream()));
			searchEngine.setOntology(ontologia);
		} catch (Exception e) {throw new Exception("ontologia puuttuu"+e.getMessage());}
		// luodaan uusi FDG ja yhdistetään siihen
		try {
			searchEngine.setSentenceParser(new SocketFdg(fdgLocation, fdgPort));
		} catch (Exception e) {throw new Exception("fdg puuttuu"+e.getMessage());}
		// luodaan uusi indeksi ja yhdistetään siihen
		try {
			searchEngine.setIndex(new Index(indexLocation, indexPort, indexUserName, indexUserPassword));
		} catch(Exception e) { throw new Exception("index puuttuu"+e.getMessage());}
		// ominaisuuksien painoarvojen asettelu, jos niitä on annettu
		for(int i = 0; wantedPropertyNames != null && i < wantedPropertyNames.size(); i++) {
			String nimi = (String)wantedPropertyNames.get(i);
			// Every name comes from the same Config's weight map, so the lookup finds a weight for
			// each one.
			weightForProperty = config.getWeightForProperty(nimi);
			searchEngine.setWeight(nimi,weightForProperty);
		}
		try {
			// Rethrowing keeps only the message and drops the original cause and its type.
			return searchEngine.search(hakulause,syvyys);
		} catch (Exception e) { throw new Exception(e.getMessage());}
	} 
   
	// asetetaan arvot kenttiin konfiguraation sisällön perusteella
	public void readParameters() {
		ontologyLocation = config.getOntologyLocation();		
		fdgLocation = config.getFdgLocation();
		fdgPort = config.getFdgPort();
		indexLocation = config.getIndexLocation();
		indexPort = config.getIndexPort();
		indexUserName = config.getIndexUserName();
		indexUserPassword = config.getIndexUserPassword();
		// Replaces the synchronized list set at field init with whatever Config returns, which is
		// null when the config has no namespace elements.
		wantedPropertyNames = config.getWantedPropertyNames();
	}
	
	// tekee haun komentoriviltä annetulla hakulauseella ja syvyydellä ja tulostaa viitteet
	public static void main(String args[]) throws Exception {
    	// parametrit: hakulause ja hakusyvyys
    	if (args.length < 2)
    	{
    	    System.out.println("Liian v\u00e4h\u00e4n parametrej\u00e4\n");
    	    // Exits with status 0 even though the arguments are missing.
    	    System.exit( 0);
    	}
    	// Throws NumberFormatException when the second argument is not an integer.
    	int  syvyys = Integer.parseInt(args[ 1]);
			SearchGui sGui = new SearchGui();
			List tulokset = sGui.callEngine(args[ 0],syvyys);
			if(tulokset.size()>0) {
				for(int i = 0; i < tulokset.size(); i++) {
					String viite = (String)tulokset.get(i);
					System.out.println("Viite "+i+": "+viite);
				}
			}
			else {
				System.out.println("Haulla ei l\u00f6ytynyt yht\u00e4\u00e4n viitett\u00e4!");
			}
	}
}
