// Stand-in for Alibaba RealPerson's RPEventListener (vendor AAR, not served).
package com.alibaba.security.realidentity;

public abstract class RPEventListener {

    public void onStart() {
    }

    public void onBiometricsStart() {
    }

    public abstract void onFinish(RPResult result, String code, String msg);
}
