/*
 * Creates a zero-size frame far off-screen that carries the application title and an icon. The
 * icon path is a resource string with a built-in default and is resolved against the main
 * application class. That class is looked up by name once and cached in a static field for later
 * instances.
 */
package com.mitevex.FCAdmin.util.dialogs;

import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.Toolkit;
import java.net.URL;

import javax.swing.JFrame;

public class DialogFrame extends JFrame
        implements IFCAdminProperties {

    // Constants...
    private static final String MODULE_NAME = "DialogFrame.";

    static Class fcAdminClass;

    // =========================================================
    // DialogFrame - default initializer.
    // =========================================================
    public DialogFrame() {
        String methodName = MODULE_NAME + "ctor";

        setSize(0, 0);
        // Zero size at a far-off location keeps the frame out of view even though show() makes it
        // visible.
        setLocation(10000, 10000);

//*********************************
// begin set frame icon
        String iconFileName = FusionUtils.getResourceString("IconFileName",
                "images/FusionAdminIcon.gif", "com.mitevex.FCAdmin.FCAdminStrings");

        Logger.log(methodName + " loading icon: " + iconFileName, 7);
        try {
            // The lookup happens only on first use; later constructions reuse the cached class.
            Class c = (fcAdminClass == null) ?
                    (fcAdminClass = loadClass("com.mitevex.FCAdmin.FCAdmin")) : fcAdminClass;
            URL url = c.getResource(iconFileName);
            setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        } catch (Exception e) {
            FusionUtils.logError(methodName, "loading icon failed", e);
        }
//  end frame icon
//*********************************

        setTitle(FCAdminFrame.frameTitle);
        show();
    } // end DialogFrame()

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException x) {
            // Converting the checked exception to an Error means it is not caught by the
            // constructor's catch (Exception), so a missing class escapes the constructor.
            throw new NoClassDefFoundError(x.getMessage());
        }
    } // end loadClass()

} // end DialogFrame class
