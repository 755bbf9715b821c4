/*
 * Callback interface with a single method, doChange, receiving two int values.
 */
package com.iss.net6543.ui.custom.list;

public interface LayoutChangeListener {
   void doChange(int l,int height);
}
