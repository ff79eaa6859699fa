/*
 * Stand-in written for this project (stubs/lib): the original library is not served by any
 * package registry. Only what the hearing app's signing code calls.
 */
package com.nakov.certificate;

/**
 * The certification path of a certificate could not be built or validated.
 */
public class CertificateVerificationException extends Exception {

    private static final long serialVersionUID = 1L;

    public CertificateVerificationException(String message, Throwable cause) {
        super(message, cause);
    }
}
