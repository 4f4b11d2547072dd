/*
 * Declares mutable tray data: a tray name and a vial count.
 */
package com.mitevex.FCAdmin.interfaces.data;

public interface IAutosamplerTray
	extends
	IFusionData
{
	String getTrayName ();

	void setTrayName (String teTrayName);

	int getNumVials ();

	void setNumVials (int ieNumVials);

}
