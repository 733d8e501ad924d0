import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * HelpDialog.java
 * 
 * The main help GUI interface for the IPDiscoveryGUI application.
 */

public class HelpDialog extends JDialog
{	
	private static final long serialVersionUID = -7477073695048251631L;

	/**
	 * Modal dialog owned by the main window, so setVisible(true) blocks until it is closed. The
	 * Help menu builds a new instance each time.
	 */
	public HelpDialog(IPDiscoveryGUI ipdg)
	{
		// Set dialog to modal:
		super(ipdg, true);
		
		setTitle("Help Window");
		// The window's close button releases the dialog as OK does.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		// Set dialog to be not resizable
		setResizable(false);
		// Use a border layout for the dialog content
		getContentPane().setLayout(new BorderLayout());

		// The Display area.
		JTextArea helpDisplay = new  JTextArea();
		// Set the text area to be uneditable
		helpDisplay.setEditable(false);
		// Word wrapping works with the scroll pane's "never" horizontal policy, so long paragraphs
		// fold at word boundaries instead of running off to the right.
		helpDisplay.setLineWrap(true);
		helpDisplay.setWrapStyleWord(true);
		// Set the text to display the help.
		helpDisplay.setText(
				"Norvale IP Discovery Application Version "+IPDiscoveryGUI.VERSION+" Help\n\n" +
				
				"This application is used to locate and assign Ethernet configuration " +
				"options to Ethernet connected and enabled Norvale printers.\n\n\n" +
				
				"Printer Location:\n" +
				"To locate Norvale printers connected on the local area network, " +
				"the following options are provided:\n\n" +
				
				"Search: The \"Search\" button, located on the main interface, can be " +
				"used to search for connected Norvale printers.  Any identified printers " +
				"will be added to the display table interface directly underneith the " +
				"\"Search\" button.  For each located printer, its current IP address, " +
				"MAC address, serial number, and port number settings will be displayed " +
				"to uniquely identify them.\n\n" +
				
				"The Locate Menu: The \"Locate\" menu, positioned at the top of the " +
				"IP Discovery Interface, is an additional method that can be used to " +
				"find connected printers.  This menu provides the ability to search for " +
				"all connected printers and certain user supplied printer configurations.\n\n" +
				
				
				"Locate Menu Items:\n" +
				"All Printers: The \"All Printers\" menu item behaves exactly as the" +
				" \"Search\" button described above.\n\n" +
				
				"IP Address: The \"IP Address\" menu item opens a new window for users " +
				"to locate printers based on a supplied printer IP Address.\n\n" +
				
				"MAC Address: The \"MAC Address\" menu item opens a new window for users " +
				"to locate printers based on a supplied printer MAC address.\n\n" +
				
				"Serial Number: The \"Serial Number\" menu item opens a new window for users " +
				"to locate printers based on a supplied printer serial number.\n\n"+
				"Ping: The \"Ping\" menu item opens a new window for users " +
				"to perform a diagnotic check on IP address to ensure that interfaces are" +
				" located there.\n\n\n\n" +
				
				"Value Assigning:\n" +
				"To assign Ethernet configuration values to located Norvale printers" +
				" the following options are provided:\n\n" + 
				
				"Assign: The \"Assign\" button, located on the main interface can be used to " +
				"assign higlighted printers in the display table interface.  To assign " +
				"a printer new Ethernet configurations, highlight it in the table, and " +
				"then click the \"Assign\" button.  This provides a walk-through " +
				"menu for adjusting and assigning the Ethernet values appropriately.\n\n" +
				
				"Double-Click: To quickly assign printers in the display table interface, " +
				"double-click the printer entry.  This provides a power-user assign window " +
				"that can be used to adjust all the Ethernet configuration values simultaneously.  When the" +
				" values have been adjusted, click the \"Assign\" button in the newly displayed window" +
				" for them to take effect."
				);
	
		// The text area sits in a scroll pane so the long help text scrolls vertically inside a
		// fixed-size dialog.
		JScrollPane displayScroll = new JScrollPane(helpDisplay);
		displayScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// pack() below sizes the dialog from this 500x500 preference, not from the length of the
		// text.
		displayScroll.setPreferredSize(new Dimension(500, 500));

		// Create a panel to hold the button
		Container buttonPanel = new Container();
		buttonPanel.setLayout(new FlowLayout());
		
		// The "OK" close button
		JButton okButton = new JButton("OK");
		okButton.setSize(Properties.BUTTON_DIM);
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Hide, then dispose to release the window. Each Help click creates a fresh
				// dialog, so without dispose the old ones would stay allocated.
				setVisible(false);
				dispose();
			}
		});
		
		buttonPanel.add(okButton);
		
		// Add the text area and the button panel to the GUI
		getContentPane().add(displayScroll, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		
		// Set the size of the dialog
		pack();
		
		// Add code to have the window in the middle of the screen:
		Dimension size = getSize();
		// getSize() is read after pack(). Before pack it would be 0x0, and the dialog would not be
		// centred.
		Dimension screen = getToolkit().getScreenSize();
		// Centres the dialog. Example: a 1920x1080 screen and a 520x560 dialog give (960-260,
		// 540-280) = (700, 260).
		setLocation (screen.width / 2 - size.width / 2, screen.height / 2 - size.height / 2);
	}
}
