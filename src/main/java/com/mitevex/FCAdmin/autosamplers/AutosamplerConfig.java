package com.mitevex.FCAdmin.autosamplers;

import com.mitevex.FCAdmin.interfaces.data.IAutosamplerConfig;
import com.mitevex.FCAdmin.interfaces.data.IAutosamplerTray;
import com.mitevex.FCAdmin.util.FusionData;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class contains and manages all the data for an individual autosampler.
 * It contains data about the name of the autosampler and a list af the
 * trays of the autosampler.
 *
 */
public class AutosamplerConfig extends FusionData
	implements IAutosamplerConfig {

	private static final String MODULE_NAME = "AutosamplerConfig.";

    /** this is the name of the autosampler */
	private String theName;
    /** this is an ArrayList of AutosamplerTrays containing the trays of the autosampler*/
	private ArrayList theTrays = new ArrayList();
	/** this is a copy of the trays as last stored or restored, used to generate the change log*/
	private ArrayList theSavedTrays;

	/**
	 * The name passes through setName, so quotes are stripped. New configurations are always
	 * marked user defined.
	 */
	public AutosamplerConfig(String name) {
		setName(name);
		// theResources is a static field, so it is built when the class initialises, before any
		// constructor runs, even though it is declared at the end.
		setChangeLogName(theResources.changeLogName);
		setProperty("UserDefined", new Boolean(true));
	}

	public AutosamplerConfig() {
		this(null);
	}

	/**
	 * Equality is by name only. intern makes == compare contents. Both names must be non-null or
	 * getName().intern() throws.
	 */
	public boolean equals(Object obj) {
		boolean equals = false;
		if (obj instanceof IAutosamplerConfig) {
			if (((IAutosamplerConfig) obj).getName().intern() == getName().intern()) {
				equals = true;
			}//if
		}//if

		return equals;
	}

	/**
	 * Linear search for the first tray whose name matches exactly. Returns null when none matches
	 * or on an exception.
	 */
	private AutosamplerTray findTray(String trayName, List trayList) {
		String methodName = MODULE_NAME + "findTray(String,List)";
		AutosamplerTray foundTray = null;
		try {
			Iterator iter = trayList.iterator();
			while (iter.hasNext() && foundTray == null) {
				AutosamplerTray testTray = (AutosamplerTray) iter.next();
				if (testTray.getTrayName().equals(trayName)) {
					foundTray = testTray;
				}//if
			} //while
		} catch (Exception ex) {
			FusionUtils.logError(methodName, "Failed", ex);
		}
		return foundTray;
	}

	/**
	 * Sets the default only when the property is absent, so a restored false is kept.
	 */
	private void updateProperties() {
		String methodName = MODULE_NAME + "updateProperties()";
		try {
			if (getProperty("UserDefined") == null) {
				setProperty("UserDefined", new Boolean(true));
			} // if
		} catch (Exception ex) {
			FusionUtils.logError(methodName, "Failed", ex);
		}
	}

	// implement the Exposed Interface

	public String getName() {
		return theName;
	}

	public void setName(String name) {
		String methodName = MODULE_NAME + "setName(String)";
		if (name != null) {
			// Apostrophes are removed, e.g. "A'B" becomes "AB". A null name is stored as null.
			theName = name.replaceAll("'", "");
		} else {
			theName = name;
		}
		Logger.log(methodName + " theName: " + theName);
	}

	/**
	 * Returns the internal list itself, so changes made by callers change this configuration.
	 */
	public ArrayList getTrays() {
		return theTrays;
	}

	public void addTray(String trayName, int numVials) {
		addTray(new AutosamplerTray(trayName, numVials));
	}

	/**
	 * An equal tray already in the list is replaced at the same index, keeping the tray order.
	 * Otherwise the tray is appended.
	 */
	public void addTray(IAutosamplerTray theTray) {
		String methodName = MODULE_NAME + "addTray(IAutosamplerTray)";
		try {
			int trayIndex = theTrays.indexOf(theTray);
			if (trayIndex >= 0) {
				theTrays.remove(theTray);
				theTrays.add(trayIndex, theTray);
			} else {
				theTrays.add(theTray);
			}
		} catch (Exception ex) {
			FusionUtils.logError(methodName, "Failed", ex);
		}
	}

	public boolean removeTray(String trayName) {
		// The -1 tray is only a probe for the list's equals lookup.
		return removeTray(new AutosamplerTray(trayName, -1));
	}

	public boolean removeTray(IAutosamplerTray theTray) {
		String methodName = MODULE_NAME + "removeTray(IAutosamplerTray)";
		boolean removed = false;
		try {
			removed = theTrays.remove(theTray);
		} catch (Exception ex) {
			FusionUtils.logError(methodName, "Failed", ex);
		}
		return removed;
	} //removeTray

	public IAutosamplerTray getTray(String trayName) {
		String methodName = MODULE_NAME + "getTray(String)";
		IAutosamplerTray requestedTray = null;
		try {
			int trayIndex = theTrays.indexOf(new AutosamplerTray(trayName, -1));
			if (trayIndex >= 0) {
				requestedTray = (IAutosamplerTray) theTrays.get(trayIndex);
			} // if (trayIndex)
		} catch (Exception ex) {
			FusionUtils.logError(methodName, "Failed", ex);
		}
		return requestedTray;
	} //getTray

	public Element storeState(Document doc) {
		String methodName = MODULE_NAME + "storeState(Document)";
		Element autoElement = null;
		Logger.log(methodName, 6);
		try {
			autoElement = doc.createElement("AutosamplerConfig");
			autoElement.setAttribute("ElementType",
				this.getClass().getName());

			// set the configuration name attribute
			autoElement.setAttribute("AutosamplerConfigName",
				getName());

			// UserDefined must hold a Boolean. Otherwise the exception is caught and storeState
			// returns null.
			autoElement.setAttribute("UserDefined",
				((Boolean) getProperty("UserDefined")).toString());

			// for each of the trays create elements with all the tray data
			// Note: the tray name is the key
			Iterator iter = theTrays.iterator();
			while (iter.hasNext()) {
				AutosamplerTray currentTray = (AutosamplerTray) iter.next();

				//create a tray node
				Element trayElement = doc.createElement("AutosamplerTrayElement");
				trayElement.setAttribute("AutosamplerTrayNameAttr",
					currentTray.getTrayName());

				trayElement.setAttribute("AutosamplerNumVialsAttr",
					new Integer(currentTray.getNumVials()).toString());

				//add the tray node to the autosampler configuration Node
				autoElement.appendChild(trayElement);

			} // while (iter.hasNext)

			// cache the current set of trays so we can generate a change log
			theSavedTrays = new ArrayList(theTrays);
		} catch (Exception ex) {
			FusionUtils.logError(methodName, "Failed", ex);
			autoElement = null;
		}
		return autoElement;
	}//storeState

	public void restoreState(Element stateElement) {
		String methodName = MODULE_NAME + "restoreState(Element)";

		try {
			// set the name of the autosampler configuration and whether it is
			// user defined or a predefined default
			setName(stateElement.getAttribute("AutosamplerConfigName"));

			String isUserDefined = stateElement.getAttribute("UserDefined");
			// DOM returns "" for an absent attribute, so older elements without it default to user
			// defined. new Boolean(String) is true only for "true", ignoring case.
			if (isUserDefined.equals("")) {
				setProperty("UserDefined", new Boolean(true));
			} else {
				setProperty("UserDefined", new Boolean(isUserDefined));
			} // if/else(isUserDefined)

			// A fresh list, so trays from before the restore are discarded.
			theTrays = new ArrayList();
			// get all the tray elements of the configuration element
			NodeList trayNodes = stateElement.getElementsByTagName("AutosamplerTrayElement");
			// for each of the tray elements create an AutosamplerTray
			for (int trayLoop = 0; trayLoop < trayNodes.getLength();
				trayLoop++) {
				Element trayElement = (Element) trayNodes.item(trayLoop);
				String thisTrayName = trayElement.getAttribute("AutosamplerTrayNameAttr");
				// A non-numeric vial count throws here. The trays read so far remain, and the
				// snapshot and properties are not updated.
				int numVials = (new Integer(trayElement.getAttribute("AutosamplerNumVialsAttr"))).intValue();
				theTrays.add(new AutosamplerTray(thisTrayName, numVials));
			}//for

			// cache the current set of trays so we can generate a change log
			theSavedTrays = new ArrayList(theTrays);
			// update any properties that do not already exist
			updateProperties();

		} catch (Exception ex) {
			FusionUtils.logError(methodName, "failed", ex);
		}
	}//restoreState

	/**
	 * Returns ADDED, REMOVED and CHANGED children, or null when nothing differs from the last
	 * store or restore.
	 */
	public Element getChangeLog(Document doc) {
		String methodName = MODULE_NAME + "getChangeLog(Document)";
		Logger.log(methodName, 6);
		Element changeLog = null;

		try {
			//create stringBuffers to hold the change Logs which we will create
			// while processing this configuration
			StringBuffer changeLogBuffer = new StringBuffer();
			StringBuffer addedLogBuffer = new StringBuffer();
			StringBuffer removedLogBuffer = new StringBuffer();

			boolean changed = false;
			boolean added = false;
			boolean removed = false;

			// Note: the tray name is the key
			String configName = getName();
			List trayChangeList = null;

			ArrayList trayList = new ArrayList(theTrays);
			// newTrayList aliases the copy, so the removeAll below never touches theTrays.
			List newTrayList = trayList;

			changeLog = doc.createElement("AutosamplerConfig");
			//if theSavedTrays is null then this is a newly created
			// configuration so add a change log entry to that effect
			if (theSavedTrays == null) {
				changeLogBuffer.append(configName + " is a new Autosampler Configuration. ");
				changed = true;
			} else {
				// get a list of the Trays that were in the saved configuration but
				// aren't present in the current configuration, and a list of the
				// Trays that were not in the saved configuration but are present
				// in the current configuration
				trayChangeList = new ArrayList(theSavedTrays);

				// After these two calls trayChangeList holds the removed trays and newTrayList the
				// added ones, both compared with the list's equals.
				trayChangeList.removeAll(theTrays);
				newTrayList.removeAll(theSavedTrays);
			} //if/(null)

			Iterator entityLoop = newTrayList.iterator();
			while (entityLoop.hasNext()) {
				AutosamplerTray tray = (AutosamplerTray) entityLoop.next();
				addedLogBuffer.append("Tray: " + tray.getTrayName() +
					" with " + tray.getNumVials() + " vials. ");
				added = true;
			} //while

			if (trayChangeList != null) {
				entityLoop = trayChangeList.iterator();
				while (entityLoop.hasNext()) {
					AutosamplerTray tray = (AutosamplerTray) entityLoop.next();
					removedLogBuffer.append("Tray: " + tray.getTrayName() + ". ");
					removed = true;
				} //while
			} //if (trayChangeList ...

			// for the Trays that exist in both the saved and current
			// configurations, see if there are any changes in the data
			Iterator dataLoop = theTrays.iterator();
			while (dataLoop.hasNext()) {

				AutosamplerTray trayFound = null;
				AutosamplerTray tray = (AutosamplerTray) dataLoop.next();
				String dataKey = tray.getTrayName();

				// Vial-count changes are checked only for trays found by name in the snapshot.
				if (theSavedTrays != null) {
					trayFound = this.findTray(dataKey, theSavedTrays);

					Logger.log(methodName + " looking for changes in tray " + tray.getTrayName(), 8);
					if (trayFound != null) {
						Logger.log(methodName + " found a savedTray.", 8);
						int newNumVials = tray.getNumVials();
						int oldNumVials = trayFound.getNumVials();
						Logger.log(methodName + " newNumVials: " + newNumVials + " oldNumVials: " + oldNumVials, 8);

						if (!(newNumVials == oldNumVials)) {
							changeLogBuffer.append("Tray: " + tray.getTrayName() +
								" changed from \"" + trayFound.getNumVials() +
								"\" to \"" + tray.getNumVials() + "\" vials. ");
							changed = true;
						} // if
					} // if (trayFound)
				} // if(theSavedTrays)
			} // while(dataLoop)

			//if added is true then add the addedLogBuffer to theChangeLog
			if (added) {
				Logger.log(methodName + " addedLog: " + addedLogBuffer.toString(), 8);
				Element addElement = doc.createElement("ADDED");
				addElement.setAttribute("NAME", configName);

				//assign the text that was added since the last store state
				// operation to the TEXT attribute
				addElement.setAttribute("TEXT", addedLogBuffer.toString());

				//add this element to the changeLog
				changeLog.appendChild(addElement);
			} // if (added)
			if (removed) {
				Logger.log(methodName + " removedLog: " + removedLogBuffer.toString(), 8);
				Element removeElement = doc.createElement("REMOVED");
				removeElement.setAttribute("NAME", configName);

				removeElement.setAttribute("TEXT", removedLogBuffer.toString());

				//add this element to the changeLog
				changeLog.appendChild(removeElement);
			} // if (removed)
			if (changed) {
				Logger.log(methodName + " changeLog: " + changeLogBuffer.toString(), 8);
				Element changeElement = doc.createElement("CHANGED");
				changeElement.setAttribute("NAME", configName);
				changeElement.setAttribute("TEXT", changeLogBuffer.toString());

				//add this element to the changeLog
				changeLog.appendChild(changeElement);
			}//if (changed)
			//if the changeLog has Child Nodes then return the changeLog else
			// set changeLog to null
			if (changeLog.hasChildNodes()) {
			} else {
				changeLog = null;
			} //if/else (changeLog.hasChildNodes)

		} catch (Exception ex) {
			FusionUtils.logError(methodName, "Failed", ex);
		}

		return changeLog;

	} // getChangeLog

	/**
	 * convert this object to a string representation.
	 *
	 * @return theName String
	 */
	public String toString() {
		return theName;
	}

	private static AutosamplerConfigResources theResources =
		new AutosamplerConfigResources();
}
