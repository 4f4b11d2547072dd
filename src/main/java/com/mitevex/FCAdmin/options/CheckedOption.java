/*
 * Option backed by a single checkbox whose checked state lives under the "isEnabled" property. The
 * constructor stores label and tooltip resource IDs and resolves them to text through init, which
 * is skipped for the "NO_OPTION" name, and then builds the checkbox in initGoo. getProperty and
 * setProperty keep the stored map and the on-screen checkbox in step: reads prefer the checkbox
 * while it is showing, and writes push the value into it. Toggling marks the option manager dirty.
 * focusLost or storeState copies the checkbox state into the stored map, which is what
 * serialization and the change log read.
 */
package com.mitevex.FCAdmin.options;

import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
Adds a checkbox to the option display.
*/
public class CheckedOption extends FusionOption implements ItemListener, FocusListener {

	private static final String MODULE_NAME = "CheckedOption.";

	private static final String NO_OPTION = "NO_OPTION";
	public static final String ENABLED_PROP = "isEnabled";
	public static final String CHECKBOX_LABEL_NAME = "CheckboxLabelName";
	public static final String LABEL_NAME_ID = "LabelNameID";

	protected CheckedOption( String name, String labelNameID, String tooltipText, boolean isDefault ) {
		super( name );
		// The checkbox's own text stays empty; the visible caption comes from "LabelNameProp",
		// which the option editor shows as a separate label.
		setProperty( CHECKBOX_LABEL_NAME, "" );
		setProperty( "LabelNameProp", "" );
		setProperty( LABEL_NAME_ID, labelNameID );
		setProperty( "TooltipText", "" );
		setProperty( "TooltipTextId", tooltipText );
		// "isEnabled" means the checked state here, not Swing's enabled flag. theCheckbox is still
		// null, so this only lands in the stored map, and initGoo reads it back as the starting
		// state.
		setProperty( ENABLED_PROP, new Boolean( isDefault ) );
		if ( !name.equals( NO_OPTION ) ) {
			init();
		}
		thePanel = new JPanel();
		initGoo();
		Logger.log( MODULE_NAME + "ctor -->> " + "optionName: " + name + " tooltiptextID: " + tooltipText, 7 );
	}

	protected CheckedOption( String name, String labelNameID, String tooltipText ) {
		this( name, labelNameID, tooltipText, false );
	}

	protected CheckedOption( String name, String labelNameID ) {
		this( name, labelNameID, name );
	}

	protected CheckedOption( String name ) {
		this( name, name );
	}

	protected CheckedOption() {
		this( NO_OPTION );
	}

	private void init() {
		String methodName = "CheckedOption.init()";
		try {
			String resourceValue, defaultStr, tooltipTextID;
			resourceValue = defaultStr = "";
			tooltipTextID = "";
			// The stored ID and the current text both go to FusionUtils.getResourceString with the
			// FusionOptionManagerStrings bundle, and the result replaces the display text; the
			// tooltip is resolved the same way below.
			resourceValue = FusionUtils.getResourceString(	( String ) getProperty( LABEL_NAME_ID ),
																				( String ) getProperty( "LabelNameProp" ),
																				"com.mitevex.FCAdmin.options.FusionOptionManagerStrings" );
			setProperty( "LabelNameProp", resourceValue );
			tooltipTextID = ( String ) getProperty( "TooltipTextId" );
			defaultStr = ( String ) getProperty( "TooltipText" );
			Logger.log( methodName + "tooltipID: " + tooltipTextID + " defaultStr: " + defaultStr, 8 );
			resourceValue = FusionUtils.getResourceString( tooltipTextID, defaultStr, "com.mitevex.FCAdmin.options.FusionOptionManagerStrings" );
			setProperty( "TooltipText", resourceValue );
		} catch ( Exception ex ) {
			FusionUtils.logError( methodName, "Failed", ex );
		}
	}

	private JCheckBox theCheckbox;
	private JPanel thePanel;

	private void initGoo() {
		String methodName = "CheckedOption.initGoo()";
		try {
			// Clearing first lets restoreState rebuild the checkbox inside the same panel object,
			// so containers already holding the panel from getEditorComponent show the new
			// checkbox.
			thePanel.removeAll();
			boolean isEnabled = false;
			// A stored value that is not a Boolean makes this cast throw; the error is logged and
			// the panel stays empty.
			isEnabled = ( ( Boolean ) getProperty( ENABLED_PROP ) ).booleanValue();
			theCheckbox = new JCheckBox( ( String ) getProperty( CHECKBOX_LABEL_NAME ), isEnabled );
			theCheckbox.setToolTipText( ( String ) getProperty( "TooltipText" ) );
			theCheckbox.addItemListener( this );
			theCheckbox.addFocusListener( this );
			thePanel.setLayout( new GridBagLayout() );
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets( 5, 5, 5, 5 );
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			thePanel.add( theCheckbox, gbc );
		} catch ( Exception ex ) {
			FusionUtils.logError( methodName, "Failed", ex );
		}
	}

