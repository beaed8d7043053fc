package com.brimevel.utils;

/**
 * A bottom sheet the menu keeps as the current one (only stored).
 */
public interface BottomSheetProvider {
}
