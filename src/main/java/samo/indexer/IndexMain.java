/*
 * Command-line driver that builds an Index, an Indexer using a socket parser, and an RDFIndexer
 * from a system configuration. It then optionally resets the index, indexes the files listed in a
 * source configuration, and updates weights, in that order. Arguments are NAME=VALUE pairs, and a
 * user name or password given on the command line overrides the one in the configuration. Each
 * listed file is read from its URL and passed to the RDFIndexer. A failure on one file is reported
 * and skipped, so the remaining files are still indexed.
 */
package samo.indexer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import samo.fdg.SocketFdg;
import samo.utils.Config;
import samo.utils.DOMHelper;
import samo.utils.StreamStringTokenizer;

public class IndexMain
{
  private RDFIndexer rdfIndexer;
  private Config config;
  private Index index;
  private Indexer indexer;
  private SocketFdg socketFdg;
  private String userName=null;
  private String userPassword=null;

  /**
   * A null userName or userPassword falls back to the config's value. init then creates the Index,
   * which opens the database connection, along with the other components.
   */
  public
  IndexMain( Config config, String userName, 
      String userPassword )
  throws Exception
  {
      if( config == null )
	  {
	      throw new IndexMainException("Config can't be null!");
	  }
      else
      {
	this.config = config;
      }
      
      if( userName != null )
      {
	  this.userName=userName;
      }
      else
      {
	  this.userName = config.getIndexUserName();
      }
      
      if( userPassword != null )
      {
	  this.userPassword = userPassword;
      }
      else
      {
	  this.userPassword = config.getIndexUserPassword();
      }

      init();

  }

  /**
   * At least two arguments are needed, although only systemConfig is mandatory. Each argument is
   * split on '='; a missing value stops the program, and an unknown name is reported and skipped.
   * If a name repeats, the later value replaces the earlier one in the map.
   */
  public static
  void main( String[] args )
  {
      if( args == null )
      {
	  usage( "Anna jotain argumentteja, kiitos." );
	  return;
      }
      if( args.length < 2 )
      {
	  usage( "Liian vähän argumentteja." );
	  return;
      }
      Set allowedParams = new HashSet();
      allowedParams.add( "systemConfig" );
      allowedParams.add( "sourceConfig" );
      allowedParams.add( "userName" );
      allowedParams.add( "userPassword" );
      allowedParams.add( "reset" );
      allowedParams.add( "updateWeights" );

      Map params = new TreeMap();
      for( int i = 0; i < args.length; i ++ )
      {
	  // never echo the password itself
	  String shownArg = args[ i ].trim().startsWith("userPassword") ? "userPassword=****" : args[ i ];
	  System.out.println( "ARG[" + i + "] : " + shownArg );
	  StringTokenizer pattern = new StringTokenizer(args[i],"=");
	  // StringTokenizer drops empty tokens, so 'reset', 'reset=' and '=YES' all give fewer than
	  // two tokens.
	  if( pattern.countTokens() < 2 )
	  {
	      usage("Anna argumentit muodossa NIMI=ARVO. ");
	      return;
	  }
	  String token = pattern.nextToken().trim();
	  if( !allowedParams.contains(token) )
	  {
	      usage( "parametria '" + token + "' ei tunneta -jätetään huomiotta." );
	  }
	  else
	  {
	      // Only the second token is kept, so 'userPassword=a=b' stores 'a'.
	      params.put( token, pattern.nextToken().trim() );
	  }
      }
      // params set.
	try
	{
	    // setting up system config
	    if( params.get("systemConfig") == null )
	    {
		usage("Argumentti systemconfig on pakollinen.");
		return;	
    	    }
	    // The configuration is loaded from a URL, so a local file must be given with a file: URL.
	    Config systemConfig = new Config( new URL((String)params.get("systemConfig")) );
	    String userName = (String)params.get("userName");
	    String userPassword = (String)params.get("userPassword");
	    IndexMain indexer = new IndexMain( systemConfig, userName, userPassword );
	    
	    // Only an exact YES resets. NO or a missing value skips the reset, and any other value is
	    // reported and skipped. Resetting before indexing lets the new data go into empty tables.
	    String value = (String)params.get("reset");
	    if( value != null )
	    {
		if( value.equals("YES") )
		{
		    indexer.reset();
		}
		else if( !value.equals("NO") )
		{
		    System.err.println( "Resetillä ei ole optiota '" + value + "'. Ei alusteta." );
		}
	    }

	    if( null != params.get("sourceConfig") )
	    {
		// performing indexing.
		indexer.index( new URL((String)params.get("sourceConfig")) );
	    }
	    // Unlike reset, weights are updated when the parameter is absent. Doing this after
	    // indexing makes the weights include the new docrefs.
	    value = (String)params.get("updateWeights");
	    if( value != null )
	    {
		if( value.equals("YES") )
		{
		    indexer.updateWeights();
		}
		else if( !value.equals("NO") )
		{
		    System.err.println( "Update:lla ei ole optiota '" + value + "'. Ei päivitetä painoja." );
		}
	    }
	    else
	    {
		// default
		indexer.updateWeights();
	    }
	    
	}
	catch( Exception e )
	{
	    // Any failure, including from the constructor, is printed to standard output and main
	    // returns normally.
	    e.printStackTrace( System.out );
	}

  }

