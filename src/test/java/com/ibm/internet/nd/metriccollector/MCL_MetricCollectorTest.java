package com.ibm.internet.nd.metriccollector;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Each advisor's cycle, run through the start against a loopback server socket that plays the
 * service.
 */
class MCL_MetricCollectorTest {
    private String _sSent;      // what the advisor sent before the server's reply

    /** Runs the start once, as main does, and returns the line it printed. */
    private static String start(String... args) throws Exception {
        ByteArrayOutputStream oOut = new ByteArrayOutputStream();
        assertEquals(0, MCL_MetricCollector.run(args, new PrintStream(oOut, true)));
        return oOut.toString().trim();
    }

    /**
     * One connection: writes sGreeting unless null, reads once what the advisor sends, writes
     * sReply unless null, closes. Returns the load that the start printed.
     */
    private int cycle(String sAdvisor, String sGreeting, String sReply) throws Exception {
        try (ServerSocket oServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            FutureTask<String> oPlay = new FutureTask<>(() -> {
                try (Socket oSocket = oServer.accept()) {
                    OutputStream oOut = oSocket.getOutputStream();
                    if (sGreeting != null)
                        oOut.write(sGreeting.getBytes(StandardCharsets.ISO_8859_1));
                    byte[] abIn = new byte[4096];
                    int iRead = Math.max(0, oSocket.getInputStream().read(abIn));
                    if (sReply != null)
                        oOut.write(sReply.getBytes(StandardCharsets.ISO_8859_1));
                    return new String(abIn, 0, iRead, StandardCharsets.ISO_8859_1);
                }
            });
            new Thread(oPlay).start();
            String sPrefix = sAdvisor + " 127.0.0.1:" + oServer.getLocalPort() + " load ";
            String sLine = start(sAdvisor, "127.0.0.1", "" + oServer.getLocalPort());
            assertTrue(sLine.startsWith(sPrefix), sLine);
            _sSent = oPlay.get(10, TimeUnit.SECONDS);
            return Integer.parseInt(sLine.substring(sPrefix.length()));
        }
    }

    private static String bytes(byte[] ab) {
        return new String(ab, StandardCharsets.ISO_8859_1);
    }

    @Test
    void imapReadsTheLoadTagAndLogsOut() throws Exception {
        assertEquals(250, cycle("imap", "* OK ready load=[250]\r\n", "* BYE\r\n"));
        assertEquals("1 logout\r\n", _sSent);
    }

    @Test
    void pop3ReadsTheLoadTagAndQuits() throws Exception {
        assertEquals(250, cycle("pop3", "+OK ready load=[250]\r\n", "+OK bye\r\n"));
        assertEquals("quit\r\n", _sSent);
    }

    @Test
    void smtpQuitsAfterTheGreeting() throws Exception {
        assertEquals(0, cycle("smtp", "220 ready\r\n", "221 bye\r\n"));
        assertEquals("quit\r\n", _sSent);
    }

    @Test
    void nntpQuitsAfterTheGreeting() throws Exception {
        assertEquals(0, cycle("nntp", "200 ready\r\n", "205 bye\r\n"));
        assertEquals("quit\r\n", _sSent);
    }

    @Test
    void telnetReadsTheGreetingAndSendsNothing() throws Exception {
        assertEquals(0, cycle("telnet", "login: ", null));
        assertEquals("", _sSent);
    }

    @Test
    void ldapSendsTheBindRequest() throws Exception {
        assertEquals(0, cycle("ldap", null, bytes(HexFormat.of().parseHex("300c02010161070a010004000400"))));
        assertEquals("30290201016007020103040080000a1b30190417322e31362c3834302e312e3131333733302e332e342e32",
                HexFormat.of().formatHex(_sSent.getBytes(StandardCharsets.ISO_8859_1)));
    }

    @Test
    void sslSendsTheClientHello() throws Exception {
        assertEquals(0, cycle("ssl", null, "\u0016\u0003\u0003"));
        assertEquals(bytes(MCL_AppAdvisorssl.abClientHello), _sSent);
    }

    @Test
    void rexecSendsUserPasswordAndCommand() throws Exception {
        assertEquals(0, cycle("rexec", null, "\u0000Mon Dec 14\n"));
        assertEquals("\0ibmlb\0PASSWORD\0date\0", _sSent);
    }

    @Test
    void wlmSendsSyst() throws Exception {
        assertEquals(0, cycle("wlm", null, "215 UNIX\n"));
        assertEquals("SYST\n", _sSent);
    }

    @Test
    void pingReportsReachability() throws Exception {
        assertEquals("ping localhost:7 load 10", start("ping", "localhost", "7"));
        assertEquals("ping nohost.invalid:7 load -1", start("ping", "nohost.invalid", "7"));
    }

    @ParameterizedTest
    @CsvSource({ "imap, load=[3], 10", "imap, load=[25000], 10000", "imap, ready, 0", "imap, load=[x], 0",
                 "pop3, load=[3], 10", "pop3, load=[25000], 10000", "pop3, ready, 0", "pop3, load=[x], 0" })
    void loadTagIsHeldTo10Through10000(String sAdvisor, String sTag, int iLoad) throws Exception {
        assertEquals(iLoad, cycle(sAdvisor, "OK " + sTag + "\r\n", "BYE\r\n"));
    }

    @Test
    void aClosedPortIsDown() throws Exception {
        int iPort;
        try (ServerSocket oServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            iPort = oServer.getLocalPort();
        }
        for (String sAdvisor : new String[] { "smtp", "wlm", "ldap" })
            assertEquals(sAdvisor + " 127.0.0.1:" + iPort + " load -1", start(sAdvisor, "127.0.0.1", "" + iPort));
    }

    @Test
    void aSilentServerIsDownWithinTheTimeout() throws Exception {
        long lStart = System.nanoTime();
        assertEquals(-1, cycle("telnet", null, null));
        assertTrue(System.nanoTime() - lStart < TimeUnit.MILLISECONDS.toNanos(MCL_MetricCollector.MCL_TIMEOUT_MS + 2000));
    }

    @Test
    void badArgumentsAreRefused() throws Exception {
        PrintStream oOut = new PrintStream(new ByteArrayOutputStream());
        assertEquals(2, MCL_MetricCollector.run(new String[] { "smtp", "127.0.0.1" }, oOut));
        assertEquals(2, MCL_MetricCollector.run(new String[] { "smtp", "127.0.0.1", "x" }, oOut));
        assertEquals(2, MCL_MetricCollector.run(new String[] { "smtp", "127.0.0.1", "25", "x" }, oOut));
        assertEquals(2, MCL_MetricCollector.run(new String[] { "gopher", "127.0.0.1", "25" }, oOut));
    }
}
