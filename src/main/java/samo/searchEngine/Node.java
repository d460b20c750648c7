package samo.searchEngine;

import java.util.Set;

public abstract class Node{	
			
	/**
	 * The numeric type codes are what printTree in Parser compares against to tell operators from
	 * terms.
	 */
	public static final int JA = 0; // AND
	public static final int TAI = 1; // OR
	public static final int EI = 2; // NOT
	public static final int WORD = 3;
	
	int type;
	public Node parent;
	public Node right;
	public Node left;
	
	
	/* preprocesses both subtrees recursively */
	
	public void preProcess(Processer proc, int depth) throws SearchException{
		
		// Both subtrees get the same depth; NodeNot overrides this to pass -1 to its right branch.
		if(left!=null) left.preProcess(proc,depth);
		if(right!=null) right.preProcess(proc,depth);
			
	}
	
	/* selects the relevant processNode method to use recursively */
	
	public abstract Set processNode(Processer proc) throws SearchException;
	
}
