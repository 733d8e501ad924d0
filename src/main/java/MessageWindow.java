/*
 * Shows a modal, centered dialog with one line of text and an OK button, and closes only through
 * that button, since the window's own close control is set to do nothing.
 */
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class MessageWindow extends JDialog implements ActionListener{

	private static final long serialVersionUID = -4948013792520063671L;

	private JButton okButton;
	private JLabel message;

	public MessageWindow(String info){
		// A null owner with modal true makes setVisible(true) block the caller until OK is
		// pressed.
		super((Frame)null, true);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		getContentPane().setLayout(new GridBagLayout());

		GridBagConstraints componentSizer = new GridBagConstraints();

		message = new JLabel (info);
		componentSizer.fill = GridBagConstraints.BOTH;
		componentSizer.weightx = 1.0;
		componentSizer.weighty = 1.0;
		componentSizer.insets = new Insets(10,10,10,10);
		getContentPane().add(message, componentSizer);

		okButton = new JButton("OK");
		okButton.addActionListener(this);
		componentSizer.fill = GridBagConstraints.NONE;
		componentSizer.gridy = 1;
		componentSizer.weightx = 1.0;
		componentSizer.weighty = 1.0;
		componentSizer.insets=new Insets(0,10,10,10);
		getContentPane().add(okButton, componentSizer);

		Dimension screen = getToolkit().getScreenSize();
		// Packing first gives the dialog its real size, which the centering arithmetic below
		// needs.
		pack();
		Dimension size = getSize();
		setLocation(screen.width/2 - size.width/2, screen.height/2 - size.height/2);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A button's action command defaults to its label, here "OK".
		if (e.getActionCommand() == "OK")
		{
			setVisible(false);
			dispose();
		}
	}
}
