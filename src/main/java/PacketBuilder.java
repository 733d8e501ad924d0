/*
 * Builds and parses fixed-layout UDP packets in one shared byte buffer, sends them on port 30718
 * to each broadcast address of the host's up, non-loopback interfaces, and reads replies on the
 * same socket. Each public operation writes a function code into bytes 0-3 and its fields at the
 * offsets below, then broadcastPackets walks the address list, pointing DESTINATION at each
 * address, sizing a packet from the function code in makePacket and sending it. Replies land back
 * in the same buffer through receive, and discover turns a discovery response into an IPTableEntry
 * using the offsets assign writes. Because the buffer is shared, each operation overwrites what
 * the last one left.
 */
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class PacketBuilder {

	private static final int IP_DISCOVERY_PORT = 30718; 

	private static final int FUNCTION_OFFSET = 0;
	/**
	 * Layout: function 0-3, type 4-7, serial 8-18, MAC 19-24, IP 25-28, server 29-32, gateway
	 * 33-36, broadcast 37-40, subnet 41-44, port 45-48, DHCP flag at 49.
	 */
	private static final int TYPE_OFFSET = FUNCTION_OFFSET + 4;
	private static final int SERIAL_OFFSET = TYPE_OFFSET + 4;
	private static final int MAC_OFFSET = SERIAL_OFFSET + 11;
	/**
	 * Command text starts at byte 25, where an assign packet's IP field sits; a packet carries one
	 * or the other, chosen by its function code.
	 */
	private static final int COMMAND_OFFSET = MAC_OFFSET + 6;
	private static final int IP_OFFSET = MAC_OFFSET + 6;
	private static final int SERVER_OFFSET = IP_OFFSET + 4;
	private static final int GATEWAY_OFFSET = SERVER_OFFSET + 4;
	private static final int BROADCAST_OFFSET = GATEWAY_OFFSET + 4;
	private static final int SUBNET_OFFSET = BROADCAST_OFFSET + 4;
	private static final int PORT_OFFSET = SUBNET_OFFSET + 4;
	private static final int DHCP_OFFSET = PORT_OFFSET + 4;

	protected static final int IP_ADDRESS = IP_OFFSET;
	protected static final int SERVER_ADDRESS = SERVER_OFFSET;
	protected static final int GATEWAY_ADDRESS = GATEWAY_OFFSET;
	protected static final int BROADCAST_ADDRESS = BROADCAST_OFFSET;
	protected static final int SUBNET_ADDRESS = SUBNET_OFFSET;

	//Function Integers
	protected static final int IP_DISCOVERY = 1;
	protected static final int IP_ACK = 2;
	protected static final int IP_ASSIGN = 3;
	protected static final int IP_CLEAR_ACK = 4;
	protected static final int IP_COMMAND = 5;
	protected static final int IP_DISCOVERY_RESPONSE = 6;

	// Packet sizing
	private static final int DISCOVERY_PACKET_SIZE = 4;
	/**
	 * Sizes follow the layout: an ack ends after the MAC at byte 25, an assign after the DHCP byte
	 * at 50, and a command packet adds the command's byte length to 25.
	 */
	private static final int ACK_PACKET_SIZE = 25;
	private static final int CLEAR_ACK_PACKET_SIZE = 4;
	private static final int ASSIGN_PACKET_SIZE = 50;
	private static final int COMMAND_PACKET_SIZE = 25;

	// Byte masks
	private static final int FIRST_BYTE = 0xFF000000;
	private static final int SECOND_BYTE = 0x00FF0000;
	private static final int THIRD_BYTE = 0x0000FF00;
	private static final int FOURTH_BYTE = 0x000000FF;

	// Size of entities in packet
	private static final int FUNCTION_SIZE = 4;
	private static final int SERIAL_SIZE = 11;
	private static final int ADDRESS_SIZE = 4;
	private static final int MAC_SIZE = 6;
	private static final int PORT_SIZE = 4;
	private static final int TYPE_SIZE = 4;

	private static final int DEFAULT_SIZE = 128;

	private String command;
	
	private byte dataBuffer[];
	private DatagramPacket packet = null;
	private DatagramSocket socket;
	private List<InetAddress> myBroadcastAddresses = new ArrayList<InetAddress>();
	/**
	 * Static, so every instance shares it: each constructor sets it to the first broadcast
	 * address, and each broadcast leaves it at the last address sent to.
	 */
	protected static InetAddress DESTINATION;

	/*
	 * Constructors
	 */
	public PacketBuilder()
	{
		dataBuffer = new byte[DEFAULT_SIZE];
		try{
			myBroadcastAddresses = listAllBroadcastAddresses();
		}catch (Exception e){
			e.printStackTrace();
		}
		try{
			socket = new DatagramSocket();
			socket.setSoTimeout(Config.getSocketTimeout()*Properties.ONE_SECOND);
			// If the address list is empty, this throws and socket is closed and left null.
			DESTINATION = myBroadcastAddresses.get(0);
		}catch (Exception e){
			e.printStackTrace();
			if (socket != null)
				socket.close();
			socket = null;
		}
	}

	public PacketBuilder(int size){
		// Sizes at or below 128 get the 128-byte default, so the buffer is never shorter than
		// that.
		if(size > DEFAULT_SIZE)
			dataBuffer = new byte[size];
		else
			dataBuffer = new byte[DEFAULT_SIZE];
		
		try{
			myBroadcastAddresses = listAllBroadcastAddresses();
		}catch (Exception e){
			e.printStackTrace();
		}
		try{
			socket = new DatagramSocket();
			socket.setSoTimeout(Config.getSocketTimeout()*Properties.ONE_SECOND);
			DESTINATION = myBroadcastAddresses.get(0);
		}catch (Exception e){
			e.printStackTrace();
			if (socket != null)
				socket.close();
			socket = null;
		}
	}

	List<InetAddress> listAllBroadcastAddresses() throws SocketException {
		List<InetAddress> broadcastList = new ArrayList<InetAddress>();
		Enumeration<NetworkInterface> interfaces 
		= NetworkInterface.getNetworkInterfaces();
		while (interfaces.hasMoreElements()) {
			NetworkInterface networkInterface = interfaces.nextElement();

			if (networkInterface.isLoopback() || !networkInterface.isUp()) {
				continue;    // Don't want to broadcast to the loopback or down interfaces
			}

			List<InterfaceAddress> addresses = networkInterface.getInterfaceAddresses();
			Iterator<InterfaceAddress> it = addresses.iterator();

			while (it.hasNext()) {
				InterfaceAddress currentAddr = it.next();

				if (currentAddr != null) {
					// getBroadcast returns null for an IPv6 address, so the list can hold nulls;
					// broadcastPackets skips them.
					broadcastList.add(currentAddr.getBroadcast()); 
				}
			}
		}
		return broadcastList;
	}

	private void broadcastPackets() {
		Iterator<InetAddress> broadcastAddressIterator = myBroadcastAddresses.iterator();
		while( broadcastAddressIterator.hasNext() ){
			InetAddress nextAddress = broadcastAddressIterator.next();
			
			if (nextAddress != null)
			{
				// DESTINATION must be set before makePacket, which reads it when building the
				// packet.
				DESTINATION = nextAddress;
				makePacket();
				sendPacket();
			}
		}
	}
	
	/*
	 * Public functions
	 */
	public void assign(IPTableEntry current) {

		addFunction(IP_ASSIGN);
		addPrinterType(current.getType());
		addSerial(current.getSerial().getBytes());
		addMAC(current.getMAC());
		try{
			// getByName on dotted text parses it without a name lookup, and getAddress gives the
			// four bytes high octet first.
			InetAddress printerAddress = InetAddress.getByName(current.getIP());
			addAddress(printerAddress.getAddress(), IP_OFFSET);
			printerAddress = InetAddress.getByName(current.getServer());
			addAddress(printerAddress.getAddress(), SERVER_OFFSET);
			printerAddress = InetAddress.getByName(current.getGateway());
			addAddress(printerAddress.getAddress(), GATEWAY_OFFSET);
			printerAddress = InetAddress.getByName(current.getBroadcast());
			addAddress(printerAddress.getAddress(), BROADCAST_OFFSET);
			printerAddress = InetAddress.getByName(current.getSubnet());
			addAddress(printerAddress.getAddress(), SUBNET_OFFSET);

			int port = current.getPort();
			// Zero or negative ports are sent as 0.
			if (port > 0)
				addPort(port);
			else
				addPort(0);

			addDHCPEnabled(current.getDHCPEnabled());
		}catch (Exception e){
			// A half-filled assign packet is not sent.
			e.printStackTrace();
			return;
		}
		
		broadcastPackets();
		// Runs after the broadcast: sendCommand rewrites the function code and writes its text
		// from byte 25, over the IP field just sent.
		sendCommand("^D390)1\r\n");
		
	}

	public void ackPrinter() {
		addFunction(IP_ACK);		
		broadcastPackets();
	}

	public void getPackets() {
		addFunction(IP_DISCOVERY);
		broadcastPackets();
	}

	public void sendCommand(String command) {
		addFunction(IP_COMMAND);
		addCommand(command);
		
		broadcastPackets();
	}

	public void closeSocket(){
		if (socket != null)
			socket.close();
	}

	public boolean receive(){
		byte[] tempBuffer = new byte[256];
		DatagramPacket tempPacket = new DatagramPacket(tempBuffer, tempBuffer.length, DESTINATION, IP_DISCOVERY_PORT);
		try{
			// The timeout set in the constructor makes this throw when no reply arrives; a null
			// socket throws too, and both give false.
			socket.receive(tempPacket);
		}catch (Exception e){
			return false;
		}
		packet = tempPacket;
		
		int size = tempPacket.getLength();
		byte[] rawData = tempPacket.getData();
		// A reply longer than dataBuffer is cut to its length.
		for(int i = 0; i < size && i < dataBuffer.length; i++){
			dataBuffer[i] = rawData[i];
		}
		return true;
	}

	public IPTableEntry discover(){
		// Timeouts and replies with any function code other than 6 both yield null.
		if (receive())
			if (getFunction() == IP_DISCOVERY_RESPONSE)
				return toIPTableEntry();

		return null;
	}

	public void resetACKs(){
		addFunction(IP_CLEAR_ACK);
		broadcastPackets();
	}

	public int getFunction(){
		//cut out the slice of desired bytes
		byte[] func = new byte[FUNCTION_SIZE];
		for(int i = 0; i < FUNCTION_SIZE; i++){
			func[i] = dataBuffer[i+FUNCTION_OFFSET];
		}

		//convert byte array to int
		return (Properties.bytesToInt(func));
	}

	public IPTableEntry toIPTableEntry(){
		String serial = getSerialNumber();
		long mac = getMACAddress();
		int ip = getAddress(IP_OFFSET);
		int server = getAddress(SERVER_OFFSET);
		int gateway = getAddress(GATEWAY_OFFSET);
		int broadcast = getAddress(BROADCAST_OFFSET);
		int subnet = getAddress(SUBNET_OFFSET);
		int port = getPort();
		boolean dhcpEnabled = getDHCPEnabled();
		int type = getType();

		return new IPTableEntry(serial, mac, ip, server, gateway, broadcast, subnet, port, dhcpEnabled, type);
	}

	/*
	 * Private functions
	 */

	//Packet Building
	private void addFunction(int func){
		int off = FUNCTION_OFFSET;
		// Writes the code high byte first, so IP_ASSIGN (3) becomes 00 00 00 03; the byte cast
		// keeps only the low 8 bits of each shifted value.
		dataBuffer[off++] = (byte)((func & FIRST_BYTE)>>24);
		dataBuffer[off++] = (byte)((func & SECOND_BYTE)>>16);
		dataBuffer[off++] = (byte)((func & THIRD_BYTE)>>8);
		dataBuffer[off++] = (byte)((func & FOURTH_BYTE)>>0);
	}

	private void addPrinterType(int type) {
		int off = TYPE_OFFSET;
		dataBuffer[off++] = (byte)((type & FIRST_BYTE)>>24);
		dataBuffer[off++] = (byte)((type & SECOND_BYTE)>>16);
		dataBuffer[off++] = (byte)((type & THIRD_BYTE)>>8);
		dataBuffer[off++] = (byte)((type & FOURTH_BYTE)>>0);
	}

	private void addSerial(byte[] data){
		int off;
		// Copies every byte of the serial from byte 8; a serial over 11 bytes spills into the MAC
		// field, which assign writes next.
		for(off = 0; off < data.length; off++){
			dataBuffer[off+SERIAL_OFFSET] = data[off];
		}
	}

	private void addMAC(long value){
		byte[] data = Properties.longToBytes(value);

		int off;
		// Copies data[length-3] down to data[0] in reverse order; for an 8-byte array that is six
		// bytes, filling bytes 19-24.
		int i = data.length-3;
		for(off = 0; i >= 0; i--){
			dataBuffer[off+MAC_OFFSET] = data[i];
			off++;
		}
	}

	private void addAddress(byte[] data, int offset){
		for(int off = 0;off < data.length; off++){
			dataBuffer[off+offset] = data[off];
		}
	}

	private void addPort(int port){
		int off = PORT_OFFSET;
		dataBuffer[off++] = (byte)((port & FIRST_BYTE)>>24);
		dataBuffer[off++] = (byte)((port & SECOND_BYTE)>>16);
		dataBuffer[off++] = (byte)((port & THIRD_BYTE)>>8);
		dataBuffer[off++] = (byte)((port & FOURTH_BYTE)>>0);
	}

	private void addDHCPEnabled (boolean enabled){
		int off = DHCP_OFFSET;
		if (enabled)
			dataBuffer[off] = 1;
		else
			dataBuffer[off] = 0;
	}
	
	private void addCommand(String command){
		this.command = command;
		// Kept in command because makePacket needs its length; text longer than the buffer minus
		// 25 bytes (103 for the default size) runs past dataBuffer and throws.
		byte[] com = command.getBytes();
		
		int off = 0;
		for(off = 0; off < com.length; off++){
			dataBuffer[off+COMMAND_OFFSET] = com[off];
		}
	}

	//Packet Reading
	private String getSerialNumber(){
		byte[] ser = new byte[SERIAL_SIZE];
		for(int i = 0; i < SERIAL_SIZE; i++){
			ser[i] = dataBuffer[i+SERIAL_OFFSET];
		}
		return new String(ser);
	}

	private long getMACAddress(){
		byte[] mac = new byte[MAC_SIZE];
		for(int i = 0; i < MAC_SIZE; i++){
			mac[i] = dataBuffer[i+MAC_OFFSET];
		}
		return Properties.bytesToLong(mac);
	}

	private int getAddress(int offset) {
		byte[] ip = new byte[ADDRESS_SIZE];
		for(int i = 0; i < ADDRESS_SIZE; i++){
			ip[i] = dataBuffer[i+offset];
		}
		return Properties.bytesToInt(ip);
	}

	private int getPort() {
		byte[] port = new byte[PORT_SIZE];
		for(int i = 0; i < PORT_SIZE; i++){
			port[i] = dataBuffer[i+PORT_OFFSET];
		}
		return Properties.bytesToInt(port);
	}

	public boolean getDHCPEnabled(){
		// Bytes are signed, so only values 1 to 127 read as true; 0 and 0x80-0xFF read as false.
		if (dataBuffer[DHCP_OFFSET] > 0)
			return true;
		else 
			return false;
	}

	private int getType() {
		byte[] type = new byte[TYPE_SIZE];
		for(int i = 0; i < TYPE_SIZE; i++){
			type[i] = dataBuffer[i+TYPE_OFFSET];
		}
		return Properties.bytesToInt(type);
	}

	//Socket Stuff
	private DatagramPacket makePacket(){
		// The function code already in the buffer picks the length; a 9-byte command gives 25 + 9
		// = 34 bytes, and any other code leaves packet null.
		int func = getFunction();
		packet = null;

		if(func == IP_DISCOVERY)
			packet = new DatagramPacket(dataBuffer, DISCOVERY_PACKET_SIZE, DESTINATION, IP_DISCOVERY_PORT);
		else if (func == IP_ACK)
			packet = new DatagramPacket(dataBuffer, ACK_PACKET_SIZE, DESTINATION ,IP_DISCOVERY_PORT);
		else if (func == IP_ASSIGN)
			packet = new DatagramPacket(dataBuffer, ASSIGN_PACKET_SIZE, DESTINATION, IP_DISCOVERY_PORT);
		else if (func == IP_CLEAR_ACK)
			packet = new DatagramPacket(dataBuffer, CLEAR_ACK_PACKET_SIZE, DESTINATION, IP_DISCOVERY_PORT);
		else if (func == IP_COMMAND)
			packet = new DatagramPacket(dataBuffer, COMMAND_PACKET_SIZE + command.getBytes().length, DESTINATION, IP_DISCOVERY_PORT);

		return packet;
	}

	private void sendPacket(){
		try{
			// Any send error, including a null socket or packet, is dropped so the broadcast loop
			// goes on to the next address.
			socket.send(packet);
		}catch (Exception e){

		}
	}
}
