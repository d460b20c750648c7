/*
 * Checked exception that carries only the given message text.
 */
package samo.indexer;

/**
 * Exception SAMOIndexException.
 */

class SAMOIndexException extends Exception {

	public SAMOIndexException(String message) {
		super(message);
	}
}
