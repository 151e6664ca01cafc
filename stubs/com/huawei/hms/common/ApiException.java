// Stand-in for Huawei HMS Core's com.huawei.hms.common.ApiException, which no public registry serves.
// The failure of an HMS task, with the kit's status code.
package com.huawei.hms.common;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
