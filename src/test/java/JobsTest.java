/*
 * Drives each job of the program through its windows as a user would, on the live printers listed
 * in the file that PRINTERS is read from. Each test opens the main window with start(), keeps it
 * in gui and acts on it with the helpers below. Every helper that touches Swing runs its work on
 * the event thread through onEdt or invokeAndWait. Clicks and Enter are posted with invokeLater so
 * a modal window they open cannot block the test, and waitFor then polls for that window.
 * closeWindows disposes every window after each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * One test a job of the program, driven through its own windows as a user would, against the
 * printer stand-in of stubs/ in the test network of stubs/lan. Tests that assign new values put
 * the printer back afterwards.
 */
public class JobsTest {
	/**
	 * Matches the title start() gives the window, which is also what window() compares titles
	 * against.
	 */
	static final String TITLE = "Norvale IP Discovery " + IPDiscoveryGUI.VERSION;
	/** The stand-in's printers: serial, MAC, IP, server, gateway, broadcast, subnet, port, DHCP, type. */
	static final List<String[]> PRINTERS = new ArrayList<String[]>();

	/**
	 * Set by each test before any helper runs; table(), label(), field() and menuItem() all read
	 * from it.
	 */
	private IPDiscoveryGUI gui;

	/**
	 * Public and static so RulesTest can call it directly; the isEmpty guard keeps a second call
	 * from adding each printer twice.
	 */
	@BeforeClass
	public static void insideTestNetwork() throws Exception {
		// Fails at once outside the test network instead of letting every search time out.
		assertNotNull("run the tests inside stubs/lan", NetworkInterface.getByName("veth-lan"));
		// With no basedir property, File(null, child) resolves the path against the working
		// directory. Lines starting with # and lines with fewer than ten fields are skipped.
		if (PRINTERS.isEmpty())
			for (String line : Files.readAllLines(new File(System.getProperty("basedir"), "stubs/printers.txt").toPath()))
				if (!line.startsWith("#") && line.trim().split("\\s+").length >= 10)
					PRINTERS.add(line.trim().split("\\s+"));
	}

	@After
	public void closeWindows() throws Exception {
		// Window.getWindows includes dialogs, so leftover prompts and messages are gone before the
		// next test's window() or await() searches.
		SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
	}

	@Test
	public void startOpensTheMainWindow() throws Exception {
		IPDiscoveryGUI.main(new String[0]);
		// Polls up to 10 s for a showing frame of this class instead of assuming main has shown it
		// by the time it returns.
		waitFor("the main window", () -> Arrays.stream(Frame.getFrames()).anyMatch(f -> f instanceof IPDiscoveryGUI && f.isShowing()), 10);
		gui = (IPDiscoveryGUI) Arrays.stream(Frame.getFrames()).filter(f -> f instanceof IPDiscoveryGUI).findFirst().get();
		assertTrue(gui.getTitle().endsWith("IP Discovery 1.4"));
		JTable table = table();
		assertEquals(0, table.getRowCount());
		assertEquals(Arrays.asList("IP Address", "MAC Address", "Serial Number", "Port"),
				Arrays.asList(table.getColumnName(0), table.getColumnName(1), table.getColumnName(2), table.getColumnName(3)));
		assertTrue(await(gui, JButton.class, "Search").isEnabled());
		assertFalse(await(gui, JButton.class, "Assign").isEnabled());
		for (String menu : new String[] { "File", "Locate", "Options", "Help" })
			assertNotNull(menu, find(gui, JMenu.class, menu));
	}

