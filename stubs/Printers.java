// Stand-in for the network printers that IPDiscoveryGUI finds and configures: a device this
// machine lacks, not rebuilt. It plays every printer of a data file on UDP port 30718 with the
// packets of PacketBuilder (big-endian ints; function 0, type 4, serial 8, MAC 19, IP 25,
// server 29, gateway 33, broadcast 37, subnet 41, port 45, DHCP flag 49; command text at 25).
// Run it inside the test network of stubs/lan: java stubs/Printers.java stubs/printers.txt
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class Printers {
	private static final int PORT = 30718;
	private static final int RESPONSE_SIZE = 50;

	// One printer: its current settings, whether it was acknowledged, and the last command text.
	static class Printer {
		String serial;
		long mac;
		int ip, server, gateway, broadcast, subnet, port, type;
		boolean dhcp, acked;
		String command = "";

		public String toString() {
			return serial + " 0x" + Long.toHexString(mac);
		}

		String settings() {
			return "ip " + text(ip) + " server " + text(server) + " gateway " + text(gateway) + " broadcast "
					+ text(broadcast) + " subnet " + text(subnet) + " port " + port + " dhcp " + dhcp;
		}
	}

	public static void main(String[] args) throws Exception {
		List<Printer> printers = new ArrayList<>();
		// One printer a line: serial MAC IP server gateway broadcast subnet port DHCP type
		for (String line : Files.readAllLines(Paths.get(args[0]))) {
			String[] f = line.trim().split("\\s+");
			if (f.length < 10 || f[0].startsWith("#"))
				continue;
			Printer p = new Printer();
			p.serial = f[0];
			p.mac = Long.decode(f[1]);
			p.ip = address(f[2]);
			p.server = address(f[3]);
			p.gateway = address(f[4]);
			p.broadcast = address(f[5]);
			p.subnet = address(f[6]);
			p.port = Integer.parseInt(f[7]);
			p.dhcp = Boolean.parseBoolean(f[8]);
			p.type = Integer.parseInt(f[9]);
			printers.add(p);
		}
		try (DatagramSocket socket = new DatagramSocket(PORT)) {
			System.out.println("printers: listening on UDP " + PORT + " for " + printers);
			byte[] data = new byte[512];
			while (true) {
				DatagramPacket in = new DatagramPacket(data, data.length);
				socket.receive(in);
				ByteBuffer b = ByteBuffer.wrap(data, 0, in.getLength());
				int function = in.getLength() >= 4 ? b.getInt(0) : 0;
				Printer p = in.getLength() >= 25 ? find(printers, b) : null;
				String said;
				if (function == 1) {
					int answered = 0;
					for (Printer each : printers)
						if (!each.acked) {
							byte[] out = response(each);
							socket.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
							answered++;
						}
					said = "discovery from " + in.getAddress().getHostAddress() + ": " + answered + " answered";
				} else if (function == 4) {
					for (Printer each : printers)
						each.acked = false;
					said = "clear ack: all printers answer discovery";
				} else if (p == null) {
					said = "function " + function + ": no printer with that serial and MAC";
				} else if (function == 2) {
					p.acked = true;
					said = "ack " + p + ": stops answering discovery";
				} else if (function == 3 && in.getLength() >= RESPONSE_SIZE) {
					String before = p.settings();
					p.ip = b.getInt(25);
					p.server = b.getInt(29);
					p.gateway = b.getInt(33);
					p.broadcast = b.getInt(37);
					p.subnet = b.getInt(41);
					p.port = b.getInt(45);
					p.dhcp = data[49] != 0;
					said = "assign " + p + ": " + before + " -> " + p.settings();
				} else if (function == 5) {
					p.command = new String(data, 25, in.getLength() - 25, StandardCharsets.ISO_8859_1);
					said = "command " + p + ": " + p.command.replace("\r", "\\r").replace("\n", "\\n");
				} else {
					said = "function " + function + " for " + p + ": ignored";
				}
				System.out.println("printers: " + said);
			}
		}
	}

	// The printer whose serial (11 bytes at 8) and MAC (6 bytes at 19) the packet carries.
	private static Printer find(List<Printer> printers, ByteBuffer b) {
		String serial = new String(b.array(), 8, 11, StandardCharsets.ISO_8859_1);
		long mac = 0;
		for (int i = 19; i < 25; i++)
			mac = (mac << 8) | (b.get(i) & 0xFF);
		for (Printer p : printers)
			if (p.serial.equals(serial) && p.mac == mac)
				return p;
		return null;
	}

	// The discovery response (function 6) that carries a printer's current settings.
	private static byte[] response(Printer p) {
		ByteBuffer b = ByteBuffer.allocate(RESPONSE_SIZE);
		b.putInt(0, 6).putInt(4, p.type);
		byte[] serial = p.serial.getBytes(StandardCharsets.ISO_8859_1);
		for (int i = 0; i < 11 && i < serial.length; i++)
			b.put(8 + i, serial[i]);
		for (int i = 0; i < 6; i++)
			b.put(19 + i, (byte) (p.mac >> (8 * (5 - i))));
		b.putInt(25, p.ip).putInt(29, p.server).putInt(33, p.gateway).putInt(37, p.broadcast);
		b.putInt(41, p.subnet).putInt(45, p.port).put(49, (byte) (p.dhcp ? 1 : 0));
		return b.array();
	}

	private static int address(String dotted) throws Exception {
		return ByteBuffer.wrap(InetAddress.getByName(dotted).getAddress()).getInt();
	}

	private static String text(int address) {
		return (address >>> 24) + "." + (address >> 16 & 0xFF) + "." + (address >> 8 & 0xFF) + "." + (address & 0xFF);
	}
}
