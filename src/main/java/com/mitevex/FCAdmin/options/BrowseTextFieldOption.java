/*
 * Wraps the text field option in a second panel that adds a browse button, so the text value
 * stored under "TextProp" can be filled from a directory chooser instead of typed. The widest
 * constructor builds the superclass field and then calls initPanel, and every shorter constructor
 * chains into it with defaults, down to the "NO_OPTION" name. A button press reaches browsePressed
 * through actionPerformed. A chosen directory is written back as the property, and the option
 * manager is flagged dirty so the change is noticed.
 */
package com.mitevex.FCAdmin.options;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.FCAdminResources;
import com.mitevex.FCAdmin.util.FusionFileFilter;
import com.mitevex.FCAdmin.util.FusionUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
A text field with a button that launches a directory browser
*/

public class BrowseTextFieldOption extends TextFieldOption implements ActionListener {

	private static final String MODULE_NAME = "BrowseTextFieldOption.";

	private static final int DEFAULT_NUM_COLS = 25;

	protected BrowseTextFieldOption( String name, String labelNameID, 
	String tooltipTextID, String defaultValue, int numCols, boolean isNumeric ) {
		super( name, labelNameID, tooltipTextID, defaultValue, numCols, isNumeric );
		// Must run after super(...) because it places the inherited text field panel inside the
		// browse panel, and getEditorComponent hands out that browse panel instead of the plain
		// field.
		initPanel();
	}

	protected BrowseTextFieldOption( String name, String labelNameID, String tooltipTextID, String defaultValue ) {
		this( name, labelNameID, tooltipTextID, defaultValue, DEFAULT_NUM_COLS, false );
	}

	protected BrowseTextFieldOption( String name, String labelNameID, String tooltipTextID ) {
		this( name, labelNameID, tooltipTextID, "" );
	}

	protected BrowseTextFieldOption( String name, String labelNameID ) {
		this( name, labelNameID, name );
	}

	protected BrowseTextFieldOption( String name ) {
		this( name, name );
	}

	protected BrowseTextFieldOption() {
		this( "NO_OPTION" );
	}

	private JButton browseButton;

	private JPanel theBrowsePanel;

	private void initPanel() {
		String methodName = "BrowseTextFieldOption.initPanel()";
		try {
			theBrowsePanel = new JPanel();
			theBrowsePanel.setLayout( new GridBagLayout() );
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.anchor = GridBagConstraints.WEST;
			gbc.gridwidth = 1;
			// The text field panel takes the first column; the button then ends the row with a
			// 10-pixel gap on its left.
			theBrowsePanel.add( thePanel, gbc );
			browseButton = new JButton( theResources.browseButton );
			browseButton.addActionListener( this );
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.insets = new Insets( 0, 10, 0, 0 );
			theBrowsePanel.add( browseButton, gbc );
		} catch ( Exception ex ) {
			FusionUtils.logError( methodName, "Failed", ex );
		}
	}

	private void browsePressed() {
		String methodName = "BrowseTextFieldOption.browsePressed()";
		try {
			JFileChooser chooser = new JFileChooser();
			chooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
			chooser.setAcceptAllFileFilterUsed( false );
			FusionFileFilter filter = new FusionFileFilter( "", theResources.directoryDescription );
			chooser.setFileFilter( filter );
			chooser.setDialogTitle( theResources.selectRepositoryTitle );
			chooser.setApproveButtonText( theResources.selectButton );
			// The mnemonic is the first character of the select label, so an empty label makes
			// charAt throw; that is logged and no dialog is shown.
			chooser.setApproveButtonMnemonic( theResources.selectButton.charAt( 0 ) );
			// The chooser opens at the current property value when it has non-blank text, and
			// otherwise at a fixed drive root.
			String existingDir = getStringProperty( "TextProp" );
			if ( !existingDir.trim().equals( "" ) ) {
				chooser.setCurrentDirectory( new File( existingDir ) );
			}else {
				chooser.setCurrentDirectory( new File( "c:\\" ) );
			}
			// Passing null keeps the approve text set above, because JFileChooser.showDialog
			// replaces it only when given a non-null string. Cancel or close returns another value
			// and leaves the property untouched.
			int answer = chooser.showDialog( FCAdminFrame.theFrame, null );
			if ( answer == JFileChooser.APPROVE_OPTION ) {
				File newdir = chooser.getSelectedFile();
				// The selection is checked again, and only an existing directory is stored, as an
				// absolute path; anything else brings up the error dialog.
				if ( newdir != null && newdir.isDirectory() ) {
					setProperty( "TextProp", newdir.getAbsolutePath() );
					FusionOptionManager.getOptionManager().setDirtyFlag( true );
				}else {
					JOptionPane.showMessageDialog( FCAdminFrame.theFrame,
						theResources.noDirSelectedError,
						FCAdminFrame.frameTitle,
						JOptionPane.ERROR_MESSAGE );
				}
			}
		} catch ( Exception ex ) {
			FusionUtils.logError( methodName, "Failed", ex );
		}
	}

	/**
	 * Copied once when the class initializes, so every instance shares whatever
	 * FCAdmin.theResources held at that moment.
	 */
	protected static FCAdminResources theResources = FCAdmin.theResources;

	public JComponent getEditorComponent() {
		return theBrowsePanel;
	}

	/**
	Opens the directory browser when the browse button is pressed.
	*/	
	public void actionPerformed( ActionEvent ev ) {
		// Only the browse button triggers the chooser; events from any other source are ignored.
		if ( ev.getSource().equals( browseButton ) ) {
			browsePressed();
		}
	}
}