	@Test
	public void searchListsEveryPrinterAndCancelEndsIt() throws Exception {
		gui = start();
		listAll();
		assertEquals("Printers Found:" + PRINTERS.size(), label("resultLabel"));
		assertEquals(PRINTERS.size(), table().getRowCount());
		for (String[] p : PRINTERS) {
			int row = rowOf(p[0]);
			assertEquals(p[2], cell(row, 0));
			// The MAC column is "0x" plus lowercase hex without leading zeros; a file value such
			// as 0x25700a1b01 decodes and prints back as 0x25700a1b01.
			assertEquals("0x" + Long.toHexString(Long.decode(p[1])), cell(row, 1));
			assertEquals(p[7], cell(row, 3));
		}
		assertTrue(await(gui, JButton.class, "Assign").isEnabled());

		// A 10 s search, timeout 5 x 2 retries, that Cancel ends at once
		Config.setSocketTimeout(5);
		Config.setSocketRetries(2);
		// The Search button's text turns to Cancel while a search runs, which is why the same
		// button object is awaited as "Cancel" and later read as "Search".
		click(menuItem("Locate", "All Printers"));
		JButton cancel = await(gui, JButton.class, "Cancel");
		// The progress bar is a private field, read by reflection on the event thread.
		assertEquals(100, onEdt(() -> ((JProgressBar) field("progressIndicator")).getMaximum()).intValue());
		long started = System.currentTimeMillis();
		click(cancel);
		waitFor("the search to end", () -> "Done Building Printer Table".equals(label("statusLabel")), 3);
		assertTrue(System.currentTimeMillis() - started < 3000);
		assertEquals("Search", cancel.getText());
	}

	@Test
	public void findsOnePrinterByIpMacOrSerial() throws Exception {
		gui = start();
		// Needs at least two printers in the file.
		String[] p = PRINTERS.get(1);
		String[][] searches = { { "IP Address", p[2] }, { "MAC Address", "0x" + Long.toHexString(Long.decode(p[1])) },
				{ "Serial Number", p[0] } };
		for (String[] search : searches) {
			JTextField value = openSearch(search[0]);
			JButton start = await(value.getTopLevelAncestor(), JButton.class, "Search");
			assertFalse(start.isEnabled());
			type(value, search[1]);
			assertTrue(start.isEnabled());
			click(start);
			// A found printer opens the Assign Values wizard, whose first text field holds the
			// found IP.
			AssignWalkThrough wizard = window(AssignWalkThrough.class, "Assign Values");
			assertEquals(p[2], await(wizard, JTextField.class, null).getText());
			waitFor("the status", () -> "Printer Found!".equals(label("statusLabel")), 5);
			waitFor("the row", () -> rowOf(p[0]) >= 0, 5);
			click(await(wizard, JButton.class, "Cancel"));
			waitFor("the search to end", () -> "Done Searching For Printers".equals(label("statusLabel")), 10);
		}
		// Three searches for the same printer leave a single row.
		assertEquals(1, table().getRowCount());
	}

	@Test
	public void reportsAPrinterThatDoesNotRespond() throws Exception {
		gui = start();
		// The third entry is the phrase the timeout message uses for that kind of search.
		String[][] searches = { { "IP Address", "10.77.0.99", "IP address" }, { "Serial Number", "99999999999", "serial number" } };
		for (String[] search : searches) {
			JTextField value = openSearch(search[0]);
			type(value, search[1]);
			// Submits with the Enter key rather than the Search button.
			enter(value);
			closeMessage("Timeout!", "Printer with " + search[2] + ": \"" + search[1] + "\" did not respond!");
			assertEquals("Printer Not Found", label("statusLabel"));
		}
		assertEquals(0, table().getRowCount());
	}

