package com.lannolor.tqpsmart;

import android.text.TextUtils;

import java.io.IOException;
import net.iharder.Base64;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Bridge attached to the WebView as "jsbridge". Keeps the settings and the
 * shared values exchanged with the JavaScript of the content pages.
 */
class JSBridge {
    /**
     * The one shared instance. The dialog's WebView and the referrer receiver both use it, so a
     * value set by one is seen by the other.
     */
    private static JSBridge _jsBridge = null;
    private JSBridgeListener _jsbridgeListener = null;
    
    /**
     * _settings holds the fixed keys listed in setParamImpl and is what configXMLToString writes
     * out. _shared holds every other key. Values must be Strings, since getValue casts them.
     */
    private Hashtable _settings = null;
    private Hashtable _shared = null;
    
    private JSBridge() {
    	TQPLog.d("JSBridge: new instance");
    	_settings = new Hashtable();
    	_shared = new Hashtable();    	
    }
    
    static JSBridge getInstance() {
    	if(_jsBridge == null){
    		_jsBridge = new JSBridge();
    	}
    	return _jsBridge;
    }
    
    
    /**
     * Returns null when the key is absent.
     */
    private String getValue(Hashtable ht, String key) {
    	Object obj = ht.get(key);
    	if(obj != null){
    		return (String)obj;
    	}
    	else{
    		return null;
    	}
    }
    
    /**
     *  Clears the shared values.
     */
    void clearJSBridgeData() {
		TQPLog.d("JSBridge/clearJSBridgeData()");
    	// Only _shared is emptied. _settings and the device storage keep their values.
    	_shared.clear();
    }
    
    /**
     * This method clears the local storage.
     */
    void clearStorage() {
    	TQPLog.d("JSBridge/clearLocalStorage()");
    	Utils.getInstance().clearLocalMemory();
    }
    
    // Converts all the content of _settings to an xml string
    String configXMLToString() {
    	StringBuilder xml = new StringBuilder();
    	xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    	xml.append("<update><settings>");
    	
    	// Hashtable enumeration order is unspecified, so the order of elements in the XML can
    	// vary. Only values are passed through htmlEncode.
    	Enumeration e = _settings.keys();
        while(e.hasMoreElements()){
                String key=(String)e.nextElement();
                String value=(String)_settings.get(key);
                // A Hashtable cannot hold null, so only an empty value reaches the else branch,
                // e.g. usid "" gives <usid/>.
                if(value != null && value.length() > 0){
                	xml.append("<").append(key).append(">").append(TextUtils.htmlEncode(value)).append("</").append(key).append(">");
                }
                else{
                	xml.append("<").append(key).append("/>");
                }
        }
    	
        xml.append("</settings></update>");
    	return xml.toString();
    }
    
    /**
     * Sends a notification about a change in the JSBridge Storage.
     * 
     * @param namespace	field which has been affected
     */
    public void doAction(String namespace) {
    	TQPLog.d("JSBridge/doAction(" + namespace + ")");
    	// Without a registered listener the change is only logged.
    	if(_jsbridgeListener != null){
    		TQPLog.d("JSBridge/Listener is active");
    		_jsbridgeListener.onJSBridgeParamsChange(namespace);
    	}
    }
    
    /**
     * Retrieves the value of the given namespace.
     * 
     * @param namespace
     * @return			retrieved value
     */
    public String getParam(String namespace) {
    	String value = getParamImpl(namespace);
    	TQPLog.d("JSBridge/getParam(" + namespace + "): " + value);
    	return value;
    }

