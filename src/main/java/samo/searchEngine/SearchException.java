/*
 * Checked exception for search failures, carrying only a message.
 */
package samo.searchEngine;

/**
 * SearchException	
 */

public class SearchException extends Exception {

	public SearchException(String message) {
		super(message);
	}
}
