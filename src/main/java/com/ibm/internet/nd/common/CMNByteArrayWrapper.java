package com.ibm.internet.nd.common;

/**
 * Wraps a byte array so that it can be handed to the socket layer as it is.
 */
public class CMNByteArrayWrapper {
    private final byte[] _abBytes;

    public CMNByteArrayWrapper(byte[] abBytes) {
        _abBytes = abBytes;
    }

    public byte[] getBytes() {
        return _abBytes;
    }
}
