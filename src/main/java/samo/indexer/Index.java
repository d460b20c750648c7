/*
 * Keeps a term index in PostgreSQL tables through one JDBC connection with autocommit off. add
 * records, for each IndexData of a resource, the term, the resource uri, a docref linking them and
 * per-predicate occurrence counts, then commits. updateWeights turns those counts into tf-idf
 * weights and normalizes them per resource. getReferences reads a term's docrefs with their
 * predicates, and reset truncates all four tables.
 */
package samo.indexer;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public
class Index
{
  private int dbPort = 0;
  private String dbHostName=null;
  private String userName=null;
  private String userPassword=null;
  /**
   * Stays null with the protected no-argument constructor and after finalize; getReferences and
   * reset turn that into SAMOIndexClosedException, while add and updateWeights use it as is.
   */
  private Connection connection = null;
  protected Index() { }

  /**
   * Checks nulls first, then an empty set and an about or predicate that is blank after trimming.
   * It either throws or returns true, so add ignores the result.
   */
  private boolean checkParamsForAdd(Set indexDatas,String about, String predicate)
      throws SAMOIndexException 
  {
    if (indexDatas==null) {
      throw new SAMOIndexException(
	  "Invalid parameters! -null for indexDataTokens is not acceptable.");
    }
    if (predicate==null) {
      throw new SAMOIndexException(
	  "Invalid parameters! -null for predicate is not acceptable.");
    }
    if (about==null) {
      throw new SAMOIndexException(
	  "Invalid parameters! -null for about is not acceptable.");
    }
    if (indexDatas.size() == 0) {
      throw new SAMOIndexException(
	  "Invalid parameters! Size of Set indexDataTokens is 0.");
    }
    if (about.trim().length() == 0) {
      throw new SAMOIndexException(
	  "Invalid parameters! about is an empty string.");
    }
    if (predicate.trim().length() == 0) {
      throw new SAMOIndexException(
	  "Invalid parameters! Predicate is an empty string.");
    }
    return true;
  }
  
  /**
   * Reads num_of_references from the second column of an existing term row and stores it plus one;
   * a new term is inserted with 1. Only addDocRef calls this, and only when it creates a docref,
   * so the count is the number of resources that reference the term.
   */
  private void addTerm(IndexData indexData, PreparedStatement selectTerm, PreparedStatement updateTerm, PreparedStatement insertTerm)
  throws Exception
  {
    String term=indexData.getTermName();
    selectTerm.setString(1,term);
    ResultSet termrs = selectTerm.executeQuery();
    if( termrs.next() )
    {
	// term found; add num_of_references
      int num_of_references=termrs.getInt(2);
      num_of_references++;
      updateTerm.setInt(1,num_of_references);
      updateTerm.setString(2,term);
      updateTerm.executeUpdate();
    }
    else
    {
	// new term:
      insertTerm.setString(1,term);
      insertTerm.executeUpdate();
    }
  } // ..addTerm
  
