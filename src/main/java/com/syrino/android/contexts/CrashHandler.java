/*
 * Process-wide default uncaught exception handler, a stateless singleton installed in the
 * application's onCreate; each uncaught throwable on any thread is forwarded with its thread to
 * the application's crash reporting.
 */
package com.syrino.android.contexts;

final class CrashHandler implements Thread.UncaughtExceptionHandler
{
    private static final CrashHandler INSTANCE = new CrashHandler();

    private CrashHandler()
    {
    }

    /**
     * Get the singleton instance.
     *
     * @return instance of Crash Handler.
     */
    public static Thread.UncaughtExceptionHandler getInstance()
    {
        return INSTANCE;
    }


    @Override
    public void uncaughtException(Thread thread, Throwable uncaughtException)
    {
        MBApplication.handleUncaught(thread, uncaughtException);
    }

}
