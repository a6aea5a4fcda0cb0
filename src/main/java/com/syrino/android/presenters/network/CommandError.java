/*
 * Carries a failure's category code, one of the Code constants, plus an optional status, as a
 * Throwable so it can travel through error callbacks.
 */
package com.syrino.android.presenters.network;

public class CommandError extends Throwable
{
	private int code;
	/**
	 * Stays 0 unless the three-argument constructor sets it.
	 */
	private int status;

	public class Code{
		public static final int AUTHENTICATION_FAIL = 1;
		public static final int GENERIC_CLIENT_ERROR = 2;
		public static final int GENERIC_SERVER_ERROR = 3;
		public static final int DETECTED_HACK = 4;
		public static final int NETWORK_ERROR = 5;
		public static final int BAD_RESPONSE = 6;
		public static final int FB_FAIL = 7;
		public static final int LINKEDIN_FAIL = 8;
		public static final int UNKNOWN = 99;
	}

	public CommandError(int code, String message) {
		super(message);
		this.code = code;
	}

	public CommandError(int status, int code, String message) {
		this(code, message);
		this.status = status;
	}

	public int getCode() {
		return code;
	}

	public int getStatus() {
		return status;
	}
}