  private void addAbout(String about, 
      PreparedStatement selectAbout,
      PreparedStatement insertAbout)
      throws Exception
  {
    selectAbout.setString(1,about);
    ResultSet aboutrs = selectAbout.executeQuery();
    
    if( !aboutrs.next() )
    {
      insertAbout.setString(1,about);
      insertAbout.executeUpdate();
    }
  } // ..addAbout
  /**
   * Finds or creates the docref for (about, term) and returns true only when it was created. On
   * creation the term count and about row are updated first, then the docref is inserted with a
   * sequence id. The predicate's property row then gains this IndexData's count: an existing 3
   * plus occ 2 becomes 5, and a missing row is inserted with occ.
   */
  private boolean addDocRef(IndexData indexData,String about, String predicate,
      PreparedStatement selectDocRef,
      PreparedStatement insertDocRef,
      PreparedStatement selectProperty, 
      PreparedStatement updateProperty, 
      PreparedStatement insertProperty, 
      PreparedStatement selectTerm, 
      PreparedStatement updateTerm, 
      PreparedStatement insertTerm,
      PreparedStatement selectAbout,
      PreparedStatement insertAbout
      )
      throws Exception
  {
    boolean newRef = false;
    int occ=indexData.getHowManyTimes();
    String term=indexData.getTermName();
    selectDocRef.setString(1,about);
    selectDocRef.setString(2,term);
    ResultSet docrefrs = selectDocRef.executeQuery();

    if( !docrefrs.next() )
    {
      
      addTerm(indexData,selectTerm,updateTerm, insertTerm );
      addAbout(about, selectAbout, insertAbout);
      
      insertDocRef.setString(1,about);
      insertDocRef.setString(2,term);
      insertDocRef.executeUpdate();
      
      // get the id of the new docref
      docrefrs = selectDocRef.executeQuery();
      // The re-run select reuses the about and term parameters bound above to fetch the id just
      // generated.
      if( !docrefrs.next() )
      {
	throw new SAMOIndexException("Failed to add about!");
      }
      newRef = true;
    }
    
    int docref_id = docrefrs.getInt(1);
    
    selectProperty.setString(1,predicate);
    selectProperty.setInt(2,docref_id);
    ResultSet propertyrs = selectProperty.executeQuery();
    if( propertyrs.next() )
    {
      // property found
      int occurrences_of_term = propertyrs.getInt(1);
      occurrences_of_term+=occ;
      updateProperty.setInt(1,occurrences_of_term);
      updateProperty.setString(2,predicate);
      updateProperty.setInt(3,docref_id);
      updateProperty.executeUpdate();
    }
    else
    {
      insertProperty.setString(1,predicate);
      insertProperty.setInt(2, occ);
      insertProperty.setInt(3, docref_id);
      insertProperty.executeUpdate();
    }
    return newRef;
  }
  
  /**
   * Prepares all statements once and processes every IndexData in one transaction. A null item, a
   * null or blank term, or any failure in addDocRef rolls back everything added so far in this
   * call and throws. Otherwise there is a single commit at the end. The finally block closes the
   * statements on both paths.
   */
  public void add( Set indexDatas, String about, String predicate )
      throws Exception
  {
    checkParamsForAdd(indexDatas, about, predicate);
    Iterator iter = indexDatas.iterator();
    
    PreparedStatement selectTerm = connection.prepareStatement("SELECT * FROM term WHERE word = ? ORDER BY word DESC");
    PreparedStatement updateTerm = connection.prepareStatement("UPDATE term SET num_of_references = ? WHERE word = ?");
    PreparedStatement insertTerm = connection.prepareStatement("INSERT INTO term (word, num_of_references) VALUES (?, 1)");
    PreparedStatement selectAbout = connection.prepareStatement("SELECT * FROM about WHERE uri = ? ORDER BY uri DESC");
    PreparedStatement insertAbout = connection.prepareStatement("INSERT INTO about (uri) VALUES (?)");
    PreparedStatement selectDocRef = connection.prepareStatement("SELECT id FROM docref WHERE about_uri = ? AND term_word = ?");
    PreparedStatement insertDocRef = connection.prepareStatement(
" INSERT INTO docref (about_uri, term_word, id) VALUES (?, ?, nextval('docref_id_sequence')) " );
    
    PreparedStatement selectProperty = connection.prepareStatement(
		"SELECT occurrences_of_term FROM property "+
		"WHERE name = ? AND docref_id = ?");
    PreparedStatement updateProperty = connection.prepareStatement(
		"UPDATE property SET occurrences_of_term = ? "+
		"WHERE name = ? AND docref_id = ?");
    PreparedStatement insertProperty = connection.prepareStatement(
		"INSERT INTO property (name, occurrences_of_term, docref_id) "+
		"VALUES (?, ?, ?)");
    
    try {
    while( iter.hasNext() )
    {
      IndexData indexData = (IndexData)iter.next();
      if( null ==  indexData )
      {
	  connection.rollback();
	  throw new SAMOIndexException("IndexData-token is null!");
      }
      
      String term=indexData.getTermName();
      
      if( term == null )
      {
	connection.rollback();
	throw new SAMOIndexException("term is null!");
      }
      
      if( term.trim().length() == 0 )
      {
	connection.rollback();
	throw new SAMOIndexException("term is an empty string!");
      }
      
      try 
      {
      
        addDocRef(indexData, about, predicate, 
          selectDocRef, insertDocRef, 
          selectProperty, updateProperty, insertProperty,
          selectTerm, updateTerm, insertTerm, 
	  selectAbout, insertAbout);
      }
      catch (Exception e)
      {
	connection.rollback();
	e.printStackTrace(System.err);
        // The cause goes only to standard error; callers get an IndexException with a generic
        // message.
        throw new IndexException("Add failed!");
      }
    }
    connection.commit();
    } finally {
    selectTerm.close();
    updateTerm.close();
    insertTerm.close();
    selectAbout.close();
    insertAbout.close();
    selectDocRef.close();
    insertDocRef.close();
    selectProperty.close();
    updateProperty.close();
    insertProperty.close();
    }
  }	// .. add
  
