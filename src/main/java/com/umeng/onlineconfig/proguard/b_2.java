/*
 * Groups static integer values into nested holder classes: c and b_3 hold one each, d holds two
 * and a_2 holds none; none of the fields is final, so any code can reassign them.
 */
package com.umeng.onlineconfig.proguard;

public final class b_2 {

	public final static class c {
		public static int a = 0x7f030000;
	}
	
	public final static class b_3 {
		public static int a = 0x7f020000;
	}

	public final static class d {
		public static int a = 0x7f040000;
		public static int b = 0x7f040001;
	}

	public final static class a_2 {
	}
}
