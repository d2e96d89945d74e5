// Stands in for XXPermissions (com.hjq.permissions), which is not on Maven Central.
package com.hjq.permissions;

import java.util.List;

/** Answer to one XXPermissions request: the permissions granted and those denied. */
public interface OnPermissionCallback {
    void onResult(List grantedList, List deniedList);
}
