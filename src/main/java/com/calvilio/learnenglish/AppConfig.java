/*
 * Public constants for Parse setup, a Parse channel name and a notification identifier.
 */
package com.calvilio.learnenglish;

public class AppConfig {

    public static final String PARSE_APPLICATION_ID = "YOUR_PARSE_APPLICATION_ID";
    public static final String PARSE_CLIENT_KEY = "YOUR_PARSE_CLIENT_KEY";
    public static final String PARSE_CHANNEL = "ImageStory";
    public static final int NOTIFICATION_ID = 100;
}
