/*
 * Editor panel for one role's e-signing settings: checkboxes for the experiment types that require
 * signing, a reason-for-change flag, and an optional reviewer and approver picked from users whose
 * role matches. setDataModel stores the role and calls refreshContents, which refills both combos
 * from the manager's all-users group and then copies the role's properties into the controls while
 * refreshingControls is set, so the item events this causes are ignored. User edits flow the other
 * way: itemStateChanged writes each change straight into the role and sets the manager's dirty
 * flag, which is why the save and validate methods have nothing left to do. enableControls derives
 * which controls are usable from the role, the combo contents and the checkbox states.
 */
package com.mitevex.FCAdmin.roles;

import com.mitevex.FCAdmin.interfaces.data.IFusionData;
import com.mitevex.FCAdmin.interfaces.data.IFusionRole;
import com.mitevex.FCAdmin.interfaces.data.IFusionUser;
import com.mitevex.FCAdmin.interfaces.data.IFusionUserGroup;
import com.mitevex.FCAdmin.interfaces.props.IFusionRoleManagerProperties;
import com.mitevex.FCAdmin.interfaces.view.IEditorPanel;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;
import com.mitevex.FCAdmin.util.widgets.UnderlineBorder;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * EsignPanel is a wrapper panel used by the
 * Role editor.  Shows E-Signing events.
 */