    /**
     * Retrieves the value of the particular namespace given in the parameter.
     * 
     * @param namespace
     * @return value
     */
    String getParamImpl(String namespace) {
	
		TQPLog.d("JSBridge/getParamImpl(" + namespace + ")");
		String result;
		
		// mcc and country both read the live network code. When it differs from the stored mcc,
		// the billing data and the setting under this name are dropped. Nothing is stored on first
		// run, so that counts as a change. The new mcc is then stored. If the device gives no
		// code, the value last set in _settings is used.
		if(namespace.equals("mcc") || namespace.equals("country")){
			result = TQPSmartActivity.getInstance().getMcc();
			if(result != null){
				String storedMCC = loadFromStorage("mcc");
				if(!result.equals(storedMCC)){
					_shared.remove("billing");
					_settings.remove(namespace);
				} 
				this.saveToStorage("mcc", result);
			}
			else result = this.getValue(_settings, namespace);
		}
		else if(namespace.equals("mnc")){
			// Falls back to the stored setting only when the device reports no mnc.
			result = TQPSmartActivity.getInstance().getMnc();
			if(result == null) result = this.getValue(_settings, namespace);
		}	
		else if(namespace.equals("disable_back")){
        	// Defaults to "false", so this never returns null. TQPDialog.onBackPressed calls
        	// equals on the result.
        	result = this.getValue(_shared, namespace);
        	if(result == null) {
        		result = "false";
        	}
      	}
        else if(namespace.equals("usid")){
            // Never null: an unset usid reads as "".
            if(this.getValue(_settings, namespace) == null){
                result = "";
            }else{
                result = this.getValue(_settings, namespace);
            }
        }
		else if(namespace.equals("locale")){
			// Computed on every call, e.g. "en_US". A value written under locale by setParamImpl
			// is never read back. The same holds for connectionstate.
			result = Locale.getDefault().toString();
		}
		else if(namespace.equals("connectionstate")){
			result = String.valueOf(Utils.getInstance().isOnline());
		}
		else if(namespace.equals("skey")){
			// skey falls back to sid until one is set. In setParamImpl, every sid after the first
			// is stored as skey.
			if(this.getValue(_settings, "skey") == null){
				result = this.getValue(_settings, "sid");
			} else {
				result = this.getValue(_settings, namespace);
			}
		}
		else if(
				namespace.equals("sid") ||
				namespace.equals("gsid") ||
				namespace.equals("uuid") ||
				namespace.equals("secretkey") ||
				namespace.equals("nick") ||
				namespace.equals("timestamp") ||				
				namespace.equals("handset") || 
				namespace.equals("version") || 
				namespace.equals("daily_spin") || 
				namespace.equals("last_launch") || 
				namespace.equals("advertlink") || 
				namespace.equals("mainpagelink") || 
				namespace.equals("transactlink") || 
				namespace.equals("transactlink_ok") || 
				namespace.equals("transactlink_error") ||
				namespace.equals("levelid") ||
		        namespace.equals("scorelink") ||
		        namespace.equals("platform")
			)
		{
			// These keys are read only from _settings. Any key not matched above is looked up in
			// _shared.
			result = this.getValue(_settings, namespace);
		}
		else{
			result = this.getValue(_shared, namespace);
		}
	
		return result;
    }
    
    /**
     * @return	returns all the settings.
     */
    public Hashtable getSettingsHT() {
    	// Returns the live table, so changes made by the caller change the settings.
    	return _settings;
    }
    
    /**
     * Retrieves the value for the given namespace stored in the 
     * local storage of the device.
     * 
     * @param namespace	namespace to be retrieved
     * @return			stored value for the given namespace
     */
    public String loadFromStorage(String namespace) {
    	// Uses the "tqpsmart_rms_tinea" store. Billing is saved in a different store,
    	// "tqpsmart_rms".
    	return Utils.getInstance().readFromLocalMemory(namespace, "tqpsmart_rms_tinea");
    }
    
    /**
     * Saves a new entry in the local storage of the device.
     *
     * @param namespace	namespace
     * @param value		value
     */
    public void saveToStorage(String namespace, String value) {
    	Utils.getInstance().saveToLocalMemory(namespace, value, "tqpsmart_rms_tinea");
    }
    
    /**
     * This method registers a new JSBridgeListener.
     * 
     * @param listener
     */
    void setJSBridgeListener(JSBridgeListener listener) {
    	TQPLog.d("JSBridge/setJSBridgeListener");
		_jsbridgeListener = listener;
    }
    
