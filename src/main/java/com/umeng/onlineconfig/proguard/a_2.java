/*
 * Holds one compile-time boolean constant, fixed at false.
 */
package com.umeng.onlineconfig.proguard;

public final class a_2 {

	public static final boolean a = false;
}
