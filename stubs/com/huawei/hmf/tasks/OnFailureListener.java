// Stand-in for Huawei's com.huawei.hmf.tasks.OnFailureListener (HMS Core tasks).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
