package com.mitevex.FCAdmin.util.dialogs;

import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.util.FusionUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Modal dialog with an OK button (type 0) or OK and Cancel buttons (type 1). showDialog returns
 * the close state: 0 when OK was pressed, 1 when the dialog was cancelled or closed.
 */
public class OkDialog extends JDialog
        implements ActionListener, KeyListener {

    // Constants...
    private static final String MODULE_NAME = "OkDialog.";
    private static final String BUNDLE = "com.mitevex.FCAdmin.FCAdminStrings";

    /** 0 after OK, 1 after Cancel or close. */
    protected int closeState = 1;

    protected JButton okButton;
    protected JButton cancelButton;

    // =========================================================
    // OkDialog - a dialog with no parent window; it is owned by an
    // off-screen DialogFrame that carries the icon and title.
    // =========================================================
    public OkDialog(int type) {
        this(new DialogFrame(), type);
    } // end OkDialog()

    public OkDialog(Frame parent, int type) {
        super(parent, true);
        String methodName = MODULE_NAME + "ctor(Frame,int)";
        try {
            setTitle(FCAdminFrame.frameTitle);
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    cancelPressed();
                }
            });

            JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
            okButton = new JButton(FusionUtils.getResourceString("OkButton", "OK", BUNDLE));
            okButton.addActionListener(this);
            okButton.addKeyListener(this);
            buttonPanel.add(okButton);
            if (type != 0) {
                cancelButton = new JButton(FusionUtils.getResourceString("CancelButton", "Cancel", BUNDLE));
                cancelButton.addActionListener(this);
                cancelButton.addKeyListener(this);
                buttonPanel.add(cancelButton);
            }
            getContentPane().setLayout(new BorderLayout());
            getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    } // end OkDialog()

    // =========================================================
    // showDialog - shows the dialog modally and returns how it
    // was closed: 0 for OK, 1 for Cancel.
    // =========================================================
    public int showDialog() {
        closeState = 1;
        setVisible(true);
        if (getOwner() instanceof DialogFrame) {
            getOwner().dispose();
        }
        return closeState;
    } // end showDialog()

    protected void okPressed() {
        closeState = 0;
        setVisible(false);
    } // end okPressed()

    protected void cancelPressed() {
        closeState = 1;
        setVisible(false);
    } // end cancelPressed()

    public void actionPerformed(ActionEvent e) {
        String methodName = MODULE_NAME + "actionPerformed(ActionEvent)";
        try {
            if (e.getSource() == okButton) {
                okPressed();
            } else if (e.getSource() == cancelButton) {
                cancelPressed();
            }
        } catch (Exception ex) {
            FusionUtils.logError(methodName, "Failed", ex);
        }
    } // end actionPerformed()

    // Enter presses OK (or the focused button), Escape cancels.
    public void keyPressed(KeyEvent k) {
        if (k.getKeyCode() == KeyEvent.VK_ENTER) {
            if (k.getSource() instanceof AbstractButton) {
                ((AbstractButton) k.getSource()).doClick();
            } else {
                okPressed();
            }
        } else if (k.getKeyCode() == KeyEvent.VK_ESCAPE) {
            cancelPressed();
        }
    } // end keyPressed()

    public void keyTyped(KeyEvent k) {
    }

    public void keyReleased(KeyEvent k) {
    }

} // end OkDialog class
