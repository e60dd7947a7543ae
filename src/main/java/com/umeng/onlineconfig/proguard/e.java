/*
 * Abstract base whose two constructors, with or without a JSON object, store nothing.
 */
package com.umeng.onlineconfig.proguard;

import org.json.JSONObject;

public abstract class e {

	public e(JSONObject json) {

	}

	public e() {

	}

}
