/*
 * Serves as the binder returned to clients of the ad service. The first call, a(jb), creates the
 * AppLovinSdk instance and does the setup that follows it. Every other method then builds an
 * object from that sdk, usually with the application context and the one shared sa instance as
 * well. Because sdk is assigned only inside a(jb), every method that reads sdk requires a(jb) to
 * have run first. a(jb) links to the client's binder death, starts consent through
 * ConsentFlowListener, and posts MediatedNetworksCallback to report networks back to the client.
 */
package com.applovin.crashguard.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.applovin.impl.ak;
import com.applovin.impl.dk;
import com.applovin.impl.ds;
import com.applovin.impl.gb;
import com.applovin.impl.ib;
import com.applovin.impl.il;
import com.applovin.impl.jb;
import com.applovin.impl.jl;
import com.applovin.impl.kb;
import com.applovin.impl.kl;
import com.applovin.impl.lb;
import com.applovin.impl.ll;
import com.applovin.impl.mb;
import com.applovin.impl.ml;
import com.applovin.impl.nb;
import com.applovin.impl.nl;
import com.applovin.impl.ob;
import com.applovin.impl.ol;
import com.applovin.impl.pb;
import com.applovin.impl.pl;
import com.applovin.impl.qb;
import com.applovin.impl.rb;
import com.applovin.impl.sa;
import com.applovin.impl.sb;
import com.applovin.impl.sdk.j;
import com.applovin.impl.tb;
import com.applovin.impl.va;
import com.applovin.impl.vb;
import com.applovin.impl.xj;
import com.applovin.impl.xl;
import com.applovin.impl.yl;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

