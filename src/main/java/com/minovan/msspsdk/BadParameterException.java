package com.minovan.msspsdk;

/** This Exception is thrown by a MSSSignature object if an invalid parameter is supplied */
public class BadParameterException
    extends       Exception
{
    /**
     * Creates the exception with no detail message.
     */
    public BadParameterException()
    {
        super();
    }
    /**
     * The message is passed unchanged to Exception as its detail message.
     */
    public BadParameterException(String message)
    {
        super(message);
    }
}
