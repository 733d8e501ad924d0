/*
 * Lets the user type a host, runs the system ping command on it in a background thread, and
 * streams its output into a text area. The Ping button stays disabled until a key is typed and
 * goes off again when the field is emptied; Cancel ends any running ping and closes the window.
 * The proc field links the two threads: the worker sets it, and Cancel on the event thread
 * destroys it.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class PingWindow extends JFrame implements ActionListener, KeyListener{

	private static final long serialVersionUID = 6045662952241634048L;

	private static final Dimension INPUT_DIM = new Dimension(100,20);
	private static final Dimension GUI_DIM = new Dimension(500,400);

	private JButton pingButton;
	private JTextField pingAddress;
	private JTextArea outputWindow;
	/**
	 * Volatile because the Ping thread writes it and the event thread reads it on Cancel; it holds
	 * only the most recently started ping.
	 */
	private volatile Process proc;

	public PingWindow(String title){
		super(title);

		getContentPane().setLayout(new BorderLayout());

		Container inputPanel = new Container();
		inputPanel.setLayout(new FlowLayout());

		pingAddress = new JTextField();
		pingAddress.setPreferredSize(INPUT_DIM);
		pingAddress.addKeyListener(this);
		pingButton = new JButton("Ping");
		pingButton.setEnabled(false);
		pingButton.setPreferredSize(Properties.BUTTON_DIM);
		pingButton.addActionListener(this);
		JButton cancelButton = new JButton("Cancel");
		cancelButton.setPreferredSize(Properties.BUTTON_DIM);
		cancelButton.addActionListener(this);

		inputPanel.add(pingAddress);
		inputPanel.add(pingButton);
		inputPanel.add(cancelButton);

		outputWindow = new JTextArea();
		outputWindow.setEditable(false);
		JScrollPane outputScroll = new JScrollPane(outputWindow);

		getContentPane().add(inputPanel, BorderLayout.NORTH);
		getContentPane().add(outputScroll, BorderLayout.CENTER);

		Dimension window = getToolkit().getScreenSize();
		setSize(GUI_DIM);
		setLocation(window.width/2 - GUI_DIM.width/2, window.height/2 - GUI_DIM.height/2);

		SwingUtilities.invokeLater(new Runnable(){
			@Override
			public void run(){
				pingAddress.requestFocusInWindow();
			}
		});
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand() == "Ping"){
			// Each click starts its own thread; the address text is read and trimmed here, on the
			// event thread.
			Ping pingMachine = new Ping(pingAddress.getText().trim(), outputWindow);
			pingMachine.start();
		}
		if (e.getActionCommand() == "Cancel")
		{
			// Ends a running ping; its streams close, and the thread reading them ends.
			if (proc != null)
				proc.destroy();
			setVisible(false);
			dispose();
		}
	}

	private class Ping extends Thread{
		/**
		 * These shadow the window's fields of the same names, so inside Ping pingAddress is the
		 * trimmed text, not the text field.
		 */
		private JTextArea outputWindow;
		private String pingAddress;

		public Ping(String address, JTextArea output){
			super("Ping");
			this.outputWindow = output;
			this.pingAddress = address;
		}

		@Override
		public void run(){
			pingButton.setEnabled(false);
			try{
				proc = Runtime.getRuntime().exec("ping " + pingAddress);
				InputStream procOut = proc.getInputStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(procOut));
				int pingOut;
				// Reads one char at a time until the process output ends, which happens when ping
				// exits or Cancel destroys it.
				while((pingOut=br.read()) != -1){
					outputWindow.append(String.valueOf((char)pingOut));
				}
				pingButton.setEnabled(true);
			}catch (Exception e) {
				// Any failure, such as an exec error, still re-enables the button.
				pingButton.setEnabled(true);
			}
		}
	}

	@Override
	public void keyTyped(KeyEvent e) {
		pingButton.setEnabled(true);
		
	}

	@Override
	public void keyPressed(KeyEvent e) {
		
	}

	@Override
	public void keyReleased(KeyEvent e) {
		// Empty text after any key release turns the button off again, while keyTyped turns it on
		// for each typed key.
		if (pingAddress.getText().compareTo("") == 0 || pingAddress.getText() == null)
			pingButton.setEnabled(false);
		
	}
}
