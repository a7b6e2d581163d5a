package com.ibm.internet.nd.metriccollector;

/**
 * What the collector calls on an advisor.
 */
public interface ADV_Interface {
    public void ADV_AdvisorInitialize();

    /**
     * Probes the target on the advisor's current socket and returns its load: -1 down, 0 up, or
     * a load the server states.
     */
    public int getLoad(int iTimeout);
}
