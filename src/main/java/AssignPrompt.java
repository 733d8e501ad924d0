import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/*AssignPrompt
 * Implements a text field used to view and enter network addresses for
 * network printers.
 */
public class AssignPrompt extends JDialog implements ActionListener{
	private static final long serialVersionUID = 1745789821934772262L;
	
	//Constants for GUI layout
	private static final Insets TOP_LEFT = new Insets(10,10,5,5);
	private static final Insets BOTTOM_LEFT = new Insets(5,10,10,5);
	private static final Insets TOP_RIGHT  = new Insets(10,5,5,10);
	private static final Insets BOTTOM_RIGHT= new Insets(5,5,10,10);
	private static final int FIELD_WIDTH=100;
	
	//GUI Components
	private JLabel ipLabel, gatewayLabel, subnetLabel, portLabel;
	private JTextField ipBox, gatewayBox, subnetBox, portBox;
	private JButton okButton, cancelButton;
	
	//Data fields
	private String serial,ip,server,gateway,broadcast,subnet;
	private long mac;
	/**
	 * Both stay -1 until set. Type is only filled by setValues, so without that call -1 is passed
	 * on as the type.
	 */
	private int port=-1, type=-1;
	private boolean dhcpEnabled=false;
	
	//Store a reference to the IP Discovery UI
	private IPDiscoveryGUI ipDUI;
	private JCheckBox dhcpCheckBox;
	
