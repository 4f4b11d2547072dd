package com.mitevex.FCAdmin.options;

import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.widgets.NumberTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Option whose value is entered in a text field
 */
public class TextFieldOption
extends FusionOption
implements KeyListener, FocusListener
{
    //----------------------------------
    // Class Constants
    //----------------------------------
    private static final String MODULE_NAME = "TextFieldOption.";

    /** default number of columns in the text field */
    private static final int DEFAULT_NUM_COLS = 25;

    /** property signifying no option has been given */
    protected static final String NO_OPTION = "NO_OPTION";
    //----------------------------------
    // Public Property Constants
    //----------------------------------
    /** text of the field */
    public static final String TEXT_PROP = "TextProp";
    public static final String TEXT_PATTERN_PROP = "TextPatternProp";
    public static final String LABEL_NAME_ID = "LabelNameId";
    /**
     * NUM_COLS_PROP must hold an Integer and IS_NUMERIC_PROP a Boolean, because initGoo and
     * restoreState cast them.
     */
    public static final String NUM_COLS_PROP = "NumColsProp";
    public static final String IS_NUMERIC_PROP = "IsNumericProp";

    //----------------------------------
    // Member Vars
    //----------------------------------
    /** gui components */
    protected JPanel thePanel;
    private JTextField theOptionField;
    /**
     * Kept alongside IS_NUMERIC_PROP. restoreState reloads it from that property.
     */
    private boolean isNumeric = false;
    //----------------------------------
    // Member Methods
    //----------------------------------

    /**
     * Full Ctor
     */
    protected TextFieldOption(String propName,
                              String labelKey,
                              String tooltipKey,
                              String defaultText,
                              int    numCols,
                              boolean isNumeric)
    {
        super(propName);

        // Must be set before initGoo, because it decides which kind of field is built.
        this.isNumeric = isNumeric;

        // set up default properties
        setProperty(NUM_COLS_PROP, new Integer(numCols));
        setProperty(IS_NUMERIC_PROP, new Boolean(isNumeric));

        // Label and tooltip text start empty. init() replaces them with bundle lookups keyed by
        // the IDs, and the empty text is the fallback.
        setProperty("TooltipTextId", tooltipKey);
        setProperty("TooltipText", "");

        setProperty(LABEL_NAME_ID, labelKey);
        setProperty("LabelNameProp", "");

        // The field does not exist yet, so this only stores the text. initGoo hands it to the
        // field when it builds it.
        setProperty(TEXT_PROP, defaultText);

        // The placeholder name used for restoring skips the resource lookups. restoreState runs
        // init() once the real keys are loaded.
        if (!propName.equals(NO_OPTION))
        {
            init();
        }

        // The panel must exist before initGoo, which starts by clearing it.
        thePanel = new JPanel();
        
        initGoo();
    }

    /**
     * Ctor
     */
    protected TextFieldOption(String propName, String labelKey, String tooltipKey, String defaultText)
    {
        this(propName, labelKey, tooltipKey, defaultText, DEFAULT_NUM_COLS, false);
    }

    /**
     * Ctor
     */
    protected TextFieldOption(String propName, String labelKey, String tooltipKey)
    {
        this(propName, labelKey, tooltipKey, "");
    }

    /**
     * Ctor
     */
    protected TextFieldOption(String propName, String labelKey)
    {
        // For example, TextFieldOption("X") gets label key "X", tooltip key "X", empty text, 25
        // columns and a plain text field.
        this(propName, labelKey, propName);
    }

    /**
     * Single arg ctor for use with restoring state
     */
    protected TextFieldOption(String propName)
    {
        this(propName, propName);
    }

    /**
     * Ctor for use with restoring state
     */
    protected TextFieldOption()
    {
        this(NO_OPTION);
    }

    /**
     * Internal initialization
     */
    private void init()
    {
        String methodName = MODULE_NAME + "init()";

        // Each lookup falls back to the current property value, so a missing key keeps the text
        // already set.
        try
        {

            // set properties
            setProperty("LabelNameProp", FusionUtils.getResourceString((String)getProperty(LABEL_NAME_ID),
                                                         (String)getProperty("LabelNameProp"),
                                                         "com.mitevex.FCAdmin.options.FusionOptionManagerStrings"));
            setProperty("TooltipText", FusionUtils.getResourceString((String)getProperty("TooltipTextId"),
                                                         (String)getProperty("TooltipText"),
                                                         "com.mitevex.FCAdmin.options.FusionOptionManagerStrings"));

        }
        catch (Exception e)
        {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    /**
     * Set up GUI components
     */
    private void initGoo()
    {
        String methodName = MODULE_NAME + "initGoo()";

        try
        {
            // Clearing the panel lets restoreState rebuild it without leaving the old field
            // inside.
            thePanel.removeAll();

            // If the property is missing or not an Integer, this throws. The error is logged and
            // the panel stays empty.
            int numCols = ((Integer)getProperty(NUM_COLS_PROP)).intValue();
            if (isNumeric)
            {
                // No key listener is added to the numeric field, so keyTyped below never marks it
                // dirty.
                theOptionField = new NumberTextField((String)getProperty(TEXT_PROP),
                                                     numCols,
                                                     FusionOptionManager.getOptionManager());
            }
            else
            {
                theOptionField = new JTextField((String)getProperty(TEXT_PROP), numCols);
                theOptionField.addKeyListener(this);
            }
            theOptionField.setToolTipText((String)getProperty("TooltipText"));
            // focusLost copies the field text into the stored property, so the stored value
            // follows edits in both field types.
            theOptionField.addFocusListener(this);

            thePanel.setLayout(new GridBagLayout());

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(5,5,5,5);
            gbc.gridwidth = 1;

            gbc.gridwidth = GridBagConstraints.REMAINDER;
            thePanel.add(theOptionField, gbc);
        }
        catch (Exception e)
        {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    /**
     * get the editor component for this option
     * @return the GUI component for the interface
     * with which to edit properties
     */
    public JComponent getEditorComponent()
    {
        return thePanel;
    }

    /**
     * get the given property - the text property is read
     * from the field while it is showing
     *
     * @param key the key of the property
     */
    public Object getProperty(Object key)
    {
        String methodName = MODULE_NAME + "getProperty(Object)";
        Object retVal = null;

        try
        {
            // While the field is showing, the live text is returned instead of the stored value.
            // When the field is hidden or not yet built, the stored value is used. The result is
            // null if anything throws.
            if ((key instanceof String) &&
                ((String)key).equals(TEXT_PROP) &&
                 (theOptionField != null) &&
                 theOptionField.isShowing())
            {
                retVal = getFieldText();
            }
            else
            {
                retVal = super.getProperty(key);
            }
        }
        catch (Exception e)
        {
            FusionUtils.logError(methodName, "Failed", e);
        }
        return retVal;
    }

    /**
     * set the given property - the text property is also
     * put into the field
     *
     * @param key the key of the property
     * @param val the value of the property
     */
    public void setProperty(Object key, Object val)
    {
        String methodName = MODULE_NAME + "setProperty(Object, Object)";

        try
        {
            // A TEXT_PROP value that is not a String is still stored but is not shown in the
            // field.
            if ((key instanceof String) &&
                ((String)key).equals(TEXT_PROP) &&
                 (theOptionField != null) &&
                 (val instanceof String))
            {
                // setText fires no key events, so a change made here does not mark the manager
                // dirty.
                theOptionField.setText((String)val);
            }
            super.setProperty(key, val);
        }
        catch (Exception e)
        {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    /**
     * @see com.mitevex.FCAdmin.options.FusionOption#setEnabled(boolean)
     */
    public void setEnabled(boolean newState)
    {
        // Requires the field built by initGoo. This throws if the field was never created.
        theOptionField.setEnabled(newState);
    }

    
    /**
     * @see com.mitevex.FCAdmin.options.FusionOption#isEnabled()
     */
    public boolean isEnabled()
    {
        // Requires the field built by initGoo. This throws if the field was never created.
        return theOptionField.isEnabled();
    }

    /**
     * this method will take a Document and add/serialize it's
     * contents to it
     *
     * @param doc the base Document
     *
     * @return the Element that was created from this impl
     */
    public Element storeState(Document doc)
    {
        String methodName = MODULE_NAME + "storeState(Document)";
        Element retVal = null;

        try
        {
            // take the current text only if the field exists
            if (theOptionField != null)
            {
                // super.setProperty stores the text without pushing it back into the field. The
                // current text is captured even when the field is hidden.
                super.setProperty(TEXT_PROP, getFieldText());
            }
            retVal = super.storeState(doc);
        }
        catch (Exception e)
        {
            FusionUtils.logError(methodName, "Failed", e);
        }

        return retVal;
    }

    /**
     * restore internal state from Element - does it by
     * setting internal properties from the corresponding elements
     *
     * @param element configuration Element
     */
    public void restoreState(Element element)
    {
        String methodName = MODULE_NAME + "restoreState(Element)";

        try
        {
            // Properties are loaded first, so that init and initGoo read the restored keys, column
            // count and text.
            super.restoreState(element);

            try
            {
                // A missing or non-Boolean property falls back to a plain text field.
                isNumeric = ((Boolean)getProperty(IS_NUMERIC_PROP)).booleanValue();
            }
            catch (Exception e)
            {
                isNumeric = false;
            }

            // Needed here because the restoring constructor skipped init.
            init();

            // now init goo
            initGoo();

            if (theOptionField != null)
            {
                // now we can set text from loaded properties
                Object val = super.getProperty(TEXT_PROP);
                // Reading through super gives the loaded value, not text taken from the field's
                // live read.
                if (val instanceof String)
                {
                    theOptionField.setText((String)val);
                }
            }
        }
        catch (Exception e)
        {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    /**
     * this method will take a Document and add/serialize any
     * logging information it needs for its local state.  It
     * will return the change log or null if none.
     *
     * @param doc the base Document
     *
     * @return the logged changes or null if none
     */
    public Element getChangeLog(Document doc)
    {
        String methodName = MODULE_NAME + "getChangeLog(Document)";

        // pass on doc to super
        return super.getChangeLog(doc);
    }

    /////////////////////////////////////////////////////
    // Implementation of KeyListener
    /////////////////////////////////////////////////////

    /** Listener for <code>keyTyped</code> events. */
    public void keyTyped(KeyEvent e)
    {
        String methodName = MODULE_NAME + "keyTyped(KeyEvent)";
        try
        {
            // there has been a change
            FusionOptionManager.getOptionManager().setDirtyFlag(true);
        }
        catch (Exception ex)
        {
            FusionUtils.logError(methodName, "Failed", ex);
        }
    }

    /** Listener for <code>keyPressed</code> events. */
    public void keyPressed(KeyEvent e)
    {
        String methodName = MODULE_NAME + "keyPressed(KeyEvent)";
    }

    /** Listener for <code>keyReleased</code> events. */
    public void keyReleased(KeyEvent e)
    {
        String methodName = MODULE_NAME + "keyReleased(KeyEvent)";
    }

    /////////////////////////////////////////////////////
    // Implementation of FocusListener
    /////////////////////////////////////////////////////

    /** Listener for <code>focusGained</code> events. */
    public void focusGained(FocusEvent e)
    {
    }

    /** Listener for <code>focusLost</code> events. */
    public void focusLost(FocusEvent e)
    {
        String methodName = MODULE_NAME + "focusList(FocusEvent)";

        try
        {
            // Stores the text without marking the manager dirty. Only keyTyped does that.
            super.setProperty(TEXT_PROP, getFieldText());
        }
        catch (Exception fe)
        {
            FusionUtils.logError(methodName, "Failed", fe);
        }
    }

    /////////////////////////////////////////////////////
    // Private and Protected Methods
    /////////////////////////////////////////////////////

    /**
     * get the text currently in the field
     */
    private String getFieldText()
    {
        String methodName = MODULE_NAME + "getFieldText()";
        // Returns "" when the field is missing, because the exception is caught and logged.
        String retVal = "";

        try
        {
            retVal = theOptionField.getText();
        }
        catch (Exception e)
        {
            FusionUtils.logError(methodName, "Failed", e);
        }
        return retVal;
    }

    /**
     * get the text value from the saved properties
     */
    protected String getOldTextValue()
    {
        String methodName = MODULE_NAME + "getOldTextValue()";
        String retVal = null;
        try
        {
            // Returns null when no saved text exists or the saved value is not a String.
            retVal = (String)theSavedProps.get(TEXT_PROP);
        }
        catch (Exception e)
        {
            FusionUtils.logError(methodName, "Failed", e);
        }
        return retVal;
    }

}
