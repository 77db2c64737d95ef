package com.lannolor.tqpsmart;

/**
 * Resources class to avoid copy/paste of the same static constants.
 */
public class Resources {
	//************************************************************************************************************
	// Private: Constructor
	//************************************************************************************************************
	private Resources(){
		// Static class is not intended to be instantiated.
	}
}
