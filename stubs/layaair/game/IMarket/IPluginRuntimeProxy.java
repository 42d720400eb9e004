/* Stand-in for the Laya game engine (a whole engine, not served here): only what this app calls. */
package layaair.game.IMarket;

/**
 * The app's side of the plugin. The stand-in engine calls nothing on it.
 */
public interface IPluginRuntimeProxy {
}
