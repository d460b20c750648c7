/*
 * Single-method contract: find takes a Sentence and a start position and returns an int.
 */
package samo.indexer;

import samo.fdg.Sentence;

public interface TermPattern {

	int find(Sentence sentence, int startPos);
}
