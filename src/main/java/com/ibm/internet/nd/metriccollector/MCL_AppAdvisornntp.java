/*
 * Probes an NNTP server over the base class's socket. getLoad reads the greeting and returns -1 if
 * that read fails, 0 otherwise. It always sends quit afterwards, then reads up to two more replies
 * to finish the session.
 */
package com.ibm.internet.nd.metriccollector;

public class MCL_AppAdvisornntp extends MCL_AppAdvisor implements ADV_Interface {
    public static final String MCL_ADV_NNTP_NAME =          "nntp";
    static final String ADV_NNTP_QUIT =                     "quit\r\n";      // defines the string needed to end an nntp session

    public MCL_AppAdvisornntp() {
        super( " Version: 08.00.00.7 - 07/08/2013-12:03:32-CDT", false );
        _sMCL_Name = MCL_ADV_NNTP_NAME;
    }

    public void ADV_AdvisorInitialize()  {
    }

    protected int getSleepFudgeFactor() {
        return 13;
    }
    
    public int getLoad(int iTimeout) {
        if (logLevel(5)) log( "MCL_AppAdvisornntp.getLoad(" + iTimeout + ").\n" );
        int iLoad = -1;
        StringBuffer sbResponse = new StringBuffer("");
        int iRecvResult = super.receive(sbResponse);
        if (iRecvResult >= 0) {
            iLoad = 0;
        }
        // Quit goes out even after a failed greeting read. Both extra reads are skipped only when
        // the load is -1 and the first read returned -1.
        super.send(ADV_NNTP_QUIT);
            
        if( -1 != iLoad )
            iRecvResult = super.receive(sbResponse);

        if (-1 != iRecvResult)                    
            iRecvResult = super.receive(sbResponse);

        if (logLevel(5)) log( "MCL_AppAdvisornntp.getLoad() returning load of " + iLoad + ".\n" );
        return iLoad;
    }

    public String toString() {
        return "MCL_AppAdvisornntp" + "\n";
    }
}
