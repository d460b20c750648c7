package samo.searchEngine;

import java.util.List;
import java.util.Set;

public class SearchMain extends SearchEngine {
	
	private String searchString;
	private int depth;
		
	public List search(String s, int d) throws SearchException{
		
		// A new Processer per search shares the current weights table, so later setWeight calls
		// affect later searches.
		Processer proc = new Processer(sentenceParser, index, ontology, weights);
		
		/* save search-string and level */
		searchString = s;
		depth = d;
		
		System.out.println("Syvyyteen: "+depth);
		Parser parser = new Parser();
		
		Node root = parser.parseTree(s);
		
		/* go change tree before processing */
		root.preProcess(proc,d);
		
		Set result = root.processNode(proc);
		
		/* prepare and send result */
		List vastaus = proc.sortReferences(result);
		
		return vastaus; 
		
	}//search
}//searchMain
