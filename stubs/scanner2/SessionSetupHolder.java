// Stand-in for CameraX camera-pipe's SessionConfigAdapter (scanner2.SessionSetupHolder): the validity, the session
// setup and its surfaces, each made when first read.
package scanner2;

import kotlin.Lazy;

public class SessionSetupHolder {
    public Lazy<Object> validity;
    public Lazy<Object> setup;
    public Lazy<Object> surfaces;
}
