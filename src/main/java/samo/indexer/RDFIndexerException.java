/*
 * Checked exception RDFIndexer throws when its data, index or indexer is null.
 */
package samo.indexer;

class RDFIndexerException extends Exception {
	
	public RDFIndexerException(String message) {
		
		super(message);
	}
}
