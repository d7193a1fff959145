// Stand-in for the ad SDK's crash-guard service interface; a_2 is the binder that serves it.
package com.applovin.impl;

import android.os.Binder;
import android.os.RemoteException;

public interface mb {
    void a(jb callback) throws RemoteException;

    ob c() throws RemoteException;

    void a(xj initConfig, kb callback) throws RemoteException;

    void e() throws RemoteException;

    rb a(String adUnitId, sb adFormat, dk adMarkup) throws RemoteException;

    rb b(String adUnitId, sb adFormat, dk adMarkup) throws RemoteException;

    rb c(String adUnitId, sb adFormat, dk adMarkup) throws RemoteException;

    rb d(String adUnitId, sb adFormat, dk adMarkup) throws RemoteException;

    pb a(tb adPlacer, String zoneId, String format, qb adapter, ak adNetworkResponse) throws RemoteException;

    gb g() throws RemoteException;

    void setMediationProvider(String mediationProvider) throws RemoteException;

    void h() throws RemoteException;

    lb i() throws RemoteException;

    void a(nb listener) throws RemoteException;

    ib j() throws RemoteException;

    vb a(vb callback) throws RemoteException;

    abstract class a_2 extends Binder implements mb {
    }
}
