package app.core.common.res;

/**
 * The anchor class for the images under /images/.
 */
public class Resources {
}
