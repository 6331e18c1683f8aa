/*
 * Entry point that builds the editor. It sends ExcepBot output to its file rather than to standard
 * error, then wires the menu, the adapter and the text module; the module's constructor finishes
 * the wiring.
 */
package valrador.oopad;

import valrador.bots.BotFactory;
import valrador.bots.ExcepBot;

public class OOPad {

    private ExcepBot ebot = BotFactory.getExcepBot();

    public OOPad(){
        super();

        ebot.setDebug(false);

        EditorMenu eMenu = new EditorMenu();
        Adapter adapter = new Adapter(eMenu);
        new TXTmodule(adapter);
    } // constructor

    /**
     * Instantiates application.
     */
    public static void main(String[] args){
        new OOPad();
    } // main
} // OOPad
