/*
 * Probes a POP3 server through the base class's socket and reads a load from its greeting. getLoad
 * returns -1 when the first read fails. Otherwise it returns 0, or the integer between load=[ and
 * ] clamped to 10 to 10000. It then always sends quit and reads up to two further replies.
 */
package com.ibm.internet.nd.metriccollector;

public class MCL_AppAdvisorpop3 extends MCL_AppAdvisor implements ADV_Interface {
    public static final String MCL_ADV_POP3_NAME =  "pop3";
    static final String ADV_POP3_QUIT =             "quit\r\n";      // defines the string needed to end an pop3 session
    static final String PXY_ADV_LOAD_PREFIX = "load=[";
    static final String PXY_ADV_LOAD_SUFFIX = "]";
    
    public MCL_AppAdvisorpop3() {
        super(" Version: 08.00.00.7 - 07/08/2013-12:03:32-CDT", false);
        _sMCL_Name = MCL_ADV_POP3_NAME;
    }

    public void ADV_AdvisorInitialize() {
    }
    
    protected int getSleepFudgeFactor() {
        return 22;
    }
    
    /**
     * iTimeout appears only in the entry log line.
     */
    public int getLoad(int iTimeout) {
        if (logLevel(5)) log( "MCL_AppAdvisorpop3.getLoad(" + iTimeout + ").\n" );
        int iLoad = -1;
        StringBuffer sbResponse = new StringBuffer("");
        int iRecvResult = super.receive(sbResponse);
        if (iRecvResult >= 0) {
            iLoad = 0;
            String sLoad = sbResponse.toString();
            int index = sLoad.indexOf(PXY_ADV_LOAD_PREFIX);
            if ( index != -1 ) {
                index += PXY_ADV_LOAD_PREFIX.length();
                int index2 = sLoad.indexOf(PXY_ADV_LOAD_SUFFIX, index);
                if ( index2 != -1 ) {
                    // For a greeting "+OK ready load=[7]" the substring is "7", which parses to 7
                    // and is raised to 10. If no closing ] follows the prefix, the load stays 0.
                    sLoad = sLoad.substring( index, index2 );
                    try {
                        iLoad = Integer.parseInt( sLoad );
                        if ( iLoad < 10 )
                            iLoad = 10;
                        else if ( iLoad > 10000 )
                            iLoad = 10000;
                         if (logLevel(5)) log( "MCL_AppAdvisorpop3.getLoad() Extracted load from server, returning iLoad=" + iLoad + ".\n" );
                    } 
                    catch (NumberFormatException nfe) {
                        if (logLevel(5)) log( "MCL_AppAdvisorpop3.getLoad() Invalidly formatted load value, returning iLoad=" + iLoad + ".\n" );
                    }
                }
            }
        }
        super.send(ADV_POP3_QUIT);
        // The first drain read runs only when a load was obtained. The second runs unless the
        // previous read returned -1.
        if( -1 != iLoad )
            iRecvResult = super.receive(sbResponse);
        if (-1 != iRecvResult)                    
            iRecvResult = super.receive(sbResponse);                                            
        if (logLevel(5)) log( "MCL_AppAdvisorpop3.getLoad() returning load of " + iLoad + ".\n" );
        return iLoad;
    }

    public String toString() {
        return "MCL_AppAdvisorpop3" + "\n";
    }
}
