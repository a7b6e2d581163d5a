/*
 * Probes an IMAP server over the socket the base class already holds and turns its greeting into a
 * load value. getLoad reads one reply and returns -1 if that read fails. Otherwise it returns 0,
 * or the number found between load=[ and ] in the reply, clamped to the range 10 to 10000.
 * Whatever the result, it then sends a logout line and reads up to two more replies before
 * returning.
 */
package com.ibm.internet.nd.metriccollector;

public class MCL_AppAdvisorimap extends MCL_AppAdvisor implements ADV_Interface {
    public static final String MCL_ADV_IMAP_NAME =          "imap";
    static final long ADV_IMAP_SOCK_OPEN_TIMEOUT_MS =       1000;             // defines the timeout for opening a socket when calling connect
    static final String ADV_IMAP_QUIT =                     "1 logout\r\n";      // defines the string needed to end an imap session
    /*For load from proxy sever */
    static final String PXY_ADV_LOAD_PREFIX = "load=[";
    static final String PXY_ADV_LOAD_SUFFIX = "]";

    public MCL_AppAdvisorimap() {
        super( " Version: 08.00.00.7 - 07/08/2013-12:03:32-CDT", false );
        _sMCL_Name = MCL_ADV_IMAP_NAME;
    }

    public void ADV_AdvisorInitialize()  {
    }

    protected int getSleepFudgeFactor() {
        return 21;
    }
    
    /**
     * iTimeout appears only in the entry log line; nothing else in this method uses it.
     */
    public int getLoad(int iTimeout) {
        if (logLevel(5)) log( "MCL_AppAdvisorimap.getLoad(" + iTimeout + ").\n" );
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
                    sLoad = sLoad.substring( index, index2 );
                    try {
                        // A reply holding load=[5] yields 10 after the clamp, and load=[25000]
                        // yields 10000, while load=[42] stays 42. A value like load=[abc] throws
                        // before the assignment, so iLoad keeps 0.
                        iLoad = Integer.parseInt( sLoad );
                       if ( iLoad < 10 )
                            iLoad = 10;
                        
                        else if ( iLoad > 10000 )
                            iLoad = 10000;
                        if (logLevel(5)) log( "MCL_AppAdvisorimap: Extracted load from server, returning iLoad=" + iLoad + "\n" );
                    } 
                    catch (NumberFormatException nfe) {
                        if (logLevel(5)) log( "MCL_AppAdvisorimap: Invalidly formatted load value, returning iLoad=" + iLoad + "\n" );
                    }
                }
            }
        }
        // The logout is sent even when the first read failed. The next read runs only if a load
        // was obtained, and the one after only if that read did not return -1.
        super.send(ADV_IMAP_QUIT);

        if( -1 != iLoad )
            iRecvResult = super.receive(sbResponse);
        
        if (-1 != iRecvResult)                    
            iRecvResult = super.receive(sbResponse);
                            
        if (logLevel(5)) log( "MCL_AppAdvisorimap.getLoad() returning load of " + iLoad + ".\n" );
        return iLoad;
    }

    public String toString() {
        return "MCL_AppAdvisorimap" + "\n";
    }
}
