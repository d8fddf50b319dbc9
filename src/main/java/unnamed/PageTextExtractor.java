/*
 * Runnable that asks a WebView for the page's body text through JavaScript. The result goes to a
 * PageTextCallback built at construction from the same buffer, view and flag. When JavaScript is
 * disabled in the view's settings, run does nothing and the callback is not called.
 */
package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebView;

public final class PageTextExtractor implements Runnable {

    public final TextCaptureMonitor monitor;

    public final TextCaptureBuffer buffer;

    public final WebView webView;

    public final boolean captureFlag;

    public final ValueCallback callback;

    public PageTextExtractor(TextCaptureMonitor monitor, TextCaptureBuffer buffer, WebView webView, boolean captureFlag) {
        this.monitor = monitor;
        this.buffer = buffer;
        this.webView = webView;
        this.captureFlag = captureFlag;
        this.callback = new PageTextCallback(this, buffer, webView, captureFlag);
    }

    @Override
    public final void run() {
        if (this.webView.getSettings().getJavaScriptEnabled()) {
            try {
                this.webView.evaluateJavascript("(function() { return  {text:document.body.innerText}})();", this.callback);
            } catch (Throwable unused) {
                // If evaluation throws, the callback still receives an empty string rather than
                // never being called.
                this.callback.onReceiveValue("");
            }
        }
    }
}
