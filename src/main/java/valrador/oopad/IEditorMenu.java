/*
 * The same attachment contract as IEditorGui, plus registration of listeners for menu command
 * events.
 */
package valrador.oopad;

import java.awt.Component;
import java.awt.event.WindowListener;

public interface IEditorMenu {

    public Component[] addListeners(Object target, WindowListener appCloser);

    public void addMenuEventListener(MenuEventListener listener);
}
