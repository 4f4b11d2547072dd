/*
 * Builds the options screen for a FusionOptionManager: a scroll pane with one row per visible
 * option, holding an optional label and the option's editor component, plus an info panel below.
 * The rows are built once in the constructor from the manager's options map, so options added
 * later do not appear. refreshContents only reassembles the outer panel, and it is where changes
 * to showInfoPanel take effect.
 */
package com.mitevex.FCAdmin.options;

import com.mitevex.FCAdmin.interfaces.data.IFusionOption;
import com.mitevex.FCAdmin.interfaces.props.IFusionOptionManagerProperties;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.widgets.InfoPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
Panel that contains the Option manipulator <br>
*/

public class FusionOptionEditor implements IFusionOptionManagerProperties {

	private static final String MODULE_NAME = "FusionOptionEditor.";

	private FusionOptionManager theManager;

	protected FusionOptionEditor( FusionOptionManager manager ) {
		theManager = manager;
		// Must be taken before initPanels, which reads infoPanelTitle and infoPanelText from it.
		theResources = theManager.theResources;
		initPanels();
	}

	private OptionResources theResources;

	private JPanel editorPanel, optionPanel;
	private InfoPanel infoPanel;

	protected boolean showInfoPanel = true;

	private void initPanels() {
		String methodName = "FusionOptionEditor.initPanels()";
		String resValue = "";
		resValue = FusionUtils.getResourceString( "OptionPaneBorderTitle", "Fusion Options", "com.mitevex.FCAdmin.options.FusionOptionManagerStrings" );
		editorPanel = new JPanel();
		editorPanel.setLayout( new BorderLayout() );
		optionPanel = new JPanel();
		optionPanel.setLayout( new GridBagLayout() );
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = new Insets( 5, 5, 5, 5 );
		IFusionOption theOption;
		// Rows follow the iteration order of the manager's options map.
		Iterator itr = theManager.getOptions().values().iterator();
		while( itr.hasNext() ) {
			theOption = ( IFusionOption ) itr.next();
			if ( theOption.isVisible() ) {
				String labelText = ( String ) theOption.getProperty( "LabelNameProp" );
				// An option with no label text gets only its editor. The label carries the
				// option's tooltip and is tied to the editor through setLabelFor.
				if ( labelText != null && !labelText.equals( "" ) ) {
					gbc.gridwidth = 1;
					JLabel theLabel = new JLabel( labelText );
					theLabel.setToolTipText( theOption.getStringProperty( "TooltipText" ) );
					theLabel.setLabelFor( theOption.getEditorComponent() );
					optionPanel.add( theLabel, gbc );
					// Putting REMAINDER back makes the editor end the row, so the next option
					// starts a new one.
					gbc.gridwidth = GridBagConstraints.REMAINDER;
				}
				// The editor component is fetched only here; CheckedOption and ComboBoxOption
				// rebuild their contents inside this same panel on restore, so the row stays
				// current.
				optionPanel.add( theOption.getEditorComponent(), gbc );
			}
		}
		infoPanel = new InfoPanel();
		infoPanel.setTitle( theResources.infoPanelTitle );
		infoPanel.setText( theResources.infoPanelText );
		refreshContents();
	}

	protected JComponent getEditorComponent() {
		return editorPanel;
	}

	protected void refreshContents() {
		String methodName = "FusionOptionEditor.refreshContents()";
		try {
			// Removing everything first makes repeated calls safe to stack; set showInfoPanel and
			// call this again to show or hide the info panel.
			editorPanel.removeAll();
			editorPanel.add( new JScrollPane( optionPanel ), BorderLayout.CENTER );
			if ( showInfoPanel ) {
				editorPanel.add( infoPanel, BorderLayout.SOUTH );
			}
			// validate and repaint make Swing lay out and redraw the panel after its children
			// change.
			editorPanel.validate();
			editorPanel.repaint();
		} catch ( Exception ex ) {
			FusionUtils.logError( methodName, "Failed", ex );
		}
	}
}
