/*
 * Probes an SMTP server over the base class's socket. getLoad reads the greeting, giving 0 if that
 * read succeeds and -1 if not, then always sends quit.
 */
package com.ibm.internet.nd.metriccollector;

public class MCL_AppAdvisorsmtp extends MCL_AppAdvisor implements ADV_Interface {
    public static final String MCL_ADV_SMTP_NAME =          "smtp";
    static final String ADV_SMTP_QUIT =                     "quit\r\n";      // defines the string needed to end an smtp session

    public MCL_AppAdvisorsmtp() {
        super( " Version: 08.00.00.7 - 07/08/2013-12:03:32-CDT", false );
        _sMCL_Name = MCL_ADV_SMTP_NAME;
    }

    public void ADV_AdvisorInitialize()  {
    }

    protected int getSleepFudgeFactor() {
        return 18;
    }
    
    public int getLoad(int iTimeout) {
        if (logLevel(5)) log( "MCL_AppAdvisorsmtp.getLoad(" + iTimeout + ").\n" );
        int iLoad = -1;
        StringBuffer sbResponse = new StringBuffer("");
        int iRecvResult = super.receive(sbResponse);
        if (iRecvResult >= 0) {
            iLoad = 0;
        }             
        // After quit, one read runs only when the greeting arrived. A second runs only when the
        // preceding read did not return -1, and neither result changes the load.
        super.send(ADV_SMTP_QUIT);                                          
        if( -1 != iLoad )
            iRecvResult = super.receive(sbResponse);                                            
        if (-1 != iRecvResult)                    
            iRecvResult = super.receive(sbResponse);                                            
            
        // Unlike the nntp and pop3 advisors, no result line is logged before returning.
        return iLoad;
    }

    public String toString() {
        return "MCL_AppAdvisorsmtp" + "\n";
    }
}
