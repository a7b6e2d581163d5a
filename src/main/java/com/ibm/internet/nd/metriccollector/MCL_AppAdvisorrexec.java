/*
 * Probes an rexec service by writing the fixed abMsgRexec request on the base class's socket and
 * waiting for one reply. getLoad returns 0 when both the write and the read succeed, and -1
 * otherwise. The reply's content is not examined.
 */
package com.ibm.internet.nd.metriccollector;

import com.ibm.internet.nd.common.CMNByteArrayWrapper;
import com.ibm.internet.nd.server.SRV_ConfigServer;

public class MCL_AppAdvisorrexec extends MCL_AppAdvisor implements ADV_Interface {
    public static final String MCL_ADV_REXEC_NAME = "rexec";

    //
    // rexec request: stderr port, user name, password and command, each NUL-terminated
    //
    public static final byte[] abMsgRexec = {
        0x0, // no stderr port
        'i','b','m','l','b', // user name
        0x0, 'P','A','S','S','W','O','R','D', // password
        0x0, 'd','a','t','e', // cmd = 'date'
        0x0 // end of command
    };

    public MCL_AppAdvisorrexec() {
        super(" Version: 08.00.00.7 - 07/08/2013-12:03:32-CDT", false);
        _sMCL_Name = MCL_ADV_REXEC_NAME;
    }

    public void ADV_AdvisorInitialize() {
    }
    
    protected int getSleepFudgeFactor() {
        return 16;
    }
    
    public int getLoad(int iTimeout) {
        if (logLevel(5)) log( "MCL_AppAdvisorrexec.getLoad(" + iTimeout + ").\n" );
        int iLoad = -1;
        
        int iSock = super.getCurrentSocket();
        // The shared static array is wrapped afresh on each call, and nothing is sent to end the
        // session afterwards.
        CMNByteArrayWrapper bws = new CMNByteArrayWrapper(abMsgRexec);
        
        // A negative send result means the read is skipped and -1 is returned.
        if ( SRV_ConfigServer.socketapi.sendBytes( iSock, bws ) >= 0 ) {
            if ( super.receive(new StringBuffer("")) >= 0 )
                iLoad = 0;
        }
        
        if (logLevel(5)) log( "MCL_AppAdvisorrexec.getLoad() returning load of " + iLoad + ".\n" );
        return iLoad;
    }

    public String toString() {
        return "MCL_AppAdvisorrexec" + "\n";
    }
}