	@Test
	public void wizardAssignsNewSettingsAndFindsThePrinterAgain() throws Exception {
		gui = start();
		listAll();
		String[] p = PRINTERS.get(1);
		// Saved before any change so the finally block can send the old settings back even if an
		// assertion fails.
		IPTableEntry original = gui.getPrinter(rowOf(p[0]));
		try {
			select(rowOf(p[0]));
			click(await(gui, JButton.class, "Assign"));
			AssignWalkThrough wizard = window(AssignWalkThrough.class, "Assign Values");
			JTextField value = await(wizard, JTextField.class, null);
			JButton next = await(wizard, JButton.class, "Next >");
			// An octet of 300 fails the address check; the wizard must stay on its IP step after
			// the message closes.
			setText(value, "10.77.0.300");
			click(next);
			closeMessage(null, "The Address \"10.77.0.300\" is Invalid!");
			assertTrue(await(wizard, JTextArea.class, null).getText().startsWith("Set the IP Address"));

			setText(value, "10.77.0.52");
			// Each Next moves one step; the wait passes once the step's instruction text names it.
			for (String step : new String[] { "Gateway", "Subnet", "Port", "DHCP" }) {
				click(next);
				waitFor(step, () -> find(wizard, JTextArea.class, null).getText().contains(step), 5);
			}
			assertEquals("Assign", next.getText());
			// The same text field is reused for every step, so on the DHCP step it shows the
			// flag's text.
			assertEquals("false", value.getText());
			// Taken before the assign, while column 0 still holds the IP.
			int row = rowOf(p[0]);
			click(next);
			waitFor("the row to read updating", () -> "Printer Updating ...".equals(cell(row, 0)), 5);
			waitFor("the printer to answer", () -> "10.77.0.52".equals(cell(row, 0)), 40);
			assertEquals("Done Assigning Printers", label("statusLabel"));

			// A fresh search shows that the printer itself now reports the new address.
			listAll();
			assertEquals("10.77.0.52", cell(rowOf(p[0]), 0));
		} finally {
			restore(original);
		}
	}

	@Test
	public void assignedPrinterThatNeverAnswersIsReported() throws Exception {
		gui = start();
		// Adds a row by hand on the event thread, without a search; the test expects no printer to
		// answer for this serial and MAC.
		SwingUtilities.invokeAndWait(() -> gui.addPrinter(new IPTableEntry("00000000000", 0x257FFFFFFFL, "10.77.0.98",
				"0.0.0.0", "10.77.0.1", "0.0.0.0", "255.255.255.0", 9100, false, 1)));
		// Row 0 is that added row, since the table was empty.
		AssignPrompt prompt = doubleClick(0);
		click(await(prompt, JButton.class, "Assign Values"));
		waitFor("the row to read updating", () -> "Printer Updating ...".equals(cell(0, 0)), 5);
		waitFor("the search to give up", () -> "Failed to locate printer".equals(cell(0, 0)), 60);
		assertEquals("Done Assigning Printers", label("statusLabel"));
		assertTrue(await(gui, JButton.class, "Search").isEnabled());
	}

	@Test
	public void quickAssignChecksEveryFieldAndAssigns() throws Exception {
		gui = start();
		listAll();
		String[] p = PRINTERS.get(0);
		IPTableEntry original = gui.getPrinter(rowOf(p[0]));
		try {
			AssignPrompt prompt = doubleClick(rowOf(p[0]));
			// The prompt's fourth text field, in component order, is the port.
			JTextField port = fields(prompt).get(3);
			assertEquals(p[7], port.getText());
			// 70000 is above 65535, so the check rejects it and the prompt stays open.
			setText(port, "70000");
			click(await(prompt, JButton.class, "Assign Values"));
			closeMessage(null, "The Port number \"70000\" is Invalid!");
			assertTrue(prompt.isShowing());

			setText(port, "9101");
			// Clicking toggles the box; the read-back below expects it selected.
			click(await(prompt, JCheckBox.class, "DHCP Enabled"));
			int row = rowOf(p[0]);
			click(await(prompt, JButton.class, "Assign Values"));
			waitFor("the row to read updating", () -> "Printer Updating ...".equals(cell(row, 0)), 5);
			assertFalse(prompt.isShowing());
			// Column 3 shows the port.
			waitFor("the printer to answer", () -> "9101".equals(cell(row, 3)), 40);

			listAll();
			AssignPrompt again = doubleClick(rowOf(p[0]));
			assertEquals("9101", fields(again).get(3).getText());
			assertTrue(await(again, JCheckBox.class, "DHCP Enabled").isSelected());
			click(await(again, JButton.class, "Cancel"));
			waitFor("the dialog to close", () -> !again.isShowing(), 5);
		} finally {
			restore(original);
		}
	}

