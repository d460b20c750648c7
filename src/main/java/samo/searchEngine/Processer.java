package samo.searchEngine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import samo.fdg.SentenceParser;
import samo.indexer.DocumentRef;
import samo.indexer.Index;
import samo.indexer.Predicate;

public class Processer{
	
	/* sentence parser */
	private SentenceParser sentenceParser;
	
	/* global index */
	private Index hakemisto;
	
	/* thesaurus */
	private Ontology thesaurus;
	
	/* weight-table */
	private Hashtable paino;
	
	public Processer(SentenceParser pp, Index h, Ontology t, Hashtable paino){
		this.sentenceParser = pp;
		this.hakemisto = h;
		this.thesaurus = t;
		this.paino = paino;
	}
	
	/* weight of a document: w * sum(occurrences * predicate weight) + depth */
	
	public float countWeight(float w, Set preds, int depth) throws SearchException{
		
		float W=0;
		
		/* go through all term's predeicates and count occurrences */
		
		for(Iterator It=preds.iterator();It.hasNext();){
			
			Predicate p=(Predicate)It.next();
			String s=p.getName ();
			int occ=p.getOccurrencesOfTerm ();
			float c=0;
			
			/* go through all predicate weights and find the one belonging to term*/ 
			
			try{
				// A predicate with no weight in the table contributes zero, since the failed
				// lookup is ignored.
				c=((Float)paino.get(s)).floatValue();
			}
			catch(Exception e){}
			W+=occ*c;
		}
		// Example: w 2, occurrences 3 and 1 with weights 0.5 and 1 give 2*(1.5+1)+1 = 6 at depth
		// 1.
		return w*(W)+depth;
	}
	
	/* Noden mukaisista käsitteistä poimii termin homonyymit
	   ja tarkistaa sen vastauksen riittävyyden
	* @return boolean, true if homonyms found, else false
	*/
	
	public boolean findHomonyms(String termi) throws SearchException{
		List homonyymit = thesaurus.getHomonymes(termi);
		// The term's own label is always among the results, so more than one means other homonyms
		// exist.
		if (homonyymit.size()>1){
			return true;
		}
		return false;
	}
		
	/* Termistä perusmuodon rakentava metodi, joka kutsuu
	FDG-parseria 
	* term2basic rakentaa termistä sen lemman.
	* @param	termi
	* @return		lemma	*/
	
	public String term2basic(String termi) throws SearchException{
		String lemma=null;

		try{
			lemma = sentenceParser.getLemma(termi);
		}
		catch(Exception e){
			System.out.println("Virhe: Fdg!");
			throw new SearchException("Virhe: Fdg! " + e.getMessage());
		}
		// null when the parser finds no sentence in the term, as in an empty phrase
		if(lemma == null) throw new SearchException("Virhe: Fdg!");
		return lemma;

	}	// term2basic
	
	/* hyponyms of the term from the thesaurus */
	
	public List findHyponyms(String termi) throws SearchException{
		List hyponyymit = thesaurus.getSubClasses(termi);
		return hyponyymit;
	}
	
	
	/* gets data from SAMO-index */
	
	public Set findReferences(List lista)  throws SearchException{
		
		Set evaluatedDocumentRefs = new HashSet();	
		
		/* go through all nodes */
		
		for(int i=0;i<lista.size();i++){
		
			Term t = (Term)lista.get(i);
		
			Set documentRefs;
			try {	
				
				documentRefs = hakemisto.getReferences(t.term);
			}	
			catch (Exception e) {
			
				throw new SearchException(e.getMessage());
			}
			
			/* nothing found */
			
			if(documentRefs==null) continue;
						
			Iterator It = documentRefs.iterator();
		
			/* weights of documents already found are merged */
			
			while (It.hasNext()){
		
				DocumentRef d = (DocumentRef)It.next(); 
				
				Set predicates = d.getPredicates();
					
				/* we'll check each document referred by the term */
				
				float w = d.getWeight();
				float evaluatedWeight = countWeight(w,predicates,t.level);
				// The weight is stored on the DocumentRef returned by the index.
				d.setWeight(evaluatedWeight);
										
				/* get documents identifier string */
				String uri = d.aboutResource();
				
				boolean notFound = true;
					
				/* check if resource is already saved */
				
				for (Iterator It2 = evaluatedDocumentRefs.iterator();It2.hasNext() && notFound;){
					
					/* j = the resource allready saved */
					DocumentRef j = (DocumentRef)It2.next();
					
					/* it's a match */
					
					if (uri.equals(j.aboutResource())){
						
						float jw = j.getWeight();						
						jw +=evaluatedWeight;
						notFound=false;
						j.setWeight(jw);	
					}					
				}
				// Only the first reference per URI enters the result set.
				if(notFound) evaluatedDocumentRefs.add(d);
			}
		}
		return evaluatedDocumentRefs;
	}// findReferences

	public List sortReferences(Set set){
		
		/* sort Set to List leaving weight-field behind */
		
		List ready= new ArrayList();
		for(Iterator It = set.iterator();It.hasNext();){
			DocumentRef lis = (DocumentRef)It.next();
			ready.add(lis);
		}
		
		/* go through weight-comparisons and change order */
		
		for(int i=0;i<ready.size();i++){
			for(int j=i+1;j<ready.size();j++){
				
				DocumentRef ilista = (DocumentRef)ready.get(i);
				DocumentRef jlista = (DocumentRef)ready.get(j);
									
				if(ilista.getWeight()<jlista.getWeight()){
					
					DocumentRef temp = ilista;
					// Removing i and adding at i keeps j's index stable, so the swap is done in
					// place.
					ready.remove(i);
					ready.add(i,jlista);
					ready.remove(j);
					ready.add(j,temp);
				} 		
				
			}
		}
		
		// Only the resource URIs are returned; weights are dropped.
		List vastaus = new ArrayList();
		
		/* collect resource identifiers in sorted order */
		for(int i=0;i<ready.size();i++){
			
			DocumentRef temp = (DocumentRef)ready.get(i);			
			vastaus.add(temp.aboutResource());	
		}
		return vastaus;

	}//sortReferences
} // Processer
