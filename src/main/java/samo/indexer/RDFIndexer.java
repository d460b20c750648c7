package samo.indexer;

import com.hp.hpl.jena.rdf.query.Query;
import com.hp.hpl.jena.rdf.query.QueryEngine;
import com.hp.hpl.jena.rdf.query.QueryExecution;
import com.hp.hpl.jena.rdf.query.QueryResults;
import com.hp.hpl.jena.rdf.query.ResultBinding;
import com.hp.hpl.mesa.rdf.jena.mem.ModelMem;
import com.hp.hpl.mesa.rdf.jena.model.Literal;
import com.hp.hpl.mesa.rdf.jena.model.Model;
import com.hp.hpl.mesa.rdf.jena.model.Resource;

import java.io.Reader;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class RDFIndexer {

    protected Indexer indexer;
    protected Index index;	
    protected List wantedProperties;
				
    /**
     * Sets filter for RDF properties to be indexed. 
     */
    
    public void setFilter(List wantedProperties) {
	this.wantedProperties = wantedProperties;	
    }
    
    /**
     * Indexes RDF data from reader.
     * If filter is set, only included properties are indexed, otherwise all properties are indexed.
     */
    
    public void index(Reader data) throws Exception {
	if (data == null) {
	    throw new RDFIndexerException("Data is null.");
	}
		
	Model rdfModel = new ModelMem();
	// The fixed base URI only resolves relative references in the data; indexed keys come from the
	// resource URIs themselves.
	rdfModel.read(data, "http://somewhere/", "RDF/XML");
		
	String queryString = null;
		
	// Filter is set
	
	if (this.wantedProperties != null) {
	    
	    // Each wanted property runs its own query, so a property listed twice is indexed twice.
	    Iterator i = this.wantedProperties.iterator();
	    String wantedProp = null;
			
	    while (i.hasNext()) {		        
		wantedProp = (String) i.next();		
		// Each entry is inserted between angle brackets as a full property URI with no escaping.
		queryString = "SELECT ?about, ?object WHERE (?about, <" + wantedProp + ">, ?object)";
		processQuery(queryString, wantedProp, rdfModel);
	    }
	    // With a filter set, the unfiltered query below never runs, even when the list is empty.
	    return;
	}
			
	// No filter		
	
	queryString = "SELECT ?about, ?predicate, ?object WHERE (?about, ?predicate, ?object)";
	processQuery(queryString, null, rdfModel);		
    }
    
    /**
     * Process query results.
     * If predicate is set, it is used otherwise found predicate is used.
     */
    
    
    private void processQueryResults(QueryResults results, String wantedPredicate) throws Exception {
		
	String currDoc =  null;
	Object object = null;
		
	while(results.hasNext()) {	                
	    ResultBinding binding = (ResultBinding) results.next();
	    // A blank node has no URI, so currDoc is null for it.
	    currDoc = ((Resource) binding.get("about")).getURI();
			
	    object = binding.get("object");
			
	    // Triples whose subject is a blank node or has an empty URI are skipped.
	    if (currDoc == null || currDoc.length() == 0) continue;			
	    
	    // Only literal objects are indexed; resource objects are ignored.
	    if (object instanceof Literal) {
				
		Map words = new TreeMap();
				
		indexer.index(((Literal) object).getString(), words);				
				
		// Literals yielding no words add nothing to the index.
		if (words.values().isEmpty()) continue;
				
		// Copying the values into a set drops duplicate words before they reach the index.
		Set wordSet = new HashSet();
		wordSet.addAll(words.values());
		
				
		// Predicate is not set, use found value.
				
		if (wantedPredicate == null) {
		    Resource r = ((Resource) binding.get("predicate"));					
		    this.index.add(wordSet, currDoc, r.getURI());
		} else {
		    this.index.add(wordSet, currDoc, wantedPredicate);					
		}								
	    }                      			
	}		
    }
		
    /**
     * Executes query string using model as source.
     * If predicate is set it is given to processQueryResults method.
     */
	
    private void processQuery(String queryString, String predicate, Model model) throws Exception {
		
	System.err.println("QUERY: " + queryString);
		
	Query query = new Query(queryString);
	query.setSource(model);

	QueryExecution qf = new QueryEngine(query);
	QueryResults results = qf.exec();

	try {
	    this.processQueryResults(results, predicate);
	} finally {
	    results.close();
	    qf.close();
	}
    }
		
    /**
     * Create a new RDFIndexer.
     */
	
    public RDFIndexer(Index index, Indexer indexer) throws Exception {
		
	if (index == null) {
	    throw new RDFIndexerException("Index is null.");
	}
		
	if (indexer == null) {
	    throw new RDFIndexerException("Indexer is null.");
	}
		
	this.index = index;
	this.indexer = indexer;
    }
}
