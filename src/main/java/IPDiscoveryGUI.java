import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

/**--  IPDiscoveryGUI.java
 * Runs the graphical user interface for the IPDiscovery application
 * It stores all printers identified by IPTable (see IPTable structure)
 * Looks like a table. Displays printers located on the LAN
 * 
 */

public class IPDiscoveryGUI extends JFrame implements ActionListener
{
	private static final long serialVersionUID = -8609547338792095817L;
	/*
	 * Finite table offsets
	 */
	private static final int IP_COLUMN_OFFSET = 0;
	private static final int MAC_COLUMN_OFFSET = 1;
	private static final int SERIAL_COLUMN_OFFSET = 2;
	private static final int PORT_COLUMN_OFFSET = 3;
	/**
	 * Must equal columnNames.length. initWindow asks the column model for columns 0..COLUMNS-1,
	 * and addPrinter sizes each row array by it.
	 */
	private static final int COLUMNS =  4; // Keep equal to number of columns
	/**
	 * Shown in the frame title and the help text.
	 */
	public static final String VERSION = "1.4";
	// Main screen size of GUI Object
	private static final Dimension GUI_DIM = new Dimension(500, 500);
	
	/*
	 * GUI Objects
	 */
	// The table holding the display data.
	private JTable displayArea; 
	// The model that holds the table data
	private DefaultTableModel model;
	// Contains all of the printer information.
	private Vector <IPTableEntry> IPTable = new Vector <IPTableEntry>(30);
	// Contains all of the printers that are currently in the process of being assigned new values.
	private Vector <IPTableEntry> assignQueue = new Vector <IPTableEntry>(10);
	// Keeps track of the number of printers loaded into the table.
	private int rows = 0;
	// The main menu
	private JMenuBar menuBar;
	// Menu item for populating table with entries
	private JMenuItem buildTable;
	// Menu item for creating search for by serial number
	private JMenuItem serialSearch;
	// Menu item for creating search for by IP address
	private JMenuItem ipSearch;
	// Menu item for creating search for by MAC address
	private JMenuItem macSearch;
	// Assign button
	private JButton assignButton;
	// Search button
	private JButton searchButton;
	// Main progress bar indicator
	private JProgressBar progressIndicator;
	// Status Message
	private JLabel statusLabel;
	// Result Message
	private JLabel resultLabel;
	/*
	 * Model Table Value Settings
	 */
	// The column names
	private String[] columnNames =
	{
		"IP Address",
		"MAC Address",
		"Serial Number",
		"Port",
	};
	
	// The data values initially set to null
	private String[][] rowData = null;
	// Search progress monitor
	private ProgressMonitor monitor;
	
	/**
	 * Configuration is loaded before any window is built, and the menus are created after the main
	 * window contents.
	 */
	public IPDiscoveryGUI(String title)
	{
		super();
		
		// Set the GUI title appropriately
		setTitle(title);
		
		// load the configuration values
		Config.initValues();
		// create the GUI objects
		initWindow();
		initMenus();
	}
	
	/**
	 * A private method that returns the GUI (in case we are already inside this
	 * object)
	 * 
	 * @return the main GUI object
	 */
	private IPDiscoveryGUI thisGUI()
	{
		// Lets anonymous listeners reach the frame, since inside them "this" is the listener.
		return this;
	}

