/* Stand-in for the V2Ray core (libv2ray, not served): it moves no traffic; runLoop checks the config, calls prepare and setup and reports running, stopLoop calls shutdown. */
package libv2ray;

public interface V2RayVPNServiceSupportsSet {
    long onEmitStatus(long code, String message);

    long prepare();

    long protect(long fd);

    long setup(String parameters);

    long shutdown();
}
