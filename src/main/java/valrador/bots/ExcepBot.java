package valrador.bots;

import valrador.files.FileOfText;

import java.io.PrintWriter;

public class ExcepBot {

    FileOfText outFile = null;

    PrintWriter stream = null;

    boolean debug = false;

    ExcepBot(){

        // Passing false makes FileOfText rename any existing "droppings" file to "droppings.ibk"
        // before this run writes a new one.
        outFile = new FileOfText("droppings", false);
        outFile.openFile();
        stream = outFile.printer;
    } // ExcepBot

    /**
     * Sends exception message and stack trace to the output stream
     */
    public synchronized void dump(Exception report){
        publish("\nExcepBot::" + "\n\tException says: " + report.getMessage() + "\n");
        trace(report);
        publish("::ExcepBot" + "\n");
    } // dump

    /**
     * Sends contents of message, exception message and stack trace to the output stream
     */
    public synchronized void dump(Exception report, String message){
        publish("\nExcepBot::" + "\n\tException says: " + message + "\n" + report.getMessage() + "\n");
        trace(report);
        publish("::ExcepBot" + "\n");
    } // dump

    /**
     * Sends message to the output stream
     */
    public synchronized void message(String msg){
        publish(msg);
    } // message


    private void publish(String text){

        stream.println(text);
        stream.flush();
    } // publish

    /**
     * Puts out normal message and also sends an "exiting: " message to
     * the output stream before application terminates.
     */
    public synchronized void quit(String message){

        // In debug mode the stream already is standard error, so this skips printing the line
        // twice.
        if(!debug)
            System.err.println("exiting: " + message);
        publish("exiting: " + message);
        // Exits with status 0 even though the call reports termination.
        System.exit(0);
    } // quit

    /**
     * Switching on replaces the stream with standard error; switching off restores the file's
     * printer, so file output resumes.
     */
    public void setDebug(boolean b){
        if(b){

            stream = new PrintWriter(System.err);
            debug = true;
        } // if on
        else{

            stream = outFile.printer;
            debug = false;
        } // if off
    } // setDebug

    private void trace(Exception report){
        report.printStackTrace(stream);
        stream.flush();
    } // trace message
}
