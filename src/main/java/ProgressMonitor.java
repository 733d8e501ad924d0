import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * Advances a progress bar from a Swing timer. It ends the monitored thread once the count passes
 * the configured timeout or stop() is called.
 */
public class ProgressMonitor {
	
	private int PERIOD = 100; // .1 Second
	private Timer timer; // Timer To Execute At Intervals
	private Thread task; // Thread To Check Status Of
	private int maxTime; // The Timeout Of The Thread
	private int progValue = 0; // The Value Of The Progress Bar
	private boolean stop = false; // Stop Condition
	
	private IPDiscoveryGUI ipDUI; // Printer Table Manipulation Object
	
	// Constructor
	public ProgressMonitor(final IPDiscoveryGUI ipdg, Thread thread) {
		this.ipDUI = ipdg;
		this.task = thread;
		this.timer = new Timer(PERIOD, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only these two thread types are handled. For any other thread the timer keeps
				// firing and never stops.
				if((task instanceof TableBuilder) || (task instanceof PrinterIdentifier)) {
					JProgressBar progressBar = ipDUI.getProgressBar(); // Get Progress Bar
					progressBar.setValue(++progValue); // Increment Progress Bar Position
					// With PERIOD at 100 ms and maxTime at seconds times 10, a 5-second timeout
					// gives maxTime 50 and stops on the 51st tick.
					if((progValue > maxTime) || (stop)) { // End When Timeout Occurs
						timer.stop();
						
						// If Thread Was Building Table, Disable & Indicate Success
						if(task instanceof TableBuilder) {
							((TableBuilder)task).end();
							ipDUI.doneSearching("Done Building Printer Table", true);
							
							// Make Sure Thread Was Killed Correctly
							while(task.isAlive())
								try {Thread.sleep(100);} catch(Exception ex) {}
						} else { // If Thread Was Looking For Printers, Disable & Indicate Failure
							// Done first, so the search's own "Printer Not Found" is the status left.
							ipDUI.doneSearching("Done Searching For Printers", false);
							((PrinterIdentifier)task).end();
						}
					}
				}
			}
		});
	}
	
	// Start The Timer And The Monitored Thread
	public void start() {
		// Read when the search starts rather than when the monitor is built.
		this.maxTime = (Config.getMaximumTimeout() * 10); // 1 Second At A Time (*10 becuase .1 PERIOD)
		if(task instanceof TableBuilder)
			ipDUI.searching("Building Printer Table...");
		else ipDUI.searching("Searching for Printers..."); // Update GUI
		this.timer.start(); // Turn On Timer
		this.task.start(); // Turn On Task To Measure
	}
	
	public void stop() {
		stop = true;
	}
}
