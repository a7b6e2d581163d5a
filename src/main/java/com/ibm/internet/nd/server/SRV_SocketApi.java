package com.ibm.internet.nd.server;

import com.ibm.internet.nd.common.CMNByteArrayWrapper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The socket layer: TCP connections known by int handles. Every call answers -1 rather than
 * throw, and a handle it does not know (such as the -1 of a failed connect) is an error.
 */
public class SRV_SocketApi {
    private final Map<Integer, Socket> _oSockets = new ConcurrentHashMap<>();
    private final AtomicInteger _oNextSocket = new AtomicInteger();

    /**
     * Opens a connection to sHost:iPort within iTimeout milliseconds and returns its handle, or -1.
     */
    public int connect(String sHost, int iPort, int iTimeout) {
        Socket oSocket = new Socket();
        try {
            oSocket.connect(new InetSocketAddress(sHost, iPort), iTimeout);
        }
        catch (IOException | IllegalArgumentException e) {
            close(oSocket);
            return -1;
        }
        int iSock = _oNextSocket.incrementAndGet();
        _oSockets.put(iSock, oSocket);
        return iSock;
    }

    /**
     * Writes the wrapped bytes on the handle's connection; returns how many were sent, or -1.
     */
    public int sendBytes(int iSock, CMNByteArrayWrapper bwBytes) {
        Socket oSocket = _oSockets.get(iSock);
        if (oSocket == null)
            return -1;
        try {
            oSocket.getOutputStream().write(bwBytes.getBytes());
            oSocket.getOutputStream().flush();
            return bwBytes.getBytes().length;
        }
        catch (IOException e) {
            return -1;
        }
    }

    /**
     * Appends to sbResponse what arrives on the handle's connection within iTimeout milliseconds
     * and returns the byte count; -1 on timeout, a closed connection or any other error.
     */
    public int receive(int iSock, StringBuffer sbResponse, int iTimeout) {
        Socket oSocket = _oSockets.get(iSock);
        if (oSocket == null)
            return -1;
        byte[] abBuffer = new byte[4096];
        try {
            oSocket.setSoTimeout(iTimeout);
            int iRead = oSocket.getInputStream().read(abBuffer);
            if (iRead >= 0)
                sbResponse.append(new String(abBuffer, 0, iRead, StandardCharsets.ISO_8859_1));
            return iRead;
        }
        catch (IOException e) {
            return -1;
        }
    }

    /**
     * Closes the handle's connection and forgets the handle.
     */
    public void close(int iSock) {
        Socket oSocket = _oSockets.remove(iSock);
        if (oSocket != null)
            close(oSocket);
    }

    private static void close(Socket oSocket) {
        try {
            oSocket.close();
        }
        catch (IOException e) {
        }
    }
}
