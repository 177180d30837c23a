// Stand-in for the Five SDK's FiveAdCustomLayoutEventListener: view events, all but the error optional.
package com.five_corp.ad;

public interface FiveAdCustomLayoutEventListener {
    default void onClick(FiveAdCustomLayout layout) {
    }

    default void onImpression(FiveAdCustomLayout layout) {
    }

    default void onRemove(FiveAdCustomLayout layout) {
    }

    default void onPause(FiveAdCustomLayout layout) {
    }

    default void onPlay(FiveAdCustomLayout layout) {
    }

    default void onViewThrough(FiveAdCustomLayout layout) {
    }

    void onViewError(FiveAdCustomLayout layout, FiveAdErrorCode errorCode);
}
