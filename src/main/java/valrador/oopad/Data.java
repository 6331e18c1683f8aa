package valrador.oopad;

/**
 * A text source opened, written and closed as a whole string.
 */
public interface Data {

    public void close();

    public String open();

    public void write(String content);
} // Data
