package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.dialogs.OkDialog;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

/**
* This class provides a way for the user to select
* the instrument configurations they wish to
* add to a group.
*/
public class InstrumentConfigChooser extends OkDialog{
    private static final String MODULE_NAME = "InstrumentConfigChooser.";
    private JList configList;
	private ArrayList selectedValues;

	/**
	 * Constructs a chooser
	 * Ask the user to select any number of configurations.
	 */
	protected InstrumentConfigChooser(List choices, String groupName) 
	{
		super(FCAdminFrame.theFrame, 1);

		setSize(200,200);
		// Centre this dialog
		setLocation(FusionUtils.getCenterPosition(getSize()));
		
        String msgTemplate = FusionUtils.getResourceString("ConfigChooserTitle",
        	"Adding Configs to Group", "com.mitevex.FCAdmin.FCAdminStrings");
        setTitle(msgTemplate + " " + groupName);
 
		setResizable(true);

		initPanel(choices);
	}
	
	/**
	* Initializes the JPanel
	* @param choices to display.
	*/
	private void initPanel(List choices){
		String methodName = MODULE_NAME + "initPanel(List)";

		// Create a list with the appropriate choices
		
		Object [] configuration = new Object[choices.size()];

		// JList takes an array, so the choices are copied in their list order.
		for ( int i = 0 ; i < configuration.length ; i ++ ) {
			configuration[i] = choices.get(i);
		}
		configList = new JList(configuration);
		configList.setBorder(new EmptyBorder(new Insets(1,5,1,5)));
		configList.addKeyListener(this);
		configList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(new JScrollPane(configList), BorderLayout.CENTER);
        getContentPane().add(panel, BorderLayout.CENTER);

	}
	
	/**
	 * Collects the rows that were selected
	 */
	protected void okPressed(){
		String methodName = MODULE_NAME + "okPressed()";
		selectedValues = new ArrayList();
		// JList returns the selected values in ascending row order, not click order.
		Object [] configs = configList.getSelectedValues();
		for ( int i = 0 ; i < configs.length ; i ++ ) {
			selectedValues.add(configs[i]);
		}
        super.okPressed();
	}
	/**
	 * Clears the selection
	 */
	protected void cancelPressed(){
		String methodName = MODULE_NAME + "cancelPressed()";
		// Cancel leaves an empty list rather than null, so callers can treat it as nothing chosen.
		selectedValues = new ArrayList();
        super.cancelPressed();
	}

	/**
	 * Returns null until OK or Cancel has been pressed.
	 */
	public ArrayList getSelectedValues(){
		return selectedValues;
	}

}
