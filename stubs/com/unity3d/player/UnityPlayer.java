/*
 * Stand-in for the Unity engine's UnityPlayer: the engine isn't here, so each message
 * sent to it is logged.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static void UnitySendMessage(String objectName, String methodName, String message) {
		Log.d("Unity", objectName + "." + methodName + "(" + message + ")");
	}
}
