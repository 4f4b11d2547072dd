package com.mitevex.FCAdmin.roles;

import com.mitevex.FCAdmin.interfaces.data.IFusionOperation;
import com.mitevex.FCAdmin.interfaces.data.IFusionRole;
import com.mitevex.FCAdmin.interfaces.props.IFusionRoleManagerProperties;
import com.mitevex.FCAdmin.util.FusionData;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.JComponent;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <p>The base functionality of this class is to build, maintain and query the
 * permissions defined for a specific operation.
 * <p>
 * <p>Each operation corresponds to one row in the role editor.
 * <p>When asked, each operation must return its assigned permissions and
 * editor component.
 *
 */

public class FusionOperation extends FusionData
        implements IFusionOperation, IFusionRoleManagerProperties {


    private static final String MODULE_NAME = "FusionOperation.";
    private static final String EMPTY_OP = "MT OP";

    // ivars
    private IFusionRole parentRole;
    private int permLevel;
    private BitSet thePermissions;
    private BitSet theSavedPermissions;
    private BitSet permAvailable;
    private JComponent editorComponent;

    /**
     * Fields are set to blank defaults before initOp, so any field the resource string omits keeps
     * the value set here: empty name and tooltip, ID 0, no permissions available or set.
     */
    protected FusionOperation(String nameString) {
        setDisplayName("");
        setID(0);
        setTooltipText("");
        permLevel = 0;
        thePermissions = new BitSet();
        permAvailable = new BitSet();
        setChangeLogName(theResources.changeLogName);
        initOp(nameString);
    } // end FusionOperation(String) Constructor

    protected FusionOperation() {
        // EMPTY_OP makes initOp skip the resource lookup, leaving the blank defaults.
        this(EMPTY_OP);
    } // end FusionOperation() Constructor

    /**
     * <p>This is a helper method that is responsible for parsing a tokenized
     * string that contains all of the information needed to define an
     * operation, looked up in the resource bundle by its name ID.
     * <p> The field delimiter is the character ";". The fields are the display
     * name, the ID, the tooltip and up to four permission fields, each of the
     * form "available!set".
     * Missing tokens are tolerated: if only the display name is specified,
     * other fields do not need to be specified, and the tooltip then defaults
     * to the display name.
     */
    private void initOp(String nameId) {
        String methodName = MODULE_NAME + "init()";

        // NameID is recorded before the empty check, so storeState can always write a
        // DisplayNameID, even for a blank operation.
        setProperty("NameID", nameId);

        // A null, empty or EMPTY_OP name ID skips the lookup and keeps the current field values.
        if ((nameId == null) || (nameId.equals(EMPTY_OP)) ||
                (nameId.equals(""))) {
        } else {
            try {
                String opString = FusionUtils.getResourceString(nameId, nameId,
                        "com.mitevex.FCAdmin.roles.FusionRoleManagerStrings");
                // StringTokenizer drops empty tokens, so ";;" does not hold a field's place and
                // every later field shifts left. For example, "Save;12;Save
                // record;true!true;true!false" gives name "Save", ID 12, and levels 0 and 1
                // available, with only level 0 set.
                StringTokenizer tokens = new StringTokenizer(opString,
                        ";", false);
                setDisplayName((String) tokens.nextElement());
                if (tokens.hasMoreElements()) {
                    String opXref = (String) tokens.nextElement();
                    // A non-numeric ID throws here and jumps to the catch. The display name is
                    // already set, but the tooltip and permissions keep their defaults.
                    setID(new Integer(opXref).intValue());
                }
                if (tokens.hasMoreElements()) {
                    String tipString = (String) tokens.nextElement();
                    setTooltipText(tipString);
                } else {
                    setTooltipText(getDisplayName());
                }
                String currentToken = "";
                String permSpec = null;
                // Index i is the permission level: 0 enabled, 1 esign, 2 review, 3 approve. Fields
                // after the fourth permission are ignored.
                for (int i = 0; i <= 3; i++) {
                    if (tokens.hasMoreElements()) {
                        permSpec = (String) tokens.nextElement();
                        StringTokenizer perms = new StringTokenizer(permSpec,
                                "!", false);
                        if (perms.hasMoreElements()) {
                            currentToken = (String) perms.nextElement();
                            // Boolean parses true only for "true" in any case; any other text
                            // gives false.
                            boolean setting = new Boolean(currentToken).booleanValue();
                            permAvailable.set(i, setting);
                        }
                        if (perms.hasMoreElements()) {
                            currentToken = (String) perms.nextElement();
                            boolean setting = new Boolean(currentToken).booleanValue();
                            // This writes the bit directly, bypassing setPermissionLevel. A spec
                            // such as "false!true" therefore sets a level that is not available.
                            thePermissions.set(i, setting);
                        }
                    }
                }
            } catch (Exception e) {
                FusionUtils.logError(methodName, "Failed", e);
            }
        }
    } // end initOp(String)

    /**
     * <p>
     * Accessor method for the operation ID.
     *
     * @return the ID for this access operation, or -1 if it cannot be read
     */

    public int getID() {
        String methodName = MODULE_NAME + "getID()";
        // Returns -1 when the stored ID is missing or is not an Integer, because the cast or
        // unboxing throws.
        int id = -1;
        try {
            Integer idInt = (Integer) theProps.get("ID");
            id = idInt.intValue();
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
        return id;
    } // end getID

    /**
     * <p>Changes the ID of the operation.
     *
     * @param id the new ID for the operation
     */

    public void setID(int id) {
        String methodName = MODULE_NAME + "setID(int)";
        try {
            theProps.put("ID", new Integer(id));
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    } // end setID

    /**
     * <p>
     * This method will retrieve a discription string, that represents the operation,
     * for display purposes.
     *
     * @return the display name for this operation
     */

    public String getDisplayName() {
        String methodName = MODULE_NAME + "getDisplayName()";
        // "UNKNOWN" is returned only when the lookup throws; a missing key returns null.
        String name = "UNKNOWN";
        try {
            name = (String) theProps.get("DisplayName");
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
        return name;
    } // end getDisplayName

    /**
     * <p>
     * This method will reassign the discription that is associated with this
     * operation.
     *
     * @param name the new name for this operation
     */

    public void setDisplayName(String name) {
        String methodName = MODULE_NAME + "setDisplayName(String)";
        try {
            theProps.put("DisplayName", name);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    } // end setDisplayName

    /**
     * <p>The access control operation is not a "visible" component of the
     * framework and is only displayed by its container, thus it should support
     * the ability to set and get its tooltip.
     *
     * @return the tip for this operation
     */

    public String getTooltipText() {
        String methodName = MODULE_NAME + "getTooltipText()";
        String name = "UNKNOWN";
        try {
            name = (String) theProps.get("TooltipText");
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
        return name;
    } // end getTooltipText

    /**
     * <p>This method will allow for the setting of the tooltip text for this
     * operation.
     *
     * @param tip the new tooltip for this operation
     */

    public void setTooltipText(String tip) {
        String methodName = MODULE_NAME + "setTooltipText(String)";
        try {
            theProps.put("TooltipText", tip);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    } // end setToolTipText

    /**
     * <p>Returns the role this operation belongs to.
     *
     * @return the parent role, or null if none was set
     */

    public IFusionRole getParentRole() {
        return parentRole;
    } // end getParentRole

    /**
     * <p>Maintain reference to parent.
     *
     * @param aRole a parent reference to this role.
     */

    public void setParentRole(IFusionRole aRole) {
        parentRole = aRole;
    } // end setParentRole

    /**
     * <p>This method is called to determine if a particular level of permission
     * is defined for this operation. Level values are enabled, esign, review,
     * and approve.
     *
     * @param level the level of a permission to check
     * @return true if the permission level is set
     */

    public boolean getPermissionLevel(int level) {
        String methodName = MODULE_NAME + "getPermissionLevel()";
        // Levels run 0 to 3. BitSet returns false for an index past the set bits, and throws for a
        // negative one.
        return thePermissions.get(level);
    } // end getPermissionLevel

    /**
     * <p>This method will establish the security level for the operation.
     * Nothing changes if the level is not available. Clearing any level above
     * enabled also clears all the levels above it.
     *
     * @param level the level of the permission to set
     * @param auth  the auth value to set for the permission
     */

    public void setPermissionLevel(int level, boolean auth) {
        String methodName =
                MODULE_NAME + "sePermissionLevel(int, boolean)";

        // A level that is not available is never changed, whatever the value of auth.
        if (isPermissionAvailable(level) == false) {
            return;
        }
        // Setting any level, or clearing enabled, touches only that bit. Setting a higher level
        // never sets the lower ones.
        if ((level < 1) || (auth == true)) {
            thePermissions.set(level, auth);
        } else {
            // Clearing a level of 1 or more also clears every level above it. For example,
            // clearing esign (1) also clears review (2) and approve (3).
            for (int i = level; i <= 3; i++) {
                thePermissions.set(i, false);
            }
        }
    } // end setPermissionLevel

    /**
     * <p>Accessor method to determine which permissions should have their
     * associated UI component rendered and editable.
     *
     * @param level determine if permission level is available to edit
     * @return true if the permission level is available
     */

    public boolean isPermissionAvailable(int level) {
        String methodName = MODULE_NAME + "isPermissionAvailable(int)";
        // A negative level makes BitSet.get throw IndexOutOfBoundsException instead of returning
        // false.
        return permAvailable.get(level);
    } // end isPermissionAvailable

    /**
     * <p>This method is called to define which permissions should have their UI
     * components rendered and be editable.
     *
     * @param level the level of permission to change
     * @param auth  set to true to allow editing of the UI component
     */

    public void setPermissionAvailable(int level, boolean auth) {
        String methodName =
                MODULE_NAME + "setPermissionAvailable(int,boolean)";
        permAvailable.set(level, auth);
    } // end setPermissionAvailable

    /**
     * <p>This returns the component that should be used for editing the
     * access control permissions for the operation. Should a specialized
     * component need to be displayed for this operation, only this method
     * would have to be overriden.
     *
     * @return component for editing the visual representation of the values
     */

    public JComponent getEditorComponent() {
        String methodName = MODULE_NAME + "getEditorComponent()";
        // The component is built once and cached. Its label reads the display name only at
        // construction, so a later rename does not show in it.
        if (editorComponent == null) {
            editorComponent = new FusionOperationComponent(this);
        }
        return editorComponent;
    } // end getEditorComponent

    /**
     * <p>This method proviedes for the storage of internal data inside an xml
     * document. The current state is then remembered as the saved state.
     *
     * @param doc the document used to create the element
     * @return the element holding the state, or null on failure
     */

    public Element storeState(Document doc) {
        String methodName = MODULE_NAME + "storeState(Document)";
        Element e = null;
        try {
            e = doc.createElement("FusionOperation");
            e.setAttribute("ElementType", this.getClass().getName());
            e.setAttribute("DisplayName", getDisplayName());
            e.setAttribute("DisplayNameID",
                    (String) getProperty("NameID"));
            e.setAttribute("OperationID",
                    new Integer(getID()).toString());
            boolean isSet;

            // The four PermTypeAttribute values and their bit order must match the mapping in
            // restoreState.
            Element permEnabled = doc.createElement("FusionRolePermission");
            permEnabled.setAttribute("PermTypeAttribute", "EnabledPermission");
            isSet = thePermissions.get(0);
            permEnabled.setAttribute("PermSetAttribute",
                    new Boolean(isSet).toString());
            e.appendChild(permEnabled);

            Element permESign = doc.createElement("FusionRolePermission");
            permESign.setAttribute("PermTypeAttribute", "EsignPermission");
            isSet = thePermissions.get(1);
            permESign.setAttribute("PermSetAttribute",
                    new Boolean(isSet).toString());
            e.appendChild(permESign);

            Element permReview = doc.createElement("FusionRolePermission");
            permReview.setAttribute("PermTypeAttribute", "ReviewPermission");
            isSet = thePermissions.get(2);
            permReview.setAttribute("PermSetAttribute",
                    new Boolean(isSet).toString());
            e.appendChild(permReview);

            Element permApprove = doc.createElement("FusionRolePermission");
            permApprove.setAttribute("PermTypeAttribute", "ApprovePermission");
            isSet = thePermissions.get(3);
            permApprove.setAttribute("PermSetAttribute",
                    new Boolean(isSet).toString());
            e.appendChild(permApprove);

            // The snapshots are taken last, so a failed write leaves the previous saved state for
            // getChangeLog to compare against.
            theSavedProps = new HashMap(theProps);
            theSavedPermissions = (BitSet) thePermissions.clone();
        } catch (Exception ex) {
            FusionUtils.logError(methodName, "Failed", ex);
            e = null;
        }
        return e;
    } // end storeState

    /**
     * <p>This method reads the internal data back from an xml element
     * written by storeState. The restored state is then remembered as the
     * saved state.
     *
     * @param e the element to parse
     */

    public void restoreState(Element e) {
        String methodName = MODULE_NAME + "restoreState(Element)";
        try {
            /* start a 'blank' property list   */
            theProps = new HashMap();

            // A missing attribute comes back from the DOM as "". In that case parseInt below
            // throws, and restore stops with the property map already emptied.
            setDisplayName(e.getAttribute("DisplayName"));
            setID(Integer.parseInt(e.getAttribute("OperationID")));
            // initOp runs after the XML values are set. A resolvable DisplayNameID therefore
            // overwrites the name, ID and tooltip with the bundle values and resets the
            // permissions listed in the bundle string.
            initOp(e.getAttribute("DisplayNameID"));

            NodeList permNodes = e.getElementsByTagName("FusionRolePermission");
            String permTypeKey;
            String permSetKey;
            Boolean isSet;
            int key = -1;
            for (int i = 0; i < permNodes.getLength(); i++) {
                Element permElement = (Element) permNodes.item(i);
                permTypeKey = permElement.getAttribute("PermTypeAttribute");
                permSetKey = permElement.getAttribute("PermSetAttribute");
                isSet = new Boolean(permSetKey);
                // An unrecognised type leaves the key at -1. isPermissionAvailable(-1) then
                // throws, ending the restore in the catch before the snapshots are taken.
                key = -1;
                if (permTypeKey.equalsIgnoreCase("EnabledPermission")) {
                    key = 0;
                } else if (permTypeKey.equalsIgnoreCase("EsignPermission")) {
                    key = 1;
                } else if (permTypeKey.equalsIgnoreCase("ReviewPermission")) {
                    key = 2;
                } else if (permTypeKey.equalsIgnoreCase("ApprovePermission")) {
                    key = 3;
                }
                // setPermissionLevel applies the cascade, so element order matters. A false at a
                // lower level clears the higher levels, and a later true for a higher level sets
                // it again.
                if (isPermissionAvailable(key) == true) {
                    setPermissionLevel(key, isSet.booleanValue());
                }
            }
            // Taking the snapshot here means getChangeLog reports only edits made after this
            // restore.
            theSavedProps = new HashMap(theProps);
            theSavedPermissions = (BitSet) thePermissions.clone();
        } catch (Exception ex) {
            FusionUtils.logError(methodName, "Failed", ex);
        }
    } // end restoreState

    /**
     * <p>This method proviedes for the ability to trap changes in the property
     * list and the permissions since the state was last stored or restored.
     * <p>
     * <p><u>XML Generated is in Following Format: </u>
     * <pre>
     *  &lt;ChangeLogName NAME=""&gt;
     *         &lt;CHANGED NAME="" TEXT="" /&gt;
     *  &lt;/ChangeLogName&gt;
     * </pre>
     *
     * @param doc the document where the virtual xml file will be created
     * @return the root of the virtual xml file, or null if nothing changed
     */

    public Element getChangeLog(Document doc) {
        String methodName =
                MODULE_NAME + "getChangeLog(Document)";
        Element change = null;
        try {
            String changeNode = "";
            StringBuffer changeLogText = new StringBuffer();
            int logged = 0;
            String elementName = "";
            // With a parent role set, the entry name becomes "RoleName: DisplayName".
            if (parentRole == null) {
                elementName = getDisplayName();
            } else {
                elementName = new StringBuffer().append(parentRole.getName()).
                        append(": ").append(getDisplayName()).toString();
            }
            change = doc.createElement(getChangeLogName());
            change.setAttribute("NAME", elementName);

            Iterator propIterator = theProps.entrySet().iterator();
            // Property changes are logged only after a snapshot exists. Keys added since then have
            // no old value and are never logged.
            if (theSavedProps != null) {
                Map.Entry propPair;
                String key;
                String propName;
                Object oldValue;
                Object newValue;
                while (propIterator.hasNext()) {
                    propPair = (Map.Entry) propIterator.next();
                    key = (String) propPair.getKey();
                    propName = FusionUtils.getResourceString(key, key,
                            "com.mitevex.FCAdmin.roles.FusionRoleManagerStrings");
                    oldValue = theSavedProps.get(propPair.getKey());
                    if ((oldValue != null) &&
                            (oldValue.equals(propPair.getValue()) == false)) {
                        logged = 1;
                        String changes = theResources.propChangeLog;
                        changeNode = FusionUtils.replaceAll(changes,
                                theResources.propMask, propName);
                        changeNode = FusionUtils.replaceAll(changeNode,
                                theResources.oldValMask,
                                oldValue.toString());
                        changeNode = FusionUtils.replaceAll(changeNode,
                                theResources.newValMask,
                                propPair.getValue().toString());
                        changeLogText.append(new StringBuffer().
                                append(changeNode).append(" ").toString());
                    }
                }
            }
            String permName = "";
            String changes;
            boolean newPerm;
            boolean savedPerm;
            for (int i = 0; i <= 3; i++) {
                newPerm = thePermissions.get(i);
                // With no snapshot, every saved level counts as false, so each level that is set
                // is logged as a change.
                if (theSavedPermissions != null) {
                    savedPerm = theSavedPermissions.get(i);
                } else {
                    savedPerm = false;
                }
                // Example: esign saved false and now true gives "The "Esign" permission has
                // changed from "false" to "true"."
                if (newPerm != savedPerm) {
                    logged = 1;
                    changes = theResources.permChangeLog;
                    permName = "UNKNOWN PERMISSION";
                    switch (i) {
                        case 0:
                            permName = theResources.enabledPermName;
                            break;
                        case 1:
                            permName = theResources.esignPermName;
                            break;
                        case 2:
                            permName = theResources.reviewPermName;
                            break;
                        case 3:
                            permName = theResources.approvePermName;
                            break;
                        default:
                            break;
                    }
                    changeNode = FusionUtils.replaceAll(changes,
                            theResources.nameMask, permName);
                    changeNode = FusionUtils.replaceAll(changeNode,
                            theResources.oldValMask,
                            Boolean.toString(savedPerm));
                    changeNode = FusionUtils.replaceAll(changeNode,
                            theResources.newValMask,
                            Boolean.toString(newPerm));
                    changeLogText.append(new StringBuffer().
                            append(changeNode).append(" ").toString());
                }
            }
            // All changes go into a single CHANGED entry, as one TEXT joined by spaces.
            if (logged == 1) {
                Element logEntry = doc.createElement("CHANGED");
                logEntry.setAttribute("NAME", elementName);
                logEntry.setAttribute("TEXT", changeLogText.toString());
                change.appendChild(logEntry);
                Logger.log(new StringBuffer().append(methodName).
                        append(" ChangeLog: ").append(changeLogText).toString());
            }
            // The log element gets a child only when something changed. Returning null tells the
            // caller there is nothing to record.
            if (change.hasChildNodes() == false) {
                change = null;
            }
        } catch (Exception ex) {
            FusionUtils.logError(methodName, "Failed", ex);
        }
        return change;
    } // end getChangeLog

    /**
     * <p>Standard string representation of an operation.
     *
     * @return string representation for the operation
     */

    public String toString() {
        String base = super.toString();
        if (base == null) {
            base = "";
        }
        String id = new StringBuffer().append(base).append("FusionOperation.").
                append(" Permission Levels: ").toString();
        String name = new StringBuffer().append(id).
                append(" DisplayName: ").append(getDisplayName()).toString();
        String perm = new StringBuffer().append(name).
                append(" Enabled: ").append(thePermissions.get(0)).
                toString();
        perm = new StringBuffer().append(perm).
                append(" ESign: ").append(thePermissions.get(1)).
                toString();
        perm = new StringBuffer().append(perm).
                append(" Review: ").append(thePermissions.get(2)).
                toString();
        perm = new StringBuffer().append(perm).
                append(" Approve: ").append(thePermissions.get(3)).
                toString();
        return perm;
    } // end toString

    //+====================================================================+
    //| Resources                                                          |
    //+====================================================================+

    private static FusionOperationResources theResources =
            new FusionOperationResources();

} // end class FusionOperation
