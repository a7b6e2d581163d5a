/*
 * Probes a server by sending the line SYST on the base class's socket and reading one reply.
 * getLoad returns 0 when both succeed and -1 otherwise.
 */
package com.ibm.internet.nd.metriccollector;

public class MCL_AppAdvisorwlm extends MCL_AppAdvisor implements ADV_Interface {
    public static final String MCL_ADV_WLM_NAME = "wlm";

    public MCL_AppAdvisorwlm() {
        super(" Version: 08.00.00.7 - 07/08/2013-12:03:32-CDT", false);
        _sMCL_Name = MCL_ADV_WLM_NAME;
    }

    public void ADV_AdvisorInitialize() {
    }
    
    protected int getSleepFudgeFactor() {
        return 18;
    }
    
    public int getLoad(int iTimeout) {
        if (logLevel(5)) log( "MCL_AppAdvisorwlm.getLoad(" + iTimeout + ").\n" );
        int iLoad = -1;

        // The read runs only if the send succeeds, and the reply content is not checked.
        if ( super.send("SYST\n") >= 0 )
            if ( super.receive(new StringBuffer("")) >= 0 )
                iLoad = 0;

        if (logLevel(5)) log( "MCL_AppAdvisorwlm.getLoad() returning load of " + iLoad + ".\n" );
        return iLoad;
    }

    public String toString() {
        return "MCL_AppAdvisorwlm" + "\n";
    }
}
