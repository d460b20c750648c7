package samo.searchEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class NodeTerm extends Node{	
	
	/* this node's term */
	
	private String term;
	
	/* term, hyponyms and homonyms */
	
	private List terms;
	
	public NodeTerm(String term){
		
		this.term = term;
		this.type = WORD; 
		terms = new ArrayList();
		// Index 0 always holds the node's own term as ORIGINAL; preProcess relies on that
		// position.
		Term t = new Term(term,Term.ORIGINAL);
		terms.add(t);
				
	}
	
	/* adds the given terms, homonyms get type HOMONYM */
	private void addTerms(Processer proc, List termitlista, int type, int level) 
			throws SearchException{
		for(int i=0;i<termitlista.size();i++){
			String uusi = termitlista.get(i).toString();
			// Any term with more than one homonym gets HOMONYM whatever type was passed, so it is
			// not expanded further.
			if(proc.findHomonyms(uusi)){ 
				Term newTerm = new Term(uusi,Term.HOMONYM, level);
				terms.add(newTerm);
			}
			else {
				Term newTerm = new Term(uusi, type, level);
				terms.add(newTerm);
			}
		}
	}
		
	
	/* lemmatizes the term and expands it with hyponyms up to the given depth */
	public void preProcess(Processer proc, int depth) 
			throws SearchException{
		
		/* node's original term */
		Term original = (Term) terms.get(0);
		// The original term's level is the requested depth; for a negated branch this is -1.
		original.level=depth;
		
		String orig = original.term;		
		String basic = proc.term2basic(orig);

		/* use the lemma if it differs from the term */
		
		if(!basic.equals(orig)){
			
			original.term=basic;			
		}	
		        

		// Negative depth means no homonym marking and no hyponym expansion.
		if (depth > -1) {
			
			
			/* mark the term as homonym */
			
			if(proc.findHomonyms(original.term)) original.type=Term.HOMONYM;
			
			// terms grows while this loop runs, so hyponyms added here are visited later in the
			// same loop.
			for(int i=0;i<terms.size() && depth>0;i++){
			
				Term ter = (Term) terms.get(i);
							
				/* a term below the current depth lowers depth by one */
				if(ter.level < depth) depth--;
				
 				/* hyponyms of original terms */
				
				if (ter.type==Term.ORIGINAL){
					
					List hypos = proc.findHyponyms(ter.term);
					addTerms(proc,hypos,Term.HYPONYM,depth-1);						
			       	

				}//if
				
				/* handle second-generation hyponyms */
				
				if(ter.type==Term.HYPONYM && depth>0){
					
					List hypos = proc.findHyponyms(ter.term);
					addTerms(proc,hypos,Term.HYPONYM,depth-1);
						

				}// if
				
												
			}// for	
		}//if
		
	}//preProcess
	
	public void tulostaLista(){
		int n = terms.size();
		for(int i=0;i<n;i++){
			System.out.println(terms.get(i));
		}
	}
	
	
	public Set processNode(Processer proc) throws SearchException{
			
		try {
			
			return proc.findReferences(terms);
			
		}
		catch (Exception e) {
			
			// The original exception's message and type are dropped.
			throw new SearchException("Virhe kutsuttaessa findReferences-metodia!");
		}
		
				
	}//processNode
	
}//NodeTerm