	public JComponent getEditorComponent() {
		return thePanel;
	}

	public Object getProperty( Object key ) {
		String methodName = "CheckedOption.getProperty(Object)";
		Object retVal = null;
		try {
			if ( key instanceof String && ( ( String ) key ).equals( ENABLED_PROP ) ) {
				// While the checkbox is on screen its live state wins over the stored value, so
				// callers see clicks not yet copied back. Example: stored false, user ticks the
				// box, and this returns true.
				if ( theCheckbox != null && theCheckbox.isShowing() ) {
					if ( theCheckbox.isSelected() ) {
						retVal = new Boolean( "true" );
					}else {
						retVal = new Boolean( "false" );
					}
				}else {
					retVal = super.getProperty( key );
				}
			}else {
				retVal = super.getProperty( key );
			}
		} catch ( Exception ex ) {
			FusionUtils.logError( methodName, "Failed", ex );
			retVal = null;
		}
		return retVal;
	}

	public void setProperty( Object key, Object val ) {
		String methodName = "CheckedOption.setProperty(Object, Object)";
		try {
			if ( key instanceof String && ( ( String ) key ).equals( ENABLED_PROP ) ) {
				if ( theCheckbox != null ) {
					boolean isSelectedVal = false;
					// Only a Boolean or a case-insensitive "true" string selects the box; anything
					// else, null included, clears it. The raw value is still stored unchanged
					// below, so a String "true" stays a String in the map.
					if ( val instanceof Boolean ) {
						isSelectedVal = ( ( Boolean ) val ).booleanValue();
					}else if ( val instanceof String && ( ( String ) val ).equalsIgnoreCase( "true" ) ) {
						isSelectedVal = true;
					}
					if ( theCheckbox.isSelected() != isSelectedVal ) {
						Logger.log( methodName + " Calling theCheckbox.setSelected( " + isSelectedVal + " )", 4 );
						theCheckbox.setSelected( isSelectedVal );
					}
				}
			}
			super.setProperty( key, val );
		} catch ( Exception ex ) {
			FusionUtils.logError( methodName, "Failed", ex );
		}
	}

	/**
	 * This is Swing's enabled state, which controls whether the user can click the box; it is
	 * separate from ENABLED_PROP.
	 */
	public void setEnabled( boolean enabled ) {
		theCheckbox.setEnabled( enabled );
	}

	public boolean isEnabled() {
		return theCheckbox.isEnabled();
	}

	public Element storeState( Document doc ) {
		String methodName = "CheckedOption.storeState(Document)";
		if ( theCheckbox != null ) {
			// Goes through super.setProperty so the map holds a Boolean matching the screen before
			// FusionOption serializes it and snapshots it as the saved state.
			super.setProperty( ENABLED_PROP, new Boolean( theCheckbox.isSelected() ) );
		}
		return super.storeState( doc );
	}

	public void restoreState( Element ele ) {
		String methodName = "CheckedOption.restoreState(Element)";
		try {
			super.restoreState( ele );
			// init and initGoo run again because the restored map may carry different IDs and a
			// different state; the new checkbox then gets the restored value applied directly.
			init();
			initGoo();
			if ( theCheckbox != null ) {
				Object obj = super.getProperty( ENABLED_PROP );
				// A restored value that is not a Boolean leaves whatever state initGoo chose.
				if ( obj instanceof Boolean ) {
					Logger.log( methodName + " Calling theCheckbox.setSelected( " + ((Boolean)obj).booleanValue() + " )", 4 );
					theCheckbox.setSelected( ( ( Boolean ) obj ).booleanValue() );
				}
			}
		} catch ( Exception ex ) {
			FusionUtils.logError( methodName, "Failed", ex );
		}
	}

	public Element getChangeLog( Document doc ) {
		String methodName = "CheckedOption.getChangeLog(Document)";
		return super.getChangeLog( doc );
	}

	/**
	Marks the options as changed when the checkbox is toggled.
	*/	
	public void itemStateChanged( ItemEvent ev ) {
		String methodName = "CheckedOption.itemStateChanged(ItemEvent)";
		try {
			// A toggle in either direction flags the manager; the value itself reaches the map
			// only through focusLost or storeState.
			FusionOptionManager.getOptionManager().setDirtyFlag( true );
		} catch ( Exception ex ) {
			FusionUtils.logError( methodName, "Failed", ex );
		}
	}

	public void focusGained( FocusEvent e ) {

	}

	/**
	Stores the checkbox state when the checkbox loses focus.
	*/	
	public void focusLost( FocusEvent e ) {
		String methodName = "CheckedOption.focusLost(FocusEvent)";
		try {
			// getChangeLog compares the stored map, not getProperty, so this copy is what lets a
			// click appear in the change log.
			super.setProperty( ENABLED_PROP, new Boolean( theCheckbox.isSelected() ) );
		} catch ( Exception ex ) {
			FusionUtils.logError( methodName, "Failed", ex );
		}
	}
}
