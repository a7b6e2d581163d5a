/*
 * Probes a server by writing the fixed abClientHello bytes on the base class's socket and waiting
 * for any reply. getLoad returns 0 when the write and one read both succeed, and -1 otherwise. The
 * reply is not parsed, so any answer counts as up, whether it accepts or refuses the hello, and no
 * handshake is completed.
 */
package com.ibm.internet.nd.metriccollector;

import com.ibm.internet.nd.common.CMNByteArrayWrapper;
import com.ibm.internet.nd.server.SRV_ConfigServer;

public class MCL_AppAdvisorssl extends MCL_AppAdvisor implements ADV_Interface {
    public static final String MCL_ADV_SSL_NAME =   "ssl";

    // client_hello message
    public static final byte[] abClientHello = {
            (byte)0x80, (byte)0x1c, // SSLv2 record message length
            (byte)0x01, // message type -- client hello
            (byte)0x03, (byte)0x00, // SSL version
            (byte)0x00, (byte)0x03, // length of cypher specs field
            (byte)0x00, (byte)0x00, // session-id len = 0
            (byte)0x00, // challenge length (high byte)
            (byte)0x10, // challenge length (low byte)
            (byte)0x00, // cypher specs field
            (byte)0x00, (byte)0x03,
            // challenge data
            (byte)0x1a, (byte)0xfc, (byte)0xe5, (byte)0x20,
            (byte)0xfd, (byte)0x3a, (byte)0x3c, (byte)0x18,
            (byte)0xab, (byte)0x67, (byte)0xb0, (byte)0x52,
            (byte)0xb1, (byte)0x1d, (byte)0x55, (byte)0x44
    };
    
    public MCL_AppAdvisorssl() {
        super(" Version: 08.00.00.7 - 07/08/2013-12:03:32-CDT", false);
        _sMCL_Name = MCL_ADV_SSL_NAME;
    }

    public void ADV_AdvisorInitialize() {
    }
    
    protected int getSleepFudgeFactor() {
        return 18;
    }
    
    /**
     * iTimeout appears only in the entry log line.
     */
    public int getLoad(int iTimeout) {
        if (logLevel(5)) log( "MCL_AppAdvisorssl.getLoad(" + iTimeout + ").\n" );
        int iLoad = -1;

        int iSock = super.getCurrentSocket();
        // abClientHello is public and static, shared by all instances, and is wrapped afresh on
        // each call.
        CMNByteArrayWrapper bws = new CMNByteArrayWrapper(abClientHello);
        
        // A negative sendBytes result skips the read and leaves the load at -1.
        if ( SRV_ConfigServer.socketapi.sendBytes( iSock, bws ) >= 0 ) {
            if ( super.receive(new StringBuffer("")) >= 0 ) {
                iLoad = 0;
            }
        }

        if (logLevel(5)) log( "MCL_AppAdvisorssl.getLoad() returning load of " + iLoad + ".\n" );
        return iLoad;
    }

    public String toString() {
        return "MCL_AppAdvisorssl" + "\n";
    }
}
