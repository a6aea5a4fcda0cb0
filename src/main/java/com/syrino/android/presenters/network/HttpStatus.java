/*
 * Integer HTTP status codes for comparing against response statuses; MockClient starts and resets
 * its response status to OK. As static final int constants they are inlined into the code that
 * reads them, so changing a value means recompiling every user.
 */
package com.syrino.android.presenters.network;

public class HttpStatus
{
    // Success
    public static final int OK = 200;

    // Errors
    public static final int UNAUTHORIZED        = 401;
    public static final int PAYMENT_REQUIRED    = 402;
    public static final int FORBIDDEN           = 403;
    public static final int NOT_FOUND           = 404;
    public static final int NOT_ACCEPTABLE      = 406;
    public static final int PRECONDITION_FAIL   = 412;
    public static final int EXPECTATION_FAIL    = 417;
    public static final int TOO_OFTEN           = 420;
    public static final int UNPROCESSABLE       = 422;
    public static final int BAD_REQUEST         = 400;
    public static final int INTERNAL_SERVER_ERROR = 500;
    public static final int MAINTENANCE_MODE    = 503;
    public static final int NETWORK_CONNECT_TIMEOUT = 599;
    public static final int TOKEN_EXPIRED    	= 498;
}
