/*
 * Option that shows a fixed array of items in a combo box. The constructor records the items, the
 * column width and the label and tooltip resource IDs, resolves the IDs into display text in init
 * (skipped for the "NO_OPTION" name), and then builds the combo in initGoo. The items live only in
 * a field, not in the property map, so storeState does not write them and restoreState rebuilds
 * the combo from the array given at construction. getProperty, setProperty and storeState pass
 * straight to FusionOption, logging any error.
 */
package com.mitevex.FCAdmin.options;

import com.mitevex.FCAdmin.util.FusionUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
A Combo box
*/

public class ComboBoxOption extends FusionOption {

	private static final String MODULE_NAME = "ComboBoxOption.";

	private static final int DEFAULT_NUM_COLS = 25;
	private static final String NO_OPTION = "NO_OPTION";

	public static final String LABEL_NAME_ID = "LabelNameId";
	public static final String NUM_COLS_PROP = "NumColsProp";

	protected ComboBoxOption( String name, String labelNameID, String tooltipTextID, int numCols, Object[] objs ) {
		super( name );
		// Must be set before initGoo below, which builds the combo from it; the shorter
		// constructors pass an empty array, which gives an empty combo.
		theItems = objs;
		// Stored as an Integer because initGoo casts it back; the shorter constructors use
		// DEFAULT_NUM_COLS, which is 25.
		setProperty( NUM_COLS_PROP, new Integer( numCols ) );
		setProperty( "TooltipTextId", tooltipTextID );
		setProperty( "TooltipText", "" );
		setProperty( LABEL_NAME_ID, labelNameID );
		setProperty( "LabelNameProp", "" );
		if ( !name.equals( NO_OPTION ) ) {
			init();
		}
		thePanel = new JPanel();
		initGoo();
	}

	protected ComboBoxOption( String name, String labelNameID, String tooltipTextID, int numCols ) {
		this( name, labelNameID, tooltipTextID, numCols, new Object[]{} );
	}

	protected ComboBoxOption( String name, String labelNameID, String tooltipTextID ) {
		this( name, labelNameID, tooltipTextID, DEFAULT_NUM_COLS );
	}

	protected ComboBoxOption( String name, String labelNameID ) {
		this( name, labelNameID, name );
	}

	protected ComboBoxOption( String name ) {
		this( name, name );
	}

	protected ComboBoxOption() {
		this( NO_OPTION );
	}

	private void init() {
		String methodName = "ComboBoxOption.init()";
		try {
			String resourceValue, defaultStr, tooltipTextID;
			resourceValue = defaultStr = "";
			tooltipTextID = "";
			// The stored label ID and current label text go to FusionUtils.getResourceString with
			// the FusionOptionManagerStrings bundle, and the result becomes the display label; the
			// tooltip follows the same path.
			resourceValue = FusionUtils.getResourceString(	( String ) getProperty( LABEL_NAME_ID ),
																				( String ) getProperty( "LabelNameProp" ),
																				"com.mitevex.FCAdmin.options.FusionOptionManagerStrings" );
			setProperty( "LabelNameProp", resourceValue );
			resourceValue = FusionUtils.getResourceString( ( String ) getProperty( "TooltipTextId" ), ( String ) getProperty( "TooltipText" ), "com.mitevex.FCAdmin.options.FusionOptionManagerStrings" );
			setProperty( "TooltipText", resourceValue );
		} catch ( Exception ex ) {
			FusionUtils.logError( methodName, "Failed", ex );
		}
	}

	private JPanel thePanel;
	private JComboBox theOptionCombo;
	private Object[] theItems;

	private void initGoo() {
		String methodName = "ComboBoxOption.initGoo()";
		try {
			// Clearing lets restoreState swap in a new combo while the panel object from
			// getEditorComponent stays the same. If the column cast below fails after a restore,
			// the error is logged and the panel stays empty.
			thePanel.removeAll();
			int numCols = ( ( Integer ) getProperty( NUM_COLS_PROP ) ).intValue();
			theOptionCombo = new JComboBox<>( theItems );
			// The column count applies only when the editor component is a JTextField; any other
			// editor keeps its own width.
			if ( theOptionCombo.getEditor().getEditorComponent() instanceof JTextField ) {
				( ( JTextField ) theOptionCombo.getEditor().getEditorComponent() ).setColumns( numCols );
			}
			theOptionCombo.setToolTipText( ( String ) getProperty( "TooltipText" ) );
			thePanel.setLayout( new GridBagLayout() );
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.insets = new Insets( 5, 5, 5, 5 );
			gbc.gridwidth = 1;
			thePanel.add( theOptionCombo, gbc );
		} catch ( Exception ex ) {
			FusionUtils.logError( methodName, "Failed", ex );
		}
	}

	public JComponent getEditorComponent() {
		return thePanel;
	}

	public Object getProperty( Object key ) {
		String methodName = "ComboBoxOption.getProperty(Object)";
		Object retVal = null;
		try {
			// Any error from the base map is logged and reported as null.
			retVal = super.getProperty( key );
		} catch ( Exception ex ) {
			FusionUtils.logError( methodName, "Failed", ex );
			retVal = null;
		}
		return retVal;
	}

	public void setProperty( Object key, Object val ) {
		String methodName = "ComboBoxOption.setProperty(Object, Object)";
		try {
			super.setProperty( key, val );
		} catch ( Exception ex ) {
			FusionUtils.logError( methodName, "Failed", ex );
		}
	}

	public void setEnabled( boolean enabled ) {
		// This is Swing's enabled state, which controls whether the combo accepts input.
		theOptionCombo.setEnabled( enabled );
	}

	public boolean isEnabled() {
		return theOptionCombo.isEnabled();
	}

	public Element storeState( Document doc ) {
		String methodName = "ComboBoxOption.storeState(Document)";
		Element retVal = null;
		try {
			retVal = super.storeState( doc );
		} catch ( Exception ex ) {
			FusionUtils.logError( methodName, "Failed", ex );
		}
		return retVal;
	}

	public void restoreState( Element ele ) {
		String methodName = "ComboBoxOption.restoreState(Element)";
		try {
			// Properties come first, so init resolves label and tooltip from the restored IDs and
			// initGoo uses the restored column count.
			super.restoreState( ele );
			init();
			initGoo();
		} catch ( Exception ex ) {
			FusionUtils.logError( methodName, "Failed", ex );
		}
	}

	public Element getChangeLog( Document doc ) {
		String methodName = "ComboBoxOption.getChangeLog(Document)";
		return super.getChangeLog( doc );
	}
}
