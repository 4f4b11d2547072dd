/*
 * Text field that listens to its own keystrokes and drops typed characters that are not digits.
 * keyPressed records whether the latest key is backspace before keyTyped runs for that key, and
 * keyTyped reads that flag so backspace still gets through. Each accepted keystroke marks the
 * optional manager dirty, and listener errors are logged, not thrown.
 */
package com.mitevex.FCAdmin.util.widgets;

import com.mitevex.FCAdmin.interfaces.manager.IFusionManager;
import com.mitevex.FCAdmin.util.FusionUtils;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

/**
 * Subclass of JTextField to ensure only numbers are entered
 */
public class NumberTextField extends JTextField implements KeyListener {

    private static final String MODULE_NAME = "NumberTextField.";
    /**
     * Set by keyPressed for the most recent key so keyTyped can let backspace through, since its
     * typed char is not a digit.
     */
    private boolean isBackspace = false;
    /**
     * Stays null with the two constructors that take no manager; then no dirty flag is ever set.
     */
    private IFusionManager theManager;
    
    public NumberTextField(int cols) {
        super(cols);
        init();
    }  
    
    public NumberTextField(int cols, IFusionManager manager) {
        this(cols);
        setManager(manager);
    }    
    
    public NumberTextField(String text, int cols) {
        super(text, cols);
        init();
    }
    
    public NumberTextField(String text, int cols, IFusionManager manager) {
        this(text, cols);
        setManager(manager);
    }

    private void init() {
        String methodName = MODULE_NAME + "init()";
        try {
            addKeyListener(this);
        } 
        catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }      
    } // end init() 
    
    public void setManager(IFusionManager manager) {
        this.theManager = manager;
    }

    public void keyTyped(KeyEvent e) {
        String methodName = MODULE_NAME + "keyTyped(KeyEvent)";
        try {
            char c = e.getKeyChar();
            // Example: typing 'a' leaves isBackspace false, so the event is consumed and nothing
            // is inserted; typing '5' or backspace falls through and marks the manager dirty.
            if ((!(Character.isDigit(c))) && (!isBackspace)) {
                e.consume();
            }
            else if (theManager != null) {
                // Set the Dirty Flag
                theManager.setDirtyFlag(true);
            }
        }
        catch (Exception ex) {
            FusionUtils.logError(methodName, "Failed", ex);            
        }
    } // end keyTyped()


    public void keyPressed(KeyEvent e) {
        String methodName = MODULE_NAME + "keyPressed(KeyEvent)";
        try {
            int keyCode = e.getKeyCode();
            if (keyCode == KeyEvent.VK_BACK_SPACE) {
                isBackspace = true;
            } 
            else {
                isBackspace = false;
            }            
        }
        catch (Exception ex) {
            FusionUtils.logError(methodName, "Failed", ex);
        }
    } // end keyPressed()
    
    public void keyReleased(KeyEvent e) {
        String methodName = MODULE_NAME + "keyReleased(KeyEvent)";
    } // end keyReleased()
    
}
