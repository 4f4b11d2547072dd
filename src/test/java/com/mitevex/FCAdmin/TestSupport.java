package com.mitevex.FCAdmin;

import com.mitevex.FCAdmin.interfaces.manager.IFusionManager;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.dialogs.LoginDialog;
import com.mitevex.FCAdmin.util.dialogs.PasswordDialog;
import com.mitevex.FCAdmin.util.widgets.StatusBar;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Shared by the tests: a fresh data folder for the InfoBus stand-in, answers to the modal dialogs
 * the program shows, and the program started from FCAdmin.main as a user starts it. Each test
 * class runs in a JVM of its own (see the pom), since the program keeps its managers in statics.
 */
public final class TestSupport {
    public static final String SEED_PASSWORD = "admin";

    private TestSupport() {
    }

    /** Points the program at a new, empty data folder and returns it. */
    public static String dataFolder(String prefix) throws Exception {
        FCAdmin.installDir = Files.createTempDirectory(prefix).toString();
        return FCAdmin.installDir;
    }

    /** The managers as FCAdmin builds them, over a fresh data folder. */
    public static Map managers(String prefix) throws Exception {
        dataFolder(prefix);
        FusionUtils.getInfoBusHelper().initInfoBus();
        return FCAdmin.getManagers();
    }

    /** Starts the program over a fresh data folder, logged in as Administrator; returns the manager of this name. */
    public static Object started(String prefix, String managerName) throws Exception {
        dataFolder(prefix);
        start(Collections.singletonList(SEED_PASSWORD));
        return FCAdmin.getManagers().get(managerName);
    }

    /** The tabs of the main window. */
    public static JTabbedPane tabs() {
        return find(FCAdminFrame.theFrame.getContentPane(), JTabbedPane.class);
    }

