package samo.indexer;

/**
 * Raised for invalid IndexMain arguments, such as a null config or a null source.
 */
class IndexMainException
extends Exception
{
    public
    IndexMainException( String message )
    {
	super( message );
    }
}
