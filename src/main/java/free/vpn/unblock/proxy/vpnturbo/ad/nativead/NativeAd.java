/*
 * Holds one native ad's texts, images, source name and a shown flag. An ad counts as valid only
 * while its title is non-empty and onShown has not been called, so once it is reported shown it
 * stops being valid. registerView routes clicks on a view to the show callback.
 */
package free.vpn.unblock.proxy.vpnturbo.ad.nativead;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

public class NativeAd {
    public String title, desc, action, iconUrl, picUrl;
    public Bitmap iconBitmap, picBitmap;

    private String source;
    private boolean shown;
    private AdShowCallback showCallback;

    public NativeAd(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(title) && !shown;
    }

    public void registerView(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a callback set after registerView still gets
                // the click; with no callback set, the click does nothing.
                if (showCallback != null) {
                    showCallback.onAdClick();
                }
            }
        });
    }

    public void setShowCallback(AdShowCallback callback) {
        this.showCallback = callback;
    }

    public void onShown() {
        shown = true;
    }
}
