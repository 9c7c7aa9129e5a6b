package Control;

/**
 * Class for backup exception.
 *
 */
public final class BackupException extends Exception
{
    /**
     * (String) constructor.
     */
    public BackupException(String error)
    {
        super(error);
    }
}
