/*
 * Declares a constructor taking a server id and two proxy startup flags.
 */
package app.options;

public class LaunchOptions {

    public LaunchOptions(
            String firebase_server_id,
            boolean load_proxy_on_startup,
            boolean connect_proxy_on_startup
    ) { }
}
