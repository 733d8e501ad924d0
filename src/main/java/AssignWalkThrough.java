import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/*AssignWalkThrough
 * Wizard for assigning network values to network printers.
 */
public class AssignWalkThrough extends JDialog implements ActionListener{
	private static final long serialVersionUID = -3966545825917124888L;
	
	// Dimensions of GUI window
	private static final Dimension GUI_DIM = new Dimension(720,400);
	
	// Indexes into string arrays
	private static final int IP=0;
	private static final int GATEWAY=1;
	private static final int SUBNET=2;
	private static final int PORT=3;
	private static final int DHCP=4;
	private static final int TYPE=5;
	
	// Size of string arrays
	private static final int SIZE=6;
	
	// GUI Components
	private JLabel top;
	/**
	 * steps[TYPE] and prompts[TYPE] are never assigned and stay null.
	 */
	private JLabel[] steps= new JLabel[SIZE];
	private String[] prompts = new String[SIZE];
	private String[] values = new String[SIZE];
	private String serial;
	private long macAddress;
	private JTextArea description;
	private JTextField userValue;
	private int location=0;
	private JButton nextButton, backButton;
	private Font boldFont=new Font("MS Sans Serif",Font.BOLD,11);
	private Font normalFont=new Font("MS Sans Serif",Font.PLAIN,11);
	
	// Reference to the IP Discovery GUI
	private IPDiscoveryGUI ipDUI;
	
	/*AssignWalkThrough
	 * Constructor of the walkthrough.
	 * 
	 * Argument: 
	 * 			ipdg - the IP Discovery GUI
	 * 
	 * Sets up the complex interface for assignment.
	 */
	public AssignWalkThrough(IPDiscoveryGUI ipdg){
		//Setup dialog
		super(ipdg,false);
		this.setTitle("Assign Values");
		
		//Store IP Discovery GUI reference
		ipDUI=ipdg;
		
		getContentPane().setLayout(new BorderLayout());
		
		//Setup labels on side panel
		top=new JLabel("Configure Printer:");
		top.setFont(boldFont);
		steps[IP]=new JLabel("IP Address",SwingConstants.CENTER);
		steps[GATEWAY]=new JLabel("Gateway Address",SwingConstants.CENTER);
		steps[SUBNET]=new JLabel("Subnet Mask",SwingConstants.CENTER);
		steps[PORT]=new JLabel("Port Number",SwingConstants.CENTER);
		steps[DHCP]=new JLabel("DHCP",SwingConstants.CENTER);
		
		//Setup prompt strings
		prompts[IP]="Set the IP Address of the printer:" +
				"\n\nThe IP Address is a unique value that identifies your printer on a network. The address consists of 4 numbers seperated by periods with integer values ranging from 0 to 255." +
				"\nIf you are not sure what this value means, DO NOT modify it!" +
				"\n\nThe IP Address of the printer will be set to:";
		
		prompts[GATEWAY]="Set the Gateway Address of the printer:" +
				"\n\nThe Gateway Address is a value that identies a gateway your printer uses to connect to the server. The address has the same form as an IP address." +
				"\nChanging this value can prevent the printer from communicating with the server. If you are not sure what this value means, DO NOT modify it!" +
				"\n\nThe Gateway Address of the printer will be set to:";
		
		prompts[SUBNET]="Set the Subnet Mask setting of the printer:" +
				"\n\nThe Subnet Mask is a value that identies the subnet your printer is connected to on the network. The value has the same form as an IP address." +
				"\nIf you are not sure what this value means, DO NOT modify it!" +
				"\n\nThe Subnet Mask of the printer will be set to:";
		
		prompts[PORT]="Set the Port Number of the printer:" +
				"\n\nThe Port Number is a value that identifies the port through which applications access the printer. It can be set to any positive integer value." +
				"\nChanging this value can prevent certain applications from communicating with the printer. If you are not sure what this value means, DO NOT modify it!" +
				"\n\nThe Port Number of the printer will be set to:";
		
		prompts[DHCP]="Enable/Disable DHCP mode for the printer:" +
				"\n\nThis will enable or disable DHCP mode.  When DHCP is enabled, the printer will try to" +
				"acquire an IP address from a DHCP server instead of using a statically assigned IP." +
				"\n\nDHCP mode on the printer will be set to:";		
		
		
		//Setup buttons
		Container buttons = new Container();
		buttons.setLayout(new FlowLayout());
		JButton cancelButton=new JButton("Cancel");
		cancelButton.setPreferredSize(Properties.BUTTON_DIM);
		cancelButton.addActionListener(this);
		nextButton=new JButton("Next >");
		nextButton.setPreferredSize(Properties.BUTTON_DIM);
		nextButton.addActionListener(this);
		backButton=new JButton("< Back");
		backButton.setPreferredSize(Properties.BUTTON_DIM);
		backButton.addActionListener(this);
		backButton.setEnabled(false);
		buttons.add(backButton);
		buttons.add(nextButton);
		buttons.add(cancelButton);
		
		//Setup side panel
		JPanel sideBar = new JPanel();
		sideBar.setBackground(new Color(210,210,250));
		sideBar.setPreferredSize(new Dimension(120,200));
		// Seven rows: the heading, five step labels and one spare row.
		sideBar.setLayout(new GridLayout(7,1));
		sideBar.add(top);
		
		// TYPE is skipped because it has no label, and setFont on its null entry would throw. Step
		// 0 starts bold because the wizard opens on it.
		for(int i=0;i<SIZE;++i){
			if(i==0){
				steps[0].setFont(boldFont);
			}else if(i!=TYPE){
				steps[i].setFont(normalFont);
			}else{
				continue;
			}
			sideBar.add(steps[i]);
		}
		
		//Setup content panel
		JPanel content = new JPanel();
		content.setPreferredSize(new Dimension(500,200));
		content.setBackground(Color.WHITE);
		
		// Setup Layout of panel
		GridBagConstraints componentSizer;
		content.setLayout(new GridBagLayout());
		componentSizer=new GridBagConstraints();
		
		// Setup content of panel
		description=new JTextArea();
		description.setEditable(false);
		description.setLineWrap(true);
		description.setWrapStyleWord(true);
		description.setText(prompts[IP]);
		componentSizer.weightx=1.0;
		componentSizer.weighty=1.0;
		componentSizer.fill=GridBagConstraints.BOTH;
		componentSizer.insets=new Insets(20,20,0,20);
		content.add(description,componentSizer);
		
		userValue=new JTextField();
		componentSizer.gridy=1;
		componentSizer.ipadx=80;
		componentSizer.fill=GridBagConstraints.NONE;
		content.add(userValue,componentSizer);
		
		//Add elements to layout
		getContentPane().add(buttons,BorderLayout.SOUTH);
		getContentPane().add(sideBar,BorderLayout.WEST);
		getContentPane().add(content,BorderLayout.CENTER);
		
		//Display dialog in the center of the screen
		Dimension screen = this.getToolkit().getScreenSize();
		// The size is fixed rather than packed, and centering uses GUI_DIM. A 1920x1080 screen
		// gives (600,340).
		this.setSize(GUI_DIM);
		this.setLocation((screen.width/2)-(GUI_DIM.width/2),(screen.height/2)-(GUI_DIM.height/2));
	}
	