	/** 
	 * Initializes the main GUI window
	 */
	private void initWindow()
	{
		// Gracefully close the application
		setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
		
		/* Create the table / view:
		 * Create the table model. This sets all the shell table items.
		 * Set the model so that there are not table cell values editable
		 */

		model = new DefaultTableModel(rowData, columnNames)
		{
			private static final long serialVersionUID = -6784521071306929838L;
			// No cell is editable, so a double-click on a row opens the assign prompt instead of
			// starting a cell editor.
			public boolean isCellEditable(int row, int col)
			{
		        return false;
		    } 
		};

		// Set the model of the JTable
		displayArea = new JTable(model);
		// Set the displayed table to auto resize the subsequent columns
		displayArea.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		// Set the ability for the table to select entire rows
		displayArea.setRowSelectionAllowed(true);
		// Set the ability of entire columns to be selected
		displayArea.setColumnSelectionAllowed(false);
		// No Grids
		displayArea.setShowGrid(false);
		// when a mouse is pressed
		displayArea.addMouseListener(new MouseAdapter()
		{
			// when the mouse is clicked
			public void mouseClicked(MouseEvent event)
			{
				// if there was a double click
				if (event.getClickCount() == 2 && selectedPrinterIsValid())
				{
					// get the row that was double clicked
					int row = displayArea.getSelectedRow();
					// Create an AssignPrompt to set values
					AssignPrompt quickAssignBox = new AssignPrompt(thisGUI());
					// Set the values according to the double clicked printer
					quickAssignBox.setValues(getPrinter(row));
					// and show the GUI
					quickAssignBox.setVisible(true);
				}
			}
		});

		// Set the tool tip for the table
		displayArea.setToolTipText("Displays the located printers");
		// Make the table opaque
		displayArea.setOpaque(true);
		// Every column first gets 300, then the port column gets 80. The table fits the widths to
		// the viewport, so they act roughly as the ratio 300:300:300:80.
		int currentColumn = 0;
		// Set initial column widths
		while (currentColumn < COLUMNS)
		{
			displayArea.getColumnModel().getColumn(currentColumn++).setPreferredWidth(300);
		}
		// Make the port width smaller
		displayArea.getColumnModel().getColumn(PORT_COLUMN_OFFSET).setPreferredWidth(80);

		// Create a Scroll Pane to hold the table
		JScrollPane scrollp = new JScrollPane(displayArea);
		// Set the initial background color
		scrollp.getViewport().setBackground(Color.WHITE);
		// Horizontal Scroll Bar
		scrollp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollp.setToolTipText("Displays the located printers");

		// Create the main assign button
		assignButton = new JButton("Assign");
		// Add the main action listener
		assignButton.addActionListener(this);
		// Disable this button until items are in list
		assignButton.setEnabled(false);
		// set the size to something static
		assignButton.setPreferredSize(new Dimension(80,40));
		// Add the main tool tip
		assignButton.setToolTipText("Highlight a printer and click to assign an IP");

		// create the main search button
		searchButton = new JButton("Search");
		// Add the main action listener
		searchButton.addActionListener(this);
		// Set the size to something static
		searchButton.setPreferredSize(new Dimension(80,40));
		// Add the main tool tip
		searchButton.setToolTipText("Click to locate printers");
		
		// Create the top container
		Container buttonContainer = new Container();
		// Add a flow layout manager
		buttonContainer.setLayout(new FlowLayout());
		// Add both the "Assign" and the "Search" buttons
		buttonContainer.add(searchButton);
		buttonContainer.add(assignButton);
		
		// Create the progress bar
		progressIndicator = new JProgressBar();
		// Display a number of completed tasks
		progressIndicator.setStringPainted(true);
		// Set the string to nothing
		progressIndicator.setString("");
		// Set the completed indicator to the minimum percent
		progressIndicator.setValue(progressIndicator.getMinimum());
		progressIndicator.setToolTipText("Shows search progress");

		// The Status Label
		statusLabel = new JLabel();
		// The Result Label
		resultLabel = new JLabel();

		// The result text sits at the right-hand edge, opposite the status text.
		resultLabel.setHorizontalAlignment(JLabel.RIGHT);
		
		// The container for the status and result label
		Container statusContainer = new Container();
		
		statusContainer.setLayout(new GridLayout(1, 2));
		statusLabel.setLocation(0,0);
		resultLabel.setLocation(0,1);
		
		// Adding order decides the GridLayout cell: status goes left, result goes right.
		statusContainer.add(statusLabel);
		statusContainer.add(resultLabel);
		statusContainer.setLocation (1, 0);
		
		// create the bottom container with the progress bar and the status / result lables:
		Container progressContainer = new Container();
		// set the layout to be two rows by 1 column
		progressContainer.setLayout(new GridLayout(2, 1));
		// add the progress bar on top and the status / result below:
		progressContainer.add(progressIndicator);
		// The progress bar takes the upper row and the status/result pair the lower one.
		progressContainer.add(statusContainer);

		// Add the button container, the scroll pane and the bottom container:
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(buttonContainer, BorderLayout.NORTH);
		getContentPane().add(scrollp, BorderLayout.CENTER);
		getContentPane().add(progressContainer, BorderLayout.SOUTH);
		
		// when the window is closed save the current values.
		addWindowListener(new WindowAdapter()
		{
			// Closing from the title bar fires this before EXIT_ON_CLOSE ends the process. Quit
			// disposes the frame instead and reaches only windowClosed. Both handlers are needed
			// so values are saved on either path.
			public void windowClosing(WindowEvent e)
			{
				Config.finalizeValues();
			}
			
			public void windowClosed(WindowEvent e)
			{
				Config.finalizeValues();
			}
		});
		this.setSize(GUI_DIM);
		// get the screen dimension and window dimension to center the window appropriately.
		Dimension screen = getToolkit().getScreenSize();
		// Centres using GUI_DIM, the size just set. Example: on a 1920x1080 screen the frame goes
		// to (960-250, 540-250) = (710, 290).
		this.setLocation(screen.width/2 - GUI_DIM.width/2,screen.height/2 - GUI_DIM.height/2);
	}

