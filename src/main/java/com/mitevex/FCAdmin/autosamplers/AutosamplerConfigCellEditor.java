package com.mitevex.FCAdmin.autosamplers;

import com.mitevex.FCAdmin.interfaces.data.IAutosamplerConfig;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class is used by the AutosamplerConfigManager to edit cell data in
 * its jtree. Since the only thing in the tree that is editable are the names of
 * the autosampler configurations, only those names can be edited.
 */

class AutosamplerConfigCellEditor extends DefaultCellEditor {

	private static final String MODULE_NAME = "AutosamplerConfigCellEditor.";

	final JTextField theTextField;
	IAutosamplerConfig theData;
	AutosamplerConfigManager theManager;

	protected AutosamplerConfigCellEditor(AutosamplerConfigManager owner) {
		super(new JTextField());

		theManager = owner;
		// getComponent returns the field passed to super. The delegate is replaced so values go
		// through the autosampler logic below.
		theTextField = (JTextField) getComponent();
		editorComponent = theTextField;
		delegate = new EditorDelegate() {

			/**
			 * sets the value of the delegate Object theData to value.
			 *
			 * @param value Object
			 */

			public void setValue(Object value) {
				String methodName = MODULE_NAME + "setValue(Object)";
				if (value instanceof IAutosamplerConfig) {
					theData = (IAutosamplerConfig) value;
					theTextField.setText(theData.getName());

					// UserDefined must be a non-null Boolean. Predefined configurations get a
					// disabled field and cannot be renamed. For editable ones the whole name is
					// preselected so typing replaces it.
					boolean enabled = ((Boolean) theData.getProperty("UserDefined")).booleanValue();
					if (enabled) {
						theTextField.setSelectionStart(0);
						theTextField.setSelectionEnd(theTextField.getText().length());
						theTextField.setEnabled(true);
					} else {
						theTextField.setEnabled(false);
					}
				} // if (value instanceof IAutosamplerConfig) {
				else if (value instanceof String && theData != null) {
					theData.setName( (String) value);
				} // if (value instanceof String && (theData != null)) {
			}

			/**
			 * renames the edited configuration if the entered name is valid and
			 * returns it.
			 *
			 * @return Object the edited autosampler configuration
			 */

			public Object getCellEditorValue() {
				// theData must have been set by setValue. If the new name fails validation, the
				// old name is kept and the configuration is returned unchanged.
				if (theData.getName().intern() != theTextField.getText().intern()) {
					String newConfigName = theTextField.getText();
					//if the name is valid set it
					if (theManager.validateConfigName(newConfigName)) {
						theManager.setDirtyFlag(true);
						theData.setName(theTextField.getText());
					}
				}
				return theData;
			} // getCellEditorValue
		}; // InnerClass
	}

	public Component getTreeCellEditorComponent(JTree tree, Object value,
		boolean isSelected, boolean expanded, boolean leaf, int row) {
		String methodName = MODULE_NAME + "getTreeCellEditorComponent(JTree,Object,boolean,boolean,boolean)";
		if (value instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			// Tree nodes are unwrapped so the delegate receives the configuration, not the node.
			delegate.setValue(node.getUserObject());
		} else {
			delegate.setValue(value);
		}
		// Selects the whole name each time editing starts, whichever branch ran above.
		theTextField.setSelectionStart(0);
		theTextField.setSelectionEnd(theTextField.getText().length());

		return theTextField;
	}
}
