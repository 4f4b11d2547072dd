/*
 * Loads the label texts, flow combo values and icon used by the system control container panel
 * from the ICStrings resource bundle. Each lookup passes a default alongside its key. All loading
 * happens in the constructor, so the fields are filled once, when the container panel's single
 * static instance is created.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

import javax.swing.Icon;

class SystemControlContainerPanelResources extends FusionResources implements IInstrumentConfigProperties 
{

    private static final String MODULE_NAME = "GalaxieDriverResources.";
    
    //label fields
    protected String driverNameLabel;
    protected String moduleTitle;
    protected String controlDriverLabel;
    protected String controlDriverVersionLabel;
    protected String controlCategoryLabel;
    
    //flow panel combo values
    protected String isocratic;
    protected String binary;
    protected String binaryFour;
    protected String ternary;
    protected String quaternary;
    
    protected Icon genericDriverIcon;

    protected SystemControlContainerPanelResources() {
        String methodName = MODULE_NAME + "SystemControlContainerPanelResources()";

        try {
            // The bundle name must be set before any getResourceString call, since every lookup
            // below reads from it.
            setBundleName("com.mitevex.FCAdmin.instruments.ICStrings");

            driverNameLabel = getResourceString("DriverNameLabel", "Name of Module");
            moduleTitle     = getResourceString("ModuleTitle", "Module");
            controlDriverLabel = getResourceString("ControlDriverLabel", "Control Driver");
            controlDriverVersionLabel = getResourceString("ControlDriverVersionLabel", "Control Driver Version");
            controlCategoryLabel = getResourceString("ControlCategoryLabel", "Control Category");

            // The icon path is itself a resource string, so the bundle can point to another image
            // without code changes.
            genericDriverIcon = loadIcon(getResourceString("GenericDriverIcon", "images/galaxie_32.png"));

            isocratic = getResourceString("Isocratic", "isocratric");

            binary = getResourceString("Binary", "binary");

            binaryFour = getResourceString("BinaryFour", "binary with four reservoirs");

            ternary = getResourceString("Ternary", "ternary");

            quaternary = getResourceString("Quaternary", "quaternary");
        } catch (Exception e) {
            // An exception stops loading, so later fields stay null; it is logged and not
            // rethrown, so construction still completes.
            FusionUtils.logError(methodName, "Failed", e);
        }
    }
}
