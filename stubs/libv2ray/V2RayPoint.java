/* Stand-in for the V2Ray core (libv2ray, not served): it moves no traffic; runLoop checks the config, calls prepare and setup and reports running, stopLoop calls shutdown. */
package libv2ray;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class V2RayPoint {
    private final V2RayVPNServiceSupportsSet callbacks;
    private volatile boolean running;
    private String configureFileContent = "";
    /**
     * These settings are stored but never read in this stub, unlike the real core, which applies
     * them when it starts.
     */
    private String domainName = "";
    private String packageName = "";
    private String packageCodePath = "";
    private boolean enableLocalDNS;
    private boolean forwardIpv6;

    V2RayPoint(V2RayVPNServiceSupportsSet callbacks) {
        this.callbacks = callbacks;
    }

    public boolean getIsRunning() {
        return running;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageCodePath(String packageCodePath) {
        this.packageCodePath = packageCodePath;
    }

    public void setConfigureFileContent(String content) {
        this.configureFileContent = content;
    }

    public void setEnableLocalDNS(boolean enable) {
        this.enableLocalDNS = enable;
    }

    public void setForwardIpv6(boolean forward) {
        this.forwardIpv6 = forward;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    /** No traffic passes through this stand-in, so every counter reads zero. */
    public long queryStats(String tag, String direction) {
        return 0;
    }

    public void runLoop() throws Exception {
        JsonObject config;
        try {
            config = JsonParser.parseString(configureFileContent == null ? "" : configureFileContent).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Exception("invalid config: " + e.getMessage());
        }
        if (!config.has("outbounds") || config.getAsJsonArray("outbounds").size() == 0) {
            throw new Exception("config has no outbounds");
        }
        if (callbacks.prepare() != 0) {
            throw new Exception("prepare failed");
        }
        if (callbacks.setup("m,1500 a,26.26.26.1,30 r,0.0.0.0,0") != 0) {
            throw new Exception("setup failed");
        }
        running = true;
    }

    public void stopLoop() throws Exception {
        if (!running) {
            return;
        }
        running = false;
        callbacks.shutdown();
    }
}
