/*
 * Evaluates an OR (TAI) node as the union of both subtrees' document sets, matching documents with
 * targetEquals rather than equals, so a document found on both sides appears once.
 */
package samo.searchEngine;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import samo.indexer.DocumentRef;

public class NodeOr extends Node{
	
	
	public NodeOr(){
		
		this.type = Node.TAI;
				
	}
	
	public Set processNode(Processer proc) throws SearchException{
			
		return union(left.processNode(proc),right.processNode(proc));
			
	}//processNode
	
	
	/* union of these sets */
	
		private Set union (Set L, Set R){
	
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
			
			// For a document in both sets the heavier reference is kept; with equal weights the
			// left one is kept.
			if (right != null && left.targetEquals(right)) {
				
				if (right.getWeight() > left.getWeight()) result.add(right);
				else result.add(left);
			}
			else result.add(left);			
		}// while
		
		// The second pass adds only right-side documents with no match in L, so shared documents
		// are not added twice.
		itL = R.iterator();
		
		while (itL.hasNext()) {
		
			DocumentRef left = (DocumentRef)itL.next();
		
			Iterator itR = L.iterator();
		
			DocumentRef right = null;
			
			while (itR.hasNext()){
			
				right = (DocumentRef)itR.next();
				
				if (left.targetEquals(right)) break;
			}
			
			if (right == null || !right.targetEquals(left)) result.add(left);			
		}// while
		
		return result;
		
	}// union
	
	public String toString(){
		
		return "TAI";
	}
	
	
}//NodeOr
