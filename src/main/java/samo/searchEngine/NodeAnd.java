/*
 * Evaluates an AND (JA) node of the query tree: both subtrees are evaluated and only documents
 * present in both are kept, matched with targetEquals.
 */
package samo.searchEngine;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import samo.indexer.DocumentRef;

public class NodeAnd extends Node{
	
	
	public NodeAnd(){
		
		this.type = Node.JA;
				
	}
	
	public Set processNode(Processer proc) throws SearchException{
			
		return cut(left.processNode(proc),right.processNode(proc));
			
	}//processNode
	
	
	/* intersection of these sets */
	
	private Set cut (Set L, Set R){
	
		Set result = new HashSet();
			
		Iterator itL = L.iterator();
		
		while (itL.hasNext()) {
		
			DocumentRef left = (DocumentRef)itL.next();
		
			Iterator itR = R.iterator();
		
			DocumentRef right = null;
			
			while (itR.hasNext()){
			
				right = (DocumentRef)itR.next();
				
				if (left.targetEquals(right)) break;
			}
			
			// This also skips when R is empty or no element matched; for a match the heavier
			// reference is kept, so weights 2.0 and 3.5 keep the 3.5 one.
			if (right == null || !left.targetEquals(right)) continue;
			
			if (right.getWeight() > left.getWeight()) result.add(right);
			else result.add(left);
			
		}// while
		
		return result;
		
	}// cut
	
	public String toString(){
		
		return "JA";
	}
	
	
}//NodeAnd
