import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/*Config
 * Storage for program configuration information
 * that is saved across sessions.
 */
public class Config {

	//Default configuration values
	private static final int SOCKET_TIMEOUT=5;
	private static final int SOCKET_RETRIES=1;
	
	// Current app configuration	
	private static File config;
	private static int socketTimeout=SOCKET_TIMEOUT;
	private static int socketRetries=SOCKET_RETRIES;
	/**
	 * This becomes false once a read fails. From then on finalizeValues never writes the file.
	 */
	private static boolean openned=true;	//File is initially assumed openned successfully
	
	/*initValues
	 * Obtains values from the configuration file.
	 */
	public static synchronized void initValues(){
		//Get path, open file, and read configuration
		File path = new File(".");
		BufferedReader in = null;
		try{
			// The file is Config.ini in the current working directory, joined with the
			// platform's separator.
			config = new File(path.getCanonicalPath()+File.separator+"Config.ini");
			FileReader fr = new FileReader(config);
			in = new BufferedReader(fr);
			
			// Line 1 is the timeout and line 2 is the retries. A missing or non-numeric line
			// throws, and both values then revert to the defaults, even if the first one parsed.
			socketTimeout=Integer.parseInt(in.readLine());
			socketRetries=Integer.parseInt(in.readLine());
			
			//Close file
			in.close();
			fr.close();
		}catch(Exception ioe){
			//File did not open... revert to default values
			openned=false;
			resetToDefaults();
			// A line that did not parse leaves the file open; close it.
			try{
				if(in != null) in.close();
			}catch(IOException e){}
		}
	}
	
	/*resetToDefaults
	 * Reverts all configuration values
	 * to their defaults.
	 */
	public static void resetToDefaults(){
		socketTimeout=SOCKET_TIMEOUT;
		socketRetries=SOCKET_RETRIES;
	}
	
	/*getSocketTimeout
	 * Obtains socket timeout delay.
	 */
	public static int getSocketTimeout(){
		return socketTimeout;
	}
	/*setSocketTimeout
	 * Sets socket timeout delay.
	 */
	public static void setSocketTimeout(int time){
		socketTimeout=time;
	}
	
	/*getSocketRetries
	 * Obtains socket timeout retry value.
	 */
	public static int getSocketRetries(){
		return socketRetries;
	}
	/*setSocketRetries
	 * Sets socket timeout retry value.
	 */
	public static void setSocketRetries(int count){
		socketRetries=count;
	}
	
	/*getMaximumTimeout
	 * Calculates the maximum possible delay caused by
	 * the socket waiting for a response.
	 */
	public static int getMaximumTimeout(){
		// In seconds, for example 5 s x 1 retry = 5.
		return socketRetries * socketTimeout;
	}
	
	/*finalizeValues
	 * Writes values to the configuration file.
	 */
	public static synchronized void finalizeValues(){
		//Assuming file opened, write the values
		if(openned){
			try{
				FileWriter fw = new FileWriter(config);
				BufferedWriter out = new BufferedWriter(fw);
				
				out.write(Integer.toString(socketTimeout));
				out.newLine();
				out.write(Integer.toString(socketRetries));
				out.newLine();
				
				//Close files
				out.close();
				fw.close();
			}catch(IOException e){}
		}
	}
}
