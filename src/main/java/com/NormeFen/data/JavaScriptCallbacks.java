/*
 * Keeps one CallBack in a static field shared by all callers in the process. The getter returns
 * null until the setter runs.
 */
package com.NormeFen.data;

public class JavaScriptCallbacks {
	
	private static CallBack callBackObject;
	public static CallBack getCallBackObject() {
		return callBackObject;
	}
	/**
	 * Replaces any earlier object. Only the most recent CallBack is kept.
	 */
	public static void setCallBackObject(CallBack callBackObject) {
		JavaScriptCallbacks.callBackObject = callBackObject;
	}

}
