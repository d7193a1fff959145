/*
 * Hosts a mediated ad inside a FrameLayout. Each public setter and call is recorded in an ak
 * config or a flag, then forwarded to a service object that the ql controller gets from the SDK's
 * service wrapper. When the controller reports the service ready, the service's view is attached
 * to the tj container child, and any load requested earlier is replayed. Events come back through
 * viewListener, which converts each qa to a MaxAd and hands it to whichever public listener is set
 * at that moment. In the layout editor no SDK is touched, and a gray placeholder label is shown
 * instead.
 */
package com.applovin.crashguard.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.crashguard.sdk.AppLovinSdk;
import com.applovin.impl.ak;
import com.applovin.impl.c5;
import com.applovin.impl.ck;
import com.applovin.impl.e0;
import com.applovin.impl.mb;
import com.applovin.impl.o3;
import com.applovin.impl.pb;
import com.applovin.impl.qa;
import com.applovin.impl.qb;
import com.applovin.impl.ql;
import com.applovin.impl.ra;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.tj;
import com.applovin.impl.x6;
import com.applovin.impl.zj;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.special.SpecialsBridge;

/**
 * A view that loads and shows ads.
 */
public class MaxAdView
    extends FrameLayout
{
    /**
     * Every runtime operation reaches the service through adController.b, which is handed a lambda
     * that receives the service as a pb. In edit mode it is built with no arguments.
     */
    private final ql adController;
    /**
     * SDK handle bridge that turns each qa into the MaxAd object given to listeners. It is null in
     * edit mode.
     */
    private final ra maxAdConverter;
    /**
     * Passed to the service factory in the constructor. Each callback reads the matching listener
     * field when the event arrives, so a listener set after loading still gets later events.
     */
    private final qb viewListener = new qb.a_2()
    {
        @Override
        public void f(final qa adInstance)
        {
            // f is routed to onAdCollapsed.
            c5.a( "MaxAdView", "onAdCollapsed", adListener,
                  listener -> ( (MaxAdViewAdListener) listener ).onAdCollapsed( (MaxAd) maxAdConverter.a( adInstance ) ) );
        }

        @Override
        public void h(final qa adInstance)
        {
            // h is routed to onAdExpanded, but through SpecialsBridge rather than a direct
            // listener call.
            c5.a( "MaxAdView", "onAdExpanded", adListener,
                  listener -> SpecialsBridge.appLovinMaxAdViewAdListenerOnAdExpanded( (MaxAdViewAdListener) listener, (MaxAd) maxAdConverter.a( adInstance ) ) );
        }

        @Override
        public void onAdRequestStarted(final String adUnitId)
        {
            c5.a( "MaxAdView", "onAdRequestStarted", requestListener,
                  listener -> ( (MaxAdRequestListener) listener ).onAdRequestStarted( adUnitId ) );
        }

        @Override
        public void a(final qa adInstance)
        {
            // Hiding the ad clears displayedAd.
            displayedAd = null;

            c5.a( "MaxAdView", "onAdHidden", adListener,
                  listener -> ( (MaxAdViewAdListener) listener ).onAdHidden( (MaxAd) maxAdConverter.a( adInstance ) ) );
        }

        @Override
        public void b(final qa adInstance)
        {
            c5.a( "MaxAdView", "onAdLoaded", adListener,
                  listener -> ( (MaxAdViewAdListener) listener ).onAdLoaded( (MaxAd) maxAdConverter.a( adInstance ) ) );
        }

        @Override
        public void c(final qa adInstance)
        {
            c5.a( "MaxAdView", "onAdRevenuePaid", revenueListener,
                  listener -> ( (MaxAdRevenueListener) listener ).onAdRevenuePaid( (MaxAd) maxAdConverter.a( adInstance ) ) );
        }

        @Override
        public void d(final qa adInstance)
        {
            c5.a( "MaxAdView", "onAdClicked", adListener,
                  listener -> ( (MaxAdViewAdListener) listener ).onAdClicked( (MaxAd) maxAdConverter.a( adInstance ) ) );
        }

        @Override
        public void e(final qa adInstance)
        {
            // Converts once and casts to zj, so the object stored in displayedAd is the same one
            // the listener receives.
            final zj ad = (zj) maxAdConverter.a( adInstance );

            displayedAd = ad;

            c5.a( "MaxAdView", "onAdDisplayed", adListener,
                  listener -> ( (MaxAdViewAdListener) listener ).onAdDisplayed( ad ) );
        }

        @Override
        public void a(final String adUnitId, final ck error)
        {
            // A failed load leaves no ad displayed.
            displayedAd = null;

            c5.a( "MaxAdView", "onAdLoadFailed", adListener,
                  listener -> ( (MaxAdViewAdListener) listener ).onAdLoadFailed( adUnitId, error ) );
        }

        @Override
        public void a(final qa adInstance, final ck error)
        {
            // A failed display also clears displayedAd.
            displayedAd = null;

            c5.a( "MaxAdView", "onAdDisplayFailed", adListener,
                  listener -> ( (MaxAdViewAdListener) listener ).onAdDisplayFailed( (MaxAd) maxAdConverter.a( adInstance ), error ) );
        }

        @Override
        public void a(final String creativeId, final qa ad)
        {
            // Creative IDs go to the separate review listener, not to adListener.
            c5.a( "MaxAdView", "onCreativeIdGenerated", reviewListener,
                  listener -> ( (MaxAdReviewListener) listener ).onCreativeIdGenerated( creativeId, (MaxAd) maxAdConverter.a( ad ) ) );
        }
    };

    /**
     * Trimmed copy of the ID passed in, read by the service factory through getAdUnitId.
     */
    private final String adUnitId;
    /**
     * Child that fills this view and holds the service's ad view. It is null in edit mode.
     */
    private final tj adViewContainer;

    private MaxAdFormat adFormat;
    /**
     * Replaced wholesale by applySettings with the ak returned by each setter-style call on it.
     * The service factory reads it when it runs.
     */
    private ak adViewConfig;
    private MaxAdViewAdListener adListener;
    private MaxAdRequestListener requestListener;
    private MaxAdRevenueListener revenueListener;
    private MaxAdReviewListener reviewListener;
    /**
     * Set by loadAd and startAutoRefresh and never cleared here. It is checked when the service
     * connects, so a load asked for before connection is not lost.
     */
    private boolean adRequested = false;

    /**
     * Set on display and cleared on hide, load failure and display failure.
     */
    private zj displayedAd;



    public MaxAdView(final String adUnitId, final Context context)
    {
        // Uses the SDK instance tied to the context.
        this( adUnitId, AppLovinSdk.getInstance( context ), context );
    }

    public MaxAdView(final String adUnitId, final AppLovinSdk sdk, final Context context)
    {
        // Ad format comes from e0.a(context) when none is given.
        this( adUnitId, e0.a( context ), sdk, context );
    }

    public MaxAdView(final String adUnitId, final MaxAdFormat adFormat, final Context context)
    {
        this( adUnitId, adFormat, AppLovinSdk.getInstance( context ), context );
    }

    public MaxAdView(final String adUnitId, MaxAdFormat adFormat, final AppLovinSdk sdk, final Context context)
    {
        // Programmatic views default to top, horizontally centered gravity, with no XML attributes
        // or style.
        this( adUnitId,
              adFormat,
              Gravity.CENTER_HORIZONTAL | Gravity.TOP,
              sdk,
              context,
              null, // No attribute set
              0 );  // No style attribute
    }

    public MaxAdView(final Context context, final AttributeSet attributes)
    {
        this( context, attributes, 0 );
    }

    public MaxAdView(final Context context, final AttributeSet attributes, final int defaultStyle)
    {

        // Inflation path. The ad unit ID is read from the AppLovin XML namespace, the format from
        // resolveAdFormat and gravity from android:gravity. The SDK is passed as null, so the main
        // constructor falls back to AppLovinSdk.getInstance. attributes must be non-null because
        // getAttributeIntValue is called on it directly.
        this ( e0.a( context, attributes, "http://schemas.applovin.com/android/1.0", "adUnitId" ),
               resolveAdFormat( context, attributes ),
               attributes.getAttributeIntValue( "http://schemas.android.com/apk/res/android", "gravity", Gravity.CENTER_HORIZONTAL | Gravity.TOP ),
                                                null, context,
                                                attributes,
                                                defaultStyle );
    }

    public MaxAdView(final String adUnitId, MaxAdFormat adFormat, final int gravity,
                     final AppLovinSdk sdk, final Context context, final AttributeSet set, final int defStyle)
    {
        super( context, set, defStyle );

        // Both null and zero-length IDs throw IllegalArgumentException before any view or SDK
        // work.
        if ( adUnitId == null )
        {
            throw new IllegalArgumentException( "No ad unit ID specified" );
        }

        if ( TextUtils.isEmpty( adUnitId ) )
        {
            throw new IllegalArgumentException( "Empty ad unit ID specified" );
        }


        o3.b( "MaxAdView", "New instance" );

        // Surrounding whitespace is dropped, e.g. " abc " is stored as "abc".
        this.adUnitId = new String( adUnitId.trim().toCharArray() );
        this.adFormat = adFormat;

        // Snapshots the current padding into the config, because the runtime branch later zeroes
        // the view's real padding.
        adViewConfig = new ak( gravity, getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() );



       // Layout-editor preview: no SDK is used, and the converter and container stay null. Only
       // adController and a placeholder label, as wide as the screen, are built.
       if ( isInEditMode() )
       {
            o3.b( "MaxAdView", "AdView is in edit mode" );

            adController = new ql();

            maxAdConverter = null;
            adViewContainer = null;

            // Placeholder width is the full display width in pixels.
            final int widthPixels = context.getResources().getDisplayMetrics().widthPixels;

            TextView text = new TextView( context );
            text.setBackgroundColor( Color.rgb( 220, 220, 220 ) );
            text.setTextColor( Color.BLACK );
            text.setText( "AppLovin MAX Ad" );
            text.setGravity( Gravity.CENTER );
            addView( text, widthPixels, LayoutParams.MATCH_PARENT );
        }
        else
        {
            o3.b( "MaxAdView", "AdView is in runtime mode" );

            // The container fills this view at top center, and the ad content is attached into it.
            adViewContainer = new tj( context );
            adViewContainer.setLayoutParams( new FrameLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP ) );
            addView( adViewContainer );

            // The SDK is null when the view comes from XML.
            final AppLovinSdk sdkInstance = ( sdk != null ) ? sdk : AppLovinSdk.getInstance( context );
            maxAdConverter = sdkInstance.getHandleBridge();

            // Factory for the service: it passes the container's relay callbacks, the ad unit ID,
            // the format label, viewListener and the config current when the factory runs.
            adController = new ql( sdkInstance.getServiceWrapper(), service -> ( (mb) service ).a( adViewContainer.getRelayViewCallbacks(),
                                                                                                getAdUnitId(),
                                                                                                adFormat.getLabel(),
                                                                                                viewListener,
                                                                                                adViewConfig ) );
            // Controller callbacks. b() fires with a ready service and a() tears down the
            // container's ad content.
            adController.a( new ql.c()
            {
                @Override
                public void b()
                {
                    // Attaches the service's view to the container, then replays a load if loadAd
                    // or startAutoRefresh was called before the service was ready.
                    adController.b( pbBridge -> {
                        adViewContainer.a( ( (pb) pbBridge ).f() );

                        if ( adRequested )
                        {
                            ( (pb) pbBridge ).a();
                        }
                    } );
                }


                @Override
                public void a()
                {
                    // Lets the container react when the controller calls a().
                    adViewContainer.d();
                }
            } );

            com.applovin.impl.mediation.ads.a_2.logApiCall( "MaxAdView", "MaxAdView(adUnitId=" + getAdUnitId() + ", adFormat=" + adFormat + ", sdk=" + sdkInstance + ")" );

            // A background color from XML is routed through the overridden setBackgroundColor, so
            // it lands in the config rather than on this view.
            if ( getBackground() instanceof ColorDrawable )
            {
                setBackgroundColor( ( (ColorDrawable) getBackground() ).getColor() );
            }

            // super is called directly so these reset the real view without overwriting the
            // config. Background and padding are then applied only through the service.
            super.setBackgroundColor( Color.TRANSPARENT );
            super.setPadding( 0, 0, 0, 0 );
        }
    }


    private static MaxAdFormat resolveAdFormat(final Context context, final AttributeSet set)
    {
        // An explicit adFormat attribute wins. Otherwise the format comes from e0.a(context).
        String adFormatValue = e0.a( context, set, "http://schemas.applovin.com/android/1.0", "adFormat" );

        if ( StringUtils.isValidString( adFormatValue ) )
        {
            return MaxAdFormat.formatFromString( adFormatValue );
        }

        return e0.a( context );
    }




    /**
     * Destroy the ad view and clean up internal resources.
     */
    public void destroy()
    {
        // Order matters: the service is destroyed first, then the container, then the controller
        // itself.
        adController.b( service -> ( (pb) service ).destroy() );
        adViewContainer.b();
        adController.c();
    }


    /**
     * Gets the ad format associated with this ad view.
     */
    public MaxAdFormat getAdFormat()
    {
        return adFormat;
    }

    /**
     * Gets the ad unit ID associated with this ad view.
     */
    public String getAdUnitId()
    {
        return adUnitId;
    }

    /**
     * Gets the placement associated with this ad view.
     */
    public String getPlacement()
    {
        // Placement is read from the current config, not from the service.
        return adViewConfig.m();
    }

    /**
     * Requests an ad load.
     */
    public void loadAd()
    {
        // The flag is set before forwarding, so if no service is ready yet, the connect callback
        // performs the load.
        adRequested = true;
        adController.b( service -> ( (pb) service ).a() );
    }



    @Override
    protected void onVisibilityChanged(final View changedView, final int visibility)
    {
        super.onVisibilityChanged( changedView, visibility );

        // Only full VISIBLE counts as true; INVISIBLE and GONE both send false.
        adController.b( service -> ( (pb) service ).a( visibility == VISIBLE ) );
    }


    /**
     * Sets alpha for this ad view.
     */
    @Override
    public void setAlpha(final float alpha)
    {
        // super.setAlpha is not called, so the alpha lives only in the config sent to the service.
        applySettings( adViewConfig.a( alpha ) );
    }

    /**
     * Sets a custom data parameter.
     *
     * @param customData custom data string
     *
     */
    public void setCustomData(final String customData)
    {
        applySettings( adViewConfig.a( customData ) );
    }

    /**
     * Sets an extra parameter.
     *
     * @param key   The key representing the parameter
     * @param value the value of the parameter
     *
     */
    public void setExtraParameter(final String key, final String value)
    {
        applySettings( adViewConfig.a( key, value ) );
    }

    public void setLocalExtraParameter(final String key, final Object value)
    {
        // Only String values are stored. Any other type is passed to x6.a with a message and never
        // reaches the config.
        if ( value instanceof String )
        {
            applySettings( adViewConfig.b( key, (String) value ) );
        } else
        {
            x6.a( "This can't be cleanly implemented as-is, and is problematic for Amazon ads" );
        }
    }

    public void setAdReviewListener(MaxAdReviewListener adReviewListener)
    {
        reviewListener = adReviewListener;
    }


    /**
     * Sets a custom background color for this ad view.
     */
    @Override
    public void setBackgroundColor(final int color)
    {
        // The color goes into the config, and the view's own background stays as the constructor
        // set it.
        applySettings( adViewConfig.a( color ) );
    }

    /**
     * Sets an ad event listener for this ad view.
     */
    public void setListener(final MaxAdViewAdListener adListener)
    {
        this.adListener = adListener;
    }


    /**
     * Sets padding for this ad view.
     */
    @Override
    public void setPadding(final int left, final int top, final int right, final int bottom)
    {
        // Each ak call returns the config used by the next, so all four edges reach the service in
        // one update.
        applySettings( adViewConfig.c( left ).e( top ).d( right ).b( bottom ) );
    }

    /**
     * Sets the placement associated with this ad view.
     */
    public void setPlacement(final String placement)
    {
        applySettings( adViewConfig.b( placement ) );
    }

    /**
     * Sets a listener to be notified when an ad request is started.
     *
     * @param adRequestListener ad request listener to notify
     */
    public void setRequestListener(final MaxAdRequestListener adRequestListener)
    {
        requestListener = adRequestListener;
    }

    /**
     * Set a listener to be notified when ad revenue is paid.
     */
    public void setRevenueListener(final MaxAdRevenueListener listener)
    {
        revenueListener = listener;
    }

    /**
     * Starts the automated ad refresh.
     */
    public void startAutoRefresh()
    {
        adRequested = true;
        // Also sets adRequested, so a service that connects later starts with a load.
        adController.b( service -> ( (pb) service ).b( true ) );
    }

    /**
     * Stops the automated ad refresh.
     */
    public void stopAutoRefresh()
    {
        // Does not clear adRequested.
        adController.b( service -> ( (pb) service ).b( false ) );
    }

    private void applySettings(final ak newConfig)
    {
        adViewConfig = newConfig;
        // The field is stored first, so a service built later by the factory starts from this
        // config. The change is then forwarded to any current service.
        adController.b( service -> ( (pb) service ).a( newConfig ) );
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Each touch is reported to DetectTouchUtils before normal dispatch, and the dispatch
        // result is returned unchanged.
        DetectTouchUtils.viewOnTouch("com.applovin", this, ev);
        return super.dispatchTouchEvent(ev);
    }

}
