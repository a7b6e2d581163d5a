/*
 * Checks an LDAP server by writing raw byte requests on the socket the base class already holds,
 * instead of text commands. getLoad sends bBindRequest and waits for one reply of any content. On
 * success it writes bAbandonReq then bUnbindRequest and reports 0; a failed send or read gives -1
 * and nothing further is sent. The byte tables are static and shared by all instances, and each
 * call wraps them afresh.
 */
package com.ibm.internet.nd.metriccollector;

import com.ibm.internet.nd.common.CMNByteArrayWrapper;
import com.ibm.internet.nd.server.SRV_ConfigServer;

public class MCL_AppAdvisorldap extends MCL_AppAdvisor implements ADV_Interface {
    public static final String MCL_ADV_LDAP_NAME =  "ldap";
    static final int   ADV_LDAP_DEF_ADV_ON_PORT =       389;                //Default Port Attribute Value
    static final int   ADV_LDAP_DEF_INTERVAL = 30;                              //Default Interval Attribute Value

    //Request bindRequest
    private static final byte[] bBindRequest = {0x30, 0x29, 0x02, 0x01, 0x01, 0x60, 0x07 ,0x02 ,0x01 , 0x03 
      ,0x04 ,0x00 ,(byte)0x80 ,0x00 ,0x0a ,0x1b ,0x30 ,0x19 ,0x04 ,0x17 ,0x32 
      ,0x2e ,0x31 ,0x36 ,0x2c ,0x38 ,0x34 ,0x30 ,0x2e ,0x31 ,0x2e ,0x31 ,0x31 
      ,0x33 ,0x37 ,0x33 ,0x30 ,0x2e ,0x33 ,0x2e ,0x34 ,0x2e ,0x32};
 

    //Response bindResponse
    private static final byte[] bBindResponse = {0x30 ,0x0c ,0x02 ,0x01 ,0x01 ,0x61 ,0x07 ,0x0a 
              ,0x01 ,0x00 ,0x04 ,0x00 ,0x40 ,0x00};
 
    //Request abandonReq
    private static final byte[] bAbandonReq = {0x30 ,0x23 ,0x02 ,0x01 ,0x03 ,0x50 ,0x01 ,0x02 ,0x0a ,0x1b 
              ,0x30 ,0x19 ,0x04 ,0x17 ,0x32 ,0x2e ,0x31 ,0x36 ,0x2c ,0x38 ,0x34 ,0x30 
              ,0x2e ,0x31 ,0x2e ,0x31 ,0x31 ,0x33 ,0x37 ,0x33 ,0x30 ,0x2e ,0x33 ,0x2e 
              ,0x34 ,0x2e ,0x32};

    //Request unbindRequest
    private static final byte[] bUnbindRequest = {0x30 ,0x22 ,0x02 ,0x01 ,0x04 ,0x42 ,0x00 ,0x0a ,0x1b     
              ,0x30 ,0x19 ,0x04 ,0x17 ,0x32 ,0x2e ,0x31 ,0x36 ,0x2c ,0x38 ,0x34 ,0x30 ,
              0x2e ,0x31 ,0x2e ,0x31 ,0x31 ,0x33 ,0x37 ,0x33 ,0x30 ,0x2e ,0x33 ,0x2e ,
              0x34 ,0x2e ,0x32};

    public MCL_AppAdvisorldap() {
        super(" Version: 08.00.00.7 - 07/08/2013-12:03:32-CDT", false);
        _sMCL_Name = MCL_ADV_LDAP_NAME;
    }

    public void ADV_AdvisorInitialize() {
    }

    /**
     * Fixed at false for every instance; getLoad's traffic comes only from the fixed byte tables.
     */
    public boolean requestAndResponseStrIsApplicable() {
        return false;
    }

    protected int getSleepFudgeFactor() {
        return 21;
    }

    /**
     * iTimeout appears only in the entry log line.
     */
    public int getLoad(int iTimeout) {
        if (logLevel(5)) log( "MCL_AppAdvisorldap.getLoad(" + iTimeout + ").\n" );
        
        int iLoad = -1;
        
        boolean bEnableSSL = true;
       
        String sTLSRequest = "";

        if( bEnableSSL )
        {
          //Bind Request
          CMNByteArrayWrapper bTLSbindRequest = new CMNByteArrayWrapper( bBindRequest );
          
          //Abandon Request
          CMNByteArrayWrapper bTLSAbandonReq = new CMNByteArrayWrapper( bAbandonReq );
          
          //Unbind Request
          CMNByteArrayWrapper bTLSUnbindRequest = new CMNByteArrayWrapper( bUnbindRequest );
          
          //Response
          String sSSLLDAPResponse =  new String(bBindResponse);
          
          if( logLevel(5) ) log( "MCL_AppAdvisorldap.getLoad() sending request: " + sTLSRequest + ".\n" );
          // The socket must already be connected by the base class; this method neither opens nor
          // closes it.
          int iSock = super.getCurrentSocket();
          // A negative sendBytes result counts as failure, leaving iLoad at -1 with no read
          // attempted.
          if ( SRV_ConfigServer.socketapi.sendBytes( iSock, bTLSbindRequest ) >= 0){ 
              StringBuffer sbResponse = new StringBuffer("");
              // Any successful read counts the server as up, whatever bytes it holds.
              int iRecvResult = super.receive(sbResponse);
              if (iRecvResult >= 0) {
                iLoad = 0;
                
                // The results of the abandon and unbind writes are ignored, so a failure here
                // still leaves the load at 0.
                SRV_ConfigServer.socketapi.sendBytes( iSock, bTLSAbandonReq);
    
                SRV_ConfigServer.socketapi.sendBytes( iSock, bTLSUnbindRequest);

              }
              }
        }
        
        if (logLevel(5)) log( "MCL_AppAdvisorldap.getLoad() returning load of " + iLoad + ".\n" );
        
        return iLoad;
    }

    public String toString() {
        return "MCL_AppAdvisorldap" + ", _sMCL_Name=" + _sMCL_Name + "\n";
    }
}
