/*
 * Probes a telnet server by only reading from the base class's socket. getLoad returns 0 if the
 * read succeeds and -1 if it fails.
 */
package com.ibm.internet.nd.metriccollector;

public class MCL_AppAdvisortelnet extends MCL_AppAdvisor implements ADV_Interface {
    public static final String MCL_ADV_TELNET_NAME    = "telnet";
    static final long ADV_TELNET_SOCK_OPEN_TIMEOUT_MS =  1000;           // defines the timeout for opening a socket when calling connect

    public MCL_AppAdvisortelnet() {
        super( " Version: 08.00.00.7 - 07/08/2013-12:03:32-CDT", false );
        _sMCL_Name = MCL_ADV_TELNET_NAME;
    }

    public void ADV_AdvisorInitialize()  {
    }
    
    protected int getSleepFudgeFactor() {
        return 16;
    }

    public int getLoad(int iTimeout) {
        if (logLevel(5)) log( "MCL_AppAdvisortelnet.getLoad(" + iTimeout + ").\n" );
        int iLoad = -1;
        StringBuffer sbResponse = new StringBuffer("");
        // Nothing is sent before or after the read. The reply content is never examined, and no
        // session close is written here.
        int iRecvResult = super.receive(sbResponse);
        if (iRecvResult >= 0)
            iLoad = 0;
        if (logLevel(5)) log( "MCL_AppAdvisortelnet.getLoad() returning load of " + iLoad + ".\n" );
        return iLoad;
    }
    
    public String toString() {
        return "MCL_AppAdvisortelnet" + "\n";
    }
}
