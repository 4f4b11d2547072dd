/*
 * Exercises the option manager through its Swing editors on the event thread. It checks each
 * option's widget, label and tooltip, then edits options by synthetic keystrokes or by setting
 * properties, and asserts how the manager's dirty flag, the frame's dirty flag, the change log,
 * the saved settings file and the Refresh Options button respond. All tests share one static
 * manager and data folder set up once in start, so values saved or typed in one test carry into
 * the next. Order(1) makes the refresh-and-save test run before the unordered ones, while the mail
 * server still holds its empty default and nothing has been saved. Further tests cover digit
 * filtering, the Browse folder chooser, the test mail message and the hidden share link.
 */
package com.mitevex.FCAdmin.options;

import static org.junit.jupiter.api.Assertions.*;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.TestSupport;
import com.mitevex.FCAdmin.interfaces.data.IFusionOption;
import com.mitevex.FCAdmin.interfaces.manager.IFusionOptionManager;
import com.mitevex.FCAdmin.util.widgets.NumberTextField;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The option manager as FCAdmin builds it, over the InfoBus stand-in in a fresh data folder.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FusionOptionManagerTest {
    /**
     * Shared by every test; taken once from the managers TestSupport builds for the "options" data
     * folder.
     */
    private static FusionOptionManager manager;
    private static File folder;

    @BeforeAll
    static void start() throws Exception {
        manager = (FusionOptionManager) TestSupport.managers("options").get(IFusionOptionManager.MANAGER_NAME);
        // The database folder under the install directory, where commit writes InfoBusSettings.xml
        // and the mail test records SentMail.txt.
        folder = new File(FCAdmin.installDir, FCAdmin.theResources.databaseDir);
    }

    private static IFusionOption option(String name) {
        // The option map is raw, so the lookup by name needs a cast.
        return (IFusionOption) manager.getOptions().get(name);
    }

    private static void set(String name, String text) throws Exception {
        // Runs on the event thread and waits, so the editor, the change log and both dirty flags
        // are updated before the caller asserts.
        SwingUtilities.invokeAndWait(() -> option(name).setProperty(TextFieldOption.TEXT_PROP, text));
    }

    /** Clicks the tab's Refresh Options toolbar button. */
    private static void refresh() throws Exception {
        // The first toolbar component is used as the Refresh Options button; doClick runs its
        // action synchronously inside invokeAndWait.
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) manager.getToolbarComponents().get(0)).doClick());
    }

    @Test
    void tabShowsEachOptionLabelledAsItsClassDrawsIt() {
        for (Iterator it = manager.getOptions().values().iterator(); it.hasNext();) {
            IFusionOption option = (IFusionOption) it.next();
            // Each option's editor must sit inside the manager's editor component, which means it
            // is shown on the tab.
            assertTrue(SwingUtilities.isDescendingFrom(option.getEditorComponent(), manager.getEditorComponent()));
            assertFalse(option.getStringProperty("LabelNameProp").isEmpty(), option.getOptionName());
            assertFalse(option.getStringProperty("TooltipText").isEmpty(), option.getOptionName());
            // CheckedOption instances must draw a check box and every other option a text field.
            Class widget = option instanceof CheckedOption ? JCheckBox.class : JTextField.class;
            assertNotNull(TestSupport.find(option.getEditorComponent(), widget), option.getOptionName());
        }
        // The failed-login count must use the digit-only field, and the hidden share directory
        // must carry a Browse button.
        assertNotNull(TestSupport.find(option(IFusionOptionManager.NUM_FAILED_LOGIN_OPTION).getEditorComponent(),
                NumberTextField.class));
        assertNotNull(TestSupport.button(option(IFusionOptionManager.HIDDEN_SHARE_DIR).getEditorComponent(),
                FCAdmin.theResources.browseButton));
    }

    @Test
    @Order(1)
    void refreshDropsEditsForDefaultsThenFirstSaveLogsChangesPublishesMailAndRefreshLoadsSaved() throws Exception {
        JTextField typed = TestSupport.find(option(IFusionOptionManager.MAIL_SERVER_OPTION).getEditorComponent(),
                JTextField.class);
        // setText alone is not expected to mark anything dirty, so the field's key listeners are
        // called by hand with this event to act like a typed key.
        KeyEvent key = new KeyEvent(typed, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'H');
        SwingUtilities.invokeAndWait(() -> {
            typed.setText("FRESH");
            for (KeyListener l : typed.getKeyListeners()) l.keyTyped(key);
        });
        assertTrue(FCAdminFrame.getDirtyFlag());
        // With nothing saved yet, Refresh must throw away the typed text, bring back the empty
        // default and clear both dirty flags.
        refresh();
        assertEquals("", TestSupport.find(option(IFusionOptionManager.MAIL_SERVER_OPTION).getEditorComponent(),
                JTextField.class).getText());
        assertFalse(manager.isDirty() || FCAdminFrame.getDirtyFlag());

        set(IFusionOptionManager.DOMAIN_OPTION, "LAB");
        set(IFusionOptionManager.MAIL_SERVER_OPTION, "mail.lab.test");
        SwingUtilities.invokeAndWait(() -> option(IFusionOptionManager.LOCKDOWN_OPTION).setProperty(CheckedOption.ENABLED_PROP, Boolean.TRUE));
        assertTrue(manager.isDirty() && FCAdminFrame.getDirtyFlag());
        // Two text changes and one check box change should give exactly three CHANGED entries.
        NodeList changes = TestSupport.changeLog(manager).getElementsByTagName("CHANGED");
        String texts = "";
        // The TEXT attributes are joined so that a failed assertion shows every logged change.
        for (int i = 0; i < changes.getLength(); i++) texts += ((Element) changes.item(i)).getAttribute("TEXT");
        assertEquals(3, changes.getLength(), texts);
        // For example, the domain going from its empty default to LAB must be logged as was set
        // from "" to "LAB".
        assertTrue(texts.contains("was set from \"\" to \"LAB\""), texts);
        // commit must clear the dirty flag and write the mail server into the settings file as the
        // MailHost setting.
        SwingUtilities.invokeAndWait(manager::commit);
        assertFalse(manager.isDirty());
        assertTrue(Files.readString(new File(folder, "InfoBusSettings.xml").toPath())
                .contains("<Setting Name=\"MailHost\">mail.lab.test</Setting>"));

        set(IFusionOptionManager.DOMAIN_OPTION, "unsaved");
        // Edits made after the save and never committed, which the next Refresh should drop.
        SwingUtilities.invokeAndWait(() -> {
            option(IFusionOptionManager.LOCKDOWN_OPTION).setProperty(CheckedOption.ENABLED_PROP, Boolean.FALSE);
        });
        refresh();
        // Refresh now restores the saved values, LAB and lockdown on, rather than the defaults.
        assertEquals("LAB", option(IFusionOptionManager.DOMAIN_OPTION).getProperty(TextFieldOption.TEXT_PROP));
        assertEquals(Boolean.TRUE, option(IFusionOptionManager.LOCKDOWN_OPTION).getProperty(CheckedOption.ENABLED_PROP));
        assertFalse(manager.isDirty() || FCAdminFrame.getDirtyFlag());
    }

    @Test
    void numberFieldRefusesLettersAndBrowsePicksFolder() throws Exception {
        // Clears any dirty state left by earlier tests, so the checks below see only this test's
        // keystrokes.
        manager.setDirtyFlag(false);
        JTextField number = TestSupport.find(option(IFusionOptionManager.NUM_FAILED_LOGIN_OPTION).getEditorComponent(),
                JTextField.class);
        KeyEvent letter = new KeyEvent(number, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x');
        KeyEvent digit = new KeyEvent(number, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '5');
        SwingUtilities.invokeAndWait(() -> { for (KeyListener l : number.getKeyListeners()) l.keyTyped(letter); });
        // The letter is consumed by the number field and leaves the manager clean; the digit below
        // passes through and marks it dirty.
        assertTrue(letter.isConsumed());
        assertFalse(manager.isDirty());
        SwingUtilities.invokeAndWait(() -> { for (KeyListener l : number.getKeyListeners()) l.keyTyped(digit); });
        assertFalse(digit.isConsumed());
        assertTrue(manager.isDirty());

        manager.setDirtyFlag(false);
        Path dir = Files.createTempDirectory("picked");
        IFusionOption browse = option(IFusionOptionManager.HIDDEN_SHARE_DIR);
        // invokeLater rather than invokeAndWait because the click opens a modal chooser, which
        // TestSupport.choose answers from this thread with the temporary folder.
        SwingUtilities.invokeLater(() -> TestSupport.button(browse.getEditorComponent(),
                FCAdmin.theResources.browseButton).doClick());
        TestSupport.choose(dir.toFile());
        // The chosen folder arrives on the event thread after the chooser closes, so the dirty
        // flag is polled.
        assertTrue(TestSupport.eventually(manager::isDirty));
        assertEquals(dir.toString(), browse.getProperty(TextFieldOption.TEXT_PROP));
    }

    @Test
    void testMessageRecordedWithConfiguredServerAndSender() throws Exception {
        File sent = new File(folder, "SentMail.txt");
        set(IFusionOptionManager.MAIL_SERVER_OPTION, "");
        // Arms an OK answer for the next option pane and returns a future of the message it
        // showed.
        var shown = TestSupport.answer(null, JOptionPane.OK_OPTION);
        SwingUtilities.invokeAndWait(manager::sendTestMessage);
        // With an empty mail server the send is refused with a message about the mail host, and
        // nothing is recorded.
        assertTrue(String.valueOf(shown.get()).contains("mail host"), String.valueOf(shown.get()));
        assertFalse(sent.exists());

        set(IFusionOptionManager.MAIL_SERVER_OPTION, "mail.lab.test");
        set(IFusionOptionManager.SCREAMER_FROM_OPTION, "admin@lab.test");
        set(IFusionOptionManager.SCREAMER_OPTION, "chemist@lab.test");
        shown = TestSupport.answer(null, JOptionPane.OK_OPTION);
        SwingUtilities.invokeAndWait(manager::sendTestMessage);
        assertTrue(String.valueOf(shown.get()).contains("chemist@lab.test"));
        // With host, sender and recipient set, the message names the recipient and the recorded
        // line holds all three values.
        assertTrue(Files.readString(sent.toPath()).contains("host=mail.lab.test from=admin@lab.test to=chemist@lab.test"));
    }

    @Test
    void hiddenShareCommandsRunWhenSavedAndFailureIsShown() throws Exception {
        // The share is expected as a link under /tmp named by the resource shareName.
        Path share = Paths.get("/tmp", FusionOptionManager.theResources.shareName);
        Path dir = Files.createTempDirectory("repository");
        set(IFusionOptionManager.HIDDEN_SHARE_DIR, dir.toString());
        set(IFusionOptionManager.HIDDEN_SHARE_USER, "analyst");
        SwingUtilities.invokeAndWait(() -> option(IFusionOptionManager.HIDDEN_SHARE).setProperty(CheckedOption.ENABLED_PROP, Boolean.TRUE));
        SwingUtilities.invokeAndWait(manager::commit);
        // Saving with the share enabled links the share name to the chosen directory.
        assertEquals(dir, Files.readSymbolicLink(share));

        set(IFusionOptionManager.HIDDEN_SHARE_DIR, dir.resolve("missing").toString());
        // Pointing the share at a folder that does not exist makes the next commit show
        // createShareError.
        var shown = TestSupport.answer(null, JOptionPane.OK_OPTION);
        SwingUtilities.invokeAndWait(manager::commit);
        assertEquals(FusionOptionManager.theResources.createShareError, shown.get());

        SwingUtilities.invokeAndWait(() -> option(IFusionOptionManager.HIDDEN_SHARE).setProperty(CheckedOption.ENABLED_PROP, Boolean.FALSE));
        SwingUtilities.invokeAndWait(manager::commit);
        // Disabling the share and saving removes the link; NOFOLLOW_LINKS makes a dangling link
        // still count as present.
        assertFalse(Files.exists(share, LinkOption.NOFOLLOW_LINKS));
    }
}
