/*
 * Routes menu commands to public no-argument methods of a target object by reflection. The
 * constructor subscribes the adapter to the menu's events. setTarget must be called before
 * registerCall, because registerCall looks methods up on the target's class and stores each one
 * under its command string. handleMenuEvent then finds the stored method for the event's command
 * and invokes it on the target. Invocation failures are dumped to the shared ExcepBot rather than
 * thrown.
 */
package valrador.oopad;

import valrador.bots.BotFactory;
import valrador.bots.ExcepBot;

import java.awt.Component;
import java.awt.event.WindowListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

public class Adapter implements MenuEventListener {

    private EditorMenu menu;

    private Object theTarget;

    private Class theTargetClass;

    private Hashtable methodCalls = new Hashtable();

    private ExcepBot ebot = BotFactory.getExcepBot();

    public Adapter(EditorMenu eMenu) {
        menu = eMenu;
        menu.addMenuEventListener(this);
    } // Adapter

    public void handleMenuEvent(MenuEvent e) {

        String menucmd = e.getMenucmd();
        Method method = (Method)methodCalls.get(menucmd);

        try {
            method.invoke(theTarget, null);
        } // try
        catch(IllegalAccessException me) {
            ebot.dump(me);
        } // catch
        catch(InvocationTargetException me) {
            ebot.dump(me);
        }
    } // handleMenuEvent

    public void registerCall(String menucmd, String toMethod) {
        Method method = null;

        try {
            // Passing null parameter types means only a public method with no arguments matches,
            // whether it is declared on the class or inherited.
            method = theTargetClass.getMethod(toMethod, null);
        } // try
        catch(NoSuchMethodException exc) {
            ebot.dump(exc);
        }

        // On lookup failure nothing is stored under the command.
        if(method != null)
            methodCalls.put(menucmd, method);
    } // registerCall

    public Component[] setTarget(Object eTarget, WindowListener wListener) {
        theTarget = eTarget;
        theTargetClass = theTarget.getClass();
        // The menu builds its components with the target and window listener, and this returns
        // them unchanged; TXTmodule expects text area, status field and frame, in that order.
        return menu.addListeners(theTarget, wListener);
    } // setTarget

} // Adapter