  /**
   * Uses the change of base ln(arg)/ln(2), so 8 gives 3. Zero or negative input returns 0 instead
   * of negative infinity or NaN.
   */
  private double logBase2(double arg)
  {
    if(arg <= 0) {
      return 0;
    }
    double base = 2;
    double twoLog = Math.log(base);
    return Math.log(arg) / twoLog;
  }
  
  /**
   * N is the number of about rows. For each docref of a resource, the idf is log2(N /
   * num_of_references) and the tf is the sum of its occurrences over all predicates. For example,
   * N=8, a term referenced by 2 resources and 3 occurrences give 3 * log2(4) = 6. A second pass
   * divides each weight by the Euclidean length of that resource's weights.
   */
  public void updateWeights() throws Exception
  {
    
    // get number N of about-elements of this index:
    Statement statement = connection.createStatement();
    ResultSet crs = statement.executeQuery("SELECT count(uri) FROM about");
    crs.next();
    int numberOfDocuments = crs.getInt(1);
    statement.close();
    
    // empty index
    if( numberOfDocuments == 0 )
    {
      System.err.println("Index is empty.");
      // The commit ends the read transaction opened by the count query.
      connection.commit();
      return;
    }
    
    statement = connection.createStatement();
    ResultSet abouts = statement.executeQuery("SELECT uri FROM about");
    
    // preparing values
    // get docref.id, docref.weight & num_of_references for all docrefs that 
    // refer about! 
    // joining: docref.term_word = term.word !
    PreparedStatement pstDocRefsOfAbout = connection.prepareStatement(
      "SELECT id, weight, num_of_references FROM DocRef, term "+
      " WHERE term_word=word AND about_uri = ? ");
    PreparedStatement pstSumOfProperty = connection.prepareStatement(
	"SELECT sum(occurrences_of_term) FROM property WHERE docref_id = ?");
    PreparedStatement pstUpdateDocref = connection.prepareStatement(
	"UPDATE docref SET weight = ? WHERE id = ?");
    while( abouts.next() )
    {
      String abo = abouts.getString(1);
      System.err.println("ABOUT: "+abo);
      int sumOfOccurrences = 0;
      double sumOfWeightSquares = 0;
      pstDocRefsOfAbout.setString(1,abo);
      ResultSet docrefs = pstDocRefsOfAbout.executeQuery();
      while( docrefs.next() )
      {
	// for all docrefs that refer about! 
	double inverseDocumentFrequency = 
	  logBase2((double)numberOfDocuments/docrefs.getInt(3));
	// .. count new weight
	int refId = docrefs.getInt(1);
	pstSumOfProperty.setInt(1,refId);
	ResultSet sums = pstSumOfProperty.executeQuery();
	// sum() returns one row even when no property rows match; its SQL NULL reads as 0 through
	// getInt.
	if( sums.next() )
	{
	  sumOfOccurrences = sums.getInt(1);
	}
	
	double weight = sumOfOccurrences * inverseDocumentFrequency;
	pstUpdateDocref.setDouble(1,weight);
	pstUpdateDocref.setDouble(2,refId);
	pstUpdateDocref.executeUpdate();
	
	sumOfWeightSquares += weight * weight;
      } // ..while DocRef RS
      double length = Math.sqrt(sumOfWeightSquares);
      System.err.println("pituus="+length);
      double newWeight;
      
      // Re-running the query reads the weights written in the first pass, since they belong to
      // this connection's own transaction.
      docrefs = pstDocRefsOfAbout.executeQuery();
      while( docrefs.next() )
      {
	int refId = docrefs.getInt(1);
	double weight = docrefs.getDouble(2);
	// A length of 0 means every weight is 0, so 0 is stored instead of dividing. Weights 3 and 4
	// give length 5 and become 0.6 and 0.8.
	newWeight = length == 0 ? 0 : weight / length;
	pstUpdateDocref.setDouble(1,newWeight);
	pstUpdateDocref.setDouble(2,refId);
	pstUpdateDocref.executeUpdate();
	// Committing per docref keeps earlier resources' results even if a later resource fails.
	connection.commit();
      } // ..while DocRef RS
      
    } // ..while About RS
     
    pstDocRefsOfAbout.close();
    pstSumOfProperty.close();
    pstUpdateDocref.close();
    statement.close();
    
  } // .. updateWeights
  
