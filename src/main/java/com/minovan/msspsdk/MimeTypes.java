package com.minovan.msspsdk;

/**
 * Mime types.
 */
public class MimeTypes {
	/**
	 * Plain text mime type.
	 */
	public static final String TEXT_PLAIN = "text/plain";
	/**
	 * octet stream Mime type.
	 */
	public static final String APPLICATION_OCTET_STREAM = "application/octet-stream";
}
