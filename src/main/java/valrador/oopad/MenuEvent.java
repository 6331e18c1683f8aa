/*
 * Event that carries a menu command string; Adapter uses that string as the key to find the method
 * it registered.
 */
package valrador.oopad;

import java.util.EventObject;

public class MenuEvent extends EventObject {

    private String menucmd = null;

    public MenuEvent(Object eMenu, String command) {
        super(eMenu);
        menucmd = command;
    } // MenuEvent

    public String getMenucmd() {
        return menucmd;
    }
} // MenuEvent
