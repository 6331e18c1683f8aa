package valrador.bots;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTextField;

/**
 * <p>
 * A shared GUI bot for the Java application, handed out by BotFactory.
 * Use addComponent() to place components in a GridBagLayout with a
 * common set of constraints, insets and font.
 * </p>
 */

public class GuiBot {

    /**
     * One constraints object is reused for every call; setConstraints copies it, and the methods
     * are synchronized so callers do not interleave fields.
     */
    GridBagConstraints gbc = new GridBagConstraints();

    /**
     * Holds the class name "javax.swing.JTextField".
     */
    String textfield = new JTextField().getClass().getName();

    /**
     *
     * Constructor. Package-private; instances come from BotFactory.
     */
    GuiBot(){
        super();
    } // GuiBot


    /**
     * Will add any Component to the parent Container at the given grid
     * position, using the given span, anchor, fill and weights.
     */
    public synchronized void addComponent(
        Component comp, Container wrap, GridBagLayout grid, int gridRow, int gridCol
        ,int colspan, int rowspan, int anchor, int fill, double weightx, double weighty

    ) {

        gbc.gridx = gridCol;

        gbc.gridy = gridRow;

        gbc.gridwidth = colspan;

        gbc.gridheight = rowspan;

        gbc.anchor = anchor;

        gbc.fill = fill;

        gbc.weightx = weightx;

        gbc.weighty = weighty;

        //from Insets(top, left, bottom, right)
        gbc.insets = new Insets(2, 2, 2, 2);

        grid.setConstraints(comp, gbc);

        setTheFont(comp);

        wrap.add(comp);
    } // addComponent


    /**
     * Sets the font to plain 12 point Dialog and the foreground to black.
     */
    public synchronized void setTheFont(Component gui) {
        gui.setFont(new Font("Dialog", Font.PLAIN, 12));
        gui.setForeground(Color.black);
    } // setTheFont

}