    /** Selects the tab with this title, on the event thread. */
    public static void selectTab(String title) throws Exception {
        JTabbedPane tabs = tabs();
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tabs.indexOfTab(title)));
    }

    /** The text of the main window's status bar. */
    public static String status() {
        return find(find(FCAdminFrame.theFrame.getContentPane(), StatusBar.class), JLabel.class).getText();
    }

    /** Clicks the item of the main window's menu (File, Users, Tools, ...), later on the event thread. */
    public static void click(String menu, String item) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < FCAdminFrame.theFrame.getJMenuBar().getMenuCount(); i++) {
                JMenu m = FCAdminFrame.theFrame.getJMenuBar().getMenu(i);
                if (m.getText().equals(menu)) {
                    AbstractButton b = button(m.getPopupMenu(), item);
                    SwingUtilities.invokeLater(b::doClick);
                }
            }
        });
    }

    /** The showing window of the type, once it shows. */
    public static <T extends Window> T showing(Class<T> type) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
        }
        throw new IllegalStateException("no " + type.getSimpleName());
    }

    /**
     * Once a dialog of the type shows, types the texts in order into its first text field (password
     * field for a PasswordDialog) and the ones beside it, then presses OK.
     */
    public static void fill(Class<? extends Window> type, String... texts) throws Exception {
        Window w = showing(type);
        SwingUtilities.invokeAndWait(() -> {
            Class<? extends JTextField> kind = w instanceof PasswordDialog ? JPasswordField.class : JTextField.class;
            int i = 0;
            for (Component c : find(w, kind).getParent().getComponents()) {
                if (kind.isInstance(c) && (kind == JPasswordField.class || !(c instanceof JPasswordField))
                        && i < texts.length) {
                    ((JTextField) c).setText(texts[i++]);
                }
            }
            SwingUtilities.invokeLater(button(w, "OK")::doClick);
        });
    }

    /** Runs the step on a thread of its own, for steps that wait in a modal dialog. */
    public static Future<?> later(Step step) {
        return Executors.newSingleThreadExecutor().submit(() -> {
            step.run();
            return null;
        });
    }

    /** Runs the call on the event thread and returns its result. */
    public static <T> T onEdt(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    /** Approves the file in the file chooser dialog that shows. */
    public static void choose(File file) throws Exception {
        JFileChooser chooser = find(showing(JDialog.class), JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /** True once the condition holds, tried for up to ten seconds. */
    public static boolean eventually(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        return condition.call();
    }

    /** The manager's change log, in a new document. */
    public static Element changeLog(IFusionManager manager) throws Exception {
        return manager.getChangeLog(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
    }

    /** A property of a licence record, as the licence server's state documents carry it (tests only). */
    public static String licenceProp(String key, Object value) {
        return "<FusionProperty KeyAttribute=\"" + key + "\" ElementType=\"" + value.getClass().getName()
            + "\" ValueAttribute=\"" + value + "\"/>";
    }

    /** An instrument licence state document: one licence per row of ID, flavors and (if given) assigned instrument. */
    public static String instrumentLicences(String[]... rows) {
        String[] keys = {"ID", "Flavor", "AssignedInstrument"};
        StringBuilder xml = new StringBuilder("<InstrumentLicenses>");
        for (String[] row : rows) {
            xml.append("<FusionInstrumentLicense>");
            for (int i = 0; i < row.length; i++) {
                xml.append(licenceProp(keys[i], row[i]));
            }
            xml.append("</FusionInstrumentLicense>");
        }
        return xml.append("</InstrumentLicenses>").toString();
    }

    /** The text fields under c in order, password fields left out. */
    public static List<JTextField> textFields(Container c) {
        List<JTextField> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (child instanceof JTextField && !(child instanceof JPasswordField)) {
                found.add((JTextField) child);
            } else if (child instanceof Container) {
                found.addAll(textFields((Container) child));
            }
        }
        return found;
    }

    /** The option pane that is showing, or null. */
    public static JOptionPane showingPane() {
        for (Window w : Window.getWindows()) {
            // a dialog still being built or disposed may have no root pane yet
            JRootPane root = w instanceof JDialog && w.isShowing() ? ((JDialog) w).getRootPane() : null;
            Component[] content = root == null ? new Component[0] : root.getContentPane().getComponents();
            if (content.length > 0 && content[0] instanceof JOptionPane) {
                return (JOptionPane) content[0];
            }
        }
        return null;
    }

    /** Answers the next option pane that shows with the input (unless null) and value; yields its message. */
    public static Future<Object> answer(Object input, Object value) {
        return Executors.newSingleThreadExecutor().submit(() -> {
            JOptionPane pane;
            for (long end = System.currentTimeMillis() + 30000; (pane = showingPane()) == null; Thread.sleep(20)) {
                if (System.currentTimeMillis() > end) {
                    throw new IllegalStateException("no option pane showed");
                }
            }
            final JOptionPane thePane = pane;
            // show() posts the dialog's COMPONENT_SHOWN (which resets the pane's value) under the
            // tree lock; taking the lock orders our answer after it. A dialog hidden before its
            // modal loop has started can leave the thread that showed it waiting, so let it settle.
            synchronized (thePane.getTreeLock()) {
            }
            Thread.sleep(150);
            SwingUtilities.invokeAndWait(() -> {
                if (input != null) {
                    thePane.setInputValue(input);
                }
                thePane.setValue(value);
            });
            return thePane.getMessage();
        });
    }

    /** The first component of the type under c (a text field search skips password fields). */
    public static <T extends Component> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && !(type == JTextField.class && child instanceof JPasswordField)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The button with this text under c, or null. */
    public static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton found = button((Container) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A step of a test that may throw. */
    public interface Step {
        void run() throws Exception;
    }

    /**
     * Runs FCAdmin.main with the arguments until the program calls System.exit, answering each
     * option pane with OK. Returns the messages of the option panes it answered, then the exit
     * status.
     */
    public static List<String> runToExit(String... args) throws Exception {
        List<String> messages = new ArrayList<>();
        messages.add(String.valueOf(exitStatus(() -> {
            Thread main = new Thread(() -> FCAdmin.main(args), "FCAdmin.main");
            main.setDaemon(true);
            main.start();
        }, messages)));
        return messages;
    }

    /** Runs the step and returns the status with which the program then calls System.exit. */
    public static int exitStatus(Step step) throws Exception {
        return exitStatus(step, null);
    }

    /**
     * The thread that calls System.exit is parked there for good instead (tests only). With a
     * list of messages, each option pane shown meanwhile is answered with OK and its message kept.
     */
    private static int exitStatus(Step step, List<String> messages) throws Exception {
        final Integer[] status = new Integer[1];
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(java.security.Permission perm) {
            }

            public void checkExit(int code) {
                synchronized (status) {
                    status[0] = code;
                }
                while (true) {
                    try {
                        Thread.sleep(Long.MAX_VALUE);
                    } catch (InterruptedException e) {
                        // stay parked
                    }
                }
            }
        });
        try {
            step.run();
            for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                synchronized (status) {
                    if (status[0] != null) {
                        return status[0];
                    }
                }
                if (messages != null && showingPane() != null) {
                    messages.add(String.valueOf(answer(null, JOptionPane.OK_OPTION).get()));
                }
            }
        } finally {
            System.setSecurityManager(null);
        }
        throw new IllegalStateException("the program did not exit; answered " + messages);
    }

    /**
     * Starts the program through FCAdmin.main with the arguments (-InstallDir is added from
     * FCAdmin.installDir unless given), answers each option pane with OK and each login dialog
     * with Administrator and the next password, until the main window shows. Returns the messages
     * of the option panes it answered.
     */
    public static List<String> start(List<String> passwords, String... args) throws Exception {
        new File("FCAdminSingleton.txt").delete();
        List<String> theArgs = new ArrayList<>(Arrays.asList(args));
        if (!theArgs.contains("-InstallDir")) {
            theArgs.add("-InstallDir");
            theArgs.add(FCAdmin.installDir);
        }
        Thread main = new Thread(() -> FCAdmin.main(theArgs.toArray(new String[0])), "FCAdmin.main");
        main.setDaemon(true);
        main.start();
        List<String> messages = new ArrayList<>();
        List<String> toType = new ArrayList<>(passwords);
        long end = System.currentTimeMillis() + 60000;
        while (FCAdminFrame.theFrame == null || !FCAdminFrame.theFrame.isShowing()) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("the main window did not show; answered " + messages);
            }
            for (Window w : Window.getWindows()) {
                if (!w.isShowing()) {
                    continue;
                }
                if (w instanceof LoginDialog && !toType.isEmpty()) {
                    String password = toType.remove(0);
                    SwingUtilities.invokeAndWait(() -> {
                        find(w, JTextField.class).setText("Administrator");
                        find(w, JPasswordField.class).setText(password);
                        button(w, "OK").doClick();
                    });
                } else if (showingPane() != null) {
                    messages.add(String.valueOf(answer(null, JOptionPane.OK_OPTION).get()));
                }
            }
            Thread.sleep(50);
        }
        return messages;
    }
}
