/* Stand-in for the V2Ray core (libv2ray, not served): it moves no traffic; runLoop checks the config, calls prepare and setup and reports running, stopLoop calls shutdown. */
package libv2ray;

public final class Libv2ray {
    private Libv2ray() {
    }

    public static V2RayPoint newV2RayPoint(V2RayVPNServiceSupportsSet callbacks) {
        return new V2RayPoint(callbacks);
    }
}