	@Test
	public void pingShowsTheReplies() throws Exception {
		gui = start();
		click(menuItem("Locate", "Ping"));
		PingWindow ping = window(PingWindow.class, "Ping");
		JButton start = await(ping, JButton.class, "Ping");
		assertFalse(start.isEnabled());
		type(await(ping, JTextField.class, null), PRINTERS.get(0)[2]);
		assertTrue(start.isEnabled());
		click(start);
		JTextArea output = await(ping, JTextArea.class, null);
		waitFor("a reply", () -> output.getText().contains("bytes from " + PRINTERS.get(0)[2]), 10);
		click(await(ping, JButton.class, "Cancel"));
		waitFor("the window to close", () -> !ping.isShowing(), 5);
		// Passes only once no thread named "Ping" is left, so Cancel must stop the ping work too.
		waitFor("the ping to end", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "Ping".equals(t.getName())), 5);
	}

	@Test
	public void configureSetsValuesSavedOnQuitAndReadAtStart() throws Exception {
		gui = start();
		ConfigurationPane pane = openConfigure();
		JButton apply = await(pane, JButton.class, "Apply");
		assertFalse(apply.isEnabled());
		// In component order, the first spinner is the timeout and the second the retries.
		List<JSpinner> spinners = spinners(pane);
		// Changing a value is what enables Apply.
		SwingUtilities.invokeAndWait(() -> {
			spinners.get(0).setValue(3);
			spinners.get(1).setValue(2);
		});
		assertTrue(apply.isEnabled());
		click(apply);
		waitFor("the pane to close", () -> !pane.isShowing(), 5);
		// 6 is the timeout times the retries, 3 × 2.
		assertEquals(6, Config.getMaximumTimeout());

		click(menuItem("File", "Quit"));
		waitFor("the main window to close", () -> !gui.isDisplayable(), 5);
		// Config.ini in the working directory holds one value a line, timeout then retries.
		waitFor("the settings file", () -> Arrays.asList("3", "2").equals(Files.readAllLines(new File("Config.ini").toPath())), 5);

		// Clears the values in memory so the ones read back can only come from the file.
		Config.resetToDefaults();
		SwingUtilities.invokeAndWait(() -> {
			gui = new IPDiscoveryGUI(TITLE);
			gui.setVisible(true);
		});
		List<JSpinner> read = spinners(openConfigure());
		assertEquals(Arrays.asList(3, 2), Arrays.asList(read.get(0).getValue(), read.get(1).getValue()));
	}

	@Test
	public void helpAndAboutShowTheirTextsAndClose() throws Exception {
		gui = start();
		String[][] items = { { "Help", "Help Window", "Norvale IP Discovery Application Version 1.4 Help" },
				{ "About", "About", "Contoso IP Discovery Application Version 1.4\n\nCopyright (C) 2017" } };
		for (String[] item : items) {
			click(menuItem("Help", item[0]));
			Dialog dialog = window(Dialog.class, item[1]);
			assertTrue(await(dialog, JTextArea.class, null).getText().startsWith(item[2]));
			click(await(dialog, JButton.class, "OK"));
			waitFor("the dialog to close", () -> !dialog.isShowing(), 5);
		}
	}

	@Test
	public void quitClosesTheWindowAndSavesTheSettings() throws Exception {
		gui = start();
		// Set through Config, not the pane, to show that Quit writes whatever is current.
		Config.setSocketTimeout(7);
		Config.setSocketRetries(4);
		click(menuItem("File", "Quit"));
		waitFor("the main window to close", () -> !gui.isDisplayable(), 5);
		waitFor("the settings file", () -> Arrays.asList("7", "4").equals(Files.readAllLines(new File("Config.ini").toPath())), 5);
	}

	/*
	 * Helpers: the main window, its parts, and a user's clicks and keys
	 */

	/** Opens the main window with searches of 1 s (timeout 1 x 1 retry). */
	static IPDiscoveryGUI start() throws Exception {
		// Built on the event thread; the socket values are set afterwards.
		IPDiscoveryGUI made = onEdt(() -> {
			IPDiscoveryGUI window = new IPDiscoveryGUI(TITLE);
			window.setVisible(true);
			return window;
		});
		Config.setSocketTimeout(1);
		Config.setSocketRetries(1);
		return made;
	}

	private void listAll() throws Exception {
		click(await(gui, JButton.class, "Search"));
		// Waiting for Cancel first makes sure the status read next belongs to this search, not to
		// an earlier one.
		await(gui, JButton.class, "Cancel");
		waitFor("the table", () -> "Done Building Printer Table".equals(label("statusLabel")), 10);
	}

	private JTextField openSearch(String item) throws Exception {
		click(menuItem("Locate", item));
		// Returns the value field of the search dialog that the menu item opens.
		return await(window(SearchPrompt.class, "Search for a Printer"), JTextField.class, null);
	}

	private ConfigurationPane openConfigure() throws Exception {
		click(menuItem("Options", "Configure"));
		return window(ConfigurationPane.class, "Configure");
	}

	private AssignPrompt doubleClick(int row) throws Exception {
		select(row);
		JTable table = table();
		// Posts a MOUSE_CLICKED with a click count of 2 at x 10, 2 px below the row's top, after
		// selecting the row. invokeLater keeps the modal prompt from blocking the test.
		SwingUtilities.invokeLater(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 10, table.getCellRect(row, 0, true).y + 2, 2, false, MouseEvent.BUTTON1)));
		return window(AssignPrompt.class, "Assign Values");
	}

	private void select(int row) throws Exception {
		SwingUtilities.invokeAndWait(() -> table().setRowSelectionInterval(row, row));
	}

	/** Checks the text of the message window with that title (any if null) and closes it with OK. */
	static void closeMessage(String title, String text) throws Exception {
		MessageWindow message = window(MessageWindow.class, title);
		assertEquals(text, await(message, JLabel.class, null).getText());
		click(await(message, JButton.class, "OK"));
		waitFor("the message to close", () -> !message.isShowing(), 5);
	}

	/** Puts a printer back as it was before a test assigned it. */
	private static void restore(IPTableEntry original) {
		// Talks to the printer directly, without the GUI, and closes its socket once the assign is
		// sent.
		PacketBuilder packets = new PacketBuilder();
		packets.assign(original);
		packets.closeSocket();
	}

	private JTable table() {
		// The first JTable under the main window, or null if none is there yet.
		return find(gui, JTable.class, null);
	}

	private String cell(int row, int column) throws Exception {
		// Reads the model, so row indexes are model rows; every cell read this way is taken as a
		// String.
		return onEdt(() -> (String) table().getModel().getValueAt(row, column));
	}

	private int rowOf(String serial) throws Exception {
		// Scans the serial column, 2; -1 when no row has that serial.
		return onEdt(() -> {
			for (int row = 0; row < table().getRowCount(); row++)
				if (serial.equals(table().getModel().getValueAt(row, 2)))
					return row;
			return -1;
		});
	}

	private String label(String name) throws Exception {
		// Reads a private JLabel of the window by its field name.
		return onEdt(() -> ((JLabel) field(name)).getText());
	}

	private Object field(String name) throws Exception {
		// Throws NoSuchFieldException if the name no longer matches a field of IPDiscoveryGUI.
		Field field = IPDiscoveryGUI.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(gui);
	}

	private JMenuItem menuItem(String menu, String item) throws Exception {
		// Waits for the menu, then for the item among the menu's popup components, which find()
		// walks for a JMenu.
		return await(await(gui, JMenu.class, menu), JMenuItem.class, item);
	}

	static List<JTextField> fields(Container root) {
		return all(root, JTextField.class, new ArrayList<JTextField>());
	}

	static List<JSpinner> spinners(Container root) {
		return all(root, JSpinner.class, new ArrayList<JSpinner>());
	}

	/**
	 * Depth-first, in component order; it does not descend into a component that matches, and it
	 * uses getComponents even for a JMenu.
	 */
	static <T extends Component> List<T> all(Container root, Class<T> type, List<T> found) {
		for (Component c : root.getComponents())
			if (type.isInstance(c))
				found.add(type.cast(c));
			else if (c instanceof Container)
				all((Container) c, type, found);
		return found;
	}

	/** The first component of the type under root, menus included, with that text (any if null). */
	static <T extends Component> T find(Container root, Class<T> type, String text) {
		// A JMenu's items live in its popup, not among its own components.
		Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents();
		for (Component c : children) {
			// A non-null text can only match an AbstractButton, so asking for a JLabel or a field
			// by text never finds one.
			if (type.isInstance(c) && (text == null || c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static <T extends Component> T await(Container root, Class<T> type, String text) throws Exception {
		// Polls up to 10 s, then searches again on the event thread for the result it returns.
		waitFor(type.getSimpleName() + " " + text, () -> find(root, type, text) != null, 10);
		return onEdt(() -> find(root, type, text));
	}

	/** The showing window of the type with that title (any if null). */
	static <T extends Window> T window(Class<T> type, String title) throws Exception {
		// Non-dialog windows are read as frames for their title.
		Callable<T> showing = () -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing() && (title == null || title.equals(w instanceof Dialog
						? ((Dialog) w).getTitle() : ((Frame) w).getTitle())))
					return type.cast(w);
			return null;
		};
		waitFor(type.getSimpleName() + " " + title, () -> showing.call() != null, 10);
		return onEdt(showing);
	}

	/** Clicks later on the event thread, so that a modal window it opens does not block the test. */
	static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	static void setText(JTextField field, String text) throws Exception {
		// Sets the whole text at once, without key events.
		SwingUtilities.invokeAndWait(() -> field.setText(text));
	}

	/** Types the text key by key, as the keyboard sends it. */
	static void type(JTextField field, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (char ch : text.toCharArray()) {
				// KeyEvent requires VK_UNDEFINED as the key code of a KEY_TYPED event; only that
				// event inserts the character.
				int code = KeyEvent.getExtendedKeyCodeForChar(ch);
				key(field, KeyEvent.KEY_PRESSED, code, ch);
				key(field, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, ch);
				key(field, KeyEvent.KEY_RELEASED, code, ch);
			}
		});
	}

	static void enter(JTextField field) {
		// Posted later because Enter can open a modal message.
		SwingUtilities.invokeLater(() -> key(field, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER, '\n'));
	}

	private static void key(Component c, int id, int code, char ch) {
		// Sent with no modifiers.
		c.dispatchEvent(new KeyEvent(c, id, System.currentTimeMillis(), 0, code, ch));
	}

	static <T> T onEdt(Callable<T> read) throws Exception {
		// invokeAndWait throws when called from the event thread itself, so work already there
		// runs directly.
		if (SwingUtilities.isEventDispatchThread())
			return read.call();
		// FutureTask hands back the callable's result, and any exception it throws comes out of
		// get() wrapped in an ExecutionException.
		FutureTask<T> task = new FutureTask<T>(read);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	static void waitFor(String what, Callable<Boolean> condition, int seconds) throws Exception {
		// seconds * 1000L is computed as a long, so 60 s gives 60000 ms with no int overflow.
		long end = System.currentTimeMillis() + seconds * 1000L;
		// The condition is checked before the clock, so one that already holds returns at once;
		// otherwise it is retried every 50 ms until the deadline passes and the test fails.
		while (!onEdt(condition)) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			Thread.sleep(50);
		}
	}
}
