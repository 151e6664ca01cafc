// Stand-in for Huawei Wear Engine's com.huawei.wearengine.auth.Permission (not served): the permission constants.
package com.huawei.wearengine.auth;

public class Permission {
    public static final Permission DEVICE_MANAGER = new Permission();
    public static final Permission WEAR_USER_STATUS = new Permission();
    public static final Permission DEVICE_SN = new Permission();

    private Permission() {
    }
}
