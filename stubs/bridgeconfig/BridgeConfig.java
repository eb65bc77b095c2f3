// Stand-in for the JS bridge library's BridgeConfig (a type only: JsBridgeManager hands out none).
package bridgeconfig;

public class BridgeConfig {
}
