package com.mitevex.FCAdmin.interfaces.view;

import com.mitevex.FCAdmin.interfaces.data.IFusionData;

import javax.swing.JComponent;

/**
 * Contract for a panel that edits one IFusionData model. getProperty and setProperty take the
 * String keys below as keys, and getDataType answers with one of the *_TYPE values.
 */
public interface IEditorPanel
{
  /**
   * Property keys. ModuleEditorPanel stores its PANEL_NAME when it is built, and moves focus to
   * its first control when INIT_FOCUS is set to Boolean.TRUE.
   */
  static final String PANEL_NAME    = "PanelName";
  static final String INIT_FOCUS    = "InitFocus";
  static final String LABEL         = "Label";
  static final String LABEL_COMPONENT = "LabelComponent";
  static final String DATA_TYPE         = "DataType";
  /**
   * Values for getDataType and setDataType. ModuleEditorPanel always answers MODULE_TYPE (2),
   * whatever is passed to setDataType.
   */
  static final int GENERIC_TYPE          = 0;
  static final int INFO_TYPE             = 1;
  static final int MODULE_TYPE           = 2;
  static final int ROLE_TYPE             = 3;
  static final int USER_TYPE             = 4;
  static final int INSTRUMENT_LICENSE_TYPE = 5;
  static final int USER_LICENSE_TYPE     = 6;

  /**
   * Used to access all manager properties.  Includes methods and attributes common to all managers.
   * @param key Object
   * @return Object
   */
  public Object getProperty(Object key);

  /**
   * Used to set all manager properties.  Intended to be used for common methods and attributes also.
   * @param key Object
   * @param value Object
   */
  public void setProperty(Object key, Object value);

  /**
   * called whenever something in the model has changed and any or all of the components in the
   * editor panel need to update themselves to reflect the changes.
   */
  public void refreshContents();

  /**
   * called after something has been changed by the user and the contents are to be validated (on
   * the way out of a field.)  If the data is not valid an error is shown to the user and the field
   * is cleared.
   *
   * @param showDialog boolean - specifies wether or not the validation error should cause a dialog
   *   to pop up displaying info about the error.
   * @return boolean
   */
  public boolean validateContents(boolean showDialog);

  /**
   * convenience method.
   * @return boolean
   */
  public boolean validateContents();

  /**
   * called when a field changes and has been validated and needs to be saved to the model.
   * @param showDialog boolean - specifies wether or not the save error should cause a dialog
   *   to pop up displaying info about the error.
   */
  public boolean saveContents(boolean showDialog);

  /**
   * convenience method.
   * @return boolean
   */
  public boolean saveContents();

  /**
   * check if the contents of the editor panel is dirty (if you need to ask the user to confirm
   * no data loss.).
   * @return boolean
   */
  public boolean hasBeenModified();

  /**
   * get the component to put in a main view.
   * @return JComponent
   */
  public JComponent getComponent();

  /**
   * get the IFusionData valueobject this panel is associated with.
   * @return IFusionData
   */
  public IFusionData getDataModel();

  /**
   * set the IFusionData valueobject this panel is associated with.  This MUST be a property man-
   * aged object and not just an ordinary datamodel.
   * @param dataModel IFusionData
   */
  public void setDataModel(IFusionData dataModel);

  /**
   * enable/disable the main panel.
   * @param enabled boolean
   */
  public void setPanelEnabled(boolean enabled);

  /**
   * per event support.
   * @param listener Object
   */
  public void addListener(Object listener, Class eventClass);

  /**
   * get the datatype that the panel is associated with.
   * @return int
   */
  public int getDataType();

  /**
   * set the datatype that the panel is associated with.
   * @param dataType int
   */
  public void setDataType(int dataType);
}
