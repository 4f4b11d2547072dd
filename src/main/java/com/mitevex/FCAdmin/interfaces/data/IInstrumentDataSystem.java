/*
 * Looks up system controls for a driver: all of them as a raw list, or one by its system token.
 */
package com.mitevex.FCAdmin.interfaces.data;

import java.util.ArrayList;

public interface IInstrumentDataSystem
{
	public ArrayList getSystemControls (IDriver theDriver);

	public ISystemControl getSystemControl (String theSystemToken, IDriver theDriver);

}
