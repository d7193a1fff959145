// Stand-in for the ad SDK's client session callback, the remote side of a bound crash guard.
package com.applovin.impl;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface jb extends IInterface {
    void d() throws RemoteException;

    void onConsentFlowStarted() throws RemoteException;

    void onConsentFlowCompleted();

    void a(boolean hasSupportedCmp, List<ek> mediatedNetworks) throws RemoteException;
}