  private static
  void usage( String message )
  {
      System.out.println("\t" + message);
      usage();
  }

  public static void usage()
  {
      System.out.println(
	  "\tKäyttö:\n" +
	  " Anna parametrit muodossa NIMI=ARVO, eli erota nimi ja arvo toisistaan '=' merkillä.\n"+
	  " Parametrit:\n"+
	  " NIMI                ARVO\n"+
	  " systemConfig        url osoite systeemi-konfiguraatiotiedostoon. PAKOLLINEN\n"+
	  " Loput parametrit ovat valinnaisia:\n"+
	  " sourceConfig        url osoite lähde-konfiguraatiotiedostoon. \n" +
	  "                     Anna tämä jos haluat indeksoida jotain.\n" +
	  " userName            Anna käyttäjänimi, jos tietokanta edellyttää sitä, \n"+
	  "                     eikä sitä ole annettu systemConfig -tiedostossa.\n"+
	  " userPassword        Anna salasana, jos tietokanta edellyttää sitä, \n"+
	  "                     eikä sitä ole annettu systemConfig -tiedostossa.\n"+
	  " reset               YES tai NO . Oletusarvo on NO. Suoritetaan ennen indeksointia.\n"+
	  " updateWeights       YES tai NO . Oletusarvo on YES. Suoritetaan inedksoinnin jälkeen."
	  );
  } // .. usage

  /**
   * Order matters: the Indexer needs the SocketFdg parser, and the RDFIndexer needs both the Index
   * and the Indexer. Stop words are added before any indexing, and the property-name filter is set
   * only when the config supplies a list.
   */
  private
  void init()
  throws Exception
  {
      index = new Index( config.getIndexLocation(),
			  config.getIndexPort(), this.userName, this.userPassword);
      socketFdg = new SocketFdg(
				config.getFdgLocation(),
				config.getFdgPort());
      indexer = new Indexer( socketFdg ); 
      StreamStringTokenizer stoplist = config.getStopWordList();
      if( stoplist != null )
      {
	  while( stoplist.hasMoreTokens() )
	  {
	      String stopword = stoplist.nextToken();
	      indexer.addToStopList( stopword );
	  }
      }
      rdfIndexer = new RDFIndexer( index, indexer );
      List namespaces = config.getWantedPropertyNames();
      if( namespaces != null )
	  {
	      rdfIndexer.setFilter(namespaces);
	  }
  }

  public
  void reset()
  throws Exception
  {
      System.out.println("-------IndexMain::reset-------");
      index.reset();
  }

  public
  void updateWeights()
  throws Exception
  {
      System.out.println("-------IndexMain::updateWeights-------");
      index.updateWeights();
  }

  public
  void index( URL url )
  throws Exception
  {
      System.out.println("-------IndexMain::index-------");
      if( url == null )
      {
	  throw new IndexMainException("source address is null.");
    	}
      else
      {
          // url is address of config-rdf-file, point to the 
          // rdf-files-location.
	  System.out.println(" Avaa sourceConfig dokumentti annetusta osoitteesta.");
	  System.out.println(" sourceConfig uri = '"+url.toString()+"'");
	  // The source configuration is parsed as a DOM document, and the text of each file_uri
	  // element is one file URL to index.
	  InputStream stream = url.openStream();
	  InputStreamReader reader = new InputStreamReader( stream );
	  DOMHelper helper = new DOMHelper();
	  Document document = helper.getDocument( reader );
	  reader.close();
	  NodeList fileURInodes = document.getElementsByTagName("file_uri");

	  // rdf-files to index:
	  for( int i = 0; i < fileURInodes.getLength(); i ++ )
	  {
	      String fileURI = "";
	      InputStream fileStream = null;
	      // Errors are caught per file. fileURI starts as an empty string so the message can still
	      // be built when reading the element itself fails.
	      try
	      {
		  fileURI = DOMHelper.getTextContent( (Element)fileURInodes.item(i) );
		  System.out.println( "sourceFileURI:'" + fileURI + "'" );
		  fileStream = (new URL(fileURI)).openStream();
		  InputStreamReader fileStreamReader = new InputStreamReader(fileStream);
		  rdfIndexer.index( fileStreamReader );
	      }
	      catch( Exception e )
	      {
		  System.err.println( "Tiedostoa '" + fileURI + "' ei löydy tai se on viallinen:" + e.toString() );
	      }
	      finally
	      {
		  if( fileStream != null ) fileStream.close();
	      }
	  }
      }
  }
}
