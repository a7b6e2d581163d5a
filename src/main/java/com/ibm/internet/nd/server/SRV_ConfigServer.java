package com.ibm.internet.nd.server;

/**
 * Holds what the advisors share in the server: the socket layer.
 */
public class SRV_ConfigServer {
    public static final SRV_SocketApi socketapi = new SRV_SocketApi();
}
