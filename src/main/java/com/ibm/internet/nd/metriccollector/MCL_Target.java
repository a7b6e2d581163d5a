package com.ibm.internet.nd.metriccollector;

import java.io.IOException;
import java.net.InetAddress;

/**
 * The host and port that an advisor probes.
 */
public class MCL_Target {
    public static final int MCL_TARGET_REACHABLE =   1;
    public static final int MCL_TARGET_UNREACHABLE = 2;

    private final String _sHost;
    private final int _iPort;
    private final int _iTimeout;                // milliseconds that a reachability check may take

    public MCL_Target(String sHost, int iPort, int iTimeout) {
        _sHost = sHost;
        _iPort = iPort;
        _iTimeout = iTimeout;
    }

    public String getHost() {
        return _sHost;
    }

    public int getPort() {
        return _iPort;
    }

    public String getTargetId() {
        return _sHost + ":" + _iPort;
    }

    /**
     * Checks now whether the host answers within the timeout. A host name that does not resolve
     * is unreachable.
     */
    public int getReachability() {
        try {
            if (InetAddress.getByName(_sHost).isReachable(_iTimeout))
                return MCL_TARGET_REACHABLE;
        }
        catch (IOException e) {
        }
        return MCL_TARGET_UNREACHABLE;
    }
}