class AdServiceBinder
    extends mb.a_2
{
    /**
     * Owning service. Most created objects receive its application context, but a(nb) uses the
     * service itself as the context that starts the activity.
     */
    final AppLovinAdService service;
    /**
     * Key taken from the binding intent. A null key makes a(jb) use the default
     * AppLovinSdk.getInstance(context) rather than a keyed instance.
     */
    final String sdkKey;

    /**
     * Assigned only in a(jb). Package-visible because MediatedNetworksCallback reads binder.sdk
     * when it runs.
     */
    AppLovinSdk sdk;
    /**
     * Built once in the constructor from the application context. a(vb) hands each consent
     * callback to it.
     */
    private yl consentManager;

    /**
     * One instance for the binder's lifetime, returned by c() and passed to the ll, ml, ol, nl,
     * kl, il and jl factories, so every object created through this binder gets the same instance.
     */
    private final sa sharedStore = new sa();

    AdServiceBinder(AppLovinAdService service, String sdkKey)
    {
        this.service = service;
        this.sdkKey = sdkKey;
        this.consentManager = new yl( service.getApplicationContext() );
    }

    /**
     * Tells the client the flow has started before registering the listener. Completion can only
     * be reported through ConsentFlowListener after registration, so the client always receives
     * the start before the completion.
     */
    private void startConsentFlow(final jb callback) throws RemoteException
    {
        callback.onConsentFlowStarted();
        sdk.a().a( new ConsentFlowListener( this, callback ) );
    }

    @Override
    public void a(jb callback)
    {
        try
        {
            // Death is linked before the SDK is created. A client that dies during the rest of
            // this setup still brings this process down with status 0 after the event is logged
            // through j.x0 when it exists.
            callback.asBinder().linkToDeath( () -> {
                Log.e( "AppLovinSdk", "[AppLovinAdService Service] Client is dead, shutting down ad service" );
                j sdk = j.x0;
                if ( sdk != null )
                {
                    sdk.E().a( va.g, "CrashGuard.BinderDeath" );
                }
                // The client app has died, so terminate this process.
                System.exit( 0 );
            }, 0 );
            // A null key selects the default instance. Otherwise the given key is used with new
            // AppLovinSdkSettings built from the application context.
            if ( sdkKey == null )
            {
                sdk = AppLovinSdk.getInstance( service.getApplicationContext() );
            }
            else
            {
                sdk = AppLovinSdk.getInstance( sdkKey, new AppLovinSdkSettings( service.getApplicationContext() ), service.getApplicationContext() );
            }
            callback.d();
            startConsentFlow( callback );

            sdk.a().E().a( va.f, ds.b( service.getApplicationContext() ) );

            // Posted only after sdk is assigned, because MediatedNetworksCallback reads binder.sdk
            // when it runs.
            sdk.a().a( new MediatedNetworksCallback( this, callback ) );
        }
        catch ( Throwable th )
        {
            // Any throwable, including a RemoteException from linkToDeath or the callbacks, leaves
            // unchanged even though this override declares no checked exceptions. sneakyThrow
            // never returns, and the throw keyword only makes this path end for Java's flow rules.
            throw sneakyThrow( th );
        }
    }

    @Override
    public ob c()
    {
        return sharedStore;
    }

    @Override
    public void a(xj initConfig, final kb callback)
    {
        // With a null callback the listener stays null, and null is what the SDK receives.
        SdkInitListener listener = null;
        if ( callback != null )
        {
            listener = new SdkInitListener( this, callback );
        }
        // With no initConfig the SDK is initialized through initializeSdk. Otherwise each xj field
        // is copied into the matching AppLovinSdkInitializationConfiguration builder setter, with
        // b and the application context passed to builder().
        if ( initConfig == null )
        {
            sdk.initializeSdk( listener );
        }
        else
        {
            sdk.initialize(
                    AppLovinSdkInitializationConfiguration.builder( initConfig.b, service.getApplicationContext() )
                            .setAdUnitIds( initConfig.f )
                            .setPluginVersion( initConfig.d )
                            .setExceptionHandlerEnabled( initConfig.g )
                            .setMediationProvider( initConfig.c )
                            .setTestDeviceAdvertisingIds( initConfig.e )
                            .build(), listener );
        }
    }

    /**
     * The throw runs later on the main looper, outside any caller's try. It therefore reaches the
     * default handler installed by AppLovinAdService.onBind, which reports it and exits with
     * status 1.
     */
    @Override
    public void e()
    {
        // Deliberately crash this process from the main thread
        new Handler( Looper.getMainLooper() ).post( () -> { throw new RuntimeException( "Crash!" ); } );
    }

    /**
     * The four rb factories (b, c, d, a) differ only in the class they create, ll, ml, ol or nl.
     * Each passes the same arguments in the same order.
     */
    @Override
    public rb b(String adUnitId, sb adFormat, dk adMarkup)
    {
        return new ll( adUnitId, sdk, sharedStore, service.getApplicationContext(), adFormat, adMarkup );
    }

    @Override
    public rb c(String adUnitId, sb adFormat, dk adMarkup)
    {
        return new ml( adUnitId, sdk, sharedStore, service.getApplicationContext(), adFormat, adMarkup );
    }

    @Override
    public rb d(String adUnitId, sb adFormat, dk adMarkup)
    {
        return new ol( adUnitId, sdk, sharedStore, service.getApplicationContext(), adFormat, adMarkup );
    }

    @Override
    public rb a(String adUnitId, sb adFormat, dk adMarkup)
    {
        return new nl( adUnitId, sdk, sharedStore, service.getApplicationContext(), adFormat, adMarkup );
    }

    @Override
    public pb a(tb adPlacer, String zoneId, String format, qb adapter, ak adNetworkResponse)
    {
        // The format string is converted with MaxAdFormat.formatFromString. Unlike the rb
        // factories, kl receives the context before sdk.
        return new kl( adPlacer, service.getApplicationContext(), sdk, sharedStore, zoneId, MaxAdFormat.formatFromString( format ), adapter, adNetworkResponse );
    }

    @Override
    public gb g()
    {
        return new il( sharedStore, sdk );
    }

    @Override
    public void setMediationProvider(String mediationProvider)
    {
        sdk.setMediationProvider( mediationProvider );
    }

    @Override
    public void h()
    {
        sdk.showMediationDebugger();
    }

    @Override
    public lb i()
    {
        return new pl( sdk );
    }

    @Override
    public void a(nb listener)
    {
        // The service is not an activity. Starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK, which CmpFlowActivity.prepareIntent adds.
        Context context = service;
        startActivityWithClickDetection( context, CmpFlowActivity.buildIntent( context.getApplicationContext(), sdk, listener ) );
    }

    @Override
    public ib j()
    {
        return new jl( sharedStore, sdk, service.getApplicationContext() );
    }

    @Override
    public vb a(vb callback) throws RemoteException
    {
        // The callback is registered with consentManager before a new xl is built from the
        // application context and returned.
        consentManager.a(callback);
        return new xl( service.getApplicationContext() );
    }

    /**
     * Logs the call, then returns without starting anything when the intent is null. Otherwise the
     * intent is passed to BrandSafetyUtils.detectAdClick under "com.applovin" before
     * startActivity.
     */
    public static void startActivityWithClickDetection(Context context, Intent intent)
    {
        Logger.d( "SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V" );
        if ( intent == null )
        {
            return;
        }
        BrandSafetyUtils.detectAdClick( intent, "com.applovin" );
        context.startActivity( intent );
    }

    // Rethrows any throwable without having to declare checked exceptions
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // T is erased, so the cast does nothing at runtime and a checked exception passes through
        // as is. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}
