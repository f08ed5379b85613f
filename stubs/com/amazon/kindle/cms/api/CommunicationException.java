/*
 * Stand-in for the launcher's content service failure (com.amazon.kindle.cms.api).
 */
package com.amazon.kindle.cms.api;

public class CommunicationException extends Exception {
    public CommunicationException(final String message) {
        super(message);
    }
}
