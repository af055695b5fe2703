// Stand-in for SecVerify's error type, handed to the failure callbacks.
package com.mob.secverify.exception;

public class VerifyException extends Exception {
    public VerifyException(String message) {
        super(message);
    }
}
