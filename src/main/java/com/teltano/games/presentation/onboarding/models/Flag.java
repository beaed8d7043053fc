package com.teltano.games.presentation.onboarding.models;

/**
 * A country or region: its code, its name and its flag drawable (0 when it has none).
 */
public class Flag {
    private final String code;
    private final String name;
    private final int icon;

    public Flag(String code, String name, int icon) {
        this.code = code;
        this.name = name;
        this.icon = icon;
    }

    /**
     * FlagAdapter calls equals on this value, so it must not be null.
     */
    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
