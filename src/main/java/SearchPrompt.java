/*
 * Asks the user for one printer value, an IP address, MAC address or serial number depending on
 * the type passed in, and starts a search for it. Search and Cancel both hide and dispose the
 * window. Search, or Enter in the text box, hands the trimmed text to a PrinterIdentifier thread,
 * wraps that thread in a ProgressMonitor, and gives the monitor to the main GUI to start. The key
 * handlers keep the Search button disabled while the box is empty.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class SearchPrompt extends JFrame implements ActionListener, KeyListener {
	
	private static final long serialVersionUID = 5768984937794717047L;
	private static final Dimension GUI_DIM = new Dimension(720, 400); // Size Of Window
	
	// Search Functions Identifiers
	protected static final int IP = 0;
	protected static final int MAC = 1;
	protected static final int SERIAL = 2;
	
	// Private Variables
	private IPDiscoveryGUI ipDUI; // Printer Table Manipulation Object
	private JTextField userValue; // Text Box For User Input
	private JButton searchButton; // Button To Indicate Search Should Start
	
	/**
	 * Passed unchanged to PrinterIdentifier, so its 0, 1 and 2 must mean the same as that class's
	 * IP, MAC and SERIAL, which hold the same numbers.
	 */
	private int type;
	
	public SearchPrompt(IPDiscoveryGUI ipdg, int searchType) {
		super("Search for a Printer");
		type = searchType;
		ipDUI = ipdg;
		
		// Lay Out Component
		getContentPane().setLayout(new BorderLayout());
		
		// Create Side Bar Component
		JLabel top = new JLabel(); // Content To Display In Sidebar
		top.setText("Search for:");
		top.setFont(new Font("MS Sans Serif", Font.BOLD, 12));
		top.setHorizontalTextPosition(SwingConstants.LEFT);
		
		JLabel step = new JLabel(); // Content To Display In Sidebar
		step.setFont(new Font("MS Sans Serif", Font.BOLD, 11));
		step.setHorizontalTextPosition(SwingConstants.CENTER);
		
		// Create Button Panel
		Container buttons = new Container();
		buttons.setLayout(new FlowLayout());
		
		JButton cancelButton = new JButton("Cancel"); // Quit Button
		cancelButton.addActionListener(this);
		searchButton = new JButton("Search"); // Search Button
		searchButton.addActionListener(this);
		// Stays off until the first keystroke in the text box reaches keyTyped.
		searchButton.setEnabled(false);
		
		buttons.add(searchButton);
		buttons.add(cancelButton);
		
		// Setup Sidebar
		JPanel sideBar = new JPanel();
		sideBar.setBackground(new Color(210, 210, 250));
		sideBar.setPreferredSize(new Dimension(120, 200));
		sideBar.add(top);
		sideBar.add(step);
		
		// Setup Content Of Window
		JPanel content = new JPanel();
		content.setPreferredSize(new Dimension(500, 200));
		content.setBackground(new Color(255, 255, 255));
		content.setLayout(new GridBagLayout());
		GridBagConstraints componentSizer = new GridBagConstraints(); // Grid Component Helper
		
		JTextArea description = new JTextArea();
		description.setEditable(false);
		description.setLineWrap(true);
		description.setWrapStyleWord(true);
		
		// A type outside 0 to 2 matches no branch, so the sidebar step label and the description
		// stay empty.
		if(type == SearchPrompt.IP) {
			step.setText("IP address");
			description.setText("Enter the known IP address of the printer you want to configure.\n\n" +
					"The IP Address is a unique value that identifies your printer on a network. The address consists of " +
					"4 numbers seperated by periods with values from 0 to 255.\n\n" +
					"Enter the IP Address of the printer to search for below:");
		} else if(type == SearchPrompt.MAC) {
			step.setText("MAC address");
			description.setText("Enter the known MAC address of the printer you want to configure.\n\n" +
					"The MAC address is a unique value that corresponds to a hardware identifier for your printer.\n" +
					"It is of the form 0x257xxxxxx.\n\n" +
					"Enter the MAC address below:");
		} else if(type == SearchPrompt.SERIAL) {
			step.setText("Serial number");
			description.setText("Enter the serial number of the printer you want to configure.\n\n" +
					"The serial number is a unique value that identifies your printer. The serial number consists of " +
					"11 digits.\n\n" +
					"Enter the serial number of the printer to search for below:");
		}
		
		componentSizer.gridx = 0;
		componentSizer.gridy = 0;
		componentSizer.weightx = 1;
		componentSizer.weighty = 1;
		componentSizer.gridwidth = 1;
		componentSizer.fill = GridBagConstraints.BOTH;
		componentSizer.insets = new Insets(20,20,0,20);
		content.add(description, componentSizer);
		
		userValue = new JTextField();
		userValue.addKeyListener(this);
		// The same constraints object is reused, so any field not set again, such as gridwidth,
		// keeps its value from the description cell.
		componentSizer.gridx = 0;
		componentSizer.gridy = 1;
		componentSizer.weightx = 1;
		componentSizer.weighty = 1;
		// With fill NONE the field keeps its preferred width, and this adds 80 pixels of internal
		// padding so an address fits.
		componentSizer.ipadx = 80;
		componentSizer.fill = GridBagConstraints.NONE;
		componentSizer.insets = new Insets(0,20,20,20);
		content.add(userValue, componentSizer);
		
		// Add Components To Window
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getContentPane().add(sideBar, BorderLayout.WEST);
		getContentPane().add(content, BorderLayout.CENTER);
		
		// Set Up Window
		Dimension screen = this.getToolkit().getScreenSize(); // Get Windows Screen Size
		setSize(GUI_DIM); // Resize Window
		// Places the window's top-left corner half a window away from the screen centre; on a
		// 1920x1080 screen that gives (960-360, 540-200) = (600, 340).
		setLocation((screen.width/2)-(GUI_DIM.width/2), (screen.height/2)-(GUI_DIM.height/2)); // Center Window
		
		// Force Focus On Text Box
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				userValue.requestFocusInWindow();
			}
		});
	}
	
	public void actionPerformed(ActionEvent e) {
		if(e.getActionCommand() == "Search") {
			setVisible(false);
			// The text gets no format check here; PrinterIdentifier compares it exactly with the
			// printer's IP, MAC string or serial.
			PrinterIdentifier search = new PrinterIdentifier(ipDUI, userValue.getText().trim(), type);
			ProgressMonitor t = new ProgressMonitor(ipDUI, search);
			// The monitor is registered with the GUI before it is started, so the GUI holds it
			// while it runs, for example to stop it.
			ipDUI.setProgressMonitor(t);
			ipDUI.startProgressMonitor();
			// The search keeps running in its own thread after this window is disposed.
			this.dispose();
		} else if(e.getActionCommand() == "Cancel") {
			setVisible(false);
			this.dispose();
		}
	}
	
	public void keyTyped(KeyEvent e) {
		// Every typed character turns the button on, including a deletion that empties the box;
		// keyReleased then turns it back off.
		searchButton.setEnabled(true); // Enable Search Button For Interaction
	}
	
	public void keyReleased(KeyEvent e) {
		// Runs after each key is released, so deleting the last character disables Search again.
		if((userValue.getText().compareTo("") == 0) || (userValue.getText() == null))
			searchButton.setEnabled(false); // Do Not Allow Search If Search Box Is Empty
	}
	
	public void keyPressed(KeyEvent e) {
		// Start The Search When Return Is Pressed In The Text Box
		if(e.getKeyCode() == KeyEvent.VK_ENTER) {
			// The command string must be "Search" to take the search branch.
			ActionEvent aevent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Search");
			// Enter sends the same "Search" command, so it starts the search the same way the
			// button does.
			this.actionPerformed(aevent);
		}
	}

}
