package com.calvilio.learnenglish;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
