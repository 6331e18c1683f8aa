/*
 * Reads and writes a whole text file chosen through an AWT file dialog owned by the given frame.
 * open always prompts through getFile, which gives an empty name when the dialog is cancelled.
 * write prompts only when no file is held, so once a file is chosen, later writes go straight to
 * it; close and a failed write forget the file. file_name holds a label for the caller's status
 * line, either the path or a placeholder such as "New file". Errors are dumped to the shared
 * ExcepBot instead of being thrown.
 */
package valrador.oopad;

import valrador.bots.BotFactory;
import valrador.bots.ExcepBot;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class TXTdata implements Data {

    private Frame frame = null;

    private String file_name = null;

    private FileReader in = null;

    private FileWriter out = null;

    private File file = null;

    private ExcepBot ebot = BotFactory.getExcepBot();

    public TXTdata(Frame f) {
        frame = f;
				}

    public void close() {
        try {

            if(in != null)
                in.close();

            if(out != null)
                out.close();

            file = null;
        } //try
        catch(Exception e) {
            ebot.dump(e);
        }
    } // close

    /**
     * Returns the chosen file name and directory, in that order; both stay empty when the dialog
     * is cancelled, because getFile then returns null. kind is FileDialog.LOAD or FileDialog.SAVE.
     */
    private String[] getFile(int kind) {
        String[] name = {
            "", ""
        };

        FileDialog fd = new FileDialog(frame);
        fd.setMode(kind);
        // A FileDialog is modal, so show returns only after the user closes it, and getFile then
        // reads the final choice.
        fd.show();

        String filename = fd.getFile();

        if(filename == null)
            return name;

        name[0] = filename;
        name[1] = fd.getDirectory();

        return name;
    } // getFile

    public String getFilename() {
        return file_name;
    } // getFilename

    public String open() {
        String[] name = getFile(FileDialog.LOAD);
        String filename = name[0];

        String directory = null;

        if(filename.compareTo("") == 0) {
            file_name = "New file";
            return "";
        }

        directory = name[1];

        try{
            // Create the file from the chosen directory and file name
            file = new File(directory, filename);
        } //try
        catch(NullPointerException e) {
            ebot.dump(e);
        }

        // A chosen name that does not exist yet is created empty, and open returns "" with a label
        // built as "New " + directory + filename, with no separator added. For example, directory
        // "/tmp/" and name "a.txt" give "New /tmp/a.txt".
        if(!file.exists()) {
            try {
                file.createNewFile();
            } // try
            catch(IOException e) {
                ebot.dump(e);
            } // catch
            file_name = "New " + directory + filename;
            return "";
        } // if

        try {
            in = new FileReader(file);
        } // try
        catch(FileNotFoundException e) {
            ebot.dump(e);
            // An unreadable file is left alone, as a cancelled open leaves it.
            file = null;
            file_name = "New file";
            return "";
        } // catch

        // The file is read in chunks of up to 4096 chars until read returns -1. On a read error
        // the text read so far is returned; the reader stays open until close().
        StringBuffer content = new StringBuffer();
        char[] read_data = new char[4096];
        int read_in = 0;

        try {
            while((read_in = in.read(read_data, 0, read_data.length)) != -1)
                content.append(read_data, 0, read_in);
        } // try
        catch(IOException e) {
            ebot.dump(e);
        } // catch

        file_name = directory + filename;
        return new String(content);
    } // open

    public boolean write(String content) {
        // Only a file never chosen, or one that could not be written, prompts; later writes reuse
        // the same file.
        if(file == null) {

            String[] name = getFile(FileDialog.SAVE);
            String filename = name[0];

            if(filename.compareTo("") == 0) {
                file_name = "No file";
                return false;
            }

            String directory = name[1];

            try {
                file = new File(directory, filename);
            } // try
            catch(NullPointerException e) {
                ebot.dump(e);
            } // catch

            if(!file.exists()) {
                try {
                    file.createNewFile();
                } // try
                catch(IOException e) {
                    ebot.dump(e);
                } // catch
            } // if

            file_name = directory + filename;
        } // if

        // FileWriter truncates the file, so each write replaces its whole content.
        try {
            out = new FileWriter(file);
        } // try
        catch(IOException e) {
            ebot.dump(e);
            file = null;
            return false;
        } // catch

        char[] write_data = content.toCharArray();

        try {
            out.write(write_data, 0, write_data.length);
            out.close();
        } // try
        catch(IOException e) {
            ebot.dump(e);
            // Lets the writer go and forgets the file, as above.
            close();
            return false;
        } // catch

        return true;
    } // write
} // TXTdata
