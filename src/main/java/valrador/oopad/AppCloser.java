/*
 * Hands a window-closing request to the module's exit, which decides whether to ask about saving
 * or to end the program.
 */
package valrador.oopad;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * <p>Implements windowClosing()</p>
 */

public class AppCloser extends WindowAdapter {

    private Module module = null;

    public AppCloser(Module thisModule){
        super();
        module = thisModule;
    } // AppCloser

    public void windowClosing(WindowEvent e){
        module.exit();
    } // windowClosing
} // AppCloser
