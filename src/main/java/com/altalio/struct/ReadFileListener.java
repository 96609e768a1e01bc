/*
 * Callback interface whose single method, finish, takes and returns nothing.
 */
package com.altalio.struct;

public interface ReadFileListener {
	public void finish();
}
