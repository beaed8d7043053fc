package com.teltano.games.legacy.common.utils;

/**
 * What a tap on a menu item or link does; the argument is the tapped item, if any.
 */
public interface IAction {

    enum TouchType {
        /**
         * The only touch type.
         */
        SOFT
    }

    /**
     * object may be null when no item was tapped.
     */
    void action(TouchType touchType, Object object);
}
