package com.mitevex.FCAdmin.options;

import static org.junit.jupiter.api.Assertions.*;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.interfaces.data.IFusionOption;
import com.mitevex.FCAdmin.interfaces.manager.IFusionOptionManager;
import com.mitevex.FCAdmin.util.FusionUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The option manager as FCAdmin builds it, over the InfoBus stand-in in a temporary data folder.
 */
class FusionOptionManagerTest {
    private static FusionOptionManager manager;

    @BeforeAll
    static void start() throws Exception {
        FCAdmin.installDir = Files.createTempDirectory("options").toString();
        FusionUtils.getInfoBusHelper().initInfoBus();
        manager = (FusionOptionManager) FCAdmin.getManagers().get("IFusionOptionManager");
    }

    private static IFusionOption option(String name) {
        return (IFusionOption) manager.getOptions().get(name);
    }

    private static void set(String name, String text) {
        option(name).setProperty(TextFieldOption.TEXT_PROP, text);
    }

    /** Closes the next option pane that shows; yields its message. */
    private static Future<Object> answer() {
        return Executors.newSingleThreadExecutor().submit(() -> {
            while (true) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                        SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
                        return pane.getMessage();
                    }
                }
                Thread.sleep(20);
            }
        });
    }

    private static JTextField field(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTextField) return (JTextField) child;
            if (child instanceof Container && field((Container) child) != null) return field((Container) child);
        }
        return null;
    }

    @Test
    void optionChangedSavedAndLoadedBack() throws Exception {
        manager.commit();
        set(IFusionOptionManager.DOMAIN_OPTION, "LAB");
        option(IFusionOptionManager.LOCKDOWN_OPTION).setProperty(CheckedOption.ENABLED_PROP, Boolean.TRUE);
        assertTrue(manager.isDirty());
        NodeList changes = manager.getChangeLog(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .newDocument()).getElementsByTagName("CHANGED");
        String texts = "";
        for (int i = 0; i < changes.getLength(); i++) texts += ((Element) changes.item(i)).getAttribute("TEXT");
        assertEquals(2, changes.getLength());
        assertTrue(texts.contains("from \"\" to \"LAB\""), texts);
        manager.commit();
        assertFalse(manager.isDirty());

        set(IFusionOptionManager.DOMAIN_OPTION, "unsaved");
        manager.refreshOptions();
        assertEquals("LAB", option(IFusionOptionManager.DOMAIN_OPTION).getProperty(TextFieldOption.TEXT_PROP));
        assertEquals(Boolean.TRUE, option(IFusionOptionManager.LOCKDOWN_OPTION).getProperty(CheckedOption.ENABLED_PROP));
        assertFalse(manager.isDirty());
    }

    @Test
    void numberFieldRefusesLettersAndMarksDigitsChanged() {
        manager.setDirtyFlag(false);
        JTextField number = field(option(IFusionOptionManager.NUM_FAILED_LOGIN_OPTION).getEditorComponent());
        KeyEvent letter = new KeyEvent(number, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x');
        KeyEvent digit = new KeyEvent(number, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '5');
        for (KeyListener l : number.getKeyListeners()) l.keyTyped(letter);
        assertTrue(letter.isConsumed());
        assertFalse(manager.isDirty());
        for (KeyListener l : number.getKeyListeners()) l.keyTyped(digit);
        assertFalse(digit.isConsumed());
        assertTrue(manager.isDirty());
    }

    @Test
    void testMessageRecordedWithConfiguredServerAndSender() throws Exception {
        File sent = new File(new File(FCAdmin.installDir, FCAdmin.theResources.databaseDir), "SentMail.txt");
        set(IFusionOptionManager.MAIL_SERVER_OPTION, "");
        Future<Object> shown = answer();
        manager.sendTestMessage();
        assertNotEquals("OK", shown.get());
        assertFalse(sent.exists());

        set(IFusionOptionManager.MAIL_SERVER_OPTION, "mail.lab.test");
        set(IFusionOptionManager.SCREAMER_FROM_OPTION, "admin@lab.test");
        set(IFusionOptionManager.SCREAMER_OPTION, "chemist@lab.test");
        shown = answer();
        manager.sendTestMessage();
        assertEquals("OK", shown.get());
        assertTrue(Files.readString(sent.toPath()).contains("host=mail.lab.test from=admin@lab.test to=chemist@lab.test"));
    }

    @Test
    void hiddenShareCommandsRunWhenSavedAndFailureIsShown() throws Exception {
        Path share = Paths.get("/tmp", FusionOptionManager.theResources.shareName);
        Path dir = Files.createTempDirectory("repository");
        set(IFusionOptionManager.HIDDEN_SHARE_DIR, dir.toString());
        set(IFusionOptionManager.HIDDEN_SHARE_USER, "analyst");
        option(IFusionOptionManager.HIDDEN_SHARE).setProperty(CheckedOption.ENABLED_PROP, Boolean.TRUE);
        manager.commit();
        assertEquals(dir, Files.readSymbolicLink(share));

        set(IFusionOptionManager.HIDDEN_SHARE_DIR, dir.resolve("missing").toString());
        Future<Object> shown = answer();
        manager.commit();
        assertEquals(FusionOptionManager.theResources.createShareError, shown.get());

        option(IFusionOptionManager.HIDDEN_SHARE).setProperty(CheckedOption.ENABLED_PROP, Boolean.FALSE);
        manager.commit();
        assertFalse(Files.exists(share, java.nio.file.LinkOption.NOFOLLOW_LINKS));
    }
}
