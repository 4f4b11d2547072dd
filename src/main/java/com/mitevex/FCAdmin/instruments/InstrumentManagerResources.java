package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

import javax.swing.Icon;

/**
 * This class represents the String and Icon resources that are used
 * by objects in the Instrument Manager package.
 */
public class InstrumentManagerResources extends FusionResources implements
        IInstrumentConfigProperties
{
    /** the class name for logging purposes */
    private static final String MODULE_NAME =
            "InstrumentManagerResources.";

    /** the display name of the manager tab */
    protected String tabName;

    /** substring that is used as a mask for the page name */
    protected String nameMask;

    /** the status that is written to the log when the info is loading */
    protected String managerLoadStatus;

    /** the status that is written to the log */
    protected String loadCompleteStatus;

    /** the maximum number of config on a server */
    protected String configLimit;

    /** title for the Info panel */
    protected String infoPanelTitle;

    /** title for the Instrument Config panel */
    protected String configPanelTitle;

    /** title for the Instrument Config manager panel */
    protected String icPanelTitle;

    /** text that is displayed in the info panel */
    protected String infoPanelText;

    /** list of devices for the right side of the instrument panel */
    protected String rightSide;

    /** list of devices for the left side of the instrument panel */
    protected String leftSide;

    /** text for new config context menu item */
    protected String newConfigMenu;

    /** text for new config group context menu item */
    protected String newConfigGroupMenu;

    /** text for delete context menu item */
    protected String deleteConfigMenu;

    /** text for import instruments from Galaxie context menu item */
    protected String importFromGalaxieMenu;

    /** text for instrument specific menu */
    protected String configMenu;

    /** text for Add To Group menu item */
    protected String addToGroupMenu;

    /** status for starting an import of Instruments from Galaxie */
    protected String importingFromGalaxieStatus;

    /** status text for a failed import from Galaxie */
    protected String importFromGalaxieFailed;

    /** status text for a successful import from Galaxie */
    protected String importFromGalaxieSuccess;

    /** status text for successful group add */
    protected String groupAddedLog;

    /** status text for successful group remove */
    protected String groupRemovedLog;

    /** status text for a successful import from Galaxie */
    protected String importFromGalaxieLog;

    /** status text to use if ICs were unavailable */
    protected String noInstrumentsToImport;

    /** Title for the Choose Instruments Dialog */
    protected String chooseInstrumentTitle;

    /** the changelog name for instrument manager changes */
    protected String changeLogName;

    /** error for a Galaxie login failed */
    protected String galaxieLoginError;

    /** error for a Galaxie setup failed */
    protected String galaxieSetupError;

    /** error for a duplicate config name */
    protected String dupNameError;

    /** error for a user that is trying to add to the All Configs group */
    protected String cantAddToAllConfigsError;

    /** error for no group selected */
    protected String noGroupSelectedError;

    /** error for cannot delete node */
    protected String cantDeleteError;

    /** error for no configs defined */
    protected String noConfigsError;

    /** message that is displayed to remove an Instrument Config */
    protected String confirmDeleteInstrumentPrompt;

    /** message that is displayed to remove an Instrument Config Group */
    protected String confirmDeleteGroupPrompt;

    /** prompt for a new config name */
    protected String namePrompt;

    /** status text for "All Configs" display name */
    protected String allConfigsDisplay;

    /** status text for "Common Configs" display name */
    protected String commonConfigsDisplay;

    /** status text for operation cancelled */
    protected String opCancelledStatus;

    /** display title for server choice dialog */
    protected String chooseServerTitle;

    /** display title for group choice dialog */
    protected String chooseGroupTitle;

    /** display title for project choice dialog */
    protected String chooseProjectTitle;

    /** growl display title for operation failed */
    protected String opFailedStatus;

    /** error message for no servers associated with user */
    protected String noServersError;

    /** error message for no groups associated with user */
    protected String noGroupsError;

    /** error message for no projects associated with group */
    protected String noProjectsError;

    /** The message displayed to prompt the user to delete an node */
    protected String deleteMultInstrumentsPrompt;

    /** text for Show Report context menu item */
    protected String showReportMenu;

    /** tooltip for Show Report context menu item */
    protected String showReportTooltip;

    /** text for a failed import in no flavors are configured */
    protected String noFlavorsError;

    /** error for using disallowed characters in group name */
    protected String illegalCharGroupNameError;

    /** characters not allowed in group name */
    protected String illegalNameChars;

    /** text for Add Device context menu item */
    protected String addDeviceMenu;

    /** tooltip text for Add Device manu item */
    protected String addDeviceTooltip;

    /** text for Map Device context menu item */
    protected String mapDeviceMenu;

    /** tooltip text for Map Device manu item */
    protected String mapDeviceTooltip;

   /** tooltip for the button that creates a new Instrument Configuration */
   protected String newConfigTooltip;

   /** tooltip for button that is used to add a config to a group */
   protected String addToGroupTooltip;

   /** tooltip for the button that creates a new Instrument User Folder */
   protected String newConfigGroupTooltip;

   /** tooltip for the button that deletes a Configuration */
   protected String deleteConfigTooltip;

   /** button for importing ICs from Galaxie */
   protected String importFromGalaxieTooltip;

   /** Icon for the New Config button ( New Config dropdown menu ) */
   protected Icon newConfigIcon;

   /** Icon for the Add To Group Config menu item */
   protected Icon addToGroupIcon;

   /** Icon for the New Config Group button and menu item */
   protected Icon newConfigGroupIcon;

   /** Icon for the Delete Config button and menu item */
   protected Icon deleteConfigIcon;

   /** Icon for the Import From Galaxie button and menu item */
   protected Icon importFromGalaxieIcon;

   /** Icon for the Show Report button and menu item */
   protected Icon showReportIcon;

   /** Icon for the Add Device to instrument manu item */
   protected Icon addDeviceIcon;

   /** Icon for the Map Device to instrument manu item */
   protected Icon mapDeviceIcon;

    /**
     * Loads every string and icon the Instrument Manager uses from the ICStrings bundle. Each
     * lookup passes a key and a fallback text. Values are kept as plain text: configLimit, for
     * instance, stays the string "-1" by default, and anything that needs it as a number has to
     * parse it. The constructor is protected, so only this package or a subclass can create one.
     */
    protected InstrumentManagerResources()
    {
        // Used only as the label for the error log at the end.
        String methodName = MODULE_NAME + "InstrumentManagerResources()";
        // One try covers every lookup, so an exception on any line skips all the lines after it.
        // Those fields keep the Java default of null, and the constructor still returns normally.
        try
        {
            // Must be set before the first getResourceString call, because every lookup below
            // reads from this bundle. PumpConfigResources names the same bundle, so a key added
            // here is shared with that class and must not clash with one of its keys.
            setBundleName("com.mitevex.FCAdmin.instruments.ICStrings");

            // this is the page title for the manager screen
            this.tabName = getResourceString("TabName", "Instruments");


            // substring that is used as a mask for the page name
            this.nameMask = getResourceString("NameMask", "%NAME%");

            // message written to log after a group has been successfully added
            this.groupAddedLog = getResourceString("GroupAddedLog",
                    "Instrument User Group added.");

            // message written to log after a group has been successfully removed
            this.groupRemovedLog = getResourceString("GroupRemovedLog",
                    "Instrument User Group removed.");

            // name to write to the change log when config info has changed
            this.changeLogName = getResourceString("InstrumentManagerChangeLogName",
                    "InstrumentManager");

            // the maximum number of config on a server
            this.configLimit = getResourceString("ConfigLimit", "-1");

            // this is the menu label for the Instruments context menu
            this.configMenu = getResourceString("ConfigMenu", "Instrument Configurations");

            // this is the menu label for the New Config context menu
            this.newConfigMenu = getResourceString("ConfigNewConfigMenu", "New Configuration");

            // this is the menu label for the New Config Group context menu
            this.newConfigGroupMenu = getResourceString("ConfigNewConfigGroupMenu",
                    "New Configuration Group");

            // this is the menu label for the Delete context menu
            this.deleteConfigMenu = getResourceString("ConfigDeleteMenu", "Delete Selected Node");

            // this is the label for the Add To Group context menu item
            this.addToGroupMenu = getResourceString("ConfigAddToGroupMenu", "Add To Group...");

            // this is the label for the Import From Galaxie context menu item
            this.importFromGalaxieMenu = getResourceString("ImportFromGalaxieMenu",
                    "Import Instruments from Galaxie");

            // icon for the New Config button and menu item
            this.newConfigIcon = loadIcon(getResourceString("NewConfigIcon",
                    "images/iconfig16.png"));

            // text for the prompt for a new group name
            this.namePrompt = getResourceString("ConfigGroupNamePrompt",
                    "Please enter the username associated with the new group.");

            // text for name duplication error
            this.dupNameError = getResourceString("GroupNameError",
                    "There is already a group with that name.");

            // button that is used to create a new Instrument Config
            this.newConfigTooltip = getResourceString("NewConfigTooltip",
                    "Create a new Instrument Configuation");

            // tooltip for the Add To Group Config menu item
            this.addToGroupTooltip = getResourceString("AddToGroupTooltip", "Add to Group");

            // icon for the Add To Group Config menu item
            this.addToGroupIcon = loadIcon(getResourceString("AddToGroupIcon", "images/add16.png"));

            // button that is used to create a new Instrument Config Group
            this.newConfigGroupTooltip = getResourceString("NewConfigGroupTooltip",
                    "Create a new Instrument User Folder");

            // icon for the New Config Group button and menu item
            this.newConfigGroupIcon = loadIcon(getResourceString("NewConfigGroupIcon",
                    "images/configgroup16.png"));

            // button that is used to delete an Instrument Config
            this.deleteConfigTooltip = getResourceString("DeleteConfigTooltip",
                    "Delete Selected Configuration");

            // icon for the Delete Config button and menu item
            this.deleteConfigIcon = loadIcon(getResourceString("DeleteConfigIcon",
                    "images/delete16.png"));

            // button that is used import from Galaxie
            this.importFromGalaxieTooltip = getResourceString("ImportFromGalaxieTooltip",
                    "Import instruments from Galaxie");

            // icon for the Import From Galaxie button and menu item
            this.importFromGalaxieIcon = loadIcon(getResourceString("ImportFromGalaxieIcon",
                    "images/GalaxieImport_16.png"));

            // this the error message that is displayed when the Galaxie login fails
            this.galaxieLoginError = getResourceString("GalaxieLoginError",
                    "Galaxie Login failed. Invalid username or password.");

            // this the error message that is thrown during an import if Galaxie is not
            // configured correctly or if we have problems finding the correct resources
            this.galaxieSetupError = getResourceString("GalaxieSetupError",
                    "The Galaxie system is not configured correctly for instrument import.\n" +
                    "Please consult the documentation for more information.");

            // warning message for adding all config to a group
            this.cantAddToAllConfigsError = getResourceString("CannotAddToAllConfigs",
                    "There's nothing to add to the All Configs group.");

            // warning message for no group selected for a new config
            this.noGroupSelectedError = getResourceString("NoGroupSelectedError",
                    "There is not a User Folder selected.");

            // error message for a node that cannot be deleted
            this.cantDeleteError = getResourceString("CannotDeleteError",
                    "Selected node cannot be deleted.");

            // message that is displayed when we try to delete an object
            this.confirmDeleteInstrumentPrompt = getResourceString("DeleteConfigPrompt",
                    "Confirm deletion of Instrument:");

            // message that is displayed when we try to delete an Instrument Group
            this.confirmDeleteGroupPrompt = getResourceString("DeleteGroupPrompt",
                    "Confirm deletion of User Instrument Folder:");

            // message that is displayed when we try to delete multiple Instruments
            this.deleteMultInstrumentsPrompt = getResourceString("DeleteMultInstrumentsPrompt",
                    "Do you wish to delete the selected instruments?");

            // label that is used to display the "All Configs" group
            this.allConfigsDisplay = getResourceString("AllConfigsDisplay", "All Instruments");

            // label that is used to display the "Common Configs" group
            this.commonConfigsDisplay = getResourceString("CommonConfigsDisplay",
                    "Common Instruments");

            //  error message that is displayed when there are no Instrument Configurations defined
            this.noConfigsError = getResourceString("NoConfigsDefinedError",
                    "There are no Instrument Configurations defined. You must have at least one.");

            // this is the title for the Instrument Config panel
            this.configPanelTitle = getResourceString("ConfigPanelTitle", "Instrument Configuration");

            // this is the title for the Instrument Config manger panel
            this.icPanelTitle = getResourceString("ICPanelTitle", "Instrument Manager");

            // this is the title for the Info panel
            this.infoPanelTitle = getResourceString("InfoPanelTitle", "Information");

            // this is the text for the info panel
            this.infoPanelText = loadFile(getResourceString("InfoPanelFile",
                    "InfoPanelText/InstrumentsInfoPanel.txt"), getResourceString("InfoPanelText",
                    "The Instruments tab allows the administrator to define instruments for " +
                    "use in Fusion AE.  "));

            // this is the status that is written to the log when config info is loading
            this.managerLoadStatus = getResourceString("ManagerLoadStatus",
                    "Loading instrument data...");

            // this is the status that is written to the log when config info has loaded
            this.loadCompleteStatus = getResourceString("LoadCompleteStatus",
                    "Instrument data loaded.");

            // this is the status that is written to the log on beginning of Import from Galaxie
            this.importingFromGalaxieStatus = getResourceString("ImportFromGalaxieStatus",
                    "Importing instruments from Galaxie...");

            // this is the growl message used when the import from Galaxie was successful
            this.importFromGalaxieSuccess = getResourceString("ImportFromGalaxieSuccess",
                    "Successfully imported from Galaxie.");

            // this is the status that is written to the log on failed Import from Galaxie
            this.importFromGalaxieFailed = getResourceString("ImportFromGalaxieFailed",
                    "Importing instruments from Galaxie failed.");

            // this is the status that is written to the log on completion of Import from Galaxie
            this.importFromGalaxieLog = getResourceString("ImportFromGalaxieLog",
                    "Importing Instruments from Galaxie Server");

            // this is the status that is used if there are not ICs to import
            this.noInstrumentsToImport = getResourceString("NoInstrumentsToImport",
                    "There were no instruments to import in the Galaxie system.");

            // Icon for the show IC report context menu item
            this.showReportIcon = loadIcon(getResourceString("ShowReportIcon",
                    "images/log3_16.png"));

            // Label for the Show Report context menu item; its icon is loaded just above.
            this.showReportMenu = getResourceString("ShowReportMenu", "Show Report");

            // Tooltip for the Show Report context menu item.
            this.showReportTooltip = getResourceString("ShowReportTooltip",
                    "View report for selected Instrument.");

            // text for the warning message when illegal chars are used in a group name
            this.illegalCharGroupNameError = getResourceString("IllegalCharGroupNameError",
                    "The Instrument User Folder name cannot contain an apostrophe.");

            // Characters a group name may not contain; the default is a single apostrophe. The
            // illegalCharGroupNameError text above names the apostrophe explicitly, so if the
            // bundle changes this list, that message has to change with it.
            this.illegalNameChars = getResourceString("IllegalNameChars", "'");

            // this is the label for the Add Device context menu item
            this.addDeviceMenu = getResourceString("AddDeviceMenu", "Add Device...");

            // this is the tooltip for the Add Device context menu item
            this.addDeviceTooltip = getResourceString("AddDeviceTooltip",
                    "Add a stand-alone device to your instrument definition.");

            // icon for the Add Device to Config button and menu item
            this.addDeviceIcon = loadIcon(getResourceString("AddDeviceIcon",
                    "images/galaxie_16.png"));

            // this is the label for the Map Device context menu item
            this.mapDeviceMenu = getResourceString("MapDeviceMenu", "Map Device...");

            // this is the tooltip for the Map Device context menu item
            this.mapDeviceTooltip = getResourceString("MapDeviceTooltip",
                    "Map a driver to a known category.");

            // icon for the Map Device button and menu item
            this.mapDeviceIcon = loadIcon(getResourceString("MapDeviceIcon",
                    "images/galaxie_16.png"));

            // this is the list of the config items about the Instrument
            this.rightSide = getResourceString("RightSide",
                    "ILicense,MODULE,PUMP,PUMP_SELECTOR_VALVE,ACCESSORY_SOLVENT_SELECTOR,RESERVOIR");

            // Comma-separated device names for the left side of the instrument panel, the
            // counterpart of rightSide above. Both are stored as one unsplit string, so splitting
            // is left to whoever reads them.
            this.leftSide = getResourceString("LeftSide",
                    "COLUMN,COLUMN_SWITCHING_VALVE,OVEN,DETECTOR,INJECTOR,AUTOSAMPLER,TRAY,HPLC,SWITCHING_VALVE");

            // error messgage for no flavors for ICs
            this.noFlavorsError = getResourceString("NoFlavorError",
                    "There are no Instrument Licenses installed for any Data Exchange Module");

            // the status when a server selection is cancelled
            this.opCancelledStatus = getResourceString("OpCancelledStatus",
                    "Operation cancelled.");

            // the status when a server import has failed
            this.opFailedStatus = getResourceString("OpFailedStatus",
                    "Operation failed.");

            // the title of the server dialog
            this.chooseServerTitle = getResourceString("ChooseServerTitle",
                    "Please choose a Galaxie server.");

            // the title of the group dialog
            this.chooseGroupTitle = getResourceString("ChooseGroupTitle", "Please choose a group");

            // the title of the project dialog
            this.chooseProjectTitle = getResourceString("ChooseProjectTitle",
                    "Please choose a project");

            // the title of the Choose Instruments Dialog
            this.chooseInstrumentTitle = getResourceString("ChooseInstrumentTitle",
                    "Please select the Instruments for import");

            // the error message for no servers available
            this.noServersError = getResourceString("NoServersError",
                    "There are no Galaxie servers available");

            // the error message for no groups associated with the selected server
            this.noGroupsError = getResourceString("NoGroupsError",
                    "There are no groups associated with this user");

            // the error message for no projects associated with a group
            this.noProjectsError = getResourceString("NoProjectsError",
                    "There are no projects associated with this group");
        }
        catch ( Exception e )
        {
            // Any failure is logged and swallowed, so callers always get an object. Fields after
            // the failing line may be null, so code reading an Icon or a String from here cannot
            // assume it was loaded.
            FusionUtils.logError(methodName, "Failed", e);
        }
    } /* constructor */

} /* InstrumentManagerResources */
