package com.mitevex.FCAdmin.util.dialogs;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;
import com.mitevex.FCAdmin.util.SwingWorker;

import java.awt.Cursor;
import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

/**
 * Reuses the export dialog's layout, so the inherited destination field holds the directory to
 * import from.
 */
public class ImportDialog extends
		ExportDialog {

	private static final String MODULE_NAME = "ImportDialog.";

	/**
	 * Constructor
	 * 
	 * @param frame
	 *            The frame that owns this dialog
	 */
	public ImportDialog(Frame frame) {

		super(frame);

		/* Sizing */

		setSize(300, 375);

		setLocation(FusionUtils.getCenterPosition(getSize()));

		/* Import specific strings */

		chooserTitle = theResources.fileImportTitle;

		setTitle(theResources.importDialTitle);

		// Only the label changes; okPressed still reads the source directory from destDirField.
		destLabel.setText(theResources.sourceDirLabel);

		// Subtype boxes are shown, but okPressed only reads them when the data box is ticked.
		setSubTypeControlsVisible(true);

	}

	/**
	 * Called when the import button is pressed. Get the source directory and call the import
	 * process.
	 * 
	 */
	protected void okPressed() {

		String methodName = MODULE_NAME + "okPressed()";

		try {

			/* Set the cursor to wait state */

			FCAdminFrame.setWaitState(true);

			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			FCAdminFrame.setStatus(theResources.importStatus, true);

			File path = new File(destDirField.getText());

			// Check we have a valid value

			if (path == null || !path.exists()
					|| !path.isDirectory()) {

				JOptionPane.showMessageDialog(this,
						theResources.badImportFileError, FCAdminFrame.frameTitle,
						JOptionPane.INFORMATION_MESSAGE);

				// The dialog stays open on this early return, so the user can correct the
				// directory and press import again.
				FCAdminFrame.setWaitState(false);

				setCursor(null);

				return;

			}

			// Create a list of all the files

			final ArrayList fileList = new ArrayList();

			final ArrayList subTypeList = new ArrayList();

			String filePath;

			if (dataCheckBox.isSelected()) {

				/* Add the adminData file */

				filePath = path.getAbsolutePath() + File.separator + theResources.adminData;

				Logger.log(methodName + " Importing file: " + filePath, 7);

				// A missing file is reported by addToFileList and left out of the list; the import
				// still runs with the files that exist.
				addToFileList(filePath, fileList);

				/* Add any selected subtypes */

				for (Iterator i = subTypeCheckboxes.iterator(); i.hasNext();) {

					JCheckBox thisCheckbox = (JCheckBox) i.next();

					// A subtype counts only when its box is visible, enabled and selected.
					if (thisCheckbox.isVisible() && thisCheckbox.isEnabled() && thisCheckbox.isSelected()) {

						Logger.log(methodName + " Importing date type: " + thisCheckbox.getClientProperty("DataManager"), -1);

						// The list holds each box's "DataManager" client property, not the
						// checkbox itself.
						subTypeList.add(thisCheckbox.getClientProperty("DataManager"));

					}

				}
			}

			if (auditLogCheckBox.isSelected()) {

				filePath = path.getAbsolutePath() + File.separator + theResources.auditLogData;

				Logger.log(methodName + " Importing file: " + filePath, 7);

				addToFileList(filePath, fileList);
			}

			if (authLogCheckBox.isSelected()) {

				filePath = path.getAbsolutePath() + File.separator + theResources.authLogData;

				Logger.log(methodName + " Importing file: " + filePath, 7);

				addToFileList(filePath, fileList);

			}

			/* Write an audit log entry */

			FusionUtils.getInfoBusHelper().postAuditEvent("", FCAdmin.theResources.importOpId,
					"Fusion Administrator Audit Event", "Importing from "
							+ path.getPath().replaceAll("\\\\", "/"), true);

			// The import runs off the event thread so the dialog can close at once; finished()
			// runs on the event thread after construct().
			SwingWorker worker = new SwingWorker() {

				// Written in construct() and read in finished(), which runs only after construct()
				// has returned.
				boolean result;

				public Object construct() {

					// Call the import

					result = FusionUtils.getInfoBusHelper().importDatabases(fileList, subTypeList);

					return new Boolean(result);
				}

				// Runs on the event-dispatching thread.

				public void finished() {

					/*
					 * This method is called when the construct() is completed.
					 */

					/* Restore the cursor to normal */

					FCAdminFrame.setWaitState(false);

					setCursor(null);

					if (result) {

						FCAdminFrame.setStatus(theResources.importSuccessStatus);

					} else {

						FCAdminFrame.setStatus(theResources.importFailedStatus);
					}

					/* Set the dirty flag */

					FCAdminFrame.setDirtyFlag(true);

					// A failure is shown only in the status bar; a success also shows a message
					// box.
					if (result) {

						JOptionPane.showMessageDialog(FCAdminFrame.theFrame, theResources.importSuccessMsg,
								FCAdminFrame.frameTitle, JOptionPane.INFORMATION_MESSAGE);

					}

				}

			};

			// The wait state set above is cleared by finished(), not here, so the busy indicator
			// stays until the import ends.
			worker.start();

			/* Close the dialogue */

			closeState = 0;

			/* Close the dialogue after the import started */

			setVisible(false);

		}

		catch (Exception exc) {

			FusionUtils.logError(methodName, "Failed", exc);

			JOptionPane.showMessageDialog(this, theResources.importError, FCAdminFrame.frameTitle,
					JOptionPane.ERROR_MESSAGE);

		}
	}

	/**
	 * Add filename to list of files to import
	 * 
	 * @param filename
	 * @param fileList
	 */
	private boolean addToFileList(String filename, ArrayList

			fileList) {

		// Returns true only if the file exists and was appended; otherwise the user gets an error
		// naming the file, and the list is unchanged.
		String methodName = MODULE_NAME + "addToFileList(String, ArrayList)";

		boolean result = false;

		Logger.log(methodName + " filename: " + filename);

		try {

			File thisFile = new File(filename);

			if (thisFile.exists()) {

				fileList.add(thisFile);

				result = true;

			}

			else {

				String message = theResources.fileDoesntExistError;

				// Backslashes become forward slashes before the name goes into the message, e.g.
				// C:\imp\a.dat shows as C:/imp/a.dat.
				filename = filename.replaceAll("\\\\", "/");

				// The fileNameMask placeholder in the message text is replaced by the file name.
				message = FusionUtils.replaceAll(message, theResources.fileNameMask, filename);

				JOptionPane.showMessageDialog(this, message, FCAdminFrame.frameTitle,
						JOptionPane.ERROR_MESSAGE);

			}

		}

		catch (Exception exc) {

			FusionUtils.logError(methodName, "Failed", exc);

		}

		return result;

	}

}
