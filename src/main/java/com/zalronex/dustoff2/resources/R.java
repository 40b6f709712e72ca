package com.zalronex.dustoff2.resources;

public final class R {
	
	// suppress the default constructor to ensure noninstantiability
	private R(){
		
	}
	
	public static final class drawable {
		public static final int banner = 0x7f04006d;
		public static final int gc_overlay_spinner = 0x7f040081;
		public static final int rounded_corners = 0x7f040097;
		public static final int spinner_1 = 0x7f040099;
		public static final int spinner_10 = 0x7f04009a;
		public static final int spinner_11 = 0x7f04009b;
		public static final int spinner_12 = 0x7f04009c;
		public static final int spinner_2 = 0x7f04009d;
		public static final int spinner_3 = 0x7f04009e;
		public static final int spinner_4 = 0x7f04009f;
		public static final int spinner_5 = 0x7f0400a0;
		public static final int spinner_6 = 0x7f0400a1;
		public static final int spinner_7 = 0x7f0400a2;
		public static final int spinner_8 = 0x7f0400a3;
		public static final int spinner_9 = 0x7f0400a4;
		
		// suppress the default constructor to ensure noninstantiability
		private drawable(){
			
		}
	}
	
	public static final class id {
		public static final int modal_overlay_container = 0x7f05007b;
		
		//suppress the default constructor to ensure noninstantiability
		private id(){
			
		}
	}
	
	public static final class layout {
		public static final int modal_overlay_container = 0x7f07002a;
		
		//suppress the default constructor to ensure noninstantiability
		private layout(){
			
		}
	}
}
