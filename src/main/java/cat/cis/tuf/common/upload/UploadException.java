/*
 * An exception raised by the upload code. Each constructor passes its message, its cause, or both
 * straight to TUFException.
 */
package cat.cis.tuf.common.upload;

import cat.cis.tuf.common.util.TUFException;

public class UploadException extends TUFException
{
    public UploadException()
    {
        super();
    }

    public UploadException(String message)
    {
        super(message);
    }

    public UploadException(Exception target)
    {
        super(target);
    }

    public UploadException(Exception target, String message)
    {
        super(target, message);
    }

}
