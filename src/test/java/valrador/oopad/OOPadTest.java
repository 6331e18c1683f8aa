/*
 * Runs OOPad in a live AWT window and checks what each File menu choice does to the text area, the
 * status field, files and the exit status. start() builds OOPad, finds its showing frame and takes
 * the text area and status field by index. The other helpers then post events on the event queue
 * and call Robot.waitForIdle, so the asserts see settled state. File dialogs are filled with real
 * key presses, so a display and keyboard focus are needed. System.exit is trapped once for the
 * whole class, and the bots and FileOfText are also tested directly.
 */
package valrador.oopad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import valrador.bots.BotFactory;
import valrador.bots.DebugBot;
import valrador.bots.ExcepBot;
import valrador.files.FileOfText;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Robot;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs each job of OOPad in a real window, built as OOPad's constructor builds it; menu choices
 * go through EditorMenu, Adapter and TXTmodule. The working directory is target/test-run.
 */
public class OOPadTest {

    /**
     * The status field shows exactly this text before replacing dirty text; answer() appends the
     * reply to it, so the Enter event carries, for example, this query followed by "n".
     */
    private static final String QUERY = "Current file dirty -- save? (y or n): ";

    /**
     * Shared by all tests, both for waitForIdle and for real key presses into file dialogs; the
     * Robot constructor throws AWTException where the platform allows no low-level input.
     */
    private static Robot robot;

    /**
     * Volatile because checkExit runs on whatever thread calls System.exit, often the event
     * thread, while the test thread reads it; -1 means no exit was seen, so tests reset it before
     * an exit they expect.
     */
    private static volatile int exitStatus = -1;

    private Frame frame;

    private TextArea textarea;

    private TextField status;

    @BeforeClass
    public static void trapExit() throws Exception {
        robot = new Robot();
        // Turns System.exit into an exception that records the status, so the test JVM lives on.
        System.setSecurityManager(new SecurityManager() {
            // These empty overrides grant every other permission, so only exits are changed.
            public void checkPermission(Permission p) {}

            public void checkPermission(Permission p, Object context) {}

            public void checkExit(int code) {
                exitStatus = code;
                // Throwing stops the exit call from returning normally; quit() in the ExcepBot
                // test is wrapped in a catch for this exception.
                throw new SecurityException("exit " + code);
            }
        });
    } // trapExit

    @AfterClass
    public static void releaseExit() {
        // With the manager removed, System.exit ends the JVM again.
        System.setSecurityManager(null);
    } // releaseExit

    @After
    public void closeWindow() {
        // frame stays null in tests that never call start(), such as the bot tests.
        if(frame != null)
            frame.dispose();
    } // closeWindow

    private void start() {
        // The constructor keeps no reference the test can read, so the frame is found among all
        // frames; windows from earlier tests were disposed in closeWindow, so they are not
        // showing.
        new OOPad();
        for(Frame f : Frame.getFrames())
            if(f.isShowing())
                frame = f;
        // Indexes 0 and 1 follow the order in which EditorMenu adds the text area and then the
        // status field.
        textarea = (TextArea)frame.getComponent(0);
        status = (TextField)frame.getComponent(1);
        robot.waitForIdle();
    } // start

    /** Marks the text dirty as typing does: the text event comes later, on the event queue. */
    private void edit(String text) {
        textarea.setText(text);
        robot.waitForIdle();
    } // edit

