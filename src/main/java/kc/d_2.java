package kc;

/**
 * What a started camera reports, under the name the start's callback casts it to; the fields are
 * in camerastate.CameraState.
 */
public class d_2 {
}
