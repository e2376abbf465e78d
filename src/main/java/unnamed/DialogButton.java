package unnamed;

/**
 * Names the button of a {@link MessageDialog} that was clicked.
 */
public enum DialogButton {
    POSITIVE,
    NEGATIVE
}
