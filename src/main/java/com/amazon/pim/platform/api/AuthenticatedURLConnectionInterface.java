/*
 * Hands out HttpURLConnection objects for the platform's backend calls, so an implementation can
 * attach authentication before the caller uses the connection.
 */
package com.amazon.pim.platform.api;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Callers must handle the IOException that openConnection may throw.
 */
public interface AuthenticatedURLConnectionInterface {
    /**
     * Opens a new HttpURLConnection for when the platform needs to authenticate with the backend. The platform
     * uses this to QA and test in test environments. Clients of the platform should use this api when they
     * open a connection to one of the platform's backends
     * @throws IOException
     */
    HttpURLConnection openConnection(URL url) throws IOException;
}
