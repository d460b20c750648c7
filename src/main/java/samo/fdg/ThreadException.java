package samo.fdg;

/**
 * This class is just for containing exceptions which are thrown inside
 * <code>Thread</code> and need to be thrown outside as well
 */
public class ThreadException{

    /**
     * The contained <code>Exception</code>
     */
    Exception ex;

    /**
     * Method for getting the <code>Exception</code>
     * @return The contained <code>Exception</code>
     */
    public Exception getException(){
	// Null means no error was recorded.
	return ex;
    }

    /**
     * Method for setting the contained <code>Exception</code>
     * @param ex <code>Exception</code> to be contained
     */
    public void setException(Exception ex){
	// Holds one exception at a time; a later call replaces the earlier one.
	this.ex = ex;
    }
}
