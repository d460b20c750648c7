/*
 * Returns 1 when startPos is at most sentence.size(), otherwise 0.
 */
package samo.indexer;

import samo.fdg.Sentence;

public class NaiveTermPattern implements TermPattern {
	
	public int find(Sentence sentence, int startPos) {
		if (startPos <= sentence.size()) {
			return 1;
		}
		
		return 0;
		
	}


}