    /** Chooses a File menu item as AWT delivers it, on the event thread. */
    private void choose(String label) {
        // EditorMenu's bar holds a single menu, File, at index 0.
        Menu file = frame.getMenuBar().getMenu(0);
        for(int i = 0; i < file.getItemCount(); i++) {
            MenuItem item = file.getItem(i);
            // EditorMenu uses the label as the action command, so dispatching this event reaches
            // EditorMenu.actionPerformed, which forwards the label to each MenuEventListener.
            if(item.getLabel().equals(label))
                EventQueue.invokeLater(() -> item.dispatchEvent(
                    new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand())));
        }
        robot.waitForIdle();
    } // choose

    /** Types the reply after the query in the status field and presses Enter there. */
    private void answer(String reply) {
        // Both steps run on the event thread, so the read sees the query already shown and the
        // listener gets the whole field text as its command.
        EventQueue.invokeLater(() -> {
            status.setText(status.getText() + reply);
            status.dispatchEvent(new ActionEvent(status, ActionEvent.ACTION_PERFORMED, status.getText()));
        });
        robot.waitForIdle();
    } // answer

    private FileDialog dialog() throws Exception {
        // The dialog opens asynchronously, so it is polled up to 100 times at 100 ms, about ten
        // seconds; fail throws, so the null return is never reached.
        for(int i = 0; i < 100; i++) {
            for(Window w : Window.getWindows())
                if(w instanceof FileDialog && w.isShowing())
                    return (FileDialog)w;
            Thread.sleep(100);
        }
        fail("no file dialog");
        return null;
    } // dialog

    private void press(int key) {
        robot.keyPress(key);
        robot.keyRelease(key);
    } // press

    /** Types a name into the open file dialog, whose directory is the working directory. */
    private void enterInDialog(String name) throws Exception {
        dialog();
        robot.waitForIdle();
        // Each character becomes a single key press with no Shift, so names must use characters
        // typed without it.
        for(char c : name.toCharArray())
            press(KeyEvent.getExtendedKeyCodeForChar(c));
        press(KeyEvent.VK_ENTER);
        robot.waitForIdle();
    } // enterInDialog

    private static String path(String name) {
        // Status messages report chosen files by absolute path, so expected messages are built the
        // same way.
        return new File(name).getAbsolutePath();
    } // path

    private static String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(name).toPath()));
    } // read

    private static void write(String name, String text) throws Exception {
        Files.write(new File(name).toPath(), text.getBytes());
    } // write

    @Test
    public void startShowsLicenseMenuAndStatusField() throws Exception {
        write("license.txt", "Use it well.\n");
        try {
            // The license file is deleted in finally even if start throws.
            start();
        } finally {
            new File("license.txt").delete();
        }
        assertEquals("Use it well.\n", textarea.getText());
        Menu file = frame.getMenuBar().getMenu(0);
        assertEquals("File", file.getLabel());
        String labels = "";
        for(int i = 0; i < file.getItemCount(); i++)
            labels += file.getItem(i).getLabel() + " ";
        assertEquals("New Open Save Exit ", labels);
        // Startup alone must have created the droppings file in the working directory.
        assertTrue(new File("droppings").exists());
    } // startShowsLicenseMenuAndStatusField

    @Test
    public void newAsksFirstThenEmptiesText() {
        start();
        edit("draft");
        choose("New");
        assertEquals(QUERY, status.getText());
        answer("n");
        assertEquals("", textarea.getText());
        assertTrue(status.getText().startsWith("New file loaded."));
    } // newAsksFirstThenEmptiesText

    @Test
    public void openFillsTextFromChosenFile() throws Exception {
        write("opened.txt", "hello\nworld\n");
        start();
        choose("Open");
        enterInDialog("opened.txt");
        assertEquals("hello\nworld\n", textarea.getText());
        // Example: choosing opened.txt gives "<absolute path> loaded.  TAB to edit.".
        assertEquals(path("opened.txt") + " loaded.  TAB to edit.", status.getText());
    } // openFillsTextFromChosenFile

    @Test
    public void openCreatesMissingNameAndCancelGivesNewFile() throws Exception {
        new File("fresh.txt").delete();
        start();
        choose("Open");
        enterInDialog("fresh.txt");
        // Opening a name that doesn't exist creates it empty and marks the status with "New".
        assertEquals(0, new File("fresh.txt").length());
        assertTrue(new File("fresh.txt").exists());
        assertEquals("New " + path("fresh.txt") + " loaded.  TAB to edit.", status.getText());

        choose("Open");
        dialog();
        // Escape cancels the dialog, which leaves an unnamed new file.
        press(KeyEvent.VK_ESCAPE);
        robot.waitForIdle();
        assertEquals("New file loaded.  TAB to edit.", status.getText());
    } // openCreatesMissingNameAndCancelGivesNewFile

    @Test
    public void saveAsksOnceThenRewritesAndSkipsEmptyText() throws Exception {
        start();
        edit("first");
        choose("Save");
        enterInDialog("saved.txt");
        assertEquals("first", read("saved.txt"));
        assertEquals(path("saved.txt") + " saved.", status.getText());

        edit("second");
        // The name chosen by the first save is reused, so no dialog opens this time.
        choose("Save");
        assertEquals("second", read("saved.txt"));

        edit("");
        // Saving empty text leaves the file as it was, so it still holds "second".
        choose("Save");
        assertEquals("second", read("saved.txt"));
    } // saveAsksOnceThenRewritesAndSkipsEmptyText

    @Test
    public void queryAnsweredYesSavesThenGoesOn() throws Exception {
        start();
        edit("keep me");
        // A cancelled save writes nothing, so the text stays dirty.
        choose("Save");
        dialog();
        press(KeyEvent.VK_ESCAPE);
        robot.waitForIdle();
        choose("New");
        assertEquals(QUERY, status.getText());
        // No file is chosen yet, so the save asks for one before New goes on; one that can't be
        // written keeps the text and asks again.
        answer("y");
        // New files can't be created under /proc, so this save fails.
        enterInDialog("/proc/keep.txt");
        assertEquals(QUERY, status.getText());
        answer("y");
        enterInDialog("answered.txt");
        assertEquals("keep me", read("answered.txt"));
        assertEquals("", textarea.getText());
    } // queryAnsweredYesSavesThenGoesOn

    @Test
    public void exitEndsWithZeroAndAsksFirstWhenDirty() {
        start();
        exitStatus = -1;
        // Posting WINDOW_CLOSING reaches the appCloser listener as the close button does; with
        // unchanged text the exit happens at once with status 0.
        frame.getToolkit().getSystemEventQueue().postEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        robot.waitForIdle();
        assertEquals(0, exitStatus);

        exitStatus = -1;
        edit("unsaved");
        choose("Exit");
        assertEquals(QUERY, status.getText());
        // While the query waits for an answer, the exit has not happened.
        assertEquals(-1, exitStatus);
        // An empty answer discards the text and the exit goes on.
        answer("");
        assertEquals(0, exitStatus);
    } // exitEndsWithZeroAndAsksFirstWhenDirty

    @Test
    public void excepBotReportsToFileOrStandardErrorAndQuits() throws Exception {
        ExcepBot ebot = BotFactory.getExcepBot();
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Autoflush makes every message visible in captured before it is checked.
        System.setErr(new PrintStream(captured, true));
        try {
            ebot.dump(new Exception("to the file"));
            // dump writes the exception's stack trace to droppings, so frames of this test class
            // appear there.
            assertTrue(read("droppings").contains("to the file"));
            assertTrue(read("droppings").contains("at valrador.oopad.OOPadTest"));

            ebot.setDebug(true);
            ebot.message("to standard error");
            ebot.setDebug(false);
            ebot.message("back to the file");
            assertTrue(captured.toString().contains("to standard error"));
            assertFalse(read("droppings").contains("to standard error"));
            assertTrue(read("droppings").contains("back to the file"));

            exitStatus = -1;
            try {
                // quit prints "exiting: done" to standard error and exits with 0, which the trap
                // records before throwing.
                ebot.quit("done");
            } catch(SecurityException e) {
            }
            assertEquals(0, exitStatus);
            assertTrue(captured.toString().contains("exiting: done"));

            // Where droppings can't be made, reports go to standard error.
            write("Report.java", "class Report { public static void main(String[] a) {"
                + " valrador.bots.BotFactory.getExcepBot().message(\"reported\"); } }");
            // The java launcher compiles and runs the single source file in a child JVM whose
            // working directory is /proc, where droppings can't be made; the class path is
            // resolved against this test's working directory.
            Process report = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                path("../classes"), path("Report.java")).directory(new File("/proc")).start();
            // Reading standard error to its end before waitFor keeps the child from blocking on a
            // full pipe; the child has no exit trap.
            assertTrue(new String(report.getErrorStream().readAllBytes()).contains("reported"));
            assertEquals(0, report.waitFor());
        } finally {
            System.setErr(err);
        }
    } // excepBotReportsToFileOrStandardErrorAndQuits

    @Test
    public void debugBotPrintsAndAddsUpTimesPerKey() {
        DebugBot dbot = BotFactory.getDebugBot();
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            dbot.println(this, "hello");
            long start = dbot.startTime();
            // Passing start times 1000 and 2000 ms in the past adds about 1000 + 2000 = 3000 ms
            // under "twice", which the pattern below checks as a four-digit number starting with
            // 3.
            dbot.stopTime("twice", start - 1000);
            dbot.stopTime("twice", start - 2000);
            dbot.stopTime("once", dbot.startTime());
            dbot.publishTimes();
        } finally {
            System.setErr(err);
        }
        String out = captured.toString();
        assertTrue(out.contains("Debug: valrador.oopad.OOPadTest: hello"));
        // (?s) lets .* cross line breaks, so the line may sit anywhere in the output.
        assertTrue(out.matches("(?s).*\ntwice: 3\\d\\d\\d milliseconds\n.*"));
        assertTrue(out.matches("(?s).*\nonce: \\d{1,3} milliseconds\n.*"));
    } // debugBotPrintsAndAddsUpTimesPerKey

    @Test
    public void windowIsLaidOutByGuiBot() {
        start();
        GridBagLayout grid = (GridBagLayout)frame.getLayout();
        GridBagConstraints area = grid.getConstraints(textarea);
        GridBagConstraints field = grid.getConstraints(status);
        // EditorMenu passes 0 and then 1 as the first number after the layout, and gridy comes out
        // as 0 and 1, so that number is the row.
        assertEquals(0, area.gridy);
        assertEquals(GridBagConstraints.BOTH, area.fill);
        assertEquals(1, field.gridy);
        assertEquals(GridBagConstraints.HORIZONTAL, field.fill);
        // EditorMenu passes no insets, font or color, so these values come from
        // GuiBot.addComponent itself.
        assertEquals(new Insets(2, 2, 2, 2), field.insets);
        assertEquals(new Font("Dialog", Font.PLAIN, 12), textarea.getFont());
        assertEquals(Color.black, status.getForeground());
    } // windowIsLaidOutByGuiBot

    @Test
    public void fileOfTextKeepsOldFileAsIbk() throws Exception {
        // Deleting the backup first means the assert can only pass on a backup made in this run.
        new File("report.ibk").delete();
        write("report", "old\n");
        FileOfText report = new FileOfText("report", false);
        report.openFile();
        report.println("new");
        report.closeFile();
        // Opening the existing file for writing keeps its old content as report.ibk, and the new
        // line replaces it in report.
        assertEquals("old\n", read("report.ibk"));
        assertEquals("new\n", read("report"));
    } // fileOfTextKeepsOldFileAsIbk
} // OOPadTest
