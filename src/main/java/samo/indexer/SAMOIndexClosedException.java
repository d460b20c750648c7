/*
 * Checked exception carrying a message, or "Index is closed." when none is given.
 */
package samo.indexer;

/**
 * Exception SAMOIndexClosedException.
 */

class SAMOIndexClosedException extends Exception {
	
	public SAMOIndexClosedException() {
		super("Index is closed.");
	}

	public SAMOIndexClosedException(String message) {
		super(message);
	}
}
