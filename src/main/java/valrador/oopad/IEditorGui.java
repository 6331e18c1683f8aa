/*
 * Contract for attaching a target and a window listener to a GUI and getting back its components.
 */
package valrador.oopad;

import java.awt.Component;
import java.awt.event.WindowListener;

public interface IEditorGui {

    public Component[] addListeners(Object target, WindowListener appCloser);
}
