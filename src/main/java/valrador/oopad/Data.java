package valrador.oopad;

/**
 * A text source opened, written and closed as a whole string; write tells whether it was saved.
 */
public interface Data {

    public void close();

    public String open();

    public boolean write(String content);
} // Data
