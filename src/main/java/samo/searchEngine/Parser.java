package samo.searchEngine;

/* 	BNF

	<lause> := <sana>
	<lause> :=  (<lause>) AND-OR-NOT <lause>
	<lause> :=  <sana>AND-OR-NOT <lause> 
	<lause> := <sana> 
	

 */

/* parser builds nodes to parse-tree */

public class Parser {
	
	
	boolean debug=false;
	
	/* string to parse mode */
	private String searchString;
	
	/* token used in parseTree */
	private Token token;
	
	Parser(){}
	
	/* tree print (for testing) */
	
	private void printTree (Node n){
		
		if (n.type != Node.WORD){
			
			if(debug) System.out.println("Node n: "+n+" left: "+n.left+ " right: "+n.right+" parent: "+n.parent);
			printTree(n.left);
			printTree(n.right);
		}
			
		else{
		
			if(debug) System.out.println("Node word: "+n);
		}
	}
	
	/* parses searchString */
	
	public Node parseTree (String s) throws SearchException{
		
		if(debug) System.out.println("parsing...");
		
		this.searchString = s;
		// Leading spaces are removed before the first token so an all-space query yields EOL.
		removeSpaces();
		nextToken();
		Node root = parseSentence();
		// Leftover tokens, such as a surplus right parenthesis, are rejected here.
		if (token.type != Token.EOL) 
			throw new SearchException("Parse error");
		// An empty query has no root.
		if (root == null)
			throw new SearchException("Virheellinen hakulause");
		// printTree only prints when debug is on, but still walks the tree.
		printTree(root);
		return root;
	}//parseTree
	
	
	/* handles operator (JA/TAI/EI) */
	
	private Node parseOperator(Node left) throws SearchException{
				
		// The token after an operand must be an operator word; anything else fails in getOperator.
		Node operator = getOperator(token.data);
		operator.left = left;	
		operator.left.parent = operator;
		if(debug) System.out.println("Operator: "+operator);
		nextToken();	
				
		operator.right = parseSentence();
		// An operator at the end of the query, as in "a JA", is rejected.
		if(operator.right == null) throw new SearchException("Virheellinen hakulause");
		
		operator.right.parent = operator;
		if(debug) System.out.println("l: "+operator.left+" op: "+operator+" r: "+operator.right);
		
		return operator;
		
	}// parseOperator
	
	/* handles handles sentence */
	
	private Node parseSentence() throws SearchException {

		if(debug) System.out.print("parse: "+token.data+" >> "+searchString+"   ");
		switch (token.type) {
	  		
			
			
			case Token.WORD:{
				
				if(debug) System.out.println("word "+token.data);
				
				// A word token is only an operand; operator words are recognized only after an
				// operand.
				Node term = new NodeTerm(token.data);
				nextToken();
								
				if(token.type == Token.EOL ||
					token.type == Token.RIGHT_PARENTHESIS) return term;
				else return parseOperator(term);
		  		
			}
		  				
			case Token.LEFT_PARENTHESIS:{

				if(debug) System.out.println("left");
				nextToken();
				Node left = parseSentence();
				// Every left parenthesis needs a closing one before the group ends.
				if (token.type !=Token.RIGHT_PARENTHESIS) 
			 		throw new SearchException("sulku hukassa");
				if(debug) System.out.println("oikea sulku paikallaan");
				// Operators chain to the right, so "a JA b TAI c" groups as a JA (b TAI c).
				nextToken();
				if(token.type == Token.EOL ||
					token.type == Token.RIGHT_PARENTHESIS) return left;
				else return parseOperator(left);
		  			 		
		 	}
			
			case Token.EOL:{
     				
				// Returning null here lets parseOperator report a missing right operand.
				return null;
			}
		  
			default :{ 
				
				/* unknown token */
				
		   		throw new SearchException("Virheellinen hakulause");
			}
	  		
		}// switch
		
	}//parseSentence
	
   /* manage tokens */
   
	private void nextToken()  
			throws SearchException {
	
    	token = new Token();
     	if (searchString.length() == 0) {
	    	token.type = Token.EOL;
     		return;
 		}
 		char c = searchString.charAt(0);
	 	if (c=='(') {
			token.type = Token.LEFT_PARENTHESIS;
			token.data = "(";
     		searchString = searchString.substring(1);
 		}
 		else 
	 		if (c==')') {
				token.type = Token.RIGHT_PARENTHESIS;
		    	token.data = ")";
	    		searchString = searchString.substring(1);
 			}
 			else 
			
			  //handling words that contain spaces e.g. "yksi kaksi kolme"
			  
	 			if (c == '"') {
			  		// A quoted phrase may contain spaces and parentheses; it ends at the next
			  		// double quote.
			  		int dpos = searchString.indexOf('"',1);
			  		if (dpos < 0) {
						   
					/* string begins with " and no closing ' " ' was found */
					   
							throw new SearchException("Virheellinen hakulause");
			      	}
		  	   		// Quoted text keeps type WORD only because WORD is 0, the default int value.
		  	   		token.data = searchString.substring(1,dpos);
					searchString = searchString.substring(dpos+1);
	
		  		} 
	
		  		else {
				   
		     		/* search for these operators (space, ( and ) ) */
				   
	    			int sp = searchString.indexOf(' ');
					int rp = searchString.indexOf(')');
					int lp = searchString.indexOf('(');
			     	
					int dpos = rp;
			  	 	
					// A left parenthesis at position 0 is skipped as a word boundary.
					if ((lp > 0) && ((lp < dpos) )) dpos = lp;
			    		
		     		// The word ends at the earliest space or parenthesis after its first
		     		// character.
		     		if ((dpos > 0) && ((dpos < sp) || (sp < 0) )) sp = dpos;
						    
				   	
					String str="";
					// With no delimiter the rest of the string is one word.
					if(sp>0){
						
						 str = searchString.substring(0,sp);
				   		 dpos = str.length();
				   	}
					else{
						
						str=searchString;
			   			dpos=str.length();
			 		}
				 	
					token.data = str;
		    	 	token.type = Token.WORD;
				 
		    	 	searchString = searchString.substring(dpos);
				}//else
			
				   
			removeSpaces();
	}//NextToken
      
	 /* no space on in the left side */
   
	 private void removeSpaces() {
 		while ((searchString.length() > 0) &&
	 	       (searchString.charAt(0) == ' ')){
     			searchString = searchString.substring(1);
 		}
	}//removeSpaces
 	   
	 
	 /* get operator from data string */
   
 	   private Node getOperator(String str) throws SearchException{
		
			// Operators are case-insensitive, so "ja" and "Ja" both work.
			str = str.toUpperCase();
			if (str.equals("JA")) return new NodeAnd();
			if (str.equals("TAI")) return new NodeOr();
			if (str.equals("EI")) return new NodeNot();		
			
	      	throw new SearchException("Boolen operaattoria ei l\u00f6ydy");
	     }
	 
   /* tokenset */
   
   class Token{
   
   		 public static final int WORD = 0;
	     public static final int LEFT_PARENTHESIS = 4;
    	 public static final int RIGHT_PARENTHESIS = 5;
    	 public static final int EOL = 6;
		  
    	 public int type;
   		 public String data = "";
   
 	 }//Token
	 
}//Parser
