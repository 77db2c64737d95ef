package com.lannolor.tqpsmart;

/**
 * Receives the namespace changed through setParam, or the action passed to doAction, e.g. "close".
 */
interface JSBridgeListener {
	
	/**
	 * This method is called by the JSBridge when a parameter has been changed in
	 * the JSBridge storage
	 * 
	 * @param namespace
	 */
	void onJSBridgeParamsChange(String namespace);
	
}
