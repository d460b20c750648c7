/*
 * Evaluates a NOT (EI) node: a document from the left subtree is kept unless a targetEquals match
 * appears in the right subtree.
 */
package samo.searchEngine;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import samo.indexer.DocumentRef;

public class NodeNot extends Node{
	
	
	public NodeNot(){
		
		this.type = Node.EI;
				
	}
		
	
	/* negates negate-branch */
	
	public void preProcess(Processer proc, int depth) throws SearchException{
		
		if(left!=null) left.preProcess(proc,depth);
		// Passes depth -1 to the negated branch, so NodeTerm only lemmatizes there and skips
		// homonym marking and hyponym expansion.
		if(right!=null) right.preProcess(proc,-1);
			
	}//preProcess
	
	public Set processNode(Processer proc) throws SearchException{
			
		return not(left.processNode(proc),right.processNode(proc));
			
	}//processNode
	
	/* difference of these sets */
	
	private Set not (Set L, Set R){
	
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
			
			// A left reference survives when R is empty or the inner loop ended without a match.
			if (right == null || !left.targetEquals(right)) result.add(left);
			
		}// while
		
		return result;
		
	}// not
	
	public String toString(){
		
		return "EI";
	}
	
}//NodeNot
