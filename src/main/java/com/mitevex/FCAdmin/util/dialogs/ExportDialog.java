/*
 * Prompts for what to export and a destination directory, then copies the matching database files
 * from the installation's database folder into that directory. initPanels builds three top-level
 * checkboxes (admin data, audit log and authentication log), four data sub-type boxes that start
 * hidden, and a destination field with a Browse button. okPressed turns checked boxes into source
 * paths through getSrcFiles, validates the directory, asks before each overwrite, posts an audit
 * event and copies the remaining pairs by index. Browse clicks and data-checkbox toggles arrive
 * through actionPerformed and itemStateChanged, while other buttons fall through to OkDialog.
 */
package com.mitevex.FCAdmin.util.dialogs;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.FCAdminResources;
import com.mitevex.FCAdmin.util.FusionFileFilter;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class ExportDialog extends OkDialog
        implements ItemListener {

    // Constants...
    private static final String MODULE_NAME = "ExportDialog.";
    /**
     * Width in columns of the destination text field.
     */
    private static final int DEST_DIR_SIZE = 22;

    /**
     * Client-property key under which each sub-type checkbox stores a manager interface name
     * string.
     */
    protected final static String DATA_MANAGER = "DataManager";

    // Widgets and helpers...
    protected JCheckBox dataCheckBox;
    protected JCheckBox auditLogCheckBox;
    protected JCheckBox authLogCheckBox;
    /**
     * Holds the four sub-type checkboxes in the order they are added; setSubTypeControlsVisible
     * walks this list.
     */
    protected java.util.ArrayList subTypeCheckboxes = new java.util.ArrayList();

    // for user export checkbox
    private JCheckBox userCheckbox;
    private JCheckBox roleCheckbox;
    private JCheckBox instrumentCheckbox;
    private JCheckBox autosamplerCheckbox;

    protected JLabel destLabel;
    protected JTextField destDirField;
    protected JButton browseButton;
    protected String chooserTitle;

    /**
     * Static, so it is read from FCAdmin.theResources when this class is first initialized. The
     * resources must already be set by then.
     */
    protected static FCAdminResources theResources =
            FCAdmin.theResources;

    // =========================================================
    // ExportDialog - initializes a
    // "Prompt for File Export" dialog.
    // =========================================================
    public ExportDialog(Frame parent) {
        super(parent, 1);

        // initPanels never calls pack(), so this fixed size is the one kept and then used for
        // centering.
        setSize(300, 275);
        setTitle(theResources.exportDialTitle);

        // Read by browsePressed as the file chooser title.
        chooserTitle = theResources.fileExportTitle;

        initPanels();
        setLocation(FusionUtils.getCenterPosition(getSize()));

    } // end ExportDialog()

    // =========================================================
    // initPanels - builds the dialog's controls.
    // =========================================================
    private void initPanels() {
        String methodName = MODULE_NAME + "initPanels()";
        try {

            //Data check box
            dataCheckBox = new JCheckBox(theResources.exportDataLabel, true);
            dataCheckBox.addKeyListener(this);
            // Only the data checkbox has an item listener; its state drives whether the sub-type
            // boxes are enabled.
            dataCheckBox.addItemListener(this);

            //AuditLog check box
            auditLogCheckBox = new JCheckBox(theResources.exportAuditLogLabel, true);
            auditLogCheckBox.addKeyListener(this);

            //AuthenLog check box
            authLogCheckBox = new JCheckBox(theResources.exportAuthLogLabel, true);
            authLogCheckBox.addKeyListener(this);


            //User data check box
            userCheckbox = new JCheckBox(theResources.importUsersLabel, true);
            userCheckbox.addKeyListener(this);
            // Tags the box with the manager name it stands for, keyed by DATA_MANAGER.
            userCheckbox.putClientProperty(ExportDialog.DATA_MANAGER, "IFusionUserManager");
            subTypeCheckboxes.add(userCheckbox);


            //Role data check box
            roleCheckbox = new JCheckBox(theResources.importRolesLabel, true);
            roleCheckbox.addKeyListener(this);
            roleCheckbox.putClientProperty(ExportDialog.DATA_MANAGER, "IFusionRoleManager");
            subTypeCheckboxes.add(roleCheckbox);

            //Instrument data check box
            instrumentCheckbox = new JCheckBox(theResources.importInstrumentsLabel, true);
            instrumentCheckbox.addKeyListener(this);
            instrumentCheckbox.putClientProperty(ExportDialog.DATA_MANAGER, "IInstrumentConfigManager");
            subTypeCheckboxes.add(instrumentCheckbox);

            //Autosampler data check box
            autosamplerCheckbox = new JCheckBox(theResources.importAutosamplersLabel, true);
            autosamplerCheckbox.addKeyListener(this);
            autosamplerCheckbox.putClientProperty(ExportDialog.DATA_MANAGER, "IAutosamplerConfigManager");
            subTypeCheckboxes.add(autosamplerCheckbox);

            //Directory address
            destDirField = new JTextField(DEST_DIR_SIZE);
            destDirField.addKeyListener(this);
            destLabel = new JLabel(theResources.destDirLabel);
            destLabel.setLabelFor(destDirField);
            destLabel.addKeyListener(this);

            //Browse button
            browseButton = new JButton(theResources.browseButton);
            // Browse clicks reach actionPerformed below, which routes them to browsePressed.
            browseButton.addActionListener(this);
            browseButton.addKeyListener(this);

            //Dialog Panel
            JPanel choicesPanel = new JPanel();
            choicesPanel.setBorder(new TitledBorder(theResources.exportChoicesLabel));
            choicesPanel.setLayout(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.anchor = GridBagConstraints.WEST;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.gridheight = 1;
            gbc.insets = new Insets(0, 3, 0, 3);
            choicesPanel.add(dataCheckBox, gbc);

            JPanel subTypePanel = new JPanel();
            subTypePanel.setLayout(new GridBagLayout());
            // The 20-pixel left inset indents the sub-types so they appear nested under the data
            // checkbox.
            gbc.insets = new Insets(0, 20, 0, 3);
            subTypePanel.add(userCheckbox, gbc);
            subTypePanel.add(roleCheckbox, gbc);
            subTypePanel.add(instrumentCheckbox, gbc);
            subTypePanel.add(autosamplerCheckbox, gbc);
            // Hidden right after being added, so at startup only the three top-level boxes show.
            // itemStateChanged changes only their enabled state, never their visibility.
            setSubTypeControlsVisible(false);
            gbc.insets = new Insets(0, 3, 0, 3);
            choicesPanel.add(subTypePanel, gbc);

            choicesPanel.add(auditLogCheckBox, gbc);
            // Marks the authentication-log box as the last row of the choices panel.
            gbc.gridheight = GridBagConstraints.REMAINDER;
            choicesPanel.add(authLogCheckBox, gbc);

            gbc.gridheight = 1;
            gbc.insets = new Insets(3, 3, 0, 3);
            JPanel destPanel = new JPanel();
            destPanel.setLayout(new GridBagLayout());
            // gridwidth is still REMAINDER from the choices panel, so the label, the field and the
            // button each take a row of their own.
            destPanel.add(destLabel, gbc);
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.gridheight = 1;
            destPanel.add(destDirField, gbc);
            gbc.gridheight = GridBagConstraints.REMAINDER;
            // Right-aligns the Browse button under the text field.
            gbc.anchor = GridBagConstraints.EAST;
            gbc.insets = new Insets(6, 3, 0, 3);
            destPanel.add(browseButton, gbc);

            JPanel mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());
            gbc.anchor = GridBagConstraints.CENTER;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.gridheight = 1;
            mainPanel.add(choicesPanel, gbc);
            gbc.gridheight = GridBagConstraints.REMAINDER;
            mainPanel.add(destPanel, gbc);

            getContentPane().add(mainPanel, BorderLayout.CENTER);

        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }   // end initPanels()


    // =========================================================
    // okPressed - Make sure we have the right parameters,
    // replace any existing files after prompting the user,
    // and perform the actual copy.
    // =========================================================
    protected void okPressed() {
        String methodName = MODULE_NAME + "okPressed()";

        try {
            // Get the actual files to be copied.
            java.util.ArrayList srcFiles = new java.util.ArrayList();
            // Null here means no box was checked, or getSrcFiles failed and logged the error.
            Iterator i = getSrcFiles();
            String databaseDirName = theResources.databaseDir;
            // Workstation installs read from a different database directory name.
            if (FCAdmin.isWorkstation)
                databaseDirName = theResources.workstationDatabaseDir;
            if (i == null) {
                JOptionPane.showMessageDialog(this,
                        theResources.noDataSelectedError,
                        FCAdminFrame.frameTitle, JOptionPane.ERROR_MESSAGE);
                // This early return still runs the finally block below, which resets the wait
                // state and cursor.
                return;
            }

            while (i.hasNext()) {
                // Builds install dir, database dir and file name with the platform separator, for
                // example installDir "C:\App", dir "db", name "admin.dat" giving
                // "C:\App\db\admin.dat" on Windows.
                String fileName = FCAdmin.installDir +
                        File.separator +
                        databaseDirName +
                        File.separator +
                        ((String) i.next());

                Logger.log(methodName + " database src file: " + fileName, 7);
                srcFiles.add(new File(fileName));
            }

            // Get the destination directory.
            File destDir = new File(destDirField.getText());
            if ((destDir == null) || (!destDir.isDirectory())) {
                JOptionPane.showMessageDialog(this,
                        theResources.noDirSelectedError,
                        FCAdminFrame.frameTitle, JOptionPane.ERROR_MESSAGE);
                FCAdminFrame.setStatus(theResources.failedStatus);
                return;
            }
            Logger.log(methodName + " destDirFile = " + destDir.getAbsolutePath(), 7);

            // Get the full destination pathnames of the files to be copied.
            java.util.ArrayList destFiles = new java.util.ArrayList();
            for (File currentSrc : (ArrayList<File>) srcFiles) {
                // Each destination keeps its source's file name, so srcFiles and destFiles line up
                // index by index.
                String destFile = destDir.getAbsoluteFile() +
                        File.separator + currentSrc.getName();
                Logger.log(methodName + " database dest file: " + destFile);
                destFiles.add(new File(destFile));
            }

            // Check for target file existance and ask user how to proceed.
            java.util.ArrayList badFiles = new java.util.ArrayList();
            for (File currentDest : (ArrayList<File>) destFiles) {
                if (currentDest.exists()) {
                    int response = JOptionPane.showConfirmDialog(this,
                            theResources.fileOverwritePrompt + "\n" + currentDest.getName(),
                            FCAdminFrame.frameTitle, JOptionPane.YES_NO_OPTION);
                    // Any answer but Yes, including closing the prompt, marks that file to be
                    // skipped.
                    if (response != JOptionPane.YES_OPTION) {
                        // Defer removal to avoid modifying the list while iterating.
                        badFiles.add(currentDest);
                    }
                }
            }
            destFiles.removeAll(badFiles);

            // Remove corresponding source files from list of files to
            // be copied when target file overwrite denied by user.
            if (badFiles.size() > 0) {
                for (File tmpDest : (ArrayList<File>) badFiles) {
                    // Removes the first source whose name matches the declined destination.
                    // Destination names come one-to-one from source names, so the lists stay
                    // aligned: sources [a,b,c] with b declined become [a,c] on both sides.
                    // Interned strings with equal content are the same object, so == here compares
                    // by value.
                    for (int zz = 0; zz < srcFiles.size(); zz++) {
                        File currentSrc = (File) srcFiles.get(zz);
                        if (tmpDest.getName().intern() ==
                                currentSrc.getName().intern()) {
                            srcFiles.remove(zz);
                            break;
                        }
                    }
                }
            }

            // Write an audit-log entry.
            FusionUtils.getInfoBusHelper()
                    .postAuditEvent("", theResources.exportOpId,
                            "Fusion Administrator Audit Event", "Exporting database to " +
                            destDir.getAbsolutePath().replaceAll("\\\\", "/"), true);

            // Display a busy cursor during the copy operation.
            FCAdminFrame.setWaitState(true);
            // Both the frame's wait state and this cursor are cleared in the finally block as
            // well, so any failure or early return still restores them.
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            //
            // Copy the source dir to destination dir.
            //
            if (srcFiles.size() != destFiles.size()) {
                // Caught below and reported with the export-failed message.
                throw new Exception("Source and destination file list sizes do not match!!!");
            }

            // Pairs are copied by index. A failure part-way leaves earlier copies in place and
            // jumps to the catch block.
            for (int tmpIndex = 0; tmpIndex < srcFiles.size(); tmpIndex++)
                FusionUtils.copyFile((File) srcFiles.get(tmpIndex),
                        (File) destFiles.get(tmpIndex));

            FCAdminFrame.setWaitState(false);
            setCursor(null);

            JOptionPane.showMessageDialog(this, theResources.exportSuccessMsg,
                    FCAdminFrame.frameTitle, JOptionPane.INFORMATION_MESSAGE);
            FCAdminFrame.setStatus(theResources.exportSuccessStatus);
            // Reached only after every copy succeeds; validation failures return early and
            // exceptions skip this call, leaving the dialog open.
            super.okPressed();

        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
            JOptionPane.showMessageDialog(this,
                    theResources.exportFailedError,
                    FCAdminFrame.frameTitle, JOptionPane.ERROR_MESSAGE);
        } finally {
            FCAdminFrame.setWaitState(false);
            setCursor(null);
        }
    } // end okPressed()

    // =========================================================
    // cancelPressed
    // =========================================================
    protected void cancelPressed() {
        // Sets the cancel status before OkDialog's own cancel handling runs.
        FCAdminFrame.setStatus(theResources.cancelStatus);
        super.cancelPressed();
    }

    // =========================================================
    // browsePressed - Allow the user to choose a directory.
    // =========================================================
    protected void browsePressed() {
        String methodName = MODULE_NAME + "browsePressed()";

        try {

            // Show a file selection for specifying the destination directory.
            JFileChooser dialChooser = new JFileChooser();
            // Files may be picked as well as directories; a picked file is mapped to its parent
            // directory below.
            dialChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            dialChooser.setAcceptAllFileFilterUsed(false);
            dialChooser.setFileFilter(new FusionFileFilter(theResources.databaseExtension,
                    theResources.directoryDescription));
            dialChooser.setToolTipText(theResources.fileExportTooltip);
            dialChooser.setDialogTitle(chooserTitle);
            dialChooser.setApproveButtonText(theResources.selectButton);
            dialChooser.setApproveButtonMnemonic(theResources.selectButton.charAt(0));
            // Preselecting the current directory lets the user approve straight away and get that
            // directory.
            dialChooser.setSelectedFile(dialChooser.getCurrentDirectory());
            // A null approve text keeps the Select label set just above.
            if (dialChooser.showDialog(this, null) == JFileChooser.APPROVE_OPTION) {
                File selectedFile = dialChooser.getSelectedFile();

                // If somebody selects a single file, note that
                // the file itself, not the parent directory, is returned.
                // Therefore, we need to compensate for a single file being chosen.
                if (!selectedFile.isDirectory()) {
                    // getParentFile() can return null, for example for a bare relative name, which
                    // then falls to the error branch.
                    selectedFile = selectedFile.getParentFile();
                }

                // Get the chosen file and restore the dialog state.
                if ((selectedFile != null) &&
                        (selectedFile.isDirectory())) {
                    destDirField.setText(selectedFile.getAbsolutePath());
                } else {
                    JOptionPane.showMessageDialog(this,
                            theResources.noDirSelectedError,
                            FCAdminFrame.frameTitle, JOptionPane.ERROR_MESSAGE);
                    FCAdminFrame.setStatus(theResources.failedStatus);
                }
            }
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    } // end browsePressed()

    // =========================================================
    // getSrcFiles - Helper method.
    // =========================================================
    private Iterator getSrcFiles() {
        String methodName = MODULE_NAME + "getSrcFiles()";

        // Stays null when nothing is checked or when an exception occurs.
        Iterator retValue = null;
        try {
            java.util.ArrayList fileNames = new java.util.ArrayList();

            // User wants administration data.
            if (dataCheckBox.isSelected()) {
                // Names are added in the fixed order admin data, audit log, authentication log.
                fileNames.add(theResources.adminData);
            }
            // User wants audit-log files.
            if (auditLogCheckBox.isSelected()) {
                fileNames.add(theResources.auditLogData);
            }
            // User wants authentication-log files.
            if (authLogCheckBox.isSelected()) {
                fileNames.add(theResources.authLogData);
            }

            // An empty selection returns null rather than an empty iterator, which is what
            // okPressed tests for.
            if (fileNames.size() > 0)
                retValue = fileNames.iterator();

        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }

        return retValue;
    } // end getSrcFiles()

    // Shows or hides the data sub-type checkboxes.
    protected void setSubTypeControlsVisible(boolean value) {
        String methodName = MODULE_NAME + "setSubTypeControlsVisible(boolean)";
        try {

            // Shows or hides only the boxes registered in subTypeCheckboxes.
            Iterator subTypeIterator = subTypeCheckboxes.iterator();
            while (subTypeIterator.hasNext()) {
                ((JCheckBox) subTypeIterator.next()).setVisible(value);
            }
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    } // end setSubTypeControlsVisible()

    // =========================================================
    // actionPerformed - called when one of our buttons is clicked.
    // =========================================================
    public void actionPerformed(ActionEvent e) {
        String methodName = MODULE_NAME + "actionPerformed(ActionEvent)";
        try {

            // Browse button
            if (e.getSource().equals(browseButton)) {
                // Browse is handled here; every other source goes to OkDialog.
                browsePressed();

                // OK button or Cancel button.
            } else {
                super.actionPerformed(e);
            }
        } catch (Exception ee) {
            FusionUtils.logError(methodName, "Failed", ee);
        }
    } // end actionPerformed()

    public void itemStateChanged(ItemEvent e) {
        String methodName = MODULE_NAME + "itemStateChanged(ItemEvent)";
        try {

            // Enable or disable the data sub-type checkboxes.
            if (e.getSource().equals(dataCheckBox)) {
                // Only enabling follows the data checkbox; visibility is set separately through
                // setSubTypeControlsVisible.
                userCheckbox.setEnabled(dataCheckBox.isSelected());
                roleCheckbox.setEnabled(dataCheckBox.isSelected());
                instrumentCheckbox.setEnabled(dataCheckBox.isSelected());
                autosamplerCheckbox.setEnabled(dataCheckBox.isSelected());
            }
        } catch (Exception ee) {
            // Errors are logged and swallowed so the event dispatch continues.
            FusionUtils.logError(methodName, "Failed", ee);
        }
    } // end itemStateChanged()

    
} // end class
