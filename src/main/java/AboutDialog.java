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

public class AboutDialog extends JDialog{
	private static final long serialVersionUID = -9079019392203368572L;

	/*AboutDialog
	 * Displays the application version and copyright information.
	 */
	public AboutDialog(IPDiscoveryGUI ipdg){
		// Modal, so the parent window takes no input until OK closes this dialog.
		super(ipdg,true);
		setTitle("About");
		// The window's close button releases the dialog as OK does.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);
		getContentPane().setLayout(new BorderLayout());
		
		//Setup about text box
		JTextArea helpDisplay = new JTextArea();
		helpDisplay.setEditable(false);
		helpDisplay.setLineWrap(true);
		helpDisplay.setWrapStyleWord(true);
		helpDisplay.setText("Contoso IP Discovery Application Version "+IPDiscoveryGUI.VERSION
				+ "\n\nCopyright (C) 2017 Contoso Ltd - All rights reserved.");
		JScrollPane displayScroll = new JScrollPane(helpDisplay);
		// Line wrapping already fits the text to the width, so only a vertical scroll bar is ever
		// needed.
		displayScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		displayScroll.setPreferredSize(new Dimension(250,250));
		
		//Add OK button
		Container buttonPanel = new Container();
		buttonPanel.setLayout(new FlowLayout());
		JButton okButton = new JButton("OK");
		okButton.setSize(Properties.BUTTON_DIM);
		okButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		//Add the button
		buttonPanel.add(okButton);
		
		//Add the components
		getContentPane().add(displayScroll, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		
		//Display dialog in the middle of the screen
		pack();
		// Read the size only after pack(); before it the size is 0x0 and the dialog would not be
		// centered. For example, a 1920x1080 screen and a 300x300 dialog put it at (810,390).
		Dimension size = this.getSize();
		Dimension screen = getToolkit().getScreenSize();
		setLocation((screen.width/2)-(size.width/2),(screen.height/2)-(size.height/2));		
	}
}
