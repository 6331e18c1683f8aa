/*
 * Contract for a module that can exit, plus the codes that TXTmodule stores as its pending action.
 */
package valrador.oopad;

    public interface Module {

    public static int NEW = 0;

    public static int OPEN = 1;

    public static int EXIT = 2;

    public void exit();
} // Module
