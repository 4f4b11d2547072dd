/*
 * Provides a titled Swing panel with a label and combo box for choosing which instrument license a
 * configuration data model uses. It stores the chosen license ID, or "NoneSelected", in the
 * model's "FusionChannelLicense" property. setDataModel saves pending edits to the old model and
 * swaps in the new one. refreshContents then repopulates the combo from the
 * InstrumentLicenseManager's licenses for the model's flavor. Selection events mark the manager
 * dirty, save, stamp the license's "AssignedInstrument" and fire a license change, while manager
 * callbacks refresh the combo and losing focus saves pending changes.
 */
package com.mitevex.FCAdmin.InstrumentLicense;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.interfaces.data.IFusionData;
import com.mitevex.FCAdmin.interfaces.data.IFusionFlavor;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentLicense;
import com.mitevex.FCAdmin.interfaces.listeners.IFusionManagerListener;
import com.mitevex.FCAdmin.interfaces.listeners.IInstrumentLicenseListener;
import com.mitevex.FCAdmin.interfaces.manager.IFlavorManager;
import com.mitevex.FCAdmin.interfaces.manager.IFusionManager;
import com.mitevex.FCAdmin.interfaces.view.IEditorPanel;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class InstrumentLicenseEditorPanel extends JPanel implements IEditorPanel, ItemListener, FocusListener, IInstrumentLicenseListener, IFusionManagerListener {

	private static final String MODULE_NAME = "InstrumentLicenseEditorPanel.";
	
	private static final String MODULE_PANEL_NAME = "InstrumentLicenseEditorPanel";

	private JLabel theLicenseLabel;
	
	private JComboBox theLicenseCombo;

	private IFusionData theDataModel;

	private InstrumentLicenseManager theManager;

	/**
	 * When false, saving, validation and change checks return early and the controls stay
	 * disabled.
	 */
	private boolean panelEnabled = true;
	/**
	 * Guards validateContents against reentrant calls while it runs.
	 */
	private boolean validateContentsSentry = false;
	private boolean licenseChangeSentry = false;

	/**
	 * Panel-level properties read by callers, such as "PanelName", "Label" and "LabelComponent";
	 * kept separate from the data model's properties.
	 */
	private Map theProps;
	
	private static int instanceNr = 0;
	
	/**
	 * Static, so each new panel overwrites it with its own manager's resources for every instance.
	 */
	private static InstrumentLicenseResources theResources;

	/** Creates new form InstrumentEditorPanel */
	protected InstrumentLicenseEditorPanel(InstrumentLicenseManager theManager) {
		super();
		theProps = new HashMap();
		instanceNr++;
		theProps.put("PanelName", MODULE_PANEL_NAME);
		this.theManager = theManager;
		theResources = theManager.theResources;
		initPanel();
	}

	/*
	 **********************************************
	 *  Implementation specific functions
	 **********************************************
	 */
	private void initPanel() {
		final String MODULE_MTHD = "InstrumentLicenseEditorPanel.initPanel()";
		
		setBorder(new TitledBorder(theResources.licenseEditorPanelTitle));
		
		theLicenseCombo = new JComboBox();
		theLicenseCombo.setToolTipText(theResources.licenseComboTooltip);
		theLicenseCombo.addItemListener(this);
		theLicenseCombo.addFocusListener(this);
		// Sizes the combo from this fixed string instead of measuring every item.
		theLicenseCombo.setPrototypeDisplayValue("Alex Morgan Whitfield   ");
		// Draws each license with its "Icon" property and its display name.
		theLicenseCombo.setRenderer(new InstrumentLicenseListCellRenderer());
		//register it as the component that the label labels
		setProperty("LabelComponent", theLicenseCombo);
		
		theLicenseLabel = new JLabel(theResources.licenseComboLabel);
		theLicenseLabel.setToolTipText(theResources.licenseComboTooltip);
		theLicenseLabel.setLabelFor(theLicenseCombo);
		setProperty("Label", theLicenseLabel);
		
		setLayout(new BorderLayout());
		add(getLayoutPanel(), BorderLayout.CENTER);
		// Registered so that license changes and manager updates lead to refreshContents.
		theManager.addInstrumentLicenseListener(this);
		theManager.addFusionManagerListener(this);
		// No data model is set yet during construction, so this call only revalidates and
		// repaints.
		refreshContents();
	}
	

	private JPanel getLayoutPanel() {
		final String MODULE_MTHD = "InstrumentLicenseEditorPanel.getLayoutPanel()";
		JPanel retVal = new JPanel();
		try {
			retVal.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.insets = new Insets(5, 5, 5, 5);
			gbc.gridwidth = 1;
			gbc.fill = GridBagConstraints.NONE;

			retVal.add(theLicenseLabel, gbc);

			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			retVal.add(theLicenseCombo, gbc);
		} catch (Exception ee) {
			FusionUtils.logError(MODULE_MTHD, "Failed", ee);
		}
		return retVal;
	}

	protected void enableControls() {
		enableControls(panelEnabled);
	}

	protected void enableControls(boolean toVal) {
		final String MODULE_MTHD = "InstrumentLicenseEditorPanel.enableControls(boolean)";
		try {
			theLicenseLabel.setEnabled(toVal);
			theLicenseCombo.setEnabled(toVal);
		} catch (Exception ee) {
			FusionUtils.logError(MODULE_MTHD, "Failed", ee);
		}
	}


	private void setInitFocus() {
		final String MODULE_MTHD = "InstrumentLicenseEditorPanel.setInitFocus()";
		try {
			theLicenseCombo.requestFocus();
		} catch (Exception ee) {
			FusionUtils.logError(MODULE_MTHD, "Failed", ee);
		}
	}

	public Object getProperty(Object key) {
		return theProps.get(key);
	}

	public void setProperty(Object key, Object val) {
		theProps.put(key, val);
		// Only a Boolean true under "InitFocus" requests focus; the value is stored whatever it
		// is.
		if(key.equals("InitFocus") && val instanceof Boolean && ((Boolean)val).booleanValue()) {
			setInitFocus();
		}
	}
	

	public void refreshContents() {
		final String MODULE_MTHD = "InstrumentLicenseEditorPanel.refreshContents()";
		try {
			if (theDataModel != null) {
				// All item listeners, this panel included, are detached while the list is rebuilt.
				// Otherwise each removal, addition and selection would run itemStateChanged, which
				// saves to the model and marks the manager dirty.
				ItemListener[] myItemListeners = theLicenseCombo.getItemListeners();
				for(int i=0; i<myItemListeners.length; i++) {
					theLicenseCombo.removeItemListener(myItemListeners[i]);
				}
				theLicenseCombo.removeAllItems();
				// The model's flavor decides which licenses the combo offers.
				Integer fusionFlavor = (Integer)theDataModel.getProperty("FC_HPLC_FusionFlavor");
				IFlavorManager myFM = (IFlavorManager)FCAdmin.getManagers().get("FlavorManager");
				IFusionFlavor thisFlavor = myFM.getFlavor(fusionFlavor);
				Iterator iter = theManager.getInstrumentLicenses(thisFlavor, -1);
				while(iter.hasNext()) {
					IInstrumentLicense thisLic = (IInstrumentLicense)iter.next();
					theLicenseCombo.addItem(thisLic);
				}
				//now add the none selected text
				theLicenseCombo.addItem(theResources.noneSelectedDisplay);
				String mySelectedLic = theDataModel.getStringProperty("FusionChannelLicense");
				//now check to see if we should re-add the current
				if(mySelectedLic.intern()!="NoneSelected".intern()) {
					// The current license is looked up by ID and added again, so it can be
					// selected even if the flavor listing above left it out.
					IInstrumentLicense theLic = theManager.getInstrumentLicense(mySelectedLic);
					if(theLic!=null) {
						Logger.log(MODULE_MTHD + " setting the selected item: " + theLic);
						theLicenseCombo.addItem(theLic);
						Logger.log(MODULE_MTHD + " setting the selected item: " + mySelectedLic);
						theLicenseCombo.setSelectedItem(theLic);
					} else {
						// For an unknown ID nothing is selected explicitly, so the combo keeps the
						// first item added as its selection.
						Logger.log(MODULE_MTHD + " ORPHAN LICENSE!!!");
					}
				} else {
					//select the none selected
					String theNoneSel = theResources.noneSelectedDisplay;
					Logger.log(MODULE_MTHD + " setting the selected item: " + theNoneSel);
					theLicenseCombo.setSelectedItem(theNoneSel);
				}
				
				// Reattached only after the selection is final, so the rebuild fires no selection
				// events to these listeners.
				for(int i=0; i<myItemListeners.length; i++) {
					theLicenseCombo.addItemListener(myItemListeners[i]);
				}
			}

		} catch (Exception ee) {
			FusionUtils.logError(MODULE_MTHD, "Extracting APPLICATION_MODULES failed.", ee);
		}
		this.revalidate();
		this.repaint();
	}
	

	public boolean validateContents() {
		return validateContents(false);
	}

	/**
	 * Performs no checks: both paths return true, and the sentry only stops reentrant calls.
	 */
	public boolean validateContents(boolean forceAction) {
		final String MODULE_MTHD = "InstrumentLicenseEditorPanel.validateContents(boolean)";
		
		boolean retVal = true;
		String strVal = "";
		
		if (validateContentsSentry || !panelEnabled) {
			return retVal;
		}
			
		validateContentsSentry = true;
		Logger.log (MODULE_MTHD, 4);
		validateContentsSentry = false;
		return retVal;
	}

	public boolean saveContents() {
		return saveContents(false);
	}

	public boolean saveContents(boolean forceSave) {
		final String MODULE_MTHD = "InstrumentLicenseEditorPanel.saveContents(boolean)";
		
		boolean retVal = true;
		Logger.log(MODULE_MTHD, 6);
		// With no model, or with the panel disabled, nothing is written and false is returned.
		if (theDataModel == null || !panelEnabled) {
			Logger.log(MODULE_MTHD + " theDataModel is null.", 4);
			return false;
		}
		retVal = validateContents(forceSave);
		if (retVal) {
			try {
				Logger.log(MODULE_MTHD + " -------> Saving", 4);
				//get the selected license
				String newVal = "";
				Object selObj = theLicenseCombo.getSelectedItem();
				IInstrumentLicense selLic = null;
				// The selection may be a license or the none-selected text; only a license yields
				// an ID.
				if(selObj instanceof IInstrumentLicense) {
					selLic = (IInstrumentLicense)theLicenseCombo.getSelectedItem();
				}
				//compare to see if it is equal to the none selected text.
				if(theLicenseCombo.getSelectedItem().toString().intern()!=theResources.noneSelectedDisplay.intern() &&
						selLic != null) {
					newVal = selLic.getID();
				} else {
					// For example, when the none-selected text is chosen, selLic is null and the
					// model receives "NoneSelected".
					newVal = "NoneSelected";
				}
				Logger.log(MODULE_MTHD + " setting the license property," + newVal + ", for config," + theDataModel.getStringProperty("FC_HPLC_ConfigurationName"));
				theDataModel.setProperty("FusionChannelLicense", newVal);
				Logger.log (MODULE_MTHD + " save succeeded.", 8);
			} catch (Exception ee) {
				FusionUtils.logError(MODULE_MTHD, "Failed", ee);
				retVal = false;
			}

		}
		return retVal;
	}


	public boolean hasBeenModified() {
		final String MODULE_MTHD = "InstrumentLicenseEditorPanel.hasBeenModified()";
		
		boolean retVal = false;
		try {
			if (theDataModel == null || !panelEnabled) {
				return false;
			}
			
			String newVal = "";
			String oldVal = "";
			// Compared with the value saveContents would write, so true means a save would change
			// the model.
			oldVal = theDataModel.getStringProperty("FusionChannelLicense");
			Object selObj = theLicenseCombo.getSelectedItem();
			IInstrumentLicense selLic = null;
			if(selObj instanceof IInstrumentLicense) {
				selLic = (IInstrumentLicense)selObj;
			}
			if(theLicenseCombo.getSelectedItem().toString().intern()!=theResources.noneSelectedDisplay.intern() &&
				selLic != null) {
				newVal = selLic.getID();
			} else {
				newVal = "NoneSelected";
			}
			// Maps a value equal to the none-selected display text to the stored "NoneSelected"
			// token.
			if(newVal.intern()==theResources.noneSelectedDisplay.intern()) {
				newVal = "NoneSelected";
			}
			// For example, a stored "NoneSelected" with the none-selected text shown is not a
			// change, so the method returns false.
			if (newVal.intern() != oldVal.intern()) {
				Logger.log (MODULE_MTHD + " newVal: " + newVal + " oldVal: " + oldVal, 7);
				retVal = true;
			}
		} catch (Exception ee) {
			FusionUtils.logError(MODULE_MTHD, "Failed", ee);
		}

		return retVal;
	}

	public JComponent getComponent() {
		return this;
	}

	public IFusionData getDataModel() {
		return theDataModel;
	}

	public void setDataModel(IFusionData theDataModel) {
		final String MODULE_MTHD = "InstrumentLicenseEditorPanel.setDataModel(IFusionData)";
		
		// Pending edits are written to the outgoing model before it is replaced.
		if(hasBeenModified()) {
			saveContents();
		}
		this.theDataModel = theDataModel;
		if (this.theDataModel == null) {
			// A null model disables the panel. A non-null model does not re-enable it, so
			// setPanelEnabled(true) has to be called separately.
			setPanelEnabled(false);
		}
		enableControls();
		// Repopulates the combo for the new model's flavor and stored license.
		refreshContents();
	}
	
	public void setPanelEnabled (boolean b) {
		Logger.log (MODULE_NAME + "setPanelEnabled(boolean)" + " b: " + b);
		this.panelEnabled = b;
		if (panelEnabled) {
			enableControls();
		} else {
			enableControls(false);
		}
	}

	public void addListener(Object setListener, Class setListenerClass) {
		final String MODULE_MTHD = "InstrumentLicenseEditorPanel.setListener(Object,Class)";
		
		try {
			// Only ItemListeners passed with ItemListener.class are attached; other types are
			// ignored. Each refreshContents also detaches and restores them.
			if (setListenerClass == ItemListener.class && setListener instanceof ItemListener) {
				theLicenseCombo.addItemListener((ItemListener)setListener);
			}
		} catch (Exception ee) {
			FusionUtils.logError(MODULE_MTHD, "Failed", ee);
		}
	}
	
	public int getDataType() {
		return 5;
	}
	
	public void setDataType(int dataType) {
	}

	/*
	 ***************************************
	 *  Dispatchers
	 ***************************************
	 */
	public void itemStateChanged(ItemEvent itemEvent) {
		final String MODULE_MTHD = "InstrumentLicenseEditorPanel.itemStateChanged(ItemEvent)";
		Logger.log(MODULE_MTHD + " ##############################################################");
		Logger.log(MODULE_MTHD + " " + itemEvent.toString());
		Logger.log(MODULE_MTHD + " selected Item: " + itemEvent.getItem().toString());
		try {
			if (theDataModel != null) {
				Logger.log(MODULE_MTHD + " setting the local dirty flag!");
				// Set for both the deselect event and the select event of one change.
				theManager.setDirtyFlag(true);
		
				Object selObj = itemEvent.getItem();
				IInstrumentLicense selLic = null;
				if(selObj instanceof IInstrumentLicense) {
					selLic = (IInstrumentLicense)itemEvent.getItem();
				}
			
				// A combo change fires DESELECTED for the old item, then SELECTED for the new one.
				// Switching from license A to B gives A "NoneSelected" and B the configuration
				// name.
				String assignedInstrument = "NoneSelected";
				if(itemEvent.getStateChange()==ItemEvent.SELECTED) {
					assignedInstrument = (String)theDataModel.getStringProperty("FC_HPLC_ConfigurationName");
					Logger.log(MODULE_MTHD + " calling saveContents()");
					// Saves the new selection into the model before the change is announced below.
					this.saveContents();
				}
				
				//Now make sure to store the new assignated instrument property to the license
				Logger.log(MODULE_MTHD + " updating the license?");
				if(selLic != null) {
					Logger.log(MODULE_MTHD + " update the license, " + selLic.getID() + " with assignedInstrument: " + assignedInstrument);
					selLic.setProperty("AssignedInstrument", assignedInstrument);
				}
				if(itemEvent.getStateChange()==ItemEvent.SELECTED) {
					// Fired only on SELECTED; selLic is null when the none-selected text was
					// chosen.
					theManager.fireLicenseChanged(selLic);
				}
				
			}
		} catch (Exception ee) {
			FusionUtils.logError (MODULE_MTHD, "Failed", ee);
		}
	}
	

	public void focusGained(FocusEvent focusEvent) {
	}
	

	public void focusLost(FocusEvent focusEvent) {
		// Saves only when the selection differs from the value stored in the model.
		if (hasBeenModified()) {
			saveContents();
		}
	}
	
	/**
	 * Called by managers of the InstrumentLicenses when the license has changed
	 * for whatever reason
	 * @param license - will be null if there is no selected license
	 */
	public void licenseChanged(IInstrumentLicense license) {
		final String MODULE_MTHD = "InstrumentLicenseEditorPanel.licenseChanged(IInstrumentLicense)";
		// Used only in the log line; the combo is rebuilt whatever the license is.
		String theNewLic = theManager.theResources.noneSelectedDisplay;
		if(license!=null) {
			theNewLic = license.getID();
		}
		Logger.log(MODULE_MTHD + " license: " + theNewLic + " changed, refreshing contents!!!!!!!!!!!!!!!!");
		refreshContents();
	}
	
	/**
	 * Called when a manager has been updated; refreshes if it is the
	 * instrument license manager
	 * @param manager - the manager that was updated
	 */
	public void managerUpdated(IFusionManager manager) {
		final String MODULE_MTHD = "InstrumentLicenseEditorPanel.managerUpdated(IFusionManager)";
		try {
			// Refreshes only for the manager named "InstrumentLicenseManager"; updates from other
			// managers are ignored.
			if(manager.getManagerName().intern()=="InstrumentLicenseManager".intern()) {
				refreshContents();
			}
		} catch (Exception ee) {
			FusionUtils.logError(MODULE_MTHD, "Failed", ee);
		}
	}

}
