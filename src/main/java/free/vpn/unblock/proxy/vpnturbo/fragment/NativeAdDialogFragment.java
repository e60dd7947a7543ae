/*
 * Dialog that, on start, asks the AppService for its native ads and shows the first one that
 * reports itself valid, filling in its title, description, action text, icon and picture.
 * setAppService must be called before the dialog starts; without a service, no ad is bound. The
 * cancel button only dismisses the dialog, while the disconnect button records a stats event,
 * disconnects the VPN and then dismisses. When the dialog stops while the VPN is still connected,
 * the close listener is told which ad source was shown.
 */
package free.vpn.unblock.proxy.vpnturbo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.allconnected.lib.VpnAgent;
import co.allconnected.lib.stat.StatAgent;

import com.nostra13.universalimageloader.core.ImageLoader;

import free.vpn.unblock.proxy.vpnturbo.R;
import free.vpn.unblock.proxy.vpnturbo.ad.nativead.AdCloseListener;
import free.vpn.unblock.proxy.vpnturbo.ad.nativead.AdShowCallback;
import free.vpn.unblock.proxy.vpnturbo.ad.nativead.NativeAd;
import free.vpn.unblock.proxy.vpnturbo.service.AppService;

/**
 * 原生广告的dialog
 */
public class NativeAdDialogFragment extends DialogFragment implements View.OnClickListener {
    private Context context;
    private ImageLoader imageLoader;
    private AppService appService;
    private ImageView adPicView, adIconView;
    private View adPicLayout, adInfoLayout, installView;
    private ContentLoadingProgressBar progressBar;
    private TextView appNameView, appDescView, actionView;
    private LinearLayout adLayout;

    private AdCloseListener closeListener;
    /**
     * Source of the bound ad, passed to the close listener; it stays "none" when no valid ad was
     * found.
     */
    private String currentSource = "none";

    public void setAppService(AppService service) {
        this.appService = service;
    }

    public void setCloseListener(AdCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar; the theme argument 0 keeps the default theme for that style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        context = getActivity();
        imageLoader = ImageLoader.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_native_ad, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adLayout = view.findViewById(R.id.layoutAd);
        adPicLayout = view.findViewById(R.id.layoutAdPic);
        adInfoLayout = view.findViewById(R.id.layoutAdInfo);
        installView = view.findViewById(R.id.layoutInstall);
        adPicView = view.findViewById(R.id.imageViewAdPic);
        adIconView = view.findViewById(R.id.imageViewAdIcon);
        appNameView = view.findViewById(R.id.textViewAppName);
        appDescView = view.findViewById(R.id.textViewAppDesc);
        actionView = view.findViewById(R.id.textViewAction);
        progressBar = view.findViewById(R.id.progressForwarding);
        view.findViewById(R.id.cancel_button).setOnClickListener(this);
        view.findViewById(R.id.disconnect_button).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Touches outside the dialog no longer close it; the buttons dismiss it.
            getDialog().setCanceledOnTouchOutside(false);
        }

        if (appService == null) return;
        // Takes the first ad in list order whose isValid is true and stops there, so any later
        // valid ads are ignored. With no valid ad, the views keep their layout defaults.
        for (NativeAd nativeAd : appService.getNativeAds()) {
            if (nativeAd.isValid()) {
                currentSource = nativeAd.getSource();
                adLayout.setVisibility(View.GONE);
                bindAd(nativeAd);
                break;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The source is reported only if the VPN reports itself connected at stop time.
        if (closeListener != null && VpnAgent.getInstance().isConnected()) {
            closeListener.onClose(currentSource);
        }
    }

    /**
     * 绑定原生广告到view上
     */
    private void bindAd(final NativeAd ad) {
        adLayout.setVisibility(View.VISIBLE);
        adPicLayout.setVisibility(View.VISIBLE);
        adInfoLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        installView.setVisibility(View.VISIBLE);
        appNameView.setText(ad.title);
        appDescView.setText(ad.desc);
        actionView.setText(ad.action);

        // The icon uses a ready bitmap first. If there is none, it uses the placeholder when the
        // URL is null or empty, and only otherwise loads the URL through the image loader.
        if (ad.iconBitmap != null) {
            adIconView.setImageBitmap(ad.iconBitmap);
        } else if (TextUtils.isEmpty(ad.iconUrl)) {
            adIconView.setImageResource(R.drawable.ad_load_icon);
        } else {
            imageLoader.displayImage(ad.iconUrl, adIconView);
        }

        // The picture follows the same order, with its own default image.
        if (ad.picBitmap != null) {
            adPicView.setImageBitmap(ad.picBitmap);
        } else if (TextUtils.isEmpty(ad.picUrl)) {
            adPicView.setImageResource(R.drawable.native_ad_default_image);
        } else {
            imageLoader.displayImage(ad.picUrl, adPicView);
        }

        // The ad is tied to the full ad layout and marked as shown before its click callback is
        // set.
        ad.registerView(adLayout);
        ad.onShown();
        ad.setShowCallback(new AdShowCallback() {
            @Override
            public void onAdClick() {
                // The install area is swapped for the progress bar while forwarding.
                installView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                dismiss();
                break;
            case R.id.disconnect_button:
                // Logs the disconnect tap before disconnecting, then closes the dialog; onStop
                // runs its connection check after that.
                StatAgent.onEvent(context, "stat_1_0_0_touch_disconnect_vpn");
                VpnAgent.getInstance().disconnect();
                dismiss();
                break;
        }
    }
}
