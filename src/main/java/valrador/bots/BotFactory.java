package valrador.bots;

/**
 * Hands out one shared instance of each bot; all three are built eagerly when the class is first
 * loaded, so the ExcepBot output file is created then.
 */
public class BotFactory {

    private static DebugBot  dbot = new DebugBot();

    private static ExcepBot  ebot = new ExcepBot();

    private static GuiBot gbot = new GuiBot();

    /**
     * @link GoF Singleton pattern; returns singleton instance of
     * DebugBot.
     *
     * @returns DebugBot, instance of a debugging bot
     */
    public static DebugBot getDebugBot() {
        return dbot;
    } // getDebugBot


    /**
     * @link GoF Singleton pattern; returns singleton instance of
     * ExcepBot.
     *
     * @returns ExcepBot, instance of a file-based message bot
     */
    public static ExcepBot getExcepBot() {
        return ebot;
    } // getExcepBot


    /**
     * @link GoF Singleton pattern; returns singleton instance of
     * GuiBot.
     *
     * @returns GuiBot, instance of a GUI bot
     */
    public static GuiBot getGuiBot() {
        return gbot;
    } // getGuiBot


} // BotFactory
