/*
 * Callback for MenuEvent objects; Adapter implements it to dispatch menu commands.
 */
package valrador.oopad;

import java.util.EventListener;

public interface MenuEventListener extends EventListener {

    public void handleMenuEvent(MenuEvent event);
} // MenuEventListener
