package valrador.files;

import valrador.bots.BotFactory;
import valrador.bots.ExcepBot;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

    public class FileOfText {

    public PrintWriter printer;

    private File thisFile;

    /**
     * Fetching the ExcepBot here while ExcepBot's own constructor builds a FileOfText means that
     * inner instance may hold null.
     */
    private ExcepBot eBot = BotFactory.getExcepBot();

    private FileWriter writer;

    /**
     * When noBackup is false, an existing file with this name is renamed to name plus ".ibk" so
     * openFile does not overwrite it.
     */
    public FileOfText(String name, boolean noBackup) {
        thisFile = new File(name);

        if(!noBackup) {
            if(thisFile.exists()) {
                String backup = name + ".ibk";
                // An old backup goes first, as renameTo need not replace it.
                new File(backup).delete();
                thisFile.renameTo(new File(backup));
            }

            thisFile = new File(name);
        }
    } // FileOfText

    public void closeFile() {
        try{
            printer.close();
            writer.close();
        } // try
        catch(IOException e) {
            eBot.dump(e);
        }
    } // closeFile

    public void openFile() {
        try{
            writer = new FileWriter(thisFile);
            printer = new PrintWriter(writer);
        } // try
        catch(IOException e) {
            // Without the file, lines go to standard error; eBot is still null while BotFactory
            // builds its ExcepBot, so the failure is told there too.
            printer = new PrintWriter(System.err, true);
            if(eBot == null)
                e.printStackTrace(printer);
            else
                eBot.dump(e);
						}
    } // openFile

        /**
         * Requires openFile first; flushes after each line so output survives an
         * abrupt exit.
         */
        public void println(String text) {
        printer.println(text);
        printer.flush();
    } // println

} // FileOfText
