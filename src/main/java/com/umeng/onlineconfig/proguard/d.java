/*
 * Abstract base holding one mutable string, set by the constructor or a(String) and read by d(),
 * alongside two shared method-name strings; subclasses supply a JSON object and a string.
 */
package com.umeng.onlineconfig.proguard;

import org.json.JSONObject;

public abstract class d {

	protected static String b = "POST";
	
	protected static String c = "GET";

	/**
	 * Returns the shared static b, which is "POST" unless some code reassigns it.
	 */
	protected String c(){
		return b;
	}

	protected String d;

	public d(String value) {
		this.d = value;
	}

	public void a(String value) {
		this.d = value;
	}

	public String d() {
		return d;
	}

	public abstract JSONObject a();
	
	public abstract String b();

}
