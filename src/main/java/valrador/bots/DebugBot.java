package valrador.bots;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p>
 * A shared debugging bot for the Java application, handed out by
 * BotFactory. Use startTime() and stopTime() to record timed calls;
 * publishTimes() to display the current status of all times. All timed
 * calls are measured via System.currentTimeMillis(), so sub-second times
 * are recorded and will appear. Each println will appear with the "Debug: "
 * designator and the sender's class name, for easy location on the console.
 * </p>
 */

public class DebugBot {

    /**
     * Maps a timing key to the total elapsed milliseconds, as a Long.
     */
    private Hashtable timingData = new Hashtable();

    DebugBot() {
        super();
    } //Constructor

    /**
     *  Will print data with sender's class info attached.
     */
    public synchronized void println(Object sender, String text) {

        System.err.println("Debug: "+sender.getClass().getName()+": "+text);
    }


    /**
     * Prints out recorded data on timed calls. Sends entire
     * keys and data elements as a table to standard error file.
     */
    public synchronized void publishTimes(){

        Enumeration keys = timingData.keys();
        // Keys and elements of one unmodified Hashtable enumerate in matching order, which pairs
        // each name with its total.
        Enumeration values = timingData.elements();

        System.err.print("\nTiming data:\n");

        while(keys.hasMoreElements())
            System.err.println(keys.nextElement()+ ": " + ((Long)values.nextElement()).longValue() + " milliseconds");
    } // publishTimes


    /**
     * Records start of timed call, returns start time in milliseconds.
     */
    public synchronized long startTime(){

        return System.currentTimeMillis();
    } // startTime


    /**
     * Adds the elapsed time since startTime to the total stored under the key.
     */
    public synchronized void stopTime(String key, long startTime){

        Long total = null;
        // Elapsed milliseconds, e.g. start 1000 and now 1250 gives 250.
        long elapsed = System.currentTimeMillis() - startTime;

        // Repeated stops on the same key accumulate: 250 then 100 stores 350.
        if(timingData.containsKey(key)){

            total = new Long(elapsed + ((Long) timingData.get(key)).longValue());
        }
        else
            total = new Long(elapsed);
        timingData.put(key, total);
    } // stopTime
}