  /**
   * Builds one DocumentRef per docref row of the term, with its weight and its predicates and
   * their occurrence counts. The HashSet does not keep the query's weight ordering. A null term
   * and a term with no docrefs both return null rather than an empty set.
   */
  public Set getReferences( String term )
  throws Exception
  {
    if( term == null )
    {
      return null;
    }
    if( connection == null )
    {
	throw new SAMOIndexClosedException();
    }

    Set set = new HashSet();
    PreparedStatement pstDocRefs = connection.prepareStatement(
      "SELECT * FROM docref WHERE term_word = ? ORDER BY weight DESC");
    PreparedStatement pstPredicates = connection.prepareStatement(
    	"SELECT name, occurrences_of_term FROM Property WHERE docref_id = ? "+
	"ORDER BY occurrences_of_term DESC");
    pstDocRefs.setString(1,term);
    ResultSet crs = pstDocRefs.executeQuery();
    while( crs.next() )
    {
	// Columns are read by position from SELECT *: 1 as the resource, 2 as the weight, 3 as the id.
	String resource = crs.getString(1);
	int refId = crs.getInt(3);
	float weight = crs.getFloat(2);
	DocumentRef docRef =  new DocumentRef( resource, term );
	docRef.setWeight(weight);
	pstPredicates.setInt(1,refId);
	ResultSet predicates = pstPredicates.executeQuery();
	while( predicates.next() )
	{
	  String predUri = predicates.getString(1);
	  int occurrences = predicates.getInt(2);
	  docRef.addPredicate( new Predicate(predUri,occurrences) );
	}
	set.add(docRef);
    }
    // ends the read transaction, so its locks do not hold off a reset
    connection.commit();
    pstDocRefs.close();
    pstPredicates.close();
    if( set.isEmpty() )
    {
      return null;
    }
    return set;
  }
  
  /**
   * Registers the PostgreSQL driver and opens the connection with hostName as the JDBC URL; the
   * port is only stored. Autocommit is switched off so that add, updateWeights and getReferences
   * decide when to commit.
   */
  public Index( String hostName, int port, String userName, String password )
  throws Exception
  {
    this.dbHostName = hostName; this.dbPort = port;
    this.userName = userName; this.userPassword=password;
    System.err.println("Index: registering Driver...");
    System.err.println("Host:'" + hostName+"' ; userName:'" + userName+
	"' ; userPassword:'****************'");
    DriverManager.registerDriver((Driver)Class.forName("org.postgresql.Driver").newInstance());
    System.err.println("Index: establisihing connection...");
    connection = DriverManager.getConnection(dbHostName, userName, userPassword);
    connection.setAutoCommit(false);
    System.err.println("Index ready.");
  } // ..constructor

  /**
   * Runs at garbage collection; the null it leaves is what getReferences and reset report as a
   * closed index.
   */
  protected
  void finalize()
  throws Exception
  {
      connection.close();
      connection = null;
  }

  /**
   * Each TRUNCATE runs in autocommit mode, so every table is emptied and committed on its own.
   * Autocommit is turned off again afterwards, which the other methods rely on.
   */
  public
  void reset()
  throws Exception
  {
      if( connection == null )
      {
	  throw new SAMOIndexClosedException("Can't reset a closed index!");
      }

      String[] tableNames = { "term", "about", "docref", "property" };
      connection.setAutoCommit(true);
      for( int i = 0; i < tableNames.length; i ++ )
      {
	  String resetSQL = "TRUNCATE TABLE " + tableNames[ i ];
	  Statement statement = connection.createStatement();
	  statement.execute( resetSQL );
	  statement.close();
      }
      connection.setAutoCommit(false);

  }

} // ..class Index
