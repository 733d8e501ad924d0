/*AssignedFinder
 * Thread used to verify network printer assignments.
 */
public class AssignedFinder extends Thread{
	//Current Printer to verify, GUI reference
	private IPTableEntry currentPrinter;
	private IPDiscoveryGUI ipDUI;
	
	/*AssignedFinder
	 * Constructor, saves printer and GUI references.
	 * Arguments:
	 * 			ipdg - The IP Discovery GUI
	 * 			printer - The printer to verify
	 */
	public AssignedFinder(IPDiscoveryGUI ipdg, IPTableEntry printer){
		super("AssignedFinder");
		currentPrinter = printer;
		ipDUI = ipdg;
	}
	
	/*run
	 * Waits for the assigned printer to change and
	 * sends packets to verify the new value.
	 */
	public void run(){
		boolean found=false;
		int attempts=0;
		
		//Wait for printer to change
		try{
			// A fixed 22-second wait gives the printer time to apply its new settings. An
			// interrupt just ends the wait early.
			Thread.sleep(22000);
		}catch(Exception e){}
		
		//Make the packet maker ignore any previous ACK's and start discovering
		PacketBuilder pMaker = new PacketBuilder();
		// Acknowledgements received before this point are discarded so they cannot count as
		// confirmation.
		pMaker.resetACKs();
		pMaker.getPackets();	//Send the REQUEST
		// At most 20 resends. Only empty replies count as attempts, so non-matching replies keep
		// the loop going without using up the budget.
		while(!found && attempts < 20){
			IPTableEntry received = pMaker.discover();	//REPLY
			
			if(received!= null){
				//Verify the printer change
				if(received.equals(currentPrinter)){
					found=true;
				}
			}else{
				//Keep trying to send packets
				pMaker.getPackets();
				attempts++;
			}
		}
			
		//Report the result
		if(found){
			ipDUI.doneAssigning(currentPrinter);
		}else{
			ipDUI.assignmentFailed(currentPrinter);
		}
	}
}
