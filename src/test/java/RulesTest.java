/*
 * Checks the rules the jobs rest on: the address and port checks at their edges, how an
 * IPTableEntry prints its fields and which fields decide its equality, and PacketBuilder's packets
 * as the printers listed in JobsTest.PRINTERS answer them. The network tests open their own
 * PacketBuilder, clear acks before discovery, read answers with discover() until it returns null,
 * and close the socket afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

/**
 * The rules the jobs rest on: address and port checks, a printer's address text and identity, and
 * the packets of PacketBuilder as the printer stand-in of stubs/ answers them.
 */
public class RulesTest {

	@Test
	public void addressesAndPortsAreCheckedAtTheirEdges() {
		// Each octet may be 0 to 255. A missing, extra or empty octet, letters, a sign or four
		// digits all fail, as does the empty string; ports run from 0 to 65535.
		for (String good : new String[] { "0.0.0.0", "255.255.255.255", "10.77.0.1" })
			assertTrue(good, Properties.verifyAddress(good));
		for (String bad : new String[] { "256.0.0.1", "1.2.3", "1.2.3.4.5", "1..2.3", "a.b.c.d", "1.2.3.-1", "1.2.3.4444", "" })
			assertFalse(bad, Properties.verifyAddress(bad));
		for (String good : new String[] { "0", "65535" })
			assertTrue(good, Properties.verifyPort(good));
		for (String bad : new String[] { "-1", "65536", "9100a", "" })
			assertFalse(bad, Properties.verifyPort(bad));
	}

	@Test
	public void aPrinterShowsItsAddressesAndIsKnownBySerialAndMac() {
		IPTableEntry printer = new IPTableEntry("30170000101", 0x25700a1b01L, "192.168.200.255", "0.0.0.0", "172.16.0.1",
				"192.168.200.255", "255.255.128.0", 9100, false, 1);
		assertEquals("192.168.200.255", printer.getIP());
		assertEquals("172.16.0.1", printer.getGateway());
		assertEquals("255.255.128.0", printer.getSubnet());
		assertEquals("0x25700a1b01", printer.getMACString());
		// Differs in every value but serial and MAC, so equality and the hash code rest on those
		// two alone.
		IPTableEntry twin = new IPTableEntry("30170000101", 0x25700a1b01L, 1, 2, 3, 4, 5, 6, true, 2);
		assertEquals(printer, twin);
		assertTrue("an equal entry is found in a hash set", new HashSet<IPTableEntry>(Arrays.asList(printer)).contains(twin));
		assertNotEquals(printer, new IPTableEntry("30170000101", 0x25700a1b02L, "192.168.200.255", "0.0.0.0", "172.16.0.1",
				"192.168.200.255", "255.255.128.0", 9100, false, 1));
		assertNotEquals(printer, new IPTableEntry("30170000102", 0x25700a1b01L, "192.168.200.255", "0.0.0.0", "172.16.0.1",
				"192.168.200.255", "255.255.128.0", 9100, false, 1));
	}

	@Test
	public void discoveryResponsesCarryEachPrinterSettings() throws Exception {
		// Called directly, since JobsTest's class setup does not run for this class.
		JobsTest.insideTestNetwork();
		// A 1 s timeout lets the discover loop end soon after the last answer.
		Config.setSocketTimeout(1);
		Map<String, IPTableEntry> found = discoverAll();
		assertEquals(JobsTest.PRINTERS.size(), found.size());
		for (String[] p : JobsTest.PRINTERS) {
			IPTableEntry printer = found.get(p[0]);
			assertNotNull(p[0], printer);
			assertEquals(Long.decode(p[1]).longValue(), printer.getMAC());
			assertEquals(p[2], printer.getIP());
			assertEquals(p[3], printer.getServer());
			assertEquals(p[4], printer.getGateway());
			assertEquals(p[5], printer.getBroadcast());
			assertEquals(p[6], printer.getSubnet());
			assertEquals(Integer.parseInt(p[7]), printer.getPort());
			assertEquals(Boolean.parseBoolean(p[8]), printer.getDHCPEnabled());
			assertEquals(Integer.parseInt(p[9]), printer.getType());
		}

		// A response longer than the 128-byte buffer is read by its first bytes
		PacketBuilder packets = new PacketBuilder();
		// 200 bytes: function, type 1, an 11-byte serial at 8, a 6-byte MAC at 19 and the IP at
		// 25, then zeros.
		ByteBuffer response = ByteBuffer.allocate(200).putInt(PacketBuilder.IP_DISCOVERY_RESPONSE).putInt(1);
		response.put("30170000109".getBytes()).put(new byte[] { 0, 0x25, 0x70, 0x0a, 0x1b, 0x09 }).put(new byte[] { 10, 77, 0, 29 });
		// The socket's local port is private, so it is read by reflection to send the packet
		// straight to it over loopback.
		Field socket = PacketBuilder.class.getDeclaredField("socket");
		socket.setAccessible(true);
		try (DatagramSocket sender = new DatagramSocket()) {
			sender.send(new DatagramPacket(response.array(), 200, InetAddress.getLoopbackAddress(),
					((DatagramSocket) socket.get(packets)).getLocalPort()));
		}
		IPTableEntry longer = packets.discover();
		packets.closeSocket();
		assertNotNull(longer);
		assertEquals("30170000109 0x25700a1b09", longer.toString());
		assertEquals("10.77.0.29", longer.getIP());
	}

	@Test
	public void anAcknowledgedPrinterIsSilentUntilAcksAreCleared() throws Exception {
		JobsTest.insideTestNetwork();
		Config.setSocketTimeout(1);
		PacketBuilder packets = new PacketBuilder();
		// Clears any ack left by an earlier test before the first discovery.
		packets.resetACKs();
		packets.getPackets();
		IPTableEntry first = packets.discover();
		assertNotNull(first);
		// The test expects this to ack the printer just read, so that printer stops answering.
		packets.ackPrinter();
		while (packets.discover() != null)
			; // the other answers to the first discovery
		// A second discovery must bring every printer but the acked one.
		packets.getPackets();
		int answers = 0;
		for (IPTableEntry printer; (printer = packets.discover()) != null; answers++)
			assertNotEquals(first, printer);
		assertEquals(JobsTest.PRINTERS.size() - 1, answers);
		packets.closeSocket();
		// discoverAll clears the acks again, so the acked printer answers once more.
		assertTrue("a cleared ack answers again", discoverAll().containsKey(first.getSerial()));
	}

	/** Clears all acks, sends one discovery and collects the answers by serial. */
	private static Map<String, IPTableEntry> discoverAll() {
		PacketBuilder packets = new PacketBuilder();
		packets.resetACKs();
		packets.getPackets();
		Map<String, IPTableEntry> found = new HashMap<String, IPTableEntry>();
		// Ends when discover returns null; a second answer with the same serial replaces the
		// first.
		for (IPTableEntry printer; (printer = packets.discover()) != null;)
			found.put(printer.getSerial(), printer);
		packets.closeSocket();
		return found;
	}
}
