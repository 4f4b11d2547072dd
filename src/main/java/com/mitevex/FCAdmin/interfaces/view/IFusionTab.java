package com.mitevex.FCAdmin.interfaces.view;

import java.util.BitSet;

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

    public BitSet getTabTypes();

    public JComponent getTabComponent(int type);

    public void setTabMnemonic(int mnemonic);

    public int getTabMnemonic();

    public void setTabMnemonicIndex(int index);

    public int getTabMnemonicIndex();

    public void setTabIcon(Icon icon, boolean isEnabled);

    public void setTabIcon(Icon icon);

    public Icon getTabIcon(boolean isEnabled);

    public Icon getTabIcon();

    public void showInfoPanel(boolean show);

    public Element storeViewState(Document doc);

    public void restoreViewState(Element tabElement);
}
