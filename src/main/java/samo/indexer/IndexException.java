/*
 * Checked exception with a message, thrown by Indexer.index and Index.add.
 */
package samo.indexer;

public class IndexException
extends Exception
{
	public IndexException( String message )
	{
		super( message );
	}
}
