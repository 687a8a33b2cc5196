// Stand-in for the plugin SDK's Session interface.
package app.service;

/** An open session handed out by a {@link ServiceProvider}. */
public interface Session {}
