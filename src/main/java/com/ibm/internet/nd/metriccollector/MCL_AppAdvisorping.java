/*
 * Answers load requests without touching the network. getLoad hands straight to getLoadValue, so
 * overriding getLoadValue changes what getLoad reports.
 */
package com.ibm.internet.nd.metriccollector;

public class MCL_AppAdvisorping extends MCL_AppAdvisor implements ADV_Interface {
    public static final String MCL_ADV_PING_NAME = "ping";
    /**
     * Reported for every target not marked unreachable. It equals the lower clamp used by the imap
     * and pop3 advisors.
     */
    private static final int PING_DEFAULT_VALUE=10;
    
    public MCL_AppAdvisorping() {
        super( " Version: 08.00.00.7 - 07/08/2013-12:03:32-CDT", false );
        _sMCL_Name = MCL_ADV_PING_NAME;
    }

    public void ADV_AdvisorInitialize()  {
    }
    
    protected int getSleepFudgeFactor() {
    	return 23;
    }
    
    public int getLoad(int iTimeout) {
    	return getLoadValue();        
    }
    
    /**
     * Does no socket I/O and only reads the target's reachability. Unreachable gives -1, and any
     * other value gives the fixed 10.
     */
    protected int getLoadValue(){
    	
    	// _oTarget must be set before this runs, or the reachability check dereferences null.
    	if (logLevel(5)) log("getLoadValue() for target "+ _oTarget.getTargetId()+".\n");
    	
    	if(_oTarget.getReachability()==MCL_Target.MCL_TARGET_UNREACHABLE)
    		return -1;
    	else
    		return PING_DEFAULT_VALUE;

    }

    public String toString() {
        return "MCL_AppAdvisorping" + "\n";
    }
}