	/*AssignPrompt
	 * Constructor of the assignment GUI.
	 * Sets up the graphical interface.
	 * Arguments:
	 * 		ipdg -	the IP Discovery UI
	 */
	public AssignPrompt(IPDiscoveryGUI ipdg){
		//Setup dialog
		super(ipdg,false);
		this.setTitle("Assign Values");
		getContentPane().setLayout(new BorderLayout());
		
		//Store ip discovery ui
		ipDUI=ipdg;
		
		GridBagConstraints componentSizer;
		
		//Create layout container
		Container display = new Container();
		display.setLayout(new GridBagLayout());
		componentSizer= new GridBagConstraints();
		
		//Setup the text fields labels
		ipLabel = new JLabel("Enter IP Address:      ");
		componentSizer.fill = GridBagConstraints.HORIZONTAL;
		componentSizer.weightx=1;
		componentSizer.weighty=1;
		componentSizer.insets = TOP_LEFT;
		display.add(ipLabel,componentSizer);
		subnetLabel = new JLabel("Enter Subnet Mask:    ");
		// Row 1 is left empty. GridBagLayout gives empty rows no height, so rows 0, 2, 3 and 4 sit
		// next to each other.
		componentSizer.gridy=2;
		display.add(subnetLabel,componentSizer);
		gatewayLabel = new JLabel("Enter Gateway Address:");
		componentSizer.gridy=3;
		display.add(gatewayLabel,componentSizer);
		portLabel = new JLabel("Enter Port Number:    ");
		componentSizer.gridy=4;
		// These insets carry over to every later add that does not replace them.
		componentSizer.insets = BOTTOM_LEFT;
		display.add(portLabel,componentSizer);
		
		//Add text fields for the information
		ipBox = new JTextField();
		ipBox.setText("");
		// The one constraints object is reused. Each field keeps the fill and weights set for the
		// labels and only moves to column 1. GridBagLayout copies the constraints on add, so
		// changing them afterwards does not affect earlier components.
		componentSizer.gridx=1;componentSizer.gridy=0;
		componentSizer.ipadx = FIELD_WIDTH;
		componentSizer.insets = TOP_RIGHT;
		componentSizer.fill = GridBagConstraints.HORIZONTAL;
		display.add(ipBox,componentSizer);
		subnetBox = new JTextField();
		subnetBox.setText("");
		componentSizer.gridy=2;
		display.add(subnetBox,componentSizer);
		gatewayBox = new JTextField();
		gatewayBox.setText("");
		componentSizer.gridy=3;
		display.add(gatewayBox,componentSizer);
		portBox= new JTextField();
		portBox.setText("");
		componentSizer.gridy=4;
		display.add(portBox,componentSizer);
		
		//Setup checkboxes
		dhcpCheckBox = new JCheckBox();
		dhcpCheckBox.setText("DHCP Enabled");
		componentSizer.gridy=6;
		// The checkbox sits in column 1 under the fields and keeps their ipadx padding.
		componentSizer.insets = BOTTOM_RIGHT;
		display.add(dhcpCheckBox,componentSizer);
		
		//Add Assign and Cancel options
		Container buttonPanel = new Container();
		buttonPanel.setLayout(new FlowLayout());
		okButton = new JButton("Assign Values");
		okButton.setSize(Properties.BUTTON_DIM);
		okButton.addActionListener(this);
		cancelButton = new JButton("Cancel");
		cancelButton.setSize(Properties.BUTTON_DIM);
		cancelButton.addActionListener(this);
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		
		//Add the components
		getContentPane().add(display, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		
		//Get dimensions and locate dialog
		Dimension screen = this.getToolkit().getScreenSize();
		// pack() has to run before getSize(), or the centering would use a 0x0 size.
		pack();
		Dimension size = this.getSize();
		setLocation((screen.width/2)-(size.width/2),(screen.height/2)-(size.height/2));
		
	}
	
	/*actionPerformed
	 * Handles button presses in the address box.
	 * Arguments:
	 * 		e - the event that occurred
	 * 
	 * Based on the command of the event, an action is taken.
	 */
	public void actionPerformed(ActionEvent e) {
		// Action commands default to the button labels, so renaming a button changes what it
		// matches here.
		if(e.getActionCommand()=="Assign Values"){
			ip = ipBox.getText().trim();
			server = "0.0.0.0";
			gateway = gatewayBox.getText().trim();
			broadcast = "0.0.0.0";
			subnet = subnetBox.getText().trim();
			try{
				port = Integer.parseInt(portBox.getText().trim());
			}catch(NumberFormatException nfe){
				// An empty or non-numeric port becomes -1 and is checked by verifyPort like any
				// other value.
				port=-1;
			}
			dhcpEnabled = dhcpCheckBox.isSelected();
			
			if(Properties.verifyAddress(ip) && Properties.verifyAddress(server)
				&& Properties.verifyAddress(gateway) && 
				Properties.verifyAddress(broadcast) && 
				Properties.verifyAddress(subnet) &&
				Properties.verifyPort(port))
			{
				// The dialog closes only when every check passes. Otherwise it stays open so the
				// user can correct the fields.
				setVisible(false);

				ipDUI.assign(new IPTableEntry(serial,mac,ip,server,gateway,
						broadcast,subnet,port,dhcpEnabled,
						type));
				dispose();
			}else{
				//Verification failed... notify the user of errors
				if(!Properties.verifyAddress(ip)){
					MessageWindow ipError = new MessageWindow("The IP Address \"" + ip + "\" is Invalid!");
					ipError.setVisible(true);
				}else if(!Properties.verifyAddress(server)){
					MessageWindow serverError = new MessageWindow("The Server Address \"" + server + "\" is Invalid!");
					serverError.setVisible(true);
				}else if(!Properties.verifyAddress(gateway)){
					MessageWindow gatewayError = new MessageWindow("The Gateway Address \"" + gateway + "\" is Invalid!");
					gatewayError.setVisible(true);
				}else if(!Properties.verifyAddress(broadcast)){
					MessageWindow broadcastError = new MessageWindow("The Broadcast Mask \"" + broadcast + "\" is Invalid!");
					broadcastError.setVisible(true);
				}else if(!Properties.verifyAddress(subnet)){
					MessageWindow subnetError = new MessageWindow("The Subnet Mask \"" + subnet + "\" is Invalid!");
					subnetError.setVisible(true);
				}else if(!Properties.verifyPort(port)){
					// Shows the text the user typed rather than the parsed value, which may be -1.
					MessageWindow portError = new MessageWindow("The Port number \"" + portBox.getText().trim() + "\" is Invalid!");
					portError.setVisible(true);
				}
			}
		}else if(e.getActionCommand()=="Cancel"){
			setVisible(false);
			dispose();
		}
	}

	/*setValues
	 * Sets the values inside the GUI fields.
	 * Argument:
	 * 			currentPrinter - the selected printer to pull values from
	 */
	public void setValues(IPTableEntry currentPrinter){
		// Serial, MAC and type have no fields in this dialog. They are only set here, so call this
		// before Assign is pressed.
		serial = currentPrinter.getSerial();
		mac = currentPrinter.getMAC();
		ipBox.setText(currentPrinter.getIP());
		gatewayBox.setText(currentPrinter.getGateway());
		subnetBox.setText(currentPrinter.getSubnet());
		portBox.setText(Integer.toString(currentPrinter.getPort()));		
		dhcpCheckBox.setSelected(currentPrinter.getDHCPEnabled());
		type = currentPrinter.getType();
	}
}
