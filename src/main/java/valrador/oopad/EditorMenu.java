package valrador.oopad;

import valrador.bots.BotFactory;
import valrador.bots.GuiBot;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextListener;
import java.awt.event.WindowListener;
import java.util.Vector;

/**
 * Builds the editor window: a File menu, a text area and a status field. Each menu choice is
 * sent to every MenuEventListener as a MenuEvent carrying the item's label.
 */
public class EditorMenu implements IEditorMenu, ActionListener {

    /**
     * Labels double as commands: listeners get these exact strings, and their order is the menu's
     * order.
     */
    private final String[] items = {
        "New", "Open", "Save", "Exit"
    };

    private Vector listeners = new Vector();

    private GuiBot gbot = BotFactory.getGuiBot();

    /**
     * Fired by the menu items; the item's label is the command.
     */
    public void actionPerformed(ActionEvent e) {
        // No item sets its own action command, so AWT reports the item's label here.
        MenuEvent event = new MenuEvent(this, e.getActionCommand());

        // Listeners run in the order they were added. With none added, a choice is dropped.
        for(int i = 0; i < listeners.size(); i++)
            ((MenuEventListener)listeners.elementAt(i)).handleMenuEvent(event);
    } // actionPerformed

    /**
     * Shows the window; target hears the text area's changes and the status field's Enter.
     * Returns the text area, the status field and the frame, in that order.
     */
    public Component[] addListeners(Object target, WindowListener appCloser) {
        Frame frame = new Frame("OOPad");
        MenuBar bar = new MenuBar();
        Menu file = new Menu("File");

        for(int i = 0; i < items.length; i++) {
            MenuItem item = new MenuItem(items[i]);
            item.addActionListener(this);
            file.add(item);
        } // for

        bar.add(file);
        frame.setMenuBar(bar);

        GridBagLayout grid = new GridBagLayout();
        frame.setLayout(grid);

        TextArea textarea = new TextArea();
        TextField status = new TextField();
        // target must be both a TextListener and an ActionListener, or these casts throw
        // ClassCastException.
        textarea.addTextListener((TextListener)target);
        status.addActionListener((ActionListener)target);

        gbot.addComponent(textarea, frame, grid, 0, 0, 1, 1,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1.0, 1.0);
        gbot.addComponent(status, frame, grid, 1, 0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 1.0, 0.0);

        frame.addWindowListener(appCloser);
        frame.setSize(600, 400);
        frame.setVisible(true);

        // Callers pick parts by position, so this order must stay.
        Component[] guis = {
            textarea, status, frame
        };
        return guis;
    } // addListeners

    public void addMenuEventListener(MenuEventListener listener) {
        listeners.addElement(listener);
    } // addMenuEventListener
} // EditorMenu