public class EsignPanel extends JPanel implements   
                                ItemListener, 
                                IFusionRoleManagerProperties, 
                                IEditorPanel
{
    /**
     * Prefix for the methodName strings passed to the logging calls.
     */
    private static final String  MODULE_NAME  = "EsignPanel.";
    
    // Member Variables
    private IFusionRole                 theRole;
    /**
     * Supplies the all-users group that fills the combos and receives the dirty flag on every user
     * edit; it is taken from the editor in the constructor.
     */
    private FusionRoleManager           theManager;
    private FusionRoleEditor            theEditor;
    /**
     * Free-form key/value store behind the IEditorPanel getProperty/setProperty pair. It is
     * separate from the role's own properties, which this panel reads and writes through theRole.
     */
    private Map                         theProps = new HashMap();

    // GUI Components
    private JLabel                      esignEventLabel;
    private JLabel                      requiredLabel;
    private JCheckBox                   methodDevCheckbox;
    private JCheckBox                   earlyCheckbox;
    private JCheckBox                   finalCheckbox;
    private JCheckBox                   reviewerCheckbox;
    private JCheckBox                   approverCheckbox;
    private JComboBox                   reviewerCombo;
    private JComboBox                   approverCombo;
    private JCheckBox                   reasonRequiredCheckbox;
    
    /**
     * True while refreshContents pushes role values into the controls. itemStateChanged checks it
     * so that those programmatic selections are neither written back to the role nor flagged as
     * edits. It is reset in a finally block, so an exception cannot leave events muted.
     */
    private boolean                     refreshingControls = false;
    
    /**
     * Constructor
     */
    protected EsignPanel(IFusionRole role, FusionRoleEditor theEditor)
    {
        this.theEditor = theEditor;
        
        // The manager must be set before setDataModel runs, because refreshing the combos calls
        // getAllUsersGroup on it.
        theManager = this.theEditor.getManager();
        // Controls are built first because setDataModel ends in refreshContents, which touches
        // every checkbox and combo.
        initPanel();
        setDataModel(role);
    }
    
    /**
     * Initializes this Panel
     */
    private void initPanel()
    {
        String                  methodName = MODULE_NAME + "initPanel()";
        
        GridBagConstraints      gbc   = null;
        JPanel                  checkboxPanel;
        JPanel                  comboPanel;
        String                  label;
        try {
            // One GridBagConstraints is reused for every add. Its gridwidth switches between
            // REMAINDER (the component ends its row) and 1 (another component follows on the same
            // row), and the layout copies its current values at each add.
            setLayout(new GridBagLayout());
            gbc = new GridBagConstraints();
            gbc.anchor    = GridBagConstraints.WEST;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            
            add(Box.createVerticalStrut(5), gbc);
               
            // Setup the method development panel
            checkboxPanel = new JPanel();
            checkboxPanel.setLayout(new GridBagLayout());
            
            // Each label is looked up by key in the role manager's string bundle, with the English
            // text given as the fallback.
            label = FusionUtils.getResourceString(
                                    "RequiredTypesLabel", 
                                    "Required for the Selected Experiment Types",
                                    "com.mitevex.FCAdmin.roles.FusionRoleManagerStrings");
            requiredLabel = new JLabel(label);
            requiredLabel.setBorder(
                            new UnderlineBorder(2,
                                                Color.black));
            checkboxPanel.add(requiredLabel, gbc);
            
            
            label = FusionUtils.getResourceString(
                                    "MethodDevLabel", 
                                    "Method Development",
                                    "com.mitevex.FCAdmin.roles.FusionRoleManagerStrings");
            methodDevCheckbox = new JCheckBox(label);
            methodDevCheckbox.addItemListener(this);
            checkboxPanel.add(methodDevCheckbox, gbc);

            label = FusionUtils.getResourceString(
                                    "EarlyPhaseMethodDevLabel", 
                                    "Early Phase Method Validation",
                                    "com.mitevex.FCAdmin.roles.FusionRoleManagerStrings");
            earlyCheckbox = new JCheckBox(label);
            earlyCheckbox.addItemListener(this);
            checkboxPanel.add(earlyCheckbox, gbc);

            label = FusionUtils.getResourceString(
                                    "FinalPhaseMethodDevLabel", 
                                    "Final Phase Method Validation",
                                    "com.mitevex.FCAdmin.roles.FusionRoleManagerStrings");
            // The final-phase box starts checked and disabled and is left out of both
            // enableControls methods, so the user cannot toggle it. refreshContents may still set
            // its check from the role's FinalPhaseValidation value.
            finalCheckbox = new JCheckBox(label);
            finalCheckbox.addItemListener(this);
            finalCheckbox.setSelected(true);
            finalCheckbox.setEnabled(false);
            
            label = FusionUtils.getResourceString(
                                    "FinalMethodDevTooltip", 
                                    "Audit Logging is always on for this experiment type",
                                    "com.mitevex.FCAdmin.roles.FusionRoleManagerStrings");
            finalCheckbox.setToolTipText(label);
            
            checkboxPanel.add(finalCheckbox, gbc);

            // Width 1 lets the next component on the outer panel share this row; gridwidth is set
            // back to REMAINDER right after the add.
            gbc.gridwidth = 1;
            add(checkboxPanel, gbc);
            
            // Create the esigning event panel
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            comboPanel    = new JPanel();
            comboPanel.setLayout(new GridBagLayout());

            label = FusionUtils.getResourceString(
                                    "ReasonRequiredLabel", 
                                    "Reason for Change Required",
                                    "com.mitevex.FCAdmin.roles.FusionRoleManagerStrings");

            reasonRequiredCheckbox = new JCheckBox(label);
            reasonRequiredCheckbox.addItemListener(this);
            
            label = FusionUtils.getResourceString(
                                    "SpecifyReviewerLabel", 
                                    "Specify Reviewer",
                                    "com.mitevex.FCAdmin.roles.FusionRoleManagerStrings");

            reviewerCheckbox = new JCheckBox(label);
            reviewerCheckbox.addItemListener(this);
            reviewerCombo = new JComboBox();
            reviewerCombo.setEditable(false);
            // The prototype string fixes the combo's preferred width, so the layout does not shift
            // as the user list is reloaded.
            reviewerCombo.setPrototypeDisplayValue("Alex Morgan Whitfield");
            reviewerCombo.addItemListener(this);

            // The reason checkbox takes a whole row. Each reviewer or approver checkbox then
            // shares a row with its combo: width 1 for the checkbox, REMAINDER for the combo.
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            comboPanel.add(reasonRequiredCheckbox, gbc);
            
            gbc.gridwidth = 1;
            comboPanel.add(reviewerCheckbox, gbc);
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            comboPanel.add(reviewerCombo, gbc);

            label = FusionUtils.getResourceString(
                                    "SpecifyApproverLabel", 
                                    "Specify Approver",
                                    "com.mitevex.FCAdmin.roles.FusionRoleManagerStrings");
            approverCheckbox = new JCheckBox(label);
            approverCheckbox.addItemListener(this);
            approverCombo = new JComboBox();
            approverCombo.setEditable(false);
            approverCombo.setPrototypeDisplayValue("Alex Morgan Whitfield");
            approverCombo.addItemListener(this);

            gbc.gridwidth = 1;
            comboPanel.add(approverCheckbox, gbc);
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            comboPanel.add(approverCombo, gbc);

            comboPanel.add(Box.createVerticalStrut(5), gbc);
            
            // Indent the esigning event panel
            gbc.gridwidth = 1;
            // A 25-pixel strut in the first column, followed by the combo panel ending the row,
            // indents the signing options relative to the type checkboxes.
            add(Box.createHorizontalStrut(25), gbc);
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            add(comboPanel, gbc);
            add(Box.createVerticalStrut(20), gbc);

            // The heading is centred and added after the options, so it lands on a later grid row
            // than they do.
            gbc.anchor = GridBagConstraints.CENTER;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            label = FusionUtils.getResourceString(
                                    "EsigningEventsLabel", 
                                    "E-Signing Events",
                                    "com.mitevex.FCAdmin.roles.FusionRoleManagerStrings");
            esignEventLabel = new JLabel(label, JLabel.CENTER);
            add(esignEventLabel, gbc);
            add(Box.createVerticalStrut(5), gbc);
            
        } catch (Exception x) {
            FusionUtils.logError(methodName, "Failed", x);            
        }
    }
    
    // Enables or disables all controls at once
    private void enableControls(boolean b)
    {
        // Applies one flag to every control except finalCheckbox, ignoring the role and the combo
        // contents. Both callers pass false, so in practice this is the disable-all path.
        String methodName = MODULE_NAME + "setEnabled(b)";
        
        
        esignEventLabel.setEnabled(b);
        
        requiredLabel.setEnabled(b);
        methodDevCheckbox.setEnabled(b);
        earlyCheckbox.setEnabled(b);
        
        
        reasonRequiredCheckbox.setEnabled(b); 
        reviewerCheckbox.setEnabled(b);
        reviewerCombo.setEnabled(b);
        

        approverCheckbox.setEnabled(b);
        approverCombo.setEnabled(b);
        
    }
    
    private void enableControls()
    {
        // Enables controls from the current state. With no role, everything is turned off.
        // Otherwise the type checkboxes and the reason box are turned on; a reviewer or approver
        // checkbox is usable only if its combo holds at least one name, and each combo is usable
        // only while its checkbox is checked. Example: with no users whose role is Approver,
        // approverCombo is empty, so approverCheckbox is unchecked and disabled and approverCombo
        // is disabled.
        String methodName = MODULE_NAME + "enableControls()";
       
        // just disable everything for a null role
        if(theRole==null) {
            enableControls(false);
            return;
        }
        
        // Every control the role-less branch turned off is turned back on here, except the
        // reviewer and approver pieces, which are decided below.
        esignEventLabel.setEnabled(true);
        
        requiredLabel.setEnabled(true);
        methodDevCheckbox.setEnabled(true);
        earlyCheckbox.setEnabled(true);
        
        // enable other chekboxes first
        reasonRequiredCheckbox.setEnabled(true);
        
        if ( reviewerCombo.getItemCount() > 0 )
            reviewerCheckbox.setEnabled(true);
        else {
            // When this is reached from refreshContents, the item event caused by this uncheck is
            // ignored. For an empty list, the populate method has already cleared the matching
            // role properties.
            reviewerCheckbox.setSelected(false);
            reviewerCheckbox.setEnabled(false);
        }
        if ( approverCombo.getItemCount() > 0 )
            approverCheckbox.setEnabled(true);
        else {
            approverCheckbox.setSelected(false);
            approverCheckbox.setEnabled(false);
        }

        // now enable appropriate combo boxes
        if (reviewerCheckbox.isSelected())
            reviewerCombo.setEnabled(true);
        else
            reviewerCombo.setEnabled(false);
        
        // A combo is enabled only while its checkbox is checked, because the chosen name is
        // meaningful only when that option is on.
        if (approverCheckbox.isSelected())
            approverCombo.setEnabled(true);
        else
            approverCombo.setEnabled(false);
    }
    
   /**
    *  Changes they attributes selected or unselected.
    */
    public void itemStateChanged(ItemEvent e)
    {
        String              methodName = MODULE_NAME + "itemStateChanged(ItemEvent)";

        // ignore events while hidden or while the controls are being refreshed
        if(isShowing() && !refreshingControls) {
            // Only events from a visible panel outside a refresh count as user edits. Each branch
            // below writes the matching role property at once and sets the manager's dirty flag;
            // nothing is buffered in the panel for saveContents.
            Object          source     = e.getSource();
            
            if (source == methodDevCheckbox)
            {
                // The checkbox state is read from the component rather than from the event, so
                // SELECTED and DESELECTED events both store the value now shown.
                boolean sourceSelected = ((JCheckBox) source).isSelected();
                theRole.setProperty("MethodDevelopment", 
                                         new Boolean(sourceSelected));
                
                Logger.log(methodName + " setting the local dirty flag.");
                theManager.setDirtyFlag(true);
            }
            else if (source == earlyCheckbox)
            {
                boolean sourceSelected = ((JCheckBox) source).isSelected();
                theRole.setProperty("EarlyPhaseValidation", 
                                         new Boolean(sourceSelected));
                
                Logger.log(methodName + " setting the local dirty flag.");
                theManager.setDirtyFlag(true);
            }
            else if ( source ==  finalCheckbox )
            {
                // This case should NEVER occur
                boolean sourceSelected = ((JCheckBox) source).isSelected();
                theRole.setProperty("FinalPhaseValidation",
                                new Boolean(sourceSelected));
                Logger.log(methodName + " setting the local dirty flag.");
                theManager.setDirtyFlag(true);
            }
            else if (source == reviewerCheckbox)
            {
                String          reviewer;

                boolean sourceSelected = ((JCheckBox) source).isSelected();
                theRole.setProperty("SpecifyReviewer",
                                new Boolean(sourceSelected));
                // Checking the box enables the combo and copies its current name into
                // SpecifiedReviewer. Unchecking only disables the combo and leaves the stored name
                // in place.
                reviewerCombo.setEnabled(sourceSelected);
                if ( sourceSelected )
                {
                    reviewer = (String) reviewerCombo.getSelectedItem();
                    theRole.setProperty("SpecifiedReviewer", reviewer);
                }
                Logger.log(methodName + " setting the local dirty flag.");
                theManager.setDirtyFlag(true);
            }
            else if (source == approverCheckbox)
            {
                String          approver;

                boolean sourceSelected = ((JCheckBox) source).isSelected();
                theRole.setProperty("SpecifyApprover",
                                new Boolean(sourceSelected));
                // Same pattern as the reviewer branch, using the SpecifyApprover and
                // SpecifiedApprover properties.
                approverCombo.setEnabled(sourceSelected);
                if ( sourceSelected )
                {
                    approver = (String) approverCombo.getSelectedItem();
                    theRole.setProperty("SpecifiedApprover", approver);
                }

                Logger.log(methodName + " setting the local dirty flag.");
                theManager.setDirtyFlag(true);
            }
            else if (source == reasonRequiredCheckbox)
            {
                boolean sourceSelected = ((JCheckBox)source).isSelected();
                theRole.setProperty("ReasonRequired",
                                new Boolean(sourceSelected));

                Logger.log(methodName + " setting the local dirty flag.");
                theManager.setDirtyFlag(true);
            }
            else if (source == reviewerCombo)
            {
                String          reviewer;
                // Each item event from the combo re-reads getSelectedItem, so the role always
                // receives the name the combo currently shows.
                reviewer = (String) reviewerCombo.getSelectedItem();
                theRole.setProperty("SpecifiedReviewer", reviewer);

                Logger.log(methodName + " setting the local dirty flag.");
                theManager.setDirtyFlag(true);
            }
            else if (source == approverCombo)
            {
                String          approver;
                approver = (String) approverCombo.getSelectedItem();
                theRole.setProperty("SpecifiedApprover", approver);
                Logger.log(methodName + " setting the local dirty flag.");
                theManager.setDirtyFlag(true);
            }
        }
    }

    /**
     * Populate the reviewer combo box
     */
    protected void populateReviewerCombo()
    {
        String                  currentReviewer;
        IFusionUser             user;
        IFusionUserGroup        allUsers;
        String                  reviewerName;
        String                  methodName = MODULE_NAME +  
                                             "populateReviewerCombo()";
        try {
            // Remembers the current selection so it can be restored after the list is rebuilt; an
            // index of -1 means nothing is selected.
            currentReviewer = null;
            if ( reviewerCombo.getSelectedIndex() >= 0)
            {
                currentReviewer = (String) reviewerCombo.getSelectedItem();
            }
            // Clearing and refilling fire item events. Inside refreshContents these are ignored
            // through refreshingControls.
            reviewerCombo.removeAllItems();

            // Populate combo box with current users that 
            // have a role of Reviewer
            allUsers = theManager.getAllUsersGroup();
            // Lists, in the group's order, the FusionUserName of each user whose FusionUserRole
            // property equals Reviewer.
            for (int i = 0; i < allUsers.getCount(); i++)
            {
                user = allUsers.getUser(i);
                if (user.getStringProperty("FusionUserRole")
                        .equals("Reviewer"))
                {
                    reviewerName = user.getStringProperty("FusionUserName");
                    reviewerCombo.addItem(reviewerName);
                }
            }

            // On this non-editable combo, selecting a name that is no longer listed leaves
            // whatever the refill selected.
            if (currentReviewer != null)
                reviewerCombo.setSelectedItem(currentReviewer);
    
            // If no user has the Reviewer role, the option is forced off in both the UI and the
            // role, and the stored name is set to an empty string. A non-empty list leaves the
            // role's properties untouched.
            if ( reviewerCombo.getItemCount() <= 0 )
            {
                reviewerCheckbox.setSelected(false);
                reviewerCheckbox.setEnabled(false);
                theRole.setProperty("SpecifyReviewer", new Boolean(false));
                theRole.setProperty("SpecifiedReviewer", "");
            }

        } catch (Exception x) {
            // Any exception is logged, and the combo keeps the items added before the exception.
            FusionUtils.logError(methodName, "Failed", x);            
        }
    }
    
    /**
     * Populate the approver combo box
     */
    protected void populateApproverCombo()
    {
        String                  currentApprover;
        IFusionUser             user;
        IFusionUserGroup        allUsers;
        String                  approverName;

        String                  methodName = MODULE_NAME + 
                                             "populateApproverCombo()";
        try {
            currentApprover = null;
            if (approverCombo.getSelectedIndex() >= 0)
            {
                currentApprover = (String) approverCombo.getSelectedItem();
            }
            // Same rebuild as populateReviewerCombo, listing users whose FusionUserRole is
            // Approver and clearing SpecifyApprover and SpecifiedApprover when there are none.
            approverCombo.removeAllItems();
            // Populate combo box with current users that 
            // have a role of Approver    
            allUsers = theManager.getAllUsersGroup();
            for (int i = 0; i < allUsers.getCount(); i++)
            {
                user = allUsers.getUser(i);
                if (user.getStringProperty("FusionUserRole")
                        .equals("Approver"))
                {
                    approverName = user.getStringProperty("FusionUserName");
                    approverCombo.addItem(approverName);
                }
            }

            if ( currentApprover != null )
                approverCombo.setSelectedItem(currentApprover);

    
            if ( approverCombo.getItemCount() <= 0 )
            {
                approverCheckbox.setSelected(false);
                approverCheckbox.setEnabled(false);
                theRole.setProperty("SpecifyApprover", new Boolean(false));
                theRole.setProperty("SpecifiedApprover", "");
            }
        } catch (Exception x) {
            FusionUtils.logError(methodName, "Failed", x);            
        }
    }

    //------------------------------------------------------------
    //      IEditorPanel Implementation
    //------------------------------------------------------------

    /**
     * @see com.mitevex.FCAdmin.interfaces.view.IEditorPanel#getProperty(Object)
     */
    public Object getProperty(Object key)
    {
       // Returns null for a key that was never set.
       return theProps.get(key);
    }
    
    /**
     * @see com.mitevex.FCAdmin.interfaces.view.IEditorPanel#setProperty(Object, Object)
     */
    public void setProperty(Object key, Object value)
    {
        theProps.put(key, value);
    }
    
    /**
     * @see com.mitevex.FCAdmin.interfaces.view.IEditorPanel#refreshContents()
     */
    public void refreshContents()
    {
        String                methodName = MODULE_NAME + "refreshContents()";
        Object                methodDevBool;
        Object                earlyBool;
        Object                finalBool;
        Object                approverBool;
        Object                reviewerBool;
        Object                reasonBool;
        Object                specifiedReviewer;
        Object                specifiedApprover;
        
        
        // Order matters here. The combos are refilled before the role's values are applied, so
        // setSelectedItem can find the stored reviewer and approver names. An empty list has also
        // already reset SpecifyReviewer or SpecifyApprover to false before those values are read
        // back below.
        try {
            // Want to ignore checkbox and comboBox events
            refreshingControls = true;
            // With no role, the checks go to their defaults (final phase checked, the others
            // clear) and enableControls disables everything. The finally block still clears
            // refreshingControls after this return.
            if (theRole == null)
            {
                methodDevCheckbox.setSelected(false);
                earlyCheckbox.setSelected(false);
                finalCheckbox.setSelected(true);
                reviewerCheckbox.setSelected(false);
                approverCheckbox.setSelected(false);
                reasonRequiredCheckbox.setSelected(false);
                enableControls();
                return;
            }
            populateReviewerCombo();
            populateApproverCombo();
            
            methodDevBool = theRole.getProperty("MethodDevelopment");
            // A missing or non-Boolean property leaves the checkbox unchanged; the same rule
            // applies to each flag read below.
            if (methodDevBool != null && methodDevBool instanceof Boolean)
            {
                methodDevCheckbox.setSelected(((Boolean)methodDevBool).booleanValue());
            }
            
            earlyBool = theRole.getProperty("EarlyPhaseValidation");
            if (earlyBool != null && earlyBool instanceof Boolean)
            {
                earlyCheckbox.setSelected(((Boolean)earlyBool).booleanValue());
            }
            
            finalBool = theRole.getProperty("FinalPhaseValidation");

            if ( finalBool != null && 
                 finalBool instanceof Boolean )
                finalCheckbox.setSelected( ((Boolean)finalBool).booleanValue() );
            
            reviewerBool = theRole.getProperty(
                    "SpecifyReviewer");
            if (reviewerBool != null && reviewerBool instanceof Boolean)
            {
                boolean reviewerSelected = ((Boolean)reviewerBool).booleanValue();
                reviewerCheckbox.setSelected(reviewerSelected);
            }

            approverBool = theRole.getProperty(
                    "SpecifyApprover");
            if (approverBool != null && approverBool instanceof Boolean)
            {
                boolean approverSelected = ((Boolean)approverBool).booleanValue();
                approverCheckbox.setSelected(approverSelected);
            }

            specifiedReviewer = theRole.getProperty(
                    "SpecifiedReviewer");
            // The stored name is selected only if it appears in the rebuilt list; otherwise the
            // selection left by populateReviewerCombo stays.
            if (specifiedReviewer != null)
            {
                reviewerCombo.setSelectedItem(specifiedReviewer.toString());
            }

            specifiedApprover = theRole.getProperty(
                    "SpecifiedApprover");
            if (specifiedApprover != null)
            {
                approverCombo.setSelectedItem(specifiedApprover.toString());
            }

            reasonBool = theRole.getProperty("ReasonRequired");
            
            if (reasonBool != null && reasonBool instanceof Boolean)
            {
                reasonRequiredCheckbox.setSelected(((Boolean)reasonBool).booleanValue());
            }

            // Enable states are computed last, after the checks are set, because enabling a combo
            // depends on whether its checkbox is checked.
            enableControls();
            validate();
            repaint();
            
        } catch (Exception x) {
            FusionUtils.logError(methodName, "Failed", x);            
        } finally {
            refreshingControls = false;
        }
    }
    
    /**
     * @see com.mitevex.FCAdmin.interfaces.view.IEditorPanel#validateContents(boolean)
     */
    public boolean validateContents(boolean showMessageOnFailure)
    {
        String methodName = MODULE_NAME + "validateContents(boolean)";
        
    
        // Always reports valid, since itemStateChanged has already written every edit into the
        // role.
        return true;
    }
    
    /**
     * @see com.mitevex.FCAdmin.interfaces.view.IEditorPanel#validateContents()
     */
    public boolean validateContents()
    {
        return validateContents(false);
    }
    
    /**
     * @see com.mitevex.FCAdmin.interfaces.view.IEditorPanel#saveContents(boolean)
     */
    public boolean saveContents(boolean showMessageOnFailure)
    {
        String                  methodName = MODULE_NAME + "saveContents(boolean)";
        // Returns true without doing anything, because the role already holds each edit.
        return true;
    }
    
    /**
     * @see com.mitevex.FCAdmin.interfaces.view.IEditorPanel#saveContents()
     */
    public boolean saveContents()
    {
        return saveContents(false);
    }

    /**
     * @see com.mitevex.FCAdmin.interfaces.view.IEditorPanel#hasBeenModified()
     */
    public boolean hasBeenModified()
    {
        String methodName = MODULE_NAME + "hasBeenModified()";
        // Always false; modification is tracked through the manager's dirty flag instead.
        return false;
    }

    /**
     * @see com.mitevex.FCAdmin.interfaces.view.IEditorPanel#getComponent()
     */
    public JComponent getComponent()
    {
        // The panel itself is the component the editor places.
        return this;
    }
    
    /**
     * @see com.mitevex.FCAdmin.interfaces.view.IEditorPanel#getDataType()
     */
    public int getDataType() { return 0; }
    
    /**
     * @see com.mitevex.FCAdmin.interfaces.view.IEditorPanel#setDataType(int)
     */
    public void setDataType(int type) { }

    /**
     * @see com.mitevex.FCAdmin.interfaces.view.IEditorPanel#getDataModel()
     */
    public IFusionData getDataModel()
    {
        // Null when the last setDataModel argument was not an IFusionRole.
        return theRole;
    }

    /**
     * @see com.mitevex.FCAdmin.interfaces.view.IEditorPanel#setDataModel(IFusionData)
     */
    public void setDataModel(IFusionData data)
    {
        // Anything other than an IFusionRole, including null, clears the role and disables the
        // controls, after which refreshContents resets the checkboxes to their defaults.
        if ( data instanceof IFusionRole )
            this.theRole = (IFusionRole)data;
        else  {
            theRole = null;
            setPanelEnabled(false);
        }
        refreshContents();
    }
    
    /**
     * @see com.mitevex.FCAdmin.interfaces.view.IEditorPanel#setPanelEnabled(boolean)
     */
    public void setPanelEnabled(boolean b)
    {
        // disable everything if not b, otherwise enable the
        // controls according to the current state
        if(!b)
            enableControls(b);
        else
            enableControls();

    }
    
    /**
     * @see com.mitevex.FCAdmin.interfaces.view.IEditorPanel#addListener(Object, Class)
     */
    public void addListener(Object listener, Class listenerInterface)
    {
        // Listener registration is ignored; the panel reports changes only through
        // theManager.setDirtyFlag.
        String methodName = MODULE_NAME + "setListener(Object,Class)";
        return;
    }
}
