/**
 * Runs one search for a single printer, checking each discovery response against the user's value.
 * The loop has no timeout of its own and stops only through end().
 */
public class PrinterIdentifier extends Thread {
	
	// Search Types That Decide Which Printer Value Gets Checked
	protected static final int IP = 0;
	protected static final int MAC = 1;
	protected static final int SERIAL = 2;
	
	// Private Variables
	private String userAddress;
	private int function;
	
	private IPDiscoveryGUI ipDUI; // Handle This Loading Window
	private PacketBuilder pMaker; // Handle The Creation of Detection Packets
	private volatile boolean stop = false; // Value To End Threads
	
	// Constructor 
	public PrinterIdentifier(IPDiscoveryGUI ipdg, String addr, int column) {
		super("PrinterIdentifier");
		ipDUI = ipdg;
		// The value is matched with compareTo, so the match is exact and case-sensitive.
		userAddress = addr.trim();
		function = column;
	}
	
	// Main Detection
	public void run() {
		boolean found = false; // Toogle If The Printer Is Found
		IPTableEntry printer = null; // IP Object Of The Printer
		pMaker = new PacketBuilder(); // Create The Broadcast Object
		
		// Clearing acknowledgements before receiving keeps responses from an earlier broadcast out
		// of this search.
		pMaker.resetACKs(); // Reset ACK Queue (Remove Pending Packets From Last Broadcast)
		pMaker.getPackets(); // Prepare To Receive Incoming Packets
		
		// Loop Until User Or Timeout Terminates Search
		while(!this.stop) {
			// Check For Valid Responses
			printer = pMaker.discover(); 
			// A null result means nothing is waiting to be inspected, so the else branch asks for
			// more packets.
			if(printer != null) {
				// Check If Found A Certain Printer
				if((function==PrinterIdentifier.IP) && (printer.getIP().compareTo(userAddress) == 0)) {
					AssignWalkThrough assignWindow = new AssignWalkThrough(ipDUI); // Launch Assignment Wizard
					assignWindow.setValues(printer); // Get Printer Values
					assignWindow.setVisible(true); // Display Window
					ipDUI.setStatus("Printer Found!"); // Set Status
					ipDUI.addPrinter(printer); // Add The Printer To The Table
					pMaker.ackPrinter(); // Acknowledge Printer, Add To Know Printers List
					found = true; // Mark Printer As Found
				} else if((function == PrinterIdentifier.MAC) && (printer.getMACString().compareTo(userAddress) == 0)) {
					AssignWalkThrough assignWindow = new AssignWalkThrough(ipDUI); // Launch Assignment Wizard
					assignWindow.setValues(printer); // Get Printer Values
					assignWindow.setVisible(true); // Display Window
					ipDUI.setStatus("Printer Found!"); // Set Status
					ipDUI.addPrinter(printer); // Add The Printer To The Table
					pMaker.ackPrinter(); // Acknowledge Printer, Add To Know Printers List
					found = true; // Mark Printer As Found
				} else if((function==PrinterIdentifier.SERIAL) && (printer.getSerial().compareTo(userAddress) == 0)) {
					AssignWalkThrough assignWindow = new AssignWalkThrough(ipDUI); // Launch Assignment Wizard
					assignWindow.setValues(printer); // Get Printer Values
					assignWindow.setVisible(true); // Display Window
					ipDUI.setStatus("Printer Found!"); // Set Status
					ipDUI.addPrinter(printer); // Add The Printer To The Table
					pMaker.ackPrinter(); // Acknowledge Printer, Add To Know Printers List
					found = true; // Mark Printer As Found
				}
				
				// Acknowledge The Response So It Will Not Be Inspected Again
				pMaker.ackPrinter();
			} else {
				// Prepare To Receive More Packets
				pMaker.getPackets();
			}
		}
		
		// If Did Not Find The Printer Indicate Time Out
		if(!found) {
			ipDUI.setStatus("Printer Not Found");
			if(function == PrinterIdentifier.SERIAL) {
				MessageWindow message = new MessageWindow("Printer with serial number: \"" + userAddress + "\" did not respond!");
				message.setTitle("Timeout!");
				message.setVisible(true);
			} else {
				// typeToString() returns null for an unknown function, and the concatenation then
				// prints "null".
				MessageWindow message = new MessageWindow("Printer with " + typeToString() + ": \"" + userAddress + "\" did not respond!");
				message.setTitle("Timeout!");
				message.setVisible(true);
			}
		}
	}
	
	// Function To End Thread
	public void end() {
		// pMaker is created in run(), so this must not be called before the thread has begun
		// running.
		pMaker.closeSocket(); // Stop Receiving Incoming Packets
		this.stop = true;
	}
	
	/**
	 * Gives the wording used in the timeout message for the current search type, or null for any
	 * other value.
	 */
	private String typeToString() {
		switch(function) {
			case PrinterIdentifier.IP:
				return "IP address";
			case PrinterIdentifier.MAC:
				return "MAC address";
			case PrinterIdentifier.SERIAL:
				return "Serial number";
			default:
				return null;
		}
	}
}
