// Stand-in for the JS bridge library's BridgeOptions (a type only: JsBridgeManager hands out none).
package bridgeconfig;

public class BridgeOptions {
}
