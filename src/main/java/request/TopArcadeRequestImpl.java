/*
 * Builds the single ServerApi on the first sharedInstance call, from the application context.
 * Later calls return that same object and ignore the context they pass.
 */
package request;

import android.content.Context;

import r9.ServerApi;

/** The one server API object of the process. */
public final class TopArcadeRequestImpl extends ServerApi {
    private static TopArcadeRequestImpl instance;

    private TopArcadeRequestImpl(Context context) {
        super(context);
    }

    public static synchronized TopArcadeRequestImpl sharedInstance(Context context) {
        if (instance == null) {
            instance = new TopArcadeRequestImpl(context.getApplicationContext());
        }
        return instance;
    }
}
