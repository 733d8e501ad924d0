import java.awt.Dimension;

// Class To Manage Some General Functions Of This Program
public class Properties {
	
	// Constants
	protected static final int ONE_SECOND = 1000; // 1 Second == 1000 ms
	protected static final int BYTE_SIZE = 8;
	protected static final int MAX_PORT = 65535; // 0xFFFF
	
	// GUI Functions
	protected static final Dimension BUTTON_DIM = new Dimension(80, 30); // Default Button Size
	
	// Other Functions
	// Convert From Network Byte Structure To Integer
	public static int bytesToInt(byte[] value) {
		// Big-endian: value[0] is the most significant byte, so {0x01, 0x02} gives 258. Only the
		// last four bytes survive the shifts, and an empty array throws.
		int result = 0;
		result |= (value[0]&0xFF);
		for(int i=1;i<value.length;i++) {
			result <<= 8;
			result |= (value[i]&0xFF);
		}
		return result;
	}
	
	// Convert From Network Byte Structure To Long
	public static long bytesToLong(byte[] value) {
		// Same big-endian reading as bytesToInt. Only the last eight bytes survive.
		long result = 0;
		result |= (value[0]&0xFF);
		for(int i=1;i<value.length;i++) {
			result <<= 8;
			result |= (value[i]&0xFF);
		}
		return result;
	}
	
	// Convert From Long To 8 Bytes, Least Significant Byte First
	public static byte[] longToBytes(long value) {
		// Little-endian, the reverse order of bytesToLong: 258 gives {0x02, 0x01, 0, 0, 0, 0, 0,
		// 0}.
		byte[] result = new byte[8];
		for(int i=0;i<result.length;i++) {
			result[i] = (byte)(value&0xFF);
			value >>= 8;
		}
		
		return result;
	}
	
	// Convert Integer To 4 Bytes, Least Significant Byte First
	public static byte[] intToBytes(int value) {
		// Little-endian: 258 gives {0x02, 0x01, 0x00, 0x00}.
		byte[] result = new byte[4];
		for(int i=0;i<result.length;i++) {
			result[i] = (byte)(value&0xFF);
			value >>= 8;
		}
		
		return result;
	}
	
	// Verify Address Is XXX.XXX.XXX.XXX
	public static boolean verifyAddress(String IP) {
		// Local Variables
		int start = 0;
		int i = 0;
		
		// Check For Simple Things Like Length And Number Of Periods
		if((IP.length() < 7) || (IP.length() > 15))
			return false;
		
		// Counts the periods. Exactly three are required before the string is split.
		while((start = IP.indexOf('.', start)) != -1) {
			i++;
			start++;
		}
		
		if(i != 3)
			return false;
		
		// Check Entries For Internet Addressing
		String[] components = new String[4];
		start = i; // Number Of Periods Left To Split On
		i = 0;
		while(start>0) {
			components[i++] = IP.substring(0, IP.indexOf('.'));
			IP = IP.substring(IP.indexOf('.')+1);
			start--;
		}
		components[i] = IP;
		
		// Ensure Entries Are Valid
		for(i=0;i<4;i++)
			try {
				// An empty part between two periods fails parsing and returns false.
				int temp = Integer.parseInt(components[i]);
				if((temp < 0) || (temp > 255))
					return false;
			} catch(NumberFormatException nfe) {
				return false;
			}
		
		// All Check Passed
		return true;
	}
	
	// Verify Port Range
	public static boolean verifyPort(int port) {
		// Accepts 0 to 65535 inclusive, zero included.
		if((port < 0) || (port > Properties.MAX_PORT))
			return false;
		else return true;
	}
	
	// Verify Port Range
	public static boolean verifyPort(String port) {
		int p = 0;
		
		// Check For Valid Integer
		try {
			p = Integer.parseInt(port);
		} catch(NumberFormatException nfe) {
			return false;
		}
		
		// Use Integer Verification
		return Properties.verifyPort(p);
	}
}
