package com.mitevex.FCAdmin.util.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.function.Consumer;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

import com.mitevex.FCAdmin.TestSupport;

/**
 * The dialogs are modal, so each test shows one from the event thread and acts on it there once
 * it is up. A result of 1 is what FCAdminFrame.loginAdminUser takes as Cancel.
 */
class OkDialogTest {

    private static final int CANCELLED = 1;

    /** Shows the dialog and runs the action on the event thread once the dialog is showing. */
    private static int show(OkDialog dialog, Consumer<OkDialog> action) throws Exception {
        Timer timer = new Timer(50, null);
        timer.addActionListener(e -> {
            if (dialog.isShowing()) {
                timer.stop();
                action.accept(dialog);
            }
        });
        timer.start();
        return TestSupport.onEdt(dialog::showDialog);
    }

    private static void press(Component source, int keyCode) {
        source.dispatchEvent(new KeyEvent(source, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                keyCode, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    void loginCancelButtonAndWindowCloseBothCancel() throws Exception {
        LoginDialog login = new LoginDialog(true);
        assertEquals(CANCELLED, show(login, d -> d.cancelButton.doClick()));
        assertEquals(CANCELLED, show(new LoginDialog(true),
                d -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING))));
    }

    @Test
    void enterInFieldIsOkAndEscapeIsCancel() throws Exception {
        PasswordDialog dialog = new PasswordDialog();
        JPasswordField field = TestSupport.find(dialog.getContentPane(), JPasswordField.class);
        assertEquals(JOptionPane.OK_OPTION, show(dialog, d -> {
            field.setText("pw");
            press(field, KeyEvent.VK_ENTER);
        }));
        assertEquals("pw", dialog.getPassword());
        // Shown again, as validateUser does after a wrong password: the old OK must not stick.
        assertEquals(CANCELLED, show(dialog, d -> press(field, KeyEvent.VK_ESCAPE)));
    }

    @Test
    void chooserReturnsTheChosenEntriesOrNoneOnCancel() throws Exception {
        ChooserDialog single = new ChooserDialog(Arrays.asList("GroupA", "GroupB"), "Groups");
        assertEquals(JOptionPane.OK_OPTION, show(single, d -> d.okButton.doClick()));
        assertEquals(Arrays.asList("GroupA"), single.getSelectedValues());

        ChooserDialog multi = new ChooserDialog(Arrays.asList("I1", "I2", "I3"), "Instruments", true);
        assertEquals(JOptionPane.OK_OPTION, show(multi, d -> {
            TestSupport.find(d.getContentPane(), JList.class).setSelectedIndices(new int[] {0, 2});
            d.okButton.doClick();
        }));
        assertEquals(Arrays.asList("I1", "I3"), multi.getSelectedValues());

        assertEquals(CANCELLED, show(multi, d -> d.cancelButton.doClick()));
        assertTrue(multi.getSelectedValues().isEmpty());
    }
}
