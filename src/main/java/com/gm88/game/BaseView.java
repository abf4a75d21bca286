package com.gm88.game;

/**
 * View side of a presenter: the ActionCallback actions. A presenter that reports how a status
 * request ended (the four outcomes of a ResultCallback) calls the onStatus* names; each is the
 * same view action under that name: success is the primary action, error the secondary,
 * network error the tertiary, and finish the dismissal.
 */
public interface BaseView extends ActionCallback {

    default void onStatusSuccess() {
        onPrimaryAction();
    }

    default void onStatusError() {
        onSecondaryAction();
    }

    default void onStatusNetworkError() {
        onTertiaryAction();
    }

    default void onStatusFinish() {
        onDismiss();
    }
}
