package com.mitevex.FCAdmin;

import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.dialogs.LoginDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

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

    /** The option pane that is showing, or null. */
    public static JOptionPane showingPane() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()
                    && ((JDialog) w).getContentPane().getComponentCount() > 0
                    && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
            }
        }
        return null;
    }

    /** Answers the next option pane that shows with the input (unless null) and value; yields its message. */
    public static Future<Object> answer(Object input, Object value) {
        return Executors.newSingleThreadExecutor().submit(() -> {
            JOptionPane pane;
            while ((pane = showingPane()) == null) {
                Thread.sleep(20);
            }
            final JOptionPane thePane = pane;
            // show() posts the dialog's COMPONENT_SHOWN (which resets the pane's value) under the
            // tree lock; taking the lock orders our answer after it.
            synchronized (thePane.getTreeLock()) {
            }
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
