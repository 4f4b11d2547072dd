package com.mitevex.FCAdmin.interfaces.view;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A tab of the main frame. getTabComponent is asked for the component of the current mode.
 */
public interface IFusionTab extends ChangeListener, IValidator {
    public String getTabName();

    public String getTabElementName();

    public JComponent getTabComponent(int type);

    public int getTabMnemonic();

    public int getTabMnemonicIndex();

    public Icon getTabIcon(boolean isEnabled);

    public Icon getTabIcon();

    public void showInfoPanel(boolean show);

    public Element storeViewState(Document doc);

    public void restoreViewState(Element tabElement);
}
