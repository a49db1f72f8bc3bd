package com.tormeMex;

/**
 * Supplies the device identifier stored in TormeMexApp.phoneID at startup.
 */
public interface AndroidID {
	public String getID();
}