    /**
     * Saves a value for the given key.
     * 
     * @param namespace key
     * 
     * @param value to be saved
     * 
     * @return the saved value
     */
    public String setParam(String namespace, String value) {

    	TQPLog.d("JSBridge/setParam(" + namespace + ", " + value + ")");
    	
    	String result = value;
    	
    	// decode stores nothing. It returns the plaintext, decrypted with the current secretkey.
    	// An IOException returns "decryptionFault" instead.
    	if(namespace.equals("decode")){
            try {
            	// Decrypts the Base64 encoded AES payload with the secret key
            	TQPLog.d("JSBridge/decoding with secret key");
            	result = Utils.decryptAEStoString(Base64.decode(value), Utils.toByte(getInstance().getParamImpl("secretkey")));
			} catch (IOException e1) {
				e1.printStackTrace();
				result = "decryptionFault";
			}    
    	}        
        else if(namespace.equals("billing")){
        	// The JSON is parsed into virtual goods before the raw value is kept in _shared and
        	// persisted. The listener is not notified for billing, usid or decode.
        	TQPSmartApplication.getInstance().setVirtualGoods(TQPSmartActivity.getInstance().parseVirtualGoodsJSON(value));
        	setParamImpl(namespace, value);
        	Utils.getInstance().saveToLocalMemory(namespace, value, "tqpsmart_rms");
        }
        else if(namespace.equals("usid")){
        	setParamImpl("usid", value);
        	saveToStorage(namespace, value);
        	
        	// The existing user is saved only while USER_SAVED is false.
        	if(TQPSmartApplication.USER_SAVED == false){
        		TQPSmartApplication.getInstance().saveExisitngTQPUser();
        	}
        }
        else{
        	setParamImpl(namespace, value);
        	if(_jsbridgeListener != null){
        		TQPLog.d("JSBridge/setParam/Listener is active");
        		_jsbridgeListener.onJSBridgeParamsChange(namespace);
        	}
        }
        
        // Returns the value unchanged, except for decode, which returns the decrypted text.
        return result;
	}
	        
    /**
     *  Saves a param value in memory, either in the settings or in the
     *  shared values.
     *  
     *  @param namespace key
     *  
     *  @param value for the key
     */
    void setParamImpl(String namespace, String value) {
    	
    	TQPLog.d("JSBridge/setParamImpl(" + namespace + ", " + value + ")");
    	
		// A key added here also needs a case in getParamImpl, which otherwise looks it up in
		// _shared.
		if(
			namespace.equals("usid") ||
	        namespace.equals("gsid") ||
	        namespace.equals("secretkey") ||
	        namespace.equals("timestamp") ||
	        namespace.equals("handset") || 
	        namespace.equals("version") || 
	        namespace.equals("daily_spin") || 
	        namespace.equals("last_launch") || 
	        namespace.equals("advertlink") || 
	        namespace.equals("mainpagelink") || 
	        namespace.equals("transactlink") || 
	        namespace.equals("transactlink_ok") || 
	        namespace.equals("transactlink_error") ||
	        namespace.equals("levelid") ||
	        namespace.equals("scorelink") ||
	        namespace.equals("skey") ||
            namespace.equals("locale") ||
            namespace.equals("platform") ||
            namespace.equals("country") ||
            namespace.equals("mcc") ||
            namespace.equals("mnc") ||
            namespace.equals("connectionstate")
	       ){
	      	_settings.put(namespace, value);
		}
		else if(namespace.equals("sid")){
			// The first sid is kept, and every later one overwrites skey. For example, sid "A"
			// then "B" gives sid=A, skey=B.
			if(getValue(_settings, "sid") == null){
				_settings.put(namespace, value);
			} else {
				TQPLog.d("JSBridge/saving SKEY");
				_settings.put("skey", value);
			}
		}
		else{
			_shared.put(namespace, value);
		}
    }  
}
