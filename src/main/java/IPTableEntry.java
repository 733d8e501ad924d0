/**
 * Holds one network device's settings: serial, MAC, four IPv4 addresses, subnet mask, port, type
 * and DHCP flag. Each address is stored as a 32-bit int whose top byte is the first dotted octet.
 * The string constructor parses dotted text with addressToInt, and the address getters format it
 * back with intToAddress, so text in and text out round-trip. Equality and hashing look only at
 * the MAC's hex text and the serial, so two entries for one device match even when their addresses
 * differ.
 */
public class IPTableEntry {

	// Inet address stuff
	private String serialNumber;
	private long macAddress;
	private int ipAddress;
	private int serverAddress;
	private int gatewayAddress;
	private int broadcastAddress;
	private int subnetMask;
	private int port;
	private int type;
	private boolean dhcpEnabled;

	public IPTableEntry(String serial, long mac, int ip, int server, int gateway, int broadcast, int subnet, int port, boolean dhcpEnabled, int type){
		this.serialNumber = serial;
		this.macAddress = mac;
		this.ipAddress = ip;
		this.serverAddress = server;
		this.gatewayAddress = gateway;
		this.broadcastAddress = broadcast;
		this.subnetMask = subnet;
		this.port = port;
		this.dhcpEnabled = dhcpEnabled;
		this.type = type;
	}

	public IPTableEntry(String serial, long mac, String ip, String server, String gateway, String broadcast, String subnet, int port, boolean dhcpEnabled, int type){
		this.serialNumber = serial;
		this.macAddress = mac;
		this.ipAddress = addressToInt(ip);
		this.serverAddress = addressToInt(server);
		this.gatewayAddress = addressToInt(gateway);
		this.broadcastAddress = addressToInt(broadcast);
		this.subnetMask = addressToInt(subnet);
		this.port = port;
		this.dhcpEnabled = dhcpEnabled;
		this.type = type;
	}

	public String getIP(){
		return intToAddress(ipAddress);
	}

	public String getMACString(){
		// Lower-case hex with no padding or leading zeros, so a MAC of 0x00A1B2C3D4E5 gives
		// "0xa1b2c3d4e5"; equals and hashCode compare this text.
		return "0x" + Long.toHexString(macAddress);
	}

	public long getMAC(){
		return macAddress;
	}

	public String getSerial(){
		return serialNumber;
	}

	public String getServer(){
		return intToAddress(serverAddress);
	}

	public String getGateway(){
		return intToAddress(gatewayAddress);
	}

	public String getBroadcast(){
		return intToAddress(broadcastAddress);
	}

	public String getSubnet(){
		return intToAddress(subnetMask);
	}

	public int getPort(){
		return port;
	}

	public boolean getDHCPEnabled(){
		return dhcpEnabled;
	}

	public int getType(){
		return type;
	}

	public void setSerial(String serial){
		serialNumber = serial;
	}

	public void setIP(int ip){
		ipAddress = ip;
	}

	public void setMAC(long mac){
		macAddress = mac;
	}

	public void setServer (int server){
		serverAddress = server;
	}

	public void setGateway (int gateway){
		gatewayAddress = gateway;
	}

	public void setBroadcast (int broadcast){
		broadcastAddress = broadcast;
	}

	public void setPort (int port){
		this.port = port;
	}

	public void setDHCPEnabled(boolean dhcpEnabled){
		this.dhcpEnabled = dhcpEnabled;
	}

	private String intToAddress(int addr){
		String result = Integer.toString((addr >> 24) & 0xFF);
		result += ("." + Integer.toString((addr >> 16) & 0xFF));
		result += ("." + Integer.toString((addr >> 8) & 0xFF));
		result += ("." + Integer.toString((addr >> 0) & 0xFF));
		return result;
	}
	
	private static int addressToInt(String addr){
		// Expects four dot-separated decimal parts; with no dot, first is -1 and substring throws,
		// and a non-numeric part makes parseInt throw.
		int first = addr.indexOf('.');
		int second = addr.indexOf('.', first +1);
		int third = addr.indexOf('.', second + 1);
		int result = (Integer.parseInt(addr.substring(0, first)) & 0xFF) << 24;
		result += (Integer.parseInt(addr.substring(first + 1, second)) & 0xFF) << 16;
		result += (Integer.parseInt(addr.substring(second + 1, third)) & 0xFF) << 8;
		result += (Integer.parseInt(addr.substring(third + 1)));
		return result;
	}
	
	//overriding the equals() method to compare two IPTableEntry objects
    @Override
    public boolean equals(Object e)  {  
    		if (!(e instanceof IPTableEntry)) return false;
        if (((IPTableEntry)e).getMACString().compareTo(this.getMACString()) != 0) return false;
        if (((IPTableEntry)e).getSerial().compareTo(this.getSerial()) != 0) return false;
        return true;
    }   
    // Built from the same MAC text and serial as equals, so equal entries hash alike.
    @Override
    public int hashCode(){
    	return getMACString().hashCode() * 31 + getSerial().hashCode();
    }
    @Override
    public String toString(){
    	return (this.getSerial() + " " + this.getMACString());
    }
}
