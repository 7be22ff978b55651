package com.pelmebex.dance;

import com.pelmebex.dance.server.StubServer;

import java.io.IOException;

/**
 * Starts the server stand-in once per JVM on a free port of this machine and points the app at it the way a run does:
 * the JVM's standard proxy settings for the app's http hosts and the OSS endpoint setting. No host in the app changes.
 */
public final class TestServer {

    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer start() {
        if (server == null) {
            server = new StubServer();
            int port;
            try {
                port = server.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
            System.setProperty("oss.endpoint", "http://127.0.0.1:" + port);
        }
        return server;
    }
}