	/**
	 * 	initMenus
	 * 	
	 * 	Displays all the menu items and adds listeners appropriately.
	 */
	private void initMenus()
	{
		// create the menu items
		menuBar = new JMenuBar();
		// add the menu bar to the GUI
		setJMenuBar(menuBar);
		
		// create the file menu items -- just quit
		JMenuItem quitItem = new JMenuItem("Quit");
		// Shortcuts: Ctrl+Q quit, Ctrl+B all printers, Ctrl+I IP, Ctrl+M MAC, Ctrl+X serial. Ping
		// has none.
		quitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,ActionEvent.CTRL_MASK));
		quitItem.addActionListener(this);

		// Add the "Quit" menu item to the file menu and assign the mnemonic
		JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic(KeyEvent.VK_F);
		fileMenu.add(quitItem);
		
		// "All Printers" item used to populate the main table
		buildTable = new JMenuItem("All Printers");
		// Add accelerator key strokes
		buildTable.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B,ActionEvent.CTRL_MASK));
		// Add action listener
		buildTable.addActionListener(this);
		
		// IP Address menuItem
		ipSearch = new JMenuItem("IP Address");
		// Add accelerator key strokes
		ipSearch.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I,ActionEvent.CTRL_MASK));
		// Add action listener
		ipSearch.addActionListener(this);
		
		// MAC Address menu item
		macSearch = new JMenuItem("MAC Address");
		// Add accelerator key strokes
		macSearch.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M,ActionEvent.CTRL_MASK));
		// Add action listener
		macSearch.addActionListener(this);
		
		// Serial number menu item
		serialSearch = new JMenuItem("Serial Number");
		// Add the accelerator key strokes
		serialSearch.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,ActionEvent.CTRL_MASK));
		// Add action listener
		serialSearch.addActionListener(this);
		
		JMenuItem ping = new JMenuItem("Ping");
		ping.addActionListener(this);
		
		// create The locate menu
		JMenu locateMenu = new JMenu("Locate");
		// add the mnemonic
		locateMenu.setMnemonic(KeyEvent.VK_L);
		// add the items
		locateMenu.add(buildTable);
		locateMenu.add(new JSeparator());
		locateMenu.add(ipSearch);
		locateMenu.add(macSearch);
		locateMenu.add(serialSearch);
		locateMenu.add(new JSeparator());
		locateMenu.add(ping);
		
		JMenuItem properties = new JMenuItem("Configure");
		// add the listener
		properties.addActionListener(this);

		JMenu optionsMenu = new JMenu("Options");
		// set the mnemonic
		optionsMenu.setMnemonic(KeyEvent.VK_O);
		// add the items -- Configure for now
		optionsMenu.add(properties);
		
		// the help item
		JMenuItem help = new JMenuItem("Help");
		// add the listener
		help.addActionListener(this);
		
		// The about menu item
		JMenuItem about = new JMenuItem("About");
		about.addActionListener(this);
		
		// The menu
		JMenu helpMenu = new JMenu("Help");
		// add the mnemonic
		helpMenu.setMnemonic(KeyEvent.VK_H);
		// add the items
		helpMenu.add(help);
		helpMenu.add(about);
		// add the items to the main menu
		menuBar.add(fileMenu);
		menuBar.add(locateMenu);
		menuBar.add(optionsMenu);
		menuBar.add(helpMenu);
	}

	/**
	 * 	actionPerformed
	 * 
	 * 	Monitors all the buttons in the application and motiorites appropriate actions.
	 * 
	 * 	@param event the button being pressed.
	 */
	public void actionPerformed(ActionEvent event)
	{
		// Branches match the action command, which for these buttons and items is their label
		// text. Renaming a label means changing the matching string here.
		if (event.getActionCommand() == "Help")
		{
			HelpDialog help = new HelpDialog(this);
			help.setVisible(true);
		}
		else if (event.getActionCommand() == "About")
		{
			AboutDialog about = new AboutDialog(this);
			about.setVisible(true);
		}
		// Build the table
		else if (event.getActionCommand() == "All Printers" || event.getActionCommand() == "Search")
		{
			// "All Printers" and "Search" share this branch. The build runs under a
			// ProgressMonitor, which must be stored before it starts so "Cancel" can reach it.
			TableBuilder tableMaker = new TableBuilder(this);
			ProgressMonitor t = new ProgressMonitor(this,tableMaker);
			this.setProgressMonitor(t);
			this.startProgressMonitor();
		}
		// assign an IP to the selected printer
		else if (event.getActionCommand() == "Assign")
		{
			// The Assign button stays enabled once any printer is listed. Validity is checked here
			// so that no row selected, or a printer already being assigned, does nothing.
			if (selectedPrinterIsValid())
			{
				// Grab the selected printer
				int row = displayArea.getSelectedRow();
				// create the assign wizard
				AssignWalkThrough assignBox = new AssignWalkThrough(this);
				assignBox.setValues(getPrinter(row));
				assignBox.setVisible(true);
			}
		}
		else if (event.getActionCommand() == "Cancel")
		{
			// "Cancel" is the Search button's text while disableSearching(true) is in effect. It
			// stops the monitor stored by the last search.
			monitor.stop();
		}
		// IP Address search
		else if (event.getActionCommand() == "IP Address")
		{
			SearchPrompt ipEntry = new SearchPrompt(this, SearchPrompt.IP);
			ipEntry.setVisible(true);
		}
		// Mac Address search
		else if (event.getActionCommand() == "MAC Address")
		{
			SearchPrompt macEntry = new SearchPrompt(this, SearchPrompt.MAC);
			macEntry.setVisible(true);
		}
		// Serial Number search
		else if (event.getActionCommand() == "Serial Number")
		{
			SearchPrompt serialEntry = new SearchPrompt(this, SearchPrompt.SERIAL);
			serialEntry.setVisible(true);
		}
		// Bring up the ping window
		else if (event.getActionCommand() == "Ping")
		{
			PingWindow pw = new PingWindow("Ping");
			pw.setVisible(true);
		}
		// quit the application
		else if (event.getActionCommand() == "Quit")
		{
			// Quit disposes rather than exiting. That triggers windowClosed, which saves the
			// configuration.
			this.setVisible(false);
			this.dispose();
		}
		// Configure the application paramaters
		else if (event.getActionCommand() == "Configure")
		{
			ConfigurationPane conf = new ConfigurationPane();
			conf.setVisible(true);
		}	
	}

	/*---------------------------------------------------------------------*
	 * The main loop                  									   *
	 *---------------------------------------------------------------------*/

	/**
	 * The main block.
	 * @param args
	 */
	public static void main(String [] args) 
	{
		try
		{
			 // If the system look and feel cannot be set, the error is swallowed and the default
			 // Swing look stays.
			 UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e) {}

		IPDiscoveryGUI ipDUI = new IPDiscoveryGUI("Norvale IP Discovery "+VERSION);
		ipDUI.setVisible(true);
	}

	/**
	 * addRows
	 * 
	 * Adds a specified number of rows to the GUI table
	 * 
	 * @param rows
	 */
	public void addRows(int rows)
	{
		// The parameter hides the field; this.rows is the running count. These empty rows are
		// counted but get no IPTable entry, so getPrinter returns no printer for their indexes.
		int i = 0;
		while(i<rows)
		{
			model.addRow((String [])null);
			i++;
			this.rows++;
		}
	}

	/**
	 * Adds a printer to the GUI
	 * 
	 * @param printer the Printer that is to the GUI interface.
	 */
	public void addPrinter(IPTableEntry printer)
	{
		// if this printer is not already in the IP List
		if (!contains(printer))
		{
			// Create a new row to hold the virtual table data
			String[] newRow = new String[COLUMNS];
			// The model row and the IPTable element are appended together, keeping model row i
			// paired with IPTable element i. Duplicates, judged by IPTable's equals-based
			// contains, are dropped.
			newRow[IP_COLUMN_OFFSET] = printer.getIP();
			newRow[PORT_COLUMN_OFFSET] = Integer.toString(printer.getPort());
			newRow[MAC_COLUMN_OFFSET] = printer.getMACString();
			newRow[SERIAL_COLUMN_OFFSET] = printer.getSerial();
			
			// add the data to the model 
			model.addRow (newRow);
			// increment the number of rows
			rows++;
			// add it to the table
			this.IPTable.addElement(printer);
			// enable assignments
			enableAssignment();
		}
		
	}

	/**
	 * addPrinter
	 * 
	 * Add the users printer entry to a specified row and column in the virtual table.
	 * 
	 * @param printer the printer to add
	 * @param row the row to add the printer to.
	 */
	private void addPrinter(IPTableEntry printer, int row)
	{		
		// add the data -- IP
		model.setValueAt(printer.getIP(), row, IP_COLUMN_OFFSET);
		// PORT
		model.setValueAt(Integer.toString(printer.getPort()), row, PORT_COLUMN_OFFSET);
		// MAC
		model.setValueAt(printer.getMACString(), row, MAC_COLUMN_OFFSET);
		// Serial Number
		model.setValueAt(printer.getSerial(), row, SERIAL_COLUMN_OFFSET);
	}
	
	/**
	 * assign
	 * 
	 * Assigns a printer new values
	 * 
	 * @param printer the printer to assign new values
	 */
	public synchronized void assign(IPTableEntry printer)
	{
		// get the printer row
		int row = getPrinterRow(printer);
		// if the printer was not found
		if (row < 0)
		{
			// A printer not in IPTable is ignored. Otherwise the UI switches to busy only when the
			// queue was empty, and the last doneAssigning or assignmentFailed restores it.
			return;
		}
		
		// remove the result
		clearResult();
		// say the printer is assigning to the user
		setPrinterAssigning(row);
		// get the packet object to build the assignment packet.
		PacketBuilder pMaker = new PacketBuilder();
		// if the assignment queue is empty
		if (assignQueue.isEmpty())
		{
			// Show an hour glass
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// disable searching
			disableSearching(false);
			// Set the status
			setStatus("Assigning Printer Values...");
			// set the progress bar to be indeterminate
			getProgressBar().setIndeterminate(true);
		}
		// add the printer to the assign queue.
		assignQueue.add(printer);

		// build the assignment packets
		pMaker.assign(printer);
		// Create an assigned finder
		AssignedFinder finder = new AssignedFinder(this, printer);
		// Run the finder until it finds the printer (or until the max timeout has been reached.
		finder.start();
	}
	
	/**
	 * setPrinterAssigning
	 * 
	 * Updates the GUI interface to say that the valued are updating
	 * 
	 * @param row the row to update
	 */
	private void setPrinterAssigning(int row)
	{
		// Replaces all four cells with a status. The entry stays in IPTable, so getPrinterRow
		// still finds this row.
		setRowText("Printer Updating ...", row);
	}

	/**
	 * 	assignmentFailed
	 * 
	 * 	Updates the table with an assignment failed for the requested printer
	 * 
	 * 	@param printer the printer that failed to be assigned
	 */
	public void assignmentFailed(IPTableEntry printer)
	{
		// Update with a failed message
		setRowText("Failed to locate printer", getPrinterRow(printer));
		// Remove the printer from the assignment queue
		assignQueue.removeElement(printer);
		// If there are no more printers being assigned:
		if (assignQueue.isEmpty())
		{
			// Turn off the progress bar
			getProgressBar().setIndeterminate(false);
			// Tell the User that we are done Assigning
			setStatus("Done Assigning Printers");
			// Enable searching
			enableSearching();
			// change the cursor back to a pointer
			this.setCursor(null);
		}
	}
	
	/**
	 * 	doneAssigning
	 * 
	 * 	Updates the table with the new values for the requested printer.
	 * 
	 * 	@param printer the printer that was changed
	 */
	public void doneAssigning(IPTableEntry printer)
	{
		// Update the row with the new values
		this.updateRow(printer);
		// Remove the printer from the assign queue
		assignQueue.removeElement(printer);
		// If there are no more printers being assigned.
		if (assignQueue.isEmpty())
		{
			// turn off the progress bar
			getProgressBar().setIndeterminate(false);
			// Tell the user that we are done assigning
			setStatus("Done Assigning Printers");
			// Enable searching
			enableSearching();
			// change the cursor back to a pointer
			this.setCursor(null);
		}
	}

	/**
	 * 	searching
	 * 
	 * 	Update the GUI interface to let the user know that we are searching
	 * 
	 * 	@param description a description of what we are searching for
	 */
	public void searching(String description)
	{
		// Adjust the maximum status of the progress bar based on the number of timeouts
		getProgressBar().setMaximum(Config.getMaximumTimeout()*10);
		// Make sure the progess bar is not indeterminate
		getProgressBar().setIndeterminate(false);
		// Make sure there is no string
		getProgressBar().setString(null);
		// Disable searcing
		disableSearching(true);
		// set the satus to the description
		setStatus(description);
		// clear the result
		clearResult();
		// change the cursor to an hour glass
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}
	
	/**
	 * 	doneSearching
	 * 
	 * 	Update the GUI to let the user know that we are done searching
	 * 
	 *  @param description a description of the done searching status
	 *  @param updateResult true to update the result status.  False if not
	 */
	public void doneSearching(String description, boolean updateResult)
	{
		// set the progress bar to nothing
		getProgressBar().setString("");
		// set the progress bar to the minimum time
		getProgressBar().setValue(getProgressBar().getMinimum());
		// Enable searching
		enableSearching();
		// set the status to the description
		setStatus(description);
		// The count shown comes from rows, which also includes any placeholder rows from addRows.
		if (updateResult)
		{
			// Update the result
			updateResult();
		}
		// set the cursor back to a pointer.
		this.setCursor(null);
	}
	
	/**
	 * resetTable
	 * 
	 * Resets the table to delete all printers from the GUI interface.
	 */
	public void resetTable()
	{
		// run the table cleaner.
		TableCleaner tCleaner = new TableCleaner();
		// Runs on the caller's thread, so the table is empty when this returns and no printer that
		// answers the search that follows is lost with the old rows.
		tCleaner.run();
	}

	/**
	 * contains
	 * 
	 * Returns true if the table contains the IPTableEntry printer
	 * 
	 * @param printer the printer to look for
	 * @return true if the printer was found
	 */
	public boolean contains(IPTableEntry printer)
	{
		// Vector.contains compares with equals, so duplicate detection depends on IPTableEntry's
		// equals.
		return this.IPTable.contains(printer);
	}

	/**
	 * 	getPrinterRow
	 * 
	 * 	returns the location of the printer in the virtual table.
	 * 
	 * 	@param printer the printer to grab the location of.
	 * 	@return -1 if the variable cannot be found.  Otherwise the row the printer is loacated.
	 */
	public int getPrinterRow(IPTableEntry printer)
	{
		// If the table contains the printer
		if (contains(printer))
			return IPTable.indexOf(printer);
		// -1 means not listed. The updateRow overloads skip it.
		return -1;
	}
	
	/**
	 * 	getProgressBar
	 * 
	 * 	Retursn the reference to the main progress bar so it can be changed
	 * 
	 * 	@return a progress bar
	 */
	public JProgressBar getProgressBar()
	{
		return this.progressIndicator;
	}
	
	/**
	 * 	getPrinter
	 * 
	 * 	Returns the printer object stored in the specified element of the table.
	 * 
	 * 	@param val the index of the element to grab a reference to.
	 * 	@return a printer reference, or null if there is no printer at that index
	 */
	public IPTableEntry getPrinter(int val)
	{
		// Only the upper bound is checked. Callers pass indexes already known to be non-negative.
		if (this.IPTable.size() > val)
			return IPTable.elementAt(val);	
		return null;
	}
	
	/**
	 * 	selectedPrinterIsValid
	 * 
	 * 	returns true if the currently selected printer in the table is valid and not current assiging values.
	 * 
	 * 	@return true if the row is valid.
	 */
	public boolean selectedPrinterIsValid()
	{
		// get the selected row
		int row = displayArea.getSelectedRow();
		// if the row is a valid row
		if (row > -1)
		{
			// get the printer in that row
			IPTableEntry printer = this.getPrinter(row);
			// if the printer is not null and is not in the assignQueue
			if (printer != null && !assignQueue.contains(printer))
			{
				// A printer waiting in assignQueue cannot be picked again until doneAssigning or
				// assignmentFailed removes it.
				return true;
			}
		}
		return false;
	}

	/**
	 * 	updateRow 
	 * 
	 *  Updates the row of the specified printer in the table
	 *  
	 *  @param printer the printer to update
	 */
	public void updateRow(IPTableEntry printer)
	{
		int row = getPrinterRow(printer);
		// A -1 from an unlisted printer passes through and is skipped by the overload.
		updateRow(printer, row);
	}

	/**
	 * 	updateRow
	 * 
	 * 	updates a row in a port table at a specified location with a printer entry.
	 * 
	 * 	@param printer the printer to add.
	 *  @param row the row in the table to add it to
	 */
	public void updateRow(IPTableEntry printer, int row)
	{
		// skip if invalid
		if (row > -1)
		{
			// Replaces the entry at the same index, so the row and IPTable stay paired.
			IPTable.set(row, printer);
			addPrinter(printer, row);
		}
	}
	
	/**
	 * 	updateRow
	 * 
	 * 	Sets a status message in the row table specified by the parameter 
	 * 
	 * 	@param note the status message
	 * 	@param row the row to update
	 */
	public void updateRow(String note, int row)
	{
		// skip if invalid
		if (row > -1)
		{
			setRowText(note, row);
		}
	}

	/**
	 * 	setRowText
	 * 
	 * 	Sets all the columns to null and the first to the string specified.
	 * 
	 * 	@param str the string to set in the first column of the row
	 * 	@param row the row to set all the table values to null.
	 */
	public void setRowText(String str, int row)
	{
		// The other cells are cleared so old values don't sit beside the status. The row must
		// exist in the model, or setValueAt throws.
		model.setValueAt(str, row, IP_COLUMN_OFFSET);
		model.setValueAt(null, row, MAC_COLUMN_OFFSET);
		model.setValueAt(null, row, SERIAL_COLUMN_OFFSET);
		model.setValueAt(null, row, PORT_COLUMN_OFFSET);
	}
	
	/**
	 * 	updateResult
	 * 
	 * 	sets a status message to show how many printers were found.
	 */
	public void updateResult()
	{
		// Example: 3 rows gives "Printers Found:3"; 0 gives "No Printers Found".
		if (rows > 0)
			resultLabel.setText("Printers Found:"+rows);
		else
			resultLabel.setText("No Printers Found");
	}
	
	/**
	 * 	clearResult
	 * 
	 * 	sets the result status to blank.
	 */
	public void clearResult()
	{
		resultLabel.setText("");
	}
	
	/**
	 * 	setStatus
	 * 
	 * 	Sets the status text to the string specified.
	 * 
	 * 	@param status the string to set as the status.
	 */
	public void setStatus(String status)
	{
		statusLabel.setText(status);
	}
	
	/**
	 * 	disableAssignment
	 * 
	 * 	Disables the assignment button
	 */
	public void disableAssignment()
	{
		assignButton.setEnabled(false);
	}
	
	/**
	 * 	enableAssignment
	 * 
	 * 	Enables the assignment button
	 */
	public void enableAssignment()
	{
		assignButton.setEnabled(true);
	}
	
	/**
	 * 	disableSearching
	 * 
	 * 	Disables all search methods
	 */
	public void disableSearching(boolean cancel)
	{
		// For a search (true), the button stays enabled but is relabelled "Cancel", routing its
		// next click to monitor.stop(). For an assignment (false), it is disabled, so assignment
		// cannot be cancelled.
		if(cancel)
		{
			searchButton.setText("Cancel");
		}
		else
		{
			searchButton.setEnabled(false);
		}
		// Disabled menu items also ignore their accelerator keys, so the shortcuts are blocked
		// too.
		buildTable.setEnabled(false);
		ipSearch.setEnabled(false);
		macSearch.setEnabled(false);
		serialSearch.setEnabled(false);
	}
	
	/**
	 * 	enableSearching
	 * 
	 * 	Enables all search methods
	 */
	public void enableSearching()
	{
		// Restores both the label and the enabled state, undoing either form of disableSearching.
		searchButton.setText("Search");
		searchButton.setEnabled(true);
		buildTable.setEnabled(true);
		ipSearch.setEnabled(true);
		macSearch.setEnabled(true);
		serialSearch.setEnabled(true);
	}
	
	/**
	 * 	setProgressMonitor
	 * 
	 * 	sets the reference to the progress monitor.
	 * 
	 * 	@param progress the progress monitor that we are using.
	 */
	public void setProgressMonitor(ProgressMonitor progress)
	{
		// Must be called before startProgressMonitor, or start() is invoked on null.
		this.monitor = progress;
	}
	
	/**
	 * 	startProgressMonitor
	 * 
	 *  Starts the progress monitor.
	 */
	public void startProgressMonitor()
	{
		monitor.start();
	}
	
	/*-----------------------------------------------*
	 * TableCleaner
	 *
	 * Cleans the table by removing all entries and
	 * resetting all internal elements to default val
	 *---------------------------------------------*/

	private class TableCleaner extends Thread
	{
		/**
		 * Constructor
		 */
		public TableCleaner()
		{
			super("TableCleaner");
		}

		/**
		 * run
		 * 
		 * Starts running the thread.
		 */
		@Override
		public void run()
		{
			// Assignment is disabled first so no selection can be assigned while rows are
			// disappearing.
			disableAssignment();
			clearResult();
			// remove the printers from the vector
			IPTable.removeAllElements();
			// Remove rows from the GUI table
			for (int i = rows - 1; i >= 0; i--)
			{
				// Removes from the last row to the first so earlier indexes don't shift. With 3
				// rows it removes 2, 1, then 0; counting upward would ask for index 2 after only
				// one row is left.
				model.removeRow(i);
			}
			// Resetting the count makes the next updateResult report "No Printers Found".
			rows = 0;
		}
	}
}
