/*
 * Defines a validity check over a map of components, returning true or false.
 */
package com.mitevex.FCAdmin.interfaces.view;

import java.util.Map;

public interface IValidator
{
  public boolean validateContents(Map theComponents);
}
