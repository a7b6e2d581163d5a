package com.ibm.internet.nd.metriccollector;

import java.io.PrintStream;

/**
 * The start: java -jar <jar> ADVISOR HOST PORT [INTERVAL] runs the advisor MCL_AppAdvisor +
 * ADVISOR against HOST:PORT and prints "ADVISOR HOST:PORT load N" once, or every INTERVAL seconds.
 */
public class MCL_MetricCollector {
    static final String MCL_USAGE = "usage: java -jar <jar> ADVISOR HOST PORT [INTERVAL]"
            + " (ADVISOR: imap ldap nntp ping pop3 rexec smtp ssl telnet wlm; INTERVAL in seconds)";
    static final int MCL_TIMEOUT_MS = 3000;     // bounds the connect, each receive and the ping

    public static void main(String[] args) throws InterruptedException {
        int iExit = run(args, System.out);
        if (iExit != 0) {
            System.err.println(MCL_USAGE);
            System.exit(iExit);
        }
    }

    /**
     * Runs the cycles and returns 0, or 2 on bad arguments; with an interval it runs until stopped.
     */
    static int run(String[] args, PrintStream oOut) throws InterruptedException {
        MCL_AppAdvisor oAdvisor;
        int iPort, iInterval = -1;
        try {
            if (args.length < 3 || args.length > 4)
                return 2;
            iPort = Integer.parseInt(args[2]);
            if (args.length == 4)
                iInterval = Integer.parseInt(args[3]);
            oAdvisor = (MCL_AppAdvisor) Class.forName(MCL_AppAdvisor.class.getName() + args[0])
                    .getDeclaredConstructor().newInstance();
        }
        catch (NumberFormatException | ReflectiveOperationException e) {
            return 2;
        }
        oAdvisor._oTarget = new MCL_Target(args[1], iPort, MCL_TIMEOUT_MS);
        oAdvisor.ADV_AdvisorInitialize();
        while (true) {
            oOut.println(args[0] + " " + oAdvisor._oTarget.getTargetId() + " load " + oAdvisor.runCycle(MCL_TIMEOUT_MS));
            if (iInterval < 0)
                return 0;
            Thread.sleep(Math.max(0, iInterval * 1000L - oAdvisor.getSleepFudgeFactor()));
        }
    }
}
