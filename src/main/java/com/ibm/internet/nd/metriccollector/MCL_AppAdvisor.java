package com.ibm.internet.nd.metriccollector;

import com.ibm.internet.nd.common.CMNByteArrayWrapper;
import com.ibm.internet.nd.server.SRV_ConfigServer;

import java.nio.charset.StandardCharsets;

/**
 * The base of the advisors: runs one cycle against the target, and gives the advisors their
 * socket I/O through SRV_ConfigServer.socketapi and their logging.
 */
public abstract class MCL_AppAdvisor implements ADV_Interface {
    // the log level setting, as in java -Dloglevel=5
    private static final int MCL_LOG_LEVEL = Integer.getInteger("loglevel", 0);

    protected String _sMCL_Name;
    protected MCL_Target _oTarget;
    private int _iSocket = -1;
    private int _iTimeout;

    /**
     * The advisors pass their version and a flag; the collector reads neither.
     */
    public MCL_AppAdvisor(String sVersion, boolean bFlag) {
    }

    /**
     * One cycle: opens the connection to the target within iTimeout milliseconds, calls
     * getLoad(iTimeout) even when that failed (the socket is then -1), closes, and returns the load.
     */
    public int runCycle(int iTimeout) {
        _iTimeout = iTimeout;
        _iSocket = SRV_ConfigServer.socketapi.connect(_oTarget.getHost(), _oTarget.getPort(), iTimeout);
        if (logLevel(5)) log( "MCL_AppAdvisor.runCycle() " + _oTarget.getTargetId() + " socket " + _iSocket + ".\n" );
        try {
            return getLoad(iTimeout);
        }
        finally {
            SRV_ConfigServer.socketapi.close(_iSocket);
            _iSocket = -1;
        }
    }

    protected int getCurrentSocket() {
        return _iSocket;
    }

    protected int send(String sRequest) {
        return SRV_ConfigServer.socketapi.sendBytes( _iSocket,
                new CMNByteArrayWrapper(sRequest.getBytes(StandardCharsets.ISO_8859_1)) );
    }

    protected int receive(StringBuffer sbResponse) {
        return SRV_ConfigServer.socketapi.receive(_iSocket, sbResponse, _iTimeout);
    }

    protected boolean logLevel(int iLevel) {
        return MCL_LOG_LEVEL >= iLevel;
    }

    protected void log(String sMessage) {
        System.err.print(sMessage);
    }

    /**
     * Milliseconds taken off the interval between two cycles.
     */
    protected int getSleepFudgeFactor() {
        return 0;
    }
}
