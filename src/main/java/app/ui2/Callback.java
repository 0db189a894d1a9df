package app.ui2;

/**
 * What is brought up to date when something it shows has changed.
 */
public interface Callback {

    void refresh();
}
