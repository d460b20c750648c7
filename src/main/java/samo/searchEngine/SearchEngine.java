/*
 * Base for search engines: setters store the ontology, sentence parser, index and predicate
 * weights that a subclass's search passes on.
 */
package samo.searchEngine;

import java.util.Hashtable;
import java.util.List;

import samo.fdg.SentenceParser;
import samo.indexer.Index;

public abstract class SearchEngine{
	
	/* root for parsed parsetree */
	
	protected Node root;
	
	/* thesaurus */
	
	protected Ontology ontology;
	
	/* sentenceparser */
	
	protected SentenceParser sentenceParser;
	
	/* index */
	protected Index index;
	
	/* weight-table */
	protected Hashtable weights;

	/**
	 * Declared with a void return type, so Java treats this as an ordinary method, not a
	 * constructor.
	 */
	public void SearchEngine(){

	}
	
	public void setOntology(Ontology t ){
		// The weights table is created here, so setOntology must run before setWeight.
		this.weights = new Hashtable();
		this.ontology = t;
	}
	
	public void setSentenceParser(SentenceParser sent){
		this.sentenceParser = sent;
	}
	
	public void setIndex(Index h){
		this.index = h;
	}
	
	public void setWeight(String s, float paino) throws SearchException{
		if(s!=null) weights.put(s,new Float(paino));
		else throw new SearchException("null!");
	}
	
	abstract public List search(String s, int d) throws Exception;
	
} /* SearchEngine */
