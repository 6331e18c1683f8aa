/*
 * Controller for a text editor. It takes a text area, a status field and a frame from the adapter,
 * registers its New, Open, Save and Exit methods as menu targets, and tracks through
 * textValueChanged whether the text changed since the last load or save. When a New, Open or Exit
 * request meets changed text, it records the request in state and turns the status field into a
 * y/n prompt. The reply arrives in actionPerformed, which may save first and then carries out the
 * pending request through setState. TXTdata does the file work.
 */
package valrador.oopad;

import valrador.bots.BotFactory;
import valrador.bots.ExcepBot;

import java.awt.Component;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class TXTmodule
    implements Module, TextListener, ActionListener {

    public AppCloser appcloser = new AppCloser(this);

    private final String dirtyQuery = "Current file dirty -- save? (y or n): ";

    private Frame frame = null;

    private TextArea textarea = null;

    private TextField status = null;

    private TXTdata data = null;

    private Adapter adapter = null;

    private String query = "";

    private boolean dirty = false;

    private int state = -1;

    private boolean start = true;

    private ExcepBot ebot = BotFactory.getExcepBot();

    /**
     * Instantiates TXTmodule, taking its text area, status field and frame
     * from the components returned by the adapter.
     */
    TXTmodule(Adapter eAdapter) {
        adapter = eAdapter;
        // setTarget must run before registerCalls, since the adapter resolves method names against
        // this object's class. The returned array must hold a TextArea, a TextField and a Frame in
        // that order, or the casts fail.
        Component[] guis = adapter.setTarget(this, appcloser);

        textarea = (TextArea)guis[0];
        status = (TextField)guis[1];
        frame = (Frame)guis[2];

        registerCalls();

        // start is true on construction, so the area opens showing the text of license.txt, or ""
        // when that file is missing.
        if(start) {
            textarea.setText(showLicense());
            start = !start;
        } // if
    } // TXTmodule

    private void _new() {
        setDataSource();
        status.setEditable(false);
        textarea.setEditable(true);
        textarea.setText("");
        status.setText("New file loaded.");

        if(dirty) {
            status.setText(status.getText() + "  TAB to edit.");
            dirty = !dirty;
        } // if
    } // _new

    private void _open() {
        setDataSource();
        status.setEditable(false);
        textarea.setEditable(true);
        textarea.setText(data.open());
        status.setText(data.getFilename() + " loaded.  TAB to edit.");

        if(dirty) {
            dirty = !dirty;
        } // if
    } // _open

    /**
     * Handles the reply to the save prompt. getReply takes the last word of the status text, so
     * "Current file dirty -- save? (y or n): y" gives "y". Only "y" saves first; any other reply
     * drops the changes and carries out the pending action.
     */
    public void actionPerformed(ActionEvent e) {
        String statusField = status.getText();
        status.setText("");
        String input = getReply(statusField);

        if((query.compareTo(dirtyQuery) == 0) && (input.compareTo("y") == 0)) {
            if(data == null) {
                data = new TXTdata(frame);
            } // if

            // A save that was cancelled or failed asks again; the pending action waits.
            if(!data.write(textarea.getText())) {
                clean();
                return;
            } // if
        } // if

        setState();
    } // actionPerformed

    /**
     * Turns the status field into the save prompt. The text area is locked, and the caret is put
     * after the prompt so the typed reply becomes the last word.
     */
    private void clean() {
        query = dirtyQuery;
        textarea.setEditable(false);
        status.setEditable(true);
        status.requestFocus();
        status.setText(query);
        status.setCaretPosition(status.getText().length());
    } // clean

    /**
     * Ends the program at once when nothing has changed; otherwise it asks first, and setState
     * exits after the reply.
     */
    public void exit() {
        state = EXIT;

        if(dirty) {
            clean();
        } // if
        else {
            System.exit(0);
        } // else
    } // exit

    // Returns the last whitespace-delimited word of the status text
    private String getReply(String fullText) {
        // Trims and reverses the text, collects characters up to the first whitespace, then
        // reverses them back. For example, "...: yes " trims to "...: yes", reverses to "sey
        // :...", collects "sey" and returns "yes". Empty text returns "".
        fullText = fullText.trim();

        StringBuffer reversed = new StringBuffer(fullText);
        reversed.reverse();

        byte[] text = reversed.toString().getBytes();

        StringBuffer reply = new StringBuffer();
        int j = 0;

        while(j < text.length && !Character.isWhitespace((char)text[j])) {
            reply.append((char)text[j++]);
        } // while

        reply.reverse();

        return new String(reply);
    } // getReply

    public void newFile() {
        state = NEW;

        if(dirty) {
            clean();
        } // if
        else {
            _new();
        } // else
    } // newFile

    public void openFile() {
        state = OPEN;

        if(dirty) {
            clean();
        } else {
            _open();
        } // else
    } // openFile

    /**
     * The command strings must match what the menu sends, and each target must be a public
     * no-argument method of this class, because that is how Adapter looks them up.
     */
    private void registerCalls() {
        adapter.registerCall("New", "newFile");
        adapter.registerCall("Open", "openFile");
        adapter.registerCall("Save", "saveFile");
        adapter.registerCall("Exit", "exit");
    } // registerCalls

    public void saveFile() {
        String text = textarea.getText();

        // Empty text is never saved, and dirty keeps its value.
        if(text.compareTo("") == 0) {
            return;
        } // if

        if(data == null) {
            data = new TXTdata(frame);
        } // if

        // A save that was cancelled or failed leaves the text dirty.
        if(data.write(text)) {
            dirty = false;
            status.setText(data.getFilename() + " saved.");
        } // if
    } // saveFile

    /**
     * Closes any previous source so its reader and writer are released. The new TXTdata holds no
     * file, so the next save prompts for one.
     */
    private void setDataSource() {
        if(data != null) {
            data.close();
        } // if

        data = new TXTdata(frame);
    } // setDataSource

    /**
     * Carries out the request recorded in state; while state is still -1, nothing happens.
     */
    private void setState() {
        switch(state) {
            case NEW: {
                    _new();
                    break;
                }

            case OPEN: {
                    _open();
                    break;
                }

            case EXIT: {
                    System.exit(0);
                }
        } // switch
    } // setState

    private String showLicense() {
        File file = null;

        try {
            file = new File("license.txt");
        } // try
        catch(NullPointerException e) {
            ebot.dump(e);
        } // catch

        // The relative name is resolved against the working directory; a missing file leaves the
        // area empty.
        if(!file.exists()) {
            return "";
        } // if

        FileReader stream = null;

        try {
            stream = new FileReader(file);
        } // try
        catch(FileNotFoundException e) {
            ebot.dump(e);
            return "";
        } // catch

        StringBuffer content = new StringBuffer();
        char[] read_data = new char[4096];
        int read_in = 0;

        try {
            while((read_in = stream.read(read_data, 0, read_data.length)) != -1)
                content.append(read_data, 0, read_in);
            stream.close();
        } // try
        catch(IOException e) {
            ebot.dump(e);
        } // catch

        return new String(content);
    } // showLicense

    /**
     * Any text change marks the text dirty. Only _new, _open and a successful save clear it.
     */
    public void textValueChanged(TextEvent e) {
        if(!dirty) {
            dirty = !dirty;
        } // if
    } // textValueChanged
} // TXTmodule
