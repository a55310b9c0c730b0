package com.adventnet.wms.common;

/**
 * SSL error codes from 1 to 9, written in hex; each is a plain code, not a bit flag.
 */
public class WMSSSLErrors {

	/** Error with SSL Certificate. */
	public static final int SSL_CERT_ERROR = 0x0001;

	/** SSL Certificate encoding error - Invalid format*/
	public static final int SSL_CERT_ENCODING_ERROR = 0x0002;

	/** SSL Certificate expired. */
	public static final int SSL_CERT_EXPIRED = 0x0003;

	/** SSL Certificate is Invalid. */
	public static final int SSL_CERT_INVALID = 0x0004;

	/** Error in parsing SSL Certificate. */
	public static final int SSL_CERT_PARSING_ERROR = 0x0005;

	/** SSL Certificate does not contain the SubjectDN */
	public static final int SSL_CERT_SUBJECTDN_ABSENT_ERROR = 0x0006;

	/** SSL Certificate subjectDN without port number */
	public static final int SSL_CERT_SUBJECTDN_MISMATCH = 0x0007;

	/** SSL Certificate signature verification failed */
	public static final int SSL_CERT_SIGNATURE_FAILED = 0x0008;

	/** SSL Certificate subjectDN not matching with Issuer */
	public static final int SSL_CERT_SUBISSUER_FAILED = 0x0009;
}
