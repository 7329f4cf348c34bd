// Stands in for AllenVersionChecker v2 ForceUpdateListener: setting one makes the update forced.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
