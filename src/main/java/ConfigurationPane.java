import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*ConfigurationPane
 * Implementation of the options dialog
 * for the IP Discovery application.
 */
public class ConfigurationPane extends JFrame implements ActionListener,ChangeListener{
	private static final long serialVersionUID = 7964199008354666721L;
	
	//Components and values to facilitate layout
	private static final Dimension GUI_DIM= new Dimension(300,400);
	
	//Layout components
	private Rectangle labelBounds=new Rectangle(10,10,200,20);
	private Rectangle spinnerBounds=new Rectangle(220,10,50,20);
	private JSpinner sockTOValue;
	private JSpinner sockRetryValue;
	private JButton applyButton;
	private JButton cancelButton;
	
	/*ConfigurationPane
	 * Constructor, initializes the GUI.
	 */
	public ConfigurationPane(){
		//Setup and configure dialog
		super("Configure");
		
		getContentPane().setLayout(new BorderLayout());
		JTabbedPane mainWindow = new JTabbedPane();

		//Setup socket panel - labels
		Container socketPrefs = new Container();
		// Null layout, so every component needs explicit bounds.
		socketPrefs.setLayout(null);
		//Add the socket timeout setting
		JLabel sockTO = new JLabel("Socket Receive Timeout (in seconds):");
		// setBounds copies the rectangle's numbers. That lets the shared rectangle be moved 30 px
		// down for each following row.
		sockTO.setBounds(labelBounds);
		labelBounds.y+=30;
		// Timeout ranges from 1 to 60 and retries from 1 to 10. SpinnerNumberModel throws
		// IllegalArgumentException if the saved value is outside its range, so an out-of-range
		// Config.ini value stops this pane from opening.
		SpinnerModel sm = new SpinnerNumberModel(Config.getSocketTimeout(),1,60,1);
		sockTOValue= new JSpinner(sm);
		sockTOValue.addChangeListener(this);
		sockTOValue.setBounds(spinnerBounds);
		spinnerBounds.y+=30;
		socketPrefs.add(sockTO);
		socketPrefs.add(sockTOValue);
		//Add the socket retry setting
		JLabel sockRetry = new JLabel("Socket Retries:");
		sockRetry.setBounds(labelBounds);
		labelBounds.y+=30;
		sm=new SpinnerNumberModel(Config.getSocketRetries(),1,10,1);
		sockRetryValue=new JSpinner(sm);
		sockRetryValue.addChangeListener(this);
		sockRetryValue.setBounds(spinnerBounds);
		spinnerBounds.y+=30;
		socketPrefs.add(sockRetry);
		socketPrefs.add(sockRetryValue);
		
		
		//Add socket panel
		mainWindow.addTab("Socket", socketPrefs);
		
		//Create Apply and Cancel buttons with their listeners
		applyButton = new JButton("Apply");
		// Apply stays disabled until either spinner changes.
		applyButton.setEnabled(false);
		applyButton.addActionListener(this);
		cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(this);
		//Button container
		Container buttonPanel=new Container();
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(applyButton);
		buttonPanel.add(cancelButton);
		
		//Display the dialog in the center
		getContentPane().add(mainWindow, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		this.setSize(GUI_DIM);
		Dimension screen = this.getToolkit().getScreenSize();
		this.setLocation((screen.width/2)-(GUI_DIM.width/2),(screen.height/2)-(GUI_DIM.height/2));
	}

	/*The following callbacks adjust program elements based on
	 * inputs from the user.
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getActionCommand()=="Apply"){
			setVisible(false);
			// The models were built from ints, so the values are Integers. They change only the
			// in-memory Config and reach the file when finalizeValues runs.
			Config.setSocketTimeout((Integer)sockTOValue.getValue());
			Config.setSocketRetries((Integer)sockRetryValue.getValue());
			dispose();
		}else if(e.getActionCommand()=="Cancel"){
			setVisible(false);
			dispose();
		}
	}
	
	public void stateChanged(ChangeEvent e) {
		applyButton.setEnabled(true);
	}

}
