// Stand-in for Huawei Wear Engine's com.huawei.wearengine.auth.AuthClient (not served).
// No Wear Engine permission is granted until a run grants them with setGranted(true).
package com.huawei.wearengine.auth;

import com.huawei.hmf.tasks.Task;

public class AuthClient {
    private static boolean granted;

    /** Whether the user has granted this app the Wear Engine permissions it asks about. */
    public static void setGranted(boolean value) {
        granted = value;
    }

    public Task<Boolean[]> checkPermissions(Permission[] permissions) {
        Boolean[] answers = new Boolean[permissions.length];
        for (int i = 0; i < answers.length; i++) answers[i] = granted;
        Task<Boolean[]> task = new Task<>();
        task.setResult(answers);
        return task;
    }
}
