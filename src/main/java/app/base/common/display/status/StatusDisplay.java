package app.base.common.display.status;

/**
 * A status strip that can be brought up to date.
 */
public interface StatusDisplay {

    void updateStatus();
}