	public void setValues(IPTableEntry printer){
		//Get printer data and display the current values in the text box
		serial = printer.getSerial();
		macAddress=printer.getMAC();
		values[IP]=printer.getIP();
		values[GATEWAY]=printer.getGateway();
		values[SUBNET]=printer.getSubnet();
		values[PORT]=Integer.toString(printer.getPort());
		values[TYPE]=Integer.toString(printer.getType());
		if(printer.getDHCPEnabled()){
			values[DHCP]="true";
		}else
		{
			values[DHCP]="false";
		}
		// The wizard starts on the IP step, so the box shows the IP first.
		userValue.setText(values[IP]);
	}
	
	/*actionPerformed
	 * Executes operations based on button presses.
	 * Arguments:  e - the button event
	 */
	public void actionPerformed(ActionEvent e) {
		// Commands are the button labels. The Next button's text is changed to "Assign" on the
		// DHCP step, so that same button sends the "Assign" command there.
		if(e.getActionCommand()=="< Back"){
			//Display previous value
			backStep();
		}else if(e.getActionCommand()=="Next >"){
			//Verify address
			storeCurrentValue();
			// Only the port step uses verifyPort. "Next >" never fires on the DHCP step, so the
			// IP, gateway and subnet steps are checked as addresses.
			if(location==PORT){
				if(Properties.verifyPort(currentValue())){
					nextStep();
				}else{
					MessageWindow valueError = new MessageWindow("The Port \"" + currentValue() + "\" is Invalid!");
					valueError.setVisible(true);
				}
			}else{
				if(Properties.verifyAddress(currentValue())){
					nextStep();
				}else{
					MessageWindow valueError = new MessageWindow("The Address \"" + currentValue() + "\" is Invalid!");
					valueError.setVisible(true);
				}
			}
		}else if(e.getActionCommand()=="Cancel"){
			//Hide and dispose
			setVisible(false);
			dispose();
		}else if(e.getActionCommand()=="Assign"){
			//Store the last value and assign
			storeCurrentValue();
			// Assign has effect only on the last page. values[TYPE] must have been filled by
			// setValues, or parseInt throws here.
			if(location==DHCP){
				setVisible(false);
				boolean dhcp = false;
				// Only the exact text "true", after trimming, enables DHCP. Any other text
				// disables it.
				if(values[DHCP].equals("true")){
					dhcp=true;
				}
				IPTableEntry printer = new IPTableEntry(serial,macAddress,values[IP],"0.0.0.0",
						values[GATEWAY],"0.0.0.0",values[SUBNET],Integer.parseInt(values[PORT]),dhcp,
						Integer.parseInt(values[TYPE]));
				ipDUI.assign(printer);
				dispose();
			}
		}
	}
	
	//Description of private methods is implied in their name and use
	/*backStep
	 * Traverses backward through the steps of configuration.
	 */
	private void backStep(){
		//Save current value and get previous one
		if(location==PORT){
			storeCurrentValue();
		}
		steps[location].setFont(normalFont);
		// This is never reached at step 0, because Back is disabled there and only nextStep
		// enables it.
		description.setText(prompts[--location]);
		userValue.setText(values[location]);
		nextButton.setText("Next >");
		if(location==0){
			backButton.setEnabled(false);
		}
	}
	/*nextStep
	 * Traverses forward through the steps of configuration.
	 */
	private void nextStep(){
		//Go to next step
		steps[++location].setFont(boldFont);
		description.setText(prompts[location]);
		userValue.setText(values[location]);
		backButton.setEnabled(true);
		if(location==DHCP){
			nextButton.setText("Assign");
		}
	}
	
	/*storeCurrentValue
	 * Enters the user's new information to be displayed again.
	 */
	private void storeCurrentValue(){
		// This is stored before validation, so rejected text stays in values and reappears if the
		// step is revisited.
		values[location]=currentValue();
	}
	/*currentValue
	 * Obtains the current value in the text box.
	 */
	private String currentValue(){
		return userValue.getText().trim();
	}
}
