package samo.searchEngine;

import com.hp.hpl.jena.rdf.query.Query;
import com.hp.hpl.jena.rdf.query.QueryEngine;
import com.hp.hpl.jena.rdf.query.QueryResults;
import com.hp.hpl.jena.rdf.query.ResultBinding;
import com.hp.hpl.mesa.rdf.jena.mem.ModelMem;
import com.hp.hpl.mesa.rdf.jena.model.Literal;
import com.hp.hpl.mesa.rdf.jena.model.Model;

import java.io.Reader;
import java.util.Vector;

/**
 * Class Ontology is a thesaurus class for search engine.
 * Implemented on Jena RDF-API.
 */

public class Ontology {	
	
	/** 
	  * ontology-model 
	  */
	private Model model;	
	
	/**
	  * Default constructor for thesaurus.
	  */
	public Ontology(){
		
	};	
	
	/**
	 * Each call replaces the whole model; queries before the first call have no source model.
	 */
	public void OntologyToBeUsed(Reader source) throws Exception {
		this.model = new ModelMem();
			
		this.model.read(source, "http://somewhere/", "RDF/XML");	
		
		}
	
	/**
	  * Return homonyms for given term.
	  * @param	term
	  * @return	Vector of homonyms. If there aren't any returns
	  * 		an empty vector.
	  */
	public Vector getHomonymes(String term) throws SearchException{
		
		try{
			// The label literal matches itself too, so a term with no other labels gives one
			// result, not zero.
			return executeQuery(
				"SELECT ?label WHERE\t"+
				"(?x, <http://www.w3.org/TR/1999/PR-rdf-schema-19990303#label>, "+
				quoteLiteral(term) + "), " +
				"(?x, <http://www.w3.org/TR/1999/PR-rdf-schema-19990303#label>, "+
				"?label)");		
		
		}catch (Exception e){
			throw new SearchException(e.getMessage());
		}
	}
	/**
	  * Return hyponyms for given term.
	  * @param	term
	  * @return	Vector of hyponyms. If there aren't any returns
	  * 		an empty vector.
	  */
	public Vector getSubClasses(String term) throws SearchException{
		try{
			// Returns labels of classes directly under any class labelled with the term, one level
			// only.
			return executeQuery(
				"SELECT ?label WHERE "+
				"(?x, <http://www.w3.org/TR/1999/PR-rdf-schema-19990303#label>, "+
				quoteLiteral(term) + "), " +
				"(?y, <http://www.w3.org/TR/1999/PR-rdf-schema-19990303#subClassOf>, "+
				"?x), (?y, <http://www.w3.org/TR/1999/PR-rdf-schema-19990303#label>, "+
				"?label)");
		}catch (Exception e){
			
			throw new SearchException(e.getMessage());
		}
	}
	
	/**
	  * Writes the given text as a quoted RDQL string literal.
	  */
	private static String quoteLiteral(String s) {
		// Example: a"b becomes "a\"b" with surrounding quotes.
		StringBuffer sb = new StringBuffer("\"");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '"') sb.append('\\').append(c);
			else if (c == '\n') sb.append("\\n");
			else if (c == '\r') sb.append("\\r");
			else if (c == '\t') sb.append("\\t");
			else sb.append(c);
		}
		return sb.append('"').toString();
	}
	
	/**
	  * Method for executing query and returning items in the vector.
	  * @param queryString
	  */
	private Vector executeQuery(String queryString) throws Exception{
		Vector vec = new Vector();
		Query query = new Query(queryString);
	        query.setSource(model);
		
		QueryEngine qef = new QueryEngine(query);
		QueryResults results = qef.exec();
		
		while (results.hasNext()) {
        		ResultBinding binding = (ResultBinding)results.next();
    			// The cast assumes every label is a literal; a resource label throws
    			// ClassCastException.
    			Literal label = (Literal)binding.get("label");
			vec.add(label);
		}
		results.close(); 
		qef.close();
		
		return vec;
	}
	

}
