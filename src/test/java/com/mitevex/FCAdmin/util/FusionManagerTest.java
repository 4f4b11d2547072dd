/*
 * Tests that FusionManager delivers one update once to a listener that was added twice. A small
 * subclass supplies the members the test needs and exposes the protected fireManagerUpdate through
 * changed(). A method reference records each notification in a list. The two assertions then show
 * that exactly one call arrived and that it carried the manager itself.
 */
package com.mitevex.FCAdmin.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mitevex.FCAdmin.interfaces.listeners.IFusionManagerListener;
import com.mitevex.FCAdmin.interfaces.view.IFusionTab;
import com.mitevex.FCAdmin.interfaces.view.IValidator;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.JComponent;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class FusionManagerTest {

    /**
     * Test subclass: only getManagerName returns a value, and changed() fires an update whose
     * argument is this manager.
     */
    static class Manager extends FusionManager {
        void changed() { fireManagerUpdate(this); }
        public IFusionTab getFusionTab() { return null; }
        public JComponent getEditorComponent() { return null; }
        public void commit() { }
        public IValidator getValidator() { return null; }
        public void importData(String fileName) { }
        public Action getAction(String name) { return null; }
        public Iterator getActionStrings() { return null; }
        public String getManagerName() { return "TestManager"; }
        public ArrayList getMenus() { return null; }
        public ArrayList getToolbarComponents() { return null; }
        public Element getChangeLog(Document doc) { return null; }
    }

    @Test
    void listenersHearEachUpdateOnce() {
        Manager manager = new Manager();
        ArrayList heard = new ArrayList();
        // heard::add fits the listener interface as a lambda, so each notification appends its
        // argument to heard.
        IFusionManagerListener listener = heard::add;
        manager.addFusionManagerListener(listener);
        // The same listener is added a second time; the size check below expects one entry, not
        // two, so duplicates must not be registered twice.
        manager.addFusionManagerListener(listener);
        manager.changed();
        assertEquals(1, heard.size());
        assertEquals(manager, heard.get(0));
    }
}
