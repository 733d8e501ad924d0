/**
 * Lists every responding printer in the table until end() is called. Unlike PrinterIdentifier it
 * applies no match condition.
 */
public class TableBuilder extends Thread {
	
	// Private Variables
	private IPDiscoveryGUI ipDUI; // IP Table Manipulation Object
	private volatile boolean stop = false; // Boolean Variable To Test If The Thread Is Still Running
	private PacketBuilder pMaker = new PacketBuilder(); // Variable To Handle Sending Detection Packets
	
	// Constructor
	public TableBuilder(IPDiscoveryGUI ipdg) {
		super("TableBuilder");
		ipDUI = ipdg;
	}
	
	// Main Loop
	public void run() {
		// Clearing the table first means each run shows only the printers that answer during that
		// run.
		ipDUI.resetTable(); // Get Rid Of Existing Table
		pMaker.resetACKs(); // Remove All Unanswered Packets (If Pressed Enough To Create Two Broadcasts In Same Entry)
		pMaker.getPackets(); // Prepare To Receive More Packets
		
		// Loop Until The User Terminates The Search
		while(!stop) {
			IPTableEntry printer = pMaker.discover();
			
			// Add Printer To Table When Informed Of Discovery
			if(printer != null) {
				ipDUI.addPrinter(printer); // Add Information To The Table
				pMaker.ackPrinter(); // Do Not Deal With This Printer Anymore
			} else {
				// Receive More Packets When No Packets Received Within Timeframe
				pMaker.getPackets();
			}
		}
	}
	
	// Interface For GUI To Stop The Socket When Timing Out
	public void end() {
		pMaker.closeSocket();
		stop = true;
	}
}
