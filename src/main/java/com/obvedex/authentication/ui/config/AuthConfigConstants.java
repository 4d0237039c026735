package com.obvedex.authentication.ui.config;

/**
 * Constants used for the configuration section
 */

public class AuthConfigConstants {

    /**
     * The key intent value to hold the change type
     */
    public static final String CONFIG_CHANGE_TYPE = "com.obvedex.authentication.configChangeType";

    /**
     * Change to PIN
     */
    public final static int CONFIG_CHANGE_TO_PIN = 601;

    /**
     * Change to Fingerprint
     */
    public final static int CONFIG_CHANGE_TO_FINGERPRINT = 602;

    /**
     * Change to Password
     */
    public final static int CONFIG_CHANGE_TO_PASSWORD = 603;

    /**
     * Change to Auto Login
     */
    public final static int CONFIG_CHANGE_TO_AUTO_LOGIN = 604;
}
