/*
 * Interface joining fourteen others, with methods that share names and signatures with
 * android.webkit.WebView and android.view.View, such as loadUrl, goBack, measure and
 * setWebViewClient, plus many short-named accessors. p() returns a WebView directly. Other code in
 * this document reaches it through handlers: o00 casts its argument to oo0 and reads w(), and ll1
 * takes an oo0 from the first element of a list.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.zzl;

import filter.ListenerFilter;

public interface oo0 extends zza, bf1, fo0, z30, pp0, tp0, n40, sl, zp0, zzl, cq0, dq0, ml0, eq0 {
    void A(boolean enabled);

    boolean D();

    void E(boolean enabled);

    void F(fw value);

    boolean K(boolean flag, int value);

    void M(String name, ListenerFilter filter);

    void N(com.google.android.gms.ads.internal.overlay.zzl overlay);

    boolean O();

    void P(gn size);

    void Q(boolean enabled);

    boolean V();

    void W(boolean enabled);

    void X(Context context);

    void Y(int value);

    void a0(q23 state);

    @Override
    tu2 b();

    boolean b0();

    void c0(hw value);

    /**
     * These match android.view.View and WebView method signatures, so a WebView subclass that
     * implements oo0 inherits them without writing them.
     */
    boolean canGoBack();

    void d0(boolean enabled);

    void destroy();

    String e();

    @Override
    void f(op0 value);

    boolean f0();

    void g0(com.google.android.gms.ads.internal.overlay.zzl overlay);

    @Override
    Context getContext();

    int getHeight();

    ViewGroup.LayoutParams getLayoutParams();

    void getLocationOnScreen(int[] location);

    int getMeasuredHeight();

    int getMeasuredWidth();

    ViewParent getParent();

    int getWidth();

    void goBack();

    com.google.android.gms.ads.internal.overlay.zzl h();

    @Override
    void i(String key, zm0 value);

    void i0(String first, String second, String third);

    @Override
    bi k();

    void k0(tu2 first, xu2 second);

    boolean l();

    void l0(boolean enabled);

    /**
     * Same signatures as WebView's loading methods.
     */
    void loadData(String data, String mimeType, String encoding);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void loadUrl(String url);

    @Override
    View m();

    /**
     * m0 and p0 both take a name and a v00 handler. o00 is a v00 implementation that casts its
     * object argument to oo0.
     */
    void m0(String name, v00 handler);

    void measure(int widthMeasureSpec, int heightMeasureSpec);

    void n();

    void o();

    void onPause();

    void onResume();

    /**
     * Returns an android.webkit.WebView, alongside the WebView-like methods declared here.
     */
    WebView p();

    void p0(String name, v00 handler);

    void q();

    com.google.android.gms.ads.internal.overlay.zzl r();

    @Override
    void setBackgroundColor(int color);

    void setOnClickListener(View.OnClickListener listener);

    void setOnTouchListener(View.OnTouchListener listener);

    void setWebChromeClient(WebChromeClient client);

    void setWebViewClient(WebViewClient client);

    gn t();

    void v();

    /**
     * o00 checks this result for null before using it.
     */
    hw w();

    void x();

    void y();

    void y0(jq0 value);

    void z0(int value);

    Context zzE();

    WebViewClient zzH();

    hq0 zzN();

    @Override
    jq0 zzO();

    @Override
    xu2 zzP();

    q23 zzQ();

    async.AsyncResult zzR();

    void zzX();

    void zzY();

    @Override
    Activity zzi();

    @Override
    com.google.android.gms.ads.internal.zza zzj();

    @Override
    cu zzm();

    @Override
    hj0 zzn();

    @Override
    op0 zzq();
}
