/*
 * Base for the options: holds the option name and, through FusionData, a property map (theProps)
 * and a snapshot of it (theSavedProps). storeState writes the name and every property as XML child
 * elements and then takes the snapshot; restoreState reads them back and also takes the snapshot.
 * getChangeLog compares the live map with that snapshot to describe what changed since, so it
 * reports nothing until storeState or restoreState has run.
 */
package com.mitevex.FCAdmin.options;

import com.mitevex.FCAdmin.interfaces.data.IFusionOption;
import com.mitevex.FCAdmin.interfaces.props.IFusionOptionManagerProperties;
import com.mitevex.FCAdmin.util.FusionData;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 Base class for a Fusion Option<br>
*/
public abstract class FusionOption extends FusionData implements IFusionOption, IFusionOptionManagerProperties {

	private static final String MODULE_NAME = "FusionOption.";

	protected FusionOption( String name ) {
		theOptionName = name;
		// Gives every option a tooltip entry even when a subclass never sets one.
		setProperty( "TooltipText", "" );
		setChangeLogName( theResources.changeLogName );
	}

	protected FusionOption() {
		this( "" );
	}

	private String theOptionName;

	/**
	Returns the name of the option.
	*/
	public String getOptionName() {
		return theOptionName;
	}

	/**
	Sets the name of the option.
	A non-null, non-empty string should be specified.
	*/
	public void setOptionName( String name ) {
		// A null or empty name is ignored, and the previous name stays.
		if ( name != null && !name.equals( "" ) ) {
			theOptionName = name;
		}
	}

	public Element storeState( Document doc ) {
		String methodName = "FusionOption.storeState(Document)";
		Element optionElement = null;
		try {
			optionElement = doc.createElement( "FusionOption" );
			// Each property records its key, its value's class name and its toString text.
			// Example: an Integer 25 becomes ElementType "java.lang.Integer" and ValueAttribute
			// "25".
			optionElement.setAttribute( "ElementType", this.getClass().getName() );
			optionElement.setAttribute( "OptionName", theOptionName );
			Iterator itr = theProps.entrySet().iterator();
			while ( itr.hasNext() ) {
				Element propElement = doc.createElement( "FusionOptionProp" );
				Map.Entry nextProp = ( Map.Entry ) itr.next();
				propElement.setAttribute( "KeyAttribute", ( String ) nextProp.getKey() );
				// A null property value throws here; the error is logged, the partly filled
				// element is returned and no snapshot is taken.
				propElement.setAttribute( "ElementType", nextProp.getValue().getClass().getName() );
				propElement.setAttribute( "ValueAttribute", nextProp.getValue().toString() );
				optionElement.appendChild( propElement );
			}
			// A separate copy, so later edits to theProps show up as differences in getChangeLog.
			theSavedProps = new HashMap( theProps );
		} catch ( Exception ex ) {
			FusionUtils.logError( methodName, "Failed", ex );
		}
		return optionElement;
	}

	public void restoreState( Element optionElement ) {
		String methodName = "FusionOption.restoreState(Element)";
		try {
			theOptionName = optionElement.getAttribute( "OptionName" );
			// The whole map is replaced, and the snapshot equals it, so nothing counts as changed
			// right after a restore.
			theProps = FusionUtils.extractMapFromNodeList( optionElement.getElementsByTagName( "FusionOptionProp" ),
					"ElementType", "KeyAttribute", "ValueAttribute" );
			theSavedProps = new HashMap( theProps );
		} catch ( Exception ex ) {
			FusionUtils.logError( methodName, "Failed", ex );
		}
	}

	public Element getChangeLog( Document doc ) {
		String methodName = "FusionOption.getChangeLog(Document)";
		Element topNode = null;
		try {
			StringBuffer tempChange = new StringBuffer();
			boolean changed = false;
			String propName, propVal;
			propName = propVal = "";
			topNode = doc.createElement( getChangeLogName() );
			topNode.setAttribute( "NAME", getOptionName() );
			Iterator itr = theProps.entrySet().iterator();
			Map.Entry element = null;
			Object oldVal;
			// Before any store or restore the snapshot is null, and no change is reported.
			if ( theSavedProps != null ) {
				while ( itr.hasNext() ) {
					element = ( Map.Entry ) itr.next();
					oldVal = theSavedProps.get( element.getKey() );
					String key = ( String ) element.getKey();
					propName = FusionUtils.getResourceString( key, key, "com.mitevex.FCAdmin.options.FusionOptionManagerStrings" );
					Logger.log( methodName + "key: " + element.getKey() + " oldVal: " + oldVal + " newVal: " + element.getValue(), 4 );
					// Only keys present in both maps with unequal values count; keys added or
					// removed since the snapshot are skipped. equals is used, so Boolean true
					// against String "true" counts as a change.
					if ( ( oldVal != null ) && ( !oldVal.equals( element.getValue() ) ) ) {
						changed = true;
						// The propChangeLog template gets its three masks replaced by the resolved
						// property name, old value and new value, and each filled text is appended
						// with a trailing space.
						String tempText = FusionUtils.replaceAll( theResources.propChangeLog, theResources.propMask, propName );
						tempText = FusionUtils.replaceAll( tempText, theResources.oldValMask, oldVal.toString() );
						tempText = FusionUtils.replaceAll( tempText, theResources.newValMask, element.getValue().toString() );
						tempChange.append( tempText + " " );
					}
				}
			}
			if ( changed ) {
				Element changeElement = doc.createElement( "CHANGED" );
				changeElement.setAttribute( "NAME", getOptionName() );
				changeElement.setAttribute( "TEXT", tempChange.toString() );
				topNode.appendChild( changeElement );
				Logger.log( methodName + " " + getOptionName() + " ChangeLog: " + tempChange, 7 );
			}
			// With no change recorded the result is null, so callers can skip options that did not
			// change.
			if ( !topNode.hasChildNodes() ) {
				topNode = null;
			}
		} catch ( Exception ex ) {
			FusionUtils.logError( methodName, "failed", ex );
		}
		return topNode;
	}

	/**
	 * One resources instance, created when the class initializes, is shared by every option and is
	 * ready before any constructor reads it.
	 */
	private static FusionOptionResources theResources = new FusionOptionResources();
}
